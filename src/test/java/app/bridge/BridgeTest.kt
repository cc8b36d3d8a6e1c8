package app.bridge

import android.content.Context
import android.content.ContextWrapper
import android.content.pm.ApplicationInfo
import android.hardware.display.DisplayManager
import android.os.Looper
import android.webkit.CookieManager
import android.webkit.RoboCookieManager
import android.webkit.WebView
import app.channel.DisplayListeners
import com.telvator.lmhzgslite.DartSide
import com.telvator.lmhzgslite.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDisplayManager
import pigeon.PigeonRegistrar

@RunWith(RobolectricTestRunner::class)
class BridgeTest {
    /** Counts the display events that reach it. */
    private class CountingListener : DisplayManager.DisplayListener {
        val events = mutableListOf<String>()

        override fun onDisplayAdded(displayId: Int) {
            events.add("added")
        }

        override fun onDisplayRemoved(displayId: Int) {
            events.add("removed")
        }

        override fun onDisplayChanged(displayId: Int) {
            events.add("changed")
        }
    }

    @Test
    fun cookieMessagesOnThePluginChannels() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val plugin = activity.flutterEngine!!.plugins.attached.filterIsInstance<WebViewCookiePlugin>().single()
        val channels = WebViewCookiePlugin.COOKIE_CHANNELS
        val cookies = CookieManager.getInstance()

        assertEquals(listOf(listOf(null)), DartSide.send(activity, channels[0], listOf(7L)))
        assertSame(cookies, (plugin.host.registrar.instances as InstanceRegistry).instances[7L])

        assertEquals(listOf(listOf(null)), DartSide.send(activity, channels[1], listOf(cookies, "https://example.com", "session=abc")))
        assertEquals("session=abc", cookies.getCookie("https://example.com"))

        val error = DartSide.send(activity, channels[1], listOf(cookies, "http://[", "session=abc")).single() as List<*>
        assertEquals(3, error.size)
        assertEquals("IllegalArgumentException", error[0])

        assertEquals(listOf(listOf(true)), DartSide.send(activity, channels[2], listOf(cookies)))
        assertEquals(null, cookies.getCookie("https://example.com"))

        // Robolectric's cookie manager ignores third-party acceptance: this one keeps it.
        val accepted = mutableMapOf<WebView, Boolean>()
        val thirdParty =
            object : RoboCookieManager() {
                override fun setAcceptThirdPartyCookies(webview: WebView, accept: Boolean) {
                    accepted[webview] = accept
                }
            }
        val webView = WebView(activity)
        assertEquals(listOf(listOf(null)), DartSide.send(activity, channels[3], listOf(thirdParty, webView, true)))
        assertEquals(mapOf(webView to true), accepted)
    }

    @Test
    fun observeDisplaysSwapsListenersRegisteredWhileTheWebViewIsCreated() {
        val application = RuntimeEnvironment.getApplication()
        val manager = application.getSystemService(Context.DISPLAY_SERVICE) as DisplayManager
        val before = CountingListener()
        val during = CountingListener()
        val alsoDuring = CountingListener()
        manager.registerDisplayListener(before, null)
        // Registers `during` and `alsoDuring` while the web view is being built, as a web view
        // engine would.
        val context =
            object : ContextWrapper(application) {
                override fun getApplicationInfo(): ApplicationInfo {
                    if (during !in DisplayListeners.registered(manager)) {
                        manager.registerDisplayListener(during, null)
                        manager.registerDisplayListener(alsoDuring, null)
                    }
                    return super.getApplicationInfo()
                }
            }

        val webView = DisplayHost(PigeonRegistrar(context, InstanceRegistry()), 0).observeDisplays()

        assertSame(context, webView.context)
        val registered = DisplayListeners.registered(manager)
        assertTrue(before in registered)
        assertTrue(during !in registered)
        assertTrue(registered.any { it is DisplayChangeListener })
        ShadowDisplayManager.addDisplay("w100dp-h100dp")
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("added"), before.events)
        assertEquals(listOf("added"), during.events)
        assertEquals(listOf("added"), alsoDuring.events)
    }
}
