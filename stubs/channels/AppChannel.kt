// Stand-in for Flutter's MethodChannel: messages on its name are MethodCall objects, and the
// answer goes back through a MethodResultSink.
package channels

import messaging.Messenger
import results.MethodResultSink

class AppChannel(val messenger: Messenger, val name: String) {
    fun setHandler(handler: MethodCallHandler?) {
        // There is no codec here: the MethodCall object passes as it is. A handler that throws is
        // not turned into an "error" reply, as Flutter's MethodChannel would do.
        messenger.setHandler(
            name,
            handler?.let { ChannelHandler { call, reply -> it.onMethodCall(call as MethodCall, MethodResultSink(reply)) } },
        )
    }
}
