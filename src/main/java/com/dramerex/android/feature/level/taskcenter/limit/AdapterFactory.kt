/*
 * Supplies a new LimitTaskAdapter each time it is invoked as a function.
 */
package com.dramerex.android.feature.level.taskcenter.limit

object AdapterFactory : () -> LimitTaskAdapter {
    override fun invoke(): LimitTaskAdapter = LimitTaskAdapter()
}
