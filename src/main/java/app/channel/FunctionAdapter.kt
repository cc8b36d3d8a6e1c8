/*
 * Picks a one-argument behaviour by kind: 0 compares an ApplicationInfo's package name with a
 * fixed literal, 1 reads "packageName" from a map, 2–5 return null, others test for null.
 */
package app.channel

import android.content.pm.ApplicationInfo

/**
 * 按 kind 选择执行的单参函数：过滤自身应用、取出包名、空操作或判空。
 */
class FunctionAdapter(
    val kind: Int,
) : (Any?) -> Any? {
    override fun invoke(receiver: Any?): Any? {
        when (kind) {
            0 -> {
                val app = receiver as ApplicationInfo
                return app.packageName != "com.example.lmhzgslite"
            }
            1 -> {
                val map = receiver as Map<String, Any?>
                return map["packageName"]
            }
            2, 3, 4, 5 -> return null
            else -> return receiver == null
        }
    }
}
