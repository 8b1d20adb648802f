/*
 * Two-action callback contract for mic requests, implemented by MicApplyHandler.
 */
package app.chat.rtm

interface MicApplyListener{
    fun applyForMic()
    fun addSelfAsMember()
}
