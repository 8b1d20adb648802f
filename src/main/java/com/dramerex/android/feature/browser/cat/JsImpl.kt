/*
 * Implements the DialogListener callbacks for the browser screen by turning each one into a
 * navigation, dialog, toast or toolbar change on the bound BrowserActivity. bindActivity must be
 * called before the callbacks can act. Most methods go through activity?.let, so calls made before
 * binding, or after ON_DESTROY clears the reference, do nothing. setSize, setLayoutRes and
 * setIconRes navigate without using the activity. As a LifecycleObserver it attaches its
 * RoomManager to the owner's lifecycle on ON_CREATE. Status dialogs are tracked in
 * LevelUpDialogManager.currentDialog so that a newer one closes an older one still on screen.
 */
package com.dramerex.android.feature.browser.cat

import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import app.util2.ClickErrorLogger
import app.util2.dpToPx
import app.util2.openUrl
import app.util2.shareText
import app.model.user.AppUtils as UserManager
import app.browser.cat.action.CatStatusInflater
import app.browser.cat.action.DialogListener
import app.browser.cat.action.DismissDialogAction
import app.browser.cat.action.EmptyAction
import app.browser.cat.action.LevelUpDialogManager
import app.browser.cat.action.MeowNameConfirmAction
import app.browser.cat.action.MeowNameInflater
import app.browser.cat.action.MeowNameTextWatcher
import app.browser.cat.action.NoOpAction
import app.browser.cat.action.OpenEnergyFeedAction
import app.browser.cat.action.OpenEnergyFeedOnHappyAction
import app.browser.cat.action.OpenEnergyFeedOnUncomfortableAction
import app.browser.cat.action.OpenEnergyFeedOnDisappointmentAction
import app.browser.cat.action.OpenLevelTaskAction
import app.browser.cat.action.OpenLevelTaskOnHappyAction
import app.helper.GameUtils
import app.helper.setLightStatusBar
import app.helper.setStatusBarColor
import app.helper.setTransparentStatusBar
import app.ui.dialog.BindingDialog
import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.android.R
import com.dramerex.android.feature.browser.BrowserActivity
import com.dramerex.android.feature.epal.skill.EpalGameSkillActivity
import com.dramerex.android.feature.explore.manager.RoomManager
import com.dramerex.android.feature.level.energy.EnergyFeedActivity
import com.dramerex.android.feature.level.taskcenter.LevelAndTaskActivity
import com.dramerex.android.feature.profile.UserProfileActivity
import com.dramerex.android.feature.subscribe.SubscribeActivity
import com.jakewharton.rxbinding3.view.clicks
import app.ext.loadImageAsBitmap
import app.ext.showSingleButtonDialogDefault
import app.ext.withSlideUpTransition
import kotlin.math.abs
import kotlin.random.Random
import timber.log.Timber

/**
 * The nullable activity is mutable state read by every activity-based callback, so all of them
 * depend on the same binding and the same clearing on destroy.
 */
class JsImpl : DialogListener, LifecycleObserver {
    var activity: BrowserActivity? = null

    fun bindActivity(activity: BrowserActivity) {
        this.activity = activity
    }
    /**
     * Created once per instance; onCreate registers this same object as a lifecycle observer, and
     * showTitleRes and reset call into it.
     */
    val roomManager = RoomManager()

    /**
     * Passes the resource id straight to RoomManager.enterRoom along with the activity; no title
     * is set on any view here.
     */
    override fun showTitleRes(title: Int) {
        activity?.let {
            roomManager.enterRoom(it, title)
        }
    }

    /**
     * Starts LevelAndTaskActivity with the given resource id as its start argument.
     */
    override fun showMessageRes(message: Int) {
        activity?.let { LevelAndTaskActivity.start(it, message) }
    }

    /**
     * Starts SubscribeActivity with fixed arguments; no dialog is dismissed here.
     */
    override fun dismissDialog() {
        activity?.let {
            SubscribeActivity.start(it, 19, 0)
        }
    }

