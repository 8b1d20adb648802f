/*
 * Checks the merchant screens against what the backend store holds: the points total and grade,
 * the grade list and its header entries, the weekly history, the business overview, and the
 * store's score with its sale stages. The week helper writes points for the signed-in account, and
 * points opens the points screen and waits for its rows. dialogOf drives the dialogs of the points
 * header, and the store tests follow the intents started by the store's blocks and tips.
 */
package com.dramerex.android.feature.merchant

import android.app.Dialog
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import backend.Account
import backend.Backend
import backend.ProfilesArea
import com.dramerex.android.R
import com.dramerex.android.TestApp
import com.dramerex.android.feature.browser.BrowserActivity
import com.dramerex.android.feature.merchant.business.MerchantBusinessActivity
import com.dramerex.android.feature.merchant.customer.CustomerManagementActivity
import com.dramerex.android.feature.merchant.integral.MerchantIntegralActivity
import com.dramerex.android.feature.merchant.integral.history.HistoricalPointsActivity
import com.dramerex.android.feature.merchant.store.MerchantStoreActivity
import com.dramerex.android.feature.merchant.store.detail.MerchantStoreDetailActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowWindowManagerImpl

/** Merchant points (grade, weekly history, the header's entries) and the store's score and stages as the stand-in holds them. */
@RunWith(RobolectricTestRunner::class)
class MerchantTest {
    /**
     * The account signed in by setUp; week and the profile edit both write to it.
     */
    private lateinit var me: Account

    @Before
    fun setUp() {
        TestApp.start()
        me = TestApp.signIn()
    }

    /**
     * Adds the score for the given week under the store's lock; the week number is pasted into
     * both period strings as a single last digit, so only weeks 1 to 9 give well-formed text.
     */
    private fun week(week: Int, score: Long) = synchronized(Backend.store()) {
        ProfilesArea.addPoints(Backend.store(), me, 2026, week, "2026-12-0$week", "2026-12-1$week", score)
    }

    @Test
    fun pointsShowTheirGradeAndTheGradesList() {
        week(1, 150)
        week(2, 30)
        val activity = TestApp.open<MerchantIntegralActivity>("/router/merchantIntegral").get()
        // Weeks of 150 and 30 points add up to a header total of 180.
        TestApp.until(5000, "the points") { activity.headBinding!!.integralHeadNumber.text.toString() == "180" }
        assertEquals("ePal 2", activity.headBinding!!.headGrade.text.toString())
        // The grade list holds five rows, whatever the points.
        assertEquals(5, activity.adapter.data.size)
        val list = activity.findViewById<RecyclerView>(R.id.integralRecyclerView)
        // Scrolls past the header rows so the first grade row gets laid out.
        list.scrollToPosition(activity.adapter.headerLayoutCount)
        // shownRow is called for its check that the row is laid out; the returned view is not
        // used.
        TestApp.shownRow(list, activity.adapter.headerLayoutCount)
    }

    /**
     * Waits for the grade rows, which arrive together with the header data the tests read.
     */
    private fun points(): MerchantIntegralActivity {
        val activity = TestApp.open<MerchantIntegralActivity>("/router/merchantIntegral").get()
        TestApp.until(5000, "the points") { activity.adapter.data.isNotEmpty() }
        return activity
    }

    @Test
    fun pointsHeadOpensTheHistoryAndTheCustomers() {
        val head = points().headBinding!!
        TestApp.tap(head.integralHistoryEnter)
        // Read without waiting, so tapping an entry must start its screen at once.
        assertEquals(HistoricalPointsActivity::class.java.name, TestApp.nextStarted()!!.component!!.className)
        TestApp.tap(head.integralHeadGetOrder)
        assertEquals(CustomerManagementActivity::class.java.name, TestApp.nextStarted()!!.component!!.className)
    }

