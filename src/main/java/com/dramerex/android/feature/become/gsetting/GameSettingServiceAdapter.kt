package com.dramerex.android.feature.become.gsetting

import android.text.InputFilter
import android.view.View
import android.widget.TextView
import androidx.core.view.isVisible
import app.become.gsetting.ServiceNameWatcher
import app.ui.filter.DecimalInputFilter
import com.dramerex.android.R
import com.dramerex.android.app.BaseBindingQuickAdapter
import com.dramerex.android.databinding.ItemSkillServiceEditBinding
import com.dramerex.android.entity.response.SkillService
import com.jakewharton.rxbinding3.widget.textChanges
import app.ext.formatPrice
import java.math.BigDecimal

class GameSettingServiceAdapter : BaseBindingQuickAdapter<SkillService, ItemSkillServiceEditBinding>(
    bindingInflater = {
            layoutInflater, parent, attachToParent ->
        ItemSkillServiceEditBinding.inflate(layoutInflater, parent, attachToParent)
    }) {

    interface PriceChangeListener {
        fun onPriceChanged()
    }

    var readOnly: Boolean = false

    private val maxPrice = 999.99
    private val priceFilters = arrayOf<InputFilter>(DecimalInputFilter())
    var listener: PriceChangeListener? = null

    init {
        a(R.id.itemDel)
        a(R.id.itemUnit)

    }

    override fun convert(holder: BaseBindingHolder, item: SkillService) {
        val binding = holder.binding

        if (readOnly) {
            binding.h.visibility = View.GONE
            binding.g.visibility = View.GONE
            binding.d.visibility = View.GONE
            binding.b.visibility = View.GONE
        } else {
            binding.h.visibility = View.VISIBLE
            binding.g.visibility = View.VISIBLE
            // Delete is offered only when more than one service remains.
            binding.d.isVisible = itemCount > 1
            binding.j.text = String.format("Service Type %d", holder.adapterPosition + 1)

            binding.b.setText(item.serviceName)
            binding.b.addTextChangedListener(
                ServiceNameWatcher(
                    this,
                    holder,
                    binding
                )
            )
        }

        binding.i.visibility = View.GONE
        binding.e.text = item.priceUnitDesc

        if (item.price > 0) {
            binding.c.setText(item.price.formatPrice())
            // Stored prices are in cents, so 200 matches the 2.0 lower bound checked when typing.
            if (item.price < 200) {
                binding.i.text = context.getString(R.string.error_price_format, maxPrice)
                binding.i.visibility = View.VISIBLE
            } else {
                binding.i.visibility = View.GONE
            }

        } else {
            binding.c.setText("")
        }

        binding.c.filters = priceFilters
        // textChanges emits the current text on subscribe, so skip(1) keeps binding an item from
        // counting as an edit.
        binding.c.textChanges().skip(1).subscribe {
            // Empty or unparsable text counts as 0.0.
            val price = if (it.isEmpty()) 0.0 else try {
                it.toString().toDouble()
            } catch (e: Exception) {
                0.0
            }

            // Going through price.toString() keeps the typed decimal exact, so 12.34 becomes 1234
            // cents rather than a rounded-down binary value like 1233.
            val centsValue = BigDecimal(price.toString())
                .multiply(BigDecimal(100.0.toString()))
                .toDouble().toLong()

            // Read the item again by the holder's current position, since the holder may now show
            // a different row.
            val item =
                getItem(holder.adapterPosition) as SkillService

            // Only a real change in cents updates the item and notifies the listener.
            if (item.price != centsValue) {
                item.price = centsValue

                if (price !in 2.0..maxPrice) {
                    binding.i.text = context.getString(R.string.error_price_format, maxPrice)
                    binding.i.visibility = View.VISIBLE
                } else {
                    binding.i.visibility = View.GONE
                }
                // Cleared text shows no error, even though it counts as a price of 0.
                if (it.isEmpty())
                    binding.i.visibility = View.GONE
                listener?.onPriceChanged()

            }
        }
    }

    fun refreshItemViews(position: Int) {
        val item = data[position]

        getViewByPosition(position, R.id.tvSameNameMessage)?.let {
            it.isVisible = item.sameName
        }

        getViewByPosition(position, R.id.itemUnit)?.let {
            (it as TextView).text = item.priceUnitDesc
        }
    }

}
