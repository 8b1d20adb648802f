/*
 * Handles the app-update check result from an RxJava stream. The untyped value is cast to
 * Response. On success with no onSuccess callback, the payload is read as an AppUpdateDTO, and
 * when a new version is flagged an update dialog is shown on the presenter's MainActivity. Error
 * code 10050001 toasts the message and routes to the login path. Any other error goes to onError,
 * or is thrown as ApiException when onError is null. onComplete runs after every branch except the
 * throwing one.
 */
package app.main.callback

import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import app.util.CommonUtils
import app.util2.showToastIfNotEmpty
import com.dramerex.android.EpalApplication
import com.dramerex.android.R
import com.dramerex.android.entity.ApiException
import com.dramerex.android.entity.response.AppUpdateDTO
import com.dramerex.android.entity.response.Response
import com.dramerex.android.feature.main.MainActivity
import com.dramerex.android.feature.main.MainPresenter
import io.reactivex.functions.Consumer

internal class AppUpdateConsumer<T>(
    onSuccess: ((data: T?) -> Unit)? = null,
    onComplete: (() -> Unit)? = null,
    onError: ((errorCode: String, errorMsg: String) -> Unit)? = null,
    val presenter:MainPresenter
) : Consumer<Any?> {
    // The callbacks passed in are kept here; any of them may be null.
    val onSuccess: ((data: T?) -> Unit)? = onSuccess
    val onComplete: (() -> Unit)? = onComplete
    val onError: ((errorCode: String, errorMsg: String) -> Unit)? = onError

    override fun accept(t: Any?) {
        // The cast is unchecked, so a value that is not a Response fails here with
        // ClassCastException.
        val response = t as Response<T>
        if (response.isOk()) {
            if (onSuccess == null) {
                // A null payload is replaced by a reflectively created AppUpdateDTO, which needs a
                // no-argument constructor. Because hasNewVersion is compared with true, a null
                // flag counts as no update.
                val dto = (response.data ?: AppUpdateDTO::class.java.newInstance()) as AppUpdateDTO
                if (dto.hasNewVersion == true) {
                    // Requires presenter.view to be a MainActivity, which also serves as the
                    // dialog's context.
                    val activity = presenter.view as MainActivity
                    activity.apply {
                        AlertDialog.Builder(this, R.style.Epal_Dialog)
                            .apply {
                                setMessage(dto.description)
                                setTitle(dto.title)
                                // isForceUpdate == true makes the dialog non-cancelable and leaves
                                // out the cancel button; null or false keeps both.
                                setCancelable(dto.isForceUpdate != true)
                                if (dto.isForceUpdate != true) {
                                    setNegativeButton(
                                        getString(R.string.cancel), null
                                    )
                                }
                            }
                            .setPositiveButton(getString(R.string.update)) { dialogInterface, i ->
                                MainActivity.onPermissionDialogConfirm(
                                    activity,
                                    dialogInterface,
                                    i
                                )
                            }
                            .show().apply {
                                // After show(), the positive button's click listener is replaced,
                                // so taps reach onUpdateDialogClick rather than the listener
                                // passed to setPositiveButton.
                                getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener {
                                    MainActivity.onUpdateDialogClick(activity, dto, this, it)
                                }
                            }
                    }

                }
                onComplete?.invoke()
            } else {
                onSuccess.invoke(response.data)
                onComplete?.invoke()
            }
        } else if (response.errorCode == "10050001") {
            onComplete?.invoke()
            EpalApplication.instance?.apply { showToastIfNotEmpty(response.errorMsg) }
            CommonUtils.navigateAfterInit(EpalApplication.instance,"/router/login","path","/router/login");
        } else if (onError == null) throw ApiException(response.errorMsg)
        else {
            onError.invoke(response.errorCode ?: "", response.errorMsg ?: "")
            onComplete?.invoke()
        }
    }
}
