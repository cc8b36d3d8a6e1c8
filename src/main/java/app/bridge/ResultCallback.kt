/*
 * Adapts a platform ValueCallback to a Kotlin callback by wrapping every delivered value in a
 * successful Result, so no failure Result comes from here.
 */
package app.bridge

import android.webkit.ValueCallback

/** 把 WebView 的异步结果包成 Result 交给回调。 */
class ResultCallback<T>(
    val kind: Int,
    val callback: (Result<T>) -> Unit,
) : ValueCallback<T> {
    override fun onReceiveValue(value: T) {
        // 0 用于布尔结果，其余用于字符串结果。
        when (kind) {
            0 -> callback(Result.success(value))
            else -> callback(Result.success(value))
        }
    }
}
