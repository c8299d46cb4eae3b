/*
 * Runtime method annotation marking a handler for plain denial with a matching request code; 0
 * makes it the fallback.
 */
package com.selvovel.android.permissionplus.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface PermissionDenied {
    int requestCode() default 0;
}
