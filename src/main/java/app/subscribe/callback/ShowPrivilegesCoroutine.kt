/*
 * Fills the subscribe screen once privilege data has arrived. It writes the privilege count for
 * each tier, then uses the activity's type to choose hint strings and the preselection keys. It
 * splits the privilege rules into a VIP child list and an SVIP child list and builds a two-page
 * pager of SubscribeFragment instances, with page 0 for VIP and page 1 for SVIP. Data moves from
 * SubscribeBean.vipPrivilegeBean into the activity's binding and into the fragments. The
 * activity's premiumTitle and plusTitle are written in the type switch and read again at the end,
 * where they pick the hint for the page being shown.
 */
package app.subscribe.callback

import android.view.View
import androidx.fragment.app.Fragment
import com.dramerex.android.R
import com.dramerex.android.entity.response.VipPrivilegeBean
import com.dramerex.android.entity.vo.SubscribeBean
import com.dramerex.android.feature.subscribe.SubscribeActivityPageChangeListener
import com.dramerex.android.feature.subscribe.SubscribeActivityPrivilegesAdapter
import com.dramerex.android.feature.subscribe.SubscribeActivity
import com.dramerex.android.feature.subscribe.SubscribeFragment
import com.dramerex.android.feature.subscribe.SubscribePresenter
import app.api.PrivilegeType

// Body of the coroutine the presenter launches once the privileges are loaded:
// fills the privilege counts and hints, and builds the VIP / SVIP privilege pager.
object ShowPrivilegesCoroutine {

