// Stand-in for SuperRecyclerView's sidebar (com.superrecycleview.superlibrary): a small working replacement written from this app's callers.
package com.superrecycleview.superlibrary.sidebar.bean;

import net.sourceforge.pinyin4j.PinyinHelper;

import java.util.Locale;

/**
 * An item of an alphabetically indexed list. The subclass names the text it is indexed by
 * (getTarget); its index letter is the first letter of that text's pinyin ("A".."Z"), or "#" when
 * the text does not start with a letter or a Chinese character.
 */
public abstract class BaseIndexPinyinBean {

    /** The text the item is sorted and indexed by. */
    public abstract String getTarget();

    public String getBaseIndexTag() {
        String pinyin = toPinyin(getTarget());
        if (pinyin != null && !pinyin.isEmpty()) {
            char first = pinyin.charAt(0);
            if (first >= 'A' && first <= 'Z') {
                return String.valueOf(first);
            }
        }
        return "#";
    }

    /** The header shown above the item's group: its index letter. */
    public String getSuspensionTag() {
        return getBaseIndexTag();
    }
    /** Upper-case pinyin without tones for each Chinese character; other characters upper-cased as they are. */
    private static String toPinyin(String text) {
        if (text == null) {
            return null;
        }
        StringBuilder pinyin = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            String[] readings = PinyinHelper.toHanyuPinyinStringArray(c);
            if (readings != null && readings.length > 0) {
                pinyin.append(readings[0].replaceAll("[0-9]", ""));
            } else {
                pinyin.append(c);
            }
        }
        return pinyin.toString().toUpperCase(Locale.ROOT);
    }
}
