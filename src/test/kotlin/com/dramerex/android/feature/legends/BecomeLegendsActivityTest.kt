/*
 * Tests the become-legend page. The store holds one legend account and one ordinary account, each
 * with a product. The page must list only the legend, show four games and load a cover image.
 * Tapping Apply must open a dialog whose text shows the contact address in bold. A signed-in
 * legend instead sees the rank requirement text, with the Apply button hidden.
 */
package com.dramerex.android.feature.legends

import android.graphics.Typeface
import android.text.Spanned
import android.text.style.StyleSpan
import android.widget.ImageView
import android.widget.TextView
import backend.Backend
import backend.OrdersSeed
import backend.ProfilesArea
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

/** Become a legend: the page lists the games one can stand in and the legends with their skill; Apply tells whom to write to. */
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
                // The legends flag marks this account as a legend. The account created below lacks
                // the flag and must not appear in the legends list.
                it.profile.addProperty("legends", true)
                ProfilesArea.addProduct(Backend.store(), it, 2, "Ranked duo", "Ranked", 2000)
            }.id
        }
        // This product belongs to a non-legend account, so it checks that such accounts are left
        // out of the legends.
        synchronized(Backend.store()) { ProfilesArea.addProduct(Backend.store(), Backend.store().createAccount(), 1, "Casual", "Casual", 1000) }
        val page = TestApp.open<BecomeLegendsActivity>("/router/becomeLegends").get()
        TestApp.until(5000, "the lists") { page.legendsAdapter.data.isNotEmpty() && page.gameAdapter.data.isNotEmpty() }
        assertEquals(listOf(legend), page.legendsAdapter.data.map { it.userId })
        assertEquals(4, page.gameAdapter.data.size)
        // the games row shows each game's cover, as the stand-in serves it
        val image = TestApp.shownRow(page.binding.recyclerView).findViewById<ImageView>(R.id.ivCover)
        // The drawable is set once the cover image has loaded.
        TestApp.until(5000, "the cover shown") { image.drawable != null }

        // the apply tips name the contact address, in bold
        TestApp.tap(page.binding.btnApply)
        val tips = ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tvContent).text as Spanned
        // indexOf gives -1 when the address is missing, and the assert below reports the whole
        // text if so.
        val at = tips.indexOf(page.contactEmail)
        assertTrue("$tips", at >= 0)
        // Any bold StyleSpan that overlaps the address's range satisfies the check.
        assertTrue(tips.getSpans(at, at + page.contactEmail.length, StyleSpan::class.java).any { it.style == Typeface.BOLD })
    }

    @Test
    fun aLegendIsNotAskedToApply() {
        val me = TestApp.signIn()
        synchronized(Backend.store()) { me.profile.addProperty("legends", true) }
        OrdersSeed.actAs(me)
        val page = TestApp.open<BecomeLegendsActivity>("/router/becomeLegends").get()
        TestApp.idle(100)
        assertTrue(page.getString(R.string.rank_requirement) in TestApp.texts(page))
        // isShown is false if the button or any of its parents is not visible.
        assertFalse(page.binding.btnApply.isShown)
    }
}
