// Stand-in for the Umeng analytics SDK (not to be had here): keeps what preInit was handed.
package com.umeng.commonsdk;

import android.content.Context;

public final class UMConfigure {
    public static Context preInitContext;
    public static String preInitAppKey;
    public static String preInitChannel;

    private UMConfigure() {
    }

    public static void preInit(Context context, String appKey, String channel) {
        // This only stores the arguments in the static fields, whereas Umeng's preInit prepares
        // the SDK.
        preInitContext = context;
        preInitAppKey = appKey;
        preInitChannel = channel;
    }
}
