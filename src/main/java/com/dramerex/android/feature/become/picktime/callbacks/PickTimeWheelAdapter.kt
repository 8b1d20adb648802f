package com.dramerex.android.feature.become.picktime.callbacks

import com.contrarywind.adapter.WheelAdapter

/**
 * The labels one time wheel shows, by index.
 */
class PickTimeWheelAdapter(private val options: List<String>) : WheelAdapter<String> {

    override fun getItemsCount(): Int = options.size

    override fun getItem(index: Int): String = options[index]
}
