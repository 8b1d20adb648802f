/*
 * Confirmation callback with no arguments; implementers act inside onConfirm.
 */
package app.chat.rtm

interface VoidCallback {
    fun onConfirm()
}
