package com.zendelio.module.net.volley.cache;

import com.android.volley.toolbox.DiskBasedCache;

import java.io.File;

/**
 * Volley disk cache whose entries expire the given number of days after they were written.
 */
public class CcDailyCache extends DiskBasedCache
{
	private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

	private int mExpireDays;

	public CcDailyCache(File rootDirectory, int expireDays)
	{
		super(rootDirectory);
		mExpireDays = expireDays;
	}

	@Override
	public synchronized Entry get(String key)
	{
		File file = getFileForKey(key);
		if (file.exists() && file.lastModified() < System.currentTimeMillis() - mExpireDays * DAY_MILLIS) {
			remove(key);
			return null;
		}
		return super.get(key);
	}
}
