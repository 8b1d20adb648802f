package app.api

/**
 * Mutable in-memory settings; defaults apply until reassigned, e.g. tip range 50 to 100.
 */
object ThresholdConfig {
    var level: Int = 0
    var enabled: Boolean = false
    var minTip: Int = 50
    var maxTip: Int = 100
    var flagged: Boolean = false
}
