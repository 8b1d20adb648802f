/*
 * Describes one user through profile, decoration, moderation, follow and selection fields plus a
 * list of game cards, and converts to and from JSON with Gson. Identity rests on userId alone:
 * equals and hashCode both use it. As a result, sets and maps treat two Member objects with the
 * same id as one member, whatever their other fields hold. The constructors chain, so userId is
 * set first and each longer form adds a few fields on top.
 */
package com.dramerex.android.entity.model;

import androidx.annotation.Nullable;

import com.dramerex.android.entity.response.UserMeetsGameInfo;
import com.google.gson.Gson;

import java.util.List;

public class Member {



    /**
     * Null until setCards is called or JSON supplies it; no constructor fills it.
     */
    public List<UserMeetsGameInfo> cards;
    public int userId; //用户ID
    public String catSkin; //猫皮肤图片
    public String memberType; //大R类型
    public String headImg;            //头像
    public String nickname;          //昵称
    public int sex;    //性别
    public String userLevel;         //  会员等级
    public String seatRim;         //  麦位图
    public String merchantLevel;         //  管理等级
    public String userAvatarFrame;   // 头像框图片地址
    public String joinRoomSpecialUrl;  //房间特效地址
    public boolean mute;   //禁言
    public boolean closeMic;   //关麦
    public boolean legends; //传奇
    public boolean isFollow; //是否已关注
    public boolean invited; // 是否邀请
    public boolean isSelected;


    /**
     * Every other constructor delegates down to this one. Any field not passed in stays null, 0 or
     * false.
     */
    public Member(int userId) {
        this.userId = userId;
    }

    public Member(int userId, String nickname, String headImg) {
        this(userId);
        this.nickname = nickname;
        this.headImg = headImg;
    }

    public Member(int userId, String nickname, String headImg, int sex) {
        this(userId, nickname, headImg);
        this.sex = sex;
    }

    public Member(int userId, String nickname, String headImg, int sex, String memberType) {
        this(userId, nickname, headImg, sex);
        this.memberType = memberType;
    }

    /**
     * Any Member with the same userId is equal: new Member(5) equals a fully filled Member with id
     * 5. Non-Member arguments fall back to Object.equals, which compares identity.
     */
    @Override
    public boolean equals(@Nullable Object obj) {
        if (obj instanceof Member) {
            Member other = (Member) obj;
            return this.userId == other.userId;
        }
        return super.equals(obj);
    }

    @Override
    public int hashCode() {
        return userId;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getCatSkin() {
        return catSkin;
    }

    public void setCatSkin(String catSkin) {
        this.catSkin = catSkin;
    }

    public String getMemberType() {
        return memberType;
    }

    public void setMemberType(String memberType) {
        this.memberType = memberType;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    /**
     * getName and setName read and write the nickname field, so Gson writes the value under the
     * key nickname, not name.
     */
    public String getName() {
        return nickname;
    }

    public void setName(String name) {
        this.nickname = name;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getUserLevel() {
        return userLevel;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean isOpened) {
        this.isSelected = isOpened;
    }

    public void setUserLevel(String userLevel) {
        this.userLevel = userLevel;
    }

    public String getSeatRim() {
        return seatRim;
    }

    public void setSeatRim(String seatRim) {
        this.seatRim = seatRim;
    }

    public String getMerchantLevel() {
        return merchantLevel;
    }

    public void setMerchantLevel(String merchantLevel) {
        this.merchantLevel = merchantLevel;
    }

    public String getUserAvatarFrame() {
        return userAvatarFrame;
    }

    public void setUserAvatarFrame(String userAvatarFrame) {
        this.userAvatarFrame = userAvatarFrame;
    }

    public String getJoinRoomSpecialUrl() {
        return joinRoomSpecialUrl;
    }

    public void setJoinRoomSpecialUrl(String joinRoomSpecialUrl) {
        this.joinRoomSpecialUrl = joinRoomSpecialUrl;
    }

    public boolean isMute() {
        return mute;
    }

    public void setMute(boolean mute) {
        this.mute = mute;
    }

    public boolean isCloseMic() {
        return closeMic;
    }

    public void setCloseMic(boolean closeMic) {
        this.closeMic = closeMic;
    }

    public boolean isLegends() {
        return legends;
    }

    public void setLegends(boolean legends) {
        this.legends = legends;
    }

    public boolean isFollow() {
        return isFollow;
    }

    public void setFollow(boolean follow) {
        isFollow = follow;
    }

    public boolean isInvited() {
        return invited;
    }

    public void setInvited(boolean invited) {
        this.invited = invited;
    }

    public List<UserMeetsGameInfo> getCards() {
        return cards;
    }

    public void setCards(List<UserMeetsGameInfo> cards) {
        this.cards = cards;
    }

    /**
     * Gson writes the fields under their declared names. With default settings, null fields such
     * as an unset cards list are left out of the output.
     */
    public String toJsonString() {
        return new Gson().toJson(this);
    }

    /**
     * No constructor takes zero arguments, so Gson builds the object without running any of them.
     * Fields absent from the JSON stay null, 0 or false. A null input gives null, and malformed
     * text throws JsonSyntaxException.
     */
    public static Member fromJsonString(String jsonString) {
        return new Gson().fromJson(jsonString, Member.class);
    }
}
