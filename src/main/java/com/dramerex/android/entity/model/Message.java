/*
 * One chat or control message for a channel. messageType picks the kind, such as text, gift,
 * system or order, and orderType picks the action. The fields form a flat union: each kind fills
 * only what it needs and leaves the rest null or zero. A locally built message takes its sender
 * from the current user in the constructor and can name a receiver with setReceive. A message
 * parsed by fromJsonString gets every field from the JSON instead. Both directions go through
 * Gson, keyed by field name.
 */
package com.dramerex.android.entity.model;

import app.model.user.AppUtils;

import com.dramerex.android.entity.response.User;
import com.google.gson.Gson;

public class Message {
    /**
     * Values for messageType. The numbers are not contiguous (3 and 5 are not defined here), so
     * compare against these constants rather than relying on ranges.
     */
    public static final int MESSAGE_TYPE_TEXT = 0;

    public static final int MESSAGE_TYPE_GIFT = 1;

    public static final int MESSAGE_TYPE_SYSTEM = 2;

    public static final int MESSAGE_TYPE_ORDER = 4;

    // 贡献榜更新通知
    public static final int MESSAGE_TYPE_CONTRIBUTION_UPDATE = 6;
    // 座位上表情包通知
    public static final int MESSAGE_TYPE_SEAT_EMOJI = 7;

    /**
     * orderType: 1:主播拉起直播
     * 7:踢（离线）
     * 8:将用户加入/移除 屏蔽发聊天用户列表        9:用户异步上麦 (从麦位用户列表中移除)
     * 10: 用户已经上了麦
     * 12: 全服下麦离线
     * 14: 已被管理禁止发言
     */

    public static final int ORDER_TYPE_BROADCASTER = 1;

    /**
     * Values for orderType. They run from 1 to 26 with gaps and are declared out of numeric order
     * (26 comes before 16), so check the whole block for an existing number before adding one.
     */
    public static final int ORDER_TYPE_KICK = 7;

    public static final int ORDER_TYPE_BLACKLIST = 8;

    public static final int ORDER_TYPE_QueueUp = 9;

    public static final int ORDER_TYPE_JOINED = 10;

    public static final int ORDER_TYPE_ROOM_OFFLINE = 12;

    //已被管理禁言
    public static final int ORDER_TYPE_DISABLE_USER_SEND_MSG = 14;

    //禁播操作
    public static final int ORDER_TYPE_ENFORCE_ROOM_OFFLINE = 26;

    // 邀请用户上麦
    public static final int ORDER_TYPE_INVITE_ON_SEAT = 16;

    //排队处理
    public static final int ORDER_TYPE_QUEUE_OPERATION = 17;
    // 同意排队
    public static final int ORDER_TYPE_QUEUE_AGREE = 18;

    //房间密码更新
    public static final int ORDER_TYPE_PASSWORD_CHANGED = 19;

    //房间信息更新
    public static final int ORDER_TYPE_ROOM_REFRESH = 20;

    public static final int ORDER_TYPE_ROOM_VIEWER_EXIT = 21;

    public static final int ORDER_TYPE_GAME_END = 22;

    public  static final  int ORDER_TYPE_GAME_CARD=23;
    public static final int ORDER_TYPE_SEAT_UPDATE = 24;

    public static final int ORDER_TYPE_VIEWER_CHANGE = 25;

 //其他type
    public static final int MESSAGE_CONFIRM_CHARGE = 100;

    public static final int MESSAGE_CONFIRM_OFFLINE = 101;

    public static final int MESSAGE_CONFIRM_START_GAME = 102;

    public static final int MESSAGE_CONFIRM_END_GAME = 103;


    public int messageType;            //消息类型
    /**
     * startTime is a number while closeTime is text, so Gson writes the first as a JSON number and
     * the second as a JSON string.
     */
    public long startTime;             //开始时间
    public String closeTime;           //结束时间

    public int sendId;                 //发消息的人
    public String sendAvatar;
    public String sendName;
    public int sendSex;
    public String sendUserLevel;
    public String content;
    public String staticEmoji;
    /**
     * The boxed Boolean flags have three states, with null meaning unset. Under Gson's defaults,
     * null fields are omitted from toJsonString output, while int and long fields are always
     * written, 0 included.
     */
    public Boolean isCloseMic;

