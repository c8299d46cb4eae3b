/*
 * Runtime method annotation that carries a single request code, which defaults to 0.
 */
package com.selvovel.android.permissionplus.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface ShouldNeedPermission {

    int requestCode() default 0x00;
}
