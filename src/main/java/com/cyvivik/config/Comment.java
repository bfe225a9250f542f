package com.cyvivik.config;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Explains a config class or field: JsonConfigIO writes it as // lines in the file (the class's
 * as the file header), and the config screen shows it as a field's tooltip.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE, ElementType.FIELD})
public @interface Comment {
    String value();
}
