/*
 * Runtime annotation naming a class's table, connection key, schema and primary key, which
 * defaults to "id"; empty strings count as unset.
 */
package it.jallara.orm.attribute;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention( RetentionPolicy.RUNTIME )
public @interface TableName {

	String value() default "";

	String connectionKey() default "";

	String schema() default "";

	String primaryKey() default "id";

	boolean autoIncrementPK() default true;

	boolean defaultPK() default true;

}
