/*
 * Consumes the update-flags response from PersonalInfoPresenter.fetchUserInfo. A successful reply
 * goes to the next callback if one is given. Otherwise its sex and birthDay flags set the arrow
 * visibility and clickability of the gender and birthday rows on PersonalInfoActivity. Error
 * handling matches LocationConsumer: the token-expired code leads to login, and other codes go to
 * the callback or are thrown.
 */
package com.dramerex.android.feature.personal

import android.view.View.GONE
import android.view.View.VISIBLE
import app.util.CommonUtils
import app.util2.showToastIfNotEmpty
import com.dramerex.android.EpalApplication
import com.dramerex.android.entity.ApiException
import com.dramerex.android.entity.response.Response
import com.dramerex.android.entity.response.UpdateInfo
import io.reactivex.functions.Consumer

class UpdateInfoConsumer<T>(
    nextAction: ((T?) -> Unit)? = null,
    completeAction: (() -> Unit)? = null,
    errorCodeInvokeAction: ((String, String) -> Unit)? = null,
    private val presenter: PersonalInfoPresenter
) : Consumer<Response<T>> {
    private val nextAction = nextAction
    private val completeAction = completeAction
    private val errorCodeInvokeAction = errorCodeInvokeAction

    @Throws(Exception::class)
    override fun accept(it: Response<T>) {
        if (it.isOk) {
            // With a callback present, it gets the possibly null data and the method returns
            // before the row update.
            nextAction?.let { action ->
                action(it.data)
                completeAction?.invoke()
                return
            }

            if (nextAction == null) {
                // A null payload is replaced by a reflectively created UpdateInfo, so that
                // object's default flags decide the rows.
                val userInfo = it.data ?: (UpdateInfo::class.java.newInstance() as T)
                val birthday = (userInfo as UpdateInfo).birthDay
                val sex = userInfo.sex
                val activity = presenter.view as PersonalInfoActivity
                // A true flag shows the arrow and makes the row clickable. A false flag hides the
                // arrow and ignores taps.
                activity.binding.genderArrow.visibility = if (sex) VISIBLE else GONE
                activity.binding.birthdayArrow.visibility = if (!birthday) GONE else VISIBLE
                activity.binding.genderLayout.isClickable = sex
                activity.binding.birthdayLayout.isClickable = birthday

                completeAction?.invoke()
            }
        } else {

            // token expired: show the message and go back to login
            if ("10050001" == it.errorCode) {
                completeAction?.invoke()
                EpalApplication.instance?.let { app -> showToastIfNotEmpty(app, it.errorMsg) }
                CommonUtils.navigateAfterInit(EpalApplication.instance, "/router/login")
            } else {
                // With no callback, the ApiException reaches ErrorConsumer through RxJava, and
                // completeAction is skipped.
                errorCodeInvokeAction?.invoke(it.errorCode?:"", it.errorMsg?:"") ?: throw ApiException(it.errorMsg)
                completeAction?.invoke()
            }
        }
    }
}
