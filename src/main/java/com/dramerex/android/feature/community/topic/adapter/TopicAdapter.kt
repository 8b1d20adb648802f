/*
 * Binds each Topic into one recycled community feed row: author header, pin tag, relative time,
 * title, text excerpt, a horizontal media pager, a vote list, like and comment counts, and the
 * topic tag. On the first bind it reads the screen width and derives the pager heights from it,
 * then caches all three in fields. Each optional section is hidden first and shown again only when
 * the topic has data for it. Taps on the registered child views go to the host's child-click
 * handler, vote-option taps go to voteClickListener, and taps on a media page open the topic
 * detail route.
 */
package com.dramerex.android.feature.community.topic.adapter

import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView

import app.util2.dpToPx
import app.ext.loadImageCenter
import app.ext.loadPublicPicture
import app.ext.setDrawableEnd
import app.ext.setEpalIcon
import app.ext.setVipFlag
import app.ext.setVipText
import app.model.user.AppUtils
import app.helper.GameUtils
import app.topic.banner.VoteItemListener

import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.dramerex.android.R
import com.dramerex.android.app.BaseBindingQuickAdapter
import com.dramerex.android.databinding.ItemCommunityTopicBinding
import com.dramerex.android.entity.model.TopicBanner
import com.dramerex.android.entity.response.Topic
import com.dramerex.android.entity.response.TopicVote
import com.dramerex.android.widget.EpalLinearLayoutManager
import com.dramerex.android.widget.richeditor.model.Image
import com.dramerex.android.widget.richeditor.model.Video
import com.dramerex.android.widget.richeditor.type.BlockType
import com.dramerex.android.widget.richeditor.type.EntityType

/**
 * Rows reuse ItemCommunityTopicBinding views, so any view that convert shows only in some cases
 * must also be set back in the other cases.
 */
