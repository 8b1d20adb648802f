// Stand-in for the NetEase NIM SDK: written for this project from its callers, in-process; not the SDK maker's code.
package com.netease.nimlib.sdk;

import com.netease.nimlib.sdk.uinfo.UserInfoProvider;

/**
 * Options given to NIMClient.init. The stand-in uses userInfoProvider (names and avatars of
 * notifications) and keeps the others as given: it talks to no server and writes no files.
 */
public class SDKOptions {
    public String appKey;
    public boolean sessionReadAck;
    public boolean asyncInitSDK;
    public boolean useXLog;
    public boolean checkManifestConfig;
    public String loginCustomTag;
    public UserInfoProvider userInfoProvider;
    public String sdkStorageRootPath;
}
