package app.bridge

import android.content.Context
import android.webkit.WebView

/** observeDisplays 创建的 WebView，建立在注册器的 Context 上。 */
class HostWebView(
    val host: DisplayHost,
) : WebView(host.registrar.context as Context)
