// Stand-in for ContextUtil (com.umeng.socialize.utils, from the share SDK), which is not served:
// holds the application context handed over when the app starts.
package com.umeng.socialize.utils;

import android.content.Context;

public class ContextUtil {

    private static Context context;

    private ContextUtil() {
    }

    public static void setContext(Context c) {
        Context app = c == null ? null : c.getApplicationContext();
        context = app != null ? app : c;
    }

    public static Context getContext() {
        return context;
    }
}
