/*
 * Builds a bottom-anchored action sheet. Callers set an optional title and add labelled items, and
 * onCreate turns that list into rows. Both must be set before onCreate runs, since rows and title
 * are applied only there. binding comes lazily from DialogBindingInflater using
 * ActionSheetDialogInflater. Tapping a row passes its position to that item's listener and then
 * dismisses; the cancel button only dismisses.
 */
package com.dramerex.android.widget

import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatDialog
import app.util2.DialogBindingInflater
import app.util2.dpToPx
import com.dramerex.android.R
import com.dramerex.android.databinding.DialogActionsheetBinding

class ActionSheetDialog(context: Context) :
    AppCompatDialog(context, R.style.LDialog) {

    enum class SheetItemColor(var value: String) {
        Gray("#4C4C4C"), Blue("#60ACFF"), Red("#FD4A2E"), White("#ffffff")
    }

    val binding: DialogActionsheetBinding by lazy(DialogBindingInflater(ActionSheetDialogInflater.instance, this))

    private var title: CharSequence? = null
    private val items = mutableListOf<ActionItem>()
    private val displayMetrics = DisplayMetrics()

    /**
     * Only stores the title; the title view is filled in onCreate, so calling this after creation
     * shows nothing new.
     */
    override fun setTitle(title: CharSequence?) {
        this.title = title
    }
    override fun setTitle(resId: Int) {
        this.title = context.resources.getString(resId)
    }
    /**
     * Items are appended in call order, and that order becomes each row's position.
     */
    fun addItem(label: String?, listener: ItemClickListener) {
        items += ActionItem(label, SheetItemColor.White, listener)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setCancelable(true)
        setCanceledOnTouchOutside(true)

        binding.dialogBtnCancel.setOnClickListener {
            dismiss()
        }

        // A null or blank title hides the title view entirely.
        if (title.isNullOrBlank()) {
            binding.dialogTitle.visibility = View.GONE
        } else {
            binding.dialogTitle.visibility = View.VISIBLE
            binding.dialogTitle.text = title
        }

        val mWindowManager =
            context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        // Screen metrics are read only to cap the scroll area height below.
        mWindowManager.defaultDisplay.getMetrics(displayMetrics)
        // Makes the window full-width and content-high, pins it to the bottom with the slide
        // animation style, and gives it a transparent background.
        window?.apply {
            // 设置window背景
            val lp = attributes
            lp.width = WindowManager.LayoutParams.MATCH_PARENT
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT

            lp.gravity = Gravity.BOTTOM
            lp.windowAnimations = R.style.dialog_translate
            attributes = lp
            setBackgroundDrawable(GradientDrawable().apply { setColor(context.getColor(R.color.transparent)) })
        }

        val itemCount = items.size
        // 高度设置
        if (itemCount >= 6) {
            val params = this.binding?.dialogScrollView?.layoutParams as LinearLayout.LayoutParams
            params.height = displayMetrics.heightPixels / 2
            binding.dialogScrollView.layoutParams = params
        }


        // 循环添加条目
        if (itemCount > 0) {
            // Every row is 60 dp tall, converted to pixels once for all rows.
            val paddingItem = dpToPx(context, 60f).toInt()
            var i = 0
            for (item in items) {
                val text = item.label
                val listener = item.itemClickListener
                val tv = TextView(context)
                // The tag holds the loop index, so onItemClick receives the 0-based order of
                // addItem calls.
                tv.tag = i
                tv.text = text
                tv.textSize = 16f
                tv.gravity = Gravity.CENTER
                tv.setTypeface(Typeface.DEFAULT_BOLD)
                tv.setTextColor(context.getColor(R.color.textDefault))
                val layoutParams =
                    LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        paddingItem
                    )
                tv.layoutParams = layoutParams
                tv.setOnClickListener {
                    listener.onItemClick(it.tag as Int)
                    dismiss()
                }


                // Dividers go only between rows, so 3 items give 2 one-dp dividers.
                if (i > 0) {
                    val divider = View(context)
                    val dividerParam =
                        LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            dpToPx(context, 1f).toInt()
                        )
                    divider.layoutParams = dividerParam
                    divider.setBackgroundColor(context.getColor(R.color.colorDivider))
                    binding.dialogItems.addView(divider)
                }
                binding.dialogItems.addView(tv)
                i++
            }
        }
    }

    /**
     * Inner class, so each item keeps a reference to its dialog. color is stored but not read when
     * rows are built.
     */
    inner class ActionItem(
        var label: String?,
        var color: SheetItemColor?,
        var itemClickListener: ItemClickListener
    )

    interface ItemClickListener {
        fun onItemClick(position: Int)
    }

}
