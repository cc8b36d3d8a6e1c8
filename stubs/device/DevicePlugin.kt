// Stand-in for the Flutter plugin DevicePlugin (outside code not to be had here): a plain plugin.
package device

import plugins.PluginHandle

class DevicePlugin : PluginHandle
