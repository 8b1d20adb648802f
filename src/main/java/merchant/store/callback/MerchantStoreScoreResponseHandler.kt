/*
 * Applies a merchant score response to the MerchantStoreActivity behind the presenter. Without a
 * successHandler, the total score sets the hint, the tips text, the score label and the progress
 * bar. Each typed entry of data.list then fills its sale panel and is stored as firstScoreItem,
 * secondScoreItem or thirdScoreItem for MerchantStoreClickHandler. onComplete follows these
 * updates. For errorCode 10050001 it shows a toast and opens the login route; other error codes go
 * to onError or ApiException.
 */
package merchant.store.callback

import app.util.CommonUtils
import app.util2.showToastIfNotEmpty
import com.dramerex.android.EpalApplication
import com.dramerex.android.R
import com.dramerex.android.entity.ApiException
import com.dramerex.android.entity.response.MerchantScore
import com.dramerex.android.entity.response.Response
import com.dramerex.android.feature.merchant.store.MerchantStoreActivity
import com.dramerex.android.feature.merchant.store.MerchantStorePresenter
import io.reactivex.functions.Consumer

class MerchantStoreScoreResponseHandler<T>(
    private val successHandler: ((Any?) -> Unit)? = null,
    private val onComplete: (() -> Unit)?,
    private val onError: ((String, String) -> Unit)?,
    private val presenter: MerchantStorePresenter
) : Consumer<T> {

    override fun accept(response: T) {
        // Each item must be a Response; its data is read as MerchantScore.
        val res = response as Response<MerchantScore>
        if (res.isOk()) {
            if (successHandler == null) {
                // A null payload is replaced by a MerchantScore built through its no-argument
                // constructor, so the code below still has an object to read.
                val data = res.data ?: MerchantScore::class.java.newInstance()
                val activity = presenter.view as MerchantStoreActivity
                // Inside with(activity), getString and getColor resolve on the activity.
                with(activity) {
                    val binding = activity.binding
                    val score = data.score
                    binding.apply {
                        // Below 100, merchant_store_text_2 is formatted with 100 minus the score,
                        // e.g. 85 gives 15; at 100 or more, merchant_store_text_3 is shown.
                        if (score < 100) {
                            merchantStoreHint.text = getString(R.string.merchant_store_text_2, 100 - score)
                        } else {
                            merchantStoreHint.setText(R.string.merchant_store_text_3)
                        }
                        // A score of 60 shows merchant_tips_enter_up and 59 shows
                        // merchant_tips_enter_title. This is the same view the click handler opens
                        // the tips page from.
                        if (score >= 60) {
                            merchantStoreTips.text = getString(R.string.merchant_tips_enter_up)
                        } else {
                            merchantStoreTips.text = getString(R.string.merchant_tips_enter_title)
                        }
                        merchantStoreScore.text = score.toString()
                        // The gradient colors are set before animateProgress receives the score.
                        merchantStoreProgressBar.setProgressBarColorStart(getColor(R.color.color_DB42E6_all))
                        merchantStoreProgressBar.setProgressBarColorEnd(getColor(R.color.color_7041E6))
                        merchantStoreProgressBar.animateProgress(score, 500)
                    }
                    val list = data.list
                    // A null list leaves every panel and the three stored items unchanged. Unknown
                    // types are skipped, and a repeated type overwrites the earlier one.
                    list?.forEach {
                        when (it.type) {
                            "PRE_SALE" -> {
                                // Stored for MerchantStoreClickHandler, which sends PRE_SALE with
                                // this score and total to the detail screen.
                                this.firstScoreItem = it
                                val score1 = it.score
                                val total = it.total
                                showScoreSummary(score1, total, binding.merchantStorePreSalePoint, binding.merchantStorePreSaleTotal)
                                // Only the BASIC_SETTING and PUBLICITY_EXPOSURE sub-scores are
                                // shown here; other types match no branch.
                                it.list?.forEach { summary ->
                                    when (summary.type) {
                                        "BASIC_SETTING" -> {
                                            formatPointText(
                                                summary.score,
                                                summary.total,
                                                binding.merchantStorePreSaleBasicPoint
                                            )
                                        }
                                        "PUBLICITY_EXPOSURE" -> {
                                            formatPointText(
                                                summary.score,
                                                summary.total,
                                                binding.merchantStorePreSalePublicPoint
                                            )
                                        }
                                    }
                                }
                            }
                            "IN_SALE" -> {
                                // The click handler reads this for the on-sale panel.
                                this.secondScoreItem = it
                                val score1 = it.score
                                val total = it.total
                                showScoreSummary(score1, total, binding.merchantStoreOnSalePoint, binding.merchantStoreOnSaleTotal)
                                // This panel has one sub-score view, filled only from
                                // RESPOND_IN_TIME.
                                it.list?.forEach { summary ->
                                    if (summary.type == "RESPOND_IN_TIME") {
                                        formatPointText(summary.score, summary.total, binding.merchantStoreOnSaleTimePoint)
                                    }
                                }
                            }
                            "AFTER_SALE" -> {
                                // The click handler reads this for the after-sale panel.
                                this.thirdScoreItem = it
                                val score1 = it.score
                                val total = it.total
                                showScoreSummary(score1, total, binding.merchantStoreAfterSalePoint, binding.merchantStoreAfterSaleTotal)
                                // SERVICE_RATING and CLIENT_RELATIONS each fill their own point
                                // view; any other type falls to else and is ignored.
                                it.list?.forEach { summary ->
                                    when (summary.type) {
                                        "SERVICE_RATING" -> {
                                            formatPointText(
                                                summary.score,
                                                summary.total,
                                                binding.merchantStoreAfterSaleRatingPoint
                                            )
                                        }
                                        "CLIENT_RELATIONS" -> {
                                            formatPointText(
                                                summary.score,
                                                summary.total,
                                                binding.merchantStoreAfterSaleClientPoint
                                            )
                                        }
                                        else -> Unit
                                    }
                                }
                            }
                        }
                    }
                    // This runs only after all the views and stored items above are updated.
                    onComplete?.invoke()
                }
            } else {
                // The handler receives res.data as it is, possibly null, and none of the views
                // above change.
                successHandler.invoke(res.data)
                onComplete?.invoke()
            }
        } else {
            if (res.errorCode == "10050001") {
                // onComplete runs before the toast and the navigation to /router/login.
                onComplete?.invoke()
                EpalApplication.instance?.showToastIfNotEmpty(res.errorMsg)
                CommonUtils.navigateAfterInit(
                    EpalApplication.instance,
                    "/router/login",
                    "path",
                    "/router/login"
                )
            } else {
                // With no onError, this throws ApiException and the next
                // onComplete is skipped.
                onError?.invoke(res.errorCode ?: "", res.errorMsg ?: "")
                    ?: throw ApiException(res.errorMsg)
                onComplete?.invoke()
            }
        }
    }
}
