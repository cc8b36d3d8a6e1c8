package app.channel

/** 按 "name" 忽略大小写比较 AppInfoMapper 产生的应用描述表。 */
class AppEntryComparator(
    val kind: Int,
) : Comparator<Any> {
    override fun compare(
        first: Any,
        second: Any,
    ): Int {
        val firstName = (first as Map<*, *>)["name"] as String
        val secondName = (second as Map<*, *>)["name"] as String
        return firstName.compareTo(secondName, ignoreCase = true)
    }
}
