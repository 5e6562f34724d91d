/*
 * Logs to android.util.Log only when CcAppUtils.isDebug() is true, under the base tag "ModuleLog"
 * or "ModuleLog-" plus a class name or custom tag. Every public entry point funnels through the
 * private write overloads into log, which applies the debug gate and converts a null message to
 * "null". Multi-line output (argument lists, stack traces, pretty-printed JSON) is emitted one log
 * call per line. Each line carries a box-drawing prefix so the group reads as one block. JSON is
 * parsed with org.json and rebuilt recursively into indented lines.
 */
package com.zendelio.module.app;

import android.util.Log;

import com.zendelio.module.util.CcAppUtils;

import java.util.ArrayList;
import java.util.Iterator;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CcLog {
    public static final String TAG = "ModuleLog";
    public static final String SEPARATOR = "-";
    /**
     * Maps one-to-one onto the android.util.Log levels; A goes to Log.wtf.
     */
    public enum Type {
        V, D, I, W, E, A
    }

    private static String convNull(String s) {
        return s == null ? "null" : s;
    }

    /**
     * The debug check comes first, so no level produces output in non-debug builds.
     */
    private static void log(Type type, String tag, String msg) {
        if (!CcAppUtils.isDebug()) return;

        msg = convNull(msg);
        switch (type) {
            case V: Log.v(tag, msg); break;
            case D: Log.d(tag, msg); break;
            case I: Log.i(tag, msg); break;
            case W: Log.w(tag, msg); break;
            case E: Log.e(tag, msg); break;
            case A: Log.wtf(tag, msg); break;
        }
    }

    /**
     * Holds fully qualified class names of senders to silence. Only the sender-based overloads
     * check it; the plain, tag, format, array and stack-trace calls log regardless.
     */
    static ArrayList mDisableClass = new ArrayList();

    /**
     * Skips the add if the sender's class name is already listed, so each class appears at most
     * once.
     */
    public static void disable(Object o) {
        for ( String clazzType : (ArrayList<String>)mDisableClass )
            if ( clazzType.equals(o.getClass().getName()) ) return;

        mDisableClass.add(o.getClass().getName());
    }

    private static void write(Type type, String msg) {
        log(type, TAG, msg);
    }

    public static void v(String msg) { write(Type.V, msg); }
    public static void d(String msg) { write(Type.D, msg); }
    public static void i(String msg) { write(Type.I, msg); }
    public static void w(String msg) { write(Type.W, msg); }
    public static void e(String msg) { write(Type.E, msg); }

    /**
     * Uses the sender's simple class name as the tag suffix, e.g. a sender of class
     * com.a.MainActivity logs under "ModuleLog-MainActivity".
     */
    private static void write(Type type, Object sender, String msg) {
        for ( String clazzType : (ArrayList<String>)mDisableClass )
            if ( clazzType.equals(sender.getClass().getName()) ) return;

        log(type, TAG + SEPARATOR + sender.getClass().getSimpleName(), msg);
    }
    public static void v(Object sender, String msg) { write(Type.V, sender, msg); }
    public static void d(Object sender, String msg) { write(Type.D, sender, msg); }
    public static void i(Object sender, String msg) { write(Type.I, sender, msg); }
    public static void w(Object sender, String msg) { write(Type.W, sender, msg); }
    public static void e(Object sender, String msg) { write(Type.E, sender, msg); }

    /**
     * A String first argument binds here rather than to the Object sender overload, because String
     * is the more specific type. A string is therefore treated as a tag and never checked against
     * the disable list.
     */
    private static void write(Type type, String tag, String msg) {
        log(type, TAG + SEPARATOR + tag, msg);
    }
    public static void v(String tag, String msg) { write(Type.V, tag, msg); }
    public static void d(String tag, String msg) { write(Type.D, tag, msg); }
    public static void i(String tag, String msg) { write(Type.I, tag, msg); }
    public static void w(String tag, String msg) { write(Type.W, tag, msg); }
    public static void e(String tag, String msg) { write(Type.E, tag, msg); }

    public static void format(String format, Object... args) {
        format(Type.D, format, args);
    }

    public static void format(Type type, String format, Object... args) {
        write(type, String.format(format, args));
    }

    public static void array(Object... args) {
        array(Type.D, args);
    }

    /**
     * Each element becomes its own log line, with null elements printed as "null" and a position
     * prefix from getListPrefix.
     */
    public static void array(Type type, Object... args) {
        int size = args.length;
        for ( int i = 0; i < size; i++ ) {
            write(type, getListPrefix(i, size) + (args[i] != null ? args[i].toString() : "null"));
        }
    }

    public static void array(Type type, String tag, Object... args) {
        int size = args.length;
        for ( int i = 0; i < size; i++ ) {
            write(type, tag, getListPrefix(i, size) + (args[i] != null ? args[i].toString() : "null"));
        }
    }

    /**
     * The first line gets "┌ ", the last "└ " and the rest "│ ". The empty string applies only to
     * index 0 with size 0. For three lines the prefixes are "┌ ", "│ ", "└ ".
     */
    private static String getListPrefix(int idx, int size) {
        return idx == 0 && size == 0 ? "" :
               idx == 0 ? "┌ " :
               idx == size - 1 ? "└ " :
               "│ ";
    }

    /**
     * Skips the first three stack entries, which cover the stack-walking calls themselves. It then
     * drops every frame whose text starts with CcLog's class name, so the list begins at the
     * caller.
     */
    public static ArrayList<String> getStackTrace() {
        StackTraceElement[] stackTraces = Thread.currentThread().getStackTrace();
        ArrayList<String> res = new ArrayList<>();
        int size = stackTraces.length;
        for ( int i = 3; i < size; i++ ) {
            if ( stackTraces[i].toString().startsWith(CcLog.class.getName()) ) continue;
            res.add("at " + stackTraces[i].toString());
        }
        return res;
    }

    /**
     * The first entry is the exception's toString. Each frame follows as an "at ..." line, like a
     * standard stack trace.
     */
    public static ArrayList getStackTrace(Exception e) {
        StackTraceElement[] stackTraces = e.getStackTrace();
        ArrayList res = new ArrayList();
        res.add(e.toString());
        int size = stackTraces.length;
        for ( int i = 0; i < size; i++ ) {
            res.add("at " + stackTraces[i].toString());
        }
        return res;
    }

    public static ArrayList getStackTrace(Error e) {
        StackTraceElement[] stackTraces = e.getStackTrace();
        ArrayList res = new ArrayList();
        res.add(e.toString());
        int size = stackTraces.length;
        for ( int i = 0; i < size; i++ ) {
            res.add("at " + stackTraces[i].toString());
        }
        return res;
    }

    public static void printStackTrace() {
        printStackTrace(Type.D);
    }

    public static void printStackTrace(Type type) {
        array(type, getStackTrace().toArray());
    }

    /**
     * Exceptions and errors default to the W level; the current-thread trace defaults to D.
     */
    public static void printStackTrace(Exception e) {
        printStackTrace(Type.W, e);
    }

    public static void printStackTrace(Type type, Exception e) {
        array(type, getStackTrace(e).toArray());
    }

    public static void printStackTrace(Error e) {
        printStackTrace(Type.W, e);
    }

    public static void printStackTrace(Type type, Error e) {
        array(type, getStackTrace(e).toArray());
    }

    public static void printCodeLine(String title) {
        printCodeLine(Type.I, title);
    }

    public static void printCodeLine(Type type, String title) {
        write(type, title + "\n" + getCodeLine());
    }

    /**
     * Returns the first frame, past the first three, that belongs to the app's package. Printing
     * this gives the calling line. The result is empty in non-debug builds or when no frame
     * matches.
     */
    public static String getCodeLine() {
        if (!CcAppUtils.isDebug()) return "";
        StackTraceElement[] stackTraces = Thread.currentThread().getStackTrace();
        int size = stackTraces.length;
        for ( int i = 3; i < size; i++ ) {
            String trace = stackTraces[i].toString();
            if ( trace.startsWith(CcAppUtils.getPackageName()) ) {
                return "at " + trace;
            }
        }
        return "";
    }

    /**
     * Uses commons-lang3 reflection to list the object's fields, one per line, logged at D under
     * the base tag.
     */
    public static void printToString(Object o) {
        d(ToStringBuilder.reflectionToString(o, ToStringStyle.MULTI_LINE_STYLE));
    }

    private static String getTraceClassName(String raw) {
        String res = raw.substring(0, raw.lastIndexOf("("));
        return res.substring(0, res.lastIndexOf("."));
    }

    public static void printCurrentThread() {
        Thread t = Thread.currentThread();
        format("%s (%d)", t.getName(), t.getId());
    }

    public static void printJson(String json) {
        ArrayList<String> list = getJsonList(json);
        int size = list.size();
        for ( int i = 0; i < size; i++ ) {
            d(getListPrefix(i, size) + list.get(i));
        }
    }

    /**
     * Input that is not wrapped in {} or [] after trimming produces an empty list. A parse failure
     * is logged as a warning stack trace and leaves the list as far as it got.
     */
    public static ArrayList<String> getJsonList(String json) {
        String str = json.trim();
        ArrayList<String> list = new ArrayList<String>();
        try {
            if (str.startsWith("{") && str.endsWith("}")) {
                JSONObject obj = new JSONObject(json);
                list.addAll(getJsonObjectList(obj, 0, null, false));
            }
            else if (str.startsWith("[") && str.endsWith("]")) {
                JSONArray arr = new JSONArray(json);
                list.addAll(getJsonArrayList(arr, 0, null, false));
            }
        }
        catch (JSONException e) { printStackTrace(e); }
        return list;
    }

    /**
     * Writes the opening brace line, then one line per primitive member, recursing one level
     * deeper for nested objects and arrays, then the closing brace. Every member except the last
     * ends with a comma, and so does the closing brace when hasNext is set. For {"a":1,"b":[2]}
     * this gives {, then   "a":1,, then   "b":[, then     (0):2, then   ], then }.
     */
    private static ArrayList<String> getJsonObjectList(JSONObject obj, int depth, Object key, boolean hasNext) {
        ArrayList<String> list = new ArrayList<String>();
        try {
            list.add(String.format("%s%s{", getJsonIndent(depth), getJsonKey(key)));
            Iterator<String> keys = obj.keys();
            int l = obj.length();
            int index = 0;
            while (keys.hasNext()) {
                boolean hasN = index != l - 1;
                String k = keys.next();
                Object o = obj.get(k);
                if (o instanceof JSONArray) {
                    list.addAll(getJsonArrayList((JSONArray) o, depth + 1, k, hasN));
                }
                else if (o instanceof JSONObject) {
                    list.addAll(getJsonObjectList((JSONObject) o, depth + 1, k, hasN));
                }
                else {
                    // Strings are wrapped in double quotes. Other values use toString, so numbers,
                    // booleans and JSONObject.NULL print bare.
                    list.add(String.format("%s%s%s%s", getJsonIndent(depth + 1), getJsonKey(k), o instanceof String ? "\"" + (String) o + "\"" : o.toString(), hasN ? "," : ""));
                }
                index++;
            }

            list.add(String.format("%s}%s", getJsonIndent(depth), hasNext ? "," : ""));
        }
        catch (JSONException e) { printStackTrace(e); }
        return list;
    }

    /**
     * Same layout as objects, but each element is labelled with its index through getJsonKey,
     * since an int index boxes to Integer.
     */
    private static ArrayList<String> getJsonArrayList(JSONArray obj, int depth, Object key, boolean hasNext) {
        ArrayList<String> list = new ArrayList<String>();
        try {
            list.add(String.format("%s%s[", getJsonIndent(depth), getJsonKey(key)));
            int l = obj.length();
            for ( int i = 0; i < l; i++ ) {
                boolean hasN = i != l - 1;
                Object o = obj.get(i);
                if (o instanceof JSONArray) {
                    list.addAll(getJsonArrayList((JSONArray) o, depth + 1, i, hasN));
                }
                else if (o instanceof JSONObject) {
                    list.addAll(getJsonObjectList((JSONObject) o, depth + 1, i, hasN));
                }
                else {
                    list.add(String.format("%s%s%s%s", getJsonIndent(depth + 1), getJsonKey(i), o instanceof String ? "\"" + (String) o + "\"" : o.toString(), hasN ? "," : ""));
                }
            }

            list.add(String.format("%s]%s", getJsonIndent(depth), hasNext ? "," : ""));
        }
        catch (JSONException e) { printStackTrace(e); }
        return list;
    }

    /**
     * Two spaces per depth level.
     */
    private static String getJsonIndent(int depth) {
        StringBuffer indent = new StringBuffer();
        for (int i = 0; i < depth; i++) indent.append("  ");
        return indent.toString();
    }

    /**
     * A String key gives "\"key\":", an index gives "(n):", and null gives no label for the
     * top-level container.
     */
    private static String getJsonKey(Object key) {
        return key instanceof String ? "\"" + key + "\":" :
               key instanceof Integer ? "(" + key + "):" :
               "";
    }
}
