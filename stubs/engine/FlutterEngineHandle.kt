// Stand-in for the Flutter engine (not to be had here): holds the plugins attached to it and
// the executor whose messenger carries channel messages in-process.
package engine

import android.content.Context

class FlutterEngineHandle(val context: Context) {
    val executor = DartExecutor()
    val plugins = PluginRegistry(this)
}
