/*
 * Walks the game-setting steps of the become flow on real screens. A game is chosen on
 * ChooseGameActivity, GameSettingActivity opens with its view-pager steps, and each step fragment
 * is taken from the activity's fragment manager so its fields can be filled. settingOf is the
 * shared entry: it picks a game by name, taps Next and waits until the game's dictionaries are
 * loaded. Saved skills are then read back from the backend through OrdersSeed. Other tests cover
 * the rating dialogs of step 2, the chooser's search, a service in a second row and a platform tag
 * removed.
 */
package com.dramerex.android.feature.become.gsetting

import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import backend.Backend
import backend.Json
import backend.OrdersSeed
import com.dramerex.android.R
import com.dramerex.android.TestApp
import com.dramerex.android.entity.response.Game
import com.dramerex.android.entity.response.Platform
import com.dramerex.android.event.OnSelectPlatformEvent
import com.dramerex.android.feature.become.BecomeEpalActivity
import com.dramerex.android.feature.become.games.ChooseGameActivity
import com.dramerex.android.feature.become.games.ChooseGameFragment
import com.dramerex.android.feature.games.search.SearchActivity
import com.dramerex.android.widget.imagepicker.activity.multi.MultiImagePickerActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.greenrobot.eventbus.EventBus
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * Becoming an e-pal: a game chosen from the stand-in's list, its setting steps filled and passed
 * (the introductions written on their screen, a service and the licence ticked on the last step),
 * the skill saved for review and shown pending on the become screen. The chooser shows its
 * three titled tabs, and a game is also picked from its search.
 */
@RunWith(RobolectricTestRunner::class)
class GameSettingActivityTest {
    @Before
    fun start() {
        TestApp.start()
    }

    @Test
    fun skillSetUpThroughTheStepsIsSavedAndListed() {
        val me = TestApp.signIn("epal@example.com")
        val setting = settingOf("Valorant")
        // Step 1's choices are set directly on the view model's SkillDTO, bypassing its pickers,
        // so validateCurrentStep can move the pager to page 1.
        setting.viewModel.skillDTO.apply {
            levelCode = "GOLD"
            regionCode = "EU"
            role = "MID"
            skillType = "P"
            skill = "https://img.example/rank.png"
            cover = "https://img.example/cover.png"
            introductionSpeech = "https://img.example/voice.m4a"
        }
        setting.validateCurrentStep()
        assertEquals(1, setting.binding.viewPager.currentItem)
        val step2 = setting.supportFragmentManager.fragments.filterIsInstance<GameSettingStep2Fragment>().single()
        // Each intro field opens IntroductionActivity. introType picks which of its two fields is
        // edited, with 0 for the cover intro, and Confirm carries the text back to step 2.
        for ((field, text) in listOf(step2.binding.etCoverIntro to "Calm shot caller", step2.binding.etIntro to "Ranked duos every evening")) {
            TestApp.tap(field)
            // TestApp.started gives the intent that the tap started, and that intent is then
            // launched as a real activity.
            val intro = TestApp.launch<IntroductionActivity>(TestApp.started("the introduction screen")).get()
            val edit = if (intro.introType == 0) intro.binding.etCoverIntroduction else intro.binding.etIntroduction
            edit.requestFocus()
            edit.setText(text)
            TestApp.tap(intro.binding.btnConfirm)
        }
        TestApp.tap(step2.binding.btnSubmit)
        // Submit moves the pager only after its own work, so the test waits for page 2 instead of
        // checking at once.
        TestApp.until(what = "the last step") { setting.binding.viewPager.currentItem == 2 }
        val step3 = setting.supportFragmentManager.fragments.filterIsInstance<GameSettingStep3Fragment>().single()
        // The service rows are adapter items that bind later, so getViewByPosition stays null
        // until row 0 has a view.
        TestApp.until(what = "the service row") { step3.adapter.getViewByPosition(0, R.id.etPrice) != null }
        (step3.adapter.getViewByPosition(0, R.id.etServiceName) as EditText).setText("Duo ranked")
        (step3.adapter.getViewByPosition(0, R.id.etPrice) as EditText).setText("4")
        TestApp.tap(step3.requireView().findViewById(R.id.ivLicense))
        val submit = step3.requireView().findViewById<View>(R.id.btnSubmit)
        // With a named, priced service and the licence ticked, the submit button is expected to be
        // enabled.
        assertTrue(submit.isEnabled)
        TestApp.tap(submit)
        // The activity finishes once the skill is saved, so isFinishing is what the test waits on.
        TestApp.until(what = "the skill saved") { setting.isFinishing }

        // The stored skill keeps the cover intro as introduction and the longer intro as
        // introductionText, and it starts with auditStatus 0.
        val skill = OrdersSeed.skills(me).single()
        assertEquals("Valorant", skill["productName"].asString)
        assertEquals("Calm shot caller", skill["introduction"].asString)
        assertEquals("Ranked duos every evening", skill["introductionText"].asString)
        assertEquals(0, skill["auditStatus"].asInt)
        assertEquals("Duo ranked", skill["serviceList"].asJsonArray[0].asJsonObject["serviceName"].asString)
        val become = TestApp.open<BecomeEpalActivity>("/router/become").get()
        // The expected text is built from the same string resource and game name as the become
        // screen's summary, so it can be compared exactly.
        val pending = become.getString(R.string.epal_status_pending_summary, "Valorant")
        TestApp.until(what = "the pending skill") { pending in TestApp.texts(become) }
    }

