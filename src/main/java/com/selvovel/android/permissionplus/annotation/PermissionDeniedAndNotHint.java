/*
 * Runtime method annotation marking a handler for denial with do-not-ask-again; requestCode 0
 * makes it the fallback for any code.
 */
package com.selvovel.android.permissionplus.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface PermissionDeniedAndNotHint {
    int requestCode() default 0;

}
