package app.ui.filter

import android.content.Context
import android.graphics.Typeface
import android.view.Gravity
import android.view.View
import app.ui.dialog.BindingDialog
import app.util2.ClickErrorLogger
import com.dramerex.android.R
import com.dramerex.android.databinding.DialogWheelSelectBinding
import com.jakewharton.rxbinding3.view.clicks
import com.dramerex.android.feature.become.picktime.callbacks.PickTimeWheelAdapter

/**
 * showWheelPicker must run before setTitle or show, because it creates the lateinit dialog.
 */
class WheelPickerDialog {
    lateinit var dialog: BindingDialog<DialogWheelSelectBinding>

    interface ItemSelectListener {
        fun onItemSelected(i: Int)
    }

    fun setTitle(title: String) {
        val binding = dialog.binding
        binding.tvTitle?.text = title
    }

    fun show() {
        dialog.show()
    }

    fun showWheelPicker(context: Context, itemList: ArrayList<String>, listener: ItemSelectListener,
                        selectedIndex: Int?) {
        dialog = BindingDialog(context, DialogWheelSelectBinding::inflate)
        dialog.create()
        dialog.setDismissOnClick(R.id.tvCancel)
        dialog.setGravity(Gravity.BOTTOM)
        dialog.setAnimations(R.style.dialog_translate)
        dialog.setBackgroundColor(R.color.color_FFFFFF_and_302F3D)
        dialog.setWidthRatio(1.0)
        dialog.setCanceledOnTouchOutside(false)
        val binding: DialogWheelSelectBinding = dialog.binding
        binding.wheel.setCyclic(false)
        binding.wheel.setItemsVisibleCount(5)
        binding.wheel.setAlphaGradient(true)
        binding.wheel.setTextSize(20f)
        //设置条目间距倍数
        binding.wheel.setLineSpacingMultiplier(3.0f)
        binding.wheel.setTextXOffset(0) //设置字体的偏移量
        // Confirm is enabled only when the wheel differs from the preselected index. With no
        // preselection, any item can be confirmed.
        binding.wheel.setOnItemSelectedListener { index ->
            val change = selectedIndex == null || index != selectedIndex
            binding.tvConfirm.setEnabled(change)
            binding.tvConfirm.setTextColor(context.getColor(if (change) R.color.color_AF93EF else R.color.colorTextDisable))
        }
        // Starts disabled when an index is preselected, because the wheel begins on that item.
        // Otherwise the wheel starts at 0 and Confirm keeps its layout state.
        if (selectedIndex != null) {
            binding.tvConfirm.setEnabled(false)
            binding.tvConfirm.setTextColor(context.getColor(R.color.colorTextDisable))
        }
        binding.wheel.setCurrentItem(if (selectedIndex == null) 0 else selectedIndex)
        binding.wheel.setTypeface(Typeface.DEFAULT)
        // An empty list gets a single "N/A" entry, which changes the caller's list. That entry can
        // still be confirmed as index 0.
        if (itemList.isEmpty()) {
            itemList.add("N/A")
        }
        binding.wheel.setAdapter(PickTimeWheelAdapter(itemList))
        for (view in arrayOf<View?>(binding.tvConfirm)) {
            if (view == null) continue
            view.clicks().subscribe({
                listener.onItemSelected(binding.wheel.getCurrentItem())

                // With a preselected index the dialog stays open after confirming. Only the case
                // without preselection dismisses here.
                if (selectedIndex == null) dialog.dismiss()
            }, ClickErrorLogger)
        }
    }
}
