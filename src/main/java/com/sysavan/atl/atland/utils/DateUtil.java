package com.sysavan.atl.atland.utils;

/**
 * Date strings from the server into epoch values.
 */
public class DateUtil {

    /**
     * Turns a "yyyy-MM-dd HH:mm:ss" string into epoch seconds, as a decimal string. Callers read
     * it with Long.parseLong and multiply by 1000. Text after the first 19 characters is ignored.
     * Parsing goes through TimeUtils.LongStr2Date, so an unparsable string gives the current time.
     */
    public static String data(String time) {
        return String.valueOf(TimeUtils.LongStr2Date(time).getTime() / 1000);
    }
}
