/*
 * Builds the share dialog for a finished order's promotion. populate() sets up the dialog's look
 * and fills the seller, product and price views from the promo. It also wires the submit button so
 * that each click builds a share message with a promo link, posts an OnShareBtnClickEvent on the
 * default EventBus and passes the text to the shareText extension. Promo prices are divided by 100
 * before they are shown.
 */
package app.order.callback

import android.content.Context
import android.graphics.Paint
import android.view.Gravity
import androidx.core.view.isVisible
import app.ext.loadImageCenter
import app.model.user.AppUtils
import app.ui.dialog.BindingDialog
import app.util2.ClickErrorLogger
import app.util2.shareText
import com.dramerex.android.R
import com.dramerex.android.databinding.DialogOrderShareBinding
import com.dramerex.android.entity.response.OrderFinishPromo
import com.dramerex.android.event.OnShareBtnClickEvent
import com.jakewharton.rxbinding3.view.clicks
import org.greenrobot.eventbus.EventBus
import java.math.BigDecimal

class OrderShareDialog(context: Context, var promo: OrderFinishPromo, var orderId: Int) : BindingDialog<DialogOrderShareBinding>(context, DialogOrderShareBinding::inflate) {

    fun populate() {
        with(create()) {
            setGravity(Gravity.CENTER)
            setWidthRatio(0.8)
            setBackgroundColor(R.color.color_FFFFFF_and_302F3D)
            setCornerRadius(8)
            setDismissOnClick(R.id.ivClose)
            // Only the submit button is subscribed, and errors from the click stream go to
            // ClickErrorLogger.
            arrayOf(binding.btnSubmit).forEach { view ->
                view?.clicks()?.subscribe({
                    val url = String.format("%sprofile/%d?gameId=%d&code=%s", "https://www.promo-share.example/", orderId, promo.productId, promo.shareCode)
                    // The discount is 100 minus discountAmount times 100, cut to a whole number: a
                    // discountAmount of 0.75 gives 75.0, so the label is 25 and the text is "25%
                    // OFF".
                    val off = String.format("%d%% OFF", (100.0 - promo.discountAmount * 100).toInt())
                    // A sellerSex of 1 picks the first wording, and any other value picks the
                    // second; both end with the same link.
                    val msg = if (promo.sellerSex == 1) {
                        String.format("%s shared you a promotion link to play %s [%s] with this nice and sweet PlayMate. Enjoy %s, valid for 7 days, don’t miss out. This promotion can only be used once per user. %s",
                            AppUtils.currentUser.nickname, promo.productTypeName, promo.serviceName, off, url)
                    } else {
                        String.format("%s shared you a promotion link to play %s [%s] with this highly skilled PlayMate. Enjoy %s, valid for 7 days, don’t miss out. This promotion can only be used once per user. %s",
                            AppUtils.currentUser.nickname, promo.productTypeName, promo.serviceName, off, url)
                    }
                    EventBus.getDefault().post(OnShareBtnClickEvent())
                    view.context.shareText(msg)
                }, ClickErrorLogger)
            }
            binding.ivHeadImg.loadImageCenter(promo.sellerHeadImage)
            binding.tvNickname.text = promo.sellerName
            binding.tvGameName.text = promo.productTypeName
            // Prices are stored in cents
            binding.tvPrice.text = BigDecimal(promo.discountPrice).divide(BigDecimal(100)).setScale(2).toString()
            binding.tvPriceUnit.text = String.format("/%s", promo.priceUnit)
            binding.tvOriginPrice.apply {
                isVisible = true
                // Assigning paintFlags replaces every flag with strike-through alone, which clears
                // anti-aliasing, so the next line turns it back on.
                paintFlags = Paint.STRIKE_THRU_TEXT_FLAG
                paint.isAntiAlias = true
                text = BigDecimal(promo.price).divide(BigDecimal(100)).setScale(2).toString()
            }
            binding.tvDiscountOff.isVisible = true
            // This uses the same discount formula as the share text, but passes only the number,
            // for example "25", to the msg_game_off string.
            binding.tvDiscountOff.text = context.getString(R.string.msg_game_off, (100.0 - promo.discountAmount * 100).toInt().toString())
        }
    }
}
