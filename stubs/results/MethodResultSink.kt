// Stand-in for the Flutter method channel's reply: success as [value], error as
// [code, message, details], not implemented as null, passed back to the sender.
package results

import messaging.MessageReply
import channels.MethodResultHandle

/**
 * Replies with raw lists, whereas Flutter encodes envelopes through the method codec.
 */
class MethodResultSink(private val reply: MessageReply) : MethodResultHandle {
    override fun success(result: Any?) = reply.reply(listOf(result))

    override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) =
        reply.reply(listOf(errorCode, errorMessage, errorDetails))

    override fun notImplemented() = reply.reply(null)
}
