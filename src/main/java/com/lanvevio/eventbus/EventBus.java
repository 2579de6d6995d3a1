/*
 * Routes event objects to annotated methods of registered objects. register files each
 * one-argument annotated method under its boxed parameter type and tag. post asks the match policy
 * which keys fit the event and hands every stored subscription to the handler. Map access is
 * guarded by this object's monitor, while each key's list is a copy-on-write list, so post can
 * iterate outside the lock.
 */
package com.lanvevio.eventbus;

import com.lanvevio.eventbus.handler.EventHandler;
import com.lanvevio.eventbus.handler.UIThreadEventHandler;
import com.lanvevio.eventbus.matchpolicy.DefaultMatchPolicy;
import com.lanvevio.eventbus.matchpolicy.MatchPolicy;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 事件总线：register 查找对象中带 {@link Subscriber} 注解的函数，post(event, tag) 把事件
 * 交给 tag 相同、参数类型被 {@link MatchPolicy} 接受的函数，由 {@link EventHandler} 决定执行线程
 */
public final class EventBus {
    /**
     * Created eagerly and returned by getDefault; the class declares no constructor, so other
     * buses with separate maps can also be made.
     */
    private static final EventBus sDefaultBus = new EventBus();

    /**
     * Keys are never removed; unregister only empties lists, so an empty list can stay under a
     * key.
     */
    private final Map<EventType, CopyOnWriteArrayList<Subscription>> mSubscriberMap =
            new HashMap<EventType, CopyOnWriteArrayList<Subscription>>();
    private MatchPolicy mMatchPolicy = new DefaultMatchPolicy();
    private EventHandler mEventHandler = new UIThreadEventHandler();

    public static EventBus getDefault() {
        return sDefaultBus;
    }

    public void register(Object subscriber) {
        if (subscriber == null) {
            return;
        }
        synchronized (this) {
            Class<?> clazz = subscriber.getClass();
            // 父类中声明的接收函数同样注册，直到框架类为止
            while (clazz != null && !isSystemClass(clazz.getName())) {
                // getDeclaredMethods includes private methods, which setAccessible below makes
                // invocable, and excludes inherited ones, which the outer loop reaches instead.
                for (Method method : clazz.getDeclaredMethods()) {
                    Subscriber annotation = method.getAnnotation(Subscriber.class);
                    if (annotation == null || method.getParameterTypes().length != 1) {
                        continue;
                    }
                    method.setAccessible(true);
                    // Boxing lets an int parameter match a posted Integer: post(5, tag) autoboxes
                    // 5, and event.getClass() returns Integer.class, never int.class.
                    EventType eventType = new EventType(boxed(method.getParameterTypes()[0]), annotation.tag());
                    CopyOnWriteArrayList<Subscription> subscriptions = mSubscriberMap.get(eventType);
                    if (subscriptions == null) {
                        subscriptions = new CopyOnWriteArrayList<Subscription>();
                        mSubscriberMap.put(eventType, subscriptions);
                    }
                    // Checks subscriber identity plus Method equality, so registering the same
                    // object twice adds nothing.
                    if (!contains(subscriptions, subscriber, method)) {
                        subscriptions.add(new Subscription(subscriber, method, eventType));
                    }
                }
                clazz = clazz.getSuperclass();
            }
        }
    }

    public void unregister(Object subscriber) {
        if (subscriber == null) {
            return;
        }
        synchronized (this) {
            for (CopyOnWriteArrayList<Subscription> subscriptions : mSubscriberMap.values()) {
                for (Subscription subscription : subscriptions) {
                    // Entries whose get() returns null are removed too, so any unregister call
                    // also clears them from every list.
                    Object target = subscription.subscriber.get();
                    if (target == null || target == subscriber) {
                        // Removing while iterating works because a copy-on-write iterator walks a
                        // snapshot of the list.
                        subscriptions.remove(subscription);
                    }
                }
            }
        }
    }

    public void post(Object event, String tag) {
        if (event == null) {
            return;
        }
        List<EventType> eventTypes = mMatchPolicy.findMatchEventTypes(new EventType(event.getClass(), tag), event);
        for (EventType eventType : eventTypes) {
            List<Subscription> subscriptions;
            synchronized (this) {
                // Only the lookup is locked; handler calls run outside the lock, and a register or
                // unregister during dispatch does not change the snapshot this loop walks.
                subscriptions = mSubscriberMap.get(eventType);
            }
            if (subscriptions == null) {
                continue;
            }
            for (Subscription subscription : subscriptions) {
                mEventHandler.handleEvent(subscription, event);
            }
        }
    }

    private static boolean contains(List<Subscription> subscriptions, Object subscriber, Method method) {
        for (Subscription subscription : subscriptions) {
            if (subscription.subscriber.get() == subscriber && subscription.targetMethod.equals(method)) {
                return true;
            }
        }
        return false;
    }

    private static boolean isSystemClass(String name) {
        return name.startsWith("java.") || name.startsWith("javax.") || name.startsWith("android.")
                || name.startsWith("androidx.");
    }

    private static Class<?> boxed(Class<?> type) {
        if (!type.isPrimitive()) {
            return type;
        }
        if (type == int.class) return Integer.class;
        if (type == boolean.class) return Boolean.class;
        if (type == long.class) return Long.class;
        if (type == double.class) return Double.class;
        if (type == float.class) return Float.class;
        if (type == short.class) return Short.class;
        if (type == byte.class) return Byte.class;
        // After the seven checks the only primitive left for a parameter is char, since void
        // cannot be a parameter type.
        return Character.class;
    }
}
