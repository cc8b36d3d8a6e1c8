// Stand-in for the Flutter messenger's message handler of one channel.
package channels

import messaging.MessageReply

fun interface ChannelHandler {
    /**
     * This handler gets an object; Flutter's BinaryMessageHandler gets a ByteBuffer.
     */
    fun handle(call: Any?, result: MessageReply)
}
