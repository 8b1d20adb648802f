/*
 * Handles a response for the merchant business screen and binds the overview figures onto the
 * activity's views. accept casts the value to Response. On success it fills three income rows with
 * an icon and formatted cents, then the order counts, the percentages and a status block coloured
 * by its code, and then runs onComplete. One error code sends the app to the login route, and
 * other errors go to onError or are thrown as ApiException. The success path needs the presenter's
 * view to be a MerchantBusinessActivity.
 */
package app.merchant.business.callback

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import app.helper.RichTextBuilder
import app.util.CommonUtils
import app.util2.dpToPx
import app.util2.showToastIfNotEmpty
import com.dramerex.android.EpalApplication
import com.dramerex.android.R
import com.dramerex.android.entity.ApiException
import com.dramerex.android.entity.response.BusinessOverview
import com.dramerex.android.entity.response.Response
import com.dramerex.android.feature.merchant.business.MerchantBusinessActivity
import com.dramerex.android.feature.merchant.business.MerchantBusinessPresenter
import io.reactivex.functions.Consumer

class BusinessOverviewResponseConsumer<T>(
    onSuccess: ((T) -> Unit)?,
    val onComplete: (() -> Unit)?,
    onError: ((String, Any?) -> Unit)?,
    val presenter: MerchantBusinessPresenter
) : Consumer<Any> {
    // Only the completion callback and the presenter are kept.
    val onSuccess: ((T) -> Unit)? = null
    /**
     * Both handlers are fixed to null, so accept always renders the overview itself, and for
     * errors other than the login code it always throws ApiException.
     */
    val onError: ((String, Any?) -> Unit)? = null

    /**
     * These are listed because the reflective newInstance fallback can throw them.
     */
    @Throws(IllegalAccessException::class, InstantiationException::class)
    @Suppress("Unchecked_Cast")
    override fun accept(it: Any) {
        // The cast is done in place so isOk, data and the error fields can be read; a value that
        // is not a Response throws ClassCastException.
        it as Response<*>
        if (it.isOk) {
            onSuccess.let { it1 ->
                if (it1 == null) {
                    // A null payload falls back to a default-constructed BusinessOverview, so
                    // every view below is still set.
                    val bindingData = (it.data ?: BusinessOverview::class.java.newInstance()) as BusinessOverview
                    val activity = presenter.view as MerchantBusinessActivity
                    val drawable = activity.getDrawable(R.mipmap.ic_buff_small) as BitmapDrawable
                    // One 12dp-square copy of the icon, scaled without filtering, is shared by all
                    // three income rows.
                    val bitmap = Bitmap.createScaledBitmap(
                        drawable.bitmap,
                        dpToPx(activity, 12f).toInt(),
                        dpToPx(activity, 12f).toInt(), false
                    )
                    val binding = activity.binding
                    // Each income row is the icon, a space, and then the amount in cents formatted
                    // by the activity's numberFormatter.
                    RichTextBuilder(binding.businessTodayIncome).applyBitmapRequest(bitmap, 1).apply {
                        append(" ")
                        append(activity.numberFormatter.centsToString(bindingData.dayIncome))
                        create()
                    }

                    RichTextBuilder(binding.businessWeekIncome).applyBitmapRequest(bitmap, 1).apply {
                        append(" ")
                        append(activity.numberFormatter.centsToString(bindingData.weekIncome))
                        create()
                    }

                    RichTextBuilder(binding.businessTotalIncome).applyBitmapRequest(bitmap, 1).apply {
                        append(" ")
                        append(activity.numberFormatter.centsToString(bindingData.totalIncome))
                        create()
                    }

                    binding.businessTodayOrder.text = bindingData.dayOrder.toString()
                    binding.businessWeekOrder.text = bindingData.weekOrder.toString()
                    binding.businessTotalOrder.text = bindingData.totalOrder.toString()

                    // Percentages are shown exactly as the strings arrive, with no formatting.
                    binding.businessTodayPercent.text = bindingData.dayPercentage
                    binding.businessWeekPercent.text = bindingData.weekPercentage
                    binding.businessTotalPercent.text = bindingData.totalPercentage

                    // The circumstance text is always set. The code only selects the title colour
                    // and the explanation, and a code outside the four listed leaves both
                    // unchanged.
                    bindingData.businessCircumstanceCode.let { code ->
                        val businessText = bindingData.businessCircumstance
                        val statusBinding = activity.binding
                        statusBinding.businessTitle.text = businessText
                        when (code) {
                            "GOOD" -> {
                                statusBinding.businessTitle.setTextColor(activity.getColor(R.color.color_1FB9A9_all))
                                statusBinding.businessText.text = activity.getString(R.string.business_good_text)
                            }
                            "GREAT" -> {
                                statusBinding.businessTitle.setTextColor(activity.getColor(R.color.color_AF93EF))
                                statusBinding.businessText.text = activity.getString(R.string.business_great_text)
                            }
                            "UNDERWHELMING" -> {
                                statusBinding.businessTitle.setTextColor(activity.getColor(R.color.color_F0352A_all))
                                statusBinding.businessText.text = activity.getString(R.string.business_underwhelming_text)
                            }
                            "NORMAL" -> {
                                statusBinding.businessTitle.setTextColor(activity.getColor(R.color.color_FB8F02_all))
                                statusBinding.businessText.text = activity.getString(R.string.business_normal_text)
                            }
                        }
                    }

                    // onComplete runs only after every view is bound.
                    onComplete?.invoke()
                } else {
                    it1.invoke(it.data as T)
                    onComplete?.invoke()
                }
            }
        } else {
            // This error code sends the user back to the login page
            if (it.errorCode == "10050001") {
                // On the login code onComplete runs first, then errorMsg goes to
                // showToastIfNotEmpty and the login route is opened; when the application instance
                // is null the toast is skipped.
                onComplete?.invoke()
                EpalApplication.instance?.showToastIfNotEmpty(it.errorMsg)
                CommonUtils.testAppUrlAfterInit(
                    EpalApplication.instance,
                    "/router/login"
                )
            } else {
                // With no onError the error is thrown and onComplete is skipped; otherwise a null
                // code or message is passed on as an empty string.
                if (onError == null)
                    throw ApiException(it.errorMsg)
                onError.invoke(it.errorCode ?: "", it.errorMsg ?: "")
                onComplete?.invoke()
            }

        }
    }
}
