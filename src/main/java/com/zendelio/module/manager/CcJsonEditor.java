package com.zendelio.module.manager;

import com.zendelio.module.app.CcLog;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import org.json.JSONException;

/**
 * CcJsonSelector로 선택된 Json 데이터를 수정합니다.<br/>
 * 데이터 타입 1은 JSONObject, 2는 JSONArray를 뜻합니다.
 */
public class CcJsonEditor {
    /**
     * The editor holds no JSON of its own; every call reads the current type from the selector and
     * changes the selector's data in place.
     */
    private CcJsonSelector mJsonSelector;

    protected CcJsonEditor(CcJsonSelector jsonSelector) {
        mJsonSelector = jsonSelector;
    }

    /**
     * JSONArray 뒤 쪽에 boolean값을 추가합니다.
     *
     * @param value 추가할 boolean값
     */
    public void put(boolean value) {
        // Each method writes only when the selected data has the matching type: 2 for appends and
        // index writes, 1 for named writes and remove. Otherwise nothing changes, no exception
        // reaches the caller, and printFailedLog gets the method's signature.
        if (mJsonSelector.getJsonDataType() == CcJsonSelector.TYPE_ARRAY) {
            mJsonSelector.getJsonArrayData().put(value);
        } else {
            mJsonSelector.printFailedLog("put(boolean value)");
        }
    }

    /**
     * JSONArray 뒤 쪽에 double값을 추가합니다.
     *
     * @param value 추가할 double값
     */
    public void put(double value) {
        // Unlike the int, long and boolean appends, JSONArray.put(double) throws JSONException for
        // NaN or infinite values. The return sits inside the try, so a thrown value skips it and
        // the failure log is printed as well as the stack trace.
        try {
            if (mJsonSelector.getJsonDataType() == CcJsonSelector.TYPE_ARRAY) {
                mJsonSelector.getJsonArrayData().put(value);
                return;
            }
        } catch (JSONException e) {
            CcLog.printStackTrace(e);
        }
        mJsonSelector.printFailedLog("put(double value)");
    }

    /**
     * JSONArray 뒤 쪽에 int값을 추가합니다.
     *
     * @param value 추가할 int값
     */
    public void put(int value) {
        if (mJsonSelector.getJsonDataType() == CcJsonSelector.TYPE_ARRAY) {
            mJsonSelector.getJsonArrayData().put(value);
        } else {
            mJsonSelector.printFailedLog("put(int value)");
        }
    }

    /**
     * JSONArray 뒤 쪽에 long값을 추가합니다.
     *
     * @param value 추가할 long값
     */
    public void put(long value) {
        if (mJsonSelector.getJsonDataType() == CcJsonSelector.TYPE_ARRAY) {
            mJsonSelector.getJsonArrayData().put(value);
        } else {
            mJsonSelector.printFailedLog("put(long value)");
        }
    }

    /**
     * JSONArray 뒤 쪽에 object값을 추가합니다.
     *
     * @param value 추가할 object값
     */
    public void put(Object value) {
        // Boxed numbers and JSONObject or JSONArray values land here; a CcJsonSelector goes to its
        // own overload, which unwraps it.
        if (mJsonSelector.getJsonDataType() == CcJsonSelector.TYPE_ARRAY) {
            mJsonSelector.getJsonArrayData().put(value);
        } else {
            mJsonSelector.printFailedLog("put(Object value)");
        }
    }

    /**
     * JSONArray 뒤 쪽에 String값을 추가합니다.
     *
     * @param value 추가할 String값
     */
    public void put(String value) {
        if (mJsonSelector.getJsonDataType() == CcJsonSelector.TYPE_ARRAY) {
            mJsonSelector.getJsonArrayData().put(value);
        } else {
            mJsonSelector.printFailedLog("put(String value)");
        }
    }

    /**
     * JSONArray 뒤 쪽에 CcJsonSelector값을 추가합니다.
     *
     * @param value 추가할 CcJsonSelector값
     */
    public void put(CcJsonSelector value) {
        // value must not be null, since its type is read before any check. A selector holding type
        // 1 or 2 is nested as its JSONObject or JSONArray; any other type, or a target that is not
        // an array, only logs failure.
        if (mJsonSelector.getJsonDataType() == CcJsonSelector.TYPE_ARRAY) {
            if (value.getJsonDataType() == CcJsonSelector.TYPE_OBJECT) {
                mJsonSelector.getJsonArrayData().put(value.getJSONObject());
                return;
            } else if (value.getJsonDataType() == CcJsonSelector.TYPE_ARRAY) {
                mJsonSelector.getJsonArrayData().put(value.getJSONArray());
                return;
            }
        }
        mJsonSelector.printFailedLog("put(CcJsonSelector value)");
    }

