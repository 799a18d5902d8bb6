// Stand-in for JPush (cn.jpush.android.api): a plain replacement, written from this app's callers, that lets the app's code run.
package cn.jpush.android.api;

import java.util.Set;

/** Result of JPushInterface.setAlias: code 0 on success, the alias and the tags. */
public interface TagAliasCallback {
    void gotResult(int responseCode, String alias, Set<String> tags);
}
