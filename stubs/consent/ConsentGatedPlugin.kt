// Stand-in for the Flutter plugin ConsentGatedPlugin (outside code not to be had here): a plain plugin.
package consent

import plugins.PluginHandle

class ConsentGatedPlugin : PluginHandle
