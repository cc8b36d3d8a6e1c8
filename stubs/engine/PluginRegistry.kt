// Stand-in for the Flutter engine's plugin registry: keeps each plugin added and attaches it.
package engine

import plugins.PluginHandle

class PluginRegistry(private val engine: FlutterEngineHandle) {
    val attached = mutableListOf<PluginHandle>()

    fun add(plugin: PluginHandle) {
        // Duplicates are added and attached again here, whereas Flutter's engine skips a plugin
        // whose class is already registered.
        attached.add(plugin)
        plugin.onAttachedToEngine(engine)
    }
}
