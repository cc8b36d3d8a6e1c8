package pigeon

/** 代理 API 共用的注册器：Context 与实例表。 */
class PigeonRegistrar(
    val context: Any,
    val instances: Any,
)
