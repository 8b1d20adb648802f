/*
 * Shows one grid item per Emoji, with its static image and a square placeholder as fallback, plus
 * a tier tag chosen from the type string.
 */
package com.dramerex.android.feature.explore.chatroom.adapter

import android.widget.ImageView
import app.ext.loadImageWithFallback
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dramerex.android.R
import com.dramerex.android.entity.response.Emoji

class RoomEmojiAdapter(layoutResId: Int = R.layout.item_room_emoji) : BaseQuickAdapter<Emoji, BaseViewHolder>(layoutResId) {
	override fun convert(holder: BaseViewHolder, item: Emoji) {
		holder.getView<ImageView>(R.id.iv_room_emoji_item).loadImageWithFallback(
			item.staticUrl, R.mipmap.ic_default_cover_square
		)
		// Matching is exact and case-sensitive: only "VIP" and "SVIP" show a tag, each with its
		// own image, and any other value hides it.
		when (item.type) {
			"VIP" -> holder.setGone(R.id.iv_svip_tag, false).setImageResource(R.id.iv_svip_tag, R.mipmap.vip_flag_tag)
			"SVIP" -> holder.setGone(R.id.iv_svip_tag, false).setImageResource(R.id.iv_svip_tag, R.mipmap.svip_flag_tag)
			else -> holder.setGone(R.id.iv_svip_tag, true)
		}
	}
}
