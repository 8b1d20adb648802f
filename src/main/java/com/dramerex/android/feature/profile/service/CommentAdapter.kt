/*
 * Binds each Comment into an ItemCommentBinding row for a list that also supports load-more
 * paging. For every row, convert chooses the avatar and image source from isListMode, then fills
 * in the VIP nickname and flag, the relative time, the scores, the tags and the text. Last, it
 * resets and refills up to five image views, each sized by itemImageSize. Both public fields are
 * read on every bind, so a change applies only to rows bound after it is made. The avatar,
 * nickname, the five images and the more button are registered as child click targets.
 */
package com.dramerex.android.feature.profile.service

import android.text.TextUtils
import android.view.View
import com.chad.library.adapter.base.module.LoadMoreModule
import app.model.user.AppUtils.formatTimeAgo as getTimeAgo
import com.dramerex.android.R
import com.dramerex.android.app.BaseBindingQuickAdapter
import com.dramerex.android.databinding.ItemCommentBinding
import com.dramerex.android.entity.response.Comment
import com.makeramen.roundedimageview.RoundedImageView
import app.ext.loadDefaultAvatar
import app.ext.loadImageWithFallback
import app.ext.loadPublicPicture
import app.ext.setVipFlag
import app.ext.setVipText

/**
 * 评论列表Adapter
 */
