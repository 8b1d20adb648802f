/*
 * Renders the room's charm board, filling each RoomUserCharm row with its rank, charm value,
 * avatar with frame and VIP-styled name. Rows 1 to 3 get their own rank colors, and row 1 also
 * gets a badge and a highlighted background.
 */
package com.dramerex.android.feature.explore.chatroom.adapter

import android.graphics.Color
import android.widget.ImageView
import app.ext.loadDefaultAvatar
import app.ext.loadPublicPicture
import app.ext.setVipFlag
import app.ext.setVipText
import com.dramerex.android.R
import com.dramerex.android.app.BaseBindingQuickAdapter
import com.dramerex.android.databinding.ItemContributionBoardListBinding
import com.dramerex.android.entity.response.RoomUserCharm

class RoomCharmAdapter : BaseBindingQuickAdapter<RoomUserCharm, ItemContributionBoardListBinding>(ItemContributionBoardListBinding::inflate) {
	override fun convert(holder: BaseBindingHolder, item: RoomUserCharm) {
		// Styling keys on layoutPosition, so position 1 gets the top badge and background, while
		// positions 2 and 3 only change the rank color. Every other position, including 0, hides
		// the badge, clears the background and uses the hint color.
		when (holder.layoutPosition) {
			1 -> holder.setGone(R.id.iv_contribution_number_one, false)
				.setBackgroundResource(R.id.l_contribution_item, R.mipmap.icon_contribution_no_1_bg)
				.setTextColor(R.id.tv_contribution_rank, Color.parseColor("#FFBF3A"))
			2 -> holder.setTextColor(R.id.tv_contribution_rank, Color.parseColor("#B7CFFF"))
			3 -> holder.setTextColor(R.id.tv_contribution_rank, Color.parseColor("#D7A984"))
			else ->
				holder.setGone(R.id.iv_contribution_number_one, true)
					.setBackgroundResource(R.id.l_contribution_item, 0)
					.setTextColorRes(R.id.tv_contribution_rank, R.color.textHint)
		}
		// The rank text comes from adapterPosition, so the row at position 3 reads "3".
		holder.setText(R.id.tv_contribution_rank, holder.adapterPosition.toString())
			.setText(R.id.tv_contribution_number, item.charm.toString())
		val ivHead = holder.getView<ImageView>(R.id.iv_contribution_head)
		ivHead.loadDefaultAvatar(item.headImg)
		holder.binding.apply {
			ivContributionVipHead.loadPublicPicture(item.userAvatarFrame)
			ivContributionName.setVipText(item.memberType, item.nickname)
			ivContributionVipFlag.setVipFlag(item.memberType)
			ivContributionTextEndVipFlag.setVipFlag(item.memberType)
			// Decide on the trailing VIP flag once the name has been laid out
			ivContributionName.post {
				holder.setGone(R.id.iv_contribution_text_end_vip_flag, !ivContributionName.isEnd())
			}
		}
	}
}
