// Stand-in for Umeng analytics (com.umeng.analytics.MobclickAgent), which is not served here: keeps the page collection mode it is given.
package com.umeng.analytics;

public class MobclickAgent {
    private static PageMode pageCollectionMode;

    public static void setPageCollectionMode(PageMode mode) {
        pageCollectionMode = mode;
    }

    public enum PageMode {
        /**
         * Umeng's PageMode also has MANUAL and legacy modes.
         */
        AUTO
    }
}
