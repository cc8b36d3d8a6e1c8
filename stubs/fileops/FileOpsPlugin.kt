// Stand-in for the Flutter plugin FileOpsPlugin (outside code not to be had here): a plain plugin.
package fileops

import plugins.PluginHandle

class FileOpsPlugin : PluginHandle
