// Stand-in for the Flutter messenger's reply: answers the sender of one message.
package messaging

fun interface MessageReply {
    /**
     * This reply carries an object; Flutter's BinaryReply carries a ByteBuffer.
     */
    fun reply(reply: Any?)
}
