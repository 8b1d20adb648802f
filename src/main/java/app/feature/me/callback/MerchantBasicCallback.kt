/*
 * Handles a Response for merchant data shown in MeFragment. Without a success callback, a
 * successful reply fills the fragment's binding from MerchantBasic, posts the promotion red-dot
 * flag on EventBus and may schedule the guide. With a success callback, the raw data goes to that
 * callback instead. A failure leads to login navigation, a thrown ApiException or the error
 * callback, and completeCallback runs on every path that does not throw.
 */
package app.feature.me.callback

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import app.helper.GameUtils
import app.util.CommonUtils
import app.util2.showToastIfNotEmpty
import app.util2.dpToPx
import com.dramerex.android.EpalApplication
import com.dramerex.android.R
import com.dramerex.android.entity.ApiException
import com.dramerex.android.entity.response.MerchantBasic
import com.dramerex.android.entity.response.Response
import com.dramerex.android.event.OnPromotionStatusEvent
import com.dramerex.android.feature.me.MeFragment
import com.dramerex.android.feature.me.MePresenter
import io.reactivex.functions.Consumer
import java.math.BigDecimal
import org.greenrobot.eventbus.EventBus

class MerchantBasicCallback<T>(
        successCallback: ((T?) -> Unit)?,
        completeCallback: (() -> Unit)?,
        errorCallback: ((String, String) -> Unit)?,
        val presenter: MePresenter
) : Consumer<Any> {

    // The callbacks passed to the constructor are stored here.
    val successCallback: ((T?) -> Unit)? = successCallback
    val completeCallback: (() -> Unit)? = completeCallback
    val errorCallback: ((String, String) -> Unit)? = errorCallback

    @SuppressLint("SetTextI18n")
    override fun accept(result: Any) {
        val response = result as Response<T>
        if (response.isOk) {
            if (successCallback == null) {
                // Null data is replaced by a MerchantBasic built by reflection through its
                // no-argument constructor, so the binding below still gets filled. newInstance
                // throws if that constructor is missing or inaccessible.
                val data = (response.data ?: MerchantBasic::class.java.newInstance()) as MerchantBasic
                // The presenter's view must be a MeFragment, or this cast throws
                // ClassCastException.
                val frag = presenter.view as MeFragment
                val itemViewBinding = frag.binding
                data.businessOverview.apply {
                    itemViewBinding.dayOrderNum.text = "$dayOrderNum"
                    itemViewBinding.percentage.text = percentage

                    // 使用Bitmap的drawable作为图片显示, 适配小尺寸图片
                    val drawable = frag.requireContext().getDrawable(R.mipmap.ic_buff_small)
                    val bd = drawable as BitmapDrawable
                    val mBitmap = bd.bitmap
                    val bitmap = Bitmap.createScaledBitmap(mBitmap, frag.requireContext().dpToPx(12f).toInt(), frag.requireContext().dpToPx(12f).toInt(), false)

                    CommonUtils.applyBitmapRequest(itemViewBinding.dayIncomeView, bitmap, 1).apply {
                        imageAlignment = 0
                        separator = " "

                        // dayIncome is divided by 100 and cut to two decimals rather than rounded.
                        // For example, 12345 shows as 123.45 and 1999 as 19.99.
                        val del = BigDecimal(dayIncome)
                        val del2 = del.divide(BigDecimal(100))
                        val del3 = del2.setScale(2, BigDecimal.ROUND_DOWN)
                        appendText("${del3}")
                    }.build()
                }

                // Posts the marketingCampaignRedDot flag on the default EventBus, before the level
                // and stats fields are written.
                data!!.let {
                    EventBus.getDefault().post(OnPromotionStatusEvent(it!!.marketingCampaignRedDot))
                }

                data.merchantPoints.apply {
                    // Maps the grade code to a display label, for example EPAL2 to ePal 2.
                    // Unmatched codes give an empty label.
                    val level = when (grade) {
                        "EPAL1" -> "ePal 1"
                        "EPAL2" -> "ePal 2"
                        "EPAL3" -> "ePal 3"
                        "ESTAR1" -> "eStar 1"
                        "ESTAR2" -> "eStar 2"
                        else -> ""
                    }
                    itemViewBinding.levelText.text = level
                    itemViewBinding.levelHint.text = frag.getString(R.string.epal_level_hint, privilege)
                }

                data.myGames.apply {
                    GameUtils.formatCompactCount(topics)
                    // Formats score with one decimal in the default locale, so 4.75 shows as 4.8
                    // and the decimal mark may be a comma.
                    itemViewBinding.scoreText.text = String.format("%.1f", score)
                    itemViewBinding.servedText.text = GameUtils.formatCompactCount(served)
                    itemViewBinding.recommendText.text = GameUtils.formatCompactCount(recommend)
                    itemViewBinding.gamesCountText.text = frag.getString(R.string.my_games_count, gamesCount.toString())
                }

                data.myShop.apply {
                    // Runs after the merchantPoints block, so the levelText and levelHint values
                    // set here are the ones left on screen. An unmatched merchantLevel shows
                    // Unknown.
                    itemViewBinding.levelText.text = when (merchantLevel) {
                        "COACH" -> "Coach"
                        "EPAL1" -> "ePal 1"
                        "EPAL2" -> "ePal 2"
                        "EPAL3" -> "ePal 3"
                        "ESTAR1" -> "eStar 1"
                        "ESTAR2" -> "eStar 2"
                        else -> "Unknown"
                    }
                    itemViewBinding.levelHint.text = merchantLevelDesc
                    itemViewBinding.shopScoreText.text = score.toString()
                    itemViewBinding.shopDescText.text = shopDesc
                }

                // The guide is scheduled only while GameUtils reports it unshown. It is posted on
                // guideAnchor with a one-second delay and captures data for that later call.
                if (!GameUtils.isGuideShown(frag.requireContext())) {
                    itemViewBinding.guideAnchor.postDelayed({ frag.startGuide(data) }, 1000L)
                }
                completeCallback?.invoke()
            } else {
                // With a success callback none of the view updates above run. The callback gets
                // response.data as is, possibly null.
                successCallback.invoke(response.data)
                completeCallback?.invoke()
            }
        } else {
            // Error code 10050001 runs completeCallback first, then toasts errorMsg and navigates
            // to the login route.
            if (response.errorCode == "10050001") {
                completeCallback?.invoke()
                EpalApplication.instance?.showToastIfNotEmpty(response.errorMsg)
                CommonUtils.navigateAfterInit(EpalApplication.instance, "/router/login", "path", "/router/login")
            } else if (errorCallback == null) {
                // Without an error callback the failure is thrown as ApiException, and
                // completeCallback is not run.
                throw ApiException(response.errorMsg)
            } else {
                errorCallback.invoke(response.errorCode ?: "", response.errorMsg ?: "")
                completeCallback?.invoke()
            }
        }
    }
}
