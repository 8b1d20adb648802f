/*
 * Holds one gift-send record: sender id, name and image, receiver id and name, gift id, name and
 * image, a stay time (default 2000) and a send size (default 1). Each value has a plain getter and
 * setter. It also has an overridden getThe/setThe pair from BaseGiftBean that reads or writes the
 * same field, so both paths change the same state. isSelf uses those overrides to decide whether
 * two records carry the same sender, receiver and gift.
 */
package com.dramerex.android.entity.response;

import com.dramerex.android.widget.gift.GiftRecord;

public class SendGiftBean extends BaseGiftBean {


    /**
     * Sets every field from the arguments, so the 2000 and 1 defaults are replaced by whatever is
     * passed, including zero.
     */
    public SendGiftBean(int userId, int giftId, String userName, String userImg, int receiveId, String receiveName, String giftName, String giftImg, long giftStayTime, int giftSendSize) {
        this.userId = userId;
        this.giftId = giftId;
        this.userName = userName;
        this.userImg = userImg;
        this.receiveId = receiveId;
        this.receiveName = receiveName;
        this.giftName = giftName;
        this.giftImg = giftImg;
        this.giftStayTime = giftStayTime;
        this.giftSendSize = giftSendSize;
    }

    /**
     * Reassigns the same defaults as the field initialisers. The ids stay 0 and the strings stay
     * null until they are set.
     */
    public SendGiftBean() {
        giftStayTime=2000;
        giftSendSize=1;
    }

    public int userId;

    public int giftId;

    public String userName;

    public String userImg;

    public int receiveId;

    public String receiveName;

    public String giftName;

    public String giftImg;

    public long giftStayTime=2000;

    public int giftSendSize=1;

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getGiftId() {
        return giftId;
    }

    public void setGiftId(int giftId) {
        this.giftId = giftId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserImg() {
        return userImg;
    }

    public void setUserImg(String userImg) {
        this.userImg = userImg;
    }

    public int getReceiveId() {
        return receiveId;
    }

    public void setReceiveId(int receiveId) {
        this.receiveId = receiveId;
    }

    public String getReceiveName() {
        return receiveName;
    }

    public void setReceiveName(String receiveName) {
        this.receiveName = receiveName;
    }

    public String getGiftName() {
        return giftName;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    public String getGiftImg() {
        return giftImg;
    }

    public void setGiftImg(String giftImg) {
        this.giftImg = giftImg;
    }


    public long getGiftStayTime() {
        return giftStayTime;
    }

    public int getGiftSendSize() {
        return giftSendSize;
    }

    public void setGiftSendSize(int giftSendSize) {
        this.giftSendSize = giftSendSize;
    }

    public void setGiftStayTime(long giftStayTime) {
        this.giftStayTime = giftStayTime;
    }

    @Override
    public int getTheReceiveId() {
        return receiveId;
    }

    @Override
    public int getTheSendGiftSize() {
        return giftSendSize;
    }

    @Override
    public long getTheGiftStay() {
        return giftStayTime;
    }

    @Override
    public int getTheUserId() {
        return userId;
    }

    @Override
    public int getTheGiftId() {
        return giftId;
    }

    /**
     * The setThe methods write the same fields as the plain setters, so after setTheUserId(5),
     * getUserId() returns 5.
     */
    @Override
    public void setTheUserId(int userId) {
        this.userId=userId;
    }

    @Override
    public void setTheGiftId(int giftId) {
        this.giftId=giftId;
    }

    @Override
    public void setTheReceiveId(int receiveId) {
        this.receiveId=receiveId;
    }

    @Override
    public void setTheSendGiftSize(int giftSendSize) {
        this.giftSendSize=giftSendSize;
    }

    @Override
    public void setTheGiftStay(long giftStayTime) {
        this.giftStayTime=giftStayTime;
    }



    /**
     * Compares only the three ids, read through the getThe accessors on both sides; names, images,
     * stay time and send size are ignored. Beans with user 7, receiver 9 and gift 3 match even if
     * one has send size 1 and the other 10. The record argument must be non-null.
     */
    @Override
    public boolean isSelf(GiftRecord record) {
        return    getTheUserId() == record.getTheUserId() && getTheReceiveId() == record.getTheReceiveId() && getTheGiftId() == record.getTheGiftId();
    }
}