    /**
     * JSONArray에 boolean값을 추가합니다.
     *
     * @param index 추가할 위치
     * @param value 추가할 boolean값
     */
    public void put(int index, boolean value) {
        // JSONArray.put(index, ...) sets the element at index and replaces what was there; it does
        // not shift later elements. An index past the end pads the gap with nulls, e.g. put(4,
        // true) on a 2-element array leaves [a, b, null, null, true].
        try {
            if (mJsonSelector.getJsonDataType() == CcJsonSelector.TYPE_ARRAY) {
                mJsonSelector.getJsonArrayData().put(index, value);
                return;
            }
        } catch (JSONException e) {
            ThrowableExtension.printStackTrace(e);
        }
        mJsonSelector.printFailedLog("put(int index, boolean value)");
    }

    /**
     * JSONArray에 double값을 추가합니다.
     *
     * @param index 추가할 위치
     * @param value 추가할 double값
     */
    public void put(int index, double value) {
        try {
            if (mJsonSelector.getJsonDataType() == CcJsonSelector.TYPE_ARRAY) {
                mJsonSelector.getJsonArrayData().put(index, value);
                return;
            }
        } catch (JSONException e) {
            ThrowableExtension.printStackTrace(e);
        }
        mJsonSelector.printFailedLog("put(int index, double value)");
    }

    /**
     * JSONArray에 int값을 추가합니다.
     *
     * @param index 추가할 위치
     * @param value 추가할 int값
     */
    public void put(int index, int value) {
        try {
            if (mJsonSelector.getJsonDataType() == CcJsonSelector.TYPE_ARRAY) {
                mJsonSelector.getJsonArrayData().put(index, value);
                return;
            }
        } catch (JSONException e) {
            ThrowableExtension.printStackTrace(e);
        }
        mJsonSelector.printFailedLog("put(int index, int value)");
    }

    /**
     * JSONArray에 long값을 추가합니다.
     *
     * @param index 추가할 위치
     * @param value 추가할 long값
     */
    public void put(int index, long value) {
        try {
            if (mJsonSelector.getJsonDataType() == CcJsonSelector.TYPE_ARRAY) {
                mJsonSelector.getJsonArrayData().put(index, value);
                return;
            }
        } catch (JSONException e) {
            ThrowableExtension.printStackTrace(e);
        }
        mJsonSelector.printFailedLog("put(int index, long value)");
    }

    /**
     * JSONArray에 object값을 추가합니다.
     *
     * @param index 추가할 위치
     * @param value 추가할 object값
     */
    public void put(int index, Object value) {
        try {
            if (mJsonSelector.getJsonDataType() == CcJsonSelector.TYPE_ARRAY) {
                mJsonSelector.getJsonArrayData().put(index, value);
                return;
            }
        } catch (JSONException e) {
            ThrowableExtension.printStackTrace(e);
        }
        mJsonSelector.printFailedLog("put(int index, Object value)");
    }

    /**
     * JSONArray에 String값을 추가합니다.
     *
     * @param index 추가할 위치
     * @param value 추가할 String값
     */
    public void put(int index, String value) {
        try {
            if (mJsonSelector.getJsonDataType() == CcJsonSelector.TYPE_ARRAY) {
                mJsonSelector.getJsonArrayData().put(index, value);
                return;
            }
        } catch (JSONException e) {
            ThrowableExtension.printStackTrace(e);
        }
        mJsonSelector.printFailedLog("put(int index, String value)");
    }

    /**
     * JSONArray에 CcJsonSelector값을 추가합니다.
     *
     * @param index 추가할 위치
     * @param value 추가할 CcJsonSelector값
     */
    public void put(int index, CcJsonSelector value) {
        try {
            if (mJsonSelector.getJsonDataType() == CcJsonSelector.TYPE_ARRAY) {
                if (value.getJsonDataType() == CcJsonSelector.TYPE_OBJECT) {
                    mJsonSelector.getJsonArrayData().put(index, value.getJSONObject());
                    return;
                } else if (value.getJsonDataType() == CcJsonSelector.TYPE_ARRAY) {
                    mJsonSelector.getJsonArrayData().put(index, value.getJSONArray());
                    return;
                }
            }
        } catch (JSONException e) {
            ThrowableExtension.printStackTrace(e);
        }
        mJsonSelector.printFailedLog("put(int index, CcJsonSelector value)");
    }

