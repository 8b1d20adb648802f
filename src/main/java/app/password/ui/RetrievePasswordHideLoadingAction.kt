/*
 * Callable action that calls dismiss2 on the held RetrievePasswordActivity.
 */
package app.password.ui

import com.dramerex.android.feature.password.RetrievePasswordActivity

class RetrievePasswordHideLoadingAction(
        val activity: RetrievePasswordActivity
) : () -> Unit {

    override fun invoke() = activity.dismiss2()

}
