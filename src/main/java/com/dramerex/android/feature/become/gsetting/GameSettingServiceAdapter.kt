/*
 * Binds editable service rows, each holding a name and a price, and writes user edits back into
 * the SkillService items. For each bind, convert shows or hides the name-editing views according
 * to readOnly, then swaps in a fresh name watcher and price subscription. The previous watcher and
 * subscription are kept in view tags so a recycled holder drops them before binding a new item.
 * Price text is turned into cents, stored on the item, checked against the allowed range, and
 * reported through listener. refreshItemViews updates one visible row in place without a full
 * rebind.
 */
package com.dramerex.android.feature.become.gsetting

import android.text.InputFilter
import android.text.TextWatcher
import android.view.View
import android.widget.TextView
import androidx.core.view.isVisible
import app.become.gsetting.ServiceNameWatcher
import app.ui.filter.DecimalInputFilter
import com.dramerex.android.R
import com.dramerex.android.app.BaseBindingQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dramerex.android.databinding.ItemSkillServiceEditBinding
import com.dramerex.android.entity.response.SkillService
import com.jakewharton.rxbinding3.widget.textChanges
import io.reactivex.disposables.Disposable
import app.ext.formatPrice
import java.math.BigDecimal

class GameSettingServiceAdapter : BaseBindingQuickAdapter<SkillService, ItemSkillServiceEditBinding>(
    inflate = {
            layoutInflater, parent, attachToParent ->
        ItemSkillServiceEditBinding.inflate(layoutInflater, parent, attachToParent)
    }) {

    interface PriceChangeListener {
        fun onPriceChanged()
    }

    var readOnly: Boolean = false

    // Upper price limit in whole units; the lower limit of 2.0 appears in the range check further
    // down.
    private val maxPrice = 999.99
    private val priceFilters = arrayOf<InputFilter>(DecimalInputFilter())
    var listener: PriceChangeListener? = null

    init {
        // Taps on the delete and unit views reach the adapter's child-click callback.
        addChildClickViewIds(R.id.itemDel, R.id.itemUnit)

    }

    override fun convert(holder: BaseViewHolder, item: SkillService) {
        val binding = (holder as BaseBindingHolder).binding

        if (readOnly) {
            binding.tvServiceNameLabel.visibility = View.GONE
            binding.layoutServiceName.visibility = View.GONE
            binding.itemDel.visibility = View.GONE
            binding.etServiceName.visibility = View.GONE
        } else {
            binding.tvServiceNameLabel.visibility = View.VISIBLE
            binding.layoutServiceName.visibility = View.VISIBLE
            binding.etServiceName.visibility = View.VISIBLE
            // With a single row the delete button is hidden, so the last row cannot remove itself.
            binding.itemDel.isVisible = itemCount > 1
            binding.tvServiceType.text = String.format("Service Type %d", holder.adapterPosition + 1)

            (binding.etServiceName.getTag(R.id.etServiceName) as? TextWatcher)?.let {
                binding.etServiceName.removeTextChangedListener(it)
            }
            // The watcher stored by an earlier bind is removed first, so this setText does not
            // write the new item's name through it.
            binding.etServiceName.setText(item.serviceName)
            val serviceNameWatcher = ServiceNameWatcher(
                this,
                holder,
                binding
            )
            binding.etServiceName.addTextChangedListener(serviceNameWatcher)
            binding.etServiceName.setTag(R.id.etServiceName, serviceNameWatcher)
        }

        binding.tvPriceError.visibility = View.GONE
        binding.itemUnit.text = item.priceUnitDesc
        (binding.etPrice.getTag(R.id.etPrice) as? Disposable)?.dispose()

        // item.price is in cents. A value of 150 means 1.50, which is under the 200-cent minimum,
        // so the error shows as soon as the row binds. A value of 0 leaves the field blank with no
        // error.
        if (item.price > 0) {
            binding.etPrice.setText(item.price.formatPrice())
            if (item.price < 200) {
                binding.tvPriceError.text = context.getString(R.string.error_price_format, maxPrice)
                binding.tvPriceError.visibility = View.VISIBLE
            } else {
                binding.tvPriceError.visibility = View.GONE
            }

        } else {
            binding.etPrice.setText("")
        }

        binding.etPrice.filters = priceFilters
        // skip(1) drops the current-text value that textChanges emits on subscribe, so binding
        // alone never writes back.
        val priceDisposable = binding.etPrice.textChanges().skip(1).subscribe {
            // Unparsable text such as "." counts as 0.
            val price = if (it.isEmpty()) 0.0 else try {
                it.toString().toDouble()
            } catch (e: Exception) {
                0.0
            }

            // Building the BigDecimal from the string keeps exact decimals: "19.99" times 100
            // gives 1999, while double arithmetic could truncate to 1998.
            val centsValue = BigDecimal(price.toString())
                .multiply(BigDecimal(100.0.toString()))
                .toDouble().toLong()

            // The item is looked up by the holder's current position, not the item captured at
            // bind time.
            val item =
                getItem(holder.adapterPosition)

            // Nothing is stored or reported unless the cents value actually changes.
            if (item.price != centsValue) {
                item.price = centsValue

                if (price !in 2.0..maxPrice) {
                    binding.tvPriceError.text = context.getString(R.string.error_price_format, maxPrice)
                    binding.tvPriceError.visibility = View.VISIBLE
                } else {
                    binding.tvPriceError.visibility = View.GONE
                }
                // An emptied field clears the error, even though the stored price is 0.
                if (it.isEmpty())
                    binding.tvPriceError.visibility = View.GONE
                listener?.onPriceChanged()

            }
        }
        // The subscription is kept on the view so the next bind of this holder can dispose it.
        binding.etPrice.setTag(R.id.etPrice, priceDisposable)
    }

    fun refreshItemViews(position: Int) {
        val item = data[position]

        // getViewByPosition returns null for rows that are not laid out, so off-screen rows are
        // skipped.
        getViewByPosition(position, R.id.tvSameNameMessage)?.let {
            it.isVisible = item.sameName
        }

        getViewByPosition(position, R.id.itemUnit)?.let {
            (it as TextView).text = item.priceUnitDesc
        }
    }

}
