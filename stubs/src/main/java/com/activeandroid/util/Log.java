// Stand-in for ActiveAndroid (com.activeandroid): a small working replacement written from this app's callers.
package com.activeandroid.util;

/** The library's logger; passes straight to android.util.Log. */
public final class Log {
    private Log() {
    }

    public static int e(String tag, String msg) {
        return android.util.Log.e(tag, msg);
    }
}
