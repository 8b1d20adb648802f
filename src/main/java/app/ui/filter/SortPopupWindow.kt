/*
 * Shows a full-width popup that lists sort fields and reports the one the user picks. The init
 * block copies the fields, inflates the layout, and wires an adapter whose rows show a checkmark
 * for the field matching selectedValue. It also hooks the close icon and the mask so that both
 * dismiss the popup. A row click updates selectedValue, redraws, dismisses and then calls
 * listener, so listener must be set before a click to receive it.
 */
package app.ui.filter

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import app.ext.setDrawableEnd
import com.dramerex.android.R
import com.dramerex.android.app.BaseBindingQuickAdapter
import com.dramerex.android.databinding.PopupSortAttributeLayoutBinding
import com.dramerex.android.databinding.PopupSortItemBinding
import com.dramerex.android.entity.response.GameOrderField
import com.dramerex.android.widget.DropDownPopupWindow
import com.jakewharton.rxbinding3.view.clicks

class SortPopupWindow(private var context: Context, list: List<GameOrderField>) :
    DropDownPopupWindow()
{

    /**
     * Holds the orderFieldValue of the field currently marked as selected. It starts at 1, so a
     * field with value 1 shows as checked before any click.
     */
    var selectedValue = 1
    var listener: SortSelectListener? = null
    /**
     * A separate list from the one passed in, so later adds or removes on the caller's list do not
     * change the rows.
     */
    private val fields = ArrayList<GameOrderField>()
    private lateinit var view: PopupSortAttributeLayoutBinding
    private lateinit var adapter: SortAdapter

    init {
        fields.addAll(list)

        view = PopupSortAttributeLayoutBinding.inflate(LayoutInflater.from(context))

        setContentView(view.root)

        adapter = SortAdapter()
        adapter.setList(fields)

        // Clicking the field that is already selected does nothing: the popup stays open and no
        // callback fires. A different field is stored, redrawn with its checkmark, and then
        // reported after the dismiss.
        adapter.setOnItemClickListener { _, _, position ->
            if (adapter.data[position].orderFieldValue != selectedValue) {
                selectedValue = adapter.data[position].orderFieldValue
                adapter.notifyDataSetChanged()
                dismiss()
                listener?.onSortSelected(adapter.data[position])
            }
        }

        view.recyclerView.layoutManager = LinearLayoutManager(context)
        view.recyclerView.adapter = adapter

        view.ivClose.clicks().subscribe(this::onCloseClicked)
        view.maskView.clicks().subscribe(this::onMaskClicked)

        isClippingEnabled = false
        width = ViewGroup.LayoutParams.MATCH_PARENT
        // context is cast to Activity, so building this popup from a non-Activity context throws
        // ClassCastException.
        height = getPopupHeight(context as Activity)
        animationStyle = R.style.PopupAnimationAtBottom
    }

    private fun onCloseClicked(unit: Unit) = dismiss()


    private fun onMaskClicked(unit: Unit) = dismiss()

    /**
     * A single shared inflater function that the adapter base class uses to create each row
     * binding.
     */
    object SortItemInflater : (LayoutInflater, ViewGroup, Boolean) -> PopupSortItemBinding {

        override fun invoke(inflater: LayoutInflater, parent: ViewGroup, attach: Boolean):
            PopupSortItemBinding
        {
            return PopupSortItemBinding.inflate(inflater, parent, attach)
        }
    }

    inner class SortAdapter : BaseBindingQuickAdapter<GameOrderField, PopupSortItemBinding>(
        SortItemInflater
    )
    {
        override fun convert(
            holder: BaseBindingQuickAdapter.BaseBindingHolder,
            item: GameOrderField
        ) {
            // Both branches set the end drawable, so a recycled row never keeps a checkmark from
            // an earlier item. Being an inner class, the adapter reads the popup's current
            // selectedValue.
            with(holder) {
                with(binding) {
                    this.tvName.text = item.orderFieldName

                    if (selectedValue == item.orderFieldValue)
                        tvName.setDrawableEnd(R.mipmap.ic_checkbox_selected)
                    else
                        tvName.setDrawableEnd(0)
                }
            }
        }
    }

    interface SortSelectListener {
        fun onSortSelected(field: GameOrderField)
    }
}
