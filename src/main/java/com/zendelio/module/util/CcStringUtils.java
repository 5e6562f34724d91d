package com.zendelio.module.util;

import android.support.annotation.NonNull;

import com.zendelio.module.app.CcLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

public class CcStringUtils {

    public static final int CHAR_TYPE_KOR = 0;
    public static final int CHAR_TYPE_ENG = 1;
    public static final int CHAR_TYPE_NUM = 2;
    public static final int CHAR_TYPE_ETC = 3;

    // ====================================================================
    // Private Menu
    // --------------------------------------------------------------------

    private static void log(String message) {
        CcLog.printCodeLine(CcLog.Type.W, message);
    }

    private static boolean indexOutOfRange(String str, int index) {
        // index == length counts as in range, so an end position just past the last character is
        // allowed.
        return (index < 0) || (str.length() < index);
    }

    // ====================================================================
    // Compare & Compute Menu
    // --------------------------------------------------------------------

    /**
     * trim
     * @param str : 문자열
     * @return
     */
    public static String trim(String str) {
        // Only leading and trailing whitespace, including line breaks, is stripped.
        return str.replaceAll("^[\\r\\n\\s]*|[\\r\\n\\s]*$", "");
    }

    /**
     * 중복 공백 trim
     * @param str : 문자열
     * @return
     */
    public static String trimSpace(String str) {
        // Collapses only runs of spaces: "a   b" becomes "a b". Tabs are left alone.
        return str.replaceAll(" +", " ");
    }

    /**
     * empty or null
     * @param str1 : 문자열1
     * @return
     */
    public static boolean isEmpty(String str1) {
        return str1 == null || str1.equals("");
    }

    /**
     * has
     * @param str1 : 문자열1
     * @return
     */
    public static boolean has(String str1) {
        return str1 != null && !str1.equals("");
    }

    // ====================================================================
    // String Builder Menu
    // --------------------------------------------------------------------

    /**
     * 문자열 시작 인덱스 지정.
     * @param str : 문자열
     * @param startIndex : 문자열 시작 인덱스.
     * @return String : 참조하고자 하는 인덱스에 위치한 문자열.
     */
    public static String substr(String str, int startIndex) {
        return substr(str, startIndex, str.length());
    }

    /**
     * 문자열 시작 인덱스 지정하고 길이 지정.
     * @param str : 문자열
     * @param startIndex : 문자열 시작 인덱스.
     * @param length : 문자열의 길이.
     * @return String : 참조하고자 하는 인덱스에 위치한 문자열.
     */
    @NonNull
    public static String substr(String str, int startIndex, int length) {
        // substr("abcdef", -2) gives "ef", substr("abcdef", 1, 3) gives "bcd" and substr("abcdef",
        // 1, -1) gives "bcde". The end must not fall before the start, or substring throws.
        int fullLength = str.length();

        // 음수 형태면 뒤에서 부터 계산함(인덱스 기준 0)
        if (startIndex < 0) {
            startIndex = fullLength + startIndex;
        }

        if (startIndex < 0) {
            // 원본 length 보다 index 값이 음수가 크면 index 0 지점으로 (정상 동작)
            startIndex = 0;
        } else if (startIndex > fullLength) {
            // 원본 길이보다 index 값이 크면 length 지점으로
            startIndex = fullLength;
        }

        // 마지막 index
        int endIndex;
        // A non-negative length counts from startIndex. A negative one is measured from the end of
        // the whole string, not from startIndex.
        if (length >= 0) {
            // 마지막 index
            endIndex = startIndex + length;
        } else {
            // 음수 형태면 뒤에서 부터 계산함(뒤에서부터 index 기준 0)
            endIndex = fullLength + length;
        }

        if (endIndex < 0) {
            // 원본 length 보다 index 값이 음수가 크면 index 0 지점으로 (정상 동작)
            endIndex = 0;
        } else if (endIndex > fullLength) {
            // 음수 형태가 아닌 원본 길이보다 index 값이 크면 length 지점으로 (정상 동작)
            endIndex = fullLength;
        }

        return str.substring(startIndex, endIndex);
    }