    @Test
    fun theRatingsOfASkillAreExplained() {
        val me = TestApp.signIn("epal@example.com")
        // A skill for game 2 is seeded directly. Its stored JSON then gets a cover and the extra
        // scores, edited while holding the store's lock.
        val id = OrdersSeed.skill(me, 2, "Duo ranked", 400)
        synchronized(Backend.store()) {
            OrdersSeed.skills(me).single().apply {
                addProperty("cover", "https://img.example/cover.png")
                add("extra", Json.of("speechScore", 72, "speechScoreMessage", "Clear voice", "coverScore", 55, "coverScoreMessage", "A little dark"))
            }
        }
        // Opened with skillId, the screen loads the existing skill, and validateCurrentStep runs
        // only once skill is set.
        val setting = TestApp.open<GameSettingActivity>("/router/gameSetting") { it.withInt("skillId", id) }.get()
        TestApp.until(what = "the skill") { setting.skill != null }
        setting.validateCurrentStep()
        val step2 = setting.supportFragmentManager.fragments.filterIsInstance<GameSettingStep2Fragment>().single()
        // The test waits for tvCoverScore to be shown before tapping either score.
        TestApp.until(what = "the ratings") { step2.binding.tvCoverScore.isShown }
        for ((score, message) in listOf(step2.binding.tvVoiceScore to "Clear voice", step2.binding.tvCoverScore to "A little dark")) {
            TestApp.tap(score)
            // Each score opens a dialog whose texts include its message. Dismissing it means the
            // next getLatestDialog returns the new dialog.
            val dialog = ShadowDialog.getLatestDialog()
            assertTrue(TestApp.texts(dialog.window!!.decorView).any { message in it })
            dialog.dismiss()
        }
        // the cover opens in the preview
        TestApp.tap(step2.binding.ivCovers)
        assertEquals(MultiImagePickerActivity::class.java.name, TestApp.started("the preview").component!!.className)
    }

