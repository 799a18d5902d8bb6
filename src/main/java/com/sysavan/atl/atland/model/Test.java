/*
 * Pairs a public message string with a public selection flag.
 */
package com.sysavan.atl.atland.model;

public class Test {
    public String msg;
    public boolean isSelect;
}
