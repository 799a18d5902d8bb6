/*
 * Checks that PinyinComparator orders scripts by their index letter from A to Z with the "#" group
 * after all letters.
 */
package com.sysavan.atl.atland.suoyinbiao;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;
import com.sysavan.atl.atland.model.GaoJian;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PinyinComparatorTest {

    /**
     * The title is pasted into the JSON text as is, so it must not contain quotes or backslashes.
     */
    private static GaoJian script(String title, String letter) {
        GaoJian gaoJian = new Gson().fromJson("{\"title\":\"" + title + "\"}", GaoJian.class);
        gaoJian.setLetter(letter);
        return gaoJian;
    }

    @Test
    public void lettersSortAlphabeticallyWithTheHashGroupLast() {
        List<GaoJian> list = new ArrayList<>();
        list.add(script("1984", "#"));
        list.add(script("雷雨", "L"));
        list.add(script("阿Q正传", "A"));
        list.add(script("2046", "#"));
        list.add(script("茶馆", "C"));
        // Collections.sort is stable, so 1984 and 2046, which share "#", keep their insertion
        // order unless the comparator itself orders them.
        Collections.sort(list, new PinyinComparator());
        StringBuilder order = new StringBuilder();
        for (GaoJian gaoJian : list) {
            order.append(gaoJian.getTitle()).append(' ');
        }
        assertEquals("阿Q正传 茶馆 雷雨 1984 2046 ", order.toString());
    }
}
