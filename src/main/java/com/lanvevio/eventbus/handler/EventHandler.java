/*
 * Contract for pushing one event to one subscription; implementations choose the thread the
 * delivery runs on.
 */
package com.lanvevio.eventbus.handler;

import com.lanvevio.eventbus.Subscription;

/**
 * 事件接受者Subscription订阅了一个事件，那么Event Bus不会主动将事件传送给订阅者Subscription，而是通过事件处理器EventHandler将事件推送给Subscription；
 */

public interface EventHandler {
    public abstract void handleEvent(Subscription subscription, Object event);
}
