/*
 * Callbacks for a selected User and for a dismissal that has no arguments.
 */
package app.chat.rtm

import com.dramerex.android.entity.response.User

interface UserListener {
    fun onUserSelected(user: User)
    fun onDismiss()
}
