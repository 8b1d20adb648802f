/*
 * Turns string events from the room panel into screen actions. Title and notice events call the
 * presenter's dressUpOrRemove with false and true respectively, passing the type through.
 * onPasswordChanged dispatches on the type: SVIP opens the subscription screen. CONTRIBUTION and
 * CHARM open a bottom dialog that shows a leaderboard description page in a web view.
 */
package app.ellavio.callbacks

import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import app.chat.rtm.StringListener
import app.model.user.AppUtils
import app.room.dialog.RoomContributionInfoHolder
import app.room.dialog.RoomContributionInfoInflater
import app.ui.dialog.BindingDialog
import app.util.DensityUtils
import com.dramerex.android.R
import com.dramerex.android.databinding.DialogRoomContributionInfoBinding
import com.dramerex.android.feature.explore.ellavio.EllaVioDetailActivity
import com.dramerex.android.feature.subscribe.SubscribeActivity

class RoomPanelActionHandler(private val activity: EllaVioDetailActivity) : StringListener {
    override fun onTitleChanged(type: String) {
        activity.presenter.dressUpOrRemove(false, type)
    }

    override fun onNoticeChanged(type: String) {
        activity.presenter.dressUpOrRemove(true, type)
    }

    override fun onPasswordChanged(type: String) {
        if (type == "SVIP") {
            SubscribeActivity.start(activity, 18)
        }
        if (type == "CONTRIBUTION" || type == "CHARM") {
            val manager = activity.roomDialogManager
            // The dialog is built once and cached on roomDialogManager, and later events reuse it.
            // The web view below is still configured and reloaded on every event.
            if (manager.contributionInfoDialog == null) {
                manager.contributionInfoDialog = RoomContributionInfoHolder().apply {
                    val context = manager.context
                    binding = BindingDialog<DialogRoomContributionInfoBinding>(context, RoomContributionInfoInflater).apply {
                        create()
                        showAtBottom()
                        setCornerRadii(24, 24, 0, 0)
                        setBackgroundColor(R.color.color_120E1B_all)
                        applyBackground()
                        setDismissOnClick(R.id.iv_close)
                        // Height is the screen height minus 50 dp. For example, 2400 px at density
                        // 3 gives 2400 - 150 = 2250 px.
                        window?.attributes = window?.attributes?.also { it.height = AppUtils.getScreenHeight() - DensityUtils.dp2px(50.0f) }
                    }
                }
            }
            val contributionInfoDialog = manager.contributionInfoDialog!!

            val binding = contributionInfoDialog.binding!!

            val contributionIntroductionWebView: WebView = binding.findView(R.id.room_contribution_introduction_web_view)
            contributionIntroductionWebView.apply {
                settings.apply {
                    // JavaScript and DOM storage are turned on for the loaded page. Setting a
                    // WebViewClient makes link navigation load inside this view rather than being
                    // handed to another app.
                    javaScriptEnabled = true
                    domStorageEnabled = true
                }
                webChromeClient = WebChromeClient()
                webViewClient = WebViewClient()
                loadUrl("https://h5.leaderboard.example/prod/dist/leaderboard-description.html"
                        + "?theme=dark")
            }

            manager.contributionInfoDialog!!.binding!!.show()
        }

    }
}
