package app.chat.rtm

import com.dramerex.android.entity.model.Member

/**
 * The mic queue dialog's buttons for one applicant: agree invites them to a seat, delete cancels
 * their application.
 */
public interface RoomMemberListener {

    public fun onDeleteClick(member: Member)

    public fun onAgreeClick(member: Member)
}
