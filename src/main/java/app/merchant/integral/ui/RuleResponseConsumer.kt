/*
 * Handles a rule-list response. On success with no successCallback, it builds a centered
 * BindingDialog from MerchantRuleDialogInflater, fills a MerchantRuleAdapter with the rules and
 * shows it; with a successCallback, it only forwards the data. Failures split as in the points
 * consumer: code 10050001 runs completeCallback, toasts and routes to login, and others go to
 * errorCallback or throw ApiException.
 */
package app.merchant.integral.ui

import app.ui.dialog.BindingDialog
import app.util.CommonUtils
import app.util2.showToastIfNotEmpty
import com.dramerex.android.EpalApplication
import com.dramerex.android.R
import com.dramerex.android.entity.ApiException
import com.dramerex.android.entity.response.MerchantRule
import com.dramerex.android.entity.response.Response
import com.dramerex.android.feature.merchant.integral.MerchantIntegralActivity
import com.dramerex.android.feature.merchant.integral.MerchantIntegralPresenter
import com.dramerex.android.feature.merchant.integral.MerchantRuleAdapter
import io.reactivex.functions.Consumer

// 规则说明区域网络请求 Consumer
class RuleResponseConsumer(
    private val successCallback: ((Any?) -> Unit)? = null,
    private val completeCallback: (() -> Unit)? = null,
    private val errorCallback: ((String, String) -> Unit)? = null,
    private val presenter: MerchantIntegralPresenter
) : Consumer<Any> {

    override fun accept(it: Any) {
        val response = it as Response<*>
        if (response.isOk) {
            if (null == successCallback) {
                // 规则列表
                @Suppress("UNCHECKED_CAST")
                val list = (response.data ?: emptyList<MerchantRule>()) as List<MerchantRule>
                val activity = presenter.view as MerchantIntegralActivity
                // create() runs first inside apply, before the layout setters, and the dialog is
                // shown only after its adapter is attached.
                val dialog = BindingDialog(activity, MerchantRuleDialogInflater).apply {
                    create()
                    showAtCenter()
                    setBackgroundColor(R.color.color_FFFFFF_and_302F3D)
                    setCornerRadius(8)
                    setWidthRatio(0.8)
                    setDismissOnClick(R.id.merchantRuleClose)
                }
                dialog.binding.apply {
                    val adapter = MerchantRuleAdapter()
                    adapter.setList(list)
                    merchantRuleRecyclerView.adapter = adapter
                    // The height adjustment is posted to the root view, so it runs later on the
                    // main thread rather than during this setup.
                    root.post { MerchantIntegralActivity.adjustRuleDialogHeight(this, dialog) }
                }
                dialog.show()
                // 完成回调
                completeCallback?.invoke()
            } else {
                // 调用网络成功回调
                successCallback.invoke(response.data)
                // 完成回调
                completeCallback?.invoke()
            }
        } else {
            // Token 过期 重新登录
            if (response.errorCode == "10050001") {
                // token 过期 重新登录
                completeCallback?.invoke()
                EpalApplication.instance?.showToastIfNotEmpty(response.errorMsg)
                CommonUtils.navigateAfterInit(EpalApplication.instance, "/router/login", "path", "/router/login")
            } else {
                // 判断是否有失败回调 有 执行 无 则抛出异常
                if (null == errorCallback) throw ApiException(response.errorMsg)
                errorCallback.invoke(response.errorCode ?: "", response.errorMsg ?: "")
                // 完成回调
                completeCallback?.invoke()
            }
        }
    }
}
