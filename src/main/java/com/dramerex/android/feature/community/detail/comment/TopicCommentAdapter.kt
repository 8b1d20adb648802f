/*
 * Binds each TopicComment to one row: avatar, frame, nickname and VIP badge, official mark,
 * relative time, content, inline replies, a reply summary, like state, a delete control and up to
 * six images. The init block registers child views so taps on them go to the adapter's child click
 * callback. Taps on inline reply rows instead go to clickListener, and imageSize must be set
 * before rows bind. convert resets every conditionally shown view on each call, so a recycled row
 * keeps no state from its previous item.
 */
package com.dramerex.android.feature.community.detail.comment

import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.chad.library.adapter.base.module.LoadMoreModule as AdapterExtension
import app.ext.loadDefaultAvatar
import app.ext.loadPublicPicture
import app.ext.loadImageWithTransform
import app.ext.setDrawableStart
import app.ext.setVipFlag
import app.ext.setVipText
import app.model.user.AppUtils
import app.util2.dpToPx
import com.dramerex.android.R
import com.dramerex.android.app.BaseBindingQuickAdapter
import com.dramerex.android.databinding.ItemTopicCommentBinding
import com.dramerex.android.entity.response.TopicComment

/**
 * AdapterExtension is the LoadMoreModule interface under an import alias, mixed in so the adapter
 * supports its load-more module.
 */
