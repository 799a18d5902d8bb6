/*
 * Groups a name, a url and an isAdd flag as private fields.
 */
package com.sysavan.atl.atland.model;

public class PromptBean {
    private String name;
    private String url;
    private boolean isAdd;
}
