// Stand-in for JPush (cn.jpush.android.api): a plain replacement, written from this app's callers, that lets the app's code run.
package cn.jpush.android.api;

import android.content.Context;

/**
 * Push registration kept in memory: there is no push server, so setting the alias always
 * succeeds (code 0) and the alias is kept for getAlias.
 */
public class JPushInterface {
    private static String sAlias;

    public static void setAlias(Context context, String alias, TagAliasCallback callback) {
        synchronized (JPushInterface.class) {
            sAlias = alias;
        }
        if (callback != null) {
            callback.gotResult(0, alias, null);
        }
    }

    /** The alias last set (null before any). */
    public static synchronized String getAlias() {
        return sAlias;
    }
}