    /**
     * Chooses the title, body, button label and click action from status, then builds a status
     * dialog. getEV passes through abs before formatting, so -30 and 30 both render as 30. An
     * unrecognised status still builds the dialog and stores it in currentDialog, but show is
     * never called.
     */
    override fun showRewardDialog(status: String, getEV: Long, type: String?, miniGameWeek: String?) {
        activity?.let { ctx ->
            var title = ""
            var text = ""
            var btn = ""
            // Only the fallback branch sets this to false.
            var shouldShowDialog = true

            val ev = abs(getEV)
            // The last expression of each branch becomes the action that the dialog button runs.
            val action: () -> Unit = when (status) {
                "HAPPY" -> {
                    title = ctx.getString(R.string.cat_status_title_2)
                    // For HAPPY, type chooses the target. TASK opens level tasks and puts the week
                    // text in the body, using an empty string when miniGameWeek is null. FEED
                    // opens the energy feed. Any other type, including null, uses EmptyAction.
                    if (type == "TASK") {
                        text = ctx.getString(R.string.cat_status_text_2_2, ev.toString(), miniGameWeek
                            ?: "")
                        btn = ctx.getString(R.string.go)
                        OpenLevelTaskOnHappyAction(ctx)
                    } else if (type == "FEED") {
                        text = ctx.getString(R.string.cat_status_text_2_1, ev.toString())
                        btn = ctx.getString(R.string.go)
                        OpenEnergyFeedOnHappyAction(ctx)
                    } else {
                        text = ctx.getString(R.string.cat_status_text_2_3, ev.toString())
                        btn = ctx.getString(R.string.receive_ev)
                        EmptyAction
                    }
                }

                "EXCITEMENT" -> {
                    title = ctx.getString(R.string.cat_status_title_3)
                    text = ctx.getString(R.string.cat_status_text_3, ev.toString())
                    btn = ctx.getString(R.string.receive_ev)
                    EmptyAction
                }

                "CALM" -> {
                    // The random index picks both the text and the action. Index 0 pairs the first
                    // text with level tasks, and index 1 pairs the second with the energy feed, so
                    // text and action always match.
                    val textList = arrayListOf(
                        ctx.getString(R.string.cat_status_chilling_1),
                        ctx.getString(R.string.cat_status_chilling_3)
                    )
                    title = ctx.getString(R.string.cat_status_title_1)
                    val index = Random.nextInt(textList.size)
                    text = textList[index]
                    btn = ctx.getString(R.string.go)
                    when (index) {
                        0 -> OpenLevelTaskAction(ctx)
                        1 -> OpenEnergyFeedAction(ctx)
                        else -> NoOpAction
                    }
                }

                "UNCOMFORTABLE" -> {
                    title = ctx.getString(R.string.cat_status_title_4)
                    text = ctx.getString(R.string.cat_status_text_4, ev.toString())
                    btn = ctx.getString(R.string.feed)
                    OpenEnergyFeedOnUncomfortableAction(ctx)
                }

                "DISAPPOINTMENT" -> {
                    title = ctx.getString(R.string.cat_status_title_5)
                    text = ctx.getString(R.string.cat_status_text_5)
                    btn = ctx.getString(R.string.feed)
                    OpenEnergyFeedOnDisappointmentAction(ctx)
                }

                else -> {
                    shouldShowDialog = false
                    EmptyAction
                }
            }
            // The raw status string becomes the image file name, so the icon follows whatever
            // status value arrives, including unrecognised ones.
            val imageUrl = "https://public-pictures.meowhub.example/app/images/pet/status/$status.png"

            // Closes a still-visible tracked dialog before the reference is replaced below, so
            // only the newest status dialog stays on screen.
            LevelUpDialogManager.currentDialog?.takeIf { it.isShowing }?.dismiss()

            BindingDialog(ctx, CatStatusInflater).apply {
                create()
                showAtCenter()
                setDismissOnClick(R.id.catStatusClose)
                setBackgroundColor(R.color.color_302F3D_all)
                setWidthRatio(0.8)
                setCornerRadius(8)
                binding.run {
                    catStatusTitle.text = title
                    catStatusText.text = text
                    catStatusBtn.text = btn
                    catStatusIcon.loadImageAsBitmap(imageUrl)
                    // The button's clicks go to DismissDialogAction together with the action
                    // chosen above. Errors in the click stream go to ClickErrorLogger.
                    arrayOf<View?>(catStatusBtn).forEach { view ->
                        if (view != null) {
                            view.clicks().subscribe(DismissDialogAction(view, action), ClickErrorLogger)
                        }
                    }
                }
                // Stored before show, so the next showRewardDialog call can find this dialog and
                // close it.
                LevelUpDialogManager.currentDialog = this
                // Touching outside does not close the dialog; only the catStatusClose view
                // registered above or the button path can.
                setCanceledOnTouchOutside(false)
                if (shouldShowDialog)
                    LevelUpDialogManager.currentDialog?.show()
            }
        }
    }

    /**
     * Opens the cat lottery route with a slide-up transition; no loading indicator is shown.
     */
    override fun showLoading() {
        activity?.let { ctx ->
            ARouter.getInstance().build("/router/catLottery")
                .withSlideUpTransition()
                .navigation(ctx)
        }
    }

