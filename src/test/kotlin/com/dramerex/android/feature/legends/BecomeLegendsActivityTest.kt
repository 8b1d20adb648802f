package com.dramerex.android.feature.legends

import backend.Backend
import backend.ProfilesArea
import com.dramerex.android.TestApp
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Become a legend: the page lists the games one can stand in and the legends with their skill. */
@RunWith(RobolectricTestRunner::class)
class BecomeLegendsActivityTest {
    @Before
    fun setUp() {
        TestApp.start()
    }

    @Test
    fun listsTheLegendsAndTheirGames() {
        TestApp.signIn()
        val legend = synchronized(Backend.store()) {
            Backend.store().createAccount().also {
                it.profile.addProperty("legends", true)
                ProfilesArea.addProduct(Backend.store(), it, 2, "Ranked duo", "Ranked", 2000)
            }.id
        }
        synchronized(Backend.store()) { ProfilesArea.addProduct(Backend.store(), Backend.store().createAccount(), 1, "Casual", "Casual", 1000) }
        val page = TestApp.open<BecomeLegendsActivity>("/router/becomeLegends").get()
        TestApp.until(5000, "the lists") { page.legendsAdapter.data.isNotEmpty() && page.gameAdapter.data.isNotEmpty() }
        assertEquals(listOf(legend), page.legendsAdapter.data.map { it.userId })
        assertEquals(4, page.gameAdapter.data.size)
    }
}
