/*
 * Two-level bitmap cache keyed by URL: the superclass's memory cache is checked first, then a
 * Volley DiskBasedCache in the app cache directory. putBitmap always stores in memory and writes a
 * compressed copy to disk only if the URL has no disk entry yet.
 */
package com.zendelio.module.net.volley.cache;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.webkit.MimeTypeMap;

import com.android.volley.Cache;
import com.android.volley.toolbox.DiskBasedCache;
import com.zendelio.module.app.CcApplication;
import com.zendelio.module.util.CcStringUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;

public class CcLruBitmapDiskBasedCache extends CcLruBitmapCache
{
	private static final String DEFAULT_CACHE_DIR = "volley_image";
	
	private DiskBasedCache mCache;
	
	public CcLruBitmapDiskBasedCache()
	{
		super();
		init();
	}
	
	public CcLruBitmapDiskBasedCache(int maxSize)
	{
		super(maxSize);
		init();
	}
	
	private void init()
	{
		File cacheDir = new File(CcApplication.getInstance().getCacheDir(), DEFAULT_CACHE_DIR);
		// Caps the disk cache at 10485760 bytes (10 MiB); initialize reads the entries already in
		// the directory, so files from earlier runs can be served.
		mCache = new DiskBasedCache(cacheDir, 10485760);
		mCache.initialize();
	}

	@Override
	public Bitmap getBitmap(String url)
	{
		Bitmap bitmap = get(url);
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
			// The extension lookup uses the key from its first "http" onward, so a prefix before
			// the URL does not affect it.
			String fileName = CcStringUtils.substr(url, url.indexOf("http"));
			String mimeType = MimeTypeMap.getFileExtensionFromUrl(fileName);
			Bitmap.CompressFormat format = (mimeType.equalsIgnoreCase("png")) 
					? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
			
			ByteArrayOutputStream fos = new ByteArrayOutputStream();
			bitmap.compress(format, 100, fos);			
	        entry = new Cache.Entry();
	        // Only data is set; the other Entry fields keep their defaults.
	        entry.data = fos.toByteArray();
	        
			mCache.put(url, entry);
		}
	}
}
