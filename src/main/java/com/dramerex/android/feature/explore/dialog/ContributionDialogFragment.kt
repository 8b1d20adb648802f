/*
 * Shows a bottom-sheet dialog with two leaderboard pages, contribution and charm, in a ViewPager
 * driven by a MagicIndicator tab strip, plus a WebView description page it can switch to.
 * onCreateView inflates the layout and builds the pager and indicator. It points each board's
 * callback back at this dialog and observes the two LiveData holders, so data set before or after
 * the view exists reaches the boards. Clicks on a user or the rank board go to the listener, and
 * the dialog then closes. onStart styles the window: bottom gravity, full width, and a height 50
 * dp short of the screen.
 */
package com.dramerex.android.feature.explore.dialog

import android.graphics.Color
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import app.model.user.AppUtils
import app.room.dialog.ContributionNavigatorAdapter
import app.ui.dialog.AppDialog
import app.util.DensityUtils
import com.dramerex.android.R
import com.dramerex.android.feature.explore.chatroom.fragment.CharmBoardFragment
import com.dramerex.android.feature.explore.chatroom.fragment.ContributionBoardFragment
import androidx.lifecycle.MutableLiveData
import com.dramerex.android.entity.response.RoomCharmInfoResp
import com.dramerex.android.entity.response.RoomContributionInfoResp
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator

