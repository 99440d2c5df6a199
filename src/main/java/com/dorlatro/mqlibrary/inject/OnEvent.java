/*
 * Method annotation, kept at runtime, that names one or more target ids and an event kind, which
 * defaults to CLICK.
 */
package com.dorlatro.mqlibrary.inject;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 事件监听
 * 
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface OnEvent {
    Event event() default Event.CLICK;

    int[] target();

    public enum Event {
        CLICK, LONGCLICK, TOUCH, DRAG, ITEM_CLICK, ITEM_LONGCLICK
    }
}
