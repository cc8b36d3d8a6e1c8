package app.bridge

import android.hardware.display.DisplayManager

/** 把显示设备的增加、移除与变化转发给列表中的每个监听器。 */
class DisplayChangeListener(
    val listeners: List<DisplayManager.DisplayListener>,
    val manager: DisplayManager,
    val kind: Int,
) : DisplayManager.DisplayListener {
    override fun onDisplayAdded(displayId: Int) {
        listeners.forEach { it.onDisplayAdded(displayId) }
    }

    override fun onDisplayRemoved(displayId: Int) {
        listeners.forEach { it.onDisplayRemoved(displayId) }
    }

    override fun onDisplayChanged(displayId: Int) {
        listeners.forEach { it.onDisplayChanged(displayId) }
    }
}