    /**
     * ignore case contains
     * @param str : 문자열
     * @param contains : contains
     * @return
     */
    public static boolean containsIgnoreCase(String str, String contains) {
        return str.toLowerCase().contains(contains.toLowerCase());
    }

    /**
     * str의 문자열 안에 substr가 몇개 있는지 체크
     * @param str : 문자열
     * @param substr : 검색문자열
     * @return int : 개수.
     */
    public static int getStringCount(String str, String substr) {
        // Counts non-overlapping matches: "aaaa" with "aa" gives 2.
        int cnt = 0;
        int fromIndex = 0;
        while (true) {
            int index = str.indexOf(substr, fromIndex);
            if (index < 0) {
                break;
            }
            cnt++;
            fromIndex = index + substr.length();
        }

        return cnt;
    }

    @NonNull
    public static String[] split(String str, String separator) {
        return CcArrayUtils.split(str, separator).toArray(new String[]{});
    }

    @NonNull
    public static String join(String[] array, String separator) {
        return CcArrayUtils.join(new ArrayList<String>(Arrays.asList(array)), separator);
    }

    public static int indexOf(String str, String substr) {
        return indexOf(str, substr, 1);
    }

    /**
     * setIndex 번째로 나오는 substr의 위치. 음수면 뒤에서부터 센다.
     * 찾지 못하면 -1.
     */
    public static int indexOf(String str, String substr, int setIndex) {
        // setIndex 1 is the first occurrence and -1 the last. For "a.b.c" with ".", -1 becomes 2
        // and returns 3. A setIndex of 0 returns -1.
        int resultIndex = -1;
        if (setIndex < 0) {
            setIndex += 1 + getStringCount(str, substr);
        }

        for (int i = 0, fromIndex = 0, index = -1; i < setIndex; i++) {
            index = str.indexOf(substr, fromIndex);
            if (index == -1) {
                return -1;
            }

            resultIndex = index;

            // 다음 서치를 위한 세팅.
            fromIndex = index + 1;
        }

        return resultIndex;
    }

    /**
     * replaceFirst 대용으로 새로운 비 정규식 replace 구현에 필요.
     * replaceFirst (regex, replace) 기능은 regex를 사용하기 때문에, 정규식 기법을 잘 모름 [, ( 딱 지정했을 시에는 에러가 남.
     * replace(target, replace) 기능은 replaceAll 처럼 작동함.
     * @param str : 원본 문자열
     * @param target : 이런 문자열을
     * @param replace : 저런 문자열로 바꾸겠죠.
     * @return
     */
    @NonNull
    public static String replaceOnce(String str, String target, String replace) {
        return replace(str, target, replace, 1);
    }

    /**
     * count 개수만큼 target을 replace로 바꾼다. 음수면 뒤에서부터 바꾼다.
     */
    @NonNull
    public static String replace(String str, String target, String replace, int count) {
        // Null or empty input returns "", never null.
        if (isEmpty(str)) {
            log("str is empty");
            return "";
        }

        if (target == null || replace == null) {
            log("target == null || replacement == null");
            return str;
        }

        StringBuffer buffer = new StringBuffer(str.length());
        // A positive count replaces from the left, a negative one from the right, and 0 returns
        // str unchanged. replace("a-b-c", "-", "+", -1) gives "a-b+c".
        if (count > 0) {
            int index;
            while (true) {
                index = str.indexOf(target);
                if (index != -1) {
                    buffer.append(str.substring(0, index));
                    buffer.append(replace);

                    // The consumed prefix is dropped, so a replacement that contains target is
                    // never matched again.
                    str = str.substring(index + target.length());
                } else {
                    buffer.append(str);
                    break;
                }

                if (--count == 0) {
                    buffer.append(str);
                    break;
                }
            }
        } else if (count < 0) {
            for (int lastIndex; count != 0; count++) {
                lastIndex = str.lastIndexOf(target);
                if (lastIndex == -1) {
                    break;
                }

                // The result is built right to left by inserting at position 0.
                buffer.insert(0, str.substring(lastIndex + target.length()));
                buffer.insert(0, replace);

                str = str.substring(0, lastIndex);
            }

            buffer.insert(0, str);
        } else {
            return str;
        }

        return buffer.toString();
    }

