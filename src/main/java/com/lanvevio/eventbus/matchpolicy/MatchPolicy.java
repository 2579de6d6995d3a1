/*
 * Strategy for turning one posted event into the list of event types it is delivered to.
 */
package com.lanvevio.eventbus.matchpolicy;

import com.lanvevio.eventbus.EventType;

import java.util.List;

/**
 * 接口类：定义了查找事件的规则
 */

public interface MatchPolicy {
    public abstract List<EventType> findMatchEventTypes(EventType eventType, Object event);
}
