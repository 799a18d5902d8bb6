package com.sysavan.atl.atland.suoyinbiao;

import com.sysavan.atl.atland.model.GaoJian;

import java.util.Comparator;

/**
 * Orders scripts by their index letter, A to Z, with the "#" group after all letters. Scripts
 * with the same letter compare equal, so a stable sort keeps their order.
 */
public class PinyinComparator implements Comparator<GaoJian> {

    @Override
    public int compare(GaoJian o1, GaoJian o2) {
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
