/*
 * Field annotation kept at runtime so reflection can find controls marked for click handling;
 * value defaults to true.
 */
package com.solrino.goodcar.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 自定义UI控件的click事件注解
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ ElementType.FIELD })
public @interface EOnClick {
	boolean value() default true;
}
