package com.dramerex.android.entity.response;

import com.dramerex.android.widget.gift.GiftRecord;

/** A gift shown in the reward layout: the running count of merged sends, and a copy of itself. */
public abstract class BaseGiftBean implements GiftRecord, Cloneable {

    private int theGiftCount;

    public int getTheGiftCount() {
        return theGiftCount;
    }

    public void setTheGiftCount(int theGiftCount) {
        this.theGiftCount = theGiftCount;
    }

    @Override
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
