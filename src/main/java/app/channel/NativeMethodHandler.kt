/*
 * Answers method-channel calls from the Dart side by method name and replies through the result
 * handle it is given. It reads device state, launches intents and starts downloads through the
 * MainActivity held in activity. Both constructor fields are typed Any? and cast at each use.
 * onMethodCall treats them as MainActivity and FlutterEngineHandle, while accept treats them as an
 * embedding callback interface and an EmbeddingCompat, so the objects passed in must fit whichever
 * path is invoked. Most branches reply before returning, but the runtime-permission branch hands
 * the result to the activity instead.
 */
package app.channel

import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.net.Uri
import android.opengl.GLES20
import android.os.BatteryManager
import android.os.Build
import android.os.PowerManager
import android.os.StatFs
import android.provider.Settings

import androidx.core.app.ActivityCompat
import androidx.window.embedding.EmbeddingCompat
import androidx.window.embedding.EmbeddingInterfaceCompat
import androidx.window.extensions.core.util.function.Consumer
import androidx.window.extensions.embedding.SplitInfo

import com.telvator.lmhzgslite.MainActivity

import engine.FlutterEngineHandle

import results.MethodResultSink

import channels.MethodCall
import channels.MethodCallHandler
import channels.MethodResultHandle

/**
 * 承接 Flutter 侧方法通道请求的总分发器。
 *
 * 功能：集中处理权限查询、更新下载、设备监测等平台能力，并与 MainActivity 协作完成实际业务。
 * 接口：实现 MethodCallHandler 与 Consumer；作为 Consumer 时，activity 与 flutterEngine
 * 分别承载嵌入回调接口与 EmbeddingCompat 实例，收到的分屏信息交给 EmbeddingCompat 处理。
 */
