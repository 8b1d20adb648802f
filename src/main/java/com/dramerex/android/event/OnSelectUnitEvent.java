/*
 * Carries GameDict entries: one constructor keeps the caller's list itself, the other appends one
 * entry to a fresh list.
 */
package com.dramerex.android.event;

import com.dramerex.android.entity.response.GameDict;

import java.util.ArrayList;
import java.util.List;

public class OnSelectUnitEvent {

    public List<GameDict> data = new ArrayList<>();

    public OnSelectUnitEvent(List<GameDict> data) {
        this.data = data;
    }

    public OnSelectUnitEvent(GameDict gameDict) {
        this.data.add(gameDict);
    }
}
