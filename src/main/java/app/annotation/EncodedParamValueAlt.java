/*
 * Parameter annotation kept at runtime, with the same members as EncodedParamValue: a required
 * value and an encoded flag.
 */
package app.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Target(ElementType.PARAMETER)
@Retention(RetentionPolicy.RUNTIME)
public @interface EncodedParamValueAlt {
    /**
     * Defaults to false when the flag is left out.
     */
    boolean encoded() default false;

    String value();
}
