/*
 * Exact matching: returns a fresh list holding only the given eventType and ignores the event
 * object, so superclass or interface subscribers never receive it.
 */
package com.lanvevio.eventbus.matchpolicy;

import com.lanvevio.eventbus.EventType;

import java.util.LinkedList;
import java.util.List;

/**
 * 消息类型的匹配策略类
 * 用于构造EventBus对象的初始化。在EventBus中可以通过传递MatchPolicy对象改变默认的事件查找方式。
 * StrictMatchPolicy:新建一个EventType集合，并且将参数eventType添加
 */

public class StrictMatchPolicy implements MatchPolicy{

    @Override
    public List<EventType> findMatchEventTypes(EventType eventType, Object event) {
        List<EventType> eventTypes = new LinkedList<EventType>();
        eventTypes.add(eventType);
        return eventTypes;
    }
}
