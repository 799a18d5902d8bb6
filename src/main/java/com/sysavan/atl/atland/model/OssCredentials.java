/*
 * Read-only holder for the key id, secret and security token of one temporary credential; no code
 * here sets the fields, and each getter returns its field unchanged.
 */
package com.sysavan.atl.atland.model;

/**
 * Temporary STS credentials for uploading to OSS.
 */
public class OssCredentials {
    private String accessKeyId;
    private String accessKeySecret;
    private String securityToken;

    public String getAccessKeyId() {
        return accessKeyId;
    }

    public String getAccessKeySecret() {
        return accessKeySecret;
    }

    public String getSecurityToken() {
        return securityToken;
    }
}
