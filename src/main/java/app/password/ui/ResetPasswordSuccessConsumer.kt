/*
 * Consumer that calls submitNewPassword on the activity for every item it receives, whatever the
 * item's value.
 */
package app.password.ui

import android.view.View
import com.dramerex.android.feature.password.ResetPasswordActivity
import io.reactivex.functions.Consumer

class ResetPasswordSuccessConsumer<T>(
        val view: View,
        val activity: ResetPasswordActivity
): Consumer<T> {

    override fun accept(it: T) {
        activity.submitNewPassword()
    }

}
