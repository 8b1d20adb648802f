/*
 * Opens every listed screen and collects failures instead of stopping at the first. One run
 * therefore reports each screen that throws or closes itself. Each route is opened with the extras
 * it needs, such as a user id, a `Game` or a `Promotions` object, and is then given 500 ms to
 * settle. Screens without a route are started by an explicit intent. All failures are joined into
 * one message.
 */
package com.dramerex.android.feature.promotion

import android.content.Intent
import com.dramerex.android.TestApp
import com.dramerex.android.entity.response.Promotions
import com.dramerex.android.feature.epal.match.MatchingActivity
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Every screen of profiles, e-pal games, promotions, merchant, creator, legends and meet opens as the app opens it. */
@RunWith(RobolectricTestRunner::class)
class ProfilesScreensTest {
    @Before
    fun setUp() {
        TestApp.start()
    }

    /**
     * Builds the same `Promotions` for every detail screen, with only the type varying.
     */
    private fun promotion(type: String) = Promotions(1, "PRODUCT", "P1", 0.8, 0, 0, 0, 1600, type, "1,1", 1, 2000,
        1, "Tactical Shooter", "Round", 1, "ONLINE", 1, "Ranked")

    @Test
    fun eachScreenOpens() {
        val me = TestApp.signIn()
        // Each entry pairs a route with a function that puts that screen's extras on the route's
        // postcard, or puts none.
        val routes: List<Pair<String, (com.alibaba.android.arouter.facade.Postcard) -> Unit>> = listOf(
            "/router/userProfile" to { p -> p.withInt("userId", me.id) },
            "/router/legendsHonor" to { p -> p.withInt("userId", me.id) },
            "/router/epalGames" to { _ -> },
            "/router/epalGamesSearch" to { _ -> },
            "/router/gameSkills" to { p -> p.withParcelable("game", com.dramerex.android.entity.response.Game(id = 1, name = "Tactical Shooter", extendImg = "{\"img9\":\"\"}")) },
            "/router/epalRecommend" to { _ -> },
            "/router/businessAssistant" to { _ -> },
            "/router/epalPromotions" to { _ -> },
            "/router/epalPromotionEdit" to { _ -> },
            "/router/epalPromotionDetail" to { p -> p.withParcelable("promotions", promotion("DISCOUNT")) },
            "/router/epalPromotionBuyEdit" to { _ -> },
            "/router/epalPromotionBuyDetail" to { p -> p.withParcelable("promotions", promotion("BUYER_GIFT")) },
            "/router/epalPromotionRecEdit" to { _ -> },
            "/router/epalPromotionRecDetail" to { p -> p.withParcelable("promotions", promotion("DISCOUNT")) },
            "/router/merchantBusiness" to { _ -> },
            "/router/merchantIntegral" to { _ -> },
            "/router/historyPoints" to { _ -> },
            "/router/merchantStore" to { _ -> },
            "/router/merchantStoreDetail" to { p -> p.withString("type", "PRE_SALE") },
            "/router/customerManagement" to { p -> p.withInt("position", 1) },
            "/router/creator" to { _ -> },
            "/router/creatorLinkTwitch" to { _ -> },
            "/router/becomeLegends" to { _ -> },
            "/router/meetChooseGame" to { _ -> },
            "/router/meetGameInfoSelect" to { _ -> },
            "/router/meetGameSearch" to { _ -> },
            "/router/meetGameSetting" to { _ -> },
        )
        val failed = ArrayList<String>()
        for ((route, extras) in routes) {
            try {
                // Any throw, from routing through creation to the `get()`, is caught below and
                // recorded against this route.
                val activity = TestApp.open<android.app.Activity>(route, extras).get()
                TestApp.idle(500)
                // A screen that finishes right after opening counts as a failure even though
                // nothing threw.
                if (activity.isFinishing) failed.add("$route finished at once")
            } catch (e: Throwable) {
                // Keeps the exception and up to four stack frames from the app's own packages, so
                // the report points at app code.
                failed.add("$route: $e " + e.stackTrace.filter { it.className.startsWith("com.dramerex") || it.className.startsWith("app.") }.take(4))
            }
        }
        // `MatchingActivity` is started by an explicit intent instead of a route.
        for (type in listOf(MatchingActivity::class.java)) {
            try {
                TestApp.launch<android.app.Activity>(Intent(TestApp.app, type))
                TestApp.idle(500)
            } catch (e: Throwable) {
                failed.add("${type.simpleName}: $e")
            }
        }
        // Fails once, listing one line per broken screen.
        if (failed.isNotEmpty()) fail(failed.joinToString("\n"))
    }
}
