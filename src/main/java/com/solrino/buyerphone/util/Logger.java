/*
 * Forwards log calls to android.util.Log at the matching level and returns Log's result. Before
 * each call, a null tag or message is replaced with an empty string. Every method first checks
 * isLogOn(). While that returns true, as it does now, every call reaches Log. If it returned
 * false, each method would skip logging and return 0.
 */
package com.solrino.buyerphone.util;

import android.util.Log;

public class Logger {

	/**
	 * These mirror Log's priority values, so callers can compare or pass levels without importing
	 * android.util.Log.
	 */
	public static final int VERBOSE = Log.VERBOSE;
	public static final int DEBUG = Log.DEBUG;
	public static final int INFO = Log.INFO;
	public static final int WARN = Log.WARN;
	public static final int ERROR = Log.ERROR;
	public static final int ASSERT = Log.ASSERT;
	
	/**
	 * This is the single switch that every method checks first; making it return false turns all
	 * of them into no-ops that return 0.
	 */
	private static boolean isLogOn() {
		return true;
	}
    /**
     * The private constructor means the class is only used through its static methods.
     */
    private Logger(){}
    
    public static int v(String tag, String msg){
    	if(!isLogOn())
    		return 0;
        // An empty tag or message maps to itself, so the ternaries only turn null into an empty
        // string; Log is never handed a null tag or message.
        return Log.v(tag != null && !tag.equals("") ? tag : "", msg != null && !msg.equals("") ? msg : "");
    }
    
    public static int v(String tag, String msg, Throwable tr){
    	if(!isLogOn())
    		return 0;
        return Log.v(tag != null && !tag.equals("") ? tag : "", msg != null && !msg.equals("") ? msg : "", tr);
    }
    
    public static int d(String tag, String msg){
    	if(!isLogOn())
    		return 0;
        return Log.d(tag != null && !tag.equals("") ? tag : "", msg != null && !msg.equals("") ? msg : "");
    }
    
    public static int d(String tag, String msg, Throwable tr){
    	if(!isLogOn())
    		return 0;
        return Log.d(tag != null && !tag.equals("") ? tag : "", msg != null && !msg.equals("") ? msg : "", tr);
    }
    
    public static int i(String tag, String msg){
    	if(!isLogOn())
    		return 0;
        return Log.i(tag != null && !tag.equals("") ? tag : "", msg != null && !msg.equals("") ? msg : "");
    }
    
    public static int i(String tag, String msg, Throwable tr){
    	if(!isLogOn())
    		return 0;
        return Log.i(tag != null && !tag.equals("") ? tag : "", msg != null && !msg.equals("") ? msg : "", tr);
    }
    
    public static int w(String tag, String msg){
    	if(!isLogOn())
    		return 0;
        return Log.w(tag != null && !tag.equals("") ? tag : "", msg != null && !msg.equals("") ? msg : "");
    }
    
    public static int w(String tag, String msg, Throwable tr){
    	if(!isLogOn())
    		return 0;
        return Log.w(tag != null && !tag.equals("") ? tag : "", msg != null && !msg.equals("") ? msg : "", tr);
    }
    
    /**
     * There is no message in this overload, so only the tag is normalized and the Throwable is
     * passed through unchanged.
     */
    public static int w(String tag, Throwable tr){
    	if(!isLogOn())
    		return 0;
        return Log.w(tag != null && !tag.equals("") ? tag : "", tr);
    }
    
    public static int e(String tag, String msg){
    	if(!isLogOn())
    		return 0;
        return Log.e(tag != null && !tag.equals("") ? tag : "", msg != null && !msg.equals("") ? msg : "");
    }
    
    public static int e(String tag, String msg, Throwable tr){
    	if(!isLogOn())
    		return 0;
        return Log.e(tag != null && !tag.equals("") ? tag : "", msg != null && !msg.equals("") ? msg : "", tr);
    }
}
