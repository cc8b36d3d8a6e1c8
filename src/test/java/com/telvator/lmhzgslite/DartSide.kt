/*
 * send routes one message through the activity's engine messenger and returns the list that the
 * reply callback appends to, and call builds the MethodCall for APP_CONTROL and sends it through
 * send.
 */
package com.telvator.lmhzgslite

import io.flutter.embedding.android.FlutterActivity
import channels.MethodCall

/** Plays the Dart side for the start and the tests: sends one message and collects its replies. */
object DartSide {
    /**
     * This must match the name the activity's handler is registered under, or Messenger answers
     * null and the list holds [null].
     */
    const val APP_CONTROL = "fanhua/app_control"

    fun send(activity: FlutterActivity, channel: String, message: Any?): MutableList<Any?> {
        val replies = mutableListOf<Any?>()
        // The list is returned as it stands. Messenger runs the handler at once, so a handler that
        // answers synchronously is already in the list, and an empty list means no answer yet.
        // flutterEngine!! throws if onCreate has not run.
        activity.flutterEngine!!.executor.messenger.send(channel, message) { replies.add(it) }
        return replies
    }

    /** A call on fanhua/app_control; its reply is [value], [code, message, details] or null. */
    fun call(activity: FlutterActivity, method: String, arguments: Map<String, Any?>? = null) =
        send(activity, APP_CONTROL, MethodCall(method, arguments))
}
