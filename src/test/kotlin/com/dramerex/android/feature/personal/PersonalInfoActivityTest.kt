/*
 * Checks the personal info screen's rows. Each row hands off to a separate screen or picker and
 * saves to the signed-in account's profile. Tests open the screen by route and often wait for the
 * nickname to show as the sign that the user has loaded. They then tap a row and poll the backend
 * account until the change is stored.
 */
package com.dramerex.android.feature.personal

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import backend.Json
import com.dramerex.android.R
import com.dramerex.android.TestApp
import com.dramerex.android.feature.avatar.AvatarActivity
import com.dramerex.android.feature.personal.gmt.GmtActivity
import com.dramerex.android.feature.personal.gmt.GmtAdapter
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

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
        TestApp.tap(info.binding.nickNameLayout)
        val nick = TestApp.launch<NickNameSetActivity>(TestApp.nextStarted()!!).get()
        // Spaces around the name are trimmed before saving, so "  Annie " is stored and shown as
        // "Annie".
        nick.findViewById<android.widget.EditText>(com.dramerex.android.R.id.editNickName).setText("  Annie ")
        TestApp.tap(nick.findViewById(com.dramerex.android.R.id.editNickNameSave))
        TestApp.until(what = "nickname saved") { account.nickname() == "Annie" }
        TestApp.until(what = "nickname shown") { info.binding.tvNickname.text.toString() == "Annie" }
        // The app's current user must hold the new name too, not only the backend account.
        assertEquals("Annie", app.model.user.AppUtils.currentUser.nickname)
    }

    @Test
    fun theAvatarOpensTheAvatarScreen() {
        TestApp.signIn()
        val info = TestApp.open<PersonalInfoActivity>("/router/personalInfo").get()
        TestApp.until(what = "user shown") { info.binding.tvNickname.text.isNotEmpty() }
        TestApp.tap(info.binding.ivAvatar)
        assertEquals(AvatarActivity::class.java.name, TestApp.started("the avatar screen").component!!.className)
    }

    @Test
    fun timeZonePickedFromTheListIsSaved() {
        val account = TestApp.signIn()
        val info = TestApp.open<PersonalInfoActivity>("/router/personalInfo").get()
        TestApp.tap(info.binding.timeZoneLayout)
        val zones = TestApp.launch<GmtActivity>(TestApp.nextStarted()!!).get()
        val list = zones.findViewById<RecyclerView>(com.dramerex.android.R.id.recyclerView)
        // Waits for more than two rows so that index 2 exists.
        TestApp.until(what = "time zones listed") { (list.adapter?.itemCount ?: 0) > 2 }
        val picked = (list.adapter as GmtAdapter).data[2]
        TestApp.tap(TestApp.shownRow(list, 2))
        // The picked zone's id must be saved to the profile, and the list screen must then close.
        TestApp.until(what = "time zone saved") { Json.integer(account.profile, "gmtId") == picked.id }
        assertEquals(true, zones.isFinishing)
    }

    @Test
    fun aFirstBirthdayPickedIsSaved() {
        val account = TestApp.signIn()
        val info = TestApp.open<PersonalInfoActivity>("/router/personalInfo").get()
        TestApp.until(what = "user shown") { info.binding.tvNickname.text.isNotEmpty() }
        TestApp.tap(info.binding.birthdayLayout)
        // the date picker's OK (today), then the dialog's confirm
        val ok = info.getString(android.R.string.ok)
        // Searches the view tree depth first for the first TextView whose text is the localized
        // OK, and returns null if there is none.
        fun find(v: View): View? = if (v is TextView && v.text == ok) v
            else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        // The picker's button is searched for under the activity's content view, and the !! fails
        // the test if no OK button is found.
        TestApp.tap(find(info.findViewById(android.R.id.content))!!)
        TestApp.tap(ShadowDialog.getLatestDialog().findViewById(R.id.confirmBtn))
        // Today's date is formatted as yyyy-MM-dd in a US locale, the form the profile's
        // birthDayStr is compared in.
        val today = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date())
        TestApp.until(what = "birthday saved") { Json.str(account.profile, "birthDayStr") == today }
    }

    @Test
    fun locationTappedShowsTheCountryOfTheDevicesPlace() {
        val account = TestApp.signIn()
        val app = org.robolectric.RuntimeEnvironment.getApplication()
        // The permission and a last known network fix are set up before the screen opens.
        org.robolectric.Shadows.shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_COARSE_LOCATION)
        // The test expects this position, 48.85 by 2.35, to be shown as France.
        val fix = android.location.Location(android.location.LocationManager.NETWORK_PROVIDER).apply { latitude = 48.85; longitude = 2.35 }
        org.robolectric.Shadows.shadowOf(app.getSystemService(android.location.LocationManager::class.java))
            .setLastKnownLocation(android.location.LocationManager.NETWORK_PROVIDER, fix)
        val info = TestApp.open<PersonalInfoActivity>("/router/personalInfo").get()
        TestApp.until(what = "user shown") { info.binding.tvNickname.text.isNotEmpty() }
        TestApp.tap(info.binding.cityLayout)
        // The country must both show on the screen and be saved to the profile.
        TestApp.until(what = "country shown") { info.binding.tvLocation.text.toString() == "France" }
        assertEquals("France", Json.str(account.profile, "country"))
    }
}
