/*
 * Two helpers that let a screen draw under a translucent status bar, one on the window and one on
 * the content root view.
 */
package com.base.quick.tools;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

public class StatusBarUtil {

    // 内容的根视图是否为状态栏留出位置
    public static void setRootViewFitsSystemWindows(Activity activity, boolean fitSystemWindows) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        View rootView = content.getChildAt(0);
        // The root is the first child of android.R.id.content; before setContentView there is
        // none, and the call does nothing.
        if (rootView != null) {
            rootView.setFitsSystemWindows(fitSystemWindows);
        }
    }

    // 状态栏透明
    public static void setTranslucentStatus(Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }
}
