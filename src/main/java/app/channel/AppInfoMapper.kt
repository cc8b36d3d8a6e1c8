/*
 * Turns an ApplicationInfo into one of two results, chosen by kind, and is used as a one-argument
 * function inside sequence operators. Kind 0 answers whether the package manager has a launch
 * intent for the package. Any other kind builds a map of trimmed label, package name, size label
 * and PNG icon bytes, or returns null when the label is blank. The receiver is always cast to
 * ApplicationInfo, so any other argument throws ClassCastException.
 */
package app.channel

import android.content.pm.ApplicationInfo
import android.graphics.Bitmap
import android.graphics.Canvas

import com.telvator.lmhzgslite.MainActivity

import java.io.ByteArrayOutputStream
import java.io.File

/**
 * kind 为 0 时判断应用是否有启动入口，否则将应用信息转换为名称、包名、大小与图标的描述表。
 */
class AppInfoMapper(
    val context: MainActivity,
    val kind: Int,
) : (Any?) -> Any? {
    override fun invoke(receiver: Any?): Any? {
        val app = receiver as ApplicationInfo
        when (kind) {
            0 -> {
                return context.packageManager.getLaunchIntentForPackage(app.packageName) != null
            }
            else -> {
                val name = app.loadLabel(context.packageManager)?.toString()?.trim().orEmpty()
                if (name.isEmpty()) {
                    return null
                }

                // The icon is drawn onto a fixed 96×96 ARGB bitmap, stretched to its bounds and
                // encoded as PNG; a failure in loading, drawing or compressing gives null
                // iconBytes but keeps the app.
                val bytes =
                    runCatching {
                        val drawable = app.loadIcon(context.packageManager)
                        val bitmap =
                            Bitmap.createBitmap(
                                96,
                                96,
                                Bitmap.Config.ARGB_8888,
                            )
                        val canvas = Canvas(bitmap)
                        drawable.setBounds(0, 0, canvas.width, canvas.height)
                        drawable.draw(canvas)
                        val output = ByteArrayOutputStream()
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, output)
                        output.toByteArray()
                    }.getOrNull()

                val sizeLabel =
                    runCatching {
                        // APK size uses binary units: 1610612736 bytes divided by 2^30 is 1.5,
                        // giving "1.5 GB"; 157286400 bytes divided by 2^20 is 150, giving "150
                        // MB".
                        val apkSizeBytes = File(app.sourceDir).length()
                        if (apkSizeBytes <= 0L) {
                            "大小未知"
                        } else if (apkSizeBytes >= 1_073_741_824L) {
                            String.format("%.1f GB", apkSizeBytes.toDouble() / 1_073_741_824.0)
                        } else {
                            String.format("%.0f MB", apkSizeBytes.toDouble() / 1_048_576.0)
                        }
                    }.getOrDefault("大小未知")

                return mapOf(
                    "name" to name,
                    "packageName" to app.packageName,
                    "sizeLabel" to sizeLabel,
                    "iconBytes" to bytes,
                )
            }
        }
    }
}
