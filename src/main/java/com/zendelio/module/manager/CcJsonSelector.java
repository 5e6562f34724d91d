/*
 * Wraps one JSON value (object, array, or scalar) and lets callers walk into it with ">"-separated
 * path strings such as "user>tags[1]", each step returning a new selector around the child value.
 * A failed lookup returns an empty selector whose data is null, and the typed getters then fall
 * back to "", 0, 0.0, false or a fresh empty JSON container while logging a warning. query splits
 * the path, getKeyType classifies each segment, JsonType classifies the current node, and the loop
 * descends one segment at a time. Iteration, toArrayList and toHashMap build their child selectors
 * through query. When CcAppUtils.isDebug() is true and the caller extends a list adapter, failure
 * logging drops to at most one line per second.
 */
package com.zendelio.module.manager;

import android.widget.BaseAdapter;

import com.zendelio.module.app.CcLog;
import com.zendelio.module.util.CcAppUtils;
import com.zendelio.module.util.CcStringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.NoSuchElementException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CcJsonSelector implements Iterable<CcJsonSelector> {
    public static final String JSON_STRING_OBJECT = "{}";
    public static final String JSON_STRING_ARRAY = "[]";

    /**
     * Fallback results for the getters; getLong and getDouble widen FAILED_INT, so every numeric
     * fallback is zero.
     */
    static final String FAILED_STRING = "";
    static final boolean FAILED_BOOLEAN = false;
    static final int FAILED_INT = 0;

    /**
     * key에 해당하는 Value의 데이타 유형 참조를 위해 사용
     */
    static final int TYPE_NULL = 0;
    /**
     * The same constants classify both path segments (KeyType) and data nodes (JsonType);
     * TYPE_NULL means neither object nor array.
     */
    static final int TYPE_OBJECT = 1;
    static final int TYPE_ARRAY = 2;



    /**
     * Holds a JSONObject, a JSONArray, a raw String, a scalar taken from a parsed node (Integer,
     * Long, Double, Boolean or JSONObject.NULL), or null for the empty selector.
     */
    Object mJsonData;

    // Constructor
    private CcJsonSelector() {

    }

    /**
     * Wraps the value exactly as given, without parsing; query uses this for the child it reaches.
     */
    private CcJsonSelector(Object data) {
        mJsonData = data;
    }

    /**
     * Starts from the "[]" string, which the String constructor parses into an empty JSONArray,
     * then passes each selector to the editor in list order.
     */
    public CcJsonSelector(ArrayList<CcJsonSelector> selectors) {
        this(JSON_STRING_ARRAY);
        CcJsonEditor editor = getEditor();
        for(CcJsonSelector selector : selectors) {
            editor.put(selector);
        }
    }

    /**
     * Copies by serializing and re-parsing, so the copy gets its own JSON containers; an empty
     * selector serializes to "" and becomes a raw-string selector, which isEmpty accepts but
     * isNull does not.
     */
    public CcJsonSelector(CcJsonSelector selector) {
        this(selector.toString());
    }

    public CcJsonSelector(JSONObject data) {
        mJsonData = data;
    }

    public CcJsonSelector(JSONArray data) {
        mJsonData = data;
    }

    /**
     * Chooses the type from the trimmed first and last characters: "{...}" becomes a JSONObject,
     * "[...]" a JSONArray, and anything else stays a raw String, so "42" is later parsed by
     * getInt. On null or malformed JSON the exception is logged and mJsonData stays null.
     */
    public CcJsonSelector(String jsonString) {
        try {
            if (jsonString == null) {
                throw new JSONException("JSONString is null.");
            }

            String temp = jsonString.trim();
            if (temp.startsWith("{") && temp.endsWith("}")) {
                mJsonData = new JSONObject(jsonString);
            } else if (temp.startsWith("[") && temp.endsWith("]")) {
                mJsonData = new JSONArray(jsonString);
            } else {
                mJsonData = jsonString;
            }
        } catch (JSONException e) {
            CcLog.w(this, "Constructor argument is not JSON. " + jsonString);
            CcLog.printStackTrace(e);
        }
    }

    /**
     * Shorthand for the segment "[index]", which only matches when this node is an array.
     */
    public CcJsonSelector query(int index) {
        return query("[%d]", index);
    }

    public CcJsonSelector query(String fmt, Object... args) {
        // Locale.ROOT keeps %d output in ASCII digits whatever the device locale, so the index
        // segment still matches the \d regex.
        return query(String.format(Locale.ROOT, fmt, args));
    }

    /**
     * 쿼리를 사용하여 원하는 오브젝트 리턴
     * isNull()을 사용하여 오브젝트의 값이 null인지 체크
     */
    public CcJsonSelector query(String path) {
        if(mJsonData == null) {
            return getEmptySelector();
        }

        Object resultData = mJsonData;
        // A path "user>tags[1]" splits into "user" and "tags[1]"; each segment moves resultData
        // one level deeper.
        String[] query = path.split("[>]");
        int count = query.length;
        int i = 0;
        try {
            while (i < count) {
                KeyType key = getKeyType(query[i]);
                JsonType node = new JsonType(resultData);
                if (key.type == TYPE_ARRAY) {   // 배열 데이타 가져오기 (배열이 아니면 실패)
                    // A bare "[n]" segment has no key text and indexes the current node directly;
                    // an index at or past the array length gives the empty selector.
                    if ((key.existKey == false) && (key.existIndex == true) && (node.type == TYPE_ARRAY)) {
                        if (key.index < node.array.length()) {
                            resultData = node.array.get(key.index);
                        } else {
                            return getEmptySelector();
                        }
                    } else if ((key.existKey == true) && (key.existIndex == true) && (node.type == TYPE_OBJECT)) {
                        JSONArray array = null;
                        if (node.object.has(key.key) == true) {
                            array = node.object.getJSONArray(key.key);
                        }
                        if ((array != null) && (key.index < array.length())) {
                            resultData = array.get(key.index);
                        } else {
                            return getEmptySelector();
                        }
                    } else {
                        return getEmptySelector();
                    }
                } else if (key.type == TYPE_OBJECT) {   // key의 데이타 가져오기
                    // The whole raw segment is used as the key, so a segment that failed the
                    // bracket regex, such as "tags[x]", is looked up literally.
                    if ((node.type == TYPE_OBJECT) && (node.object.has(query[i]) == true)) {
                        resultData = node.object.get(query[i]);
                    } else {
                        return getEmptySelector();
                    }
                } else {
                    return getEmptySelector();
                }
                i++;
            }
        } catch (JSONException e) {
            CcLog.printStackTrace(e);
            return getEmptySelector();
        }

        // The child value is wrapped without copying, and its iterator index starts at 0.
        CcJsonSelector result = new CcJsonSelector(resultData);
        result.setIteratorIndex(0);
        return result;
    }

    /**
     * JsonObject나 JsonArray 등, Value가 NULL일 때의 처리가 가능하도록 함수 준비
     */
    public boolean isNull() {
        // Also true for a JSON null (JSONObject.NULL prints "null") and for a raw string "null" in
        // any case, such as "NULL".
        return (mJsonData == null) || (mJsonData.toString().equalsIgnoreCase("null") == true);
    }

    /**
     * 해당 오브젝트가 빈 오브젝트 or 빈 배열인지 체크
     */
    public boolean isEmpty() {
        // Compares serialized text, so an empty string, "{}" and "[]" count as empty whether they
        // are parsed containers or raw strings.
        return (mJsonData == null) || (mJsonData.toString().equals("") == true) ||
                (mJsonData.toString().equals(JSON_STRING_OBJECT) == true) ||
                (mJsonData.toString().equals(JSON_STRING_ARRAY) == true);
    }

    public boolean has(String key) {
        // False both for a missing path and for a key whose value is JSON null.
        return !(query(key).isNull());
    }

    /**
     * 자신의 데이타 반환
     */
    public String getString() {
        // Numbers and booleans are converted with toString (3.5 gives "3.5"); objects, arrays and
        // null log a failure and give "".
        String result;
        if(mJsonData instanceof String) {
            result = (String)mJsonData;
        } else if( (mJsonData instanceof Integer) ||
                (mJsonData instanceof Long) ||
                (mJsonData instanceof Double) ||
                (mJsonData instanceof Boolean)) {
            result = mJsonData.toString();
        } else {
            printFailedLog("getString()");
            result = FAILED_STRING;
        }
        return result;
    }

    /**
     * Only Integer values or numeric strings succeed: a Double 2.0 or a Long falls through to 0,
     * and "12a" throws NumberFormatException, which is caught and also gives 0.
     */
    public int getInt() {
        try {
            if(mJsonData instanceof Integer) {
                return (int)mJsonData;
            }
            if(mJsonData instanceof String) {
                return Integer.parseInt((String)mJsonData);
            }
        } catch (Exception e) {
            CcLog.printStackTrace(e);
        }
        printFailedLog("getInt()");
        return FAILED_INT;
    }

    /**
     * Accepts Long, Integer (widened) and numeric strings; a Double is not converted and gives 0.
     */
    public long getLong() {
        try {
            if(mJsonData instanceof Long) {
                return (long)mJsonData;
            }
            if(mJsonData instanceof Integer) {
                return (long)((int)mJsonData);
            }
            if(mJsonData instanceof String) {
                return Long.parseLong((String)mJsonData);
            }
        } catch (Exception e) {
            CcLog.printStackTrace(e);
        }
        printFailedLog("getLong()");
        return (long)FAILED_INT;
    }

    /**
     * Accepts Double, Integer (widened) and numeric strings; a Long is not converted and gives
     * 0.0.
     */
    public double getDouble() {
        try {
            if(mJsonData instanceof Double) {
                return (double)mJsonData;
            }
            if(mJsonData instanceof Integer) {
                return (double)((int)mJsonData);
            }
            if(mJsonData instanceof String) {
                return Double.parseDouble((String)mJsonData);
            }
        } catch (Exception e) {
            CcLog.printStackTrace(e);
        }
        printFailedLog("getDouble()");
        return (double)FAILED_INT;
    }

    public boolean getBoolean() {
        try {
            if(mJsonData instanceof Boolean) {
                return (boolean)mJsonData;
            }
            if(mJsonData instanceof String) {
                // parseBoolean does not throw: "TRUE" gives true, and any other text gives false
                // without logging.
                return Boolean.parseBoolean((String)mJsonData);
            }
        } catch (Exception e) {
            CcLog.printStackTrace(e);
        }
        printFailedLog("getBoolean()");
        return FAILED_BOOLEAN;
    }

    /**
     * Returns the wrapped object itself; otherwise a new empty object, so writes to the fallback
     * never reach this selector.
     */
    public JSONObject getJSONObject() {
        try {
            if (mJsonData instanceof JSONObject) {
                return (JSONObject) mJsonData;
            }
        } catch (Exception e) {
            CcLog.printStackTrace(e);
        }
        printFailedLog("getJSONObject()");
        return new JSONObject();
    }

    public JSONArray getJSONArray() {
        try {
            if (mJsonData instanceof JSONArray) {
                return (JSONArray) mJsonData;
            }
        } catch (Exception e) {
            CcLog.printStackTrace(e);
        }
        printFailedLog("getJSONArray()");
        return new JSONArray();
    }

    public int getJSONArrayCount() {
        // A non-array node gives 0 and also logs a getJSONArray failure.
        return getJSONArray().length();
    }

    /**
     * 다른 오브젝트 데이타 반환
     */
    public String getString(String key) {
        // Keyed getters run query with the same path syntax and delegate to the plain getter; a
        // missing path or JSON null returns the fallback and logs the key.
        CcJsonSelector node = query(key);
        if (node.isNull() == false) {
            return node.getString();
        }
        printFailedLog(String.format("getString(\"%s\")", key));
        return FAILED_STRING;
    }

    public int getInt(String key) {
        CcJsonSelector node = query(key);
        if (node.isNull() == false) {
            return node.getInt();
        }
        printFailedLog(String.format("getInt(\"%s\")", key));
        return FAILED_INT;
    }

    public long getLong(String key) {
        CcJsonSelector node = query(key);
        if (node.isNull() == false) {
            return node.getLong();
        }
        printFailedLog(String.format("getLong(\"%s\")", key));
        return (long)FAILED_INT;
    }

    public double getDouble(String key) {
        CcJsonSelector node = query(key);
        if (node.isNull() == false) {
            return node.getDouble();
        }
        printFailedLog(String.format("getDouble(\"%s\")", key));
        return (double)FAILED_INT;
    }

    public boolean getBoolean(String key) {
        CcJsonSelector node = query(key);
        if (node.isNull() == false) {
            return node.getBoolean();
        }
        printFailedLog(String.format("getBoolean(\"%s\")", key));
        return FAILED_BOOLEAN;
    }

    public JSONObject getJSONObject(String key) {
        CcJsonSelector node = query(key);
        if (node.isNull() == false) {
            return node.getJSONObject();
        }
        printFailedLog(String.format("getJSONObject(\"%s\")", key));
        return new JSONObject();
    }

    public JSONArray getJSONArray(String key) {
        CcJsonSelector node = query(key);
        if (node.isNull() == false) {
            return node.getJSONArray();
        }
        printFailedLog(String.format("getJSONArray(\"%s\")", key));
        return new JSONArray();
    }

    public int getJSONArrayCount(String key) {
        return getJSONArray(key).length();
    }

    /**
     * One parsed path segment: key is the text before the brackets and index the digits inside,
     * and existKey and existIndex record whether each part was non-empty.
     */
    class KeyType {
        public boolean existKey;
        public boolean existIndex;
        public int type;
        public String key;
        public int index;

        public KeyType(int type) {
            this.type = type;
        }

        /**
         * For "tags[]" the flags and fields are set before parseInt("") throws, so existIndex is
         * false, index stays 0, and query then returns the empty selector.
         */
        public KeyType(int type, String key, String index) {
            try {
                this.existKey = (key.equals("") == false);
                this.existIndex = (index.equals("") == false);
                this.type = type;
                this.key = key;
                this.index = Integer.parseInt(index);
            } catch (Exception e) {
                CcLog.printStackTrace(e);
            }
        }
    }

    KeyType getKeyType(String path) {
        KeyType result;
        if (path == null) {
            result = new KeyType(TYPE_NULL);
        } else {
            // The greedy group takes everything before the last bracket pair: "a[1][2]" gives key
            // "a[1]" and index "2", so stacked indices in one segment are not chained and "a[1]"
            // is looked up as a literal key.
            Pattern pattern = Pattern.compile("(.*)\\[([\\d]*)\\]$");
            Matcher matcher = pattern.matcher(path);
            if (matcher.matches()) {
                result = new KeyType(TYPE_ARRAY, matcher.group(1), matcher.group(2));
            } else {
                result = new KeyType(TYPE_OBJECT);
            }
        }
        return result;
    }

    class JsonType {
        public int type;
        public JSONArray array;
        public JSONObject object;

        /**
         * Scalars and null become TYPE_NULL, so any further path segment below a scalar fails.
         */
        public JsonType(Object data) {
            if(data instanceof JSONObject) {
                type = TYPE_OBJECT;
                object = (JSONObject)data;
            } else if(data instanceof JSONArray) {
                type = TYPE_ARRAY;
                array = (JSONArray)data;
            } else {
                type = TYPE_NULL;
            }
        }
    }

    int getJsonDataType() {
        if (mJsonData instanceof JSONObject) {
            return TYPE_OBJECT;
        }
        if (mJsonData instanceof JSONArray) {
            return TYPE_ARRAY;
        }
        return TYPE_NULL;
    }

    /**
     * Unchecked cast: this throws ClassCastException unless getJsonDataType() is TYPE_OBJECT;
     * getJsonArrayData below likewise needs TYPE_ARRAY.
     */
    JSONObject getJsonObjectData() {
        return (JSONObject)mJsonData;
    }

    JSONArray getJsonArrayData() {
        return (JSONArray)mJsonData;
    }

    CcJsonSelector getEmptySelector() {
        // A new instance each time, with null data, so isNull and isEmpty both report true.
        return  new CcJsonSelector();
    }

    /**
     * Shared by all instances; it holds the time of the last adapter-throttled log.
     */
    private static long mFailedLogTimeInAdapter;
    void printFailedLog(String caller) {
        String temp = caller + " is failed. ";

        if( inAdapter() ) {
            // Inside an adapter at most one line is written per second, without the type detail
            // below.
            if(System.currentTimeMillis() - mFailedLogTimeInAdapter > 1000) {
                CcLog.printCodeLine(CcLog.Type.W, temp + "Calling in Adapter. Skip log for 1sec.");
                mFailedLogTimeInAdapter = System.currentTimeMillis();
            }
            return;
        }

               // Names the runtime type of the node, which tells a wrong-type read apart from a
               // missing value (null).
               if (mJsonData instanceof String) {   CcLog.printCodeLine(CcLog.Type.W, temp + "This node is String.");
        } else if (mJsonData instanceof Integer) {  CcLog.printCodeLine(CcLog.Type.W, temp + "This node is Integer.");
        } else if (mJsonData instanceof Long) {     CcLog.printCodeLine(CcLog.Type.W, temp + "This node is Long.");
        } else if (mJsonData instanceof Double) {   CcLog.printCodeLine(CcLog.Type.W, temp + "This node is Double.");
        } else if (mJsonData instanceof Boolean) {  CcLog.printCodeLine(CcLog.Type.W, temp + "This node is Boolean.");
        } else if (mJsonData instanceof JSONObject) {       CcLog.printCodeLine(CcLog.Type.W, temp + "This node is JSONObject.");
        } else if (mJsonData instanceof JSONArray) {        CcLog.printCodeLine(CcLog.Type.W, temp + "This node is JSONArray.");
        } else if (mJsonData == null) {             CcLog.printCodeLine(CcLog.Type.W, temp + "This node is null.");
        } else {    CcLog.printCodeLine(CcLog.Type.W, temp + "This node is unknown.");
        }
    }

    boolean inAdapter() {
        // Outside debug mode this returns false at once, so the stack is not walked.
        if(CcAppUtils.isDebug() == false) {
            return false;
        }

        StackTraceElement[] stacks = Thread.currentThread().getStackTrace();
        String callerClass = null;
        // Scanning begins at the fourth frame; frames whose text starts with the module package
        // are passed over until the first outside frame.
        for(int i = 3, n = stacks.length; i < n; i++) {
            String element = stacks[i].toString();
            // The first frame outside the com.zendelio.module package is taken as the caller.
            if(element.startsWith("com.zendelio.module") == false) {
                // The frame text is cut at a position from CcStringUtils.indexOf, and the prefix
                // is loaded as a class name; if no class loads, the catch below gives false.
                int index = CcStringUtils.indexOf(element, ".", -2);
                callerClass = CcStringUtils.substr(element, 0, index);
                break;
            }
        }

        if(callerClass == null) {
            return false;
        }

        try {
            Class caller = Class.forName(callerClass);
            // Only ancestors are compared, not the caller class itself, and an indirect subclass
            // still matches. The RecyclerView adapter is compared by its name string, which needs
            // no compile-time reference to that class.
            while(caller.getSuperclass() != null) {
                caller = caller.getSuperclass();
                if( (caller.toString().equals(BaseAdapter.class.toString()) == true) ||
                    (caller.toString().equals("class android.support.v7.widget.RecyclerView$Adapter") == true) ) {
                    return true;
                }
            }
        } catch (ClassNotFoundException ignored) {}
        return false;
    }

    @Override
    public String toString() {
        // The empty selector prints "" rather than "null".
        return (mJsonData != null) ? mJsonData.toString() : "";
    }

    public ArrayList<CcJsonSelector> toArrayList() {
        // One child selector per element, each built with query; non-array nodes give an empty
        // list without logging.
        ArrayList<CcJsonSelector> result = new ArrayList<CcJsonSelector>();
        if(mJsonData instanceof JSONArray) {
            for (int i = 0, n = getJSONArrayCount(); i < n; i++) {
                result.add(query("[%d]", i));
            }
        }
        return result;
    }

    public HashMap<String, CcJsonSelector> toHashMap() {
        // Keys come out in HashMap order, not in the JSON order; a non-object node gives an empty
        // map.
        HashMap<String, CcJsonSelector> result = new HashMap<String, CcJsonSelector>();
        if(mJsonData instanceof JSONObject) {
            Iterator<String> iter = getJsonObjectData().keys();
            while(iter.hasNext())  {
                String key = iter.next();
                result.put(key, query(key));
            }
        }
        return result;
    }

    public CcJsonEditor getEditor() {
        // A new editor bound to this selector on every call.
        return new CcJsonEditor(this);
    }

    @Override
    public Iterator<CcJsonSelector> iterator() {
        return new Iterator<CcJsonSelector>() {
            // Each iterator keeps its own position; hasNext re-reads the array length each time,
            // and a non-array node yields no elements.
            int mIndex = 0;

            @Override
            public boolean hasNext() {
                return (mIndex < getJSONArrayCount());
            }

            @Override
            public CcJsonSelector next() {
                if (hasNext()) {
                    CcJsonSelector result = query("[%d]", mIndex);
                    // Post-increment tags the first element with 0, replacing the 0 that query
                    // set, and advances the cursor.
                    result.setIteratorIndex(mIndex++);
                    return result;
                } else {
                    throw new NoSuchElementException();
                }
            }

            @Override
            public void remove() {
                // Removes the element that next last returned by rebuilding a new JSONArray from
                // the remaining children and swapping it into mJsonData; the old array object is
                // left unchanged. After next returned element 1 (mIndex 2), remove drops it and
                // sets mIndex to 1, so next returns the former element 2. Calling remove before
                // next makes the index -1, and ArrayList.remove throws IndexOutOfBoundsException.
                ArrayList<CcJsonSelector> jsonArrayList = toArrayList();
                jsonArrayList.remove(--mIndex);

                JSONArray json = new JSONArray();
                for(int i = 0, n = jsonArrayList.size(); i < n; i++) {
                    json.put(jsonArrayList.get(i).mJsonData);
                }
                mJsonData = json;
            }
        };
    }

    /**
     * This selector's position in its parent array as set by the iterator; query results start at
     * 0.
     */
    private int mIteratorIndex;

    final void setIteratorIndex(int index) {
        mIteratorIndex = index;
    }

    public int getIteratorIndex() {
        return mIteratorIndex;
    }
}
