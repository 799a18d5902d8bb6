/*
 * Event object wrapping a HuaTi reference passed to its constructor.
 */
package com.sysavan.atl.atland.model.eventbus;

import com.sysavan.atl.atland.model.HuaTi;

public class EventHuaTiString {
    public HuaTi huaTi;

    public EventHuaTiString(HuaTi huaTi) {
        this.huaTi = huaTi;
    }
}
