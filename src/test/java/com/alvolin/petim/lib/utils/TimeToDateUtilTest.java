/*
 * Checks that Compare_date_String labels a time by calendar days back: today and yesterday get a
 * word plus the time, six days back the weekday, seven back the plain date.
 */
package com.alvolin.petim.lib.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.time.LocalDate;

public class TimeToDateUtilTest {

    private static String shown(LocalDate day, String time) {
        return new TimeToDateUtil().Compare_date_String(day + " " + time);
    }

    @Test
    public void countsCalendarDaysNotHoursBack() {
        LocalDate today = LocalDate.now();
        assertEquals("今天 00:00", shown(today, "00:00:00"));
        assertEquals("昨天 23:59", shown(today.minusDays(1), "23:59:59"));
        assertEquals("昨天 00:00", shown(today.minusDays(1), "00:00:00"));
        LocalDate sixDaysAgo = today.minusDays(6);
        // getValue runs from 1 for Monday to 7 for Sunday, so a Wednesday indexes character 2.
        assertEquals("星期" + "一二三四五六日".charAt(sixDaysAgo.getDayOfWeek().getValue() - 1), shown(sixDaysAgo, "23:59:59"));
        assertEquals(today.minusDays(7).toString(), shown(today.minusDays(7), "23:59:59"));
    }
}
