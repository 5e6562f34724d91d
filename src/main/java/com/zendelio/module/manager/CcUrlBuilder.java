/*
 * Appends name=value pairs to a URL held in a StringBuffer, picking the separator from what is
 * already there. Each put returns this so calls chain.
 */
package com.zendelio.module.manager;

import com.zendelio.module.app.CcLog;
import com.zendelio.module.util.CcNetworkUtils;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class CcUrlBuilder {

    private StringBuffer mBuffer;
    public CcUrlBuilder() {
        mBuffer = new StringBuffer();
    }

    public CcUrlBuilder(String url) {
        mBuffer = new StringBuffer(url);
    }

    public CcUrlBuilder put(String name, int value) {
        return this.put(name, "" + value);
    }

    /**
     * Keys and values are cast to String, so any other type throws ClassCastException.
     */
    public CcUrlBuilder putAll(Map map) {
        Set set = map.entrySet();
        Iterator iterator = set.iterator();
        while(iterator.hasNext()) {
            Map.Entry me = (Map.Entry) iterator.next();
            put((String)me.getKey(), (String)me.getValue());
        }
        return this;
    }

    /**
     * Example: a buffer with no '?' gets "?a=1" from put("a", 1), then put("b", null) logs a
     * warning and adds "&b=". An empty or blank buffer gets "a=1" with no separator. Only the
     * value is encoded.
     */
    public CcUrlBuilder put(String name, String value) {
        if ( value != null ) {
            value = CcNetworkUtils.encodeUrl(value);
        } else {
            value = "";
            CcLog.w(this, name + " is null");
        }

        String url = mBuffer.toString().trim();
        if (!url.equals("")) {
            boolean isExist = (url.indexOf("?") >= 0) ? true : false;

            mBuffer.append( String.format("%s%s=%s",
                    (isExist) ? "&" : "?",
                    name,
                    value) );
        } else {
            mBuffer.append( String.format("%s=%s", name, value) );
        }

        return this;
    }

    @Deprecated
    public String build() {
        return mBuffer.toString();
    }

    @Override
    public String toString() {
        return mBuffer.toString();
    }
}
