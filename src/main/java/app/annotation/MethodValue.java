/*
 * Method annotation kept at runtime that carries one optional string value.
 */
package app.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface MethodValue {
    /**
     * Defaults to the empty string when the value is left out.
     */
    String value() default "";
}
