/*
 * Shows one page of streamer tools in either the ePal or the non-ePal variant, choosing images,
 * texts and the add-panel route from a boolean flag. initData applies the variant and then adds a
 * global layout listener that sends the panel height to heightListener on each layout pass.
 * bindExtend can later hide the extension block, or replace its texts with the fields of a
 * TwitchExtend. Clicks on the install text open the add-panel route with isEpal set to match the
 * variant.
 */
package com.dramerex.android.feature.creator

import android.os.Bundle
import android.view.View
import app.creator.callback.ScrollOffsetListener
import app.util.CommonUtils
import com.dramerex.android.R
import com.dramerex.android.app.AbsFragment
import com.dramerex.android.databinding.FragmentStreamToolsEpalBinding
import com.dramerex.android.entity.response.TwitchExtend
import app.ext.loadImageRounded
import app.ext.viewBinding

class StreamToolsEpalFragment : AbsFragment() {

    /**
     * Read on every layout pass rather than captured once, so it can be set or cleared at any
     * time; while it is null, height reports are dropped.
     */
    var heightListener:ScrollOffsetListener?=null

    private val bindingDelegate = viewBinding(EpalToolsBinder)
    private val binding: FragmentStreamToolsEpalBinding by bindingDelegate

    override fun getLayoutId(): Int {
        return R.layout.fragment_stream_tools_epal
    }

    override fun initData(savedInstanceState: Bundle?) {
        // The variant is read only from the saved-state bundle, under the key "ePal"; when that
        // bundle is null, no image, text or click handler is set here.
        savedInstanceState?.let {
            binding.apply {
                if (it.getBoolean("ePal")){
                    icToolsPic2.setImageResource(R.mipmap.ic_tools_pic_2)
                    icToolsPic3.setImageResource(R.mipmap.ic_tools_pic_3)

                    toolsPic2Tv1.text=getString(R.string.epal_order_taking_panel)
                    toolsPic2Tv3.text=getString(R.string._50_more_orders)
                    toolsPic2Tv1.text=getString(R.string.epal_order_accepting_extension)
                    toolsPic2Tv2.text=getString(R.string.show_tips_and_order_portal_on_your_epal_live_page)

                    // Bound companion function: the clicked view is ignored and the route always
                    // gets isEpal=true.
                    toolsPic2Tv4.setOnClickListener (Companion::onEpalPanelClick)
                }else{
                    icToolsPic2.setImageResource(R.mipmap.ic_tools_pic_5)
                    icToolsPic3.setImageResource(R.mipmap.ic_tools_pic_6)

                    toolsPic2Tv1.text=getString(R.string.non_epal_exposure_panel)
                    toolsPic2Tv3.text=getString(R.string._50_more_follower)
                    toolsPic2Tv1.text=getString(R.string.order_accepting_extension)
                    toolsPic2Tv2.text=getString(R.string.show_tips_and_follow_button_on_your_epal_live_page)

                    toolsPic2Tv4.setOnClickListener (Companion::onNonEpalPanelClick)
                }
            }
        }

        // Runs on every global layout of the tree, not just the first, and nothing here removes
        // it, so the same height can be reported many times.
        binding.lStreamerTool.viewTreeObserver.addOnGlobalLayoutListener(this::reportHeight)
    }

    // Passes the current height of the streamer tool panel to the listener.
    private fun reportHeight(){
        heightListener?.onOffsetChanged(binding.lStreamerTool.height)
    }

    /**
     * Null hides the extension block. Otherwise its fields overwrite the texts set in initData.
     */
    fun bindExtend(extend: TwitchExtend?){
        binding.apply {
            if (extend==null) {
                lExtendContent.visibility = View.GONE
            }else{
                lExtendContent.visibility=View.VISIBLE
                // Loads extend.mobileImg with a corner value of 8 passed to loadImageRounded.
                icToolsPic1.loadImageRounded(extend.mobileImg, 8)
                toolsPic2Tv1.text=extend.title
                toolsPic2Tv2.text=extend.content
                // Only the text is replaced; the click handler set in initData stays, so the route
                // still follows the ePal flag.
                toolsPic2Tv4.text=extend.installNote
                toolsPic2Tv3.text=extend.subTitle
            }
        }
    }

    /**
     * Stateless handlers shared by all instances; both open the same route and differ only in the
     * isEpal value they pass.
     */
    companion object{
        fun onEpalPanelClick(view:View){
            CommonUtils.navigateWithBoolean("/router/addPanel","isEpal",true)
        }

        fun onNonEpalPanelClick(view:View){
            CommonUtils.navigateWithBoolean("/router/addPanel","isEpal",false)
        }
    }
}
