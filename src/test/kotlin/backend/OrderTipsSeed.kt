package backend

/** What the order tip tests set up on the stand-in: an order whose time in its state has run out. */
object OrderTipsSeed {
    /** Moves the order's state start back by the time an unpaid (or else a pending) order may wait, without reading it. */
    fun overdue(orderNo: String) {
        val store = Backend.store()
        synchronized(store) {
            val o = store.area(OrdersArea.State::class.java) { OrdersArea.State() }.orders[orderNo]!!
            val wait = if (o["orderStatus"].asInt == OrdersArea.UNPAID) OrdersArea.PAY_MS else OrdersArea.STATE_MS
            o.addProperty("stateTime", o["stateTime"].asLong - wait)
        }
    }
}
