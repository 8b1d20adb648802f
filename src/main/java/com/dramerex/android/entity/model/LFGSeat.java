/*
 * Plain data for one seat: the occupant's display fields, whether the seat is closed, and whether
 * its microphone is disabled. toString prints every field.
 */
package com.dramerex.android.entity.model;

public class LFGSeat {

    public static final int Anchor = 0;  //主播状态
    public static final int User = 1;

    public String headImg;  //头像地址
    public String nickname;//昵称
    public String levelName;//等级昵称
    public String seatRim;//麦位图边框
    public int userId;               // 0 代表空麦位
    public boolean isClosed;         //是否关闭麦位
    public boolean isClosedMic; // 是否禁用麦克风

    @Override
    public String toString() {

        // String fields are wrapped in single quotes, and a null one prints as the text null, e.g.
        // headImg='null'.
        StringBuilder mString = new StringBuilder();
        mString.append("LFGSeat{").append("headImg='").append(headImg).append('\'');
        mString.append(", nickname='").append(nickname).append('\'');
        mString.append(", levelName='").append(levelName).append('\'');
        mString.append(", seatRim='").append(seatRim).append('\'');
        mString.append(", userId=").append(userId);
        mString.append(", isClosed=").append(isClosed);
        mString.append(", isClosedMic=").append(isClosedMic);
        mString.append('}');

        return mString.toString();
    }
}
