/*
 * Declares an empty public class with no fields or methods.
 */
package com.selvovel.android.permissionplus.support;

public class XiaoMi {
}
