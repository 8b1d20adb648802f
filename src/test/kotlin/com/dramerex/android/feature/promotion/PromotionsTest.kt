/*
 * Tests the promotion editors, list and detail against the in-memory backend for a user signed in
 * before each test. Each test adds a skill with service and price pairs, then opens an editor by
 * route. It drives the editor's pickers by calling their listeners' `onItemSelected` directly,
 * taps submit and waits for the editor to finish. Saved promotions are then read back either from
 * the list screen the save starts, taken from the started intents, or from the store parsed with
 * Gson. The detail tests share `savedDetail` and check that their buttons change or remove that
 * stored promotion.
 */
package com.dramerex.android.feature.promotion

import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.helper.GameUtils
import app.promotion.discount.edit.PromotionsEditOffSelector
import backend.Account
import backend.Backend
import backend.ProfilesArea
import com.dramerex.android.entity.response.Promotions
import com.google.gson.Gson
import com.dramerex.android.R
import com.dramerex.android.TestApp
import app.promotion.buyget.edit.callback.PrimarySelectListener
import app.promotion.buyget.edit.callback.SecondarySelectListener
import app.promotion.buyget.edit.callback.UpperCaseSelectListener
import com.dramerex.android.feature.promotion.buyget.detail.PromotionsBuyDetailActivity
import com.dramerex.android.feature.promotion.buyget.edit.PromotionsBuyEditActivity
import app.promotion.link.edit.DiscountPercentSelectListener
import com.dramerex.android.feature.promotion.discount.PromotionsFragment
import com.dramerex.android.feature.promotion.free.PromotionsFreeFragment
import com.dramerex.android.feature.promotion.recommended.PromotionsLinkFragment
import com.dramerex.android.feature.promotion.recommended.edit.PromotionsLinkEditActivity
import com.dramerex.android.feature.promotion.discount.detail.PromotionsDetailActivity
import com.dramerex.android.feature.promotion.discount.edit.PromotionsEditActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import java.util.Locale

/** Promotions: one made in the editor is listed and shown in its detail, and a free order can be added after it; the editor's rules. */
@RunWith(RobolectricTestRunner::class)
class PromotionsTest {
    /**
     * Re-signed in by each `setUp`, so every test's products and promotions belong to this
     * account.
     */
    private lateinit var me: Account

    @Before
    fun setUp() {
        TestApp.start()
        me = TestApp.signIn()
    }

    /**
     * The arguments after the name alternate service name and price, for example "Ranked", 2000,
     * "Casual", 1000 for two services.
     */
    private fun skill(name: String, vararg servicesAndPrices: Any) =
        synchronized(Backend.store()) { ProfilesArea.addProduct(Backend.store(), me, 1, name, *servicesAndPrices) }

    /** The editor with the skills and discounts the stand-in answers, the first discount picked at the given index. */
    private fun editorWithDiscount(index: Int): PromotionsEditActivity {
        val editor = TestApp.open<PromotionsEditActivity>("/router/epalPromotionEdit").get()
        TestApp.until(5000, "skills and discounts") { editor.selectedSkill != null && editor.selectedDiscount != null }
        // Builds the same labels the picker shows, such as "x% OFF" with x from `formatDiscount`,
        // one for each value in the discount's `offList`.
        val offs = editor.selectedDiscount!!.offList.map { "%s%% OFF".format(GameUtils.formatDiscount(it)) }
        // Calls the selector's listener directly instead of opening the picker, so the editor
        // reacts as if the user picked `index`.
        PromotionsEditOffSelector(editor.binding, ArrayList(offs), editor).onItemSelected(index)
        return editor
    }

