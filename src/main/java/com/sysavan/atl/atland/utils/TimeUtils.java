/*
 * Static date helpers that format Date values as short, file-name, relative or today/yesterday
 * strings, parse fixed-pattern strings back, and compute ages. Each call builds its own
 * SimpleDateFormat, and parse failures fall back to the current time rather than throwing.
 */
package com.sysavan.atl.atland.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TimeUtils {
    /**
     * Index 0 is empty because Calendar.DAY_OF_WEEK runs from 1 (Sunday) to 7; a Wednesday gives
     * 4, which maps to "三".
     */
    public final static String[] WeekDays = new String[]{"","日","一","二","三","四","五","六"};
    public static String getWeekDay(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        return  WeekDays[cal.get(Calendar.DAY_OF_WEEK)];
    }

    /*
     * 简短日期
     */
    public static String shoreDate(Date date) {
        return date == null ? "" : new SimpleDateFormat("MM-dd HH:mm").format(date);
    }

    public static String longDatefilename(Date date) {
        return date == null ? "" : new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss").format(date);
    }

    /**
     * 日期时间转换为相对时间字符串
     * @param date
     * @return
     */
    public static String relativeTimeStr(Date date) {
        Date now = Calendar.getInstance().getTime();
        // Integer division truncates: a 125-second gap gives "2分钟前", 7199 seconds gives "1小时前",
        // and 24 hours or more falls through to the yyyy-MM-dd date. A future date makes the delta
        // negative and returns "穿越".
        long timeDeltaSeconds =  (now.getTime() - date.getTime()) / 1000;
        if (timeDeltaSeconds < 0) {
            return "穿越";
        } else if (timeDeltaSeconds < 60) {
            return String.valueOf(timeDeltaSeconds) + "秒前";
        } else if (timeDeltaSeconds < 3600) {
            return String.valueOf(timeDeltaSeconds/60) + "分钟前";
        } else if (timeDeltaSeconds < (24*3600)) {
            return String.valueOf(timeDeltaSeconds/3600) + "小时前";
        }
        return new SimpleDateFormat("yyyy-MM-dd").format(date);
    }

    /**
     * 将下列格式日期字符串转换为Date对象
     * yyyy-MM-dd HH:mm:ss
     */
    public static Date LongStr2Date(String dateStr) {
        Date date;
        try {
            // The whole pattern must match from the start, so a date-only string fails to parse
            // and becomes the current time.
            date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(dateStr);
        } catch (ParseException e) {
            date = Calendar.getInstance().getTime();
        }
        return date;
    }

    /**
     * 将Date转换为时间字符串
     * yyyy-MM-dd
     * @param date
     * @return
     */
    public static String Date2Str(Date date) {
        return date == null ? "" : new SimpleDateFormat("yyyy-MM-dd").format(date);
    }

    /**
     * 按今天、昨天或月日格式化时间
     */
    public static String todayAndYesterday(final Date date) {
        String todySDF = "今天 HH:mm";
        String yesterDaySDF = "昨天 HH:mm";
        String otherSDF = "M月d日 HH:mm";

        Calendar dateCalendar = Calendar.getInstance();
        dateCalendar.setTime(date);

        Date now = new Date();
        Calendar targetCalendar = Calendar.getInstance();
        targetCalendar.setTime(now);
        // Hours, minutes, seconds and milliseconds are cleared to give the start of today.
        targetCalendar.set(Calendar.HOUR_OF_DAY, 0);
        targetCalendar.set(Calendar.MINUTE, 0);
        targetCalendar.set(Calendar.SECOND, 0);
        targetCalendar.set(Calendar.MILLISECOND, 0);

        String time;
        // after is strict, so a date exactly at midnight today falls to the yesterday check. The
        // same boundary rule applies to the start of yesterday, and anything at or before it uses
        // the month/day form.
        if (dateCalendar.after(targetCalendar)) {
            SimpleDateFormat sfd = new SimpleDateFormat(todySDF);
            time = sfd.format(date);
        } else {
            targetCalendar.add(Calendar.DATE, -1);
            if(dateCalendar.after(targetCalendar)) {
                SimpleDateFormat sfd = new SimpleDateFormat(yesterDaySDF);
                time = sfd.format(date);
            } else {
                SimpleDateFormat sfd = new SimpleDateFormat(otherSDF);
                time = sfd.format(date);
            }
        }
        return time;
    }

    /**
     * 将下列格式“yyyy-MM-dd”日期字符串转换为Date对象
     * yyyy-MM-dd
     */
    public static Date DayStr2Date(String day) {
        Date date;
        try {
            // A null day returns null without parsing; any parse failure is printed and replaced
            // by the current time.
            date = (day == null ? null : new SimpleDateFormat("yyyy-MM-dd").parse(day));
        } catch (Exception e) {
            e.printStackTrace();
            date = Calendar.getInstance().getTime();
        }
        return date;
    }

    // 计算出年龄
    public static int calculateAge(Date birtyday) {
        Date now = new Date();
        // Subtracts the years, then takes one off unless this year's birthday has been reached.
        // For a birthday on day 20 of a month, checking on day 19 of that same month gives the
        // difference minus 1, and checking on day 20 gives the full difference. A null birthday
        // throws NullPointerException.
        int yeardiff = now.getYear() - birtyday.getYear();
        if (now.getMonth() > birtyday.getMonth()) {
        } else if (now.getMonth() == birtyday.getMonth() && now.getDate() >= birtyday.getDate()) {
        } else {
            yeardiff -= 1;
        }
        return yeardiff;
    }
}
