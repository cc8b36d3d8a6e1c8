package app.channel

import android.content.Context

import com.umeng.commonsdk.UMConfigure

/** 用户同意隐私政策后预初始化友盟统计。 */
object UmengSupport {
    /** AppKey 与渠道不在代码中给出，传 null 时由友盟读取清单中的配置。 */
    fun initialize(context: Context) {
        UMConfigure.preInit(context.applicationContext, null, null)
    }
}
