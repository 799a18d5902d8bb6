// Stand-in for the Rong IM kit (io.rong): a plain replacement, written from this app's callers, that lets the app's code run.
package io.rong.imlib.model;

import android.net.Uri;

/** A chat user as the IM kit shows it: id (the app uses the user hash) and name; the portrait is not shown. */
public class UserInfo {
    private final String userId;
    private final String name;

    public UserInfo(String userId, String name, Uri portraitUri) {
        this.userId = userId;
        this.name = name;
    }

    public String getUserId() {
        return userId;
    }

    public String getName() {
        return name;
    }
}
