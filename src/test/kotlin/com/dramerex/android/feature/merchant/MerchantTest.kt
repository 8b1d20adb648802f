package com.dramerex.android.feature.merchant

import androidx.recyclerview.widget.RecyclerView
import backend.Account
import backend.Backend
import backend.ProfilesArea
import com.dramerex.android.R
import com.dramerex.android.TestApp
import com.dramerex.android.feature.merchant.business.MerchantBusinessActivity
import com.dramerex.android.feature.merchant.integral.MerchantIntegralActivity
import com.dramerex.android.feature.merchant.integral.history.HistoricalPointsActivity
import com.dramerex.android.feature.merchant.store.MerchantStoreActivity
import com.dramerex.android.feature.merchant.store.detail.MerchantStoreDetailActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Merchant points (grade, weekly history) and the store's score as the stand-in holds them. */
@RunWith(RobolectricTestRunner::class)
class MerchantTest {
    private lateinit var me: Account

    @Before
    fun setUp() {
        TestApp.start()
        me = TestApp.signIn()
    }

    private fun week(week: Int, score: Long) = synchronized(Backend.store()) {
        ProfilesArea.addPoints(Backend.store(), me, 2026, week, "2026-12-0$week", "2026-12-1$week", score)
    }

    @Test
    fun pointsShowTheirGradeAndTheGradesList() {
        week(1, 150)
        week(2, 30)
        val activity = TestApp.open<MerchantIntegralActivity>("/router/merchantIntegral").get()
        TestApp.until(5000, "the points") { activity.headBinding!!.integralHeadNumber.text.toString() == "180" }
        assertEquals("ePal 2", activity.headBinding!!.headGrade.text.toString())
        assertEquals(5, activity.adapter.data.size)
        val list = activity.findViewById<RecyclerView>(R.id.integralRecyclerView)
        list.scrollToPosition(activity.adapter.headerLayoutCount)
        TestApp.shownRow(list, activity.adapter.headerLayoutCount)
    }

    @Test
    fun historyListsTheWeeksLatestFirst() {
        week(1, 150)
        week(2, 30)
        val activity = TestApp.open<HistoricalPointsActivity>("/router/historyPoints").get()
        TestApp.until(5000, "the history") { activity.pointsAdapter.data.size == 2 }
        assertEquals(listOf(30L, 150L), activity.pointsAdapter.data.map { it.score })
        TestApp.shownRow(activity.findViewById(R.id.historyPointsRecyclerView))
    }

    @Test
    fun businessWithoutCompletedOrdersIsUnderwhelming() {
        val activity = TestApp.open<MerchantBusinessActivity>("/router/merchantBusiness").get()
        TestApp.until(5000, "the overview") { activity.binding.businessTitle.text.toString() == "Underwhelming" }
        assertEquals(activity.getString(R.string.business_underwhelming_text), activity.binding.businessText.text.toString())
    }

    @Test
    fun storeDetailListsTheItemsOfTheSaleStage() {
        val activity = TestApp.open<MerchantStoreDetailActivity>("/router/merchantStoreDetail") { it.withString("type", "PRE_SALE") }.get()
        TestApp.until(5000, "the items") { activity.adapter.data.size > 1 }
        TestApp.shownRow(activity.findViewById(R.id.rv), 1)
        assertTrue(activity.getString(R.string.pre_sale_title) in TestApp.texts(activity))
    }

    @Test
    fun storeScoreCountsTheProfileIntroduction() {
        synchronized(Backend.store()) { me.profile.addProperty("userContent", "Support main") }
        val activity = TestApp.open<MerchantStoreActivity>("/router/merchantStore").get()
        TestApp.until(5000, "the score") { activity.binding.merchantStoreScore.text.toString() == "5" }
    }
}
