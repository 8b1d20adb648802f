package com.dramerex.android.widget.gift;

/**
 * One gift send as RewardLayout shows it: who sent which gift to whom, how many, and how long
 * (ms) its row stays on screen.
 */
public interface GiftRecord {

    int getTheUserId();

    void setTheUserId(int userId);

    int getTheGiftId();

    void setTheGiftId(int giftId);

    int getTheReceiveId();

    void setTheReceiveId(int receiveId);

    int getTheSendGiftSize();

    void setTheSendGiftSize(int giftSendSize);

    long getTheGiftStay();

    void setTheGiftStay(long giftStayTime);

    /** True when record is a send of the same gift between the same pair. */
    boolean isSelf(GiftRecord record);
}
