package com.solrino.buyerphone.wrapper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The worker threads that the module's requests run on: one pool for the process, made by the
 * first createThreadTool call.
 */
public class PKSBaseWrapper {

	protected static ExecutorService sThreadPool;

	public static synchronized void createThreadTool(int threads) {
		if (sThreadPool == null || sThreadPool.isShutdown()) {
			sThreadPool = Executors.newFixedThreadPool(threads);
		}
	}

	protected static synchronized ExecutorService threadPool() {
		createThreadTool(3);
		return sThreadPool;
	}
}