    @Test
    fun aPromotionMadeInTheEditorIsListedAndShown() {
        skill("Tactical Shooter", "Ranked", 2000)
        val editor = editorWithDiscount(3)
        // The discount at index 3 makes the 2000 price 1600. The detail below shows this as 16.00
        // off 20.00, which is a factor of 0.8.
        assertEquals(1600L, editor.discountPrice)
        TestApp.tap(editor.binding.btnSubmit)
        TestApp.until(5000, "the save") { editor.isFinishing }

        // After the save, the list screen is started. The test launches it from the intent the
        // editor started.
        val list = TestApp.launch<PromotionsActivity>(TestApp.nextStarted()!!).get()
        list.findViewById<ViewPager>(R.id.viewPager).currentItem = 1
        // Page 1 is the discount list and page 0 is the free order tab, so the indexes into
        // `fragmentList` follow the pager's page order.
        val fragment = list.fragmentList[1] as PromotionsFragment
        TestApp.until(5000, "the list") { fragment.adapter.data.isNotEmpty() }
        assertEquals("Tactical Shooter", fragment.adapter.data[0].productName)
        // A free order can still be added: the wait the free tab counts down is none
        val free = list.fragmentList[0] as PromotionsFreeFragment
        TestApp.quiet(10)
        assertEquals(list.getString(R.string.add_promotions), free.binding.addButton.text.toString())
        list.findViewById<ViewPager>(R.id.viewPager).setCurrentItem(0, false)
        TestApp.tap(free.binding.addButton)
        // The free tab's add button starts an editor with the type extra `FREE_ORDER`.
        assertEquals("FREE_ORDER", TestApp.nextStarted()?.getStringExtra("type"))
        list.findViewById<ViewPager>(R.id.viewPager).setCurrentItem(1, false)
        val rows = fragment.binding.recyclerView
        // Back on its tab the list reloads under a loading dialog, which a user waits out: its answer
        // rebinds the rows, and a tap before it is lost
        TestApp.until(5000, "the list's reload") { ShadowDialog.getLatestDialog()?.isShowing != true }
        // Taps the last child row, which holds the promotion just made.
        TestApp.tap(rows.getChildAt(rows.childCount - 1))

        val detail = TestApp.launch<PromotionsDetailActivity>(TestApp.nextStarted()!!).get()
        val texts = TestApp.texts(detail)
        // The assertion message is all texts on the screen, so a failure shows what the detail
        // displayed instead.
        assertTrue(texts.toString(), texts.containsAll(listOf("Tactical Shooter", "Ranked", "16.00", "20.00",
            detail.getString(R.string.msg_game_off, GameUtils.formatDiscount(0.8)))))
    }

    @Test
    fun aBuyGetPromotionIsSavedAndShownInItsDetail() {
        skill("Tactical Shooter", "Ranked", 2000)
        val editor = TestApp.open<PromotionsBuyEditActivity>("/router/epalPromotionBuyEdit").get()
        TestApp.until(5000, "skills") { editor.selectedService != null }
        PrimarySelectListener(editor.binding, arrayListOf("2"), editor).onItemSelected(0)
        SecondarySelectListener(editor.binding, arrayListOf("1"), editor).onItemSelected(0)
        TestApp.tap(editor.binding.btnSubmit)
        TestApp.until(5000, "the save") { editor.isFinishing }
        // Reads the one promotion stored for `me` and parses it, so the check looks at what the
        // backend saved and not at what the screen shows.
        val saved = synchronized(Backend.store()) { ProfilesArea.promotions(Backend.store(), me) }.single().let { Gson().fromJson(it, Promotions::class.java) }
        // The picked 2 and 1 are saved together as "2-1" under type `BUYER_GIFT`.
        assertEquals("BUYER_GIFT" to "2-1", saved.discountType to saved.discountNum)

        val detail = TestApp.open<PromotionsBuyDetailActivity>("/router/epalPromotionBuyDetail") { it.withParcelable("promotions", saved) }.get()
        val shown = detail.getString(R.string.buy_and_get_free, "2" + detail.getString(R.string.get_bold_with) + "1")
        assertTrue(TestApp.texts(detail).toString(), TestApp.texts(detail).contains(shown))
    }

    @Test
    fun aBuyGetPromotionPickedOnlineIsSavedOnATurkishDevice() {
        skill("Tactical Shooter", "Ranked", 2000)
        val locale = Locale.getDefault()
        // Under the Turkish default locale, locale-sensitive upper-casing turns i into a dotted
        // capital. The test requires only that the editor still finishes saving with "Online"
        // picked.
        Locale.setDefault(Locale("tr", "TR"))
        try {
            val editor = TestApp.open<PromotionsBuyEditActivity>("/router/epalPromotionBuyEdit").get()
            TestApp.until(5000, "skills") { editor.selectedService != null }
            PrimarySelectListener(editor.binding, arrayListOf("2"), editor).onItemSelected(0)
            SecondarySelectListener(editor.binding, arrayListOf("1"), editor).onItemSelected(0)
            UpperCaseSelectListener(editor.binding, arrayListOf("Online", "Offline"), editor).onItemSelected(0)
            TestApp.tap(editor.binding.btnSubmit)
            TestApp.until(5000, "the save") { editor.isFinishing }
        } finally {
            // Restores the default locale even when the test fails, so later tests run under the
            // usual locale.
            Locale.setDefault(locale)
        }
    }

