package com.umeng.analytics;

/**
 * Stand-in for the analytics SDK's page statistics, which no registry serves: it records nothing.
 */
public class MobclickAgent {
    public enum PageMode {
        AUTO
    }

    public static void setPageCollectionMode(PageMode mode) {
    }
}
