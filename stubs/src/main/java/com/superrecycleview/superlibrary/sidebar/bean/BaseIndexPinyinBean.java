// Stand-in for SuperRecyclerView's sidebar (com.superrecycleview.superlibrary): a small working replacement written from this app's callers.
package com.superrecycleview.superlibrary.sidebar.bean;

import net.sourceforge.pinyin4j.PinyinHelper;

import java.util.Locale;

/**
 * An item of an alphabetically indexed list. The subclass names the text it is indexed by
 * (getTarget); the pinyin of that text and its index letter ("A".."Z", or "#" when the text does
 * not start with a letter or a Chinese character) are worked out from it unless they were set.
 */
public abstract class BaseIndexPinyinBean {
    private String baseIndexPinyin;
    private String baseIndexTag;

    /** The text the item is sorted and indexed by. */
    public abstract String getTarget();

    /** Whether the index comes from the pinyin of getTarget (true) or only from setBaseIndexTag. */
    public boolean isNeedToPinyin() {
        return true;
    }

    public String getBaseIndexPinyin() {
        if (baseIndexPinyin != null || !isNeedToPinyin()) {
            return baseIndexPinyin;
        }
        return toPinyin(getTarget());
    }

    public BaseIndexPinyinBean setBaseIndexPinyin(String baseIndexPinyin) {
        this.baseIndexPinyin = baseIndexPinyin;
        return this;
    }

    public String getBaseIndexTag() {
        if (baseIndexTag != null || !isNeedToPinyin()) {
            return baseIndexTag;
        }
        String pinyin = getBaseIndexPinyin();
        if (pinyin != null && !pinyin.isEmpty()) {
            char first = pinyin.charAt(0);
            if (first >= 'A' && first <= 'Z') {
                return String.valueOf(first);
            }
        }
        return "#";
    }

    public BaseIndexPinyinBean setBaseIndexTag(String baseIndexTag) {
        this.baseIndexTag = baseIndexTag;
        return this;
    }

    /** The header shown above the item's group: its index letter. */
    public String getSuspensionTag() {
        return getBaseIndexTag();
    }

    public boolean isShowSuspension() {
        return true;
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
