// Stand-in for the NetEase NIM SDK: written for this project from its callers, in-process; not the SDK maker's code.
package com.netease.nimlib.sdk.uinfo;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.uinfo.constant.UserInfoFieldEnum;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import java.util.List;
import java.util.Map;

/**
 * User records. getUserInfo reads the signed-in account's local copies (its own record and those
 * fetched before); fetchUserInfo reads the store's records and keeps local copies.
 */
public interface UserService {
    NimUserInfo getUserInfo(String account);

    /** The result holds the accounts that have a record; unknown accounts are left out. */
    InvocationFuture<List<NimUserInfo>> fetchUserInfo(List<String> accounts);

    /** Changes the signed-in account's own record. */
    InvocationFuture<Void> updateUserInfo(Map<UserInfoFieldEnum, Object> fields);
}
