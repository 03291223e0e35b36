/*
 * Compare_date_String parses the text and turns both that time and now into local day numbers with
 * dayNumber. Their difference picks the output: today or yesterday with the hour and minute, a
 * weekday name for 2 to 6 days back, or else the plain date. Both Calendar instances use the
 * default time zone, so the difference counts calendar days, not 24-hour spans.
 */
package com.alvolin.petim.lib.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 把"yyyy-MM-dd HH:mm:ss"的时间显示成相对今天的说法：今天、昨天带时分，一周内为星期几，更早的显示日期
 */
public class TimeToDateUtil {

    private static final String[] WEEK = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};

    public String Compare_date_String(String date) {
        if (StringUtil.isEmpty(date)) {
            return "";
        }
        Date time;
        try {
            time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(date);
        } catch (ParseException e) {
            // Text that cannot be parsed is returned unchanged rather than blanked.
            return date;
        }
        Calendar then = Calendar.getInstance();
        then.setTime(time);
        // Both sides are floored to local midnight, so a time at 23:50 the previous day compared
        // at 00:10 gives 1, even though only 20 minutes passed.
        long days = dayNumber(Calendar.getInstance()) - dayNumber(then);
        String hourMinute = new SimpleDateFormat("HH:mm", Locale.CHINA).format(time);
        if (days == 0) {
            return "今天 " + hourMinute;
        } else if (days == 1) {
            return "昨天 " + hourMinute;
        } else if (days > 1 && days < 7) {
            // DAY_OF_WEEK runs from 1 (Sunday) to 7, so subtracting 1 indexes WEEK from 0; future
            // times give negative days and fall through to the date form.
            return WEEK[then.get(Calendar.DAY_OF_WEEK) - 1];
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(time);
    }

    /**
     * 从纪元起的第几天（按本地时区），用来比较两个时间相差的自然日
     */
    private static long dayNumber(Calendar calendar) {
        // Adding the zone and DST offsets turns UTC millis into local wall-clock millis: at +8 h,
        // 16:00 UTC on epoch day 0 is 57,600,000 + 28,800,000 = 86,400,000, so the day number is
        // 1.
        long local = calendar.getTimeInMillis() + calendar.get(Calendar.ZONE_OFFSET) + calendar.get(Calendar.DST_OFFSET);
        // floorDiv rounds down, so times before the epoch still fall on the right day instead of
        // rounding toward zero.
        return Math.floorDiv(local, 24L * 60 * 60 * 1000);
    }
}
