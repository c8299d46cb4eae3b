/*
 * Runtime method annotation listing the permissions a method needs, with a request code and flags
 * for running it when requested or after grant.
 */
package com.selvovel.android.permissionplus.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface NeedPermission {

    String[] value();

    int requestCode() default 0x00;

    boolean onlyRequstPermission() default false;//在申请权限的时候就执行方法，执行一次

    boolean isGrantedCall() default true;//允许权限后执行方法
}
