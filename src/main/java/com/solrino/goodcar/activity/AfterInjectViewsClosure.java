/*
 * Proceeds the permission-checked call: run ignores its arguments and calls
 * LoadingActivity.doAfterInjectViews with the activity, bundle and join point held at state
 * indexes 0, 1 and 2.
 */
package com.solrino.goodcar.activity;

import android.os.Bundle;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class AfterInjectViewsClosure extends AroundClosure{
	public AfterInjectViewsClosure(Object[] state){
		super(state);
	}
	public Object run(Object[] args){
		Object[] state = (Object[])this.state;
		LoadingActivity.doAfterInjectViews((LoadingActivity) state[0], (Bundle)state[1], (JoinPoint)state[2]); // 调用原方法
		return null;
	}
}
