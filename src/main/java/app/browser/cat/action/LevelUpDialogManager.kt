/*
 * Shows the cat pop-ups and the level-up pop-ups, and holds the state for a timed floating window.
 * showCatLoginDialog fills a view-bound dialog from a login push on the current activity.
 * showLevelUpDialog first stores the new level on the current user. It then fills a layout dialog
 * and routes the check and share buttons to onLevelUpButtonClick. The countdown handler runs on
 * the main looper and lowers closeCountdown once a second; when it reaches zero, it closes the
 * floating window named by lastFloatTag.
 */
package app.browser.cat.action

import android.app.Activity
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.ext.loadImageAsBitmap
import app.ext.setUserLevelIcon
import app.model.user.AppUtils
import app.ui.dialog.AppDialog
import app.ui.dialog.BindingDialog
import com.dramerex.android.EpalApplication
import com.dramerex.android.R
import com.dramerex.android.databinding.DialogCatLoginTaskCompletedBinding
import com.dramerex.android.databinding.DialogCatStatusBinding
import com.dramerex.android.entity.response.CatLoginPush
import com.dramerex.android.entity.response.UserLevelUp
import com.dramerex.android.event.OnShareBtnClickEvent
import com.dramerex.android.feature.browser.BrowserActivity
import com.lzf.easyfloat.EasyFloat
import org.greenrobot.eventbus.EventBus
import timber.log.Timber

object LevelUpDialogManager {
    /**
     * The tag of the floating window that the countdown closes. It is cleared after use, and while
     * no tag is recorded the countdown closes a fixed tag instead.
     */
    var lastFloatTag = ""

    /**
     * The dialog that DismissDialogAction closes; while this is null, that dismiss call does
     * nothing.
     */
    var currentDialog: BindingDialog<DialogCatStatusBinding>? = null

    /**
     * Seconds left before the float closes. The handler lowers this value but never resets it, so
     * it must be set again before a new countdown starts.
     */
    var closeCountdown: Int = 5

    /**
     * Each message lowers the count by one. Starting from 5, the first four messages leave 4, 3, 2
     * and 1 and each schedules another message one second later; the fifth leaves 0 and closes the
     * float. If the count is already 0 or below, the next message closes the float at once.
     */
    private val countdownHandler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            closeCountdown--
            val countDown = closeCountdown
            if (countDown > 0) {
                Timber.d("UserLevelFloatManager 弹窗关闭倒计时$countDown")
                sendEmptyMessageDelayed(0, 1000)
            } else {
                if (lastFloatTag.isNotEmpty()) {
                    EasyFloat.dismissAppFloat(lastFloatTag)
                    lastFloatTag = ""
                } else {
                    EasyFloat.dismissAppFloat("NEW_EV_COLLECT")
                }
            }
        }
    }

    /**
     * Returns without showing anything when there is no current activity. Both buttons only
     * dismiss the dialog, and the image and text are filled in before show().
     */
    fun showCatLoginDialog(data: CatLoginPush) {
        val currentActivity = EpalApplication.getCurrentActivity() ?: return

        BindingDialog(currentActivity, DialogCatLoginTaskCompletedBinding::inflate).apply {
            create()
            showAtCenter()
            setDismissOnClick(R.id.catLoginClose)
            setDismissOnClick(R.id.catLoginCheck)
            setWidthRatio(0.75)
            setCornerRadius(8)
            setBackgroundColor(R.color.color_FFFFFF_and_302F3D)

            updateBinding {
                catLoginImg.loadImageAsBitmap(data.catSkin)
                catLoginTitle.text = data.title
                catLoginDesc.text = data.desc
                catLoginContent.text = data.content
            }
            show()
        }
    }

    fun showLevelUpDialog(activity: Activity, levelUp: UserLevelUp) {
        // The level is stored before any view work; the !! throws if there is no current user.
        AppUtils.getCurrentUser()!!.userLevel = levelUp.level
        val levelUpDesc = AppDialog(activity, R.layout.dialog_user_level_up).apply {
            create()
            showAtBottom()
            setDismissOnClick(R.id.levelUpClose)
            setWidthRatio(0.75)
            setCornerRadius(8)
            setBackgroundColor(R.color.color_FFFFFF_and_302F3D)
            // Both buttons go to one handler, which tells them apart by view id; a touch outside
            // the dialog does not cancel it.
            setClickListeners({ view, dialog -> onLevelUpButtonClick(activity, view, dialog) }, R.id.levelUpCheck, R.id.levelUpShare)
            setCanceledOnTouchOutside(false)
        }

        levelUpDesc.getView<ImageView>(R.id.levelUpImg).setUserLevelIcon(levelUp.level)

        // Only the first three entries fill slots. For example, five entries fill slots 1 to 3 and
        // the last two are dropped, while a single entry leaves slots 2 and 3 as the layout
        // defines them.
        levelUp.levelUpToastList.forEachIndexed { index, it ->
            when (index) {
                0 -> {
                    levelUpDesc.getView<ImageView>(R.id.levelUpIv1).loadImageAsBitmap(it.imgUrl)
                    levelUpDesc.getView<TextView>(R.id.levelUpTv1).text = it.desc
                }

                1 -> {
                    levelUpDesc.getView<ImageView>(R.id.levelUpIv2).loadImageAsBitmap(it.imgUrl)
                    levelUpDesc.getView<TextView>(R.id.levelUpTv2).text = it.desc
                }

                2 -> {
                    levelUpDesc.getView<ImageView>(R.id.levelUpIv3).loadImageAsBitmap(it.imgUrl)
                    levelUpDesc.getView<TextView>(R.id.levelUpTv3).text = it.desc
                }
            }
        }
        levelUpDesc.show()
    }

    /**
     * Both buttons dismiss the dialog after acting; any other id does nothing and leaves the
     * dialog open.
     */
    private fun onLevelUpButtonClick(activity: Activity, view: View, dialog: AppDialog) {
        when (view.id) {
            R.id.levelUpCheck -> {
                BrowserActivity.openPetPage(AppUtils.getUserId())
                dialog.dismiss()
            }

            R.id.levelUpShare -> {
                // Posts the share event before building the plain-text send intent, whose text
                // embeds a pet page address that carries the user's id.
                EventBus.getDefault().post(OnShareBtnClickEvent())
                val shareIntent = Intent(Intent.ACTION_SEND)
                shareIntent.type = "text/plain"
                shareIntent.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.cat_upgrade_share_text, "https://www.petshare.example/pet?id=${AppUtils.getUserId()}"))
                // Sends the intent through a chooser titled with the share string, so the user
                // picks the target app.
                activity.startActivity(Intent.createChooser(shareIntent, activity.getString(R.string.share)))
                dialog.dismiss()
            }
        }
    }
}
