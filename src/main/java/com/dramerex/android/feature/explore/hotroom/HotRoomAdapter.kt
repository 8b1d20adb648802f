/*
 * Binds each Room to a room card in a paged list with load-more support, filling the name, tag,
 * lock badge, cover, occupancy badge, an info line and the host's profile, then sizing the cover.
 * Game rooms take their logo and cover from the matching game's extendImg JSON and show team
 * status. Entertainment rooms show the online count, their own passCover and their topic names.
 * Views are recycled between rows, so several views are reset or hidden before the data for this
 * row is applied.
 */
package com.dramerex.android.feature.explore.hotroom

import android.view.View
import androidx.core.view.isVisible
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.module.LoadMoreModule
import app.util2.dpToPxInt
import app.helper.GameUtils
import app.ext.loadDefaultAvatar
import app.ext.loadImageAsBitmap
import app.ext.loadImageRounded
import app.ext.loadPublicPicture
import app.ext.setGenderIcon
import app.ext.setVipFlag
import app.ext.setVipText
import app.model.user.AppUtils
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dramerex.android.R
import com.dramerex.android.app.BaseBindingQuickAdapter
import com.dramerex.android.databinding.ItemGameRoomBinding
import com.dramerex.android.entity.response.ExtendImg
import com.dramerex.android.entity.response.Room
import com.google.gson.Gson

class HotRoomAdapter : BaseBindingQuickAdapter<Room, ItemGameRoomBinding>(ItemGameRoomBinding::inflate),
    LoadMoreModule {


    /**
     * Called for each row bound; all values come from the Room, the game list looked up through
     * GameUtils and the screen width.
     */
    override fun convert(holder: BaseBindingHolder, item: Room) {
        item.apply {
            holder.binding.itemRoomName.text = name
            // Both branches set visibility so a recycled row never keeps the badge from its
            // previous item.
            if(item.tag.isNullOrBlank()){
                holder.binding.tvOfficial.visibility= View.GONE
               }else{
              holder.binding.tvOfficial.visibility= View.VISIBLE
                holder.binding.tvOfficial.text= item.tag
            }
            /*是否加密*/
            holder.binding.itemRoomIsLocked.isVisible = isLock
            // Filled in only by the GAME and ENTERTAINMENT branches; any other type leaves it
            // empty, which clears the text view.
            var roomInfo = ""
            /*游戏房间*/
            holder.binding.itemRoomGameLogo.isVisible = typeClassify == "GAME"
            // Cancels any pending load from the previous item, so an old cover cannot land here
            // when no game matches productId.
            Glide.with(context).clear(holder.binding.itemRoomCover)
            // A null result skips the logo and cover; in extendImg, img4 is the logo and img1 is
            // the cover.
            GameUtils.findGame(context, item.productId)?.let {
                val extendImg = Gson().fromJson(it.extendImg, ExtendImg::class.java)
                val gameLogo = extendImg.img4
                val coverImg = extendImg.img1
                 if (item.typeClassify == "GAME") {
                holder.binding.itemRoomGameLogo.loadImageAsBitmap(gameLogo)
                }
                // For ENTERTAINMENT rooms this is then replaced by the passCover load below.
                holder.binding.itemRoomCover.loadImageRounded(coverImg, cornerRadius = 8)
            }
            when (typeClassify) {
                "GAME" -> {
                    when (fleetStatus) {
                        "IN_TEAM" -> {
                            holder.binding.itemRoomNum.setBackgroundResource(R.drawable.shape_7041e6_r_40)
                            // For example, 3 players on mic in a team of 5 shows "3/5".
                            holder.binding.itemRoomNum.text = "$onlineMicNum/$teamNum"
                        }

                        "IN_GAME" -> {
                            holder.binding.itemRoomNum.setBackgroundResource(R.drawable.shape_302f3d_all_r_40)
                            holder.binding.itemRoomNum.text = context.getString(R.string.team_in_game)
                        }

                        else -> {
                            // Other statuses clear both background and text so a recycled badge
                            // does not linger.
                            holder.binding.itemRoomNum.background = null
                            holder.binding.itemRoomNum.text = ""
                        }
                    }
                    /*房间信息*/
                    if (!regionName.isNullOrEmpty()) {
                        // The non-empty parts are joined with " | ". For example, region "Asia",
                        // no level and role "Tank" gives "Asia | Tank".
                        roomInfo = regionName!!
                    }
                    if (!levelName.isNullOrEmpty()) {
                        if (roomInfo.isNotEmpty()) {
                            roomInfo += " | $levelName"
                        } else {
                            roomInfo = levelName!!
                        }
                    }
                    if (!roleName.isNullOrEmpty()) {
                        if (roomInfo.isNotEmpty()) {
                            roomInfo += " | $roleName"
                        } else {
                            roomInfo = roleName!!
                        }
                    }
                }

                "ENTERTAINMENT" -> {
                    holder.binding.itemRoomNum.setBackgroundResource(R.drawable.shape_120e1b_p80_r_40)
                    holder.binding.itemRoomNum.text = "$onlineNum"
                    /*封面图片*/
                    holder.binding.itemRoomCover.loadImageRounded(passCover, cornerRadius = 8)
                    /*房间标签*/
                    if (!topic.isNullOrEmpty()) {
                        // The separator goes after every name but the last, so [Chat, Music]
                        // becomes "Chat | Music".
                        topic!!.forEachIndexed { index, it ->
                            roomInfo += if (index == topic!!.size - 1) {
                                "${it.name}"
                            } else {
                                "${it.name} | "
                            }
                        }
                    }
                }
            }
            holder.binding.itemRoomText.text = roomInfo

            /*用户头像*/
            holder.binding.itemRoomUserHeadIv.loadDefaultAvatar(headImg)
            holder.binding.itemRoomUserVipAvatar.loadPublicPicture(userAvatarFrame)
            holder.binding.itemRoomUserName.setVipText(memberType, nickname)
            holder.binding.itemRoomUserSex.setGenderIcon(sex)
            holder.binding.itemRoomUserVipFlag.setVipFlag(memberType)

            /*卡片高度*/
            with(holder.binding.itemRoomCover) {
                // The height is the screen width minus 32dp, scaled by 131/343. For example, on a
                // 1080px screen at 3x density: (1080 − 96) × 131 / 343 = 375px after integer
                // division. Assigning layoutParams back applies the new height.
                layoutParams = layoutParams.apply {
                    height =
                        ((AppUtils.getRealScreenWidth() - context.dpToPxInt(32).toInt()) * 131 / 343)
                }
            }

        }
    }


}
