package com.zendelio.module.net.volley.cache;

import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.toolbox.ImageLoader.ImageCache;

/**
 * Memory LRU of bitmaps for the ImageLoader, sized in KiB. The default size is an eighth of the
 * VM's maximum memory.
 */
public class CcLruBitmapCache extends LruCache<String, Bitmap> implements ImageCache
{
	public CcLruBitmapCache()
	{
		this((int) (Runtime.getRuntime().maxMemory() / 1024 / 8));
	}

	public CcLruBitmapCache(int maxSize)
	{
		super(maxSize);
	}

	@Override
	protected int sizeOf(String key, Bitmap value)
	{
		return value.getByteCount() / 1024;
	}

	@Override
	public Bitmap getBitmap(String url)
	{
		return get(url);
	}

	@Override
	public void putBitmap(String url, Bitmap bitmap)
	{
		put(url, bitmap);
	}
}
