package app.chat.rtm

import com.dramerex.android.entity.model.Member

/**
 * Reports members entering or leaving a room, one Member per call.
 */
public interface RoomMemberListener {

    public fun onMemberJoined(member: Member)

    public fun onMemberLeft(member: Member)
}
