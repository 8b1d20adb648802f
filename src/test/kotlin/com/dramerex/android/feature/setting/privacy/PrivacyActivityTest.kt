/*
 * Tests two switches on the privacy screen. Incognito is shown for any user. The live-sync switch
 * only appears once the account has applied as a creator. Each tapped switch is saved through the
 * backend and mirrored on the current user.
 */
package com.dramerex.android.feature.setting.privacy

import androidx.core.view.isVisible
import app.account.ApiClient
import app.account.PromotionApi
import app.model.user.AppUtils
import backend.Backend
import backend.OrdersSeed
import com.dramerex.android.TestApp
import com.dramerex.android.entity.dto.ApplyCreatorDTO
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Privacy (/router/privacy): a tapped switch is saved on the stand-in and kept on the user. */
@RunWith(RobolectricTestRunner::class)
class PrivacyActivityTest {
    @Before
    fun start() {
        TestApp.start()
    }

    @Test
    fun incognitoIsSaved() {
        val account = TestApp.signIn()
        val screen = TestApp.open<PrivacyActivity>("/router/privacy").get()
        assertFalse(screen.binding.incognitoSwitch.isChecked)

        screen.binding.incognitoSwitch.isPressed = true
        TestApp.tap(screen.binding.incognitoSwitch)
        // Waits for the current user to reflect the save, then checks the backend profile and a
        // reopened screen.
        TestApp.until(5000, "incognito saved") { AppUtils.currentUser.incognitoAccess }
        assertTrue(Backend.store().userJson(account, account).get("incognitoAccess").asBoolean)
        assertTrue(TestApp.open<PrivacyActivity>("/router/privacy").get().binding.incognitoSwitch.isChecked)
    }

    @Test
    fun creatorsLiveSyncIsSaved() {
        val account = TestApp.signIn()
        // blockingFirst waits for the creator application to finish before the screen opens. The
        // live-sync row is shown only for creators, as the next check expects.
        ApiClient.createService(PromotionApi::class.java).applyCreator(ApplyCreatorDTO("channel-1")).blockingFirst()
        OrdersSeed.actAs(account)
        val screen = TestApp.open<PrivacyActivity>("/router/privacy").get()
        assertTrue(screen.binding.liveSyncLayout.isVisible)

        screen.binding.liveSyncSwitch.isPressed = true
        TestApp.tap(screen.binding.liveSyncSwitch)
        TestApp.until(5000, "live sync saved") { AppUtils.currentUser.liveIsSync }
        // The account's profile is read while holding the store's monitor, like the other direct
        // store reads and writes here.
        assertTrue(synchronized(Backend.store()) { account.profile["liveIsSync"].asBoolean })
    }
}
