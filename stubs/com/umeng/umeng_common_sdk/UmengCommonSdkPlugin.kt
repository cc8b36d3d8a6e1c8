// Stand-in for the Flutter plugin UmengCommonSdkPlugin (outside code not to be had here): a plain plugin.
package com.umeng.umeng_common_sdk

import plugins.PluginHandle

class UmengCommonSdkPlugin : PluginHandle
