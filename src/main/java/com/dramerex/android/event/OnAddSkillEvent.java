/*
 * Holds one skill id; the no-argument constructor leaves it at 0.
 */
package com.dramerex.android.event;

public class OnAddSkillEvent {

    public int skillId;

    public OnAddSkillEvent() {
    }

    public OnAddSkillEvent(int skillId) {
        this.skillId = skillId;
    }
}
