/*
 * Shows a member's privileges from the "bean" argument and sends a tap on each to the screen where
 * that privilege is used. initData wires the list and a click handler that maps each childType,
 * mostly in regular/SVIP pairs, to a tab switch, router path, pet page or frame screen. It then
 * fills the list and asks the Zendesk Chat account provider for its status, keeping whether it is
 * online in isOnline.
 */
package com.dramerex.android.feature.plus

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.android.R
import com.dramerex.android.app.AbsFragment
import com.dramerex.android.databinding.FragmentPlusPrivilegesBinding
import com.dramerex.android.entity.response.VipPrivilegeBean
import com.dramerex.android.event.OnHomeTabChanged
import com.dramerex.android.feature.browser.BrowserActivity
import com.dramerex.android.feature.explore.manager.RoomManager
import com.dramerex.android.feature.frame.FrameActivity
import com.dramerex.android.feature.main.MainActivity
import com.dramerex.android.feature.plus.adapter.PlusPrivilegesAdapter
import com.zendesk.service.ErrorResponse
import com.zendesk.service.ZendeskCallback
import app.ext.fragmentViewBinding
import app.api.PrivilegeType
import app.model.user.AppUtils
import org.greenrobot.eventbus.EventBus
import zendesk.chat.Account
import zendesk.chat.AccountStatus
import zendesk.chat.Chat
import timber.log.Timber

class PlusPrivilegesFragment : AbsFragment() {
    /**
     * Created once with the fragment instance, and each call to initData attaches this same
     * adapter.
     */
    private val adapter = PlusPrivilegesAdapter()
    private val binding by fragmentViewBinding(FragmentPlusPrivilegesBinding::bind)

    /**
     * In this class only the Zendesk callback writes it. It stays false until a reply reports
     * ONLINE.
     */
    private var isOnline: Boolean = false

    override fun getLayoutId(): Int {
        return R.layout.fragment_plus_privileges
    }