    public Boolean isCloseMsg;         //是否关闭消息
    public Boolean isLock;             //是否锁定
    public Boolean isCloseScreen;

    public int giftId;                 //礼物ID
    public int giftNum;                //礼物数量
    public String giftImage;           //礼物图片地址
    public String giftName;            //礼物名称

    public int receiveId;              //接收者
    public String receiveAvatar;
    public String receiveName;

    public String memberType; //大R类型    sendId 专属
    public String catSkin; //皮肤图片   sendId 专属
    public String seatRim; //头像框   sendId 专属
    public String channelId; //频道id
    public String systemTitle;         //消息类型 2 时 系统消息标题
    public String ruleTitle;           //规则标题
    public String joinRoomSpecialUrl;
    /**
     * seatNum and oldSeatNum are plain ints, so a message that does not set them carries 0 for
     * both.
     */
    public int seatNum;   //新麦位
    public long processTime;
    public String roomInfo;

    public int oldSeatNum; // 老麦位

    public int regionId;
    public String regionName;
    public int roomId;
    public int orderType; //消息操作


    public String privateCode;

    public long offset;

    public long getOffset() {
        return offset;
    }

    public void setOffset(long offset) {
        this.offset = offset;
    }

    public void setCloseMic(Boolean closeMic) {
        isCloseMic = closeMic;
    }

    public String getReceiveName() {
        return receiveName;
    }

    public void setReceiveName(String receiveName) {
        this.receiveName = receiveName;
    }

    public int getOldSeatNum() {
        return oldSeatNum;
    }

    public void setOldSeatNum(int oldSeatNum) {
        this.oldSeatNum = oldSeatNum;
    }

    public String getPrivateCode() {
        return privateCode;
    }

    public void setPrivateCode(String privateCode) {
        this.privateCode = privateCode;
    }


    /**
     * Fills the sender fields from AppUtils.currentUser, so a message built here is sent as the
     * current user. currentUser is dereferenced directly and must be set. Receiver fields start
     * empty until setReceive is called.
     */
    public Message(int messageType) {
        this.messageType = messageType;
        User user = AppUtils.currentUser;
        this.sendId = user.userId;
        this.sendAvatar = user.headImg;
        this.sendName = user.nickname;
        this.sendSex = user.sex;
        this.sendUserLevel = user.userLevel;
        // Only identity fields and memberType come from the current user. catSkin and seatRim,
        // though marked sender-only, stay null until set.
        this.memberType = user.memberType;
    }

    public String getJoinRoomSpecialUrl() {
        return joinRoomSpecialUrl;
    }

    public void setJoinRoomSpecialUrl(String joinRoomSpecialUrl) {
        this.joinRoomSpecialUrl = joinRoomSpecialUrl;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public String getCloseTime() {
        return closeTime;
    }

    public void setCloseTime(String closeTime) {
        this.closeTime = closeTime;
    }


    /**
     * Creates a new Gson on each call and writes all non-null fields, including the receiver and
     * gift fields, whatever the message kind.
     */
    public String toJsonString() {
        return new Gson().toJson(this);
    }

    /**
     * Because Message(int) is not called, AppUtils.currentUser is not read, and the sender fields
     * come only from the JSON. Malformed text throws JsonSyntaxException.
     */
    public static Message fromJsonString(String jsonString) {
        return new Gson().fromJson(jsonString, Message.class);
    }

    public int getMessageType() {
        return messageType;
    }

    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }

    public String getCatSkin() {
        return catSkin;
    }

    public void setCatSkin(String catSkin) {
        this.catSkin = catSkin;
    }

    public int getSendId() {
        return sendId;
    }

    public void setSendId(int sendId) {
        this.sendId = sendId;
    }

    public String getSendAvatar() {
        return sendAvatar;
    }

    public void setSendAvatar(String sendAvatar) {
        this.sendAvatar = sendAvatar;
    }

    public String getSendName() {
        return sendName;
    }

