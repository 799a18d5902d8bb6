/*
 * Bundles a user name, user image and content with image and dialogue lists; is_select starts
 * false on each new instance.
 */
package com.sysavan.atl.atland.model;

import java.io.Serializable;
import java.util.ArrayList;

public class Mixinfo implements Serializable{
    public String username;
    public String userimg;
    public String content;
    public ArrayList<ImageInfo> data;
    public ArrayList<DialogueInfo> dialogdata;
    public boolean is_select=false;

}
