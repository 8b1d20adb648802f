/*
 * Turns one Response from a reactive stream into work for the store detail screen. On success it
 * either hands the data to onSuccess or, without that callback, builds list rows. activity.type
 * (PRE_SALE, IN_SALE or AFTER_SALE) decides which group types are kept, each kept group goes to
 * CommonUtils.collectScoreList with a type 1 title wrapper, and each score item returned becomes a
 * type 2 SaleBean row. All rows from one response reach the activity's adapter in a single addData
 * call. Error code 10050001 shows a toast and navigates to the login route; other failures go to
 * onError or are thrown as ApiException.
 */
package app.merchant.store.sale

import app.util.CommonUtils
import app.util2.showToastIfNotEmpty
import com.dramerex.android.EpalApplication
import com.dramerex.android.R
import com.dramerex.android.entity.ApiException
import com.dramerex.android.entity.response.Response
import com.dramerex.android.entity.response.SaleBean
import com.dramerex.android.entity.response.SaleBeanWrapper
import com.dramerex.android.entity.response.SaleTitleBean
import com.dramerex.android.entity.response.ScoreItem
import com.dramerex.android.feature.merchant.store.detail.MerchantStoreDetailActivity
import com.dramerex.android.feature.merchant.store.detail.MerchantStoreDetailPresenter
import io.reactivex.functions.Consumer

/**
 * onSuccess replaces the built-in row building, and onError replaces throwing on failures.
 * onFinish is called on the success path and the login path, and on other errors only when onError
 * is set.
 */
