/*
 * Drives the report form through its type picker, text fields and submit button, then reads the
 * reports the backend stored for the account. The first test follows the successful path. The
 * second test revokes the account's tokens first and checks that the form then routes to log-in
 * and stores nothing. Both tests pick the type through the same helper.
 */
package com.dramerex.android.feature.report

import android.app.Dialog
import backend.Backend
import backend.MainSettingsArea
import com.dramerex.android.R
import com.dramerex.android.TestApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** The report form (/router/report): a type from the stand-in's list, the texts, sent to the stand-in. */
@RunWith(RobolectricTestRunner::class)
class ReportActivityTest {
    @Before
    fun start() {
        TestApp.start()
    }

    /**
     * Returns null while no showing dialog has a confirm button. It is null-safe, so it can serve
     * as a wait condition.
     */
    private fun picker(): Dialog? =
        ShadowDialog.getShownDialogs().firstOrNull { it.isShowing && it.findViewById<android.view.View>(R.id.tvConfirm) != null }

    private fun pickFirstType(report: ReportActivity) {
        TestApp.tap(report.binding.tvReportType)
        // The type list comes from the backend, so the picker can appear only after that request
        // completes.
        TestApp.until(5000, "the type picker") { picker() != null }
        TestApp.tap(picker()!!.findViewById<android.view.View>(R.id.tvConfirm))
        // Gives the dialog's dismissal and the field update time to run before the caller reads
        // the type text.
        TestApp.idle(100)
    }

    @Test
    fun sendsAReport() {
        val account = TestApp.signIn()
        val report = TestApp.open<ReportActivity>("/router/report").get()
        pickFirstType(report)
        // The picker shows the label "Bug", while the report is sent with the code "BUG" (checked
        // below).
        assertEquals("Bug", report.binding.tvReportType.text.toString())
        report.binding.etTitle.setText("Crash on start")
        report.binding.etDescription.setText("The app closes when I open the wallet")
        // The title and description alone leave submit disabled; the contact field is also
        // required before it enables.
        assertFalse(report.binding.reportSubmit.isEnabled)
        report.binding.etContact.setText("me@example.com")
        assertTrue(report.binding.reportSubmit.isEnabled)

        TestApp.tap(report.binding.reportSubmit)
        TestApp.until(5000, "the report sent") { report.isFinishing }
        val sent = MainSettingsArea.reportsOf(Backend.store(), account.id)
        assertEquals(1, sent.size)
        assertEquals("BUG", sent[0].type)
        assertEquals("Crash on start", sent[0].title)
        assertEquals("me@example.com", sent[0].contact)
    }

    @Test
    fun anExpiredSignInSendsNothingAndGoesToLogIn() {
        val account = TestApp.signIn()
        val report = TestApp.open<ReportActivity>("/router/report").get()
        pickFirstType(report)
        report.binding.etTitle.setText("t")
        report.binding.etDescription.setText("d")
        report.binding.etContact.setText("c")
        // Revoking the tokens with null as the second argument makes the next request fail as an
        // expired sign-in.
        Backend.store().dropTokens(account, null)
        // Drains the intents already recorded, so the wait below can only match one started by the
        // submit.
        while (TestApp.nextStarted() != null) Unit

        TestApp.tap(report.binding.reportSubmit)
        TestApp.until(5000, "the log-in screen") {
            TestApp.nextStarted()?.component?.className == "com.dramerex.android.feature.login.LoginActivity"
        }
        // The form stays open rather than finishing, and the backend holds no report for the
        // account.
        assertFalse(report.isFinishing)
        assertEquals(0, MainSettingsArea.reportsOf(Backend.store(), account.id).size)
    }
}
