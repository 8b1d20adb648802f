/*
 * Single callback that reports a new seat index.
 */
package app.chat.rtm

interface SeatIndexListener {
    fun onSeatIndexChanged(seatIndex: Int)
}