    /**
     * Sets text, visibility, backgrounds and a pager adapter on views, so it has to run on the
     * main thread like any other Android view work.
     */
    @JvmStatic
    fun show(presenter: SubscribePresenter, subscribeBean: SubscribeBean) {
        // The unchecked cast throws ClassCastException when the presenter's view is not a
        // SubscribeActivity, and every later step depends on the activity it returns.
        val activity = presenter.view as SubscribeActivity
        val bean = subscribeBean
        val binding = activity.binding
        val vr = bean.vipPrivilegeBean

        // Indexes 0 and 1 are both read below, so fewer than two subscriptions skips all three
        // count labels and they keep whatever text they already had; index 0 feeds the VIP count
        // and index 1 the SVIP count.
        if (vr.userVipSubs.size > 1) {
            binding.vipPrivilegesNum.setText(
                activity.getString(
                    R.string.s_privileges,
                    vr.userVipSubs[0].memberTypePrivilegeNum.toString(),
                ),
            )
            binding.svipPrivilegesNum.setText(
                activity.getString(
                    R.string.s_privileges,
                    vr.userVipSubs[1].memberTypePrivilegeNum.toString(),
                ),
            )
            // The upgrade label shows the same index-1 count as svipPrivilegesNum.
            binding.upgradePrivilegesNum.setText(
                activity.getString(
                    R.string.s_privileges,
                    vr.userVipSubs[1].memberTypePrivilegeNum.toString(),
                ),
            )
        }

        // The privilege the screen was opened for decides which entries are preselected
        // and which hints are shown.
        val type = activity.type

        // These two keys stay at their initial values unless a branch below sets them. Types 8,
        // 13, 18 and 22 set only the SVIP key, and any type that is not listed sets neither key,
        // no titles and no hint.
        var vipTypeStr = ""
        var svipTypeStr = ""
        // Each branch follows the same pattern: it sets the keys used for preselection, stores a
        // premium and a plus title on the activity, and shows one hint right away. When
        // premiumEnabled is true that hint is the SVIP string, otherwise it is the VIP string.
        when (type) {
            7 -> {
                vipTypeStr = PrivilegeType.IM_EXCLUSIVE_GIFT.childType
                svipTypeStr = PrivilegeType.SVIP_IM_EXCLUSIVE_GIFT.childType
                activity.premiumTitle = activity.getString(R.string.subscribe_vip_gift_hint)
                activity.plusTitle = activity.getString(R.string.subscribe_svip_gift_hint)
                if (presenter.premiumEnabled) {
                    binding.subscribeHint.setText(activity.getString(R.string.subscribe_svip_gift_hint))
                } else {
                    binding.subscribeHint.setText(activity.getString(R.string.subscribe_vip_gift_hint))
                }
            }
            // case 8: member discount
            8 -> {
                svipTypeStr = PrivilegeType.SVIP_EXCLUSIVE_MEMBER_DISCOUNT.childType
                activity.premiumTitle = activity.getString(R.string.subscribe_vip_discount_hint)
                activity.plusTitle = activity.getString(R.string.subscribe_svip_discount_hint)
                if (presenter.premiumEnabled) {
                    binding.subscribeHint.setText(activity.getString(R.string.subscribe_svip_discount_hint))
                } else {
                    binding.subscribeHint.setText(activity.getString(R.string.subscribe_vip_discount_hint))
                }
            }
            // case 11: knight
            11 -> {
                vipTypeStr = PrivilegeType.BECOME_THE_GUARDIAN_KNIGHT_OF_EPALS.childType
                svipTypeStr = PrivilegeType.SVIP_BECOME_THE_GUARDIAN_KNIGHT_OF_EPALS.childType
                // Here premiumTitle gets the plus_knight string and plusTitle gets the
                // premium_knight string. The hint below matches this: with premiumEnabled it shows
                // the premium_knight text, which is the same text stored as plusTitle.
                activity.premiumTitle = activity.getString(R.string.subscribe_plus_knight_hint)
                activity.plusTitle = activity.getString(R.string.subscribe_premium_knight_hint)
                if (presenter.premiumEnabled) {
                    binding.subscribeHint.setText(activity.getString(R.string.subscribe_premium_knight_hint))
                } else {
                    binding.subscribeHint.setText(activity.getString(R.string.subscribe_plus_knight_hint))
                }
            }
            // case 12: buff
            12 -> {
                vipTypeStr = PrivilegeType.BUY_MEMBERS_GET_BUFF.childType
                svipTypeStr = PrivilegeType.SVIP_BUY_MEMBERS_GET_BUFF.childType
                activity.premiumTitle = activity.getString(R.string.subscribe_vip_get_buff_hint)
                activity.plusTitle = activity.getString(R.string.subscribe_svip_get_buff_hint)
                if (presenter.premiumEnabled) {
                    binding.subscribeHint.setText(activity.getString(R.string.subscribe_svip_get_buff_hint))
                } else {
                    binding.subscribeHint.setText(activity.getString(R.string.subscribe_vip_get_buff_hint))
                }
            }
            // case 13: SVIP-exclusive GIF avatar
            13 -> {
                // SVIP-only case: both titles hold the same string and the hint is set without
                // checking premiumEnabled.
                svipTypeStr = PrivilegeType.SVIP_EXCLUSIVE_GIF_AVATAR.childType
                activity.premiumTitle = activity.getString(R.string.subscribe_svip_gif_head_hint)
                activity.plusTitle = activity.getString(R.string.subscribe_svip_gif_head_hint)
                binding.subscribeHint.setText(activity.getString(R.string.subscribe_svip_gif_head_hint))
            }
            // case 14: unlimited chat
            14 -> {
                vipTypeStr = PrivilegeType.UNLIMITED_CHAT.childType
                svipTypeStr = PrivilegeType.SVIP_UNLIMITED_CHAT.childType
                activity.premiumTitle = activity.getString(R.string.subscribe_vip_im_limit_hint)
                activity.plusTitle = activity.getString(R.string.subscribe_svip_im_limit_hint)
                if (presenter.premiumEnabled) {
                    binding.subscribeHint.setText(activity.getString(R.string.subscribe_svip_im_limit_hint))
                } else {
                    binding.subscribeHint.setText(activity.getString(R.string.subscribe_vip_im_limit_hint))
                }
            }
            // case 15: team openings
            15 -> {
                vipTypeStr = PrivilegeType.TEAM_UNLIMITED_OPENINGS.childType
                svipTypeStr = PrivilegeType.SVIP_TEAM_UNLIMITED_OPENINGS.childType
                activity.premiumTitle = activity.getString(R.string.subscribe_vip_team_limit_hint)
                activity.plusTitle = activity.getString(R.string.subscribe_svip_team_limit_hint)
                if (presenter.premiumEnabled) {
                    binding.subscribeHint.setText(activity.getString(R.string.subscribe_svip_team_limit_hint))
                } else {
                    binding.subscribeHint.setText(activity.getString(R.string.subscribe_vip_team_limit_hint))
                }
            }
            // case 16: team emoticon
            16 -> {
                vipTypeStr = PrivilegeType.TEAM_EXCLUSIVE_EMOTICON.childType
                svipTypeStr = PrivilegeType.SVIP_TEAM_EXCLUSIVE_EMOTICON.childType
                activity.premiumTitle = activity.getString(R.string.subscribe_vip_team_emoji_hint)
                activity.plusTitle = activity.getString(R.string.subscribe_svip_team_emoji_hint)
                if (presenter.premiumEnabled) {
                    binding.subscribeHint.setText(activity.getString(R.string.subscribe_svip_team_emoji_hint))
                } else {
                    binding.subscribeHint.setText(activity.getString(R.string.subscribe_vip_team_emoji_hint))
                }
            }
            // case 17: team vip gift
            17 -> {
                vipTypeStr = PrivilegeType.TEAM_VIP_EXCLUSIVE_GIFT.childType
                svipTypeStr = PrivilegeType.SVIP_TEAM_VIP_EXCLUSIVE_GIFT.childType
                activity.premiumTitle = activity.getString(R.string.subscribe_vip_team_gift_hint)
                activity.plusTitle = activity.getString(R.string.subscribe_svip_team_gift_hint)
                if (presenter.premiumEnabled) {
                    binding.subscribeHint.setText(activity.getString(R.string.subscribe_svip_team_gift_hint))
                } else {
                    binding.subscribeHint.setText(activity.getString(R.string.subscribe_vip_team_gift_hint))
                }
            }
            // case 18: team admission effect
            18 -> {
                // SVIP-only case, handled the same way as type 13: one string for both titles and
                // a hint that does not depend on premiumEnabled.
                svipTypeStr = PrivilegeType.SVIP_EXCLUSIVE_ADMISSION_SPECIAL_EFFECTS.childType
                activity.premiumTitle = activity.getString(R.string.subscribe_svip_team_enter_hint)
                activity.plusTitle = activity.getString(R.string.subscribe_svip_team_enter_hint)
                binding.subscribeHint.setText(activity.getString(R.string.subscribe_svip_team_enter_hint))
            }
            // case 19: cat vitality
            19 -> {
                vipTypeStr = PrivilegeType.CAT_VITALITY_ADDITION.childType
                svipTypeStr = PrivilegeType.SVIP_CAT_VITALITY_ADDITION.childType
                activity.premiumTitle = activity.getString(R.string.subscribe_vip_cat_ev_hint)
                activity.plusTitle = activity.getString(R.string.subscribe_svip_cat_ev_hint)
                if (presenter.premiumEnabled) {
                    binding.subscribeHint.setText(activity.getString(R.string.subscribe_svip_cat_ev_hint))
                } else {
                    binding.subscribeHint.setText(activity.getString(R.string.subscribe_vip_cat_ev_hint))
                }
            }
            // case 20: lottery free times
            20 -> {
                vipTypeStr = PrivilegeType.CAT_LOTTERY_FREE_TIMES.childType
                svipTypeStr = PrivilegeType.SVIP_CAT_LOTTERY_FREE_TIMES.childType
                activity.premiumTitle = activity.getString(R.string.subscribe_vip_cat_lottery_hint)
                activity.plusTitle = activity.getString(R.string.subscribe_svip_cat_lottery_hint)
                if (presenter.premiumEnabled) {
                    binding.subscribeHint.setText(activity.getString(R.string.subscribe_svip_cat_lottery_hint))
                } else {
                    binding.subscribeHint.setText(activity.getString(R.string.subscribe_vip_cat_lottery_hint))
                }
            }
            // case 21: exclusive food
            21 -> {
                vipTypeStr = PrivilegeType.CAT_EXCLUSIVE_FEED.childType
                svipTypeStr = PrivilegeType.SVIP_CAT_EXCLUSIVE_FEED.childType
                activity.premiumTitle = activity.getString(R.string.subscribe_vip_cat_food_hint)
                activity.plusTitle = activity.getString(R.string.subscribe_svip_cat_food_hint)
                if (presenter.premiumEnabled) {
                    binding.subscribeHint.setText(activity.getString(R.string.subscribe_svip_cat_food_hint))
                } else {
                    binding.subscribeHint.setText(activity.getString(R.string.subscribe_vip_cat_food_hint))
                }
            }
            // case 22: limit time task addition
            22 -> {
                // SVIP-only case, handled the same way as types 13 and 18.
                svipTypeStr = PrivilegeType.SVIP_EXCLUSIVE_LIMIT_TIME_TASK_ADDITION.childType
                activity.premiumTitle = activity.getString(R.string.subscribe_svip_cat_task_hint)
                activity.plusTitle = activity.getString(R.string.subscribe_svip_cat_task_hint)
                binding.subscribeHint.setText(activity.getString(R.string.subscribe_svip_cat_task_hint))
            }
            else -> {}
        }

        // Collect the VIP / SVIP privilege child lists.
        val vipList = ArrayList<VipPrivilegeBean.UserVipPrivilegeRulesBean.ChildPrivilegeListBean>()
        val svipList = ArrayList<VipPrivilegeBean.UserVipPrivilegeRulesBean.ChildPrivilegeListBean>()
        // Rule 0 is skipped. For every later rule, child list 0 is added to the VIP list and child
        // list 1 to the SVIP list, and any further child lists are ignored. Example: rules [A, B,
        // C], where B has [[b1, b2], [b3]] and C has [[c1], [c2], [c3]], give vipList [b1, b2, c1]
        // and svipList [b3, c2].
        for ((i, rule) in vr.userVipPrivilegeRules.withIndex()) {
            if (i != 0) {
                for ((j, childArr) in rule.childPrivilegeList.withIndex()) {
                    when (j) {
                        0 -> vipList.addAll(childArr)
                        1 -> svipList.addAll(childArr)
                        else -> {}
                    }
                }
            }
        }

        // Find selected index in svip list (matched against svipTypeStr).
        var svipIndex = 1
        // The index is 1-based and defaults to 1 when nothing matches. The loop does not stop
        // early, so if several entries match, the last one wins. Example: for svipList [x, y, z]
        // where only y's childType matches, svipIndex becomes 2.
        for ((i, child) in svipList.withIndex()) {
            if (child.childType == svipTypeStr) svipIndex = i + 1
        }
        // Find selected index in vip list (matched against vipTypeStr).
        var vipIndex = 1
        // Same 1-based rule as the SVIP search, applied to the VIP list with vipTypeStr.
        for ((i, child) in vipList.withIndex()) {
            if (child.childType == vipTypeStr) vipIndex = i + 1
        }

        // Price type of the first subscription, used when upgrading
        // (gated on premiumEnabled && plusEnabled).
        var trailing4 = ""
        // The isNotEmpty check keeps the index-0 read in range. When either flag is false or there
        // are no subscriptions, the SVIP fragment gets an empty string.
        if (presenter.premiumEnabled && presenter.plusEnabled &&
            bean.vipPrivilegeBean.userVipSubs.isNotEmpty()
        ) {
            trailing4 = bean.vipPrivilegeBean.userVipSubs[0].priceType
        }

        // Insertion order fixes the page numbers that setCurrentItem and the currItem switch below
        // depend on: position 0 is VIP and position 1 is SVIP.
        val arr = ArrayList<Fragment>()
        // The VIP page is always built with true, false and an empty trailing string, whatever
        // flags the presenter has.
        val vipFrag = SubscribeFragment.newInstance(
            vipList, true, false, vipIndex,
            bean.subPrice.vip, "",
        )
        arr.add(vipFrag)
        // The SVIP page receives false, the combined premiumEnabled && plusEnabled flag, its own
        // 1-based index and the price type collected above.
        val svipFrag = SubscribeFragment.newInstance(
            svipList, false,
            presenter.premiumEnabled && presenter.plusEnabled,
            svipIndex, bean.subPrice.svip, trailing4,
        )
        arr.add(svipFrag)

        // The fragments are handed to the adapter together with the activity's
        // supportFragmentManager, which is what hosts the pages.
        binding.subscribeViewPager.setAdapter(
            SubscribeActivityPrivilegesAdapter(arr, activity.supportFragmentManager),
        )
        // The listener gets the binding and the activity, so it can react to page changes using
        // the same views and the same stored titles.
        binding.subscribeViewPager.addOnPageChangeListener(
            SubscribeActivityPageChangeListener(binding, activity),
        )

        // Upgrade mode: the pager jumps to the SVIP page no matter what activity.currItem holds.
        // Only the upgrade layout is shown and the two-tier layout is hidden, and the hint set in
        // the type switch is left unchanged.
        if (presenter.premiumEnabled && presenter.plusEnabled) {
            binding.subscribeTitle.setText(activity.getString(R.string.upgrade_premium_title))
            binding.subscribeViewPager.setCurrentItem(1)
            binding.topBackground.setBackgroundResource(R.drawable.subscribe_plus_bg)
            binding.subscribeUpgradeLayout.visibility = View.VISIBLE
            binding.subscribeTwoLayout.visibility = View.GONE
            binding.backIcon.setColorFilter(activity.getColor(R.color.white))
        } else {
            // Outside upgrade mode the page comes from activity.currItem. For any value other than
            // 0 or 1 the pager still moves to that item, but no title, layout or hint is changed
            // here.
            binding.subscribeViewPager.setCurrentItem(activity.currItem)
            when (activity.currItem) {
                0 -> {
                    binding.subscribeUpgradeLayout.visibility = View.GONE
                    binding.subscribeTwoLayout.visibility = View.VISIBLE
                    binding.subscribeTitle.setText(activity.getString(R.string.subscribe_plus_title))
                    binding.twoLayoutBackground.setBackgroundResource(R.drawable.subscribe_premium_bg)
                    // This overwrites the hint from the type switch with the stored premium title.
                    // For a type that is not listed, premiumTitle is not set in this method and
                    // keeps whatever value the activity already held.
                    binding.subscribeHint.setText(activity.premiumTitle)
                }
                1 -> {
                    binding.subscribeTitle.setText(activity.getString(R.string.subscribe_premium_title))
                    binding.subscribeTwoLayout.visibility = View.GONE
                    binding.subscribeUpgradeLayout.visibility = View.VISIBLE
                    binding.backIcon.setColorFilter(activity.getColor(R.color.white))
                    binding.topBackground.setBackgroundResource(R.drawable.subscribe_plus_bg)
                    // Same as page 0, but using plusTitle: it replaces the hint from the type
                    // switch and, for an unlisted type, keeps the activity's earlier value.
                    binding.subscribeHint.setText(activity.plusTitle)
                }
            }
        }
    }
}
