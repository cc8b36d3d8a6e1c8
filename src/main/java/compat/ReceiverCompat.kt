package compat

import android.content.BroadcastReceiver
import android.content.Context
import android.content.IntentFilter

/** 从 API 33 起注册广播接收器时须声明是否接受其他应用发送的广播。 */
object ReceiverCompat {
    /** 下载完成广播来自系统下载器（另一个应用），因此接收器按导出注册。 */
    fun register(
        context: Context,
        receiver: BroadcastReceiver,
        filter: IntentFilter,
    ) {
        context.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED)
    }
}
