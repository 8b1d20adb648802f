package app.member.plus.callback

import com.dramerex.android.entity.response.SubPrice

/**
 * Callback contract reporting which SubPrice was selected and its checked state.
 */
interface PriceSelectListener {
    fun onPriceSelected(it: SubPrice, checked: Boolean)
}
