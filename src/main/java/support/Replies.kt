package support

import android.util.Log

/** 消息通道的错误回复。 */
object Replies {
    /** [异常类名, 消息, 详情]。 */
    fun wrapError(exception: Throwable): List<Any?> =
        listOf(
            exception.javaClass.simpleName,
            exception.message,
            "Cause: " + exception.cause + ", Stacktrace: " + Log.getStackTraceString(exception),
        )
}
