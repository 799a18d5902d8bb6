package com.sysavan.atl.atland.model;

import java.io.Serializable;

/**
 * Position and size of the tapped thumbnail, handed to the image preview as the "bdinfo" extra so
 * the preview can start from where the image was shown.
 */
public class ImageBDInfo implements Serializable {
    public float x;
    public float y;
    public float width;
    public float height;
}
