/*
 * Binds each Skill to an avatar item by loading its userHeadImg and sizing the image as a square
 * whose side is computed once and cached for all later rows.
 */
package com.dramerex.android.feature.epal.match

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dramerex.android.app.BaseBindingQuickAdapter
import com.dramerex.android.databinding.ItemEpalMatchAvatarBinding
import com.dramerex.android.entity.response.Skill
import app.model.user.AppUtils
import app.util2.dpToPx
import app.ext.loadDefaultAvatar

class MatchEpalAdapter : BaseBindingQuickAdapter<Skill, ItemEpalMatchAvatarBinding>(ItemEpalMatchAvatarBinding::inflate) {

	private var avatarSize: Int = 0

	override fun convert(holder: BaseViewHolder, item: Skill) {
		// Five avatars per row, leaving 128dp of horizontal space
		if (avatarSize == 0) {
			val w = AppUtils.getScreenWidth(context)
			// For example, a 1080px screen where 128dp is 384px at 3x density gives (1080 - 384) /
			// 5 = 139px, after integer division.
			avatarSize = (w - dpToPx(context, 128).toInt()) / 5
		}

		(holder as BaseBindingHolder).binding.apply {
			ivAvatar.loadDefaultAvatar(item.userHeadImg)
			ivAvatar.layoutParams.width = avatarSize
			ivAvatar.layoutParams.height = avatarSize
		}
	}

}
