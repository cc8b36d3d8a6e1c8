// Stand-in for Flutter's MethodChannel.Result.
package V0

interface MethodResultHandle {
    fun success(result: Any?)

    fun error(errorCode: String, errorMessage: String?, errorDetails: Any?)

    fun notImplemented()
}