class TopicCommentAdapter : BaseBindingQuickAdapter<TopicComment, ItemTopicCommentBinding>(
    ItemTopicCommentBinding::inflate
), AdapterExtension {

    /**
     * Both tvReplyName and its container layoutReply are registered, so the click callback must
     * handle either id for the reply summary.
     */
    init {
        addChildClickViewIds(R.id.ivAvatar)
        addChildClickViewIds(R.id.tvNickname)
        addChildClickViewIds(R.id.iv1)
        addChildClickViewIds(R.id.iv2)
        addChildClickViewIds(R.id.iv3)
        addChildClickViewIds(R.id.iv4)
        addChildClickViewIds(R.id.iv5)
        addChildClickViewIds(R.id.iv6)
        addChildClickViewIds(R.id.tvLikedCount)
        addChildClickViewIds(R.id.tvDelete)
        addChildClickViewIds(R.id.tvReplyName)
        addChildClickViewIds(R.id.layoutReply)
    }


    /**
     * Width and height in pixels for all six image views; at the default 0 each image view is
     * sized 0 by 0.
     */
    var imageSize: Int = 0


    /**
     * Writes into the view's existing layoutParams, so the view must already have them, as
     * inflated binding views do.
     */
    fun applyImageSize(imageView: ImageView) {
        imageView.layoutParams.width = imageSize
        imageView.layoutParams.height = imageSize
    }


    /**
     * Null or empty input gives null, but whitespace-only input gives an empty string, e.g. "  "
     * becomes "", so callers check the result again.
     */
    fun trimText(text: String?): String? {
        return if (text.isNullOrEmpty()) {
            null
        } else {
            text.trim()
        }
    }

    override fun convert(
        holder: BaseBindingQuickAdapter.BaseBindingHolder,
        item: TopicComment
    ) {

        val binding = holder.binding

        binding.ivAvatar.loadDefaultAvatar(item.commentatorHead)

        binding.ivVipAvatar.loadPublicPicture(item.userAvatarFrame)

        binding.tvNickname.setVipText(item.memberType, item.commentatorName)

        binding.ivVipFlag.setVipFlag(item.memberType)

        // Only the exact string "OFFICIAL" shows the badge; any other value or null hides it.
        if (item.commentatorType == "OFFICIAL") {
            binding.ivOfficial.visibility = View.VISIBLE
        } else {
            binding.ivOfficial.visibility = View.GONE
        }

        binding.tvTime.text =
            AppUtils.getTimeAgo(context, item.createTime)


        if (item.content.isNullOrEmpty()) {
            binding.tvContent.visibility = View.GONE
        } else {
            val content = trimText(item.content)

            // Catches whitespace-only content, which passed the earlier check but trims to empty.
            if (content.isNullOrEmpty()) {
                binding.tvContent.visibility = View.GONE
            } else {
                binding.tvContent.visibility = View.VISIBLE

                if (item.commentId == 0) {
                    //一级评论
                    binding.tvContent.setText(content)
                } else {
                    // The prefix ends in a full-width colon; for replyName "Ann" it is "@Ann：",
                    // five characters, so the span below colors indices 0 to 5.
                    val commentName = "@${item.replyName}："

                    val tvContent = binding.tvContent
                    val color = context.getColor(R.color.color_AF93EF)
                    val spannable = SpannableString(commentName + content)
                    // If setSpan throws, the exception is printed and the text is still set, just
                    // without color.
                    try {
                        spannable.setSpan(
                            ForegroundColorSpan(color),
                            0,
                            commentName.length,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    tvContent.text = spannable

                }

            }

        }

        //评论的回复列表
        if (item.newReplyList.isNullOrEmpty()) {
            // Recycled holders still contain rows from their last item, so the container is
            // cleared even when hidden.
            binding.layoutNewReply.removeAllViews()
            binding.layoutNewReply.visibility = View.GONE
        } else {
            val layoutNewReply = binding.layoutNewReply
            layoutNewReply.removeAllViews()
            layoutNewReply.visibility = View.VISIBLE
            for (reply in item.newReplyList) {

                // Inflating with a null parent drops the root's XML layout params, which is why
                // explicit LayoutParams are built below.
                val view = LayoutInflater.from(context).inflate(
                    R.layout.layout_comment_reply_item, null
                )

                // With commentatorName "Bo" and replyName "Cy" the prefix is "Bo: @Cy" and the
                // full text "Bo: @Cy hi" for content "hi"; with no replyName it is "Bo: ".
                val prefix: String = if (reply.replyName.isNullOrEmpty()) {
                    reply.commentatorName + ": "
                } else {
                    //回复别人的评论
                    reply.commentatorName + ": @" + reply.replyName
                }

                val content = prefix + " " + (trimText(reply.content) ?: "")

                // Receives the color, the full text and the prefix; the returned value becomes the
                // row's text.
                val span = AppUtils.highlightBold(
                    context.getColor(R.color.color_AF93EF),
                    content,
                    prefix,
                    false
                )
                view.findViewById<TextView>(R.id.tvNewReplyContent).text = span

                val layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )
                // Gives every inline reply, including the first, an 8 dp top margin converted to
                // pixels.
                layoutParams.setMargins(0, dpToPx(context, 8f).toInt(), 0, 0)

                // Reports the tapped reply, not the parent comment, so the listener receives the
                // nested TopicComment.
                view.setOnClickListener {
                    notifyCommentClick(reply)
                }

                layoutNewReply.addView(view, layoutParams)

            }
        }

        //评论的回复列表
        if (item.replyList.isNullOrEmpty()) {
            binding.layoutReply.visibility = View.GONE
        } else {
            val layoutReply = binding.layoutReply
            layoutReply.visibility = View.VISIBLE

            // Only the first reply's commentator name is shown; the rest are represented by the
            // count.
            val firstOne = item.replyList[0]

            binding.tvReplyName.text = firstOne.commentatorName //回复人的名字

            //回复数量
            if (item.newReplyList.isNullOrEmpty()) {
                binding.tvReplyCount.text = context.getString(R.string.etc_replies_num, item.replyCount)
            } else {
                // When inline replies exist, the count excludes them: replyCount 5 with 2 inline
                // replies shows 3. With replyCount 1 or less the summary is hidden entirely.
                if (item.replyCount > 1) {
                    binding.tvReplyCount.text = context.getString(
                        R.string.etc_replies_num, item.replyCount - item.newReplyList.size
                    )
                } else {
                    layoutReply.visibility = View.GONE
                }
            }

        }

        //是否点赞
        if (item.liked) {
            binding.tvLikedCount.setDrawableStart(R.mipmap.ic_topic_liked)
        } else {
            binding.tvLikedCount.setDrawableStart(R.mipmap.ic_topic_like)
        }

        binding.tvLikedCount.text = item.likeCount.toString()


        // The delete control appears only when the signed-in user's id equals the commentator's
        // id.
        if (AppUtils.getUserId() == item.commentatorId) {
            binding.tvDelete.visibility = View.VISIBLE
        } else {
            binding.tvDelete.visibility = View.GONE
        }


        // All six views are hidden and resized first, then re-shown by list size, so a recycled
        // row never shows stale images.
        binding.iv1.visibility = View.GONE
        binding.iv2.visibility = View.GONE
        binding.iv3.visibility = View.GONE
        binding.iv4.visibility = View.GONE
        binding.iv5.visibility = View.GONE
        binding.iv6.visibility = View.GONE

        applyImageSize(binding.iv1)
        applyImageSize(binding.iv2)
        applyImageSize(binding.iv3)
        applyImageSize(binding.iv4)
        applyImageSize(binding.iv5)
        applyImageSize(binding.iv6)

        var i = 4
        // Images show only when commentImgUrl is non-empty and commentImgList is non-null; the
        // URLs loaded come from commentImgList, and entries past the sixth are not shown.
        if (!item.commentImgUrl.isNullOrEmpty()) {  //显示图片
            item.commentImgList?.run {

                // 添加列表1的图片
                if (isNotEmpty()) {
                    binding.iv1.visibility = View.VISIBLE
                    binding.iv1.loadImageWithTransform(
                        item.commentImgList[0],
                        i,
                        placeholder = R.mipmap.ic_default_cover_square
                    )
                }

                // 添加列表2的图片
                if (size > 1) {
                    binding.iv2.visibility = View.VISIBLE
                    binding.iv2.loadImageWithTransform(
                        item.commentImgList[1],
                        i,
                        placeholder = R.mipmap.ic_default_cover_square
                    )
                }

                // 添加列表3的图片
                if (size > 2) {
                    binding.iv3.visibility = View.VISIBLE
                    binding.iv3.loadImageWithTransform(
                        item.commentImgList[2],
                        i,
                        placeholder = R.mipmap.ic_default_cover_square
                    )
                }

                if (size > 3) {
                    binding.iv4.visibility = View.VISIBLE
                    binding.iv4.loadImageWithTransform(
                        item.commentImgList[3],
                        i,
                        placeholder = R.mipmap.ic_default_cover_square
                    )
                }

                if (size > 4) {
                    binding.iv5.visibility = View.VISIBLE
                    binding.iv5.loadImageWithTransform(
                        item.commentImgList[4],
                        i,
                        placeholder = R.mipmap.ic_default_cover_square
                    )
                }

                if (size > 5) {
                    binding.iv6.visibility = View.VISIBLE
                    binding.iv6.loadImageWithTransform(
                        item.commentImgList[5],
                        i,
                        placeholder = R.mipmap.ic_default_cover_square
                    )
                }

            }

        }

    }

    /**
     * When null, taps on inline reply rows do nothing.
     */
    var clickListener: CommentClickListener? = null

    private fun notifyCommentClick(comment: TopicComment) {
        clickListener?.run {
            onCommentClick(comment)
        }
    }


    /**
     * Implemented by the screen to receive taps on inline reply rows.
     */
    interface CommentClickListener {
        fun onCommentClick(item: TopicComment)
    }


}
