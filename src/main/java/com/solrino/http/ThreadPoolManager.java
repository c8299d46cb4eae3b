/*
 * Holds one shared executor and can drop tagged tasks whose tag is still pending. The pool keeps 3
 * core threads and has no upper bound. Because it uses a SynchronousQueue, nothing waits in a
 * queue: each task takes an idle thread or starts a new one. Threads above the core count end
 * after 30 idle seconds. COREPOOLSIZE is read only when the constructor runs, and the constructor
 * reassigns the static pool.
 */
package com.solrino.http;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * @Description 线程池管理类
 */
public class ThreadPoolManager {
	public static int COREPOOLSIZE = 3;
	private static Executor mPool;
	/**
	 * Maps each pending tag to the caller's unwrapped runnable, which getRunableByTag returns.
	 */
	private final Map<Object, Runnable> cache = Collections.synchronizedMap(new HashMap<Object, Runnable>());
	private static ThreadPoolManager instance;

	public ThreadPoolManager() {
		mPool = new ThreadPoolExecutor(COREPOOLSIZE, Integer.MAX_VALUE, 30, TimeUnit.SECONDS, new SynchronousQueue<Runnable>(), new ThreadFactory() {
			@Override
			public Thread newThread(Runnable runnable) {
				Thread t = new Thread(runnable);
				t.setName("uxin_pool");
				return t;
			}
		});
	}

	public static synchronized ThreadPoolManager getInstance() {

		if (instance == null) {
			instance = new ThreadPoolManager();
		}
		return instance;
	}

	public Executor getExecutor() {
		return mPool;
	}

	public Runnable getRunableByTag(Object tag) {
		return cache.get(tag);
	}

	public void execute(Runnable r) {
		mPool.execute(r);
	}

	public void execute(final Runnable r, final Object tag) {
		Runnable runnable = new Runnable() {

			@Override
			public void run() {
				try {
					r.run();
				} finally {
					cache.remove(tag);
				}
			}
		};

		// A tag that is still queued or running causes the new task to be dropped. The tag is
		// released only when run() ends, also when it throws.
		synchronized (cache) {
			if (cache.containsKey(tag)) {
				return;
			}
			// The tag is checked and stored under one lock, so two callers with the same tag
			// cannot both submit.
			cache.put(tag, r);
		}
		mPool.execute(runnable);
	}

}