    override fun initData(bundle: Bundle?) {
        binding.run {
            tvPlusPrivileges.layoutManager = LinearLayoutManager(activity)
            tvPlusPrivileges.adapter = adapter
            adapter.setOnItemClickListener { adapter, _, position ->
                val item = adapter.data[position] as VipPrivilegeBean.UserVipPrivilegeRulesBean.ChildPrivilegeListBean
                // Privileges without a member type do nothing on click
                if (item.memberType.isNullOrEmpty()) return@setOnItemClickListener
                // A childType that matches no branch does nothing.
                when (item.childType) {
                    PrivilegeType.UNLIMITED_CHAT.childType,
                    PrivilegeType.SVIP_UNLIMITED_CHAT.childType -> {
                        // Tab 2, the same tab the IM exclusive gift privilege opens.
                        MainActivity.openMainTab(2)
                    }

                    PrivilegeType.TEAM_UNLIMITED_OPENINGS.childType,
                    PrivilegeType.SVIP_TEAM_UNLIMITED_OPENINGS.childType -> {
                        RoomManager().openRoom(requireActivity())
                    }

                    PrivilegeType.TEAM_EXCLUSIVE_EMOTICON.childType,
                    PrivilegeType.SVIP_TEAM_EXCLUSIVE_EMOTICON.childType -> {
                        // Opens the main route and then posts OnHomeTabChanged(0, 1). The
                        // emoticon, VIP gift and admission effect privileges all use this same
                        // pair.
                        ARouter.getInstance()
                                .build("/router/main")
                                .navigation()
                        EventBus.getDefault().post(OnHomeTabChanged(0, 1))
                    }

                    PrivilegeType.TEAM_VIP_EXCLUSIVE_GIFT.childType,
                    PrivilegeType.SVIP_TEAM_VIP_EXCLUSIVE_GIFT.childType -> {
                        ARouter.getInstance()
                                .build("/router/main")
                                .navigation()
                        EventBus.getDefault().post(OnHomeTabChanged(0, 1))
                    }

                    PrivilegeType.CAT_VITALITY_ADDITION.childType,
                    PrivilegeType.SVIP_CAT_VITALITY_ADDITION.childType -> {
                        // The three pet page privileges differ only in the flag they pass: none,
                        // showDraw or feed. The time-limited task privilege passes showTask.
                        BrowserActivity.openPetPage(AppUtils.getUserId())
                    }

                    PrivilegeType.CAT_LOTTERY_FREE_TIMES.childType,
                    PrivilegeType.SVIP_CAT_LOTTERY_FREE_TIMES.childType -> {
                        BrowserActivity.openPetPage(AppUtils.getUserId(), showDraw = true)
                    }

                    PrivilegeType.CAT_EXCLUSIVE_FEED.childType,
                    PrivilegeType.SVIP_CAT_EXCLUSIVE_FEED.childType -> {
                        BrowserActivity.openPetPage(AppUtils.getUserId(), feed = true)
                    }

                    PrivilegeType.NOBLE_IDENTITY.childType,
                    PrivilegeType.SVIP_NOBLE_IDENTITY.childType -> {
                        FrameActivity.openFrameOfUser(AppUtils.getUserId())
                    }

                    PrivilegeType.IM_EXCLUSIVE_GIFT.childType,
                    PrivilegeType.SVIP_IM_EXCLUSIVE_GIFT.childType -> {
                        MainActivity.openMainTab(2)
                    }

                    PrivilegeType.HELP_A_FRIEND_PAY.childType,
                    PrivilegeType.SVIP_HELP_A_FRIEND_PAY.childType -> {
                        // Switches to main tab 0 and then posts OnHomeTabChanged(0, 0).
                        MainActivity.openMainTab(0)
                        EventBus.getDefault().post(OnHomeTabChanged(0, 0))
                    }
                    PrivilegeType.BECOME_THE_GUARDIAN_KNIGHT_OF_EPALS.childType, PrivilegeType.SVIP_BECOME_THE_GUARDIAN_KNIGHT_OF_EPALS.childType -> {
                        ARouter.getInstance().build("/router/epalGuardianRank").navigation()
                    }
                    PrivilegeType.SVIP_EXCLUSIVE_GIF_AVATAR.childType -> {
                        ARouter.getInstance().build("/router/avatar").navigation()
                    }
                    PrivilegeType.SVIP_EXCLUSIVE_MEMBER_DISCOUNT.childType -> {

                    }
                    PrivilegeType.SVIP_EXCLUSIVE_ADMISSION_SPECIAL_EFFECTS.childType -> {
                        ARouter.getInstance()
                                .build("/router/main")
                                .navigation()
                        EventBus.getDefault().post(OnHomeTabChanged(0, 1))
                    }
                    PrivilegeType.SVIP_EXCLUSIVE_LIMIT_TIME_TASK_ADDITION.childType -> {
                        BrowserActivity.openPetPage(AppUtils.getUserId(), showTask = true)
                    }
                }
            }
            // Null when the bundle or the "bean" key is absent, and that null goes to setList as
            // is.
            val list = bundle?.getParcelableArrayList<VipPrivilegeBean.UserVipPrivilegeRulesBean.ChildPrivilegeListBean>("bean")
            adapter.setList(list)


            // Each safe call stops on null, so with no providers or account provider the callback
            // is never registered and isOnline stays false.
            Chat.INSTANCE.providers()?.accountProvider()?.getAccount(object : ZendeskCallback<Account?>() {
                override fun onSuccess(account: Account?) {
                    // Any status other than ONLINE, including a null account, yields false.
                    isOnline = when (account?.status) {
                        AccountStatus.ONLINE -> true
                        else -> false
                    }
                    Timber.d("accountProvider ${account?.status}")
                }

                override fun onError(error: ErrorResponse?) {
                    // Failures are only logged, so isOnline keeps its previous value.
                    Timber.d("accountProvider onError")
                }

            })
        }
    }

}
