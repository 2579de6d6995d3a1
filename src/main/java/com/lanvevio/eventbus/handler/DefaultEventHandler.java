/*
 * Invokes the subscriber's method directly on the posting thread and skips receivers that are
 * already collected.
 */
package com.lanvevio.eventbus.handler;

import com.lanvevio.eventbus.Subscription;

import java.lang.reflect.InvocationTargetException;

/**
 * 在发布事件的线程中调用订阅函数
 */
public class DefaultEventHandler implements EventHandler {
    @Override
    public void handleEvent(Subscription subscription, Object event) {
        Object receiver = subscription.subscriber.get();
        if (receiver == null) {
            return;
        }
        try {
            subscription.targetMethod.invoke(receiver, event);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        } catch (InvocationTargetException e) {
            // The receiver's own exception is unwrapped: runtime exceptions and errors are
            // rethrown unchanged, and checked ones are wrapped in IllegalStateException, so
            // callers never see InvocationTargetException.
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            if (cause instanceof Error) {
                throw (Error) cause;
            }
            throw new IllegalStateException(cause);
        }
    }
}
