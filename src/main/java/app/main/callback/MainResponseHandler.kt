/*
 * Rx Consumer for a Response that branches on its outcome. On success it reads data as a Boolean
 * and, when true, builds and shows a rating dialog on the presenter's MainActivity. On error code
 * 10050001 it toasts errorMsg through the application instance and routes to the login path. On
 * any other error it throws ApiException. Because its callback fields stay null, the dialog branch
 * and the throw are the paths this class takes.
 */
package app.main.callback

import android.view.View
import android.widget.LinearLayout
import app.util2.showToastIfNotEmpty
import app.util.CommonUtils
import app.model.user.AppUtils
import app.ui.dialog.AppDialog
import com.dramerex.android.EpalApplication
import com.dramerex.android.R
import com.dramerex.android.entity.ApiException
import com.dramerex.android.entity.response.Response
import com.dramerex.android.feature.main.MainActivity
import com.dramerex.android.feature.main.MainPresenter
import com.makeramen.roundedimageview.RoundedImageView
import io.reactivex.functions.Consumer

/**
 * http 回调统一处理
 */
class MainResponseHandler<T>(
  onEntity: ((Any?) -> Unit)? = null,
  onDone: (() -> Unit)? = null,
  onFailure: ((String, String) -> Unit)? = null,
  private val presenter: MainPresenter
):Consumer<T>{
    // the callbacks passed to the constructor are not kept; these always stay null
    private val onEntity: ((Any?) -> Unit)? = null
    private val onDone: (() -> Unit)? = null
    private val onFailure: ((String, String) -> Unit)? = null

    override fun accept(t: T) {
        val response = t as Response<*>
        if (response.isOk()) {
            if(onEntity == null) {
                // Null data counts as false, so no dialog is shown; non-null data must be a
                // Boolean or the cast fails.
                val data = (response.data ?: false) as Boolean
                // Requires the presenter's view to be a MainActivity.
                val activity = presenter.view as MainActivity
                if(data) {
                    val dialog = AppDialog(activity, R.layout.dialog_epal_evaluating)
                    dialog.create()
                    dialog.setWidthRatio(0.8)
                    dialog.setCornerRadius(8)
                    dialog.setBackgroundColorRes(R.color.color_FFFFFF_and_302F3D)
                    dialog.setDismissOnClick(R.id.btnCancel)
                    dialog.setOnClickListener({ v: View?, data1: AppDialog ->
                        MainActivity.onCheckinDialogButton(activity, v, data1)
                    }, R.id.btn)
                    // The image width is 80% of the screen width and its height is width / 2.68; a
                    // 1080 px screen gives 864 × 322 px.
                    val maxDialogWidth = AppUtils.getScreenWidth(dialog.context) * 0.8
                    (dialog.findViewById<View>(R.id.topImg) as RoundedImageView).layoutParams = LinearLayout.LayoutParams(
                            maxDialogWidth.toInt(),
                            (maxDialogWidth / 2.68).toInt()
                    )
                    dialog.show()
                }
                onDone?.invoke()
            }else {
                onEntity.invoke(response.data)
                onDone?.invoke()
            }
        } else if (response.errorCode == "10050001") {
            //统一处理
            onDone?.invoke()
            EpalApplication.instance?.showToastIfNotEmpty(response.errorMsg)
            CommonUtils.navigateAfterInit(EpalApplication.instance, "/router/login")
        } else {
            // With onFailure null, the ApiException thrown here leaves accept carrying errorMsg.
            if (onFailure == null) {
                throw ApiException(response.errorMsg)
            }
            onFailure.invoke(response.errorCode ?: "", response.errorMsg ?: "")
            onDone?.invoke()
        }
    }

}
