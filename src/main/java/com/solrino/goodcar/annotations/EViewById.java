/*
 * Field annotation kept at runtime that carries a view ID for reflective lookup; -1 is used when
 * none is given.
 */
package com.solrino.goodcar.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 自定义控件查找ID的注解
 * 在程序运行时可以直接通过ID查找控件，完成控件实例化
 */

@Retention(RetentionPolicy.RUNTIME)
@Target({ ElementType.FIELD })
public @interface EViewById {
	int value() default -1;
}
