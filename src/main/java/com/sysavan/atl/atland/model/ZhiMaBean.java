package com.sysavan.atl.atland.model;

/**
 * Real-name check reply. The first call gives the url to open for verification; the second gives
 * passed, with detail explaining a failure.
 */
public class ZhiMaBean {
    private String url;
    private boolean passed;
    private String detail;

    public String getUrl() {
        return url;
    }

    public boolean isPassed() {
        return passed;
    }

    public String getDetail() {
        return detail;
    }
}