    public void setSendName(String sendName) {
        this.sendName = sendName;
    }

    public int getSendSex() {
        return sendSex;
    }


    public String getSendUserLevel() {
        return sendUserLevel;
    }

    public void setSendUserLevel(String sendUserLevel) {
        this.sendUserLevel = sendUserLevel;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getStaticEmoji() {
        return staticEmoji;
    }

    public void setStaticEmoji(String staticEmoji) {
        this.staticEmoji = staticEmoji;
    }

    /**
     * Returns a Boolean that may be null. Assigning it to a primitive boolean then throws
     * NullPointerException, so check for null first.
     */
    public Boolean getCloseMsg() {
        return isCloseMsg;
    }

    public void setCloseMsg(Boolean closeMsg) {
        isCloseMsg = closeMsg;
    }

    public Boolean getLock() {
        return isLock;
    }

    public void setLock(Boolean lock) {
        isLock = lock;
    }

    public Boolean getCloseScreen() {
        return isCloseScreen;
    }

    public void setCloseScreen(Boolean closeScreen) {
        isCloseScreen = closeScreen;
    }

    public int getGiftId() {
        return giftId;
    }

    public void setGiftId(int giftId) {
        this.giftId = giftId;
    }

    public int getGiftNum() {
        return giftNum;
    }

    public void setGiftNum(int giftNum) {
        this.giftNum = giftNum;
    }

    public String getGiftImage() {
        return giftImage;
    }

    public void setGiftImage(String giftImage) {

        this.giftImage = giftImage;
    }

    public String getGiftName() {
        return giftName;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    public int getReceiveId() {
        return receiveId;
    }

    public void setReceiveId(int receiveId) {
        this.receiveId = receiveId;
    }

    public String getReceiveAvatar() {
        return receiveAvatar;
    }

    public void setReceiveAvatar(String receiveAvatar) {
        this.receiveAvatar = receiveAvatar;
    }

    public String getMemberType() {
        return memberType;
    }

    public void setMemberType(String memberType) {
        this.memberType = memberType;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getSystemTitle() {
        return systemTitle;
    }

    public void setSystemTitle(String systemTitle) {
        this.systemTitle = systemTitle;
    }

    public String getRuleTitle() {
        return ruleTitle;
    }

    public void setRuleTitle(String ruleTitle) {
        this.ruleTitle = ruleTitle;
    }


    public int getRegionId() {
        return regionId;
    }

    public void setRegionId(int regionId) {
        this.regionId = regionId;
    }

    public String getRegionName() {
        return regionName;
    }

    public void setRegionName(String regionName) {
        this.regionName = regionName;
    }

    public int getRoomId() {
        return roomId;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public int getOrderType() {
        return orderType;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    /**
     * Null unless setCloseMic was called or the parsed JSON carried the flag.
     */
    public Boolean getCloseMic() {
        return isCloseMic;
    }

    public int getSeatNum() {
        return seatNum;
    }

    public void setSeatNum(int seatNum) {
        this.seatNum = seatNum;
    }

    public long getProcessTime() {
        return processTime;
    }

    public void setProcessTime(long processTime) {
        this.processTime = processTime;
    }

    public String getRoomInfo() {
        return roomInfo;
    }

    public void setRoomInfo(String roomInfo) {
        this.roomInfo = roomInfo;
    }

    public String getSeatRim() {
        return seatRim;
    }

    public void setSeatRim(String seatRim) {
        this.seatRim = seatRim;
    }

    /**
     * Like the other Boolean flags, this stays null until it is set or parsed.
     */
    public Boolean isQueueOn;

    public Boolean getQueueOn() {
        return isQueueOn;
    }

    public void setQueueOn(Boolean queueOn) {
        isQueueOn = queueOn;
    }


    public void setSendSex(int sendSex) {
    }

    /**
     * Copies id, avatar and nickname from the member, which must be non-null. The sender fields
     * are left as the constructor set them.
     */
    public void setReceive(Member member) {
        this.receiveId = member.getUserId();
        this.receiveAvatar = member.getHeadImg();
        this.receiveName = member.getName();
    }
}
