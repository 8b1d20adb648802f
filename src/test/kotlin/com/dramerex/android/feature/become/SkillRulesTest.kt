/*
 * Checks the skill rules by calling the app's SkillApi against the test backend. Results are
 * checked both in the API's answers and in the stored skills that OrdersSeed reads for the
 * signed-in user. The dto helper builds a SkillDTO for a game id with any number of services. The
 * applied helper reads one game's applied value from the game list. Every test signs in the same
 * e-pal account and keeps it in me.
 */
package com.dramerex.android.feature.become

import app.account.ApiClient
import app.account.SkillApi
import backend.Account
import backend.OrdersSeed
import com.dramerex.android.TestApp
import com.dramerex.android.entity.dto.SkillDTO
import com.dramerex.android.entity.dto.SkillServiceDTO
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The rules the become-an-e-pal screens rest on, through the app's SkillApi on the stand-in: one
 * skill a game, a service named and priced, the review status on the game list and the become
 * screen, and an edit going back to review.
 */
@RunWith(RobolectricTestRunner::class)
class SkillRulesTest {
    private lateinit var me: Account
    /**
     * This is a getter, so each use builds a new SkillApi service through ApiClient.
     */
    private val api get() = ApiClient.createService(SkillApi::class.java)

    @Before
    fun start() {
        TestApp.start()
        me = TestApp.signIn("epal@example.com")
    }

    private fun dto(game: Int, vararg services: SkillServiceDTO) = SkillDTO().also {
        it.productType = game
        it.serviceList.addAll(services)
    }

    /**
     * In these tests applied is -1 for a game with no skill and 0 for one under review. first
     * throws if the game is missing, and !! throws if the answer has no data.
     */
    private fun applied(game: Int) = api.listGames().blockingFirst().data!!.first { it.id == game }.applied

    @Test
    fun oneSkillAGameShownPendingOnTheGameList() {
        assertEquals(-1, applied(2))
        // A null errorCode marks a successful add. The second add for the same game 2 is refused
        // with an errorCode.
        assertNull(api.addSkill(dto(2, SkillServiceDTO(null, "Coaching", 300, "UNIT_1"))).blockingFirst().errorCode)
        assertEquals(0, applied(2))
        // Game 1 stays at -1, so adding a skill changes only the game it names.
        assertEquals(-1, applied(1))
        assertNotNull(api.addSkill(dto(2, SkillServiceDTO(null, "Duo", 200, "UNIT_1"))).blockingFirst().errorCode)
        // The refused add stored nothing, so the user still has exactly one skill.
        assertEquals(1, OrdersSeed.skills(me).size)
    }

    @Test
    fun aSkillNeedsANamedService() {
        // A skill with no service is refused, and so is one whose service name is only a space.
        // Neither is stored.
        assertNotNull(api.addSkill(dto(2)).blockingFirst().errorCode)
        assertNotNull(api.addSkill(dto(2, SkillServiceDTO(null, " ", 300, "UNIT_1"))).blockingFirst().errorCode)
        assertEquals(0, OrdersSeed.skills(me).size)
    }

    @Test
    fun anApprovedSkillEditedGoesBackToReview() {
        api.addSkill(dto(1, SkillServiceDTO(null, "Duo", 200, "UNIT_1"))).blockingFirst()
        // single() asserts that exactly one skill exists, and its id ties the later edit to it.
        val id = OrdersSeed.skills(me).single()["id"].asInt
        OrdersSeed.approve(id)
        // After approval authStatus is 2. After the price edit it drops to 1, and the stored skill
        // has auditStatus 0 and price 250.
        assertEquals(2, api.authProcess.blockingFirst().data!!.authStatus)
        val edit = dto(1, SkillServiceDTO(null, "Duo", 250, "UNIT_1")).also { it.productId = id }
        assertNull(api.editSkill(edit).blockingFirst().errorCode)
        val skill = OrdersSeed.skills(me).single()
        assertEquals(0, skill["auditStatus"].asInt)
        assertEquals(250L, skill["price"].asLong)
        assertEquals(1, api.authProcess.blockingFirst().data!!.authStatus)
    }
}
