package com.sysavan.atl.atland.suoyinbiao;

import com.sysavan.atl.atland.model.UserFriend;

import java.util.Comparator;

/**
 * Orders friends by their index letter, A to Z, with the "#" group after all letters. Friends
 * with the same letter compare equal, so a stable sort keeps their order.
 */
public class PinyinFriendComparator implements Comparator<UserFriend> {

    @Override
    public int compare(UserFriend o1, UserFriend o2) {
        String l1 = o1.getLetter();
        String l2 = o2.getLetter();
        boolean other1 = "#".equals(l1);
        boolean other2 = "#".equals(l2);
        if (other1 && !other2) {
            return 1;
        } else if (!other1 && other2) {
            return -1;
        }
        return l1.compareTo(l2);
    }
}
