/*
 * Keeps one process-wide LruCache of bitmaps keyed by string, made on the first getInstance call
 * and sized to an eighth of the maximum heap in kilobytes. addBitmapToMemoryCache stores a bitmap
 * only when its key is still free.
 */
package com.solrino.buyerphone.util;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * The process's memory cache of bitmaps, an eighth of the heap.
 */
public class GlobalLruChche {

	private static GlobalLruChche sInstance;

	private final LruCache<String, Bitmap> mCache;

	private GlobalLruChche() {
		// Capacity in KB: a 256 MB heap gives 262144 KB / 8 = 32768 KB.
		int size = (int) (Runtime.getRuntime().maxMemory() / 1024 / 8);
		mCache = new LruCache<String, Bitmap>(size) {
			@Override
			protected int sizeOf(String key, Bitmap bitmap) {
				// Each entry is counted in KB to match the capacity's unit, so eviction follows
				// memory use, not entry count.
				return bitmap.getByteCount() / 1024;
			}
		};
	}

	public static synchronized GlobalLruChche getInstance() {
		if (sInstance == null) {
			sInstance = new GlobalLruChche();
		}
		return sInstance;
	}

	public void addBitmapToMemoryCache(String key, Bitmap bitmap) {
		// An existing entry under the same key is kept, not replaced.
		if (key != null && bitmap != null && mCache.get(key) == null) {
			mCache.put(key, bitmap);
		}
	}
}
