package com.dramerex.android.feature.personal

import com.dramerex.android.TestApp
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Personal info on the stand-in: the nickname set on its own screen is saved and shown. */
@RunWith(RobolectricTestRunner::class)
class PersonalInfoActivityTest {
    @Before
    fun startBackend() {
        TestApp.start()
    }

    @Test
    fun nicknameSetOnItsScreenIsSavedAndShown() {
        val account = TestApp.signIn()
        val info = TestApp.open<PersonalInfoActivity>("/router/personalInfo").get()
        info.binding.nickNameLayout.performClick()
        val nick = TestApp.launch<NickNameSetActivity>(TestApp.nextStarted()!!).get()
        nick.findViewById<android.widget.EditText>(com.dramerex.android.R.id.editNickName).setText("  Annie ")
        nick.findViewById<android.view.View>(com.dramerex.android.R.id.editNickNameSave).performClick()
        TestApp.until(what = "nickname saved") { account.nickname() == "Annie" }
        TestApp.until(what = "nickname shown") { info.binding.tvNickname.text.toString() == "Annie" }
        assertEquals("Annie", app.model.user.AppUtils.currentUser.nickname)
    }
}
