/*
 * Displays and replaces the current user's avatar. onCreate ties the presenter to the lifecycle,
 * loads any existing head image, builds the hint text and routes clicks on three views to
 * AvatarClickHandler. As AvatarView it receives showPreview, which draws the given image, reveals
 * the failure label and icon and keeps the uri and path. updateHints runs again whenever
 * vipChanged receives an OnVipStatusChanged event.
 */
package com.dramerex.android.feature.avatar

import android.net.Uri
import android.os.Bundle
import android.view.View
import app.avatar.AvatarClickHandler
import app.avatar.AvatarView
import app.ext.activityViewBinding
import app.ext.loadImageWithTransform
import app.ext.showActivityTitleDefault
import app.helper.RichTextBuilder
import app.model.user.AppUtils
import app.util2.ClickErrorLogger
import app.util2.dpToPxInt
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.alibaba.android.arouter.facade.annotation.Route
import com.bumptech.glide.Glide
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.dramerex.android.R
import com.dramerex.android.app.AbsDaggerCompatActivity
import com.dramerex.android.databinding.ActivityAvatarBinding
import com.dramerex.android.event.OnVipStatusChanged
import com.dramerex.android.feature.subscribe.SubscribeActivity
import com.jakewharton.rxbinding3.view.clicks
import jp.wasabeef.glide.transformations.RoundedCornersTransformation
import org.greenrobot.eventbus.Subscribe
import javax.inject.Inject

@Route(path = "/router/avatar")
class AvatarActivity : AbsDaggerCompatActivity(), AvatarView {

    val binding by activityViewBinding(ActivityAvatarBinding::inflate)
    @Inject
    lateinit var presenter: AvatarPresenter

    /**
     * Hold the image and path last passed to showPreview, and keep these defaults until it first
     * runs.
     */
    var imageUri: Uri? = null
    var imageFilePath: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // addObserver needs a LifecycleObserver, so from here on the presenter receives this
        // activity's lifecycle events.
        lifecycle.addObserver(presenter)
        //显示activity标题
        showActivityTitleDefault(R.string.avatar)

        val user = AppUtils.getCurrentUser()

        // Without a head image the layout's own picture stays. Otherwise the stored image loads
        // with the square placeholder.
        if (user.hasHeadImg()) {
            binding.avatarImg.loadImageWithTransform(
                    user.headImg,
                    4,
                    placeholder = R.mipmap.ic_default_cover_square
            )
        }
        binding.avatarSubmit.text = getString(if (!user.hasHeadImg()) R.string.set_avatar else R.string.change_avatar)
        updateHints()
        // Each view gets its own clicks() stream and its own AvatarClickHandler, built with that
        // view, the binding and this activity. Stream errors go to ClickErrorLogger.
        arrayOf<View>(binding.avatarSubmit, binding.avatarGroup, binding.avatarUploadFailIcon)
                .forEach {
                    it.clicks()
                            .subscribe(AvatarClickHandler(it, binding, this), ClickErrorLogger)
                }
    }

    @Subscribe
    fun vipChanged(changed: OnVipStatusChanged) {
        updateHints()
    }

    /**
     * Each call starts a fresh builder on avatarTv: the size hint, a blank line and the photo
     * rule. After text is set to a single space, an optional subscribe link follows, and create()
     * runs once at the end.
     */
    fun updateHints() {
        val richTextBuilder = RichTextBuilder(binding.avatarTv).apply {
            append(getString(R.string.avatar_excee_hint))
            newLine()
            newLine()
            append(getString(R.string.avatar_can_not_be_meet_photo))
            flush()
            align = 0
            text = " "
        }
        val memberType = AppUtils.getCurrentUser().memberType
        // Members below SVIP get a link to the subscription page
        if (memberType.isNullOrBlank() || memberType != "SVIP") {
            // Example: memberType "VIP" or null adds the link, while "SVIP" skips it.
            richTextBuilder.append(getString(R.string.go_subscribe))
            // The colored link calls onSubscribeClick, and clickable is set only in this branch.
            richTextBuilder.wrapTextView(getColor(R.color.color_AF93EF), false) {
                onSubscribeClick()
            }
            richTextBuilder.clickable = true
        }
        richTextBuilder.create()
    }

    private fun onSubscribeClick() {
        SubscribeActivity.start(this, 13)
    }

    override fun showPreview(uri: Uri, filePath: String) {
        //更换图片
        with(binding.avatarImg) {
            val placeholder = context.getDrawable(R.mipmap.ic_default_cover_square)
            val transformation = MultiTransformation(
                    CenterCrop(),
                    RoundedCornersTransformation(context.dpToPxInt(4).toInt(), 0)
            )
            // The placeholder is loaded with the same center-crop and 4dp corners, so the
            // thumbnail shown while the uri loads already has the final shape.
            val thumbnail = Glide.with(context)
                    .load(placeholder)
                    .apply(RequestOptions.bitmapTransform(transformation))
            val options = RequestOptions()
            options.placeholder(placeholder).error(placeholder)
            options.centerCrop().transform(transformation)

            // DiskCacheStrategy.DATA keeps only the unmodified source data on disk.
            Glide.with(context)
                    .asDrawable()
                    .load(uri)
                    .thumbnail(thumbnail)
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .apply(options)
                    .into(this)
        }
        // Both failure indicators become visible on every call, including the one ErrorConsumer
        // makes after a failed upload.
        binding.avatarUploadFail.visibility = View.VISIBLE
        binding.avatarUploadFailIcon.visibility = View.VISIBLE
        imageUri = uri
        imageFilePath = filePath
    }
}
