/*
 * Routes a click on one of the profile screen's action buttons by comparing the captured view with
 * the binding's buttons. Most branches navigate by ARouter path, passing ids from the activity's
 * view model, the activity or the logged-in user. The increase button either opens the
 * subscription screen or shows a dialog on each knight fragment. That dialog is built once, its
 * texts depend on the member type, and its two buttons get their own click consumers. A view that
 * matches none of the buttons does nothing.
 */
package app.profile.handlers

import android.view.View
import android.widget.TextView
import app.ext.showMediaPickerSheet
import app.model.user.AppUtils
import app.ui.dialog.BindingDialog
import app.ui.knight.GuardValueBindingInflater
import app.ui.knight.KnightPaymentSubscriber
import app.ui.knight.ProfileTabSwitcher
import app.util2.ClickErrorLogger
import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.android.R
import com.dramerex.android.databinding.ActivityUserProfileBinding
import com.dramerex.android.feature.explore.knight.EpalKnightFragment
import com.dramerex.android.feature.message.detail.MessageDetailActivity
import com.dramerex.android.feature.profile.UserProfileActivity
import com.dramerex.android.feature.subscribe.SubscribeActivity
import com.jakewharton.rxbinding3.view.clicks
import io.reactivex.functions.Consumer

class ProfileButtonClickHandler(
    private val view: View,
    private val binding: ActivityUserProfileBinding,
    private val activity: UserProfileActivity
) : Consumer<Unit> {
    override fun accept(t: Unit) {
        when {
            view === binding.btnEditGame -> {
                // With no skill yet, the user is sent to pick a game with isBecomeEapl set to
                // true. Otherwise the existing skill's productId opens its settings.
                if (activity.viewModel.userSkill == null) {
                    ARouter.getInstance().build("/router/chooseGame")
                        .withBoolean("isBecomeEapl", true).navigation()
                } else {
                    activity.viewModel.userSkill?.let { userProductVo ->
                        ARouter.getInstance().build("/router/gameSetting")
                            .withInt("skillId", userProductVo.productId).navigation()
                    }
                }
            }
            view === binding.btnEditAlbum -> {
                // The album opened always belongs to the logged-in user, not to the profile's
                // userId.
                val userId = AppUtils.getUserId()
                ARouter.getInstance().build("/router/album").withInt("userId", userId)
                    .navigation()
            }
            view == binding.btnPostTopic -> {
                showMediaPickerSheet(activity)
            }

            view === binding.btnInviteKnights -> ARouter.getInstance().build("/router/selectFriends").navigation()
            view === binding.btnIncrease -> {
                // The !! throws if no user is logged in. Only VIP and SVIP members get the dialog;
                // any other or blank type goes to SubscribeActivity instead.
                var memberType = AppUtils.currentUser!!.memberType
                if (!memberType.isNullOrBlank() && (memberType == "VIP" || memberType == "SVIP")) {
                    // Every knight fragment in the activity's list is handled, so two such
                    // fragments would each show a dialog.
                    for (fragment in activity.fragments) {
                        if (fragment is EpalKnightFragment) {
                            // The dialog is built and wired only on first use and is kept on the
                            // fragment. Later clicks just show the stored dialog, so its texts are
                            // not updated if the member type changes.
                            if (fragment.dialogBinding == null) {
                                fragment.dialogBinding =
                                    BindingDialog(fragment.requireActivity(), GuardValueBindingInflater)
                                fragment.dialogBinding?.create()
                                fragment.dialogBinding?.showAtCenter()
                                fragment.dialogBinding?.setDismissOnClick(R.id.iv_close_dialog)
                                fragment.dialogBinding?.setCornerRadius(8)
                                fragment.dialogBinding?.setBackgroundColor(R.color.color_FFFFFF_and_302F3D)
                                // The member type is reread for each tier. VIP and SVIP each set
                                // the order and tips texts from their own strings; if neither
                                // matches, the texts stay as inflated.
                                memberType = AppUtils.currentUser?.memberType
                                if (!memberType.isNullOrBlank() && memberType == "VIP") {
                                    fragment.dialogBinding
                                        ?.findView<TextView>(R.id.tv_increase_value_order)
                                        ?.text = fragment.getString(R.string.increase_guard_value_content2)
                                    fragment.dialogBinding
                                        ?.findView<TextView>(R.id.tv_increase_value_tips)
                                        ?.text = fragment.getString(R.string.increase_guard_value_content3)
                                }
                                memberType = AppUtils.currentUser?.memberType
                                if (!memberType.isNullOrBlank() && memberType == "SVIP") {
                                    fragment.dialogBinding
                                        ?.findView<TextView>(R.id.tv_increase_value_order)
                                        ?.text = fragment.getString(R.string.increase_guard_value_content2_svip)
                                    fragment.dialogBinding
                                        ?.findView<TextView>(R.id.tv_increase_value_tips)
                                        ?.text = fragment.getString(R.string.increase_guard_value_content3_svip)
                                }
                                // Each button sits in a one-element array so that a null binding
                                // or button is skipped. Its clicks go to the handler, and errors
                                // go to ClickErrorLogger.
                                arrayOf<View?>(
                                    fragment.dialogBinding?.binding?.btnOrder
                                ).forEach {
                                    it?.clicks()?.subscribe(ProfileTabSwitcher<Unit>(it, fragment), ClickErrorLogger)
                                }
                                arrayOf<View?>(
                                    fragment.dialogBinding?.binding?.btnSubscribe
                                ).forEach {
                                    it?.clicks()?.subscribe(KnightPaymentSubscriber<Unit>(it, fragment), ClickErrorLogger)
                                }
                                fragment.dialogBinding?.show()
                            } else {
                                fragment.dialogBinding?.show()
                            }
                        }
                    }
                } else {
                    // Members other than VIP or SVIP open the subscription screen with the fixed
                    // arguments shown.
                    SubscribeActivity.start(activity, 11, 0)
                }
            }
            view === binding.btnPlay -> {
                // Navigates only when both the profile user and a skill are loaded; otherwise the
                // click does nothing. The activity's shareCode is forwarded along with them.
                activity.user?.also { user ->
                    activity.viewModel.userSkill?.also { userProductVo ->
                        ARouter.getInstance().build("/router/confirmOrder")
                            .withParcelable("user", user)
                            .withInt("skillId", userProductVo.productId)
                            .withString("shareCode", activity.shareCode)
                            .navigation()
                    }
                }
            }
            view === binding.btnChat -> {
                // Opens the chat with the profile's userId, not the logged-in user's.
                MessageDetailActivity.start(activity.userId)
            }

        }
    }

}
