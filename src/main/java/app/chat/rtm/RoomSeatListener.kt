/*
 * Seat callbacks keyed by seat index, covering open state, removal and locking.
 */
package app.chat.rtm

interface RoomSeatListener {
    fun onSeatChanged(seatIndex: Int, isOpen: Boolean)
    fun onSeatRemoved(seatIndex: Int)
    fun onSeatLocked(seatIndex: Int, isLocked: Boolean)
}
