// Stand-in for the Flutter plugin JniFlutterPlugin (outside code not to be had here): a plain plugin.
package com.github.dart_lang.jni_flutter

import plugins.PluginHandle

class JniFlutterPlugin : PluginHandle
