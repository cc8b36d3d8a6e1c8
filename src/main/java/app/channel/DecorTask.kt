package app.channel

import com.telvator.lmhzgslite.MainActivity

/** 投递到 DecorView 上再次应用应用标题；kind 只区分三次投递。 */
class DecorTask(
    val activity: MainActivity,
    val kind: Int,
) : Runnable {
    override fun run() {
        activity.applyAppTitle()
    }
}
