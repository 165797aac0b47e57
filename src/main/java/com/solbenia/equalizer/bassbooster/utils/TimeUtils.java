/*
 * Formats dates and times and computes a few time values. Every formatting method shares one
 * static SimpleDateFormat, built with the default locale when the class loads. Each method calls
 * applyPattern on it right before formatting, so a result depends only on the pattern set in that
 * same call. The remaining methods build their results from Calendar arithmetic or from integer
 * division of second counts.
 */
package com.solbenia.equalizer.bassbooster.utils;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {

    /**
     * The constructor pattern lasts only until the first applyPattern call.
     */
    private static SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MM HH:mm", Locale.getDefault());

    /**
     * Get yesterday date.
     *
     * @return yesterday date
     */
    public static Date getYesterday() {
        // Moves back one calendar day and then to 23:59:59 of that day; milliseconds are kept from
        // now, so a call at 10:15:30.250 yields the previous day at 23:59:59.250.
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DATE, -1);
        cal.set(Calendar.HOUR_OF_DAY, 23);
        cal.set(Calendar.MINUTE, 59);
        cal.set(Calendar.SECOND, 59);
        return cal.getTime();
    }

    public static String getDateStr(Date date) {
        simpleDateFormat.applyPattern("yyyy-MM-dd");
        return simpleDateFormat.format(date);
    }

    public static String getTodayDateId(Date date) {
        simpleDateFormat.applyPattern("yyyyMMdd");
        return simpleDateFormat.format(date);
    }

    public static String getMonthDate(Date date) {
        simpleDateFormat.applyPattern("MMMM, yyyy");
        return simpleDateFormat.format(date);
    }

    public static String getMonthQuery(Date date) {
        simpleDateFormat.applyPattern("yyyy-MM");
        return simpleDateFormat.format(date);
    }

    public static String getYearQuery(Date date) {
        simpleDateFormat.applyPattern("yyyy");
        return simpleDateFormat.format(date);
    }

    /**
     * The end date is formatted first, with the year, and then the start date without it, giving
     * text like "03/02 - 09/02, " followed by the end date's year.
     */
    public static String getTitleWeekQuery(Date dateStart, Date dateEnd) {
        simpleDateFormat.applyPattern("dd/MM, yyyy");
        String tempEnd = simpleDateFormat.format(dateEnd);

        simpleDateFormat.applyPattern("dd/MM - ");
        String tempStart = simpleDateFormat.format(dateStart);

        return tempStart + tempEnd;
    }

    public static String formattedDateFromTimes(String format, long time) {
        // A null or empty format falls back to the constructor's pattern.
        if (TextUtils.isEmpty(format)) {
            format = "dd-MM HH:mm";
        }
        Date date = new Date();
        date.setTime(time);
        String strResult;
        // A malformed pattern makes applyPattern throw IllegalArgumentException to the caller.
        simpleDateFormat.applyPattern(format);
        strResult = simpleDateFormat.format(date);
        return strResult;
    }

    public static String formattedDateFromTimes(String format, Date date) {
        if (TextUtils.isEmpty(format)) {
            format = "dd-MM HH:mm";
        }
        String strResult;
        simpleDateFormat.applyPattern(format);
        strResult = simpleDateFormat.format(date);
        return strResult;
    }

    /**
     * Check whether no more than 300 ms have passed since the time stamp.
     *
     * @param time time stamp to compare
     * @return true if current time is at most 300 ms after the time stamp
     * false otherwise
     */
    public static boolean checkLeftTime(long time) {
        return checkLeftTime(time, 300);
    }

    /**
     * Elapsed time is now minus time: with a delta of 300, a stamp 200 ms ago passes, one 500 ms
     * ago fails, and any future stamp passes because the difference is negative.
     */
    public static boolean checkLeftTime(long time, long delta) {
        long current = System.currentTimeMillis();
        return (current - time) <= delta;
    }

    /**
     * Get time with format hh:mm:ss from seconds param
     *
     * @param time in seconds to convert
     * @return string format hh:mm:ss
     */
    public static String timeCount(long time) {
        // Input is in seconds and hours wrap at 24, so 3725 gives "01:02:05", 125 gives "02:05"
        // and 90000 (25 hours) gives "01:00:00".
        long seconds = time % 60;
        long minutes = (time / 60) % 60;
        long hours = (time / 3600) % 24;

        if (hours > 0) {
            return String.format(Locale.getDefault(), "%02d:%02d:%02d",
                    hours, minutes, seconds);
        } else {
            return String.format(Locale.getDefault(), "%02d:%02d",
                    minutes, seconds);
        }
    }

    /**
     * Get formatted date time from time stamp.
     *
     * @param time the time stamp
     * @return formatted date time
     */
    public static String formatDateTime(long time) {
        Date date = new Date(time);
        simpleDateFormat.applyPattern("MMM dd, yyyy HH:mm");
        return simpleDateFormat.format(date);
    }

    public static String formatDate(long time) {
        Date date = new Date(time);
        simpleDateFormat.applyPattern("MMM dd, yyyy");
        return simpleDateFormat.format(date);
    }

    public static String formatDateDay(long time) {
        Date date = new Date(time);
        simpleDateFormat.applyPattern("dd-MM-yyyy");
        return simpleDateFormat.format(date);
    }

    public static String formatDateTime(Date date) {
        simpleDateFormat.applyPattern("dd-MM-yyyy HH:mm:ss");
        return simpleDateFormat.format(date);
    }

    public static String formatDrinkTime(Date date) {
        // hh with aa gives 12-hour time with an AM/PM marker, for example "09:05 PM".
        simpleDateFormat.applyPattern("hh:mm aa");
        return simpleDateFormat.format(date);
    }

    /**
     * Keeps the low 32 bits of the value; a null argument throws NullPointerException on unboxing.
     */
    private static Integer longToInt(Long aLong) {
        return aLong.intValue();
    }


    public static long getCurrentTimeLimit(long timelimit) {
        long result;

        // Only the hour and minute of timelimit are used, placed on today's date with seconds
        // zeroed and milliseconds kept from now; a limit at 22:30 read at 09:12:45.500 gives today
        // at 22:30:00.500.
        Calendar calendarCurrent = Calendar.getInstance();
        long timecurrent = calendarCurrent.getTimeInMillis();

        Calendar calendarLimit = Calendar.getInstance();
        calendarLimit.setTimeInMillis(timelimit);
        int hourlimit = calendarLimit.get(Calendar.HOUR_OF_DAY);
        int minutelimit = calendarLimit.get(Calendar.MINUTE);

        calendarCurrent.setTimeInMillis(timecurrent);
        calendarCurrent.set(Calendar.HOUR_OF_DAY, hourlimit);
        calendarCurrent.set(Calendar.MINUTE, minutelimit);
        calendarCurrent.set(Calendar.SECOND, 0);
        result = calendarCurrent.getTimeInMillis();

        return result;
    }

    public static String getTotalTimeMusic(int total) {
        StringBuilder mFormatBuilder = new StringBuilder();
        String timerString;
        int hours;
        int minutes;
        int seconds;

        // Total is in seconds; hours appear only when nonzero and are not wrapped, so 3725 gives
        // "01:02:05", 65 gives "01:05" and 360000 gives "100:00:00".
        hours = total / 3600;
        minutes = (total - hours * 60 * 60) / 60;
        seconds = total - hours * 3600 - minutes * 60;
        if (hours > 0) {
            if (hours < 10) {
                mFormatBuilder.append("0").append(hours);
            } else {
                mFormatBuilder.append(hours);
            }
            mFormatBuilder.append(":");
        }
        if (minutes < 10) {
            mFormatBuilder.append("0").append(minutes);
        } else {
            mFormatBuilder.append(minutes);
        }
        mFormatBuilder.append(":");
        if (seconds < 10) {
            mFormatBuilder.append("0").append(seconds);
        } else {
            mFormatBuilder.append(seconds);
        }
        timerString = mFormatBuilder.toString();

        return timerString;

    }



    public static String getTotalTime(int total) {
        StringBuilder mFormatBuilder = new StringBuilder();
        String timerString;
        int hours;
        int minutes;

        // Seconds are dropped and hours are always shown, so 3725 gives "01:02" and 59 gives
        // "00:00".
        hours = total / 3600;
        minutes = (total - hours * 60 * 60) / 60;
        if (hours < 10) {
            mFormatBuilder.append("0").append(hours);
        } else {
            mFormatBuilder.append(hours);
        }
        mFormatBuilder.append(":");
        if (minutes < 10) {
            mFormatBuilder.append("0").append(minutes);
        } else {
            mFormatBuilder.append(minutes);
        }
        timerString = mFormatBuilder.toString();

        return timerString;

    }


    public static String getTimeStart(Date date) {
        simpleDateFormat.applyPattern("HH:mm");
        return simpleDateFormat.format(date);
    }



    public static boolean isSameDay(Date date, Date time) {
        boolean result = false;
        try {
            // Two dates count as the same day when their day-month-year strings in the default
            // time zone match; any exception while formatting leaves the result false.
            simpleDateFormat.applyPattern("dd-MM-yyyy");
            String time1 = simpleDateFormat.format(date);
            String time2 = simpleDateFormat.format(time);
            result = TextUtils.equals(time1, time2);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Get a date from given hour and minute.
     *
     * @param hourAndMinute hour and minute
     * @return a date has given hour and minute
     */
    public static Date getTimeFromHourMinute(int hourAndMinute) {
        int hour;
        int minute;

        // The int encodes hours and minutes as HHMM, so 930 becomes 9:30 and 45 becomes 0:45; the
        // first branch gives the same values the division would.
        if (hourAndMinute < 100) {
            hour = 0;
            minute = hourAndMinute;
        } else {
            hour = hourAndMinute / 100;
            minute = hourAndMinute % 100;
        }

        // The date stays today and seconds stay from now; Calendar is lenient, so 175 becomes
        // 1:75, which rolls over to 2:15.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        return calendar.getTime();
    }

    public static String convertMinuteNumberToString(int minute) {
        // Pads single digits, so 7 gives "07" and 12 stays "12".
        return minute < 10 ? ("0" + minute) : String.valueOf(minute);
    }
}
