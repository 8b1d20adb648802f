/*
 * Shows one of two text-emoji sets in an eight-column grid, chosen by the "type" string argument
 * read in initData, and reports the tapped emoji's enText to the host's listener. The heading
 * label and the list are each picked from type on their own. IMEmojiAdapter draws each item from
 * EmojiSession drawables.
 */
package com.dramerex.android.feature.message.detail.emoji

import android.graphics.Typeface
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import app.chat.session.EmojiSession
import app.ext.fragmentViewBinding
import app.message.detail.listener.OnTextSelectListener
import app.util.DensityUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.dramerex.android.R
import com.dramerex.android.app.AbsFragment
import com.dramerex.android.databinding.FragmentEmojiBinding

class EmojiFragment : AbsFragment() {

    companion object {
    }

    var listener: OnTextSelectListener? = null

    private val adapter = IMEmojiAdapter()

    private val binding by fragmentViewBinding(FragmentEmojiBinding::bind)

    // Which emoji set to show: "emoji" or "emoji_mew"
    private var type: String = "emoji"

    override fun getLayoutId(): Int = R.layout.fragment_emoji

    override fun initData(savedInstanceState: Bundle?) {
        // A missing arguments bundle or a missing key falls back to "emoji", so a fragment created
        // without arguments shows the plain set.
        type = arguments?.getString("type") ?: "emoji"

        binding.rvEmojis.layoutManager = GridLayoutManager(requireActivity(), 8)
        binding.rvEmojis.adapter = adapter

        val headView = TextView(requireActivity())
        // Only the exact value "emoji" gets the normal heading, and any other string gets the
        // emeow heading.
        headView.text = headView.context.getString(if (type == "emoji") R.string.normal_emojis else R.string.emeow_emojis)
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

        adapter.setOnItemClickListener { adapter, view, position ->
            onItemClick(adapter, view, position)
        }

        // Only "emoji_mew" loads EMOJI_MEW, and every other value, such as "emoji", loads EMOJI.
        if (type == "emoji_mew") {
            adapter.setList(EmojiSession.EMOJI_MEW)
        } else {
            adapter.setList(EmojiSession.EMOJI)
        }
    }

    fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val item = this.adapter.data[position]
        // A null enText is sent as an empty string, so the listener always receives a non-null
        // value.
        listener?.onTextSelected(item.enText ?: "")
    }

}