class CommentAdapter : BaseBindingQuickAdapter<Comment, ItemCommentBinding>(ItemCommentBinding::inflate),
    LoadMoreModule {

    /** Width and height applied to each of the five comment images. */
    var itemImageSize: Int = 0

    /**
     * When true the real avatar, the more button and the comma-separated `imgs` are shown;
     * otherwise the default avatar and the `images` list are used.
     */
    var isListMode: Boolean = true

    init {
        // The more button stays registered even in non-list mode, where convert hides it with
        // GONE.
        addChildClickViewIds(R.id.ivAvatar, R.id.tvNickname, R.id.iv1, R.id.iv2, R.id.iv3, R.id.iv4, R.id.iv5, R.id.ivMore)
    }

    /**
     * Writes into the view's existing layout params in place, so the view must already have them
     * from inflation; with the default itemImageSize of 0, each image would be zero by zero until
     * the field is set.
     */
    fun applyImageSize(iv: RoundedImageView) {
        iv.layoutParams.width = itemImageSize
        iv.layoutParams.height = itemImageSize
    }

    override fun convert(holder: BaseBindingHolder, item: Comment) {
        val binding = holder.binding

        // Rows are recycled, so each visibility is set on both branches of every bind; otherwise a
        // row could keep the state of the comment it showed before.
        binding.ivMore.setVisibility(if (isListMode) View.VISIBLE else View.GONE)
        if (isListMode) {
            binding.ivAvatar.loadDefaultAvatar(item.headImage)
        } else {
            binding.ivAvatar.setImageResource(R.mipmap.default_avatar)
        }
        binding.ivVipAvatar.loadPublicPicture(path = item.userAvatarFrame, gone = false)
        binding.tvNickname.setVipText(memberType = item.memberType, name = item.userName)
        binding.ivVipFlag.setVipFlag(memberType = item.memberType)

        binding.tvTime.text = getTimeAgo(context, item.createTime)
        binding.ratingBar.rating = item.score
        // The score is shown through "%s", so it reads like toString, for example 4.5 gives "4.5"
        // and 5.0 gives "5.0", while the rating bar gets the same value.
        binding.tvScore.text = String.format("%s", item.score)
        // Only responsesInTimeScore decides whether the four sub-scores appear; the other three
        // fields are not checked before they are formatted.
        if (item.responsesInTimeScore == null) {
            binding.layoutScore.visibility = View.GONE
        } else {
            binding.layoutScore.visibility = View.VISIBLE
            binding.tvResponseScore.text = String.format("%s", item.responsesInTimeScore)
            binding.tvFriendlyScore.text = String.format("%s", item.friendlyScore)
            binding.tvTechScore.text = String.format("%s", item.technicalMeritScore)
            binding.tvExperienceScore.text = String.format("%s", item.experiencePleasureScore)
        }

        val tags = item.tags
        if (tags.isNullOrEmpty()) {
            binding.orderCommentTag.visibility = View.GONE
        } else {
            // Only tagName is passed to the tag view, so any other data on a tag is not shown.
            val tagList = mutableListOf<String>()
            for (tag in item.tags) {
                tagList.add(tag.tagName)
            }
            binding.orderCommentTag.setTags(tagList)
            binding.orderCommentTag.visibility = View.VISIBLE
        }

        if (item.content.isNullOrEmpty()) {
            binding.tvContent.visibility = View.GONE
        } else {
            binding.tvContent.visibility = View.VISIBLE
            binding.tvContent.text = item.content
        }

        // All five images are hidden first, so a recycled row shows only the current comment's
        // pictures, and a comment with no images shows none.
        binding.iv1.visibility = View.GONE
        binding.iv2.visibility = View.GONE
        binding.iv3.visibility = View.GONE
        binding.iv4.visibility = View.GONE
        binding.iv5.visibility = View.GONE

        // The size is applied on every bind because the value can change between binds and
        // recycled views keep their old params.
        applyImageSize(binding.iv1)
        applyImageSize(binding.iv2)
        applyImageSize(binding.iv3)
        applyImageSize(binding.iv4)
        applyImageSize(binding.iv5)
        if (isListMode) {
            if (!TextUtils.isEmpty(item.imgs)) {
                // A comma-separated string such as "a.jpg,b.jpg" splits into two entries, which
                // fill iv1 and iv2 and leave iv3 to iv5 hidden; any entry past the fifth is
                // ignored.
                val imageArray = item.imgs.split(",")
                if (imageArray.isNotEmpty()) {
                    binding.iv1.visibility = View.VISIBLE
                    binding.iv1.loadImageWithFallback(imageArray[0], R.mipmap.ic_default_cover_square)
                }
                if (imageArray.size > 1) {
                    binding.iv2.visibility = View.VISIBLE
                    binding.iv2.loadImageWithFallback(imageArray[1], R.mipmap.ic_default_cover_square)
                }
                if (imageArray.size > 2) {
                    binding.iv3.visibility = View.VISIBLE
                    binding.iv3.loadImageWithFallback(imageArray[2], R.mipmap.ic_default_cover_square)
                }
                if (imageArray.size > 3) {
                    binding.iv4.visibility = View.VISIBLE
                    binding.iv4.loadImageWithFallback(imageArray[3], R.mipmap.ic_default_cover_square)
                }
                if (imageArray.size > 4) {
                    binding.iv5.visibility = View.VISIBLE
                    binding.iv5.loadImageWithFallback(imageArray[4], R.mipmap.ic_default_cover_square)
                }
            }
        } else {
            // An index past 4 matches no branch, so a list of seven images shows only the first
            // five, in order from iv1 to iv5.
            item.images.forEachIndexed { index, it ->
                when (index) {
                    0 -> {
                        binding.iv1.visibility = View.VISIBLE
                        binding.iv1.loadImageWithFallback(it, R.mipmap.ic_default_cover_square)
                    }
                    1 -> {
                        binding.iv2.visibility = View.VISIBLE
                        binding.iv2.loadImageWithFallback(it, R.mipmap.ic_default_cover_square)
                    }
                    2 -> {
                        binding.iv3.visibility = View.VISIBLE
                        binding.iv3.loadImageWithFallback(it, R.mipmap.ic_default_cover_square)
                    }
                    3 -> {
                        binding.iv4.visibility = View.VISIBLE
                        binding.iv4.loadImageWithFallback(it, R.mipmap.ic_default_cover_square)
                    }
                    4 -> {
                        binding.iv5.visibility = View.VISIBLE
                        binding.iv5.loadImageWithFallback(it, R.mipmap.ic_default_cover_square)
                    }
                }
            }
        }
    }
}
