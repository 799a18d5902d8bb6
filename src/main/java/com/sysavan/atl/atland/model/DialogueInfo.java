/*
 * Holds one dialogue entry: left name, right name and content strings.
 */
package com.sysavan.atl.atland.model;

public class DialogueInfo {
    public String leftname;
    public String rightname;
    public String content;
}
