/*
 * Callbacks that carry the new text of a title, notice or password.
 */
package app.chat.rtm

interface StringListener {
    fun onTitleChanged(newTitle: String)
    fun onNoticeChanged(newNotice: String)
    fun onPasswordChanged(newPassword: String)
}