    @NonNull
    public static String replaceAll(String str, String target, String replace) {
        if (isEmpty(str)) {
            log("str is empty");
            return "";
        }

        if (target == null || replace == null) {
            log("target == null || replacement == null");
            return str;
        }

        // String.replace is literal, so regex metacharacters in target need no escaping.
        return str.replace(target, replace);
    }

    /**
     * Index 범위의 문자를 변환한다.
     * @param str
     * @param replace
     * @param startIndex
     * @return
     */
    @NonNull
    public static String replaceIndex(String str, String replace, int startIndex) {
        return replaceIndex(str, replace, startIndex, startIndex);
    }

    @NonNull
    public static String replaceIndex(String str, String replace, int startIndex, int endIndex) {
        // Out-of-range indexes are only logged. substr clamps them below.
        if (indexOutOfRange(str, startIndex) || indexOutOfRange(str, endIndex+1)) {
            log("str index out of range");
        }

        // replaceIndex("abcde", "X", 1, 2) gives "a" + "X" + "de" = "aXde". Both indexes are
        // inclusive.
        return substr(str, 0, startIndex) + replace + substr(str, endIndex+1);
    }

    /**
     * 문자열 제거.
     * @param str : 문자열
     * @param target : 타겟
     * @return
     */
    public static String remove(String str, String target) {
        return replaceAll(str, target, "");
    }

    /**
     * 문자열 구분 함수.
     * @param str : 문자열.
     * @param separator : 구분자.
     * @param size : 구분하고자 하는 문자열의 길이.
     * @return : 구분자 넣은 문자열을 리턴.
     */
    public static String separate(String str, String separator, int size) {
        // A size of 0 returns str unchanged, because the loop step would otherwise never advance.
        if (size == 0) {
            log("size == 0");
        } else {
            StringBuffer buffer = new StringBuffer();

            int stringCount = str.length();
            for (int index = 0; index < stringCount; index+=size) {
                // The last chunk takes the remainder: "1234567", "-", 3 gives "123-456-7".
                int subSize = index+size <= stringCount ? size : stringCount%size;

                buffer.append(index != 0 ? separator : "");
                buffer.append(str.substring(index, index+subSize));
            }

            str = buffer.toString();
        }

        return str;
    }

    /**
     * 문자열 구분 함수.
     * @param str : 문자열.
     * @param separator : 구분자.
     * @param sizes : 구분하고자 하는 문자열의 길이.
     * @return : 구분자 넣은 문자열을 리턴.
     */
    public static String separate(String str, String separator, int... sizes) {
        StringBuffer buffer = new StringBuffer();

        int startIndex = 0;
        int stringCount = str.length();

        for (int size : sizes) {
            if (startIndex < stringCount) {
                // This is an end index, clamped to the string length.
                int subSize = startIndex+size <= stringCount ? startIndex+size : stringCount;

                buffer.append(startIndex != 0 ? separator : "");
                buffer.append(str.substring(startIndex, subSize));
            }

            startIndex += size;
        }

        // Characters beyond the sizes are appended as one last group: "01012345678", "-", 3, 4
        // gives "010-1234-5678".
        if (startIndex < stringCount) {
            buffer.append(startIndex == 0 ? "" : separator);
            buffer.append(str.substring(startIndex));
        }

        str = buffer.toString();

        return str;
    }