class NativeMethodHandler(
    val activity: Any?,
    val flutterEngine: Any?,
) : MethodCallHandler, Consumer<List<SplitInfo>> {
    override fun onMethodCall(
        call: MethodCall,
        result: MethodResultHandle,
    ) {
        // The cast runs before dispatch, so when activity is not a MainActivity even an unknown
        // method name throws ClassCastException instead of reaching notImplemented.
        val activity = this.activity as MainActivity
        when (call.method) {
            "queryLaunchableApps" -> {
                // The adapters return Any?, and the unchecked casts to Boolean predicates work
                // only through type erasure; a non-Boolean return would throw ClassCastException
                // inside filter. distinctBy keeps the first map seen for each packageName, in
                // getInstalledApplications order, before the AppEntryComparator(0) ordering is
                // applied.
                val installedApps = activity.packageManager.getInstalledApplications(PackageManager.GET_META_DATA)
                // 排除自身与无启动入口的应用，转换为描述表后按包名去重并排序
                @Suppress("UNCHECKED_CAST")
                val launchableApps =
                    installedApps
                        .asSequence()
                        .filter(FunctionAdapter(0) as (ApplicationInfo) -> Boolean)
                        .filter(AppInfoMapper(activity, 0) as (ApplicationInfo) -> Boolean)
                        .mapNotNull(AppInfoMapper(activity, 1))
                        .distinctBy(FunctionAdapter(1))
                        .sortedWith(AppEntryComparator(0))
                        .toList()
                // The reply is a list of maps whose iconBytes entry may be null when icon
                // rendering failed.
                result.success(launchableApps)
            }
            "getInstalledAppsPermissionStatus" -> result.success(activity.permissionStatus())
            "requestInstalledAppsPermission" -> {
                // There are three outcomes: already granted replies true; an available, non-blank
                // runtime permission name starts a system request; anything else replies false.
                val status = activity.permissionStatus()
                if (status["granted"] == true) {
                    result.success(true)
                } else if (
                    status["runtimePermissionAvailable"] == true &&
                    status["runtimePermissionName"] is String &&
                    (status["runtimePermissionName"] as String).isNotBlank()
                ) {
                    // No reply is sent in this branch; the handle is stored on
                    // activity.permissionCallback, and the cast throws if it is not a
                    // MethodResultSink. A second request made before the first is answered
                    // overwrites the stored handle.
                    activity.permissionCallback = result as MethodResultSink
                    ActivityCompat.requestPermissions(
                        activity,
                        arrayOf(status["runtimePermissionName"] as String),
                        4102,
                    )
                } else {
                    result.success(false)
                }
            }
            "getDetectionSnapshot" -> {
                val activityManager = activity.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
                val memory = ActivityManager.MemoryInfo()
                activityManager.getMemoryInfo(memory)
                val batteryManager = activity.getSystemService(Context.BATTERY_SERVICE) as BatteryManager
                // Capacity readings outside 0..100 are sent as null, not as a percent.
                val batteryPercent =
                    batteryManager
                        .getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY)
                        .takeIf { it in 0..100 }
                // Thermal status is read only on API 29 (Q) and later; older devices and unlisted
                // codes get the unknown label, and the severe through shutdown codes share one
                // label.
                val thermalStatus =
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        val powerManager = activity.getSystemService(Context.POWER_SERVICE) as PowerManager
                        when (powerManager.currentThermalStatus) {
                            PowerManager.THERMAL_STATUS_NONE -> "正常"
                            PowerManager.THERMAL_STATUS_LIGHT -> "轻微"
                            PowerManager.THERMAL_STATUS_MODERATE -> "注意"
                            PowerManager.THERMAL_STATUS_SEVERE,
                            PowerManager.THERMAL_STATUS_CRITICAL,
                            PowerManager.THERMAL_STATUS_EMERGENCY,
                            PowerManager.THERMAL_STATUS_SHUTDOWN,
                            -> "偏高"
                            else -> "未知"
                        }
                    } else {
                        "未知"
                    }
                // A StatFs failure yields null for this entry and does not fail the whole
                // snapshot.
                val storageFreeBytes =
                    runCatching { StatFs(activity.filesDir.absolutePath) }.getOrNull()?.availableBytes
                // Memory values are bytes taken from the MemoryInfo filled above; cpuUsage and
                // networkType come from MainActivity.
                result.success(
                    mapOf(
                        "cpuUsage" to activity.cpuUsage(),
                        "totalMemoryBytes" to memory.totalMem,
                        "availableMemoryBytes" to memory.availMem,
                        "batteryPercent" to batteryPercent,
                        "thermalStatus" to thermalStatus,
                        "storageFreeBytes" to storageFreeBytes,
                        // 优先取 GL 渲染器名称，取不到时退回硬件名
                        "gpuRenderer" to (
                            runCatching { GLES20.glGetString(GLES20.GL_RENDERER) }
                                .getOrNull()
                                ?.takeIf { it.isNotBlank() }
                                ?: Build.HARDWARE.takeIf { it.isNotBlank() }
                                ?: "未知"
                        ),
                        "networkType" to activity.networkType(),
                    ),
                )
            }
            "getDeviceMetrics" -> {
                // A lighter form of the snapshot that sends only CPU usage and total memory.
                val activityManager = activity.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
                val memory = ActivityManager.MemoryInfo()
                activityManager.getMemoryInfo(memory)
                result.success(
                    mapOf(
                        "cpuUsage" to activity.cpuUsage(),
                        "totalMemoryBytes" to memory.totalMem,
                    ),
                )
            }
            "getNetworkType" -> result.success(activity.networkType())
            "downloadUpdatePackage" -> {
                // A missing or blank url replies false without calling startApkDownload.
                // Exceptions thrown while starting the download become a download_update_failed
                // error that carries the exception message.
                val downloadUrl = call.argument<String>("url")?.trim().orEmpty()
                if (downloadUrl.isEmpty()) {
                    result.success(false)
                    return
                }
                try {
                    result.success(activity.startApkDownload(downloadUrl))
                } catch (error: Exception) {
                    result.error("download_update_failed", error.message, null)
                }
            }
            "openExternalUrl" -> {
                // Unlike the download branch, any exception here, such as no activity being able
                // to handle the URI, replies false instead of an error.
                val launchUrl = call.argument<String>("url")?.trim().orEmpty()
                if (launchUrl.isEmpty()) {
                    result.success(false)
                    return
                }
                try {
                    activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(launchUrl)))
                    result.success(true)
                } catch (error: Exception) {
                    result.success(false)
                }
            }
            "openAppDetailsSettings" -> {
                // There is no try block here, so if startActivity throws, the exception leaves
                // onMethodCall and no reply is sent.
                activity.startActivity(
                    Intent(
                        Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.parse("package:${activity.packageName}"),
                    ),
                )
                result.success(true)
            }
            "prepareUmengAnalyticsInitialization" -> {
                // The flag is read from the preferences file and "flutter."-prefixed key that
                // Flutter's shared_preferences plugin uses on Android, so a value stored from Dart
                // controls this step.
                val hasConsent =
                    activity
                        .getSharedPreferences("FlutterSharedPreferences", Context.MODE_PRIVATE)
                        .getBoolean("flutter.privacy_consent_agreed", false)
                if (!hasConsent) {
                    result.error(
                        "privacy_not_agreed",
                        "Privacy consent is required before initializing Umeng.",
                        null,
                    )
                    return
                }

                // Plugin registration comes before UmengSupport.initialize, and both run only
                // after consent is confirmed; the cast throws if flutterEngine is not a
                // FlutterEngineHandle.
                activity.registerPlugins(flutterEngine as FlutterEngineHandle)
                UmengSupport.initialize(activity)
                result.success(null)
            }
            "getAppBuildNumber" -> result.success("111")
            else -> result.notImplemented()
        }
    }

    /**
     * Each split-info update is passed on unchanged, with activity and flutterEngine cast to the
     * embedding types this path needs.
     */
    override fun accept(splitInfo: List<SplitInfo>) {
        EmbeddingCompat.reportSplitInfo(
            activity as EmbeddingInterfaceCompat.EmbeddingCallbackInterface,
            flutterEngine as EmbeddingCompat,
            splitInfo,
        )
    }
}
