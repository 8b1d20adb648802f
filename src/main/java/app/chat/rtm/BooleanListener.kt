/*
 * Callback interface reporting an on/off state change as one Boolean.
 */
package app.chat.rtm

interface BooleanListener {
    fun onStateChanged(isOn: Boolean)
}
