/*
 * Splits a URL string with one regular expression into scheme, user id, host, port, path, last
 * path segment, query and hash, all filled once in the constructor and read through getters.
 * Absent parts come back as empty strings, and the query is also broken into name/value pairs for
 * lookup by name. A string the pattern rejects leaves every part empty, the pair list empty and
 * isValidUrl false.
 */
package com.zendelio.module.manager;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class CcUrlParser {
    static public class QueryString {
        public String name = "";
        public String value = "";

        public QueryString(String name, String value) {
            this.name = name;
            this.value = value;
        }
    }

    /** URL 문자열 */
    String mUrl       = "";
    /** URL 파싱 결과 */
    String mScheme    = "";
    String mId        = "";
    String mHost      = "";
    String mPort      = "";
    String mPath      = "";
    String mLastPath  = "";
    String mQuery     = "";
    String mHash      = "";
    ArrayList<QueryString> mQueryList = new ArrayList<>();

    /** URL 형식의 타당한 여부 */
    boolean mIsValidUrl;

    public CcUrlParser(String url) {
        parse(url);
    }

    private void parse(String url) {
        // http://(${id}@)${host}:${port}/${path}?${query}#hash

        Pattern pattern = Pattern.compile( "^(\\w+):\\/\\/(?:(\\w+)@)?([^:\\/\\s\\?#]*)(?::(\\d{0,5}))?[\\/]?((?:(?:\\/[^\\?\\s]+)*)?\\/([^#\\?\\s]*))?(?:\\?([^#\\s]*))?(?:#(.*))?$" );
        Matcher matcher = pattern.matcher( url );

        // Group 5 is the full path and group 6 is its text after the last slash, so for /a/b/c the
        // path is /a/b/c and the last path is c. A lone trailing slash after the host is taken by
        // the optional slash before group 5, so the path stays empty.
        if ( matcher.matches() ) {
            mUrl = matcher.group(0);
            mScheme = matcher.groupCount() > 0 ? matcher.group(1) : "";
            mId = matcher.groupCount() > 1 ? matcher.group(2) : "";
            mHost = matcher.groupCount() > 2 ? matcher.group(3) : "";
            mPort = matcher.groupCount() > 3 ? matcher.group(4) : "";
            mPath = matcher.groupCount() > 4 ? matcher.group(5) : "";
            mLastPath = matcher.groupCount() > 5 ? matcher.group(6) : "";
            mQuery = matcher.groupCount() > 6 ? matcher.group(7) : "";
            mHash = matcher.groupCount() > 7 ? matcher.group(8) : "";

            // Scheme and host are required groups and so are never null on a match; only the
            // optional groups need defaulting.
            mId = mId != null ? mId : "";
            mPort = mPort != null ? mPort : "";
            mPath = mPath != null ? mPath : "";
            mLastPath = mLastPath != null ? mLastPath : "";
            mQuery = mQuery != null ? mQuery : "";
            mHash = mHash != null ? mHash : "";

            // The host must contain a dot with text on both sides. So a.b is valid, while a
            // single-label host leaves the URL invalid even though it parsed.
            if (!mScheme.equals("") && !mHost.equals("") && Pattern.compile(".+\\..+").matcher( mHost ).matches() ) mIsValidUrl = true; // TODO: 이런식으로 하지 말고, mUrl 자체의 정합성을 비교해서 넣자.

            if ( !mQuery.equals("") ) {
                String[] queryLine = mQuery.split("&");
                for ( String query: queryLine ) {
                    // Example: x=1&y gives (x, 1) and (y, ""), and a lone = splits to no parts and
                    // is skipped. Names and values are kept as written, without decoding.
                    String[] data = query.split("=");
                    if ( data.length > 0 ) {
                        mQueryList.add( new QueryString( data[0], data.length > 1 ? data[1] : "" ) );
                    }
                }
            }
        }
    }

    public String getUrl()      { return mUrl;          }
    public String getScheme()   { return mScheme;       }
    public String getId()       { return mId;           }
    public String getHost()     { return mHost;         }
    public String getPort()     { return mPort;         }
    public String getPath()     { return mPath;         }
    public String getLastPath() { return mLastPath;     }
    public String getQuery()    { return mQuery;        }
    public String getHash()     { return mHash;         }
    public ArrayList getQueryList()     { return mQueryList;    }
    /**
     * Returns the first pair with this name, or an empty string when none exists, so use hasQuery
     * to tell a missing name from an empty value.
     */
    public String getQuery(String queryName) {
        for ( QueryString queryObj : mQueryList ) {
            if ( queryObj.name.equals(queryName) ) {
                return queryObj.value;
            }
        }
        return "";
    }

    public boolean hasQuery(String queryName) {
        for ( QueryString queryObj : mQueryList ) {
            if ( queryObj.name.equals(queryName) ) {
                return true;
            }
        }
        return false;
    }

    public boolean isValidUrl() { return mIsValidUrl;   }

    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString( this, ToStringStyle.MULTI_LINE_STYLE );
    }
}
