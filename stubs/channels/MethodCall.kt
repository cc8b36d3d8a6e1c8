// Stand-in for Flutter's MethodCall: a method name and its arguments (a map, or null).
package channels

class MethodCall(val method: String, val arguments: Any? = null) {
    /**
     * This reads Map arguments only; Flutter's MethodCall.argument also reads a JSONObject.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T> argument(key: String): T? = (arguments as Map<*, *>?)?.get(key) as T?
}