    /**
     * Shows errorMsg as a toast 300 ms later. Because it is posted through the WebView, the toast
     * runs on the main thread.
     */
    override fun setTitle(errorMsg: String) {
        activity?.let { ctx ->
            ctx.binding.webView.postDelayed({
                ctx.showToastOnUi(errorMsg)
            }, 300)
        }
    }

    /**
     * Forwards both ints unchanged to UserProfileActivity.navigateWithSkill, even when no activity
     * is bound.
     */
    override fun setSize(nameRes: Int, gravityRes: Int) {
        UserProfileActivity.navigateWithSkill(nameRes, gravityRes)
    }

    /**
     * Starts EnergyFeedActivity with the boolean and the int exactly as received.
     */
    override fun setButtonVisible(iconRes: Boolean, descRes: Int) {
        activity?.let { ctx ->
            EnergyFeedActivity.start(ctx, iconRes, descRes)
        }
    }

    /**
     * true calls the activity's showLoading and false calls dismiss2; no cancelable flag changes.
     */
    override fun setCancelable(isTips: Boolean) {
        activity?.let {
            if (isTips) {
                it.showLoading()
            } else {
                it.dismiss2()
            }
        }
    }

    /**
     * Hands the text to the shareText extension on the activity.
     */
    override fun setMessage(text: String) {
        activity?.let { ctx ->
            ctx.shareText(text)
        }
    }

    /**
     * Shows a single-button dialog with the tips title and the cat_go_profile_hint text; no
     * loading state is touched.
     */
    override fun hideLoading() {
        activity?.let { ctx ->
            val title = ctx.getString(R.string.tips)
            val desc = ctx.getString(R.string.cat_go_profile_hint)
            ctx.showSingleButtonDialogDefault(title, desc)
        }
    }

    /**
     * Uses the same target as setSize, with 0 as the first argument and shareLink as the second.
     */
    override fun setLayoutRes(shareLink: Int) {
        UserProfileActivity.navigateWithSkill(0, shareLink)
    }

    /**
     * Sets the activity's event zone entry visibility 1000 ms later, posted through the WebView so
     * it runs on the main thread.
     */
    override fun setCanceledOnTouchOutside(showFullScreenToast: Boolean) {
        activity?.let { ctx ->
            ctx.binding.webView.postDelayed({
                ctx.setEventZoneEnterVisible(showFullScreenToast)
            }, 1000)
        }
    }

    /**
     * GameUtils.findGame returns null when no game matches the id; then nothing opens, and
     * otherwise that game's skills screen starts.
     */
    override fun setGravity(uiStyleRes: Int) {
        activity?.let { ctx: BrowserActivity ->
            GameUtils.findGame(ctx, uiStyleRes)?.run {
                EpalGameSkillActivity.startGameSkills(this)
            }
        }
    }

    /**
     * Any Exception from openUrl is logged with Timber and swallowed, so a bad URI never
     * propagates back to the caller.
     */
    override fun setButtonText(uriStr: String) {
        activity?.let { ctx: BrowserActivity ->
            try {
                ctx.openUrl(uriStr)
            } catch (ex: Exception) {
                Timber.e("${"js调用外部浏览器报错："}${ex.localizedMessage}")
            }
        }
    }

    /**
     * Registers roomManager on the owner's lifecycle so it receives the owner's lifecycle events
     * from here on; a null owner skips registration.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreate(owner: LifecycleOwner?) {
        owner?.lifecycle?.addObserver(roomManager)
    }

    /**
     * After this, every activity?.let callback becomes a no-op and the destroyed activity is no
     * longer referenced from here.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy(owner: LifecycleOwner) {
        activity = null
    }

    /**
     * editVisible shows or hides imageView. switchVisible chooses between two layouts: a
     * transparent status bar with the toolbar padded down by the status bar height, or a solid
     * dark status bar with no top padding.
     */
    override fun setButtonsEnabled(editVisible: Boolean, switchVisible: Boolean) {
        activity?.let { ctx: BrowserActivity ->
            ctx.binding.run {
                imageView.visibility = if (editVisible) View.VISIBLE else View.GONE
                // Pad the toolbar by the status bar height when the page draws under the status bar
                toolbar.setPadding(
                    0, if (switchVisible) try {
                        // Looks up the platform status_bar_height dimension. If the id is not
                        // found (0) or the lookup throws, the top padding falls back to 0.
                        val resourceId = ctx.resources.getIdentifier(
                            "status_bar_height", "dimen", "android"
                        )
                        if (resourceId > 0) {
                            ctx.resources.getDimensionPixelSize(resourceId)
                        } else 0
                    } catch (e: Exception) {
                        e.printStackTrace()
                        0
                    } else 0, 0, 0
                )
                // Posted to the toolbar's queue, so applyToolbarStyle runs after this method
                // returns, with the padding already set.
                toolbar.post {
                    ctx.applyToolbarStyle(this, switchVisible)
                }
                if (switchVisible) {
                    setTransparentStatusBar(ctx)
                } else {
                    // Assigning LAYOUT_STABLE alone replaces every other system UI flag before the
                    // solid color is applied.
                    ctx.window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    setStatusBarColor(ctx, ctx.getColor(R.color.color_120E1B_all))
                }
                setLightStatusBar(ctx, false)
            }
        }
    }

