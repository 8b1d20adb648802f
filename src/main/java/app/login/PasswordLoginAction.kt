/*
 * Function object that, given a verification code, shows loading and logs in by password with the
 * DTO's login key and password; null fields become empty strings.
 */
package app.login

import com.dramerex.android.entity.dto.LoginDTO
import com.dramerex.android.feature.login.LoginActivity

class PasswordLoginAction(
    private val activity: LoginActivity,
    private val dto: LoginDTO
) : (String) -> Unit {
    override fun invoke(code: String) {
        activity.showLoading()
        activity.presenter.loginByPassword(dto.loginKey ?: "", dto.password ?: "", code)
    }
}
