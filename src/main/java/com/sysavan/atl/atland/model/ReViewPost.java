/*
 * Carries topic, content, to_reply and review as public boxed fields, null until set.
 */
package com.sysavan.atl.atland.model;

public class ReViewPost {
    public Integer topic;
    public String content;
    public Integer to_reply;
    public Integer review;
}
