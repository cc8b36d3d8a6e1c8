/*
 * Hosts the Flutter engine and gives the Dart side its native services: update downloads through
 * the system DownloadManager, an installed-apps permission check, the network type and CPU usage.
 * Plugins split into ones always registered in configureFlutterEngine and ones registered only
 * after the stored privacy consent flag is set. The window title setup is reapplied on engine
 * configuration, creation and resume, and a download receiver is registered lazily and released in
 * onDestroy. CPU usage keeps the previous counter sample between calls, so it needs two calls
 * before it returns a value.
 */
package com.telvator.lmhzgslite

import compat.ReceiverCompat
import engine.FlutterEngineHandle
import plugins.PluginHandle
import results.MethodResultSink
import channels.AppChannel
import deviceinfo.DeviceInfoPlugin
import app.bridge.WebViewCookiePlugin
import app.channel.DecorTask
import app.channel.DownloadCompleteReceiver
import app.channel.NativeMethodHandler
import android.Manifest
import android.app.ActivityManager
import android.app.DownloadManager
import android.content.Context
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.content.pm.PermissionInfo
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.widget.Toast
import com.github.dart_lang.jni.JniPlugin
import com.github.dart_lang.jni_flutter.JniFlutterPlugin
import com.umeng.umeng_common_sdk.UmengCommonSdkPlugin
import store.StorePlugin
import device.DevicePlugin
import fileops.FileOpsPlugin
import consent.ConsentGatedPlugin
import io.flutter.embedding.android.FlutterActivity
import java.io.File

class MainActivity : FlutterActivity() {
    /**
     * Holds the pending Dart result for a permission request; onRequestPermissionsResult answers
     * it once and then clears it.
     */
    var permissionCallback: MethodResultSink? = null
    /**
     * Stays -1 until the first enqueue, then holds the id of the latest download.
     */
    var downloadId: Long = -1
    var apkFile: File? = null
    var downloadReceiver: DownloadCompleteReceiver? = null
    var pluginsLoaded = false
    /**
     * The previous /proc/stat sample; both stay null until cpuUsage has read once.
     */
    var lastTotalCpu: Long? = null
    var lastIdleCpu: Long? = null

    /** 统一应用显示标题和任务栏描述。 */
    fun applyAppTitle() {
        val title = getString(R.string.app_name).trim().ifEmpty { "清风画质怪兽lite" }
        setTitle(title)
        setTaskDescription(ActivityManager.TaskDescription(title))
    }

