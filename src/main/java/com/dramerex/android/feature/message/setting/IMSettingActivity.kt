/*
 * Shows the chat settings screen for one contact: avatar, alias, follow button, and the mute and
 * block switches. ARouter fills receiveUser and accountId in onCreate, and everything else reads
 * them afterwards. Mute changes go directly to the NIM FriendService. Block changes first pass a
 * confirmation dialog, then a presenter userService request. updateBlockState, the SettingListener
 * callback, sets the switch and copies the new state into the NIM blacklist. Alias edits arrive as
 * OnAliasChangedSuccess events.
 */
package com.dramerex.android.feature.message.setting

import android.app.AlertDialog
import android.os.Bundle
import android.view.View
import android.widget.CompoundButton

import app.chat.session.ClearUnreadCountCallback
import app.chat.session.NimService
import app.chat.session.SessionClearCallback
import app.chat.session.UnreadCountClearCallback
import app.message.setting.handler.BlockErrorConsumer
import app.message.setting.handler.BlockSettingConsumer
import app.message.setting.handler.BlockUserHideLoadingAction
import app.message.setting.handler.SettingClickConsumer
import app.message.setting.handler.SettingListener
import app.ui.filter.TipsPopup
import app.util2.ClickErrorLogger

import app.ext.activityViewBinding
import app.ext.loadImageCenter
import app.ext.showActivityTitle

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.android.R
import com.dramerex.android.app.AbsDaggerCompatActivity
import com.dramerex.android.databinding.ActivityImSettingBinding
import com.dramerex.android.entity.dto.UserBlockDTO
import com.dramerex.android.entity.response.User
import com.dramerex.android.event.OnAliasChangedSuccess
import com.jakewharton.rxbinding3.view.clicks
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.friend.FriendService

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import org.greenrobot.eventbus.Subscribe

@Route(path = "/router/IMSetting")
class IMSettingActivity : AbsDaggerCompatActivity(), SettingListener {

    /**
     * blockUser reads presenter.view and presenter.userService, so this and both of those must be
     * set before a block is confirmed, or an UninitializedPropertyAccessException is thrown.
     */
    lateinit var presenter: IMSettingPresenter

    /**
     * Filled by ARouter.inject in onCreate from the route extras, together with accountId.
     */
    @Autowired
    lateinit var receiveUser: User

    @Autowired
    lateinit var accountId: String

    /**
     * Built lazily, so setup with this activity runs only on first access.
     */
    val blockingTips: TipsPopup by lazy {
        TipsPopup().apply {
            setup(this@IMSettingActivity, R.string.im_setting_blocking_tips)
        }
    }
    private val binding: ActivityImSettingBinding by activityViewBinding(ActivityImSettingBinding::inflate)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This must run before binding.run below, because that block reads the lateinit
        // receiveUser and accountId.
        ARouter.getInstance().inject(this)

        showActivityTitle(this, R.string.menu_setting, true)

