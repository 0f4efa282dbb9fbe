/*
 * Field annotation kept at runtime, so code can find it on a field by reflection. name() has a
 * default, so the annotation can be written without arguments.
 */
package com.obrolix.android_fundfriend.sql;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Inherited
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface primaryKey {
	public String name() default "";
}
