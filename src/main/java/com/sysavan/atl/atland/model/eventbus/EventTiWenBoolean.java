/*
 * Event object carrying one delete flag, set once at construction.
 */
package com.sysavan.atl.atland.model.eventbus;

public class EventTiWenBoolean {
    public boolean isDelete;
    public EventTiWenBoolean(boolean isDelete){
        this.isDelete =isDelete;
    }
}
