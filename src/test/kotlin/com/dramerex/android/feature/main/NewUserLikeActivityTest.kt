package com.dramerex.android.feature.main

import android.view.View
import com.dramerex.android.TestApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** New-user likes (/router/newUserLike): games found by name are chosen and saved as the user's favorites. */
@RunWith(RobolectricTestRunner::class)
class NewUserLikeActivityTest {
    @Before
    fun start() {
        TestApp.start()
        TestApp.signIn()
    }

    private fun openLoaded(): NewUserLikeActivity {
        val like = TestApp.open<NewUserLikeActivity>("/router/newUserLike").get()
        TestApp.until(5000, "the games loaded") { like.games.isNotEmpty() }
        return like
    }

    @Test
    fun aGameFoundByNameIsSavedAsAFavorite() {
        val like = openLoaded()
        assertEquals(2, like.fragments.size)
        like.binding.btnSearch.performClick()
        like.binding.searchContent.setText("valor")
        TestApp.until(5000, "the search result") { like.searchAdapter.data.isNotEmpty() }
        val list = like.binding.rvLikeSearch
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 480, 800)
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        assertEquals(listOf(2), like.selectedIds)

        like.binding.tvLikeComplete.performClick()
        TestApp.until(5000, "the likes saved") { like.isFinishing }
        val again = openLoaded()
        assertEquals(listOf("Valorant"), again.games.filter { it.userFavorite }.map { it.name })
    }

    @Test
    fun doneWithNothingChosenSendsNothing() {
        val like = openLoaded()
        like.binding.tvLikeComplete.performClick()
        TestApp.idle(1000)
        assertFalse(like.isFinishing)
        assertTrue(openLoaded().games.none { it.userFavorite })
    }
}
