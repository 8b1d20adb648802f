/*
 * Checks the promo code and coupon choices on the confirm screen. Each choice is made on a
 * separate screen whose result comes back to the confirm screen. start() seeds a 500 skill, one
 * 150 coupon for the buyer and the SPRING code worth 100, then waits until both the skill and the
 * coupons have loaded. choose() carries a choice across: it launches the started screen, acts on
 * it, and hands an OK result back to the confirm screen.
 */
package com.dramerex.android.feature.order.confirm

import android.app.Activity
import android.content.Intent
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import backend.Account
import backend.OrdersSeed
import com.dramerex.android.R
import com.dramerex.android.TestApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import org.robolectric.Shadows.shadowOf

/** The confirm screen's choices: a promo code checked on its screen, a coupon chosen on its list. */
@RunWith(RobolectricTestRunner::class)
class ConfirmOrderChoicesTest {
    private lateinit var buyer: Account
    private lateinit var confirm: ConfirmOrderActivity

    @Before
    fun start() {
        TestApp.start()
        val seller = OrdersSeed.account("seller@example.com", "Sela")
        val skillId = OrdersSeed.skill(seller, 1, "Duo ranked", 500L)
        buyer = TestApp.signIn("buyer@example.com")
        OrdersSeed.coupon(buyer, 150)
        OrdersSeed.promoCode("SPRING", 100)
        confirm = TestApp.open<ConfirmOrderActivity>("/router/confirmOrder") {
            it.withParcelable("user", OrdersSeed.user(seller, buyer)).withInt("skillId", skillId)
        }.get()
        TestApp.until(what = "the skill and coupons") { confirm.binding.tvServiceName.text == "Duo ranked" && confirm.coupons.isNotEmpty() }
    }

    /** Opens the screen the tap started, runs it until it finishes, and hands its result back. */
    private fun <T : Activity> choose(tap: () -> Unit, use: (T) -> Unit): T {
        tap()
        // Robolectric records started intents without running them, so the screen is launched by
        // hand from the intent.
        val started = TestApp.nextStarted()!!
        val screen = TestApp.launch<T>(started).get()
        use(screen)
        TestApp.until(what = "the choice") { screen.isFinishing }
        // Only an OK result is passed back to the confirm screen; any other result leaves it
        // unchanged.
        if (shadowOf(screen).resultCode == Activity.RESULT_OK) {
            shadowOf(confirm).receiveResult(started, Activity.RESULT_OK, shadowOf(screen).resultIntent)
        }
        return screen
    }

    @Test
    fun aPromoCodeComesOffTheTotal() {
        choose<Activity>({ TestApp.tap(confirm.binding.promoCodeLayout) }) {
            // The code is entered in lower case, and the label must show it upper-cased.
            it.findViewById<EditText>(R.id.etPromoCode).setText("spring")
            TestApp.tap(it.findViewById<android.view.View>(R.id.btnConfirm))
        }
        assertEquals("SPRING", confirm.binding.tvPromoCode.text.toString())
        // 500 - 100 = 400, shown as "4.00".
        assertEquals("4.00", confirm.binding.tvTotalPrice.text.toString())
    }

    @Test
    fun anUnknownPromoCodeKeepsItsScreenOpen() {
        // This test does not use choose(), because choose() waits for the screen to finish, which
        // never happens here.
        TestApp.tap(confirm.binding.promoCodeLayout)
        val screen = TestApp.launch<Activity>(TestApp.nextStarted()!!).get()
        screen.findViewById<EditText>(R.id.etPromoCode).setText("NOPE")
        TestApp.tap(screen.findViewById<android.view.View>(R.id.btnConfirm))
        // The refusal is a toast. The code screen stays open, and the confirm label still shows
        // the prompt to enter a code.
        TestApp.until(what = "the refusal") { ShadowToast.getTextOfLatestToast() == "This promo code is not valid" }
        assertFalse(screen.isFinishing)
        assertEquals(confirm.getString(R.string.enter_promo_code), confirm.binding.tvPromoCode.text.toString())
    }

    @Test
    fun aCouponChosenComesOffTheTotal() {
        choose<Activity>({ TestApp.tap(confirm.binding.couponLayout) }) {
            val list = it.findViewById<RecyclerView>(R.id.recyclerView)
            // The coupon list loads asynchronously, so the first row is tapped only once a row
            // exists.
            TestApp.until(what = "the coupons listed") { list.childCount > 0 }
            TestApp.tap(list.getChildAt(0))
            TestApp.tap(it.findViewById<android.view.View>(R.id.btnConfirm))
        }
        assertEquals("-1.50", confirm.binding.tvCoupon.text.toString())
        // The 150 coupon shows as "-1.50", and the total is 500 - 150 = 350, shown as "3.50".
        assertEquals("3.50", confirm.binding.tvTotalPrice.text.toString())
    }
}
