/*
 * Checks strings against fixed regular expressions and rewrites text by stripping tags or masking
 * listed words. Every check but hasNoSpace needs the whole string to match. The phone checks count
 * hyphens to choose a dashed or undashed pattern, and filterText hands each match to maskWord.
 */
package com.zendelio.module.util;

import android.util.Patterns;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CcRegexpUtils {

    public static boolean isEmail(String email) {
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /** 정수 판별 */
    public static boolean isNumber(String number) {
        return isNumber(number, false, false);
    }

    /** 음수와 소수점 판별 */
    public static boolean isNumber(String number, boolean isMinus, boolean isDecimal) {
        // With both flags, "-1.5" and "12" match but "1." does not, since a dot needs digits after
        // it.
        return Pattern.matches((isMinus ? "\\-?" : "") + "\\d+" + (isDecimal ? "(\\.\\d+)?" : ""), number);
    }

    /** 알파벳인지 */
    public static boolean isAlphabet(String alphabet) {
        return Pattern.matches("[a-zA-Z]", alphabet);
    }

    /** 소문자 알파벳 인지 */
    public static boolean isLowercaseAlphabet(String lowercaseAlphabet) {
        return Pattern.matches("[a-z]", lowercaseAlphabet);
    }

    /** 대문자 알파벳 인지 */
    public static boolean isUpperAlphabet(String upperAlphabet) {
        return Pattern.matches("[A-Z]", upperAlphabet);
    }

    /** 워드인지 */
    public static boolean isWord(String word) {
        return Pattern.matches("\\w+", word);
    }

    /** 한글인지 */
    public static boolean isKorean(String kor) {
        return Pattern.matches("[ㄱ-힣]+", kor);
    }

    /** 특수문자 제외 */
    public static boolean hasNoSymbol(String text) {
        return Pattern.matches("[\\wㄱ-힣]+", text);
    }

    /** 공백 제외 */
    public static boolean hasNoSpace(String text) {
        // Only the ASCII space is checked, so tabs and line breaks pass.
        return !text.contains(" ");
    }

    private static boolean isSignedNumber(String number) {
        Matcher matcher = Pattern.compile("\\-").matcher(number);

        int signedCount = 0;
        while (matcher.find()) {
            signedCount++;
        }

        // Exactly two hyphens picks the dashed pattern: "02-123-4567" gives true and "0212345678"
        // false, while one hyphen gives false, so that input then meets the undashed pattern and
        // fails.
        return signedCount == 2;
    }

    /** 유선전화번호 */
    public static boolean isPhone(String number) {
        return isPhone(number, isSignedNumber(number));
    }

    /** 유선전화번호 */
    public static boolean isPhone(String number, boolean hasSign) {
        return Pattern.matches("\\d{2,3}" + (hasSign ? "-": "")  + "\\d{3,4}" + (hasSign ? "-": "") + "\\d{4}", number);
    }

    /** 휴대전화번호 */
    public static boolean isCellularPhone(String number) {
        return isCellularPhone(number, isSignedNumber(number));
    }

    /** 휴대전화번호 */
    public static boolean isCellularPhone(String number, boolean hasSign) {
        // Accepts 010, 011 and 016 to 019, then 3 or 4 digits and 4 digits, e.g. "010-1234-5678".
        return Pattern.matches("^01(0|1|[6-9])" + (hasSign ? "-": "")  + "(\\d{3}|\\d{4})" + (hasSign ? "-": "") + "\\d{4}$", number);
    }

    /** URL 판별 with http:// */
    public static boolean isUrl(String url) {
        return Pattern.matches("(http|https|ftp)://[^\\s^\\.]+(\\.[^\\s^\\.]+)*", url);
    }

    /** html태그 제거용 */
    public static String stripHTML(String html) {
        // The reluctant match removes each '<' through the nearest '>', and \s lets a tag span
        // line breaks.
        return Pattern.compile("<(?:.|\\s)*?>").matcher(html).replaceAll("");
    }

    /** 욕설 필터링 */
    public static String filterText(String text, String... words) {
        // Words join as unescaped regex alternatives matched ignoring case; "Bad day" with "bad"
        // becomes "B** day", keeping the matched first char.
        Matcher matcher = Pattern.compile(CcStringUtils.join(words, "|"), Pattern.CASE_INSENSITIVE).matcher(text);
        StringBuffer buffer = new StringBuffer();

        while (matcher.find()) {
            matcher.appendReplacement(buffer, maskWord(matcher.group()));
        }

        matcher.appendTail(buffer);

        return buffer.toString();
    }

    /** 욕설 필터링 : word to replace */
    public static String maskWord(String word) {
        // Keeps the first char and puts '*' for each other char: "word" gives "w***".
        StringBuffer buffer = new StringBuffer();
        char[] chars = word.toCharArray();

        for (int i = 0; i < chars.length; i++) {
            if (i > 0) {
                buffer.append("*");
            }
            else {
                buffer.append(chars[i]);
            }
        }
        return buffer.toString();
    }

}
