// Stand-in for the Flutter engine's binary messenger, in-process and without a codec: one
// handler per channel name; whoever plays the Dart side sends a message and gets the reply.
package messaging

import channels.ChannelHandler

class Messenger {
    private val handlers = HashMap<String, ChannelHandler>()

    fun setHandler(channel: String, handler: ChannelHandler?) {
        if (handler == null) handlers.remove(channel) else handlers[channel] = handler
    }

    /** Delivers message to the channel's handler; with no handler the reply is null. */
    fun send(channel: String, message: Any?, reply: MessageReply) {
        val handler = handlers[channel] ?: return reply.reply(null)
        // The handler runs at once on the sender's thread, and its exceptions reach the sender.
        // Flutter's messenger catches them and sends an empty reply.
        handler.handle(message, reply)
    }
}
