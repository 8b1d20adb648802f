/*
 * Callbacks for muting a room member and switching the selected page.
 */
package app.ellavio.callbacks

import com.dramerex.android.entity.model.Member

interface RoomMemberListener {

    fun setMemberMuted(member: Member, isMuted: Boolean = false)

    fun selectPage(pos: Int)
}
