/*
 * Event object carrying one delete flag, set once at construction.
 */
package com.sysavan.atl.atland.model.eventbus;

public class EventBoolean {
    public boolean isDelete;
    public EventBoolean(boolean isDelete){
        this.isDelete =isDelete;
    }
}
