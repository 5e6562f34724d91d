/*
 * Reports connectivity of the currently active network, obtained from ConnectivityManager through
 * the application instance after CcAppUtils.validatePermission checks network-state access.
 * getNetworkType reduces that network to one of the TYPE_ constants. The remaining helpers UTF-8
 * encode or decode URL text and give bare addresses an http scheme.
 */
package com.zendelio.module.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.webkit.URLUtil;

import com.zendelio.module.app.CcApplication;
import com.zendelio.module.app.CcLog;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CcNetworkUtils {
	
	public static final int TYPE_NOT_CONNECTED = 0;
	public static final int TYPE_WIFI = 1;
	public static final int TYPE_MOBILE_3G = 2;
	public static final int TYPE_LTE = 3;
	
	/**
	 * Returns null when no network is active; both callers treat that as not connected.
	 */
	private static NetworkInfo getNetworkInfo(){
		CcAppUtils.validatePermission("android.permission.ACCESS_NETWORK_STATE");
		ConnectivityManager connectivityManager = (ConnectivityManager) CcApplication.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
		return connectivityManager.getActiveNetworkInfo();
	}

	public static boolean isAvailable() {
		boolean isAvailable = false;
		
		NetworkInfo activeNetwork = getNetworkInfo();
		
		if (activeNetwork != null){
			// Both flags must hold, so a network that is available but not yet connected still
			// counts as unavailable.
			isAvailable = activeNetwork.isConnected() && activeNetwork.isAvailable();
		}

        return isAvailable;
	}
	
	/**
	 * The literals 1, 2 and 3 match TYPE_WIFI, TYPE_MOBILE_3G and TYPE_LTE. A mobile network whose
	 * subtype name equals "LTE" in any case is upgraded from 2 to 3. Any other transport, and no
	 * network at all, give 0.
	 */
	public static int getNetworkType() {
		int networkType = 0;

		NetworkInfo activeNetwork = getNetworkInfo();
		
		if (activeNetwork != null){
			if (activeNetwork.getType() == ConnectivityManager.TYPE_WIFI){
				networkType = 1;
			}
			else if (activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE){
				networkType = 2;
				if (activeNetwork.getSubtypeName().equalsIgnoreCase("LTE")){
					networkType = 3;
				}
			}
		}
		
		return networkType;
	}
	
	/**
	 * Form-style encoding: spaces become "+" and reserved characters become percent escapes. If
	 * the charset is unsupported, the input comes back unchanged.
	 */
	public static String encodeUrl(String org){
		String encodeUrl = org;
		if(org == null) return null;
		try {
			encodeUrl = URLEncoder.encode(org, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return encodeUrl;
	}

    public static String decodeUrl(String org) {
        String decodeUrl = org;
        if (org == null) return null;
        try {
            decodeUrl = URLDecoder.decode(org, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return decodeUrl;
    }

	/**
	 * Percent-encodes only Hangul jamo and syllables and leaves everything else as is; for
	 * example, "a가b" becomes "a%EA%B0%80b". Matching runs over the original string, and replace
	 * swaps every occurrence, so later matches of an already-encoded character change nothing.
	 */
	public static String encodeUrlHangul(String org){
        String encodeUrl = null;
        encodeUrl = org;
        if(encodeUrl == null) return null;
        Pattern pattern = Pattern.compile("[\u3131-\u314e\u314f-\u3163\uac00-\ud7a3]");
        Matcher matcher = pattern.matcher(org);  
        while (matcher.find()) {
            try {
                String url = matcher.group();
                encodeUrl = encodeUrl.replace(url, URLEncoder.encode(url, "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                CcLog.printStackTrace(e);
            }
        }
        return encodeUrl;
	}

    public static Uri parseUri(String url) {
        return Uri.parse(URLUtil.isNetworkUrl(url) ? url : "http://"+url);
    }

    public static String parseUriString(String url) {
        return (URLUtil.isNetworkUrl(url) ? url : "http://"+url);
    }
}
