/*
 * This runs as a Robolectric test but prints results instead of asserting them. System properties
 * choose the consent flag and one optional call on app control. The first reply is read by its
 * shape: an empty list means no answer yet, null means not implemented, one element means success,
 * and more than one is an error code and message.
 */
package com.telvator.lmhzgslite

import android.content.Context
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The start: Android's part, played by Robolectric. Launches MainActivity, prints its title and,
 * with -Dcall=METHOD (and -Durl=URL), plays the Dart side once on fanhua/app_control.
 * -Dconsent=true|false sets flutter.privacy_consent_agreed before launch.
 */
@RunWith(RobolectricTestRunner::class)
class Start {
    @Test
    fun start() {
        // toBoolean is true only for "true" in any case, so -Dconsent=yes writes false. With no
        // property, the flag stays unwritten.
        System.getProperty("consent")?.let {
            RuntimeEnvironment.getApplication()
                .getSharedPreferences("FlutterSharedPreferences", Context.MODE_PRIVATE)
                .edit().putBoolean("flutter.privacy_consent_agreed", it.toBoolean()).commit()
        }
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        println("title: ${activity.title}")
        // Without -Dcall, the run ends after printing the title.
        val method = System.getProperty("call") ?: return
        // -Durl=URL gives the arguments {url: URL}; without it the arguments are null.
        val replies = DartSide.call(activity, method, System.getProperty("url")?.let { mapOf("url" to it) })
        // Only the first reply is read. A non-null reply must be a list, or this cast throws.
        val reply = replies.firstOrNull() as List<*>?
        println(
            "$method -> " +
                when {
                    replies.isEmpty() -> "no reply yet"
                    // Messenger also answers null when no handler is registered on the channel.
                    reply == null -> "not implemented"
                    // For example, [111] prints "success: 111", while [code, message, details]
                    // prints "error code: message" and leaves out details.
                    reply.size == 1 -> "success: ${reply[0]}"
                    else -> "error ${reply[0]}: ${reply[1]}"
                },
        )
    }
}
