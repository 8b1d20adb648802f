/*
 * Binds one chat message of view type 7 into a row that shows the sender's name and then an
 * animated Lottie emoji. The name is built with RichTextBuilder. VIP and SVIP senders get a
 * gradient-filled name with their own click span and a 16dp badge. Every other sender gets a
 * flat-colored clickable name. Tapping any of these names posts an OnRewardUserOnClick event that
 * carries the sender as a Member. The emoji animation is fetched from the URL in the message
 * content and is handed to Glide only if the row still shows that message.
 */
package app.chat.seat

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.LinearGradient
import android.graphics.Shader
import android.graphics.drawable.BitmapDrawable
import android.widget.ImageView
import app.helper.RichTextBuilder
import com.airbnb.lottie.LottieCompositionFactory
import com.airbnb.lottie.LottieDrawable
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.dramerex.android.R
import com.dramerex.android.app.BaseBindingItemProvider
import com.dramerex.android.databinding.ItemMessageEmojiBinding
import com.dramerex.android.entity.model.Member
import com.dramerex.android.entity.model.Message
import com.dramerex.android.event.OnRewardUserOnClick
import app.util2.dpToPx
import org.greenrobot.eventbus.EventBus

class MessageEmojiProvider :
    BaseBindingItemProvider<Message, ItemMessageEmojiBinding>(ItemMessageEmojiBinding::inflate) {

    init {
        // Registers the name view so the adapter's child click listener fires for taps on it.
        addChildClickViewIds(R.id.item_emoji_user_name)
    }

    /**
     * The multi-type adapter sends rows whose type is 7 to this provider.
     */
    override val itemViewType: Int
        get() = 7

    override fun convert(helper: BaseBindingHolder, item: Message) {
        val message = item
        val itemBinding = helper.binding
        val builder = RichTextBuilder(itemBinding.itemEmojiUserName)

        when (message.memberType) {
            "VIP" -> {
                // The gradient runs horizontally from x 0 to the text size times the name length,
                // which estimates the name's width. For a 39px text size and a 5-character name it
                // ends at 195px, and CLAMP repeats the last color past that point.
                builder.append("${message.sendName} ")
                    .setShader(
                        LinearGradient(
                            0f,
                            0f,
                            itemBinding.itemEmojiUserName.paint.textSize * message.sendName.length,
                            0f,
                            context.resources.getIntArray(R.array.vip_text_color),
                            null,
                            Shader.TileMode.CLAMP
                        )
                    )
                    .setSpan(VipNameClickSpan(message, this@MessageEmojiProvider))
                    .setBold()
                    .setTextSize(13)
                    .setUnderline()
            }
            "SVIP" -> {
                builder.append("${message.sendName} ")
                    .setShader(
                        LinearGradient(
                            0f,
                            0f, itemBinding.itemEmojiUserName.paint.textSize * message.sendName.length, 0f,
                            context.resources.getIntArray(R.array.sVip_text_color),
                            null,
                            Shader.TileMode.CLAMP
                        )
                    ).setSpan(SvipNameClickSpan(message, this@MessageEmojiProvider))
                    .setBold()
                    .setTextSize(13)
                    .setUnderline()
            }
            else -> {
                // Any other member type, including unknown values, gets a plain clickable name in
                // a fixed color, and the badge pass below adds nothing for it.
                builder.append("${message.sendName} ")
                    .setClickSpan(context.getColor(R.color.color_587ED7_all), false) {
                        // Builds the same Member from the sender fields as the VIP and SVIP span
                        // classes do, so every name style posts an identical event.
                        val member = Member(
                            message.sendId,
                            message.sendName,
                            message.sendAvatar
                        )
                        val reward = OnRewardUserOnClick()
                        reward.member = member
                        EventBus.getDefault().post(reward)
                    }
                    .setBold()
                    .setTextSize(13)
                    .setUnderline()
            }
        }
        // A second pass over the member type appends the badge only after the name text is in
        // place, so the badge always follows the name.
        when (message.memberType) {
            "VIP" -> {
                // The mipmap must be a BitmapDrawable or this cast throws. It is rescaled to a
                // 16dp square without filtering.
                builder.appendImage(
                    Bitmap.createScaledBitmap(
                        (context.getDrawable(R.mipmap.vip_flag_tag) as BitmapDrawable).bitmap,
                        context.dpToPx(16f)
                            .toInt(), context.dpToPx(
                            16f
                        ).toInt(),
                        false
                    ), 2
                )
                    .addSpace()
                    .setImageAlign(0)
                    .setImageSuffix(" ")
            }
            "SVIP" -> {
                builder.appendImage(
                    Bitmap.createScaledBitmap(
                        (context.getDrawable(R.mipmap.svip_flag_tag) as BitmapDrawable).bitmap,
                        context.dpToPx(16f)
                            .toInt(), context.dpToPx(
                            16f
                        ).toInt(),
                        false
                    ), 2
                )
                    .addSpace()
                    .setImageAlign(0)
                    .setImageSuffix(" ")
            }
        }
        builder.build()

        val lottieDrawable = LottieDrawable()
        val emojiView = helper.getView<ImageView>(R.id.item_message_emoji)
        // Stores the requested URL on the view itself. Rows are reused, so by the time the
        // download finishes the view may be bound to another message.
        emojiView.setTag(R.id.item_message_emoji, message.content)
        // The listener runs once the composition has loaded from the content URL. A fresh
        // LottieDrawable is created for each bind and filled with that composition.
        LottieCompositionFactory.fromUrl(context, message.content)
            .addListener { composition ->
                lottieDrawable.setComposition(composition)
                // Glide rejects a destroyed Activity, and a tag mismatch means the view now shows
                // another message, so in either case the loaded animation is dropped.
                if (context is Activity && !(context as Activity).isDestroyed &&
                    emojiView.getTag(R.id.item_message_emoji) == message.content
                ) {
                    Glide.with(context as Activity)
                        .load(lottieDrawable)
                        .diskCacheStrategy(DiskCacheStrategy.DATA)
                        .into(emojiView)
                }
            }
    }
}
