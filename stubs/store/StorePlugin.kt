// Stand-in for the Flutter plugin StorePlugin (outside code not to be had here): a plain plugin.
package store

import plugins.PluginHandle

class StorePlugin : PluginHandle
