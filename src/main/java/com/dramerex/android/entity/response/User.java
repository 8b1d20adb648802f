/*
 * Holds one user's profile, account settings, social counters, ratings and relation flags as
 * public fields, and flattens them into an Android Parcel so a User can be passed between
 * components. writeToParcel and the Parcel constructor form a pair that must stay in step: values
 * are written and read back purely by position. Nested language entries go through UserLanguage's
 * own CREATOR, and CREATOR rebuilds a User by calling the Parcel constructor. The small query
 * methods at the end turn raw codes and strings into booleans, and isSelf compares against the id
 * AppUtils reports.
 */
package com.dramerex.android.entity.response;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import app.model.user.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class User implements Parcelable {

    /**
     * Compared with AppUtils.getUserId() in isSelf to tell whether this record is the current
     * user.
     */
    public int userId;
    public int idCard;
    /**
     * isPending treats 1 as under review and isApproved treats 2 as approved; the default 0
     * satisfies neither.
     */
    public int authStatus = 0; // 实名认证状态
    public int accountStatus = 1; // 账号状态 0.禁用: 禁止登录; 1.正常
    /**
     * Only the value 1 makes isOnline return true; since the default is 1, a User built with no
     * data reports online.
     */
    public int realtimeOnlineStatus = 1; // 客服实时在线状态：0.不在线 1.在线
    public String onlineStatus;
    public String account;
    public int accountType;
    public int sex = 2; // 性别 1.男; 0.女
    public int age;
    public String birthDayStr = "";
    public boolean birthdayVisibleEnabled = true;
    public boolean emailPushEnabled = false;
    public boolean onlineRemindEnabled = false; // 开启订阅，客服上线后及时提醒我
    public boolean epalsRecommendEnabled = false; // 订阅平台优质资讯
    public boolean customerRecommendEnabled = false; // 接收平台推荐的客户信息
    public boolean topListHideEnabled = false; // 榜单隐藏
    public boolean topLabel = false; // 榜单标签
    public int imSoundStatus = 0; // im声音，0 客户端静音；1客户端有声音
    public String nickname;
    public String mobile;
    public String email;
    /**
     * hasHeadImg compares this against one fixed default-avatar address.
     */
    public String headImg;
    public int followedCount;
    public int followingCount;
    public int visitedCount;
    public String roleType;
    public String score;
    public boolean userFavorite;
    public boolean modifyUserInfo; // 老用户是否需要完善个人资料 true需要去完善，false老用户登录已完善资料可直接进app
    public boolean officialUnion; // 是否是官方组织成员
    /**
     * isFollowed matches only the exact, case-sensitive text FOLLOWED.
     */
    public String followedStatus;
    /**
     * Starts as an empty list, but the Parcel constructor replaces it, so after unparceling it is
     * null if a null list was written.
     */
    public List<UserLanguage> userLanguages = new ArrayList<>();
    public String merchantLevel;
    public String userLevel;
    public int userLevelExperience;

    public boolean isInvited;
    public int id;
    public long createTime;
    public long auditTime;
    public int roomId;
    public boolean isSelect;
    public boolean isInvite;
    public String thirdType;
    public String registerType;
    public String userContent;
    public String createTimeStr;
    public String country;
    public String regionName;
    public boolean followedEachOther; // 关注用户双方关系
    public String gmt;
    public String gmtName;
    public int gmtId;
    public String memberType;
    public boolean birthdayWishes; // 生日祝福

    public List<UserSkill> products;

    public String isBlock;// 是否拉黑此用户
    public String isBlockMe;// 是否被此用户拉黑
    public boolean mute; // 禁言

    public boolean legends;
    public int topicsCount;
    public int medalCount;
    public boolean incognitoAccess; // 隐身访问
    public boolean buyerGuardianEnabled; // 专属守护
    public boolean sellerGuardianEnabled; // 专属守护
    public String catName;
    public String social;
    public boolean creator;
    public boolean liveIsSync;
    public String catSkin;
    /* 需要评价的用户平均服务评分 */
    public float avgScore;

    /* 准时响应 */
    public float responsesInTimeScore;

    /* 态度友善 */
    public float friendlyScore;

    /* 技术精湛 */
    public float technicalMeritScore;

    /* 体验愉悦 */
    public float experiencePleasureScore;

    /* 被评分次数 */
    public int scoresNumber;

    public String serveNum;
    public String alias;

    public String userAvatarFrame;

    /**
     * Leaves every field at its declared default, such as accountStatus 1 and sex 2; the Parcel
     * constructor overwrites those defaults with parceled values.
     */
    public User() {
    }

    /**
     * Reads values back in exactly the order writeToParcel wrote them, because a Parcel stores no
     * field names; inserting, removing or reordering one read without the matching write shifts
     * every later value, so an int could be taken from a string's slot.
     */
    public User(Parcel in) {
        userId = in.readInt();
        idCard = in.readInt();
        authStatus = in.readInt();
        accountStatus = in.readInt();
        realtimeOnlineStatus = in.readInt();
        onlineStatus = in.readString();
        account = in.readString();
        accountType = in.readInt();
        sex = in.readInt();
        age = in.readInt();
        birthDayStr = in.readString();
        // Booleans travel as one byte: any nonzero byte becomes true, matching the 1 or 0 written
        // in writeToParcel.
        birthdayVisibleEnabled = in.readByte() != 0;
        emailPushEnabled = in.readByte() != 0;
        onlineRemindEnabled = in.readByte() != 0;
        epalsRecommendEnabled = in.readByte() != 0;
        customerRecommendEnabled = in.readByte() != 0;
        imSoundStatus = in.readInt();
        nickname = in.readString();
        mobile = in.readString();
        email = in.readString();
        headImg = in.readString();
        followedCount = in.readInt();
        followingCount = in.readInt();
        visitedCount = in.readInt();
        roleType = in.readString();
        score = in.readString();
        userFavorite = in.readByte() != 0;
        modifyUserInfo = in.readByte() != 0;
        officialUnion = in.readByte() != 0;
        followedStatus = in.readString();
        // Uses UserLanguage.CREATOR to rebuild each entry; a list written as null comes back null,
        // and an empty one comes back as an empty ArrayList.
        userLanguages = in.createTypedArrayList(UserLanguage.CREATOR);
        merchantLevel = in.readString();
        userLevel = in.readString();
        userLevelExperience = in.readInt();
        isInvited = in.readByte() != 0;
        id = in.readInt();
        // Timestamps are read as long to match writeLong; reading them as int would misalign every
        // following value.
        createTime = in.readLong();
        auditTime = in.readLong();
        roomId = in.readInt();
        isSelect = in.readByte() != 0;
        isInvite = in.readByte() != 0;
        thirdType = in.readString();
        registerType = in.readString();
        userContent = in.readString();
        createTimeStr = in.readString();
        country = in.readString();
        regionName = in.readString();
        followedEachOther = in.readByte() != 0;
        gmt = in.readString();
        gmtName = in.readString();
        gmtId = in.readInt();
        memberType = in.readString();
        birthdayWishes = in.readByte() != 0;
        // Read here, after birthdayWishes, not where the field is declared; stream position, not
        // declaration order, decides where it sits.
        userAvatarFrame = in.readString();
        isBlock = in.readString();
        isBlockMe = in.readString();
        mute = in.readByte() != 0;
        topicsCount = in.readInt();
        medalCount = in.readInt();
        incognitoAccess = in.readByte() != 0;
        buyerGuardianEnabled = in.readByte() != 0;
        sellerGuardianEnabled = in.readByte() != 0;
        catName = in.readString();
        social = in.readString();
        creator = in.readByte() != 0;
        liveIsSync = in.readByte() != 0;
        catSkin = in.readString();
        // The rating values are read as floats and the count after them as an int, mirroring the
        // writes.
        avgScore = in.readFloat();
        responsesInTimeScore = in.readFloat();
        friendlyScore = in.readFloat();
        technicalMeritScore = in.readFloat();
        experiencePleasureScore = in.readFloat();
        scoresNumber = in.readInt();
        serveNum = in.readString();
        alias = in.readString();
    }

    /**
     * Android looks up this public static field by name to rebuild User objects from a Parcel;
     * createFromParcel hands the Parcel to the constructor above, and newArray sizes arrays of
     * Users.
     */
    public static final Creator<User> CREATOR = new Creator<User>() {
        @Override
        public User createFromParcel(Parcel in) {
            return new User(in);
        }

        @Override
        public User[] newArray(int size) {
            return new User[size];
        }
    };

    /**
     * Returns 0 because none of the written values is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes values in the fixed order the Parcel constructor reads them; any change here needs
     * the same change there.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(userId);
        dest.writeInt(idCard);
        dest.writeInt(authStatus);
        dest.writeInt(accountStatus);
        dest.writeInt(realtimeOnlineStatus);
        dest.writeString(onlineStatus);
        dest.writeString(account);
        dest.writeInt(accountType);
        dest.writeInt(sex);
        dest.writeInt(age);
        dest.writeString(birthDayStr);
        // Each boolean becomes byte 1 for true and 0 for false.
        dest.writeByte((byte) (birthdayVisibleEnabled ? 1 : 0));
        dest.writeByte((byte) (emailPushEnabled ? 1 : 0));
        dest.writeByte((byte) (onlineRemindEnabled ? 1 : 0));
        dest.writeByte((byte) (epalsRecommendEnabled ? 1 : 0));
        dest.writeByte((byte) (customerRecommendEnabled ? 1 : 0));
        dest.writeInt(imSoundStatus);
        dest.writeString(nickname);
        dest.writeString(mobile);
        dest.writeString(email);
        dest.writeString(headImg);
        dest.writeInt(followedCount);
        dest.writeInt(followingCount);
        dest.writeInt(visitedCount);
        dest.writeString(roleType);
        dest.writeString(score);
        dest.writeByte((byte) (userFavorite ? 1 : 0));
        dest.writeByte((byte) (modifyUserInfo ? 1 : 0));
        dest.writeByte((byte) (officialUnion ? 1 : 0));
        dest.writeString(followedStatus);
        // Writes the entry count, or -1 for a null list, then each UserLanguage through its own
        // writeToParcel.
        dest.writeTypedList(userLanguages);
        dest.writeString(merchantLevel);
        dest.writeString(userLevel);
        dest.writeInt(userLevelExperience);
        dest.writeByte((byte) (isInvited ? 1 : 0));
        dest.writeInt(id);
        dest.writeLong(createTime);
        dest.writeLong(auditTime);
        dest.writeInt(roomId);
        dest.writeByte((byte) (isSelect ? 1 : 0));
        dest.writeByte((byte) (isInvite ? 1 : 0));
        dest.writeString(thirdType);
        dest.writeString(registerType);
        dest.writeString(userContent);
        dest.writeString(createTimeStr);
        dest.writeString(country);
        dest.writeString(regionName);
        dest.writeByte((byte) (followedEachOther ? 1 : 0));
        dest.writeString(gmt);
        dest.writeString(gmtName);
        dest.writeInt(gmtId);
        dest.writeString(memberType);
        dest.writeByte((byte) (birthdayWishes ? 1 : 0));
        // Written right after birthdayWishes to match the read position in the constructor.
        dest.writeString(userAvatarFrame);
        dest.writeString(isBlock);
        dest.writeString(isBlockMe);
        dest.writeByte((byte) (mute ? 1 : 0));
        dest.writeInt(topicsCount);
        dest.writeInt(medalCount);
        dest.writeByte((byte) (incognitoAccess ? 1 : 0));
        dest.writeByte((byte) (buyerGuardianEnabled ? 1 : 0));
        dest.writeByte((byte) (sellerGuardianEnabled ? 1 : 0));
        dest.writeString(catName);
        dest.writeString(social);
        dest.writeByte((byte) (creator ? 1 : 0));
        dest.writeByte((byte) (liveIsSync ? 1 : 0));
        dest.writeString(catSkin);
        dest.writeFloat(avgScore);
        dest.writeFloat(responsesInTimeScore);
        dest.writeFloat(friendlyScore);
        dest.writeFloat(technicalMeritScore);
        dest.writeFloat(experiencePleasureScore);
        dest.writeInt(scoresNumber);
        dest.writeString(serveNum);
        dest.writeString(alias);
    }

    public boolean hasHeadImg() {
        // True for any headImg other than the default-avatar address, including null, because
        // equals on the constant returns false for null: a null headImg gives !false, so true.
        return !"https://assets.example/data/static/default_avatar.png".equals(headImg);
    }

    public boolean isPending() {
        // Pending means authStatus is exactly 1.
        return authStatus == 1;
    }

    public boolean isApproved() {
        // Approved means authStatus is exactly 2; 0 or 1 return false.
        return authStatus == 2;
    }

    public boolean isFollowed() {
        // A null or empty followedStatus counts as not followed, which also keeps the equals call
        // below from running on null.
        if (TextUtils.isEmpty(followedStatus)) return false;
        return followedStatus.equals("FOLLOWED");
    }

    public boolean isSelf() {
        // Compares the ids with ==, so this is true only when AppUtils.getUserId() matches userId
        // at call time.
        return AppUtils.getUserId() == this.userId;
    }

    public boolean isOnline() {
        // Reads realtimeOnlineStatus, not the onlineStatus string; any value other than 1 counts
        // as offline.
        return realtimeOnlineStatus == 1;
    }

}
