package com.sysavan.atl.atland.model;

import android.databinding.BaseObservable;

import java.io.Serializable;

/**
 * A picture of a topic. The server gives id and file; while a post is being written, localPath
 * holds the picked file and assetDrawable marks the "add picture" cell. Bound views are refreshed
 * through notifyChange, the setters do not notify.
 */
public class Picture extends BaseObservable implements Serializable {
    private Integer id;
    private String file;
    private String localPath;
    private Integer assetDrawable;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getFile() {
        return file;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public Integer getAssetDrawable() {
        return assetDrawable;
    }

    public void setAssetDrawable(Integer assetDrawable) {
        this.assetDrawable = assetDrawable;
    }
}
