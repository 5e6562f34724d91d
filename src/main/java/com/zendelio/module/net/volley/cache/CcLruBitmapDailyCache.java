/*
 * Two-level bitmap cache keyed by URL. Lookups try the superclass's in-memory cache first and fall
 * back to a CcDailyCache in the app cache directory, created with the given number of expiry days.
 * Stores always go to memory, and a compressed copy goes to disk only when the disk cache has no
 * entry for that URL.
 */
package com.zendelio.module.net.volley.cache;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.webkit.MimeTypeMap;

import com.android.volley.Cache;
import com.zendelio.module.app.CcApplication;
import com.zendelio.module.util.CcStringUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;

public class CcLruBitmapDailyCache extends CcLruBitmapCache
{
	private static final String DEFAULT_CACHE_DIR = "volley_daily_image";
	
	private CcDailyCache mCache;
	private int mExpireDays;
	
	public CcLruBitmapDailyCache()
	{
		this(1);
	}
	
	public CcLruBitmapDailyCache(int expireDays)
	{
		super();
		mExpireDays = expireDays;
		init();
	}
	
	void init()
	{
		File cacheDir = new File(CcApplication.getInstance().getCacheDir(), DEFAULT_CACHE_DIR);
		mCache = new CcDailyCache(cacheDir, mExpireDays);
		mCache.initialize();
	}

	@Override
	public Bitmap getBitmap(String url)
	{
		Bitmap bitmap = get(url);
		// A disk hit is decoded but not put back into memory, so later misses decode the bytes
		// again each time.
		if (bitmap == null || bitmap.isRecycled()) {
			Cache.Entry entry = mCache.get(url);
			if (entry != null) { // read from disk cache
				byte[] data = entry.data;
				bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
			}
		}
		return bitmap;
	}

	@Override
	public void putBitmap(String url, Bitmap bitmap)
	{
		// put to memory
		super.put(url, bitmap);
		Cache.Entry entry = mCache.get(url);
		if (entry == null) { // write to disk cache
			String fileName = CcStringUtils.substr(url, url.indexOf("http"));
			String mimeType = MimeTypeMap.getFileExtensionFromUrl(fileName);
			// Only a "png" extension keeps PNG; "jpg", a missing extension or anything else is
			// written as JPEG at quality 100.
			Bitmap.CompressFormat format = (mimeType.equalsIgnoreCase("png")) 
					? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
			
			ByteArrayOutputStream fos = new ByteArrayOutputStream();
			bitmap.compress(format, 100, fos);			
	        entry = new Cache.Entry();
	        entry.data = fos.toByteArray();
	        
			mCache.put(url, entry);
		}
	}
}