    @Test
    fun aLinkPromotionIsListedWithItsCode() {
        skill("Tactical Shooter", "Ranked", 2000)
        val editor = TestApp.open<PromotionsLinkEditActivity>("/router/epalPromotionRecEdit").get()
        TestApp.until(5000, "skills") { editor.skillService != null }
        // Index 1 picks "55% OFF".
        DiscountPercentSelectListener(editor.binding, arrayListOf("50% OFF", "55% OFF"), editor).onItemSelected(1)
        TestApp.tap(editor.binding.btnSubmit)
        TestApp.until(5000, "the save") { editor.isFinishing }

        val list = TestApp.launch<PromotionsActivity>(TestApp.nextStarted()!!).get()
        list.findViewById<ViewPager>(R.id.viewPager).currentItem = 3
        val fragment = list.fragmentList[3] as PromotionsLinkFragment
        TestApp.until(5000, "the list") { fragment.adapter.data.isNotEmpty() }
        val shown = fragment.adapter.data.single()
        // 55% off leaves a factor of 0.45, and 2000 × 0.45 gives the listed price of 900.
        assertEquals(listOf(0.45, 900L), listOf(shown.discountAmount, shown.discountPrice))
        assertTrue(shown.code!!.isNotEmpty())
    }

    @Test
    fun aServiceWithAPromotionIsNotOfferedAgain() {
        skill("Tactical Shooter", "Ranked", 2000, "Casual", 1000)
        val first = editorWithDiscount(0)
        TestApp.tap(first.binding.btnSubmit)
        TestApp.until(5000, "the save") { first.isFinishing }
        // Takes the list intent the save started off the queue, so it does not stay behind for
        // later lookups.
        TestApp.nextStarted()

        val second = TestApp.open<PromotionsEditActivity>("/router/epalPromotionEdit").get()
        TestApp.until(5000, "skills") { second.selectedSkillService != null }
        // The only service left to offer is "Casual", because "Ranked" already has a promotion.
        assertEquals("Casual", second.selectedSkillService!!.serviceName)
    }

    @Test
    fun allServicesPromotedLeavesNothingToPick() {
        skill("Tactical Shooter", "Ranked", 2000)
        val first = editorWithDiscount(0)
        TestApp.tap(first.binding.btnSubmit)
        TestApp.until(5000, "the save") { first.isFinishing }
        TestApp.nextStarted()

        val second = TestApp.open<PromotionsEditActivity>("/router/epalPromotionEdit").get()
        // When every service already has a promotion, the game field shows the "all had" string
        // instead of a service.
        TestApp.until(5000, "skills") { second.binding.tvGame.text == second.getString(R.string.add_promotions_all_had) }
        // With nothing to pick, submit is disabled.
        assertTrue(!second.binding.btnSubmit.isEnabled)
    }

    /** The detail of a discount promotion made in the editor. */
    private fun savedDetail(): PromotionsDetailActivity {
        skill("Tactical Shooter", "Ranked", 2000)
        val editor = editorWithDiscount(0)
        TestApp.tap(editor.binding.btnSubmit)
        TestApp.until(5000, "the save") { editor.isFinishing }
        TestApp.nextStarted()
        // Parses the one stored promotion and opens its detail with it, the way the list would.
        val saved = synchronized(Backend.store()) { ProfilesArea.promotions(Backend.store(), me) }.single().let { Gson().fromJson(it, Promotions::class.java) }
        return TestApp.open<PromotionsDetailActivity>("/router/epalPromotionDetail") { it.withParcelable("promotions", saved) }.get()
    }

    @Test
    fun detailSwitchesThePromotionOffline() {
        val detail = savedDetail()
        TestApp.tap(detail.findViewById(R.id.btnStatus))
        TestApp.until(5000, "offline") { detail.promotions!!.status == "OFFLINE" }
        // The change must reach both the screen's `promotions` object and the stored promotion.
        assertEquals("OFFLINE", synchronized(Backend.store()) { ProfilesArea.promotions(Backend.store(), me) }.single().let { Gson().fromJson(it, Promotions::class.java) }.status)
    }

    @Test
    fun detailOpensThePromotionInTheEditor() {
        val detail = savedDetail()
        TestApp.tap(detail.findViewById(R.id.btnEdit))
        val editor = TestApp.nextStarted()!!
        assertEquals(PromotionsEditActivity::class.java.name, editor.component!!.className)
        // The editor receives the same promotion, matched by id, so it edits that promotion and
        // does not create a new one.
        assertEquals(detail.promotions!!.id, editor.getParcelableExtra<Promotions>("promotions")!!.id)
    }

    @Test
    fun detailClosesThePromotion() {
        val detail = savedDetail()
        TestApp.tap(detail.findViewById(R.id.btnClose))
        TestApp.until(5000, "closed") { detail.isFinishing }
        // Closing the promotion removes it from the store, leaving no promotions for `me`.
        assertTrue(synchronized(Backend.store()) { ProfilesArea.promotions(Backend.store(), me) }.isEmpty())
    }
}
