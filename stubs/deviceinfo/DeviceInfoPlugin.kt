// Stand-in for the Flutter plugin DeviceInfoPlugin (outside code not to be had here): a plain plugin.
package deviceinfo

import plugins.PluginHandle

class DeviceInfoPlugin : PluginHandle