    @Test
    fun aGameIsPickedFromTheSearch() {
        TestApp.signIn("epal@example.com")
        val choose = TestApp.open<ChooseGameActivity>("/router/chooseGame").get()
        TestApp.until(what = "the games") { choose.supportFragmentManager.fragments.any { it is ChooseGameFragment } }
        // The tab titles are read in order, so the chooser must show exactly these three.
        assertEquals(listOf("Favorites", "Games", "Lifestyle"), TestApp.texts(choose.binding.tabLayout))
        TestApp.tap(choose.binding.btnSearch)
        val search = TestApp.launch<SearchActivity>(TestApp.started("the search")).get()
        // The lower-case partial query "valor" is expected to find Valorant.
        search.findViewById<EditText>(R.id.roomSearchContent).setText("valor")
        // This is a lambda because the row's holder exists only after the search results bind.
        val row = { search.findViewById<RecyclerView>(R.id.rvGames).findViewHolderForAdapterPosition(0) }
        TestApp.until(what = "the game found") { row() != null }
        TestApp.tap(row()!!.itemView)
        assertTrue(search.isFinishing)
        // Tapping the row finishes the search with the chosen Game under "game" in its result
        // intent.
        assertEquals("Valorant", shadowOf(search).resultIntent.getParcelableExtra<Game>("game")!!.name)
    }

    @Test
    fun aServiceFilledBelowABlankRowCanBeSubmitted() {
        TestApp.signIn("epal@example.com")
        val setting = settingOf("Valorant")
        // The test jumps straight to page 2 without filling steps 1 and 2, because only step 3's
        // submit state is checked.
        setting.binding.viewPager.currentItem = 2
        val step3 = setting.supportFragmentManager.fragments.filterIsInstance<GameSettingStep3Fragment>().single()
        TestApp.until(what = "the service row") { step3.adapter.getViewByPosition(0, R.id.etPrice) != null }
        // the first row stays blank; the service is written in a second one
        TestApp.tap(step3.requireView().findViewById(R.id.btnAddService))
        TestApp.until(what = "the second row") { step3.adapter.getViewByPosition(1, R.id.etPrice) != null }
        (step3.adapter.getViewByPosition(1, R.id.etServiceName) as EditText).setText("Duo ranked")
        (step3.adapter.getViewByPosition(1, R.id.etPrice) as EditText).setText("4")
        TestApp.tap(step3.requireView().findViewById(R.id.ivLicense))
        assertTrue(step3.requireView().findViewById<View>(R.id.btnSubmit).isEnabled)
    }

    @Test
    fun aPlatformTakenOffIsNotSent() {
        TestApp.signIn("epal@example.com")
        val setting = settingOf("Minecraft")
        val step1 = setting.supportFragmentManager.fragments.filterIsInstance<GameSettingStep1Fragment>().single()
        // PC and PlayStation come back from the platform list; PC's tag is then tapped away
        EventBus.getDefault().post(OnSelectPlatformEvent(listOf("PC", "PS").map { code -> Platform().also { it.code = code } }))
        // Tag 0 is PC, the first code posted. Tapping it removes PC, so the DTO's platform list
        // keeps only PS.
        TestApp.tap(step1.binding.tagContainerPlatform.getChildAt(0))
        assertEquals(listOf("PS"), setting.viewModel.skillDTO.platform)
    }

    /** The setting steps of a game chosen on the chooser and passed on with Next. */
    private fun settingOf(name: String): GameSettingActivity {
        // The game may sit on any of the chooser's tabs, so every ChooseGameFragment is searched.
        // The result is null until a page listing the game has loaded.
        val choose = TestApp.open<ChooseGameActivity>("/router/chooseGame").get()
        val games = { choose.supportFragmentManager.fragments.filterIsInstance<ChooseGameFragment>().firstOrNull { f -> f.adapter.data.any { it.game.name == name } } }
        TestApp.until(what = "the games") { games() != null }
        val page = games()!!
        // onItemClick is called directly with a plain View and the game's index, which selects it
        // before Next is tapped.
        page.onItemClick(page.adapter, View(choose), page.adapter.data.indexOfFirst { it.game.name == name })
        TestApp.tap(choose.binding.btnNext)
        // nextStarted gives the intent that Next started, and !! fails if nothing was started.
        val setting = TestApp.launch<GameSettingActivity>(TestApp.nextStarted()!!).get()
        // The steps fill from gameDicts, so the setting is returned only once they are loaded.
        TestApp.until(what = "the game's units") { setting.viewModel.gameDicts.isNotEmpty() }
        return setting
    }
}
