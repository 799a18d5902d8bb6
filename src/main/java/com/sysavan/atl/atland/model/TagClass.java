/*
 * Holds a position, a list position and a view; the no-argument constructor leaves all three null.
 */
package com.sysavan.atl.atland.model;

import android.view.View;

public class TagClass {
    public TagClass(int position, int listPo ) {
        this.position =position;
        this.listPo =listPo;
    }

    public TagClass() {
    }

    public Integer position;
    public Integer listPo;
    public View view;


}
