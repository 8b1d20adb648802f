/*
 * Handles a points response. On success with no successCallback, it writes points, grade label,
 * privilege count and a hint into the activity's header binding and fills the privilege list; with
 * a successCallback, it only forwards the data. On failure, errorCode 10050001 runs
 * completeCallback, toasts the message and routes to login. Other failures go to errorCallback or
 * are thrown as ApiException. completeCallback runs on every path that does not throw.
 */
package app.merchant.integral.ui

import app.helper.RichTextBuilder
import app.util.CommonUtils
import app.util2.showToastIfNotEmpty
import com.dramerex.android.EpalApplication
import com.dramerex.android.R
import com.dramerex.android.entity.ApiException
import com.dramerex.android.entity.response.MerchantPoint
import com.dramerex.android.entity.response.Response
import com.dramerex.android.feature.merchant.integral.MerchantIntegralActivity
import com.dramerex.android.feature.merchant.integral.MerchantIntegralPresenter
import io.reactivex.functions.Consumer

// 点数区域网络请求 Consumer
class PointsResponseConsumer(
    private val successCallback: ((Any?) -> Unit)? = null,
    private val completeCallback: (() -> Unit)? = null,
    private val errorCallback: ((String, String) -> Unit)? = null,
    private val presenter: MerchantIntegralPresenter
) : Consumer<Any> {

    override fun accept(it: Any) {
        // The cast assumes every emission is a Response; anything else throws ClassCastException.
        val response = it as Response<*>
        if (response.isOk) {
            if (null == successCallback) {
                // 商户积分及特权
                val point = (response.data ?: MerchantPoint::class.java.newInstance()) as MerchantPoint
                // The presenter's view must be MerchantIntegralActivity. If headBinding is null,
                // the header is skipped but the list and completeCallback still run.
                val activity = presenter.view as MerchantIntegralActivity
                activity.headBinding?.run {
                    integralHeadNumber.text = point.points.toString()
                    // Only five grade codes get a label. For example, EPAL2 becomes "ePal 2"; any
                    // other value gives an empty label.
                    headGrade.text = when (point.grade) {
                        "EPAL1" -> {  // ePal1
                            "ePal 1"
                        }
                        "EPAL2" -> {  // ePal2
                            "ePal 2"
                        }
                        "EPAL3" -> {  // ePal3
                            "ePal 3"
                        }
                        "ESTAR1" -> {  // eStar1
                            "eStar 1"
                        }
                        "ESTAR2" -> {  // eStar2
                            "eStar 2"
                        }
                        else -> ""
                    }
                    integralHeadRegularNumber.text = point.privilegeCount.toString()
                    // ESTAR2 gets a fixed hint. Every other grade builds the text from the top,
                    // middle and bottom strings with canAccess between them, so canAccess 3
                    // appears as "3", with color and bold calls chained after it.
                    if (point.grade == "ESTAR2") {
                        integralHeadMessage.text =
                            activity.getString(R.string.all_the_exposure_privileges_hint)
                    } else {
                        val span = RichTextBuilder(integralHeadMessage)
                        span.append(activity.getString(R.string.integral_top_text))
                        span.append(point.canAccess.toString())
                            .setColor(activity.getColor(R.color.color_AF93EF)).setBold(true)
                            .append(activity.getString(R.string.integral_middle_text))
                            .setColor(activity.getColor(R.color.color_AF93EF))
                            .setBold(true)
                            .append(activity.getString(R.string.integral_bottom_text)).build()
                    }
                }
                // 特权列表
                activity.adapter.setList(point.merchantGradeCredits)
                // 完成回调
                completeCallback?.invoke()
            } else {
                // 调用网络成功回调
                successCallback.invoke(response.data)
                // 完成回调
                completeCallback?.invoke()
            }
        } else {
            if (response.errorCode == "10050001") {
                // token 过期 重新登录
                completeCallback?.invoke()
                EpalApplication.instance?.showToastIfNotEmpty(response.errorMsg)
                CommonUtils.navigateAfterInit(EpalApplication.instance, "/router/login", "path", "/router/login")
            } else {
                // 判断是否有失败回调 有 执行 无 则抛出异常
                if (null == errorCallback) throw ApiException(response.errorMsg)
                // A null code or message reaches the callback as an empty string.
                errorCallback.invoke(response.errorCode ?: "", response.errorMsg ?: "")
                // 完成回调
                completeCallback?.invoke()
            }
        }
    }
}
