/*
 * These Robolectric tests cover MainActivity's start. launch can write the privacy consent flag
 * into FlutterSharedPreferences before the activity is built, so its setup sees the flag.
 * taskLabel reads the task description by reflection, and pluginTypes lists the engine's plugin
 * classes in the order they were added. The tests check three things: the title and task label are
 * restored on a timer, five plugins always attach and app control answers a build number, and four
 * more plugins attach only with consent and only once.
 */
package com.telvator.lmhzgslite

import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import app.bridge.WebViewCookiePlugin
import com.github.dart_lang.jni.JniPlugin
import com.github.dart_lang.jni_flutter.JniFlutterPlugin
import com.umeng.umeng_common_sdk.UmengCommonSdkPlugin
import consent.ConsentGatedPlugin
import device.DevicePlugin
import deviceinfo.DeviceInfoPlugin
import fileops.FileOpsPlugin
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import store.StorePlugin
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    /**
     * This is the title and task label the activity sets at launch and restores later.
     */
    private val appName = "清风画质怪兽lite"

    private fun launch(consent: Boolean? = null): MainActivity {
        // A null consent leaves the flag unwritten, so it is absent in the fresh application
        // Robolectric gives each test. commit, unlike apply, finishes the write before the
        // activity is built.
        consent?.let {
            RuntimeEnvironment.getApplication().getSharedPreferences("FlutterSharedPreferences", Context.MODE_PRIVATE)
                .edit().putBoolean("flutter.privacy_consent_agreed", it).commit()
        }
        // setup() runs create, start, postCreate, resume and visible, so configureFlutterEngine
        // has already run when get() returns.
        return Robolectric.buildActivity(MainActivity::class.java).setup().get()
    }

    private fun taskLabel(activity: Activity): String? {
        // Activity keeps the last TaskDescription in the private field mTaskDescription, so
        // reflection sees the label passed to setTaskDescription.
        val field = Activity::class.java.getDeclaredField("mTaskDescription")
        field.isAccessible = true
        return (field.get(activity) as ActivityManager.TaskDescription).label
    }

    /**
     * PluginRegistry keeps every add, duplicates included, so this list shows exactly how many
     * times each plugin was registered.
     */
    private fun pluginTypes(activity: MainActivity) = activity.flutterEngine!!.plugins.attached.map { it.javaClass }

    @Test
    fun startSetsTitleAndTaskDescriptionAgainAfter500And1500Ms() {
        val activity = launch()
        assertEquals(appName, activity.title)
        assertEquals(appName, taskLabel(activity))

        // Both values were set at launch. Overwriting them here proves that a reset posted to the
        // main looper, not the launch, restores them.
        activity.title = "other"
        activity.setTaskDescription(ActivityManager.TaskDescription("other"))
        // idleFor runs the main-looper tasks that fall due within 500 ms, which includes the first
        // restore of title and task label.
        shadowOf(activity.mainLooper).idleFor(Duration.ofMillis(500))
        assertEquals(appName, activity.title)
        assertEquals(appName, taskLabel(activity))

        activity.title = "other"
        // 1000 ms more brings the clock to 1500 ms after launch, when the second restore is due;
        // only the title is checked here.
        shadowOf(activity.mainLooper).idleFor(Duration.ofMillis(1000))
        assertEquals(appName, activity.title)
    }

    @Test
    fun engineGetsTheAlwaysRegisteredPluginsAndAnswersOnAppControl() {
        val activity = launch()
        // These are the five plugins registered whatever the consent, in this order. With no flag
        // written, none of the gated plugins appears.
        assertEquals(
            listOf(JniPlugin::class.java, JniFlutterPlugin::class.java, DeviceInfoPlugin::class.java, FileOpsPlugin::class.java, WebViewCookiePlugin::class.java),
            pluginTypes(activity),
        )
        // The reply is one list with one element, which means success with the value "111". The
        // reply is already there because the handler answered synchronously.
        assertEquals(listOf(listOf("111")), DartSide.call(activity, "getAppBuildNumber"))
    }

    @Test
    fun consentGatedPluginsAreRegisteredOnceOnlyWithConsent() {
        val gated = listOf(ConsentGatedPlugin::class.java, StorePlugin::class.java, DevicePlugin::class.java, UmengCommonSdkPlugin::class.java)
        val activity = launch(consent = true)
        // drop(5) skips the always-registered plugins, so the four gated ones must follow them, in
        // this order.
        assertEquals(gated, pluginTypes(activity).drop(5))
        // PluginRegistry adds duplicates, so the count stays at 9 only if registerPlugins itself
        // skips plugins it has already added.
        activity.registerPlugins(activity.flutterEngine!!)
        assertEquals(9, pluginTypes(activity).size)

        // The second launch in this test rewrites the flag to false first, and only the five
        // always-registered plugins attach.
        assertEquals(5, pluginTypes(launch(consent = false)).size)
    }
}
