// Stand-in for the NetEase NIM SDK: written for this project from its callers, in-process; not the SDK maker's code.
package com.netease.nimlib.local;

import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import java.util.Objects;

/** A user record. Records are not changed once handed out: a change makes a new record. */
final class LocalUser implements NimUserInfo {
    private final String account;
    private final String name;
    private final String avatar;
    private final String extension;

    LocalUser(String account, String name, String avatar, String extension) {
        this.account = account;
        this.name = name;
        this.avatar = avatar;
        this.extension = extension;
    }

    @Override
    public String getAccount() {
        return account;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getAvatar() {
        return avatar;
    }

    @Override
    public String getExtension() {
        return extension;
    }

    LocalUser withExtension(String extension) {
        return new LocalUser(account, name, avatar, extension);
    }

    boolean sameAs(LocalUser other) {
        return other != null && Objects.equals(account, other.account) && Objects.equals(name, other.name)
                && Objects.equals(avatar, other.avatar) && Objects.equals(extension, other.extension);
    }
}