    /** The dialog that the entry opens lists the rows its list holds, and its close closes it. */
    private fun dialogOf(entry: View, list: Int, close: Int, rows: Int) {
        TestApp.tap(entry)
        var dialog: Dialog? = null
        // takeIf lets only a showing dialog that holds the list through, and also stores it in
        // dialog, so the lambda is true exactly when one was found.
        TestApp.until(5000, "the dialog") { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing && it.findViewById<RecyclerView>(list) != null }?.also { dialog = it } != null }
        assertEquals(rows, dialog!!.findViewById<RecyclerView>(list).adapter?.itemCount)
        TestApp.tap(dialog!!.findViewById(close))
        assertFalse(dialog!!.isShowing)
    }

    @Test
    fun pointsRulesShowHowPointsAreEarned() {
        // The rules dialog lists four rows.
        dialogOf(points().headBinding!!.integralHeadRule, R.id.merchantRuleRecyclerView, R.id.merchantRuleClose, 4)
    }

    @Test
    fun pointsPrivilegesShowTheSixPrivileges() {
        dialogOf(points().headBinding!!.integralHeadPrivilege, R.id.merchantDescRecyclerView, R.id.merchantPrivilegeClose, 6)
    }

    @Test
    fun historyListsTheWeeksLatestFirst() {
        week(1, 150)
        week(2, 30)
        val activity = TestApp.open<HistoricalPointsActivity>("/router/historyPoints").get()
        TestApp.until(5000, "the history") { activity.pointsAdapter.data.size == 2 }
        // The newer week (30 points) comes before the older one (150 points).
        assertEquals(listOf(30L, 150L), activity.pointsAdapter.data.map { it.score })
        TestApp.shownRow(activity.findViewById(R.id.historyPointsRecyclerView))
    }

    @Test
    fun businessWithoutCompletedOrdersIsUnderwhelming() {
        val activity = TestApp.open<MerchantBusinessActivity>("/router/merchantBusiness").get()
        // With no completed orders, the title reads "Underwhelming" and the body shows the
        // matching string resource.
        TestApp.until(5000, "the overview") { activity.binding.businessTitle.text.toString() == "Underwhelming" }
        assertEquals(activity.getString(R.string.business_underwhelming_text), activity.binding.businessText.text.toString())
    }

    @Test
    fun storeDetailListsTheItemsOfTheSaleStage() {
        // The type extra picks the sale stage the detail screen lists.
        val activity = TestApp.open<MerchantStoreDetailActivity>("/router/merchantStoreDetail") { it.withString("type", "PRE_SALE") }.get()
        // More than one item must arrive before the row at position 1 can be laid out.
        TestApp.until(5000, "the items") { activity.adapter.data.size > 1 }
        TestApp.shownRow(activity.findViewById(R.id.rv), 1)
        assertTrue(activity.getString(R.string.pre_sale_title) in TestApp.texts(activity))
    }

    @Test
    fun storeDetailTipExplainsTheCoverScore() {
        val activity = TestApp.open<MerchantStoreDetailActivity>("/router/merchantStoreDetail") { it.withString("type", "PRE_SALE") }.get()
        // Waits for a cover item, since only its row carries the tip view that is tapped.
        TestApp.until(5000, "the items") { activity.adapter.data.any { it.saleBean?.itemType == "PRODUCT_COVER" } }
        val list = activity.findViewById<RecyclerView>(R.id.rv)
        val cover = activity.adapter.data.indexOfFirst { it.saleBean?.itemType == "PRODUCT_COVER" }
        // The row at the cover item's index must be laid out before its tip icon can be tapped.
        TestApp.tap(TestApp.shownRow(list, cover).findViewById(R.id.itemSaleTitleTips))
        // The tip appears in a window of its own, so every view added to the window manager is
        // searched for its text.
        val windows = Shadow.extract<ShadowWindowManagerImpl>(activity.windowManager).views
        assertTrue(windows.any { activity.getString(R.string.cover_speech_score_tips) in TestApp.texts(it) })
    }

    @Test
    fun storeScoreCountsTheProfileIntroduction() {
        // Sets the profile introduction under the store's lock before the store screen loads its
        // score.
        synchronized(Backend.store()) { me.profile.addProperty("userContent", "Support main") }
        val activity = TestApp.open<MerchantStoreActivity>("/router/merchantStore").get()
        // With the introduction set, the store score reads "5".
        TestApp.until(5000, "the score") { activity.binding.merchantStoreScore.text.toString() == "5" }
    }

    @Test
    fun storeBlocksOpenTheirStagesDetail() {
        val activity = TestApp.open<MerchantStoreActivity>("/router/merchantStore").get()
        // thirdScoreItem being set marks that the stage scores have loaded.
        TestApp.until(5000, "the stages") { activity.thirdScoreItem != null }
        val b = activity.binding
        // Each block must start the detail screen with its own stage type.
        for ((block, type) in listOf(b.merchantStorePreSale to "PRE_SALE", b.merchantStoreOnSale to "IN_SALE", b.merchantStoreAfterSale to "AFTER_SALE")) {
            TestApp.tap(block)
            val detail = TestApp.nextStarted()!!
            assertEquals(MerchantStoreDetailActivity::class.java.name to type, detail.component!!.className to detail.getStringExtra("type"))
        }
    }

    @Test
    fun storeTipsOpenInTheBrowser() {
        val activity = TestApp.open<MerchantStoreActivity>("/router/merchantStore").get()
        TestApp.until(5000, "the score") { activity.firstScoreItem != null }
        TestApp.tap(activity.binding.merchantStoreTips)
        val page = TestApp.nextStarted()!!
        // The tips open the browser titled with the string resource merchant_tips_title.
        assertEquals(BrowserActivity::class.java.name to activity.getString(R.string.merchant_tips_title), page.component!!.className to page.getStringExtra("title"))
    }
}
