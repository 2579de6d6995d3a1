/*
 * Pairs a receiving method and its event type with the receiver, which is held weakly so the
 * subscription never keeps it from garbage collection.
 */
package com.lanvevio.eventbus;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;

/**
 * 订阅者：持有订阅对象（弱引用）与它的事件接收函数
 */
public class Subscription {
    public final WeakReference<Object> subscriber;
    public final Method targetMethod;
    public final EventType eventType;

    public Subscription(Object subscriber, Method targetMethod, EventType eventType) {
        this.subscriber = new WeakReference<Object>(subscriber);
        this.targetMethod = targetMethod;
        this.eventType = eventType;
    }
}
