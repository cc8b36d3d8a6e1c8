package app.bridge

import engine.FlutterEngineHandle
import pigeon.PigeonRegistrar
import plugins.PluginHandle

/** 引擎挂载时把 WebView 的 Cookie 处理器接到引擎的消息通道上。 */
class WebViewCookiePlugin : PluginHandle {
    lateinit var host: DisplayHost

    override fun onAttachedToEngine(engine: FlutterEngineHandle) {
        host = DisplayHost(PigeonRegistrar(engine.context, InstanceRegistry()), 0)
        COOKIE_CHANNELS.forEachIndexed { kind, channel ->
            engine.executor.messenger.setHandler(channel, CookieHandler(host, kind))
        }
    }

    companion object {
        /** 按 CookieHandler 的 kind 0..3 排列的通道名。 */
        val COOKIE_CHANNELS =
            listOf(
                "dev.flutter.pigeon.webview_flutter_android.CookieManager.instance",
                "dev.flutter.pigeon.webview_flutter_android.CookieManager.setCookie",
                "dev.flutter.pigeon.webview_flutter_android.CookieManager.removeAllCookies",
                "dev.flutter.pigeon.webview_flutter_android.CookieManager.setAcceptThirdPartyCookies",
            )
    }
}