    public static String cutString(String str, int index) {
        return substr(str, 0, index);
    }

    public static String cutString(String str, String substr) {
        return cutString(str, substr, 1);
    }

    public static String cutString(String str, String substr, boolean before) {
        return cutString(str, substr, 1, before);
    }

    public static String cutString(String str, String substr, int setIndex) {
        return cutString(str, substr, setIndex, true);
    }

    /**
     * 문자열기준 문자열 자르기
     * @param str : 문자열.
     * @param substr : 문자열 기준.
     * @param setIndex : 문자열 자를 시작 위치
     * @param before : true(문자열 기준으로, 이전 문자열 반환), false(문자열 기준으로, 다음 문자열 반환)
     * @return
     */
    public static String cutString(String str, String substr, int setIndex, boolean before) {
        int index = indexOf(str, substr, setIndex);
        // If substr is not found, str is returned unchanged.
        if (index >= 0) {
            str = before ? substr(str, 0, index) : substr(str, index+substr.length(), str.length());
        }

        return str;
    }

    public static String padString(String str, String alpha, int length) {
        return padString(str, alpha, length, true);
    }

    public static String padString(String str, String alpha, int length, boolean before) {
        int strLen = str.length();

        // Strings already at or above length are returned unchanged. padString("7", "0", 3) gives
        // "007".
        if( strLen < length ) {
            int gap = length - strLen;
            StringBuffer buffer = new StringBuffer();

            for( int index = 0; index < gap; index++ ){
                buffer.append(alpha);
            }

            if( before ) {
                str = buffer.toString() + str;
            }
            else {
                str = str + buffer.toString();
            }
        }

        return str;
    }

    /**
     * 모두 가리기
     * @param str : 대상 문자열.
     * @return
     */
    public static String maskString(String str) {
        // "abc" becomes "***".
        return padString("", "*", str.length());
    }

    /**
     * 일부분만 가리기
     * @param str : 대상 문자열.
     * @param start : 가리기 시작 인덱스.
     * @param end : 가리기 끝 인덱스.
     * @return
     */
    public static String maskString(String str, int start, int end) {
        // end is inclusive: maskString("abcdef", 1, 3) gives "a***ef".
        for (int i = start; i <= end; i++) {
            str = replaceIndex(str, "*", i);
        }

        return str;
    }

    /**
     * 특정 Index의 문자를 * 표시로 변경
     * @param str : 문자열
     * @param target : 대상 Index
     * @return 변경된 문자열
     */
    public static String maskStringIndex(String str, int... target) {
        for (int index : target) {
            str = replaceIndex(str, "*", index);
        }

        return str;
    }

    /**
     * String을 HashMap으로.
     * @param str : mapping format 형식으로 작성된 String.
     * @param elementSeparator : 아이템 구분자
     * @param valueSeparator : 벨류 구분자
     * @return
     */
    @NonNull
    public static HashMap toHashMap(String str, String elementSeparator, String valueSeparator) {
        HashMap hashMap = new HashMap();

        //배열 나누기.
        String[] strElements = split(str, elementSeparator);

        for (String element : strElements) {
            String[] values = split(element, valueSeparator);
            // Only elements with exactly two parts are kept. A repeated key overwrites the earlier
            // value.
            if (values.length == 2) {
                hashMap.put(values[0], values[1]);
            }
            else {
                log("keyValue length is not match" + values.length);
            }
        }

        return hashMap;
    }

    /**
     * 특수문자 제거
     * @param str : 문자열.
     * @return
     */
    public static String stripSpecialCharacter(String str) {
        return stripSpecialCharacter(str, "");
    }

