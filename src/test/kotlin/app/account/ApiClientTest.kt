/*
 * Each test starts the app with TestApp.start and signs an account in. It then sends a real
 * request and waits with TestApp.until for the asynchronous answer to land in a local variable.
 * One test reads the user through LoginActivity's presenter. Another sends a wrong password and
 * checks the error code and message. The last drops the account's tokens and expects the login
 * screen to open.
 */
package app.account

import app.ext.responseAsync
import com.dramerex.android.TestApp
import com.dramerex.android.entity.dto.LoginDTO
import com.dramerex.android.entity.response.User
import com.dramerex.android.feature.login.LoginActivity
import backend.Backend
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The data foundation: the component injects presenters, ApiClient's services reach the stand-in and answer entities or errors. */
@RunWith(RobolectricTestRunner::class)
class ApiClientTest {
    @Before
    fun start() {
        TestApp.start()
    }

    @Test
    fun injectedPresenterLoadsTheSignedInUser() {
        val account = TestApp.signIn()
        val login = TestApp.open<LoginActivity>("/router/login").get()
        var user: User? = null
        // The callback only stores the user, since the answer arrives after this call returns.
        login.presenter.requestUser({ user = it })
        TestApp.until(what = "the user") { user != null }
        assertEquals(account.id, user!!.userId)
        assertEquals(account.nickname(), user!!.nickname)
    }

    @Test
    fun anErrorEnvelopeReachesTheCallerWithTheServersMessage() {
        TestApp.signIn("a@b.c", "right-one")
        var failure: Pair<String, String>? = null
        ApiClient.createService(UserApi::class.java)
            .loginByPassword(LoginDTO().apply { loginKey = "a@b.c"; password = "wrong-one" })
            .responseAsync(next = { error("a wrong password logged in") }, error = { code, msg -> failure = code to msg })
        TestApp.until(what = "the error") { failure != null }
        // Only the code is compared exactly; the message just has to be non-empty.
        assertEquals(backend.ApiError.WRONG_PASSWORD, failure!!.first)
        assertNotNull(failure!!.second.takeIf { it.isNotEmpty() })
    }

    @Test
    fun aLapsedSignInOpensLogin() {
        val account = TestApp.signIn()
        // Drops the account's tokens under the store's lock, so the next signed-in request is
        // refused.
        synchronized(Backend.store()) { Backend.store().dropTokens(account, null) }
        ApiClient.createService(UserApi::class.java).getBaseInfo().responseAsync(next = { error("answered without a sign-in") })
        // Passes once the next started activity is LoginActivity. An answer instead makes next
        // throw.
        TestApp.until(what = "the login route") { TestApp.nextStarted()?.component?.className == LoginActivity::class.java.name }
    }
}
