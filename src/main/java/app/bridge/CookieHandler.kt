/*
 * Dispatches cookie messages by the kind chosen at construction: 0 registers the process-wide
 * CookieManager in the instance registry under a caller-given identifier, 1 sets one cookie string
 * for a URL, 2 clears all cookies asynchronously, and any other value toggles third-party cookies
 * for a given WebView. Arguments arrive as a positional list, and each branch answers through
 * result with a one-element list on success or the wrapped error on failure.
 */
package app.bridge

import android.webkit.CookieManager
import android.webkit.WebView
import channels.ChannelHandler
import messaging.MessageReply
import support.Replies

/** Cookie 存储相关的消息处理。 */
class CookieHandler(
    val host: DisplayHost,
    val kind: Int,
) : ChannelHandler {
    override fun handle(
        call: Any?,
        result: MessageReply,
    ) {
        when (kind) {
            0 -> {
                // The casts run outside the try, so a malformed argument list throws from handle
                // itself instead of producing an error reply.
                val values = call as List<*>
                val identifier = values[0] as Long
                val wrapped: List<Any?> = try {
                    (host.registrar.instances as InstanceRegistry).addInstance(CookieManager.getInstance(), identifier)
                    // A list holding only null marks success for calls that return nothing.
                    listOf(null)
                } catch (e: Throwable) {
                    Replies.wrapError(e)
                }
                result.reply(wrapped)
            }
            1 -> {
                val values = call as List<*>
                val cookieManager = values[0] as CookieManager
                val url = values[1] as String
                val value = values[2] as String
                val wrapped: List<Any?> = try {
                    cookieManager.setCookie(url, value)
                    listOf(null)
                } catch (e: Throwable) {
                    Replies.wrapError(e)
                }
                result.reply(wrapped)
            }
            2 -> {
                val cookieManager = (call as List<*>)[0] as CookieManager
                // The reply is deferred until the platform callback fires, and a success becomes a
                // one-element list holding the reported Boolean.
                cookieManager.removeAllCookies(ResultCallback<Boolean>(0) { outcome ->
                    result.reply(outcome.fold({ listOf(it) }, { Replies.wrapError(it) }))
                })
            }
            else -> {
                val values = call as List<*>
                val cookieManager = values[0] as CookieManager
                val webView = values[1] as WebView
                val accept = values[2] as Boolean
                val wrapped: List<Any?> = try {
                    cookieManager.setAcceptThirdPartyCookies(webView, accept)
                    listOf(null)
                } catch (e: Throwable) {
                    Replies.wrapError(e)
                }
                result.reply(wrapped)
            }
        }
    }
}
