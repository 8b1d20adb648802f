/*
 * Handles a Response carrying UserPrivilege for the MeFragment view. Without a success callback,
 * it stores memberType on the current user. It then shows either vip with vipLine, sVipLayout or
 * vipLayout, according to that type. With a success callback, the data goes to that callback
 * instead. Failures split into login navigation, a thrown ApiException or the error callback, with
 * completeCallback run on each path that does not throw.
 */
package app.feature.me.callback

import android.annotation.SuppressLint
import android.view.View
import app.model.user.AppUtils
import app.util.CommonUtils
import app.util2.showToastIfNotEmpty
import com.dramerex.android.EpalApplication
import com.dramerex.android.entity.ApiException
import com.dramerex.android.entity.response.Response
import com.dramerex.android.entity.response.UserPrivilege
import com.dramerex.android.feature.me.MeFragment
import com.dramerex.android.feature.me.MePresenter
import io.reactivex.functions.Consumer

class UserPrivilegeCallback<T>(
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
                // Null data is replaced by a UserPrivilege built by reflection through its
                // no-argument constructor.
                val data = (response.data ?: UserPrivilege::class.java.newInstance()) as UserPrivilege
                val frag = presenter.view as MeFragment
                AppUtils.getCurrentUser().memberType = data.memberType
                // All four membership views are hidden first. Each branch below then sets all four
                // again, so their final state depends only on memberType.
                frag.binding.vip.visibility = View.GONE
                frag.binding.vipLine.visibility = View.GONE
                frag.binding.sVipLayout.visibility = View.GONE
                frag.binding.vipLayout.visibility = View.GONE

                // The comparison is exact and case-sensitive. VIP shows sVipLayout with desc in
                // vipDesc, and SVIP shows vip and vipLine. Any other value, including null or
                // lowercase vip, shows vipLayout with desc in vipLayoutDesc.
                if (data.memberType == "VIP") {
                    frag.binding.vip.visibility = View.GONE
                    frag.binding.vipLine.visibility = View.GONE
                    frag.binding.sVipLayout.visibility = View.VISIBLE
                    frag.binding.vipLayout.visibility = View.GONE
                    frag.binding.vipDesc.text = data.desc
                } else if (data.memberType == "SVIP") {
                    frag.binding.vip.visibility = View.VISIBLE
                    frag.binding.vipLine.visibility = View.VISIBLE
                    frag.binding.sVipLayout.visibility = View.GONE
                    frag.binding.vipLayout.visibility = View.GONE
                } else {
                    frag.binding.vip.visibility = View.GONE
                    frag.binding.vipLine.visibility = View.GONE
                    frag.binding.sVipLayout.visibility = View.GONE
                    frag.binding.vipLayout.visibility = View.VISIBLE
                    frag.binding.vipLayoutDesc.text = data.desc
                }
                completeCallback?.invoke()
            } else {
                // The success callback receives response.data unchanged, and the membership views
                // and current user are left as they were.
                successCallback.invoke(response.data)
                completeCallback?.invoke()
            }
        } else {
            // For error code 10050001, completeCallback runs before the toast and the navigation
            // to the login route.
            if (response.errorCode == "10050001") {
                completeCallback?.invoke()
                EpalApplication.instance?.showToastIfNotEmpty(response.errorMsg)
                CommonUtils.navigateAfterInit(EpalApplication.instance, "/router/login", "path", "/router/login")
            } else if (errorCallback == null) {
                throw ApiException(response.errorMsg)
            } else {
                errorCallback.invoke(response.errorCode ?: "", response.errorMsg ?: "")
                completeCallback?.invoke()
            }
        }
    }
}
