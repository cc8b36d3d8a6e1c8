// Stand-in for the Flutter plugin interface: what the engine attaches.
package plugins

import engine.FlutterEngineHandle

/**
 * Attach has an empty default here, while Flutter's FlutterPlugin requires implementing both
 * attach and detach.
 */
interface PluginHandle {
    fun onAttachedToEngine(engine: FlutterEngineHandle) {
    }
}
