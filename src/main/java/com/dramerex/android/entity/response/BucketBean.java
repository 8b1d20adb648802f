/*
 * Holds the object-storage upload credentials from a response; there are no setters, so Gson fills
 * the fields by reflection and app code only reads them.
 */
package com.dramerex.android.entity.response;

/**
 * The upload credentials of an object-storage bucket; expiration stays an unparsed String.
 */
public class BucketBean {
    private String accessKeyId;
    private String accessKeySecret;
    private String bucket;
    private String endPoint;
    /**
     * Kept as raw text; any check against the current time must parse it first.
     */
    private String expiration;
    private String region;
    private String requestId;
    private String securityToken;

    public String getAccessKeyId() { return accessKeyId; }
    public String getAccessKeySecret() { return accessKeySecret; }
    public String getBucket() { return bucket; }
    public String getEndPoint() { return endPoint; }
    public String getExpiration() { return expiration; }
    public String getRegion() { return region; }
    public String getRequestId() { return requestId; }
    public String getSecurityToken() { return securityToken; }
}
