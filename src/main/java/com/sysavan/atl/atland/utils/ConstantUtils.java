/*
 * Singleton date helper built around one shared Calendar. The setters move its year, month and
 * day, and the getters and formatters read back whatever that Calendar holds, so a change made by
 * one caller shows up for all callers. The weekday methods and setNowDate first switch the
 * Calendar to GMT+8, then map Calendar.DAY_OF_WEEK (1 is Sunday through 7 Saturday) to Chinese
 * names. getNowTime and get7Date instead read the system clock afresh.
 */
package com.sysavan.atl.atland.utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

public class ConstantUtils {
    /**
     * Captured once, when the instance is built. Nothing here moves it to the current time, so the
     * date getters keep reporting that first moment; getNowTime reads the clock.
     */
    private Calendar calendar;
    /**
     * Created lazily by getInstance on the first call and reused for every later call.
     */
    private static ConstantUtils constantUtils;
    private String mYear;
    private String mMonth;
    private String mDay;
    private String mWay;

    private int year;
    private int month;
    private int day;

    private ConstantUtils() {
        calendar = Calendar.getInstance();
    }

    public static ConstantUtils getInstance() {
        if (constantUtils == null) {
            constantUtils = new ConstantUtils();
        }
        return constantUtils;
    }

    /**
     * Fills mYear, mMonth, mDay and mWay from the shared Calendar after setting it to GMT+8;
     * mMonth adds 1 because Calendar.MONTH counts from 0, so January becomes "1".
     */
    public void setNowDate() {
        calendar.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
        mYear = String.valueOf(calendar.get(Calendar.YEAR));
        mMonth = String.valueOf(calendar.get(Calendar.MONTH) + 1);// 获取当前月份
        mDay = String.valueOf(calendar.get(Calendar.DAY_OF_MONTH));// 获取当前月份的日期号码
        mWay = String.valueOf(calendar.get(Calendar.DAY_OF_WEEK));
        if ("1".equals(mWay)) {
            mWay = "星期天";
        } else if ("2".equals(mWay)) {
            mWay = "星期一";
        } else if ("3".equals(mWay)) {
            mWay = "星期二";
        } else if ("4".equals(mWay)) {
            mWay = "星期三";
        } else if ("5".equals(mWay)) {
            mWay = "星期四";
        } else if ("6".equals(mWay)) {
            mWay = "星期五";
        } else if ("7".equals(mWay)) {
            mWay = "星期六";
        }
    }

    public int getYear() {
        return calendar.get(Calendar.YEAR);
    }

    public void setYear(int year) {
        this.year = year;
        calendar.set(Calendar.YEAR, year);
    }

    /**
     * Returns Calendar.MONTH unchanged, so January is 0; setMonth expects the same 0-based value.
     */
    public int getMonth() {
        return calendar.get(Calendar.MONTH);
    }

    public void setMonth(int month) {
        this.month = month;
        calendar.set(Calendar.MONTH, month);
    }

    public int getDay() {
        return calendar.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * Calendar is lenient by default, so a day past the month's end, such as 32, rolls into the
     * following month rather than failing.
     */
    public void setDay(int day) {
        this.day = day;
        calendar.set(Calendar.DAY_OF_MONTH, day);
    }

    public String getTodayWay(){
        String way = "";
        calendar.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
        way = String.valueOf(calendar.get(Calendar.DAY_OF_WEEK));
        if ("1".equals(way)) {
            way = "星期天";
        } else if ("2".equals(way)) {
            way = "星期一";
        } else if ("3".equals(way)) {
            way = "星期二";
        } else if ("4".equals(way)) {
            way = "星期三";
        } else if ("5".equals(way)) {
            way = "星期四";
        } else if ("6".equals(way)) {
            way = "星期五";
        } else if ("7".equals(way)) {
            way = "星期六";
        }
        return way;
    }

    /**
     * Returns the seven weekday names starting from today. If today is Wednesday, todayWay is
     * "星期三" at index 3, so k runs from 3 to 9 and k % 7 gives 3,4,5,6,0,1,2, which is Wednesday
     * through Tuesday.
     */
    public List<String> get7Ways() {
        calendar.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
        String todayWay = getTodayWay();
        String way = String.valueOf(calendar.get(Calendar.DAY_OF_WEEK));
        String[] ways = {"星期天", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};
        List<String> ways1 = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            if (todayWay.equals(ways[i])) {
                int j = i;
                for (int k = i; k < j + 7; k++) {
                    ways1.add(ways[k % 7]);
                }
            }
        }
        return ways1;
    }

    public Long getNowTime() {
        return System.currentTimeMillis();
    }

    /**
     * Formats the shared Calendar's instant with SimpleDateFormat's default time zone rather than
     * the GMT+8 zone set on the Calendar, so near midnight the two can name different days.
     */
    public String getMMdd() {
        SimpleDateFormat formatter = new SimpleDateFormat ("MM-dd");
        String newTime = formatter.format(calendar.getTime());
        return newTime;
    }

    public String getyyMMdd() {
        SimpleDateFormat formatter = new SimpleDateFormat ("yyyy-MM-dd");
        String newTime = formatter.format(calendar.getTime());
        return newTime;
    }

    /**
     * Uses a fresh Calendar at the current time, not the shared one, and returns today plus the
     * next six days as MM-dd; add carries across month and year ends.
     */
    public List<String> get7Date() {
        List<String> dateList = new ArrayList<>();
        Calendar c = Calendar.getInstance();
        c.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
        SimpleDateFormat sim = new SimpleDateFormat("MM-dd"); //格式
        String date = sim.format(c.getTime()); //获取当前日期
        dateList.add(date);
        for (int i = 0; i < 6; i++) {
            c.add(Calendar.DAY_OF_MONTH, 1); //日期加1(推后一天)
            date = sim.format(c.getTime()); //获取增加后的日期
            dateList.add(date);
        }
        return dateList;
    }
}
