/*
 * Binds Follower records to follow-list rows for three list kinds chosen by viewType: 1 for
 * following, 2 for followers and 3 for visitors. In the first two, isSelf switches the row to the
 * plain fields (nickName, headImage, editTime, followedStatus) and otherwise to the user- or
 * follower-prefixed fields; visitor rows ignore isSelf. Every branch styles the follow button from
 * a status string equal to "FOLLOWED", and a final pass lets showInvite override the button. The
 * flags are read at bind time, so rows already bound keep their old look until they are rebound.
 */
package com.dramerex.android.feature.follow

import android.text.TextUtils
import android.view.View
import androidx.core.content.ContextCompat
import app.model.user.AppUtils
import app.ext.loadCircleImage
import app.ext.loadPublicPicture
import app.ext.setStatusIconSmall
import app.ext.setVipFlag
import app.ext.setVipText
import app.util2.dpToPxInt
import com.chad.library.adapter.base.module.LoadMoreModule
import com.dramerex.android.R
import com.dramerex.android.app.BaseBindingQuickAdapter
import com.dramerex.android.databinding.ItemFollowBinding
import com.dramerex.android.entity.response.Follower

/**
 * LoadMoreModule turns on the quick adapter's load-more support for paged lists.
 */
class FollowerAdapter : BaseBindingQuickAdapter<Follower, ItemFollowBinding>(ItemInflater),
        LoadMoreModule {
    init {
        // Taps on btnFollow are reported as child clicks, so the host decides what following,
        // unfollowing or inviting does.
        addChildClickViewIds(R.id.btnFollow)
    }
    /**
     * When true, hides followLayout and turns the button into an Invite button on every row.
     */
    var showInvite = false

    /**
     * Selects the plain Follower fields instead of the prefixed ones in the following and
     * followers lists.
     */
    var isSelf = false

    /**
     * Any value other than 1, 2 or 3 binds no row data, so the holder keeps its previous content
     * and only the invite pass runs.
     */
    var viewType = 1

    override fun convert(holder: BaseBindingQuickAdapter.BaseBindingHolder, item: Follower) {
        when (viewType) {
            1 -> {  // 关注
                val binding: ItemFollowBinding = holder.binding
                // In this list the frame always comes from userAvatarFrame, whichever way isSelf
                // points.
                binding.ivVipAvatar.loadPublicPicture(item.userAvatarFrame)////头像框
                if (isSelf) {
                    binding.tvNickName.setVipText(item.memberType, item.nickName)
                    binding.ivVipLevel.setVipFlag(item.memberType)
                    binding.ivAvatar.loadCircleImage(item.headImage, R.mipmap.ic_default_avatar_square)
                    // Shows the you_follow_y text followed by editTime formatted with its year.
                    // tvFollowers is blanked so a recycled row drops its old count.
                    binding.tvFollowing.text = String.format("%s %s", context.getString(R.string.you_follow_y),
                            AppUtils.formatDateWithYear(item.editTime))
                    binding.tvFollowers.text = ""
                    // A null or empty status, or any value other than "FOLLOWED", gets the filled
                    // Follow style.
                    if (!TextUtils.isEmpty(item.followedStatus)
                            && item.followedStatus == "FOLLOWED") {
                        binding.btnFollow.setText(R.string.unfollow)
                        binding.btnFollow.setBackgroundResource(R.drawable.shape_stroke_af93ef_w1_r40)
                        binding.btnFollow.setTextColor(ContextCompat.getColor(context, R.color.color_AF93EF))
                    } else {
                        binding.btnFollow.setText(R.string.follow)
                        binding.btnFollow.setBackgroundResource(R.drawable.btn_enable)
                        binding.btnFollow.setTextColor(ContextCompat.getColor(context, R.color.white))
                    }
                } else {
                    // These rows describe the followed user, so the user-prefixed fields are read.
                    binding.tvNickName.setVipText(item.userMemberType, item.userNickname)
                    binding.ivVipLevel.setVipFlag(item.userMemberType)
                    // Falls back to the square default avatar, unlike the non-self followers rows
                    // and the visitor rows, which use the dark one.
                    binding.ivAvatar.loadCircleImage(item.userHeadImg, R.mipmap.ic_default_avatar_square)
                    binding.tvFollowing.text = String.format("%s %s", item.userFollowingCount,
                            context.getString(R.string.following))
                    binding.tvFollowers.text = String.format("%s %s", item.userFollowedCount,
                            context.getString(R.string.followers))
                    if (!TextUtils.isEmpty(item.currentFollowedUserStatus)
                            && item.currentFollowedUserStatus == "FOLLOWED") {
                        binding.btnFollow.setText(R.string.unfollow)
                        binding.btnFollow.setBackgroundResource(R.drawable.shape_stroke_af93ef_w1_r40)
                        binding.btnFollow.setTextColor(ContextCompat.getColor(context, R.color.color_AF93EF))
                    } else {
                        binding.btnFollow.setText(R.string.follow)
                        binding.btnFollow.setBackgroundResource(R.drawable.btn_enable)
                        binding.btnFollow.setTextColor(ContextCompat.getColor(context, R.color.white))
                    }
                }
                // Leaves 233 dp of screen width for the other row views. For example, on a 1080 px
                // screen where dpToPxInt gives 699, the name is capped at 381 px.
                binding.tvNickName.maxWidth = AppUtils.getScreenWidth(context) - Math.ceil(dpToPxInt(context, 233).toDouble()).toFloat().toInt()
                //设置在线状态
                binding.itemStatus.setStatusIconSmall(item.onlineStatus)
            }
            2 -> {  // 粉丝
                val binding: ItemFollowBinding = holder.binding
                // This isSelf branch matches the following list's isSelf branch field for field,
                // including the userAvatarFrame frame.
                if (isSelf) {
                    binding.ivVipAvatar.loadPublicPicture(item.userAvatarFrame)////头像框
                    binding.tvNickName.setVipText(item.memberType, item.nickName)
                    binding.ivVipLevel.setVipFlag(item.memberType)
                    binding.ivAvatar.loadCircleImage(item.headImage, R.mipmap.ic_default_avatar_square)
                    binding.tvFollowing.text = String.format("%s %s", context.getString(R.string.you_follow_y),
                            AppUtils.formatDateWithYear(item.editTime))
                    binding.tvFollowers.text = ""
                    if (!TextUtils.isEmpty(item.followedStatus)
                            && item.followedStatus == "FOLLOWED") {
                        binding.btnFollow.setText(R.string.unfollow)
                        binding.btnFollow.setBackgroundResource(R.drawable.shape_stroke_af93ef_w1_r40)
                        binding.btnFollow.setTextColor(ContextCompat.getColor(context, R.color.color_AF93EF))
                    } else {
                        binding.btnFollow.setText(R.string.follow)
                        binding.btnFollow.setBackgroundResource(R.drawable.btn_enable)
                        binding.btnFollow.setTextColor(ContextCompat.getColor(context, R.color.white))
                    }
                } else {
                    // These rows describe the follower, so the follower-prefixed fields supply the
                    // frame, name, avatar, counts and status, with the dark default avatar.
                    binding.ivVipAvatar.loadPublicPicture(item.followerAvatarFrame)////头像框
                    binding.tvNickName.setVipText(item.followerMemberType, item.followerNickname)
                    binding.ivVipLevel.setVipFlag(item.followerMemberType)
                    binding.ivAvatar.loadCircleImage(item.followerHeadImg, R.mipmap.default_avatar_dark)
                    binding.tvFollowing.text = String.format("%s %s", item.followerFollowingCount,
                            context.getString(R.string.following))
                    binding.tvFollowers.text = String.format("%s %s", item.followerFollowedCount,
                            context.getString(R.string.followers))
                    if (!TextUtils.isEmpty(item.currentFollowedFollowerStatus)
                            && item.currentFollowedFollowerStatus == "FOLLOWED") {
                        binding.btnFollow.setText(R.string.unfollow)
                        binding.btnFollow.setBackgroundResource(R.drawable.shape_stroke_af93ef_w1_r40)
                        binding.btnFollow.setTextColor(ContextCompat.getColor(context, R.color.color_AF93EF))
                    } else {
                        binding.btnFollow.setText(R.string.follow)
                        binding.btnFollow.setBackgroundResource(R.drawable.btn_enable)
                        binding.btnFollow.setTextColor(ContextCompat.getColor(context, R.color.white))
                    }
                }
                binding.tvNickName.maxWidth = AppUtils.getScreenWidth(context) - Math.ceil(dpToPxInt(context, 233).toDouble()).toFloat().toInt()
                //设置在线状态
                binding.itemStatus.setStatusIconSmall(item.onlineStatus)
            }
            3 -> {  // 访客
                val binding: ItemFollowBinding = holder.binding
                // Visitor rows mix userAvatarFrame and memberType with the visitor-prefixed name,
                // avatar, counts and status.
                binding.ivVipAvatar.loadPublicPicture(item.userAvatarFrame)////头像框
                binding.tvNickName.setVipText(item.memberType, item.visitorNickname)
                binding.ivVipLevel.setVipFlag(item.memberType)
                binding.tvNickName.maxWidth = AppUtils.getScreenWidth(context) - Math.ceil(dpToPxInt(context, 233).toDouble()).toFloat().toInt()
                binding.ivAvatar.loadCircleImage(item.visitorHeadImg, R.mipmap.default_avatar_dark)
                //设置在线状态
                binding.itemStatus.setStatusIconSmall(item.onlineStatus)
                binding.tvFollowing.text = String.format("%s %s", item.visitorFollowingCount,
                        context.getString(R.string.following))
                binding.tvFollowers.text = String.format("%s %s", item.visitorFollowedCount,
                        context.getString(R.string.followers))
                // Same rule as the other lists: only an exact "FOLLOWED" status shows Unfollow.
                if (!TextUtils.isEmpty(item.currentFollowedVisitorStatus) && item.currentFollowedVisitorStatus == "FOLLOWED") {
                    binding.btnFollow.setText(R.string.unfollow)
                    binding.btnFollow.setBackgroundResource(R.drawable.shape_stroke_af93ef_w1_r40)
                    binding.btnFollow.setTextColor(ContextCompat.getColor(context, R.color.color_AF93EF))
                } else {
                    binding.btnFollow.setText(R.string.follow)
                    binding.btnFollow.setBackgroundResource(R.drawable.btn_enable)
                    binding.btnFollow.setTextColor(ContextCompat.getColor(context, R.color.white))
                }
            }

        }
        holder.binding.apply {
            // Reset to visible on every bind so a recycled row that was hidden for an invite list
            // shows again.
            followLayout.visibility = View.VISIBLE
            // Runs after the per-list styling, so the Invite text and filled style replace
            // whatever follow state was set.
            if (showInvite) {
                followLayout.visibility = View.GONE
                btnFollow.setText(R.string.invite)
                btnFollow.setBackgroundResource(R.drawable.btn_enable)
                btnFollow.setTextColor(ContextCompat.getColor(context, R.color.white))
            }
        }
    }
}
