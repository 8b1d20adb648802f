/*
 * Binds live-stream rows for a paged list. Each row shows a cover sized from the screen width, the
 * viewer count, an avatar, a title, a nickname and a pulsing live dot. LoadMoreModule supplies the
 * adapter's paging, and the ids registered in init make those four child views report child
 * clicks. The dot's animator is kept in the view's tag so that a recycled row can stop the old
 * one.
 */
package com.dramerex.android.feature.live.livelist

import android.animation.ObjectAnimator
import app.ext.loadDefaultAvatar
import app.ext.loadImageWithTint
import app.ext.stripImageSizeSuffix
import app.model.user.AppUtils
import app.util2.dpToPxInt
import com.chad.library.adapter.base.module.LoadMoreModule
import com.dramerex.android.R
import com.dramerex.android.app.BaseBindingQuickAdapter
import com.dramerex.android.databinding.ItemLiveBinding
import com.dramerex.android.entity.response.Live

class LiveListAdapter : BaseBindingQuickAdapter<Live, ItemLiveBinding>(ItemLiveBinding::inflate), LoadMoreModule {
    init {
        addChildClickViewIds(
            R.id.iv_live_bg,
            R.id.iv_live_head,
            R.id.tv_live_title,
            R.id.tv_live_name
        )
    }

    override fun convert(holder: BaseBindingHolder, item: Live) {
        val binding = holder.binding
        // The thumbnail URL passes through stripImageSizeSuffix before loading, and a null URL
        // stays null.
        val imgUrl = item.thumbnailUrl?.stripImageSizeSuffix()

        // Cover height keeps a 343:193 ratio of the screen width minus 32dp
        binding.ivLiveBg.layoutParams.let {
            // Example: on a 1080px-wide screen at density 3, 32dp is 96px, so the height is
            // (1080-96)*193/343 = 553 after integer division.
            it.height = (AppUtils.getRealScreenWidth() - binding.ivLiveBg.context.dpToPxInt(32).toInt()) * 193 / 343
            binding.ivLiveBg.layoutParams = it
        }
        binding.ivLiveBg.loadImageWithTint(imgUrl)
        binding.tvLiveViewers.text = context.getString(R.string.d_viewer, item.viewerCount)
        binding.ivLiveHead.loadDefaultAvatar(item.headImg)
        binding.tvLiveTitle.text = item.title
        binding.tvLiveName.text = item.nickname

        // Fades the live dot out and back in once per second until the row is bound again.
        (binding.livePoint.tag as? ObjectAnimator)?.cancel()
        val animator = ObjectAnimator.ofFloat(binding.livePoint, "alpha", 1f, 0f, 1f)
        // RESTART with values 1, 0, 1 makes each cycle end where the next begins, so the pulse has
        // no jump.
        animator.repeatCount = ObjectAnimator.INFINITE
        animator.repeatMode = ObjectAnimator.RESTART
        animator.duration = 1000L
        animator.start()
        binding.livePoint.tag = animator
    }
}
