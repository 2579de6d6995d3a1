/*
 * Identifies an event by its parameter class plus a tag. Types with equal classes and equal tags
 * (two null tags count as equal) are equal and hash alike, so they can serve as map keys.
 */
package com.lanvevio.eventbus;

/**
 * 事件类型：参数类型与 tag 共同决定一个事件
 */
public final class EventType {
    public static final String DEFAULT_TAG = "default_tag";

    Class<?> paramClass;
    public String tag = DEFAULT_TAG;

    public EventType(Class<?> paramClass, String tag) {
        this.paramClass = paramClass;
        this.tag = tag;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof EventType)) {
            return false;
        }
        EventType other = (EventType) obj;
        // paramClass must not be null here or in hashCode, but either tag may be null.
        return paramClass.equals(other.paramClass)
                && (tag == null ? other.tag == null : tag.equals(other.tag));
    }

    @Override
    public int hashCode() {
        return 31 * paramClass.hashCode() + (tag == null ? 0 : tag.hashCode());
    }
}
