package app.password.ui

import android.view.View
import com.dramerex.android.feature.password.ResetPasswordActivity
import h.a.c0.d

class ResetPasswordSuccessConsumer<T>(
        val view: View,
        val activity: ResetPasswordActivity
): d<T> {

    /**
     * Ignores the emitted value and view; only submits the reset.
     */
    override fun accept(it: T) {
        ResetPasswordActivity.submitResetPassword(activity)
    }

}
