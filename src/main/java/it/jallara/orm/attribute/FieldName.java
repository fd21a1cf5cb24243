/*
 * Marks a field as mapped; runtime retention lets reflection read it, and an empty value means the
 * field's own name.
 */
package it.jallara.orm.attribute;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention( RetentionPolicy.RUNTIME )
public @interface FieldName {
	
	String value() default "";
	boolean automatic() default false;
	int maxLength() default 0;
	boolean required() default false;

}
