package com.tencent.android.tpush;

import android.content.Context;

/**
 * Stand-in for the push SDK's registration, which no registry serves. No push server is reachable
 * here, so every registration fails through the callback.
 */
public class XGPushManager {
    public static void registerPush(Context context, XGIOperateCallback callback) {
        callback.onFail(null, -1, "no push server");
    }
}
