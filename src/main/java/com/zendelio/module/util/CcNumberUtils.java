/*
 * Validates and parses digit strings, formats numbers with locale grouping, and hyphenates phone
 * numbers by digit count. It also holds deprecated date, time and relative-time formatters, plus a
 * byte-size formatter. The time constants are milliseconds; MONTH is the 365/12-day average,
 * 2,628,000,000 ms, which timeAgoFormat relies on for its month bucket.
 */
package com.zendelio.module.util;

import com.zendelio.module.app.CcLog;

import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CcNumberUtils {
	
	public static final long SEC = 1000L;
	public static final long MIN = SEC * 60L;
	public static final long HOUR = MIN * 60L;
	public static final long DAY = HOUR * 24L;
	public static final long MONTH = DAY * 365L / 12L;
	public static final long YEAR = DAY * 365L;

    /**
     * Accepts only ASCII 0-9, so signs, decimal points and spaces all fail, and an empty value is
     * false.
     */
    public static boolean isNumber(String value) {
        boolean isNumber = false;
        if (!CcStringUtils.isEmpty(value)) {
            isNumber = true;
            for (int i = 0; i < value.length(); ++i) {
                char c = value.charAt(i);
                if (c < '0' || c > '9') {
                    isNumber = false;
                    break;
                }
            }
        }
        return isNumber;
    }

	/**
	 * Dots are removed before the digit check, so a decimal such as "12.5" passes.
	 */
	public static boolean isDigitNumber(String value) {
        if (CcStringUtils.isEmpty(value)) return false;
		return isNumber(CcStringUtils.remove(value, "."));
	}
	
	/**
	 * A string that already contains a comma is returned untouched. Otherwise the integer part
	 * before "." is grouped through parseLong, and the fraction is reattached verbatim.
	 * "1234567.89" gives "1,234,567.89" in a locale that groups with commas, and a non-numeric
	 * integer part becomes "0".
	 */
	public static String numberFormat(String numberString) {
		String retVal = numberString;
		if( CcStringUtils.isEmpty(retVal) ) {
			retVal = "";
		} else {
			int commaLoc = CcStringUtils.indexOf(numberString, ",");
			if(commaLoc < 0) {
				String[] strs = CcStringUtils.split(numberString, ".");
				retVal = numberFormat(parseLong(strs[0]))+( (strs.length > 1) ? "."+strs[1] : "" );
			} else {
				retVal = numberString;
			}
		}
		return retVal;
	}
	
	public static String numberFormat(long number){
		return NumberFormat.getInstance().format(number);
	}
	
	/**
	 * Keeps at most two fraction digits and drops trailing zeros: 3.14159 gives "3.14" and 2.0
	 * gives "2".
	 */
	public static String numberFormat(float number){
		NumberFormat format = NumberFormat.getInstance();
		format.setMinimumFractionDigits(0);
		format.setMaximumFractionDigits(2);
		return format.format(number);
	}
	
	public static String numberFormat(double number){
		NumberFormat format = NumberFormat.getInstance();
		format.setMinimumFractionDigits(0);
		format.setMaximumFractionDigits(2);
		return format.format(number);
	}

    /**
     * Input that is not all digits, or is not 7 to 11 digits long, is returned unchanged.
     */
    public static String phoneNumberFormat(String phoneNumber) {
        if (isNumber(phoneNumber)) {
            if (phoneNumber.length() == 7) { // xxx-xxxx(3자리+4자리)
                phoneNumber = phoneNumber.substring(0, 3) + "-" + phoneNumber.substring(3, 7);
            } else if (phoneNumber.length() == 8) { // xxxx-xxxx(4자리+4자리)
                phoneNumber = phoneNumber.substring(0, 4) + "-" + phoneNumber.substring(4, 8);
            } else if (phoneNumber.length() == 9) { // xx-xxx-xxxx(2자리+3자리+4자리) 서울
                phoneNumber = phoneNumber.substring(0, 2) + "-" + phoneNumber.substring(2, 5) + "-" + phoneNumber.substring(5, 9);
            } else if (phoneNumber.length() == 10 && phoneNumber.startsWith("02")) { // xx-xxxx-xxxx(2자리+4자리+4자리) 서울
                phoneNumber = phoneNumber.substring(0, 2) + "-" + phoneNumber.substring(2, 6) + "-" + phoneNumber.substring(6, 10);
            } else if (phoneNumber.length() == 10 && phoneNumber.startsWith("0")) { // xxx-xxx-xxxx(3자리+3자리+4자리) 지방
                phoneNumber = phoneNumber.substring(0, 3) + "-" + phoneNumber.substring(3, 6) + "-" + phoneNumber.substring(6, 10);
            } else if (phoneNumber.length() == 10) { // xxxx-xxxxxx(4자리+6자리) 안심번호
                phoneNumber = phoneNumber.substring(0, 4) + "-" + phoneNumber.substring(4);
            } else if (phoneNumber.length() == 11) { // xxx-xxxx-xxxx(3자리+4자리+4자리)
                phoneNumber = phoneNumber.substring(0, 3) + "-" + phoneNumber.substring(3, 7) + "-" + phoneNumber.substring(7, 11);
            }
        }
        return phoneNumber;
    }
	
	@Deprecated
	public static String dateFormat(Calendar calendar, String dateSeparator, boolean fullYear) {
		return dateFormat(calendar, dateSeparator, fullYear, false);
	}
	@Deprecated
	public static String dateFormat(Calendar calendar, String dateSeparator, boolean fullYear, boolean hasTime) {
		return dateFormat(calendar.getTime(), dateSeparator, fullYear, hasTime);
	}
	
	@Deprecated
	public static String dateFormat(Date date, String dateSeparator, boolean fullYear) {
		return dateFormat(date, dateSeparator, fullYear, false);
	}
	
	@Deprecated
	public static String dateFormat(Date date, String dateSeparator, boolean fullYear, boolean hasTime) {
		// For example, fullYear false with separator "-" builds the pattern "yy-MM-dd".
		String pattern = String.format("%s%s%s%s%s%s", fullYear ? "yyyy" : "yy", dateSeparator, "MM", dateSeparator, "dd", hasTime ? " HH:mm:ss" : "");
		SimpleDateFormat format = new SimpleDateFormat(pattern);
		return format.format(date);
	}
	
	@Deprecated
	public static String dateFormat(String dateString, String dateSeparator) {
		return dateFormat(dateString, dateSeparator, true);
	}
	
	@Deprecated
	public static String dateFormat(String dateString, String dateSeparator, boolean fullYear) {
		return dateFormat(dateString, dateSeparator, fullYear, false);
	}
	
	@Deprecated
	public static String dateFormat(String dateString, String dateSeparator, boolean fullYear, boolean hasTime) {
		// The whole trimmed string must match. The year has four or two digits, the month 1-12 and
		// the day 1-31, each separated by at most one non-digit. Hour, minute and second groups
		// may match empty.
		String patternString = 
			"(\\d{4}|\\d{2})" +
			"[^\\d]?" + 
			"(1[0-2]|0?[1-9])" + 
			"[^\\d]?" + 
			"(3[0-1]|[1-2][0-9]|0?[1-9])" +
			"[\\s]?" + 
			"([1-5][0-9]|0?[0-9]|)" + 
			"[^\\d]?" + 
			"([1-5][0-9]|0?[0-9]|)" + 
			"[^\\d]?" + 
			"([1-5][0-9]|0?[0-9]|)";
		
		Pattern pattern = Pattern.compile(patternString);
		Matcher matcher = pattern.matcher(dateString.trim());
		String retVal = "";

		// A non-matching string yields an empty result rather than an exception.
		if (!matcher.matches()) {
			return retVal;
		}
		
		retVal = String.format("%s%s%s%s%s", 
					(!fullYear && matcher.group(1).length() >= 4) ? CcStringUtils.substr(matcher.group(1), 2, 2) : matcher.group(1), 
					dateSeparator, 
					CcStringUtils.padString(matcher.group(2), "0", 2),
					dateSeparator, 
					CcStringUtils.padString(matcher.group(3), "0", 2) );
		
		if (hasTime) {
			String hour = matcher.group(4);
			String min = matcher.group(5);
			String sec = matcher.group(6);
			
			// All three time parts are needed; if any is missing, only the date part is returned.
			if (hour.equals("") || min.equals("") || sec.equals("")) {
				return retVal;
			}
			
			retVal += " " +
			CcStringUtils.padString(hour, "0", 2) + ":" +
			CcStringUtils.padString(min, "0", 2) + ":" +
			CcStringUtils.padString(sec, "0", 2);
		}
		
		return retVal;
	}

	@Deprecated
	public static String timeFormat(long milliSeconds) {
		long hours = milliSeconds / (60 * 60 * 1000) % 24;
        long minutes = milliSeconds / (60 * 1000) % 60;
        long seconds = milliSeconds / 1000 % 60;
        return String.format("%02d:%02d:%02d", hours, minutes, seconds);
	}
	
	@Deprecated
	public static String timeAgoFormat(long milliSeconds) {
		long years = milliSeconds / YEAR; 
        String time;
		if(years > 0){
			time = String.format("%d년 전", years);
		}
		else{
			long months = milliSeconds / MONTH % 12;
			if(months > 0){
				time = String.format("%d개월 전", months);
			}
			else{
				long days = (long) (milliSeconds / DAY % 30.416666F);
				if(days > 0){
					time = String.format("%d일 전", days);
				}
				else{
					long hours = milliSeconds / HOUR % 24;
					if(hours > 0){
						time = String.format("%d시간 전", hours);
					}
					else{
						long minutes = milliSeconds / MIN % 60;
						if(minutes > 0){
							time = String.format("%d분 전", minutes);
						}
						else{
							long seconds = milliSeconds / SEC % 60;
							if(seconds > 0){
								time = String.format("%d초 전", seconds);
							}
							else{
								time = "지금";
							}
						}
					}
				}
			}
		}
		return time;
	}

    public static String humanReadableFileSize(long bytes) {
        String s;
        if (bytes < 1024) {
            s = bytes + " B";
        } else {
            // exp is the whole power of 1024, and "KMGTPE" is indexed from exp 1. For example,
            // 1536 gives exp 1 and "1.50 KB", while 1,048,576 gives "1.00 MB".
            int exp = (int) (Math.log(bytes) / Math.log(1024));
            String pre = ("" + "KMGTPE".charAt(exp-1));
            s = String.format("%.2f %sB", bytes / Math.pow(1024, exp), pre);
        }
        return s;
    }

    /**
     * Null, empty and unparseable input all return 0 after logging, so 0 cannot tell bad input
     * from a real zero.
     */
    public static int parseInt(String str){
		int retValue = 0;
		if(str != null && !str.equals("")){
			try {
				retValue = Integer.parseInt(str);
			} catch (Exception e) {
				CcLog.printStackTrace(e);
			}
		}
		return retValue;
    }
	
	public static long parseLong(String str) {
		long retValue = 0;
		if(str != null && !str.equals("")){
			try {
				retValue = Long.parseLong(str);
			} catch (Exception e) {
				CcLog.printStackTrace(e);
			}
		}
		return retValue;
	}

	public static float parseFloat(String str) {
		float retValue = 0;
		if(str != null && !str.equals("")){
			try {
				retValue = Float.parseFloat(str);
			} catch (Exception e) {
				CcLog.printStackTrace(e);
			}
		}
		return retValue;
	}
}
