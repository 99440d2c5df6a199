/*
 * Marker annotation with no members, kept at runtime and allowed only on types, so reflection can
 * detect it.
 */
package com.dorlatro.mqlibrary.inject;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface AutoInjectView {
}
