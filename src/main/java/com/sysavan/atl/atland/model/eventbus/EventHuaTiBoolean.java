/*
 * Event object carrying one delete flag, set once at construction.
 */
package com.sysavan.atl.atland.model.eventbus;

public class EventHuaTiBoolean {
    public boolean isDelete;
    public EventHuaTiBoolean(boolean isDelete){
        this.isDelete =isDelete;
    }
}
