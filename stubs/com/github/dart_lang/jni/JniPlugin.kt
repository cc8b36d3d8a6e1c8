// Stand-in for the Flutter plugin JniPlugin (outside code not to be had here): a plain plugin.
package com.github.dart_lang.jni

import plugins.PluginHandle

class JniPlugin : PluginHandle
