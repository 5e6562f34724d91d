/*
 * Reads device identifiers, the phone number, storage state and ringer mode, and triggers
 * vibration, all through system services taken from the CcApplication instance. It also holds one
 * screen wake lock in a static field. getDeviceId derives a UUID once and keeps it in
 * CcPreferences, so later calls return the same value. The wake-lock methods share mWakelock, and
 * each acquire first releases any lock still held.
 */
package com.zendelio.module.util;

import android.Manifest;
import android.content.Context;
import android.media.AudioManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.os.PowerManager;
import android.os.Vibrator;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.zendelio.module.app.CcApplication;
import com.zendelio.module.data.preferences.CcPreferences;

import java.io.UnsupportedEncodingException;
import java.util.UUID;

/**
 * 단말기와 관련된 유틸리티 클래스.
 */
public class CcDeviceUtils
{
	/**
	 * Preferences key under which the derived device UUID is stored.
	 */
	private static final String CC_ANDROID_ID = "cc_android_id";
	
	/**
     * IMEI 가져오기
     * @return IMEI
     */
    @Deprecated
    public static String getImei()
    {
        TelephonyManager telurMgr = (TelephonyManager) CcApplication.getInstance().getSystemService(Context.TELEPHONY_SERVICE);
        return telurMgr.getDeviceId();
    }
    
    /**
     * Wifi MacAddress 가져오기
     * @return 기기MAC
     */
    @Deprecated
    public static String getMacAddress()
    {
    	CcAppUtils.validatePermission(Manifest.permission.ACCESS_WIFI_STATE);
    	
    	WifiManager wifiMgr = (WifiManager) CcApplication.getInstance().getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiMgr.getConnectionInfo();
        
        // Returns null when no connection info is available.
        return wifiInfo != null ? wifiInfo.getMacAddress() : null;
    }
    
    /**
     * AndroidId 가져오기
     * @return AndroidId
     */
    @Deprecated
    public static String getAndroidId()
    {
    	return Settings.Secure.getString(CcApplication.getInstance().getContentResolver(), Settings.Secure.ANDROID_ID);
    }
    
    /**
     * Returns the stored UUID if there is one. Otherwise it builds one from ANDROID_ID, or from
     * the IMEI when ANDROID_ID equals one fixed value, or at random when the IMEI is also null.
     * The result is stored, so this choice is made only once.
     */
    public static String getDeviceId()
    {
    	String result = null;
    	
        // 설치된 ANDROID_ID가 있으면 로드
		String storedId = CcPreferences.getString(CC_ANDROID_ID);
    	if(!storedId.equals(""))
    	{
        	// Parsing and re-formatting the stored text means a malformed stored value throws
        	// IllegalArgumentException rather than being returned as is.
        	result = UUID.fromString(storedId).toString();
    	}
        else
        {
	    	// ANDROID_ID 를 생성.
	        UUID uuid = null;
	        
	        // ANDROID_ID 로부터 UUID를 생성
	        try
	        {
				String androidId = getAndroidId();
				if(!"9774d56d682e549c".equals(androidId))
				{	        
		        	// nameUUIDFromBytes is deterministic, so the same ANDROID_ID always maps to
		        	// the same id.
		        	uuid = UUID.nameUUIDFromBytes(androidId.getBytes("utf8"));
		        }
		        else
		        {
		        	String imei = getImei();
		        	if(imei != null)
		        	{
		        		uuid = UUID.nameUUIDFromBytes(imei.getBytes("utf8"));
		        	}
		        	else
		        	{
		        		uuid = UUID.randomUUID();
		        	}
		        }
	        }
	        catch(UnsupportedEncodingException e)
	        {
	            throw new RuntimeException(e);
	        }
			
			// Persisting here makes a random UUID stable across later calls.
			CcPreferences.put(CC_ANDROID_ID, uuid.toString());
			
			result = uuid.toString();
        }

        return result;
    }
    
    public static String getDeviceId(String fromGuestId)
    {
    	// Uses the given guest id unless it is null, empty or one of two fixed values; in those
    	// cases the stored or derived device id is used instead.
    	return (fromGuestId == null || fromGuestId.equals("") || fromGuestId.equals("9774d56d682e549c") || fromGuestId.equals("02:00:00:00:00:00")) ? getDeviceId() : fromGuestId;
    }
    
	/**
     * 전화번호 가져오기
     * @return 전화번호
     */
	public static String getPhoneNumber()
	{
		return getPhoneNumber(true);
	}
	