    /**
     * JSONObject에 boolean값을 추가합니다.
     *
     * @param name  추가할 데이터의 이름
     * @param value 추가할 boolean값
     */
    public void put(String name, boolean value) {
        try {
            // JSONObject.put replaces any existing value under the same name. A null name throws
            // JSONException, which is caught and ends in the failure log.
            if (mJsonSelector.getJsonDataType() == CcJsonSelector.TYPE_OBJECT) {
                mJsonSelector.getJsonObjectData().put(name, value);
                return;
            }
        } catch (JSONException e) {
            ThrowableExtension.printStackTrace(e);
        }
        mJsonSelector.printFailedLog("put(String name, boolean value)");
    }

    /**
     * JSONObject에 double값을 추가합니다.
     *
     * @param name  추가할 데이터의 이름
     * @param value 추가할 double값
     */
    public void put(String name, double value) {
        try {
            if (mJsonSelector.getJsonDataType() == CcJsonSelector.TYPE_OBJECT) {
                // A NaN or infinite double throws JSONException here and ends in the failure log.
                mJsonSelector.getJsonObjectData().put(name, value);
                return;
            }
        } catch (JSONException e) {
            ThrowableExtension.printStackTrace(e);
        }
        mJsonSelector.printFailedLog("put(String name, double value)");
    }

    /**
     * JSONObject에 int값을 추가합니다.
     *
     * @param name  추가할 데이터의 이름
     * @param value 추가할 int값
     */
    public void put(String name, int value) {
        try {
            if (mJsonSelector.getJsonDataType() == CcJsonSelector.TYPE_OBJECT) {
                mJsonSelector.getJsonObjectData().put(name, value);
                return;
            }
        } catch (JSONException e) {
            ThrowableExtension.printStackTrace(e);
        }
        mJsonSelector.printFailedLog("put(String name, int value)");
    }

    /**
     * JSONObject에 long값을 추가합니다.
     *
     * @param name  추가할 데이터의 이름
     * @param value 추가할 long값
     */
    public void put(String name, long value) {
        try {
            if (mJsonSelector.getJsonDataType() == CcJsonSelector.TYPE_OBJECT) {
                mJsonSelector.getJsonObjectData().put(name, value);
                return;
            }
        } catch (JSONException e) {
            ThrowableExtension.printStackTrace(e);
        }
        mJsonSelector.printFailedLog("put(String name, long value)");
    }

    /**
     * JSONObject에 object값을 추가합니다.
     *
     * @param name  추가할 데이터의 이름
     * @param value 추가할 object값
     */
    public void put(String name, Object value) {
        try {
            if (mJsonSelector.getJsonDataType() == CcJsonSelector.TYPE_OBJECT) {
                // A null value removes the mapping for name instead of storing null. put(String
                // name, String value) with a null String reaches the same JSONObject method and
                // removes it too.
                mJsonSelector.getJsonObjectData().put(name, value);
                return;
            }
        } catch (JSONException e) {
            ThrowableExtension.printStackTrace(e);
        }
        mJsonSelector.printFailedLog("put(String name, Object value)");
    }

    /**
     * JSONObject에 String값을 추가합니다.
     *
     * @param name  추가할 데이터의 이름
     * @param value 추가할 String값
     */
    public void put(String name, String value) {
        try {
            if (mJsonSelector.getJsonDataType() == CcJsonSelector.TYPE_OBJECT) {
                mJsonSelector.getJsonObjectData().put(name, value);
                return;
            }
        } catch (JSONException e) {
            ThrowableExtension.printStackTrace(e);
        }
        mJsonSelector.printFailedLog("put(String name, String value)");
    }

    /**
     * JSONObject에 CcJsonSelector값을 추가합니다.
     *
     * @param name  추가할 데이터의 이름
     * @param value 추가할 CcJsonSelector값
     */
    public void put(String name, CcJsonSelector value) {
        try {
            if (mJsonSelector.getJsonDataType() == CcJsonSelector.TYPE_OBJECT) {
                if (value.getJsonDataType() == CcJsonSelector.TYPE_OBJECT) {
                    mJsonSelector.getJsonObjectData().put(name, value.getJSONObject());
                    return;
                } else if (value.getJsonDataType() == CcJsonSelector.TYPE_ARRAY) {
                    mJsonSelector.getJsonObjectData().put(name, value.getJSONArray());
                    return;
                }
            }
        } catch (JSONException e) {
            ThrowableExtension.printStackTrace(e);
        }
        mJsonSelector.printFailedLog("put(String name, CcJsonSelector value)");
    }

    /**
     * JSONObject에서 이름과 일치하는 데이터를 삭제합니다.
     *
     * @param name 데이터의 이름
     */
    public void remove(String name) {
        // Removing a name that is not present changes nothing and logs no failure.
        if (mJsonSelector.getJsonDataType() == CcJsonSelector.TYPE_OBJECT) {
            mJsonSelector.getJsonObjectData().remove(name);
        } else {
            mJsonSelector.printFailedLog("remove(String name)");
        }
    }
}