        binding.run {
            ivHeadImg.loadImageCenter(receiveUser.headImg)
            updateFollowButton()
            // The alias wins only when it has non-blank text; an alias of "  " or null falls back
            // to the nickname.
            aliasContent.text = if (receiveUser.alias.isNullOrBlank()) {
                receiveUser.nickname
            } else {
                receiveUser.alias
            }

            //静音/免打扰
            muteSwitch.run {
                // The switch shows "muted", the inverse of NIM's notify flag. It is set before the
                // listener is attached, so this initial value does not call onMuteSwitchChanged.
                muteSwitch.isChecked = !NimService.isMessageNotifyEnabled(accountId)
                setOnCheckedChangeListener { buttonView, isChecked ->
                    onMuteSwitchChanged(
                        this@IMSettingActivity,
                        buttonView,
                        isChecked
                    )
                }
            }

            //拉黑/屏蔽
            blockSwitch.run {
                // Only the exact string "ENABLED" counts as blocked; null or any other value
                // leaves the switch off.
                isChecked = receiveUser.isBlock == "ENABLED"
                setOnCheckedChangeListener { buttonView, isChecked ->
                    showBlockConfirmDialog(
                        this@IMSettingActivity,
                        buttonView,
                        isChecked
                    )
                }
            }

            //各设置项的 click 监听
            arrayOf(
                profileLayout,
                reportLayout,
                btnFollow,
                blockTitle,
                btnDelete,
                aliasLayout
            ).forEach { view ->
                view?.clicks()?.subscribe(SettingClickConsumer(view, this, this@IMSettingActivity), ClickErrorLogger)
            }

            // An accountType of 2 hides the whole block row, so neither the switch nor the dialog
            // can be reached.
            if (receiveUser.accountType == 2) {
                blockSetLayout.visibility = View.GONE
            }
        }
    }

    /**
     *  备注名变化：
     *
     * @param onAliasChangedSuccess
     */
    @Subscribe
    fun onAliasChanged(onAliasChangedSuccess: OnAliasChangedSuccess) {
        // Events for other users are ignored. Writing the alias back into receiveUser keeps later
        // reads in step with the label.
        if (receiveUser.userId == onAliasChangedSuccess.userId) {
            receiveUser.alias = onAliasChangedSuccess.alias
            binding.aliasContent.text = if (receiveUser.alias.isNullOrBlank()) {
                receiveUser.nickname
            } else {
                receiveUser.alias
            }
        }
    }

    /**
     * 拉黑操作弹窗
     *
     * @param buttonView 开关组件
     * @param isChecked 开关状态
     */
    private fun showBlockConfirmDialog(activity: IMSettingActivity, buttonView: CompoundButton, isChecked: Boolean) {
        // Code that sets isChecked (revertBlockSwitch, updateBlockState) also fires this listener,
        // but the button is not pressed then. Without this check a revert would reopen the dialog.
        if (!buttonView.isPressed) {
            return
        }

        AlertDialog.Builder(activity, R.style.Epal_Dialog)
            .setTitle(R.string.im_setting_block_user)
            .setMessage(
                if (isChecked) {
                    R.string.im_setting_block_user_content
                } else
                    R.string.im_setting_unblock_user_content
            )
            .setNegativeButton(R.string.cancel) { _, _ ->
                revertBlockSwitch(buttonView, isChecked)
            }
            .setOnCancelListener {
                // Back or an outside tap cancels the dialog and reverts too, so the switch never
                // stays in an unconfirmed state.
                revertBlockSwitch(buttonView, isChecked)
            }
            .setPositiveButton(
                if (isChecked) {
                    R.string.block
                } else
                    R.string.unblock
            ) { _, _ ->
                blockUser(activity, isChecked)
            }.show()
    }

    /**
     *  恢复原来的 switch 按钮状态
     *
     * @param buttonView 开关组件
     * @param isChecked 开关状态
     */
    private fun revertBlockSwitch(buttonView: CompoundButton, isChecked: Boolean) {
        // The tap has already flipped the switch to isChecked, so !isChecked restores the earlier
        // value. Because the button is not pressed here, the listener returns early.
        buttonView.isChecked = !isChecked
    }

    /**
     * 执行拉黑操作
     */
    private fun blockUser(activity: IMSettingActivity, isChecked: Boolean) {
        activity.run {
            // The same addBlockedUser call handles both block and unblock; the status string
            // decides which, using the same "ENABLED" value read into the switch in onCreate.
            UserBlockDTO(receiveUser.userId, if (isChecked) "ENABLED" else "DISABLED").let {
                with(presenter) {
                    // Loading starts before the request is built.
                    view.showLoading()

                    // One hide-loading action is shared by the success and error consumers, so the
                    // loading shown above is handled on either outcome.
                    val hideLoading = BlockUserHideLoadingAction(this)
                    // The request runs on the io scheduler and results come back on the main
                    // thread. addDisposable keeps the subscription with the presenter.
                    userService.addBlockedUser(it)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                            BlockSettingConsumer(null, hideLoading, null, this, isChecked),
                            BlockErrorConsumer(hideLoading, this, isChecked)
                        )
                        .let { addDisposable(it) }
                }
            }
        }
    }

    /**
     * 免打扰开关状态变化
     *
     * @param checked
     */
    private fun onMuteSwitchChanged(activity: IMSettingActivity, buttonView: CompoundButton, checked: Boolean) {
        // Uses the same pressed-only guard as the block switch, so only user taps reach NIM.
        if (!buttonView.isPressed) {
            return
        }

        // setMessageNotify takes "notify enabled", so a checked (muted) switch passes false. For
        // example, checked = true sends false.
        activity.accountId.let { accountId ->
            NIMClient.getService(FriendService::class.java)
                .setMessageNotify(accountId, !checked)
                .setCallback(ClearUnreadCountCallback(accountId))
        }
    }

    /**
     * 关注/取消关注
     */
    fun updateFollowButton() {

        binding.run {
            // isFollowed selects the text, background and text colour together, so the three
            // always match. Call this again after isFollowed changes to refresh the button.
            if (receiveUser.isFollowed) {
                btnFollow.text = getString(R.string.unfollow)
                btnFollow.setBackgroundResource(R.drawable.shape_stroke_af93ef_w1_r40)
                btnFollow.setTextColor(getColor(R.color.color_AF93EF))
            } else {
                btnFollow.text = getString(R.string.follow)
                btnFollow.setBackgroundResource(R.drawable.btn_enable)
                btnFollow.setTextColor(getColor(R.color.white))
            }
        }
    }

    /** 更新switch按钮 与具体动作 */
    override fun updateBlockState(isChecked: Boolean) {
        // Setting isChecked here fires the listener, but the button is not pressed, so no dialog
        // opens.
        binding.blockSwitch.isChecked = isChecked
        if (isChecked) {
            // Blocking also adds accountId to the NIM blacklist, with SessionClearCallback
            // handling the result.
            NIMClient.getService(FriendService::class.java).addToBlackList(accountId)
                .setCallback(SessionClearCallback(accountId, null))
        } else {
            // Unblocking removes accountId from the NIM blacklist, with UnreadCountClearCallback
            // handling the result.
            NIMClient.getService(FriendService::class.java).removeFromBlackList(accountId)
                .setCallback(UnreadCountClearCallback(accountId, null))
        }
    }
}
