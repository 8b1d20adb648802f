/*
 * A clickable text span that opens a one-button dialog with the delayed-response-penalty title and
 * the free-order penalty tip. It is drawn without an underline.
 */
package app.promotion.discount.edit

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import app.ext.showSingleButtonDialogDefault
import com.dramerex.android.R
import com.dramerex.android.feature.promotion.discount.edit.PromotionsEditActivity

class PromotionsEditSpan(val activity: PromotionsEditActivity) : ClickableSpan() {
    override fun onClick(widget: View) {
        activity.showSingleButtonDialogDefault(
            activity.getString(R.string.delayed_response_penalty),
            activity.getString(
                R.string.free_order_punish_tips_1)
        )
    }

    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        // super still applies the link color; only the underline is turned off.
        ds.isUnderlineText = false
    }
}
