package com.sysavan.atl.atland.suoyinbiao;

import com.sysavan.atl.atland.adapter.MyFriendsAdapter;

/**
 * The sticky letter headers of the friend list: {@link StickyItemDecoration} over the friend
 * adapter's letter groups.
 */
public class StickyItemFriendDecoration extends StickyItemDecoration<MyFriendsAdapter.HeaderHolder> {

    public StickyItemFriendDecoration(MyFriendsAdapter adapter) {
        super(adapter);
    }
}