    /**
     * Navigates to the cat dress route with iconRes as the index extra; the route is reached
     * without the activity, so it runs even when none is bound.
     */
    override fun setIconRes(iconRes: Int) {
        ARouter.getInstance().build("/router/catDress").withInt("index", iconRes).navigation()
    }

    /**
     * Builds and shows the cat-name dialog. firstTime chooses between a first-time layout with the
     * confirm button, head icon and no title padding, and an edit layout with cancel and save and
     * a 28 dp title padding. Submitting goes through MeowNameConfirmAction, which receives the
     * ChangeCatNameInvoke that sends the name.
     */
    override fun setText(catName: String, firstTime: Boolean) {
        activity?.let { ctx ->
            val changeCatNameInvoke = ChangeCatNameInvoke(ctx)
            val dialog = BindingDialog(ctx, MeowNameInflater)
            dialog.create()
            dialog.showAtCenter()
            dialog.setBackgroundColor(R.color.color_302F3D_all)
            dialog.setWidthRatio(0.8)
            dialog.setCornerRadius(8)
            dialog.setDismissOnClick(R.id.cancelBtn)
            val binding = dialog.binding
            // saveBtn and confirmBtn share one confirm handler; the visibility lines below make
            // only one of them visible at a time.
            arrayOf<View?>(binding.saveBtn, binding.confirmBtn).forEach { view ->
                if (view != null) {
                    view.clicks().subscribe(
                        MeowNameConfirmAction(view, changeCatNameInvoke, binding, dialog),
                        ClickErrorLogger
                    )
                }
            }
            binding.confirmBtn.visibility = if (firstTime) View.VISIBLE else View.GONE
            binding.cancelBtn.visibility = if (!firstTime) View.VISIBLE else View.GONE
            binding.saveBtn.visibility = if (!firstTime) View.VISIBLE else View.GONE
            binding.editNameHead.visibility = if (firstTime) View.VISIBLE else View.GONE
            // Head icon follows the current user's level
            when (UserManager.currentUser.userLevel) {
                "DIAMOND" -> binding.editNameHead.setImageResource(R.mipmap.user_cat_icon_6)
                "SILVER" -> binding.editNameHead.setImageResource(R.mipmap.user_cat_icon_3)
                "PLATINUM" -> binding.editNameHead.setImageResource(R.mipmap.user_cat_icon_5)
                "GOLD" -> binding.editNameHead.setImageResource(R.mipmap.user_cat_icon_4)
                "IRON" -> binding.editNameHead.setImageResource(R.mipmap.user_cat_icon_1)
                "KING" -> binding.editNameHead.setImageResource(R.mipmap.user_cat_icon_8)
                "GRANDMASTER" -> binding.editNameHead.setImageResource(R.mipmap.user_cat_icon_7)
                "BRONZE" -> binding.editNameHead.setImageResource(R.mipmap.user_cat_icon_2)
            }
            // The 28 dp top padding applies only to the edit layout, where the head icon is
            // hidden.
            binding.editNameTitle.setPadding(0, if (firstTime) 0 else ctx.dpToPx(28).toInt(), 0, 0)
            binding.editNameTitle.text =
                ctx.getString(if (firstTime) R.string.edit_meow_name_first else R.string.edit_meow_name)
            binding.editNameEt.setText(catName)
            // The field stays enabled, so a name can be typed even when none is set yet.
            binding.editNameEt.isEnabled = true
            // The watcher gets both the binding and the activity, so edits in this dialog's field
            // can update this dialog's views.
            binding.editNameEt.addTextChangedListener(MeowNameTextWatcher(binding, ctx))
            // The activity keeps this dialog as its name dialog, replacing any earlier reference.
            ctx.changeNameBinding = dialog
            dialog.show()
        }
    }

    /**
     * Calls RoomManager.navigateCreateEllaVio only while an activity is bound, though the activity
     * itself is not passed in.
     */
    override fun reset() {
        activity?.let {
            roomManager.navigateCreateEllaVio()
        }
    }
}
