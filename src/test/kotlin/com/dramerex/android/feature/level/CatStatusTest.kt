/*
 * Checks the cat shown on the main screen's fourth tab against what the Backend store holds for
 * the signed-in user: its hint, the skin it wears and a level-up. Each test arranges state in one
 * of two ways: through the app's CatApi client, or by editing the store directly while holding its
 * lock. It then opens MainActivity by its route and polls with TestApp.until until the views
 * reflect that state. Some state is arranged before the activity opens and some after, so one test
 * has to ask the screen to reload.
 */
package com.dramerex.android.feature.level

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.account.ApiClient
import app.account.CatApi
import app.model.user.AppUtils
import backend.Backend
import backend.LevelsArea
import com.dramerex.android.R
import com.dramerex.android.TestApp
import com.dramerex.android.entity.dto.CatDressDTO
import com.dramerex.android.entity.dto.FeedDTO
import com.dramerex.android.feature.main.MainActivity
import com.lzf.easyfloat.EasyFloat
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** The user's cat on the main screen: its mood hint, the skin it is dressed in, and a level reached. */
@RunWith(RobolectricTestRunner::class)
class CatStatusTest {
    /**
     * Runs before every test, ahead of the signIn and open calls each test makes.
     */
    @Before
    fun setUp() {
        TestApp.start()
    }

    @Test
    fun anUnfedCatShowsTheHintUntilItIsFed() {
        val me = TestApp.signIn()
        val main = TestApp.open<MainActivity>("/router/main").get()
        TestApp.tap(main.binding.fourthTab)
        TestApp.until(what = "the hint of a cat never fed") { main.binding.meCatHint.visibility == View.VISIBLE }

        // The feed goes through the app's CatApi client rather than the UI. blockingFirst waits
        // for the reply, so isOk can be asserted before the screen reloads.
        val fed = ApiClient.createService(CatApi::class.java)
            .feedCat(FeedDTO(1, me.id), "https://cat.service.example/vitality/feed").blockingFirst()
        assertTrue(fed.isOk)
        // Called directly so the screen fetches the cat's state again after a feed made outside
        // its own UI.
        main.loadChillCatInfo()
        TestApp.until(what = "the fed cat's hint gone") { main.binding.meCatHint.visibility == View.GONE }
    }

    @Test
    fun theCatFloatShowsTheSkinDressed() {
        val me = TestApp.signIn()
        // The skin is given before dressCat is called, so the dress request names a skin the user
        // owns. The store is changed under its lock.
        synchronized(Backend.store()) { LevelsArea.giveDress(Backend.store(), me, "SKIN_ORANGE") }
        assertTrue(ApiClient.createService(CatApi::class.java).dressCat(CatDressDTO("SKIN", "SKIN_ORANGE")).blockingFirst().isOk)
        val main = TestApp.open<MainActivity>("/router/main").get()
        TestApp.tap(main.binding.fourthTab)
        // The picture asked of the image loader is the dressed skin's.
        TestApp.until(what = "the cat float in its skin") {
            // The float view is found by its "USER_LEVEL" tag. Glide keeps its request on the
            // ImageView under glide_custom_view_target_tag, and that request's text names the
            // image asked for, so matching the file name checks the skin without reading pixels.
            EasyFloat.getFloatView(main, "USER_LEVEL")?.findViewById<ImageView>(R.id.meUserLevelIcon)
                ?.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag)?.toString()?.contains("skin_orange.png") == true
        }
    }

    @Test
    fun experienceReachingALevelShowsTheLevelUp() {
        val me = TestApp.signIn()
        val store = Backend.store()
        // The follow is written straight into store.follows, keyed by follower and then by the
        // account followed, with store.now() as its time.
        synchronized(store) {
            // Signing in and following someone today finish the daily tasks: 10 experience, the second level.
            store.follows.computeIfAbsent(me.id) { LinkedHashMap() }[store.createAccount().id] = store.now()
        }
        TestApp.open<MainActivity>("/router/main")
        // Only shown dialogs that hold levelUpTv1 count, so other dialogs on the screen are
        // ignored. single() below also fails if the level-up dialog was shown twice.
        val levelUp = {
            ShadowDialog.getShownDialogs().filter { it.isShowing && it.findViewById<TextView>(R.id.levelUpTv1) != null }
        }
        TestApp.until(what = "the level-up dialog") { levelUp().isNotEmpty() }
        assertEquals("Bronze reached", levelUp().single().findViewById<TextView>(R.id.levelUpTv1).text.toString())
        // The cached current user, not only the dialog, must carry the new level.
        assertEquals("BRONZE", AppUtils.getCurrentUser()!!.userLevel)
    }
}
