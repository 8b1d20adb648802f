package app.api

/**
 * Mutable in-memory settings; defaults apply until reassigned, e.g. tip range 50 to 100.
 */
object ThresholdConfig {
    var level: Int = 0
    var enabled: Boolean = false
    var minTip: Int = 50
    var maxTip: Int = 100
    /** The recording (room) volume: maxTip under the name the room screen uses. */
    var mount: Int get() = maxTip; set(value) { maxTip = value }
    var flagged: Boolean = false
    var inRoom: Boolean = false
    var seatNumber: Int = 0
}
