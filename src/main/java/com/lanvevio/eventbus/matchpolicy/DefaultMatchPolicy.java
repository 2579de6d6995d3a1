/*
 * Expands a posted event into every type it can be received as: its runtime class, each superclass
 * up to Object, and the interfaces those classes implement, including inherited ones. Each type is
 * paired with the tag of the given eventType.
 */
package com.lanvevio.eventbus.matchpolicy;

import com.lanvevio.eventbus.EventType;

import java.util.LinkedList;
import java.util.List;

/**
 * 对事件类型进行匹配，默认支持event基类的事件匹配方式；
 * 若事件类型类继承了某一个基类，那么该对象可以被继承类的事件接受者接收；
 * 若事件类型实现了某一个接口，那么该对象可以被实现该接口的事件接受者接收；
 */

public class DefaultMatchPolicy implements MatchPolicy {
    @Override
    public List<EventType> findMatchEventTypes(EventType eventType, Object event) {
        // The event object's runtime class is used, not the class held in eventType.
        Class<?> eventClass = event.getClass();

        List<EventType> eventTypes = new LinkedList<EventType>();

        while(eventClass!=null){
            // Order is each class, then its interfaces, then the next superclass up.
            eventTypes.add(new EventType(eventClass,eventType.tag));

            addInterfaces(eventTypes,eventClass,eventType.tag);

            eventClass = eventClass.getSuperclass();
        }

        return eventTypes;
    }

    //递归
    private void addInterfaces(List<EventType> eventTypes, Class<?> eventClass, String tag){
        if(eventClass == null){
            return;
        }

        Class<?>[] interfaces = eventClass.getInterfaces();

        for (Class<?> in:interfaces){
            EventType interfaceType = new EventType(in,tag);
            if(!eventTypes.contains(interfaceType)){
                eventTypes.add(interfaceType);
                addInterfaces(eventTypes,in,tag);
            }
        }
    }
}