    /** 用系统下载器下载应用更新包。 */
    fun startApkDownload(url: String): Boolean {
        val uri = Uri.parse(url)
        val scheme = uri.scheme?.lowercase()
        // Only http and https URLs are enqueued; any other scheme, or none, returns false with
        // nothing started.
        if (scheme != "http" && scheme != "https") return false
        // Returns false when external storage gives no downloads directory.
        val directory = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) ?: return false
        if (!directory.exists()) {
            directory.mkdirs()
        }
        // The millisecond timestamp gives each download its own file name, and apkFile tracks the
        // newest one.
        val target = File(directory, "fanhua_update_${System.currentTimeMillis()}.apk")
        apkFile = target
        val request = DownloadManager.Request(uri)
            .setTitle("正在下载更新包")
            .setDescription("下载完成后将打开安装界面")
            .setMimeType("application/vnd.android.package-archive")
            .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
            .setDestinationUri(Uri.fromFile(target))
            .setAllowedOverMetered(true)
            .setAllowedOverRoaming(true)
        val manager = getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        downloadId = manager.enqueue(request)
        // The completion receiver is registered once and shared by later downloads until onDestroy
        // unregisters it.
        if (downloadReceiver == null) {
            val receiver = DownloadCompleteReceiver(this)
            downloadReceiver = receiver
            val filter = IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
            // From API 33 registration goes through ReceiverCompat; older versions use the plain
            // registerReceiver overload.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                ReceiverCompat.register(
                    this,
                    receiver,
                    filter,
                )
            } else {
                registerReceiver(receiver, filter)
            }
        }
        Toast.makeText(this, "更新包已开始下载", Toast.LENGTH_SHORT).show()
        return true
    }

    /** 返回设备已安装应用可见性的权限状态。 */
    fun permissionStatus(): Map<String, Any?> {
        // Below Android R the package-visibility permission does not exist, so it counts as
        // granted.
        val queryAllGranted = Build.VERSION.SDK_INT < Build.VERSION_CODES.R ||
            checkSelfPermission(Manifest.permission.QUERY_ALL_PACKAGES) == PackageManager.PERMISSION_GRANTED
        // 只有系统把该权限定义为危险权限时才按运行时权限处理。
        val runtimePermission: String? = try {
            val info = packageManager.getPermissionInfo(QUERY_APP_RUNTIME_PERMISSION, 0)
            // Only the base protection bits are compared, so a dangerous permission with extra
            // flags still matches.
            if ((info.protectionLevel and PermissionInfo.PROTECTION_MASK_BASE) == PermissionInfo.PROTECTION_DANGEROUS) {
                QUERY_APP_RUNTIME_PERMISSION
            } else {
                null
            }
        } catch (e: PackageManager.NameNotFoundException) {
            null
        } catch (e: SecurityException) {
            null
        }
        val runtimeGranted = runtimePermission?.let { checkSelfPermission(it) == PackageManager.PERMISSION_GRANTED }
        // When the runtime permission applies, only its grant counts; otherwise QUERY_ALL_PACKAGES
        // decides, so on Android 9 without that permission defined the result is true.
        val granted = if (runtimePermission != null) runtimeGranted == true else queryAllGranted
        return mapOf(
            "granted" to granted,
            "runtimePermissionAvailable" to (runtimePermission != null),
            "runtimePermissionDangerous" to (runtimePermission != null),
            "runtimePermissionName" to runtimePermission,
        )
    }

    /** 报告当前默认网络的连接类型。 */
    fun networkType(): String {
        val manager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val network = manager.activeNetwork ?: return "无网络"
        val capabilities = manager.getNetworkCapabilities(network) ?: return "无网络"
        // Branch order matters: a VPN carried over Wi-Fi reports VPN because that transport is
        // tested first.
        return when {
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN) -> "VPN"
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> "Wi-Fi"
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> "移动网络"
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> "以太网"
            else -> "未知"
        }
    }

    /** 在 Linux 统计计数之间比较时返回 CPU 使用率。 */
    fun cpuUsage(): Int? {
        val line = try {
            File("/proc/stat").bufferedReader().use { it.readLine() }
        } catch (e: Exception) {
            null
        } ?: return null
        val values = try {
            // Drops the leading cpu label and parses the counters; any non-numeric field makes the
            // whole call return null.
            line.trim().split(Regex("\\s+")).drop(1).map(String::toLong)
        } catch (e: Exception) {
            return null
        }
        if (values.size < 4) return null
        // Idle time adds the iowait field when present, so a line with only four counters uses
        // idle alone.
        val idle = values[3] + (values.getOrNull(4) ?: 0L)
        val total = values.sum()
        val previousTotal = lastTotalCpu
        val previousIdle = lastIdleCpu
        lastTotalCpu = total
        lastIdleCpu = idle
        // The first call only seeds the stored sample and returns null.
        if (previousTotal == null || previousIdle == null) return null
        val totalDelta = total - previousTotal
        val idleDelta = idle - previousIdle
        // Equal samples give a zero delta, and returning null here avoids dividing by zero.
        if (totalDelta <= 0) return null
        // Busy share of the interval, for example totalDelta 200 with idleDelta 50 gives 100 * 150
        // / 200 = 75 percent, clamped to 0..100.
        return ((100 * (totalDelta - idleDelta)) / totalDelta).toInt().coerceIn(0, 100)
    }

    /** 应用标题，并立即、500ms 和 1500ms 后各执行一次 DecorTask。 */
    fun applyWindowSetup() {
        applyAppTitle()
        // Posting runs the first task after the current layout pass; the two delayed tasks repeat
        // the work at 500 and 1500 ms.
        window.decorView.post(DecorTask(this, 0))
        window.decorView.postDelayed(DecorTask(this, 1), 500)
        window.decorView.postDelayed(DecorTask(this, 2), 1500)
    }

    /** 注册需要隐私同意后才加载的插件，只执行一次。 */
    fun registerPlugins(flutterEngine: FlutterEngineHandle) {
        // The flag keeps consent-gated plugins from being added twice when this runs again after
        // consent is given.
        if (pluginsLoaded) return
        flutterEngine.registerPlugin(ConsentGatedPlugin())
        flutterEngine.registerPlugin(StorePlugin())
        flutterEngine.registerPlugin(DevicePlugin())
        flutterEngine.registerPlugin(UmengCommonSdkPlugin())
        pluginsLoaded = true
    }

    companion object {
        private const val QUERY_APP_RUNTIME_PERMISSION = "com.android.permission.GET_INSTALLED_APPS"

        /** 注册插件；注册时的异常被忽略，不影响其余插件。 */
        @JvmStatic
        fun FlutterEngineHandle.registerPlugin(plugin: PluginHandle) {
            try {
                // Failures are swallowed so one failing plugin does not stop the rest from
                // registering.
                plugins.add(plugin)
            } catch (e: Exception) {
            }
        }
    }

    override fun configureFlutterEngine(flutterEngine: FlutterEngineHandle) {
        flutterEngine.registerPlugin(JniPlugin())
        flutterEngine.registerPlugin(JniFlutterPlugin())
        flutterEngine.registerPlugin(DeviceInfoPlugin())
        flutterEngine.registerPlugin(FileOpsPlugin())
        flutterEngine.registerPlugin(WebViewCookiePlugin())
        // Consent is read from the preferences file Flutter's shared_preferences writes, under its
        // flutter.-prefixed key; when it is absent, gated plugins wait.
        val agreed = getSharedPreferences("FlutterSharedPreferences", MODE_PRIVATE)
            .getBoolean("flutter.privacy_consent_agreed", false)
        if (agreed) registerPlugins(flutterEngine)
        applyWindowSetup()
        // Routes calls on this channel to NativeMethodHandler, which receives both the activity
        // and the engine.
        AppChannel(flutterEngine.executor.messenger, "fanhua/app_control")
            .setHandler(NativeMethodHandler(this, flutterEngine))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        applyWindowSetup()
    }

    override fun onDestroy() {
        // runCatching ignores a failed unregistration so teardown always reaches super.onDestroy.
        downloadReceiver?.let { receiver ->
            runCatching { unregisterReceiver(receiver) }
        }
        downloadReceiver = null
        super.onDestroy()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray,
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only results for request code 4102 are handled; all others leave the pending callback
        // untouched.
        if (requestCode != 4102) return
        val callback = permissionCallback ?: return
        // Clearing before replying ensures the Dart result is answered only once.
        permissionCallback = null
        // The answer is recomputed from permissionStatus, not read from grantResults.
        callback.success(permissionStatus()["granted"] == true)
    }

    override fun onResume() {
        super.onResume()
        // Resuming reapplies the title and decor tasks because the window may have changed while
        // paused.
        applyWindowSetup()
    }
}
