/*
 * Shows a four-column grid of image emojis under a bold "silver emojis" heading, and passes a
 * tapped emoji to the host's listener only while unlocked is true. Otherwise the tap opens a
 * one-button dialog that leads to the pet page in the browser. The host fills the public adapter
 * and sets listener and unlocked, since nothing here loads data. initData reaches the grid through
 * the view binding, so it must run after the view exists.
 */
package com.dramerex.android.feature.message.detail.emoji

import android.graphics.Typeface
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import app.ext.fragmentViewBinding
import app.ext.showSingleButtonDialog
import app.message.detail.listener.OnExpressionSelectListener
import app.util.DensityUtils
import app.util2.getAppVersionCode
import com.chad.library.adapter.base.BaseQuickAdapter
import com.dramerex.android.R
import com.dramerex.android.app.AbsFragment
import com.dramerex.android.databinding.FragmentEmojiBinding
import com.dramerex.android.feature.browser.BrowserActivity

class BigEmojiFragment : AbsFragment() {

    var listener: OnExpressionSelectListener? = null

    /**
     * Public so the host can supply the ExpressionTagBean list, because this class never calls
     * setList on it.
     */
    val adapter = IMCatEmojiAdapter()

    private val binding by fragmentViewBinding(FragmentEmojiBinding::bind)

    // When false, tapping an emoji shows the unlock prompt instead of selecting it
    var unlocked = false

    override fun getLayoutId(): Int = R.layout.fragment_emoji

    override fun initData(savedInstanceState: Bundle?) {
        binding.rvEmojis.layoutManager = GridLayoutManager(requireActivity(), 4)
        binding.rvEmojis.adapter = adapter

        val headView = TextView(requireActivity())
        headView.text = headView.context.getString(R.string.silver_emojis)
        headView.setTextColor(requireActivity().getColor(R.color.textHint))
        headView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
        headView.setTypeface(Typeface.DEFAULT_BOLD)
        var lpHeader = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.WRAP_CONTENT,
            FrameLayout.LayoutParams.WRAP_CONTENT
        )
        lpHeader.setMargins(DensityUtils.dpToPx(6f), DensityUtils.dpToPx(12f), 0, 0)
        headView.layoutParams = lpHeader
        adapter.addHeaderView(headView)

        // The lambda's own adapter parameter shadows the field, so onItemClick reads the data
        // through this.adapter.
        adapter.setOnItemClickListener { adapter, view, position ->
            onItemClick(adapter, view, position)
        }
    }

    fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        if (unlocked) {
            val item = this.adapter.data[position]
            listener?.onExpressionSelected(item)
        } else {
            showSingleButtonDialog(
                requireActivity(),
                getString(R.string.this_emoji_is_locked),
                getString(R.string.unlock_it_through_emeow_draws),
                getString(R.string.get_it_now)
            ) {
                // Runs only when the dialog's single button is pressed, and sends the current app
                // version code along to the page.
                BrowserActivity.openPetPage(requireActivity().getAppVersionCode(), false, false, true)
            }
        }
    }

}