class TopicAdapter : BaseBindingQuickAdapter<Topic, ItemCommunityTopicBinding>(
    ItemCommunityTopicBinding::inflate
), LoadMoreModule {

    /**
     * Zero means not measured yet; the first convert call fills it and replaces both image
     * heights.
     */
    private var screenWidth = 0
    /**
     * Set by the owner of the list; it gates both the pin tag and the media view counter.
     */
    var isCurrentUser = false
    /**
     * Receives the option picked in a vote the user has not yet voted in.
     */
    var voteClickListener: VoteItemListener? = null

    // 图片高度配置
    private var defaultImageHeight = 100 // 默认高度
    /**
     * These values only last until the first convert call, which replaces them with heights based
     * on the screen width.
     */
    private var maxImageHeight = 500  // 最大高度

    init {
        // Registering these ids lets the host's child-click listener get taps on these views,
        // including the head, like, comment and tag views.
        addChildClickViewIds(R.id.headLayout)
        addChildClickViewIds(R.id.userInfoLayout)
        addChildClickViewIds(R.id.tvToggle)
        addChildClickViewIds(R.id.layoutLike)
        addChildClickViewIds(R.id.videoMaskView)
        addChildClickViewIds(R.id.tvTopicType)
        addChildClickViewIds(R.id.tvCommentCount)
    }

    override fun convert(holder: BaseBindingHolder, topic: Topic) {
        val binding = holder.binding
        // Example: a 1080 px screen gives a default height of 1080*9/16 = 607 (integer division)
        // and a maximum of 1350.
        if (screenWidth == 0) {
            screenWidth = AppUtils.getScreenWidth(context)
            defaultImageHeight = screenWidth * 9 / 16
            maxImageHeight = screenWidth * 5 / 4
        }
        // 用户信息
        topic.userInfo?.let { userInfo ->
            binding.tvNickName.setVipText(userInfo.memberType, userInfo.userName)
            binding.ivHeadImg.loadImageCenter(userInfo.userHead)
            binding.ivVipHead.loadPublicPicture(userInfo.userAvatarFrame)
            binding.ivEpalLevel.setEpalIcon(userInfo.merchantLevel)
            binding.ivVipFlag.setVipFlag(userInfo.memberType)
            binding.ivLegends.setVisibility(if(userInfo.legends) View.VISIBLE else View.GONE)

            // Official accounts swap the merchant level icon for the official badge.
            if (userInfo.accountType == "OFFICIAL") {
                binding.ivEpalLevel.setVisibility(View.GONE)
                binding.ivOfficial.setVisibility(View.VISIBLE)
            } else 
                binding.ivOfficial.setVisibility(View.GONE)
        }

        // 置顶标签
        if (topic.personalDataStatus == "PERSONAL_STICK" && isCurrentUser) 
            // The pin tag shows only when the topic is personally stuck and the list belongs to
            // the current user.
            binding.ivStickTag.setVisibility(View.VISIBLE)
        else 
            binding.ivStickTag.setVisibility(View.GONE)


        // 时间
        binding.tvTime.text = AppUtils.getTimeAgo(context, topic.publishTime)

        // 标题、内容
        binding.tvTitle.setVisibility(View.GONE)
        // The holder is recycled, so title, text, vote and media are all hidden before each is
        // shown again from this topic's data.
        binding.tvContent.setVisibility(View.GONE)
        binding.voteLayoutGroup.contentLayout.setVisibility(View.GONE)
        binding.imageLayoutGroup.imageLayoutGroup.setVisibility(View.GONE)

        if (!topic.title.isNullOrBlank()) {
            binding.tvTitle.setText(topic.title)
            binding.tvTitle.setVisibility(View.VISIBLE)
        }
        // The excerpt joins the non-blank UNSTYLED blocks with three spaces, e.g. "Hi", a header
        // block, "There" gives "Hi   There".
        if (topic.contentObj != null && topic.contentObj!!.blocks != null && topic.contentObj!!.blocks.size > 0) {
            val sb = StringBuilder()
            for (block in topic.contentObj!!.blocks) {
                if (!block.type.equals(BlockType.UNSTYLED.value())) continue
                if (block.text.isNullOrBlank()) continue
                if (sb.isNotEmpty()) {
                    sb.append("   ")
                    sb.append(block.text)
                } else {
                    sb.append(block.text)
                }
                // The length is checked after appending, so the excerpt can run past 300
                // characters by the length of the last block.
                if (sb.length > 300) break
            }
            // If no block qualifies, the text view stays hidden.
            if (sb.isNotEmpty()) {
                binding.tvContent.setText(sb.toString())
                binding.tvContent.setVisibility(View.VISIBLE)
            }
        }

        // 图片/视频
        topic.contentObj?.entityMap?.let { mapData ->
            if (mapData.isNotEmpty()) {
                // Banners follow the entity map's value order; type 1 marks a video and type 0 an
                // image.
                val bannerList = mutableListOf<TopicBanner>()
                var firstVideo: Video? = null
                var firstImage: Image? = null
                mapData.values.forEach { item ->
                    if (item.type == EntityType.VIDEO.value()) {
                        // This is reassigned for every video, so it ends up holding the last one;
                        // later code only checks whether it is null.
                        firstVideo = item.data as Video
                        bannerList.add(TopicBanner(1, video = firstVideo))
                    } else {
                        // Any entity whose type is not VIDEO is cast to Image.
                        val data = item.data as Image
                        // Only the first image is kept, and its size decides the pager height.
                        if (firstImage == null) {
                            firstImage= data
                        }
                        bannerList.add(TopicBanner(0, image = data))
                    }
                }

                if (bannerList.isNotEmpty()) {
                    binding.imageLayoutGroup.imageLayoutGroup.setVisibility(View.VISIBLE)

                    // The view counter shows only on the viewer's own list, for their own topic,
                    // with at least one visitor; its text is set either way.
                    val isCurrent = isCurrentUser && AppUtils.getUserId() == topic.userInfo?.id && (topic.visitorCount ?: 0) > 0
                    binding.imageLayoutGroup.tvImageViews.setVisibility(if (isCurrent) View.VISIBLE else View.GONE)
                    binding.imageLayoutGroup.tvImageViews.text = GameUtils.formatCompactCount(topic.visitorCount?: 0) + " views"


                    // A video anywhere in the list wins, so the pager gets a 16:9 height even if
                    // images come before it.
                    if (firstVideo != null) {
                        binding.imageLayoutGroup.viewPager.layoutParams = ConstraintLayout.LayoutParams(
                            screenWidth,
                            defaultImageHeight
                        )
                    } else if (firstImage != null) {
                        // The image's aspect ratio is scaled to the screen width and then clamped.
                        // On a 1080 px screen, 800x600 gives 810; 400x2000 gives 5400, clamped to
                        // 1350; 1000x200 gives 216, raised to 607.
                        val displayHeightPx = run {
                            val imageWidth = firstImage!!.width.toInt()
                            val imageHeight = firstImage!!.height.toInt()
                            // A missing width or height falls back to the default height, which
                            // also avoids dividing by zero.
                            if (imageWidth == 0 || imageHeight == 0) {
                                defaultImageHeight
                            } else {
                                var height = (imageHeight.toFloat() / imageWidth * screenWidth).toInt()
                                // 把高度限制在默认高度与最大高度之间
                                val minHeightPx = defaultImageHeight
                                val maxHeightPx = maxImageHeight
                                if (height < minHeightPx) height = minHeightPx
                                if (height > maxHeightPx) height = maxHeightPx
                                height
                            }
                        }

                        binding.imageLayoutGroup.viewPager.layoutParams = ConstraintLayout.LayoutParams(
                            screenWidth,
                            displayHeightPx
                        )
                    }

                    // 视图分页显示
                    if (bannerList.size > 1) {
                        // The counter and the indicator start at the first page on every bind; the
                        // indicator sizes are converted from dp to px.
                        binding.imageLayoutGroup.tvImageCount.text = String.format("1/%d", bannerList.size)
                        val indicatorConfig = binding.imageLayoutGroup.imageIndicator.indicatorConfig
                        indicatorConfig.height = context.dpToPx(4).toInt()
                        indicatorConfig.normalColor = context.getColor(R.color.textDefault_p50)
                        indicatorConfig.normalWidth = context.dpToPx(8).toInt()
                        indicatorConfig.selectedColor = context.getColor(R.color.textDefault)
                        indicatorConfig.selectedWidth = context.dpToPx(12).toInt()
                        binding.imageLayoutGroup.imageIndicator.onPageChanged(bannerList.size, 0)
                        binding.imageLayoutGroup.tvImageCount.setVisibility(View.VISIBLE)
                        binding.imageLayoutGroup.imageIndicator.setVisibility(View.VISIBLE)
                    } else {
                        binding.imageLayoutGroup.tvImageCount.setVisibility(View.GONE)
                        binding.imageLayoutGroup.imageIndicator.setVisibility(View.GONE)
                    }

                    // A new adapter is made on every bind; it receives the screen width as
                    // placeholder and the topic id.
                    val imageAdapter = TopicImageAdapter(bannerList)
                    imageAdapter.placeholder = screenWidth

                    imageAdapter.topicId = topic.id
                    binding.imageLayoutGroup.viewPager.adapter = imageAdapter
                    binding.imageLayoutGroup.viewPager.layoutManager = LinearLayoutManager(context,  RecyclerView.HORIZONTAL, false)
                    val pagerSnapHelper = PagerSnapHelper()
                    // A recycled pager still holds the scroll listener and snap fling listener
                    // from its last topic. Clearing the fling listener is needed because
                    // attachToRecyclerView throws if one is already set.
                    binding.imageLayoutGroup.viewPager.clearOnScrollListeners()
                    binding.imageLayoutGroup.viewPager.setOnFlingListener(null)

                    binding.imageLayoutGroup.viewPager.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                            super.onScrolled(recyclerView, dx, dy)
                            // The scroll deltas are passed as the velocity arguments, so this
                            // gives the page the snap helper would settle on. The counter shows it
                            // 1-based and the indicator takes it 0-based.
                            val currentPosition = pagerSnapHelper.findTargetSnapPosition(
                                recyclerView.layoutManager,
                                dx,
                                dy
                            )

                            binding.imageLayoutGroup.tvImageCount.text = String.format(
                                "%d/%d",
                                currentPosition + 1,
                                bannerList.size
                            )
                            binding.imageLayoutGroup.imageIndicator.onPageSelected(currentPosition)
                        }
                    })

                    // Attached only after the fling listener was cleared above.
                    pagerSnapHelper.attachToRecyclerView(binding.imageLayoutGroup.viewPager)
                    // A tap on any media page opens the same topic detail.
                    imageAdapter.setOnItemClickListener { _, _, _ ->
                        openTopicDetail(topic)
                    }
                }
            }
        }

        // Vote
        if (topic.vote != null && (topic.vote?.voteItem?.size ?: 0) > 0) {
            // The vote block shows only when the vote has at least one option.
            binding.voteLayoutGroup.contentLayout.setVisibility(View.VISIBLE)
            topic.vote?.let { vote ->
                binding.voteLayoutGroup.voteCount.text = context.getString(R.string.topic_votes_num, vote.recordCount.toString())

                binding.voteLayoutGroup.voteList.layoutManager = EpalLinearLayoutManager(context)
                // The options are copied first. voteMax is taken over all options before any cut,
                // so result bars are scaled to the full list.
                var showItems: MutableList<TopicVote.VoteItem> =  vote.voteItem.toMutableList()
                var voteMax = 0
                showItems.forEach { if (it.voteCount > voteMax) voteMax = it.voteCount }

                // With more than five options the toggle appears. Unless expended is exactly true
                // (null counts as collapsed), only the first five are shown.
                if (vote.voteItem.size > 5) {
                    binding.voteLayoutGroup.toggle.setVisibility(View.VISIBLE)
                    if (vote.expended == true) {
                        binding.voteLayoutGroup.toggle.setText(context.getString(R.string.collapse_bold))
                        binding.voteLayoutGroup.toggle.setDrawableEnd(
                            R.mipmap.vote_collapse
                        )
                    } else {
                        binding.voteLayoutGroup.toggle.setText(context.getString(R.string.expand_bold))
                        binding.voteLayoutGroup.toggle.setDrawableEnd(
                            R.mipmap.vote_expand
                        )

                        // This cuts the copied list, not vote.voteItem, so the vote's own data
                        // keeps every option.
                        showItems = showItems.subList(0, 5)
                    }
                } else {
                    binding.voteLayoutGroup.toggle.setVisibility(View.GONE)
                }

                // If the user has already voted, results are shown scaled to voteMax; otherwise
                // the selectable list is shown.
                if (vote.record) {
                    binding.voteLayoutGroup.voteList.adapter = TopicVotedAdapter(
                        showItems,
                        voteMax
                    )
                } else {
                    binding.voteLayoutGroup.voteList.adapter =
                        TopicVoteAdapter(showItems).apply {
                            // Clicks go to onVoteItemClick with the adapter itself, so the
                            // position maps to the list that is shown.
                            setOnItemClickListener { _, _, position ->
                                onVoteItemClick(this, position)
                            }
                        }
                }
            }
        }

        // 喜欢
        binding.lottieView.cancelAnimation()
        // Any like animation left over from a previous bind is cancelled above, and the static
        // icon is shown again so the liked state is visible.
        binding.ivLikeIcon.setVisibility(View.VISIBLE)

        if (topic.liked ) 
            binding.ivLikeIcon.setImageResource(R.mipmap.ic_topic_liked)
        else 
            binding.ivLikeIcon.setImageResource(R.mipmap.ic_topic_like)

        // Counts are shown in the compact form from GameUtils.formatCompactCount.
        binding.tvLikedCount.setText(GameUtils.formatCompactCount(topic.likeCount))

        // Comment Count
        binding.tvCommentCount.setText(GameUtils.formatCompactCount(topic.commentCount))

        // TAG
        binding.tvTopicType.text = String.format(
            "# %s",
            Topic.getTopicTypeText(topic.topicType)
        )
    }

    private fun onVoteItemClick(
        adapter: TopicVoteAdapter,
        position: Int
    ) {
        // Reads from the adapter's data, which may be the five-item cut, so the position matches
        // what the user tapped.
        val item = adapter.data[position]
        voteClickListener?.onVoteItemSelected(item)
    }

    private fun openTopicDetail(
        topic : Topic,
    ) {
        // Navigates by route path and passes the topic id as an int extra named topicId.
        ARouter.getInstance().build("/router/topicDetail").withInt(
            "topicId", topic.id).navigation()
    }

}
