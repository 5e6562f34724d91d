package com.zendelio.module.manager;

import java.util.Calendar;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A date and time formatted as "yyyy-MM-dd" and "yyyy-MM-dd HH:mm:ss" (the year in two digits
 * with fullYear(false)). Built by CcDateTime.Builder from now, a Calendar or a date string.
 */
public class CcDateTime {
    final String mDate;
    final String mTime;

    CcDateTime(String date, String time) {
        mDate = date;
        mTime = time;
    }

    public String getDate() {
        return mDate;
    }

    /** The date alone when the time is unknown. */
    public String getDateTime() {
        return mTime == null ? mDate : mDate + " " + mTime;
    }

    public static class Builder {
        // Year of 4 or 2 digits, month, day, then optional hour, minute and second, each part
        // followed by at most one separator (as the deprecated CcNumberUtils.dateFormat reads it).
        static final Pattern PATTERN = Pattern.compile(
                "(\\d{4}|\\d{2})[^\\d]?(1[0-2]|0?[1-9])[^\\d]?(3[0-1]|[1-2][0-9]|0?[1-9])[\\s]?"
                + "([1-5][0-9]|0?[0-9]|)[^\\d]?([1-5][0-9]|0?[0-9]|)[^\\d]?([1-5][0-9]|0?[0-9]|)");

        String mYear;
        int mMonth, mDay;
        Integer mHour, mMin, mSec;
        boolean mFullYear = true;

        public Builder() {
            this(Calendar.getInstance());
        }

        public Builder(Calendar calendar) {
            mYear = String.valueOf(calendar.get(Calendar.YEAR));
            mMonth = calendar.get(Calendar.MONTH) + 1;
            mDay = calendar.get(Calendar.DAY_OF_MONTH);
            mHour = calendar.get(Calendar.HOUR_OF_DAY);
            mMin = calendar.get(Calendar.MINUTE);
            mSec = calendar.get(Calendar.SECOND);
        }

        /** A string that does not read as a date gives empty texts. */
        public Builder(String datetime) {
            Matcher m = PATTERN.matcher(datetime == null ? "" : datetime.trim());
            if (m.matches()) {
                mYear = m.group(1);
                mMonth = Integer.parseInt(m.group(2));
                mDay = Integer.parseInt(m.group(3));
                if (!m.group(4).isEmpty() && !m.group(5).isEmpty() && !m.group(6).isEmpty()) {
                    mHour = Integer.parseInt(m.group(4));
                    mMin = Integer.parseInt(m.group(5));
                    mSec = Integer.parseInt(m.group(6));
                }
            }
        }

        public Builder fullYear(boolean fullYear) {
            mFullYear = fullYear;
            return this;
        }

        public CcDateTime toDateTime() {
            if (mYear == null) {
                return new CcDateTime("", null);
            }
            String year = (!mFullYear && mYear.length() >= 4) ? mYear.substring(2, 4) : mYear;
            String date = String.format("%s-%02d-%02d", year, mMonth, mDay);
            String time = mHour == null ? null : String.format("%02d:%02d:%02d", mHour, mMin, mSec);
            return new CcDateTime(date, time);
        }
    }
}
