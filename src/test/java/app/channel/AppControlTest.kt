package app.channel

import android.Manifest
import android.app.DownloadManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.content.pm.PermissionInfo
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.BatteryManager
import android.os.PowerManager
import android.provider.Settings
import androidx.window.embedding.EmbeddingCompat
import androidx.window.embedding.EmbeddingInterfaceCompat
import androidx.window.extensions.embedding.SplitInfo
import com.telvator.lmhzgslite.DartSide
import com.telvator.lmhzgslite.MainActivity
import com.umeng.commonsdk.UMConfigure
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import java.io.RandomAccessFile

/** The fanhua/app_control methods, called as the Dart UI calls them. */
@RunWith(RobolectricTestRunner::class)
class AppControlTest {
    @get:Rule
    val files = TemporaryFolder()

    private val activity: MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    private fun call(method: String, arguments: Map<String, Any?>? = null) = DartSide.call(activity, method, arguments)

    private fun success(method: String, arguments: Map<String, Any?>? = null) = (call(method, arguments).single() as List<*>).single()

    private fun install(packageName: String, label: String, sizeBytes: Long?, launchable: Boolean = true) {
        val file = files.root.resolve("$packageName.apk")
        sizeBytes?.let { RandomAccessFile(file, "rw").use { it.setLength(sizeBytes) } }
        val app = ApplicationInfo().also {
            it.packageName = packageName
            it.nonLocalizedLabel = label
            it.sourceDir = file.path
        }
        val packageManager = shadowOf(activity.packageManager)
        packageManager.installPackage(PackageInfo().also { it.packageName = packageName; it.applicationInfo = app })
        if (launchable) {
            val component = ComponentName(packageName, "$packageName.Main")
            packageManager.addActivityIfNotPresent(component)
            packageManager.addIntentFilterForActivity(component, IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
        }
    }

    private fun defineRuntimePermission() {
        shadowOf(activity.packageManager).addPermissionInfo(
            PermissionInfo().also {
                it.name = RUNTIME_PERMISSION
                it.packageName = "android"
                it.protectionLevel = PermissionInfo.PROTECTION_DANGEROUS
            },
        )
    }

    @Test
    fun queryLaunchableAppsListsLaunchableAppsByNameWithSizeAndIcon() {
        install("b.beta", "Beta", 1_610_612_736L)
        install("a.alpha", "alpha", 50_000_000L)
        install("c.gamma", "gamma", null)
        install("d.blank", "  ", 1_000L)
        install("e.hidden", "Hidden", 1_000L, launchable = false)
        install("com.example.lmhzgslite", "Excluded", 1_000L)

        val apps = (success("queryLaunchableApps") as List<*>).map { it as Map<*, *> }
        assertEquals(
            listOf("a.alpha", "b.beta", "c.gamma", activity.packageName),
            apps.map { it["packageName"] },
        )
        assertEquals(listOf("alpha", "Beta", "gamma"), apps.take(3).map { it["name"] })
        assertEquals(listOf("48 MB", "1.5 GB", "大小未知"), apps.take(3).map { it["sizeLabel"] })
        val icon = apps[0]["iconBytes"] as ByteArray
        assertEquals("PNG", String(icon, 1, 3))
    }

    @Test
    fun permissionStatusFollowsTheRuntimePermissionWhenItIsDangerous() {
        assertEquals(
            mapOf("granted" to false, "runtimePermissionAvailable" to false, "runtimePermissionDangerous" to false, "runtimePermissionName" to null),
            success("getInstalledAppsPermissionStatus"),
        )
        shadowOf(activity).grantPermissions(Manifest.permission.QUERY_ALL_PACKAGES)
        assertEquals(true, (success("getInstalledAppsPermissionStatus") as Map<*, *>)["granted"])

        defineRuntimePermission()
        assertEquals(
            mapOf("granted" to false, "runtimePermissionAvailable" to true, "runtimePermissionDangerous" to true, "runtimePermissionName" to RUNTIME_PERMISSION),
            success("getInstalledAppsPermissionStatus"),
        )
    }

    @Test
    fun requestInstalledAppsPermissionAnswersAtOnceOrAfterTheRuntimeRequest() {
        assertEquals(false, success("requestInstalledAppsPermission"))

        defineRuntimePermission()
        val replies = call("requestInstalledAppsPermission")
        assertEquals(emptyList<Any?>(), replies)
        val request = shadowOf(activity).lastRequestedPermission
        assertEquals(4102, request.requestCode)
        assertEquals(listOf(RUNTIME_PERMISSION), request.requestedPermissions.toList())

        shadowOf(activity).grantPermissions(RUNTIME_PERMISSION)
        activity.onRequestPermissionsResult(4102, arrayOf(RUNTIME_PERMISSION), intArrayOf(PackageManager.PERMISSION_GRANTED))
        assertEquals(listOf(listOf(true)), replies)
        assertEquals(true, success("requestInstalledAppsPermission"))
    }

    @Test
    fun detectionSnapshotFillsEightKeysAndCpuUsageFromTheSecondRead() {
        val battery = activity.getSystemService(Context.BATTERY_SERVICE) as BatteryManager
        shadowOf(battery).setIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY, 80)
        shadowOf(activity.getSystemService(Context.POWER_SERVICE) as PowerManager)
            .setCurrentThermalStatus(PowerManager.THERMAL_STATUS_CRITICAL)

        val first = success("getDetectionSnapshot") as Map<*, *>
        assertEquals(
            setOf("cpuUsage", "totalMemoryBytes", "availableMemoryBytes", "batteryPercent", "thermalStatus", "storageFreeBytes", "gpuRenderer", "networkType"),
            first.keys,
        )
        assertNull(first["cpuUsage"])
        assertEquals(80, first["batteryPercent"])
        assertEquals("偏高", first["thermalStatus"])
        assertTrue(first["storageFreeBytes"] is Long)
        assertEquals("robolectric", first["gpuRenderer"])
        assertEquals("移动网络", first["networkType"])

        shadowOf(battery).setIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY, Int.MIN_VALUE)
        Thread.sleep(100)
        val second = success("getDetectionSnapshot") as Map<*, *>
        assertTrue(second["cpuUsage"] as Int in 0..100)
        assertNull(second["batteryPercent"])
    }

    @Test
    fun deviceMetricsAndNetworkType() {
        assertEquals(setOf("cpuUsage", "totalMemoryBytes"), (success("getDeviceMetrics") as Map<*, *>).keys)

        val manager = activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val network = manager.activeNetwork
        val wifi = ShadowNetworkCapabilities.newInstance()
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(manager).setNetworkCapabilities(network, wifi)
        assertEquals("Wi-Fi", success("getNetworkType"))
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_VPN)
        shadowOf(manager).setNetworkCapabilities(network, wifi)
        assertEquals("VPN", success("getNetworkType"))

        shadowOf(manager).setDefaultNetworkActive(false)
        shadowOf(manager).setActiveNetworkInfo(null)
        assertEquals("无网络", success("getNetworkType"))
    }

    @Test
    fun downloadUpdatePackageEnqueuesAnHttpUrlAndOpensTheInstallerOnCompletion() {
        assertEquals(false, success("downloadUpdatePackage", mapOf("url" to " ")))
        assertEquals(false, success("downloadUpdatePackage", mapOf("url" to "ftp://example.com/app.apk")))

        assertEquals(true, success("downloadUpdatePackage", mapOf("url" to "https://example.com/app.apk")))
        val manager = shadowOf(activity.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager)
        assertEquals(1, manager.requestCount)
        val receiver = shadowOf(activity.application).registeredReceivers.single { it.broadcastReceiver is DownloadCompleteReceiver }
        assertEquals(Context.RECEIVER_EXPORTED, receiver.flags and Context.RECEIVER_EXPORTED)

        shadowOf(manager.getRequest(activity.downloadId)).setStatus(DownloadManager.STATUS_SUCCESSFUL)
        val complete = Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
        activity.sendBroadcast(Intent(complete).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, activity.downloadId + 1))
        shadowOf(activity.mainLooper).idle()
        assertNull(shadowOf(activity).nextStartedActivity)

        activity.sendBroadcast(Intent(complete).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, activity.downloadId))
        shadowOf(activity.mainLooper).idle()
        val install = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, install.action)
        assertEquals("application/vnd.android.package-archive", install.type)
        assertEquals("content", install.data!!.scheme)
        assertEquals(
            Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_ACTIVITY_NEW_TASK,
            install.flags and (Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_ACTIVITY_NEW_TASK),
        )
    }

    @Test
    fun openExternalUrlAndAppDetailsSettingsStartTheirIntents() {
        assertEquals(false, success("openExternalUrl", mapOf("url" to "")))
        assertNull(shadowOf(activity).nextStartedActivity)

        assertEquals(true, success("openExternalUrl", mapOf("url" to " https://example.com/help ")))
        val view = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, view.action)
        assertEquals("https://example.com/help", view.dataString)

        assertEquals(true, success("openAppDetailsSettings"))
        val settings = shadowOf(activity).nextStartedActivity
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.action)
        assertEquals("package:com.telvator.lmhzgslite", settings.dataString)
    }

    @Test
    fun umengPreparationNeedsConsentAndRegistersTheGatedPluginsOnce() {
        UMConfigure.preInitContext = null
        assertEquals(
            listOf(listOf("privacy_not_agreed", "Privacy consent is required before initializing Umeng.", null)),
            call("prepareUmengAnalyticsInitialization"),
        )
        assertNull(UMConfigure.preInitContext)

        activity.getSharedPreferences("FlutterSharedPreferences", Context.MODE_PRIVATE)
            .edit().putBoolean("flutter.privacy_consent_agreed", true).commit()
        assertEquals(listOf(listOf(null)), call("prepareUmengAnalyticsInitialization"))
        assertEquals(listOf(listOf(null)), call("prepareUmengAnalyticsInitialization"))
        assertEquals(9, activity.flutterEngine!!.plugins.attached.size)
        assertSame(activity.applicationContext, UMConfigure.preInitContext)
    }

    @Test
    fun unknownMethodAnswersNotImplemented() {
        assertEquals(listOf(null), call("noSuchMethod"))
    }

    @Test
    fun splitChangesReachTheEmbeddingCallback() {
        val received = mutableListOf<List<SplitInfo>>()
        val callback = EmbeddingInterfaceCompat.EmbeddingCallbackInterface { received.add(it) }
        val splits = listOf(SplitInfo())
        NativeMethodHandler(callback, EmbeddingCompat()).accept(splits)
        assertEquals(listOf(splits), received)
    }

    private companion object {
        const val RUNTIME_PERMISSION = "com.android.permission.GET_INSTALLED_APPS"
    }
}
