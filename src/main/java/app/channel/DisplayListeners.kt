package app.channel

import android.hardware.display.DisplayManager

/** 读取框架中已注册的显示监听器。 */
object DisplayListeners {
    /**
     * 没有公开 API 列出 DisplayManager 的监听器，只能通过反射读取
     * mGlobal.mDisplayListeners 中每个委托的 mListener；读取失败时返回空列表。
     */
    fun registered(manager: DisplayManager): MutableList<DisplayManager.DisplayListener> {
        val listeners = ArrayList<DisplayManager.DisplayListener>()
        try {
            val globalField = DisplayManager::class.java.getDeclaredField("mGlobal")
            globalField.isAccessible = true
            val global = globalField.get(manager) ?: return listeners
            val delegatesField = global.javaClass.getDeclaredField("mDisplayListeners")
            delegatesField.isAccessible = true
            for (delegate in delegatesField.get(global) as Iterable<*>) {
                val listenerField = delegate!!.javaClass.getDeclaredField("mListener")
                listenerField.isAccessible = true
                listeners.add(listenerField.get(delegate) as DisplayManager.DisplayListener)
            }
        } catch (e: Exception) {
            listeners.clear()
        }
        return listeners
    }
}
