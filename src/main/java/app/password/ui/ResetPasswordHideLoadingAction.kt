/*
 * Callable action that calls dismiss2 on the held ResetPasswordActivity.
 */
package app.password.ui

import com.dramerex.android.feature.password.ResetPasswordActivity

class ResetPasswordHideLoadingAction(
        val activity: ResetPasswordActivity
) : () -> Unit {

    override fun invoke() = activity.dismiss2()

}