class SaleResponseConsumer<T>(
    onSuccess: ((data: Any?) -> Unit)? = null,
    private val onFinish: (() -> Unit)? = null,
    onError: ((errorCode: String, errorMsg: String) -> Unit)? = null,
    private val presenter: MerchantStoreDetailPresenter
) : Consumer<Any> {
    // The success and error callbacks given to the constructor are kept; either may be unset.
    private val onSuccess: ((data: Any?) -> Unit)? = onSuccess
    private val onError: ((errorCode: String, errorMsg: String) -> Unit)? = onError

    /**
     * The argument must be a Response; any other value makes the cast throw ClassCastException.
     */
    override fun accept(ret: Any) {
        (ret as Response<*>).also {
            // Branches are tried in order, so a response whose isOk is true counts as success
            // whatever its errorCode holds.
            when {
                it.isOk -> {
                    // Without an onSuccess callback this branch builds the rows; otherwise the
                    // else branch hands the data to the callback.
                    if (onSuccess == null) {
                        // Null data becomes an empty list, which still reaches addData with no
                        // rows. The cast to List<ScoreItem> is unchecked, so element types are
                        // only checked when items are read.
                        val list = (ret.data ?: emptyList<ScoreItem>()) as List<ScoreItem>
                        // Row building requires the presenter's view to be a
                        // MerchantStoreDetailActivity, whose type and adapter drive the rest; any
                        // other view makes this cast throw.
                        val activity = presenter.view as MerchantStoreDetailActivity
                        // An activity.type other than these three adds nothing and skips addData,
                        // though onFinish still runs below.
                        when (activity.type) {
                            "PRE_SALE" -> {
                                // PRE_SALE keeps BASIC_SETTING and PUBLICITY_EXPOSURE groups in
                                // server order; any other group type, for example SERVICE_RATING,
                                // contributes nothing in this stage.
                                ArrayList<SaleBeanWrapper>().apply {
                                    list.forEach {
                                        when (it.type) {
                                            "BASIC_SETTING" -> {
                                                // collectScoreList receives the type 1 wrapper, a
                                                // title bean built from the group's score and total,
                                                // this list and the group itself. What it returns is
                                                // iterated as score items, and a null result adds no
                                                // type 2 rows for the group.
                                                SaleBeanWrapper(1).also { beanWrapper ->
                                                    (CommonUtils.collectScoreList(beanWrapper, SaleTitleBean(
                                                        activity.getString(R.string.basic_settings),
                                                        it.score,
                                                        it.total
                                                    ), this, beanWrapper, it) as Iterable<ScoreItem>?)
                                                        ?.forEach { scoreItem ->
                                                            add(SaleBeanWrapper(2).apply {
                                                                // isCompleted holds only when score equals total, so
                                                                // 5 of 5 is completed and 3 of 5 is not. The score,
                                                                // total, type and bizParam are carried over for
                                                                // SaleItemProvider to display.
                                                                saleBean = SaleBean(
                                                                    isCompleted = scoreItem.score == scoreItem.total,
                                                                    currPoint = scoreItem.score,
                                                                    totalPoint = scoreItem.total,
                                                                    itemType = scoreItem.type,
                                                                    bizParam = scoreItem.bizParam
                                                                )
                                                            })
                                                        }
                                                }
                                            }

                                            "PUBLICITY_EXPOSURE" -> {
                                                // Same construction as BASIC_SETTING, titled with
                                                // publicity_exposure.
                                                SaleBeanWrapper(1).also { beanWrapper ->
                                                    (CommonUtils.collectScoreList(beanWrapper, SaleTitleBean(
                                                        activity.getString(R.string.publicity_exposure),
                                                        it.score,
                                                        it.total
                                                    ), this, beanWrapper, it) as Iterable<ScoreItem>?)
                                                        ?.forEach { scoreItem ->
                                                            add(SaleBeanWrapper(2).apply {
                                                                saleBean = SaleBean(
                                                                    isCompleted = scoreItem.score == scoreItem.total,
                                                                    currPoint = scoreItem.score,
                                                                    totalPoint = scoreItem.total,
                                                                    itemType = scoreItem.type,
                                                                    bizParam = scoreItem.bizParam
                                                                )
                                                            })
                                                        }
                                                }
                                            }
                                        }
                                    }
                                    // Rows for the whole response are handed over in one addData
                                    // call after every group is processed.
                                    activity.adapter.addData(this)
                                }
                            }

                            "IN_SALE" -> {
                                // Only RESPOND_IN_TIME groups are kept in this stage; the row
                                // construction matches PRE_SALE.
                                ArrayList<SaleBeanWrapper>().apply {
                                    list.forEach {
                                        when (it.type) {
                                            "RESPOND_IN_TIME" -> {
                                                SaleBeanWrapper(1).also { beanWrapper ->
                                                    (CommonUtils.collectScoreList(beanWrapper, SaleTitleBean(
                                                        activity.getString(R.string.respond_in_time),
                                                        it.score,
                                                        it.total
                                                    ), this, beanWrapper, it) as Iterable<ScoreItem>?)
                                                        ?.forEach { scoreItem ->
                                                            add(SaleBeanWrapper(2).apply {
                                                                saleBean = SaleBean(
                                                                    isCompleted = scoreItem.score == scoreItem.total,
                                                                    currPoint = scoreItem.score,
                                                                    totalPoint = scoreItem.total,
                                                                    itemType = scoreItem.type,
                                                                    bizParam = scoreItem.bizParam
                                                                )
                                                            })
                                                        }
                                                }
                                            }
                                        }
                                    }
                                    // As in PRE_SALE, a single addData call follows the loop.
                                    activity.adapter.addData(this)
                                }
                            }

                            "AFTER_SALE" -> {
                                // AFTER_SALE keeps SERVICE_RATING and CLIENT_RELATIONS groups, in
                                // the order the server lists them.
                                ArrayList<SaleBeanWrapper>().apply {
                                    list.forEach {
                                        when (it.type) {
                                            "SERVICE_RATING" -> {
                                                SaleBeanWrapper(1).also { beanWrapper ->
                                                    (CommonUtils.collectScoreList(beanWrapper, SaleTitleBean(
                                                        activity.getString(R.string.service_rating),
                                                        it.score,
                                                        it.total
                                                    ), this, beanWrapper, it) as Iterable<ScoreItem>?)
                                                        ?.forEach { scoreItem ->
                                                            add(SaleBeanWrapper(2).apply {
                                                                saleBean = SaleBean(
                                                                    isCompleted = scoreItem.score == scoreItem.total,
                                                                    currPoint = scoreItem.score,
                                                                    totalPoint = scoreItem.total,
                                                                    itemType = scoreItem.type,
                                                                    bizParam = scoreItem.bizParam
                                                                )
                                                            })
                                                        }
                                                }
                                            }

                                            "CLIENT_RELATIONS" -> {
                                                // Same construction as SERVICE_RATING, titled with
                                                // client_relations.
                                                SaleBeanWrapper(1).also { beanWrapper ->
                                                    (CommonUtils.collectScoreList(beanWrapper, SaleTitleBean(
                                                        activity.getString(R.string.client_relations),
                                                        it.score,
                                                        it.total
                                                    ), this, beanWrapper, it) as Iterable<ScoreItem>?)
                                                        ?.forEach { scoreItem ->
                                                            add(SaleBeanWrapper(2).apply {
                                                                saleBean = SaleBean(
                                                                    isCompleted = scoreItem.score == scoreItem.total,
                                                                    currPoint = scoreItem.score,
                                                                    totalPoint = scoreItem.total,
                                                                    itemType = scoreItem.type,
                                                                    bizParam = scoreItem.bizParam
                                                                )
                                                            })
                                                        }
                                                }
                                            }
                                        }
                                    }
                                    // As in the other stages, a single addData call follows the
                                    // loop.
                                    activity.adapter.addData(this)
                                }
                            }
                        }
                        // onFinish runs after the rows have been handed to the adapter.
                        onFinish?.invoke()
                    } else {
                        // ret.data is passed unchanged and may be null; no rows are built on this
                        // path.
                        onSuccess.invoke(ret.data)
                        onFinish?.invoke()
                    }
                }

                // This branch is reached only when isOk is false. onFinish runs first, then the
                // server message goes to showToastIfNotEmpty and CommonUtils.navigateAfterInit is
                // called with the login route.
                it.errorCode == "10050001" -> {
                    onFinish?.invoke()
                    // EpalApplication.instance may be null, in which case the ?. call skips the
                    // toast.
                    EpalApplication.instance?.showToastIfNotEmpty(it.errorMsg)
                    CommonUtils.navigateAfterInit(
                        EpalApplication.instance,
                        "/router/login",
                        "path",
                        "/router/login"
                    )
                }

                else -> {
                    // A null code or message becomes an empty string for onError, while the thrown
                    // ApiException receives the raw errorMsg.
                    val errorCode: String = it.errorCode.orEmpty()
                    val errorMsg: String = it.errorMsg.orEmpty()
                    // Without onError this throws ApiException with the server message.
                    // onFinish on the next line runs only when onError is set.
                    onError?.invoke(errorCode, errorMsg) ?: throw ApiException(it.errorMsg)
                    onFinish?.invoke()
                }
            }
        }
    }
}
