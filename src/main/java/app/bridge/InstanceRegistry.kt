package app.bridge

/** 按 Dart 侧给出的标识保存原生实例。 */
class InstanceRegistry {
    val instances = HashMap<Long, Any>()

    fun addInstance(
        instance: Any,
        identifier: Long,
    ) {
        instances[identifier] = instance
    }
}
