/*
 * Marks a one-parameter method to receive events whose tag and parameter type match; without a tag
 * it uses DEFAULT_TAG.
 */
package com.lanvevio.eventbus;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 事件接收函数的注解：被注解的函数只有一个参数，tag 相同且参数类型匹配的事件会投递给它
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Subscriber {
    String tag() default EventType.DEFAULT_TAG;
}
