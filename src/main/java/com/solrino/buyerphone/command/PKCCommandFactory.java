/*
 * Keeps a single cached command instance shared by all types. createCommand returns the cached
 * instance when it is of the requested class and fetchNew is false; otherwise it creates a new one
 * reflectively through the no-arg constructor. If creation fails, the error is logged and the
 * previously cached value is returned.
 */
package com.solrino.buyerphone.command;

import com.solrino.buyerphone.util.Logger;

import outer.command.i.PKCICommand;

/**
 * command创建工厂类
 */
public class PKCCommandFactory {
	// 缓存的单例command
	private static PKCICommand mCommand;
	private static final String TAG = "PKCCommandFactory";

	private PKCCommandFactory() {
	}

	/**
	 * 根据class类型，创建相对应的command
	 * @param t class类型
	 * @param fetchNew 是否重新创建
	 * @return T 返回相对应的command
	 */
	public synchronized static <T extends PKCICommand> T createCommand(Class<T> t, boolean fetchNew) {
		try {
			// Requesting another class replaces the single cached command for every caller.
			if (fetchNew || mCommand == null || !t.isInstance(mCommand)) {
				mCommand = (PKCICommand) Class.forName(t.getName()).newInstance();
			}
		} catch (Exception e) {
			Logger.w(TAG, e.getMessage());
		}
		return (T) mCommand;
	}

}
