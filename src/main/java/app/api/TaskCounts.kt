/*
 * Holds order, tip and buff counters as mutable process-wide values, each starting at zero.
 */
package app.api

object TaskCounts {
    var orderCount: Int = 0
    var tipCount: Int = 0
    var buffCount: Int = 0
}