    public static String stripSpecialCharacter(String str, String replace) {
        // Each entry is a regex passed to replaceAll, so metacharacters are escaped. replace is a
        // replacement string, so '$' and '\' in it are special.
        String[] match = {
                "`", "~", "!", "@", "#", "%", "&", "-", "_", "=",
                "<", ">", ";", ":", "'", "\"", ",", "/",
                "\\\\", "\\$", "\\^", "\\(", "\\)", "\\[", "\\]", "\\{", "\\}", "\\*", "\\+", "\\?", "\\.", "\\|"
        };

        for (int i = 0; i < match.length; i++) {
            str = str.replaceAll(match[i], replace);
        }

        return str;
    }

    /**
     * 정규식 기법을 사용할 경우 특수문자를 replace 시킨다.
     * @param str : 문자열
     * @return
     */
    public static String regExpSpecialCharacter(String str) {
        // Backslashes must be doubled first. Otherwise the backslashes added by the later steps
        // would be doubled again. *, +, ?, . and | are escaped by wrapping them in a character
        // class.
        return str.replaceAll("\\\\", "\\\\\\\\")
                .replaceAll("\\$", "\\\\\\$")
                .replaceAll("\\^", "\\\\\\^")
                .replaceAll("\\(", "\\\\\\(")
                .replaceAll("\\)", "\\\\\\)")
                .replaceAll("\\[", "\\\\\\[")
                .replaceAll("\\]", "\\\\\\]")
                .replaceAll("\\{", "\\\\\\{")
                .replaceAll("\\}", "\\\\\\}")
                .replaceAll("[*]", "[*]")
                .replaceAll("[+]", "[+]")
                .replaceAll("[?]", "[?]")
                .replaceAll("[.]", "[.]")
                .replaceAll("[|]", "[|]");
    }

    /**
     * 문자열 맨첫글자가 어떤 타입인지 리턴한다.
     * @param str 문자열
     * @return
     */
    public static int getCharacterType(String str) {
        int strLen = str.length();
        if (strLen != 0) {
            char tmp = str.charAt(0);
            // Covers the precomposed syllables 가 to 힣 and the compatibility jamo from ㄱ to U+318E.
            if (('가' <= tmp && tmp <= '힣') || ('ㄱ' <= tmp && tmp <= '\u318e')) {
                return CHAR_TYPE_KOR;
            }
            if (('a' <= tmp && tmp <= 'z') || ('A' <= tmp && tmp <= 'Z')) {
                return CHAR_TYPE_ENG;
            }
            // ASCII '0' to '9' only. Other digit scripts fall into CHAR_TYPE_ETC.
            if (0x30 <= tmp && tmp <= 0x39) {
                return CHAR_TYPE_NUM;
            }
        }

        return CHAR_TYPE_ETC;
    }

    /**
     * 첫 글자의 인덱스 문자 (한글 음절이면 초성, 그 외는 대문자).
     */
    public static String getIndexer(String str) {
        char[] chArr = {
                'ㄱ', 'ㄲ', 'ㄴ', 'ㄷ', 'ㄸ', 'ㄹ', 'ㅁ', 'ㅂ', 'ㅃ', 'ㅅ',
                'ㅆ', 'ㅇ', 'ㅈ', 'ㅉ', 'ㅊ', 'ㅋ', 'ㅌ', 'ㅍ', 'ㅎ'};

        String indexer;
        if (str == null || str.equals("")) {
            indexer = "";
        } else {
            char first_llit = str.charAt(0);

            // Every initial consonant spans 21 × 28 = 588 syllables. For '나', 0xB098 - 0xAC00 =
            // 1176, and 1176 / 588 = 2, which gives 'ㄴ'.
            if (first_llit >= 0xAC00 && first_llit <= 0xD7A3) {
                int uniVal = first_llit - 0xAC00;
                uniVal = (uniVal - uniVal % 28) / 28 / 21;

                indexer = String.valueOf(chArr[uniVal]);
            }
            else {
                // Anything else is upper-cased, so "apple" gives "A".
                indexer = String.valueOf(first_llit).toUpperCase();
            }
        }

        return indexer;
    }

}
