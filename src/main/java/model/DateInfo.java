/*
 * Formats both texts once, in the constructor, with the application context and the default time
 * zone and locale, so later changes to either are not reflected.
 */
package model;

import android.content.Context;
import android.text.format.DateUtils;

import java.util.Calendar;
import java.util.Date;

import jp.co.fenrovex.ic.caca.AIApplication;

/**
 * Texts of one date header of the photo grids, formatted like the sticky header: the date, with
 * the year only for earlier years, and the abbreviated weekday.
 */
public final class DateInfo {
    public final String title;
    public final String subtitle;

    public DateInfo(Date date) {
        Context context = AIApplication.contextHolder.getContext();
        Calendar calendar = Calendar.getInstance();
        // Read before setTime, which overwrites the calendar with the given date.
        int currentYear = calendar.get(Calendar.YEAR);
        calendar.setTime(date);
        // The test is "at least the current year", so dates in later years also leave the year
        // out.
        int flags = calendar.get(Calendar.YEAR) >= currentYear
                ? DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_NO_YEAR
                : DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_YEAR;
        this.title = DateUtils.formatDateTime(context, date.getTime(), flags);
        this.subtitle = DateUtils.formatDateTime(context, date.getTime(),
                DateUtils.FORMAT_SHOW_WEEKDAY | DateUtils.FORMAT_ABBREV_WEEKDAY);
    }
}
