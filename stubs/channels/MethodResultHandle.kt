// Stand-in for Flutter's MethodChannel.Result.
package channels

interface MethodResultHandle {
    fun success(result: Any?)

    fun error(errorCode: String, errorMessage: String?, errorDetails: Any?)

    fun notImplemented()
}
