package com.sysavan.atl.atland.model;

/**
 * One choice of the college filter pop-up. type 0 is a batch (num is the lot_no), type 1 a
 * major direction (num is the direction); batch is the label shown for either.
 */
public class CollegeChoose {

    private int num;
    private String batch;
    private int type;

    public CollegeChoose(int num, String batch, int type) {
        this.num = num;
        this.batch = batch;
        this.type = type;
    }

    public int getNum() {
        return num;
    }

    public String getBatch() {
        return batch;
    }

    public int getType() {
        return type;
    }
}
