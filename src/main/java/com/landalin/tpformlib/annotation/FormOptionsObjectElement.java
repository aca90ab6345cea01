/*
 * Describes one option: its value kept as text, a tag for how to read that text, and the text
 * shown.
 */
package com.landalin.tpformlib.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface FormOptionsObjectElement {
    ValueTypes valueType() default ValueTypes.STRING;

    String value() default "";

    /**
     * Has no default, so each option must set it.
     */
    String displayText();

    enum ValueTypes {
        INT,
        DOUBLE,
        STRING
    }
}
