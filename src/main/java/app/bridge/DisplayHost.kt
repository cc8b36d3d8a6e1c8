/*
 * Keeps the proxy registrar and builds HostWebView instances while regrouping the display
 * listeners that construction registers. Snapshots of the DisplayManager's listeners taken before
 * and after construction isolate the new ones, which are unregistered and replaced by one
 * DisplayChangeListener wrapping them.
 */
package app.bridge

import android.content.Context
import android.hardware.display.DisplayManager
import app.channel.DisplayListeners
import pigeon.PigeonRegistrar

/** 持有代理注册器，并在创建 HostWebView 时整理显示监听器。 */
class DisplayHost(val registrar: PigeonRegistrar, kind: Int) {
    // kind 不影响初始化：各取值都只保存 registrar。

    /** 创建 HostWebView，并把创建期间新注册的显示监听器换成 DisplayChangeListener。 */
    fun observeDisplays(): HostWebView {
        val manager =
            (registrar.context as Context).getSystemService(Context.DISPLAY_SERVICE) as DisplayManager
        val before = DisplayListeners.registered(manager)
        val webView = HostWebView(this)

        val after = DisplayListeners.registered(manager)
        // After this set difference only listeners added during construction remain.
        after.removeAll(before)
        if (after.isNotEmpty()) {
            for (listener in after) {
                manager.unregisterDisplayListener(listener)
            }
            manager.registerDisplayListener(
                DisplayChangeListener(after, manager, 0),
                null,
            )
        }
        return webView
    }
}
