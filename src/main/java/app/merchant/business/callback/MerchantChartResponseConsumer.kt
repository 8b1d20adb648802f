/*
 * Handles a chart response for the merchant business screen and draws two seven-point charts on
 * the activity. accept casts the value to Response. When there is no onSuccess, it pads or trims
 * the order and buff series to seven entries, builds each chart through the activity, draws it and
 * attaches a callback, and then runs onComplete. A supplied onSuccess receives the data instead.
 * Errors take the same login-code, onError or ApiException route as
 * BusinessOverviewResponseConsumer.
 */
package app.merchant.business.callback

import app.order.tip.NumberFormatter
import app.util.CommonUtils
import app.util2.showToastIfNotEmpty
import com.dramerex.android.EpalApplication
import com.dramerex.android.entity.ApiException
import com.dramerex.android.entity.response.MerchantChart
import com.dramerex.android.entity.response.Response
import com.dramerex.android.feature.merchant.business.MerchantBusinessActivity
import com.dramerex.android.feature.merchant.business.MerchantBusinessPresenter
import io.reactivex.functions.Consumer
import timber.log.Timber

class MerchantChartResponseConsumer<T>(
    onSuccess: ((T) -> Unit)?,
    onComplete: (() -> Unit)?,
    onError: ((String, Any?) -> Unit)?,
    val presenter: MerchantBusinessPresenter
) : Consumer<Any> {
    // The passed callbacks are kept alongside the presenter.
    val onSuccess: ((T) -> Unit)? = onSuccess
    val onComplete: (() -> Unit)? = onComplete
    /**
     * All three handlers are kept, so a caller can either supply onSuccess or leave it null to get
     * the built-in chart drawing.
     */
    val onError: ((String, Any?) -> Unit)? = onError

    /**
     * These are listed because the reflective newInstance fallback can throw them.
     */
    @Throws(IllegalAccessException::class, InstantiationException::class)
    override fun accept(it: Any) {
        it as Response<*>
        if (it.isOk) {
            if (onSuccess == null) {
                // A null payload falls back to a default-constructed MerchantChart, and both
                // statistics are then read from it.
                val bindingData = (it.data ?: MerchantChart::class.java.newInstance()) as MerchantChart
                val activity = presenter.view as MerchantBusinessActivity
                val orderStatistic = bindingData.orderStatistic
                // This is measured before padding, so a one-point series stays flagged as single
                // after the blanks are added.
                val isSingleOrderPoint = orderStatistic.dataList.size == 1
                val orderData: Array<Any>
                // With seven or more points only the first seven counts are used, as raw numbers,
                // and isNull is not checked.
                if (orderStatistic.dataList.size >= 7) {
                    orderData = arrayOf<Any>(
                        orderStatistic.dataList[0].count,
                        orderStatistic.dataList[1].count,
                        orderStatistic.dataList[2].count,
                        orderStatistic.dataList[3].count,
                        orderStatistic.dataList[4].count,
                        orderStatistic.dataList[5].count,
                        orderStatistic.dataList[6].count
                    )
                } else {
                    // Fill up to seven points with empty entries
                    repeat(7 - orderStatistic.dataList.size) {
                        (orderStatistic.dataList as MutableList).add(MerchantChart.ChartModel(0L, true))
                    }
                    // Padded entries carry isNull true and become empty strings. With three points
                    // the array is c0, c1, c2 and four blanks, and an empty list gives seven
                    // blanks.
                    orderData = arrayOf<Any>(
                        if (orderStatistic.dataList[0].isNull) "" else orderStatistic.dataList[0].count,
                        if (orderStatistic.dataList[1].isNull) "" else orderStatistic.dataList[1].count,
                        if (orderStatistic.dataList[2].isNull) "" else orderStatistic.dataList[2].count,
                        if (orderStatistic.dataList[3].isNull) "" else orderStatistic.dataList[3].count,
                        if (orderStatistic.dataList[4].isNull) "" else orderStatistic.dataList[4].count,
                        if (orderStatistic.dataList[5].isNull) "" else orderStatistic.dataList[5].count,
                        if (orderStatistic.dataList[6].isNull) "" else orderStatistic.dataList[6].count
                    )
                }
                orderStatistic.minCount
                orderStatistic.maxCount

                // buildChart gets true for the order chart and false for the buff chart; the same
                // model is drawn and then handed to CountChartCallback along with the activity.
                activity.buildChart(orderData, isSingleOrderPoint, true).let { chartModel ->
                    activity.binding.orderChart.aa_drawChartWithChartModel(chartModel)
                    activity.binding.orderChart.setCallBack(CountChartCallback(chartModel, activity))
                }

                val buffStatistic = bindingData.buffStatistic
                run {
                    // Buff values are in cents, so each point is turned into a string by a new
                    // NumberFormatter rather than the activity's.
                    val bigDecimalHelper = NumberFormatter()
                    val isSingleBuffPoint = buffStatistic.dataList.size == 1
                    val buffData: Array<Any>
                    // This follows the same rule as the order series: seven or more points keep
                    // the first seven, and fewer are padded with blanks.
                    if (buffStatistic.dataList.size >= 7) {
                        buffData = arrayOf<Any>(
                            bigDecimalHelper.centsToString(buffStatistic.dataList[0].count),
                            bigDecimalHelper.centsToString(buffStatistic.dataList[1].count),
                            bigDecimalHelper.centsToString(buffStatistic.dataList[2].count),
                            bigDecimalHelper.centsToString(buffStatistic.dataList[3].count),
                            bigDecimalHelper.centsToString(buffStatistic.dataList[4].count),
                            bigDecimalHelper.centsToString(buffStatistic.dataList[5].count),
                            bigDecimalHelper.centsToString(buffStatistic.dataList[6].count)
                        )
                    } else {
                        // Fill up to seven points with empty entries
                        repeat(7 - buffStatistic.dataList.size) {
                            (buffStatistic.dataList as MutableList).add(MerchantChart.ChartModel(0L, true))
                        }
                        // Debug log of the third formatted point; the padding guarantees that
                        // index 2 exists here.
                        Timber.d(bigDecimalHelper.centsToString(buffStatistic.dataList[2].count).toString())
                        buffData = arrayOf<Any>(
                            if (buffStatistic.dataList[0].isNull) "" else bigDecimalHelper.centsToString(buffStatistic.dataList[0].count),
                            if (buffStatistic.dataList[1].isNull) "" else bigDecimalHelper.centsToString(buffStatistic.dataList[1].count),
                            if (buffStatistic.dataList[2].isNull) "" else bigDecimalHelper.centsToString(buffStatistic.dataList[2].count),
                            if (buffStatistic.dataList[3].isNull) "" else bigDecimalHelper.centsToString(buffStatistic.dataList[3].count),
                            if (buffStatistic.dataList[4].isNull) "" else bigDecimalHelper.centsToString(buffStatistic.dataList[4].count),
                            if (buffStatistic.dataList[5].isNull) "" else bigDecimalHelper.centsToString(buffStatistic.dataList[5].count),
                            if (buffStatistic.dataList[6].isNull) "" else bigDecimalHelper.centsToString(buffStatistic.dataList[6].count)
                        )
                    }
                    buffStatistic.minCount
                    buffStatistic.maxCount

                    // The buff chart gets an AmountChartCallback holding its model and the
                    // activity.
                    activity.buildChart(buffData, isSingleBuffPoint, false).let { chartModel ->
                        activity.binding.buffChart.aa_drawChartWithChartModel(chartModel)
                        activity.binding.buffChart.setCallBack(AmountChartCallback(chartModel, activity))
                    }
                }
                // onComplete runs after both charts are drawn.
                onComplete?.invoke()
            } else {
                // A supplied onSuccess gets the data cast unchecked to T, and no chart is drawn.
                onSuccess.invoke(it.data as T)
                onComplete?.invoke()
            }
        } else {
            // This error code sends the user back to the login page
            if (it.errorCode == "10050001") {
                // On the login code onComplete runs first, then errorMsg goes to
                // showToastIfNotEmpty and the login route opens; a null application instance skips
                // the toast.
                onComplete?.invoke()
                EpalApplication.instance?.showToastIfNotEmpty(it.errorMsg)
                CommonUtils.testAppUrlAfterInit(
                    EpalApplication.instance,
                    "/router/login"
                )
            } else {
                // With no onError the error is thrown as ApiException and onComplete is skipped;
                // otherwise a null code or message is passed on as an empty string.
                if (onError == null)
                    throw ApiException(it.errorMsg)
                onError.invoke(it.errorCode ?: "", it.errorMsg ?: "")
                onComplete?.invoke()
            }

        }
    }
}
