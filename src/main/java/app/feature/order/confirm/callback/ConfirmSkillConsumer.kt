/*
 * Turns a Response into one of three outcomes. On success it calls a caller-supplied handler, or
 * by default loads the Skill into the confirm screen. For the session-expired code it shows a
 * toast and opens the login route. For any other error it calls a caller-supplied handler or
 * throws ApiException. onComplete runs in every branch except the throw.
 */
package app.feature.order.confirm.callback

import app.util.CommonUtils
import app.util2.showToastIfNotEmpty
import com.dramerex.android.EpalApplication
import com.dramerex.android.entity.ApiException
import com.dramerex.android.entity.response.Response
import com.dramerex.android.entity.response.Skill
import com.dramerex.android.feature.order.confirm.ConfirmOrderActivity
import com.dramerex.android.feature.order.confirm.ConfirmOrderPresenter
import io.reactivex.functions.Consumer

class ConfirmSkillConsumer(
        private val onSuccess: ((Any?) -> Unit)? = null,
        private val onComplete: (() -> Unit)?,
        private val onErrorCode: ((String, String) -> Unit)? = null,
        private val presenter: ConfirmOrderPresenter
) : Consumer<Any> {

    override fun accept(it: Any) {
        it as Response<*>
        when {
            it.isOk -> {
                val action = onSuccess
                if (action == null) {
                    // With null data, a Skill is built by reflection through its no-argument
                    // constructor, so Skill must have one.
                    val skill: Skill = (it.data ?: Skill::class.java.newInstance()) as Skill
                    val activity = presenter.view as ConfirmOrderActivity
                    activity.skill = skill
                    // A non-zero service id already on the screen is kept, and only a zero id
                    // takes the skill's serviceId.
                    if (activity.serviceId == 0) {
                        activity.serviceId = skill.serviceId
                    }
                    activity.updateView()
                    onComplete?.invoke();
                } else {
                    action.invoke(it.data)
                    onComplete?.invoke()
                }
            }
            // Session expired: show the message and go to the login screen
            it.errorCode == "10050001" -> {
                onComplete?.invoke()
                EpalApplication.instance?.let { app -> showToastIfNotEmpty(app, it.errorMsg) }
                CommonUtils.navigateAfterInit(EpalApplication.instance, "/router/login", "path", "/router/login")
            }
            else -> {
                val errorAct = onErrorCode
                if (errorAct == null) {
                    // As the onNext of an RxJava subscribe, this exception is routed to the paired
                    // error consumer, and onComplete is not run here.
                    throw ApiException(it.errorMsg)
                } else {
                    // A null code or message reaches the handler as an empty string.
                    errorAct.invoke(it.errorCode.orEmpty(), it.errorMsg.orEmpty())
                    onComplete?.invoke()
                }
            }

        }
    }
}
