/*
 * Opens the dress screen by route and finds its CatSkinFragment. It waits for the skins adapter to
 * load, then taps the second row. The test then checks both the adapter's isCurr flags and what
 * the Backend store records as dressed in the SKIN slot.
 */
package com.dramerex.android.feature.level.dress

import backend.Backend
import backend.LevelsArea
import com.dramerex.android.TestApp
import com.dramerex.android.feature.level.dress.skin.CatSkinFragment
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The cat's dress: the skins owned, and one chosen is worn on the stand-in. */
@RunWith(RobolectricTestRunner::class)
class CatDressActivityTest {
    @Before
    fun setUp() {
        TestApp.start()
    }

    @Test
    fun chosenSkinIsWorn() {
        val me = TestApp.signIn()
        synchronized(Backend.store()) { LevelsArea.giveDress(Backend.store(), me, "SKIN_ORANGE") }
        val activity = TestApp.open<CatDressActivity>("/router/catDress").get()
        val skins = activity.supportFragmentManager.fragments.filterIsInstance<CatSkinFragment>().first()
        // Two entries once the orange skin is given; the first starts as the current one, as the
        // next assertion shows.
        TestApp.until(what = "the skins") { skins.adapter.data.size == 2 }
        assertEquals(listOf(true, false), skins.adapter.data.map { it.isCurr })
        // Lets the list lay out, so findViewHolderForAdapterPosition returns a holder rather than
        // null.
        TestApp.idle(100)
        skins.requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(com.dramerex.android.R.id.catDressList)
            .findViewHolderForAdapterPosition(1)!!.itemView.let(TestApp::tap)
        TestApp.until(what = "the skin worn") { skins.adapter.data[1].isCurr }
        // Read under the store's lock: the store itself, not only the adapter, must now hold
        // SKIN_ORANGE for the SKIN slot.
        assertEquals("SKIN_ORANGE", synchronized(Backend.store()) { LevelsArea.dressed(Backend.store(), me, "SKIN") })
    }
}
