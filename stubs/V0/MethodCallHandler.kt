// Stand-in for Flutter's MethodCallHandler.
package V0

interface MethodCallHandler {
    fun onMethodCall(call: MethodCall, result: MethodResultHandle)
}
