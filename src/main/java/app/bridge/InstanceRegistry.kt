package app.bridge

/** 按 Dart 侧给出的标识保存原生实例。 */
class InstanceRegistry {
    val instances = HashMap<Long, Any>()

    fun syncCookies(
        cookieManager: Any,
        identifier: Long,
    ) {
        instances[identifier] = cookieManager
    }
}