class ContributionDialogFragment : DialogFragment(),
    ContributionBoardFragment.ContributionBoardCallback,
    CharmBoardFragment.CharmBoardCallback {

    var viewPager: ViewPager? = null
    var magicIndicator: MagicIndicator? = null
    var webView: WebView? = null
    var closeView: ImageView? = null
    var backView: ImageView? = null
    var tipsView: TextView? = null
    var titleView: TextView? = null
    val titles = ArrayList<String>()
    val fragments = ArrayList<Fragment>()
    /**
     * Both board fragments are created once per dialog instance and reused every time the view is
     * rebuilt.
     */
    val contributionBoardFragment = ContributionBoardFragment()
    val charmBoardFragment = CharmBoardFragment()

    /**
     * While this is null, onUserClick and onRankBoardClick do nothing, so the dialog stays open.
     */
    var listener: ContributionDialogListener? = null

    /** The boards' data; set while the dialog may not have its view yet, bound once it has. */
    val contributionInfo = MutableLiveData<RoomContributionInfoResp>()
    val charmInfo = MutableLiveData<RoomCharmInfoResp>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.dialog_contribution_board, container, false)
        viewPager = view.findViewById(R.id.contribution_board_indicator_viewpager)
        magicIndicator = view.findViewById(R.id.contribution_board_indicator)
        webView = view.findViewById(R.id.contribution_webView)
        closeView = view.findViewById(R.id.iv_close_contribution_board)
        backView = view.findViewById(R.id.iv_back_contribution_tip)
        tipsView = view.findViewById(R.id.tv_contribution_tips)
        titleView = view.findViewById(R.id.tv_contribution_board_title)
        // titles and fragments are fields that outlive the view, so they are cleared first.
        // Without this, a second onCreateView would append two more entries and give four pages.
        titles.clear()
        titles.add(getString(R.string.contribution))
        titles.add(getString(R.string.engagement))
        fragments.clear()
        // The callback is set before the page is handed to the adapter, so clicks inside the board
        // reach onUserClick and onRankBoardClick.
        contributionBoardFragment.callback = this
        fragments.add(contributionBoardFragment)
        charmBoardFragment.callback = this
        fragments.add(charmBoardFragment)

        viewPager?.apply {
            // The pages are nested inside the dialog, so they must use childFragmentManager.
            // BEHAVIOR_SET_USER_VISIBLE_HINT tells the adapter to mark the current page with
            // setUserVisibleHint.
            adapter = object : FragmentPagerAdapter(
                childFragmentManager,
                FragmentPagerAdapter.BEHAVIOR_SET_USER_VISIBLE_HINT
            ) {
                override fun getCount(): Int {
                    return fragments.size
                }

                override fun getItem(position: Int): Fragment {
                    return fragments[position]
                }
            }
            // With two pages the limit is 2, so neither page is destroyed while swiping and its
            // bound data stays in place.
            offscreenPageLimit = fragments.size
        }

        val navigator = CommonNavigator(context)
        navigator.adapter = ContributionNavigatorAdapter(this)

        magicIndicator?.navigator = navigator

        // The !! throws if the layout lacks either view. ViewPagerHelper keeps the selected tab
        // and the pager position in step.
        ViewPagerHelper.bind(magicIndicator!!, viewPager!!)
        // Tying the observer to viewLifecycleOwner removes it when the view is destroyed, so a
        // rebuilt view does not stack observers. It also delivers the latest value once the view
        // starts, even if that value was set before the view existed.
        contributionInfo.observe(viewLifecycleOwner) { contributionBoardFragment.bindContributionInfo(it) }
        charmInfo.observe(viewLifecycleOwner) { charmBoardFragment.bindCharmInfo(it) }
        webView?.apply {
            settings.setJavaScriptEnabled(true)
            settings.domStorageEnabled = true
            webChromeClient = WebChromeClient()
            webViewClient = WebViewClient()
            setBackgroundColor(Color.TRANSPARENT);
            setBackgroundResource(R.color.transparent);
        }
        // The page loads while the WebView is still hidden. showWebView only reveals it, so
        // nothing is reloaded when switching.
        webView?.loadUrl("https://h5.app.example/prod/dist/leaderboard-description.html?theme=dark")
        closeView?.setOnClickListener(this::onCloseClick)
        tipsView?.setOnClickListener(this::showWebView)
        backView?.setOnClickListener(this::showBoard)
        return view
    }

    fun onCloseClick(view: View?) {
        this.dismiss()
    }

    // Switches from the boards to the description page
    fun showWebView(view: View?) {
        // The title and back button show only in description mode. showBoard sets the same six
        // views to the opposite states.
        titleView?.visibility = View.VISIBLE
        backView?.visibility = View.VISIBLE
        tipsView?.visibility = View.GONE
        magicIndicator?.visibility = View.GONE
        webView?.visibility = View.VISIBLE
        viewPager?.visibility = View.GONE
    }

    // Switches from the description page back to the boards
    fun showBoard(view: View?) {
        tipsView?.visibility = View.VISIBLE
        magicIndicator?.visibility = View.VISIBLE
        backView?.visibility = View.GONE
        titleView?.visibility = View.GONE
        webView?.visibility = View.GONE
        viewPager?.visibility = View.VISIBLE
    }

    /**
     * The clicked user's id is passed as onItemSelected's index argument.
     */
    override fun onUserClick(userId: Int) {
        listener?.let {
            it.onItemSelected(userId)
            dismiss()
        }
    }

    override fun onRankBoardClick() {
        // As with onUserClick, the dialog stays open here if no listener is set.
        listener?.let {
            it.onCancel()
            dismiss()
        }
    }

    override fun show(manager: FragmentManager, tag: String?) {
        // dialog is non-null once the dialog has been created, so repeat calls are ignored. The
        // given tag is dropped and null is passed instead.
        if (dialog == null) {
            super.show(manager, null)
        }
    }

    override fun onStart() {
        super.onStart()
        // onStart runs after the dialog is created, so its window can be styled here. This styling
        // is applied again on every start.
        val dialog = dialog
        val window = dialog?.window
        if (window != null) {
            window.setBackgroundDrawable(
                AppDialog.createBackground(
                    AppUtils.dpToPx(context, 24f),
                    AppUtils.dpToPx(context, 24f),
                    0,
                    0,
                    resources.getColor(R.color.color_120E1B_all, null)
                )
            )
            val dm = DisplayMetrics()
            val manager = activity?.windowManager
            if (manager != null) {
                manager.defaultDisplay.getMetrics(dm)
                val lp = window.attributes
                lp.gravity = Gravity.BOTTOM
                lp.windowAnimations = R.style.dialog_translate
                lp.width = ViewGroup.LayoutParams.MATCH_PARENT
                // The height is getScreenHeight minus dpToPx(50f). For example, 2400 minus 150
                // gives 2250, and with bottom gravity the leftover gap sits above the sheet.
                lp.height = AppUtils.getScreenHeight() - DensityUtils.dpToPx(50f)
                window.attributes = lp
            }
        }
    }

    /**
     * onItemSelected receives a clicked user's id, and onCancel is called when the rank board is
     * clicked. The dialog dismisses itself after either call.
     */
    interface ContributionDialogListener {
        fun onItemSelected(index: Int)
        fun onCancel()
    }
}
