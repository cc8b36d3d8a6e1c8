// Stand-in for Flutter's MethodCallHandler.
package channels

interface MethodCallHandler {
    fun onMethodCall(call: MethodCall, result: MethodResultHandle)
}