	/**
     * 전화번호 가져오기
     * @param isLocalNumber 로컬번호포멧사용여부
     * @return 전화번호
     */
    public static String getPhoneNumber(boolean isLocalNumber)
    {
    	String phoneNumber = null;
        TelephonyManager telurMgr = (TelephonyManager) CcApplication.getInstance().getSystemService(Context.TELEPHONY_SERVICE);
        phoneNumber = telurMgr.getLine1Number();
        if(phoneNumber != null)
        {
	        // With isLocalNumber, a leading + is dropped and the 82 prefix is rewritten: "+82105"
	        // becomes "0105", while "8231" becomes "31" with no leading zero added.
	        if(isLocalNumber)
	        {
		        if(phoneNumber.startsWith("+"))
		        {
		        	phoneNumber = phoneNumber.substring(1);
		        }
		        
		        if(phoneNumber.startsWith("821"))	// 국가번호 82를 0으로 바꿈
		        {
		        	phoneNumber = "0" + phoneNumber.substring(2);
		        }
		        else if(phoneNumber.startsWith("82"))
		        {
		        	phoneNumber = phoneNumber.substring(2);
		        }
	        }
        }
        
        return phoneNumber;
    }
	
	/**
	 * 외부 SD카드 사용가능 여부
	 * @return 외부 SD카드 사용가능 여부
	 */
    public static boolean hasSdCard()
    {
    	boolean result = false;
    	
    	String state = Environment.getExternalStorageState();
    	// Only the fully mounted state counts; any other state string, including read-only
    	// mounting, gives false.
    	if(Environment.MEDIA_MOUNTED.contentEquals(state))
    	{
    		result = true;
    	}
    	
    	return result;
    }
	
	/**
     * 진동발생
     */
	public static void vibrate()
	{
		// The default duration is one second.
		vibrate(1000);
	}
	
	/**
     * 진동발생
     * @param milliseconds 진동시간(ms)
     */
	public static void vibrate(int milliseconds)
	{
		Vibrator vibrator = (Vibrator) CcApplication.getInstance().getSystemService(Context.VIBRATOR_SERVICE);
		vibrator.vibrate(milliseconds);
	}
	
	/**
	 * Shared by the three ringer checks. Each compares against one AudioManager mode, so in the
	 * normal, vibrate and silent modes exactly one of them is true.
	 */
	private static int getRingerMode()
	{
		AudioManager audioMgr = (AudioManager) CcApplication.getInstance().getSystemService(Context.AUDIO_SERVICE);
		return audioMgr.getRingerMode();
	}
	
	public static boolean isRinger()
	{
		return getRingerMode() == AudioManager.RINGER_MODE_NORMAL;
	}
	
	public static boolean isVibrate()
	{
		return getRingerMode() == AudioManager.RINGER_MODE_VIBRATE;
	}
	
	public static boolean isSilent()
	{
		return getRingerMode() == AudioManager.RINGER_MODE_SILENT;
	}
	
	/**
	 * The single wake lock this class manages; it is null before the first acquire and after a
	 * release.
	 */
	private static PowerManager.WakeLock mWakelock;
	
	public static void wakeScreenLock()
	{
		// A duration of 0 keeps the lock until releaseScreenLock is called.
		wakeScreenLock(0);
	}
	
	public static void wakeScreenLock(int milliseconds)
	{
		CcAppUtils.validatePermission(Manifest.permission.WAKE_LOCK);
		
		PowerManager powerManager = (PowerManager) CcApplication.getInstance().getSystemService(Context.POWER_SERVICE);
		
		// Release any earlier lock first, so that replacing mWakelock never drops the reference to
		// a lock that is still held.
		releaseScreenLock();
		// The flags turn the screen on when the lock is acquired and keep it on briefly after
		// release.
		mWakelock = powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK  | PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.ON_AFTER_RELEASE, "ScreenLockTag");
		if(milliseconds > 0)
		{
			// A positive duration lets the system release the lock on its own after that many
			// milliseconds.
			mWakelock.acquire(milliseconds);
		}
		else
		{
			mWakelock.acquire();
		}
	}

	public static void releaseScreenLock()
	{
		CcAppUtils.validatePermission(Manifest.permission.WAKE_LOCK);
		
		// Only a lock that is still held is released and cleared, so calling this with no lock, or
		// twice, does nothing.
		if(mWakelock != null && mWakelock.isHeld())
		{
            mWakelock.release();
            mWakelock = null;
    	}
	}
}
