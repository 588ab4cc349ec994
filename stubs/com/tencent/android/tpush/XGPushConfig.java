package com.tencent.android.tpush;

import android.content.Context;

/**
 * Stand-in for the push SDK's settings, which no registry serves. No push server is reachable, so
 * no device is ever registered and there is no token.
 */
public class XGPushConfig {
    public static void enableDebug(Context context, boolean debug) {
    }

    public static String getToken(Context context) {
        return null;
    }
}
