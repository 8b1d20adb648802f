/*
 * Tests the user profile screen against the in-memory backend. Each test seeds accounts, follows,
 * blocks, products or topics inside `synchronized(Backend.store())`, then opens the profile by
 * route with a `userId` extra. It then waits on the activity's loaded state or on the store until
 * the app's requests have landed. The helper `openSkillAndPushScan` sets the `me` field, opens the
 * profile on a skill, announces a login and offers a scan prize only after the push subscription
 * exists. The two prize tests rely on that order.
 */
package com.dramerex.android.feature.profile

import android.widget.TextView
import backend.Backend
import backend.ProfilesArea
import backend.WalletArea
import com.dramerex.android.R
import com.dramerex.android.TestApp
import com.dramerex.android.event.OnLoginStatusChanged
import com.dramerex.android.feature.avatar.AvatarActivity
import com.dramerex.android.feature.community.detail.TopicDetailActivity
import com.dramerex.android.feature.community.postTopic
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The user profile: what the stand-in holds for a user, the visit it records, the follow button,
 * and the prize a pushed skill scan offers while the skill opened is viewable, which its button claims.
 */
@RunWith(RobolectricTestRunner::class)
class UserProfileActivityTest {
    @Before
    fun setUp() {
        TestApp.start()
    }

    /**
     * Creates a second account with the given nickname and description and returns its id. The
     * store is locked while the account is built, like every other store access in this class.
     */
    private fun otherUser(nickname: String, content: String = ""): Int = synchronized(Backend.store()) {
        Backend.store().createAccount().apply {
            profile.addProperty("nickname", nickname)
            profile.addProperty("userContent", content)
        }.id
    }

    @Test
    fun profileShowsTheUserAndFollowFollows() {
        val me = TestApp.signIn()
        val other = otherUser("Alice", "Plays support")
        val activity = TestApp.open<UserProfileActivity>("/router/userProfile") { it.withInt("userId", other) }.get()
        // Waiting only for `user` is not enough, because the description text is bound after the
        // user loads.
        TestApp.until(5000, "the profile") { activity.user != null && "Plays support" in TestApp.texts(activity) }
        assertTrue(TestApp.texts(activity).contains("Alice"))
        // Opening someone else's profile records exactly one visit. A second visit from a repeated
        // request would make the count 2 and fail.
        TestApp.until(5000, "the visit") { synchronized(Backend.store()) { Backend.store().visitorCount(other) == 1 } }
        assertEquals(activity.getString(R.string.follow), activity.binding.btnFollow.text.toString())

        TestApp.tap(activity.binding.btnFollow)
        TestApp.until(5000, "the follow") { synchronized(Backend.store()) { Backend.store().follows(me.id, other) } }
        // The button label flips only after the store shows the follow, so this checks the screen
        // updated from the answer.
        assertEquals(activity.getString(R.string.unfollow), activity.binding.btnFollow.text.toString())

        TestApp.tap(activity.binding.btnFollow)
        // A second tap on the same button undoes the follow.
        TestApp.until(5000, "the unfollow") { synchronized(Backend.store()) { !Backend.store().follows(me.id, other) } }
    }

    @Test
    fun anEpalsProfileListsTheirSkills() {
        TestApp.signIn()
        val epal = synchronized(Backend.store()) {
            Backend.store().createAccount().also {
                // The `authStatus` value set here gives this account the e-pal profile layout that
                // lists skills.
                it.profile.addProperty("authStatus", 2)
                // Adds two products on different games with their service names and prices.
                ProfilesArea.addProduct(Backend.store(), it, 1, "Tactical Shooter", "Ranked", 2000)
                ProfilesArea.addProduct(Backend.store(), it, 2, "Battle Arena", "Casual", 1000)
            }.id
        }
        val activity = TestApp.open<UserProfileActivity>("/router/userProfile") { it.withInt("userId", epal) }.get()
        TestApp.until(5000, "the skills") { TestApp.texts(activity).containsAll(listOf("Tactical Shooter", "Battle Arena")) }
        // When the user has skills, the pager opens on page 1, not on page 0.
        assertEquals(1, activity.binding.vpContainer.currentItem)
    }

    @Test
    fun ownProfileHidesFollowAndChat() {
        val me = TestApp.signIn()
        val activity = TestApp.open<UserProfileActivity>("/router/userProfile") { it.withInt("userId", me.id) }.get()
        TestApp.until(5000, "the profile") { activity.user != null }
        // `isShown` also covers hidden parents, so the buttons must not be visible at all on the
        // viewer's own profile.
        assertFalse(activity.binding.btnFollow.isShown)
        assertFalse(activity.binding.btnChat.isShown)
    }

    @Test
    fun aLikeOnTheTopicsPageShowsInTheOwnTopics() {
        val me = TestApp.signIn()
        val id = postTopic("Hill climb", "Made it to the top")
        val activity = TestApp.open<UserProfileActivity>("/router/userProfile") { it.withInt("userId", me.id) }.get()
        // The pages are added after the profile loads, so the index of the feeds page is looked up
        // only once it exists.
        TestApp.until(5000, "the profile's pages") { activity.fragments.any { it is UserFeedsFragment } }
        val feeds = activity.fragments.indexOfFirst { it is UserFeedsFragment }
        // The tab at the same index as the fragment is tapped, which assumes tabs and fragments
        // are in the same order.
        TestApp.tap(activity.binding.tlSkill.getTabAt(feeds)!!.view)
        // The feeds page holds several `UserTopicFragment` children. The one for the user's own
        // topics is picked by its `USER_FEEDS_TYPE` argument.
        fun ownTopics() = activity.fragments[feeds].childFragmentManager.fragments.filterIsInstance<UserTopicFragment>()
            .firstOrNull { it.arguments!!.getInt(UserTopicFragment.USER_FEEDS_TYPE) == UserTopicFragment.USER_TOPIC_LIST }
        TestApp.until(10000, "the own topic") { ownTopics()?.adapter?.data?.any { it.id == id } == true }
        val list = ownTopics()!!.binding.recyclerView
        // The row is shown and bound before the detail opens, so the later like has a bound row to
        // update.
        TestApp.shownRow(list)
        val detail = TestApp.open<TopicDetailActivity>("/router/topicDetail") { it.withInt("topicId", id) }.get()
        TestApp.until(10000, "the topic") { detail.topic != null }
        TestApp.tap(detail.binding.commentWidget.likeButton)
        // The like is made on a separate detail screen, so this passes only if the profile list
        // hears of it and rebinds the row's like count to 1.
        TestApp.until(10000, "the like in the own topics") { TestApp.shownRow(list).findViewById<TextView>(R.id.tvLikedCount).text.toString() == "1" }
    }

    @Test
    fun ownAvatarOpensTheAvatarScreen() {
        val me = TestApp.signIn()
        val activity = TestApp.open<UserProfileActivity>("/router/userProfile") { it.withInt("userId", me.id) }.get()
        TestApp.until(5000, "the profile") { activity.user != null }
        // Empties the queue of started intents so that the next started intent is the one the
        // avatar tap sends.
        while (TestApp.nextStarted() != null) Unit
        TestApp.tap(activity.binding.ivHeadImg)
        assertEquals(AvatarActivity::class.java.name, TestApp.started("the avatar screen").component!!.className)
    }

    @Test
    fun aUserWhoBlockedTheViewerShowsOnlyTheBlockedPage() {
        val me = TestApp.signIn()
        val other = otherUser("Bob")
        synchronized(Backend.store()) {
            // The block is keyed by the blocker (`other`) and maps the blocked viewer (`me`) to a
            // time. In other words, the profile owner blocked the viewer.
            Backend.store().blocks.getOrPut(other) { LinkedHashMap() }[me.id] = System.currentTimeMillis()
        }
        val activity = TestApp.open<UserProfileActivity>("/router/userProfile") { it.withInt("userId", other) }.get()
        TestApp.until(5000, "the profile") { activity.user != null }
        assertTrue(activity.binding.layoutBlack.isShown)
        assertFalse(activity.binding.btnFollow.isShown)
        // A blocked viewer leaves no visit, unlike the normal profile case, where the count
        // reaches 1.
        assertEquals(0, synchronized(Backend.store()) { Backend.store().visitorCount(other) })
    }

    /**
     * Set by `openSkillAndPushScan` to the signed-in account, so the prize tests can read that
     * account's balance.
     */
    private var me = 0

    /** The profile opened on an e-pal's skill, as a skill row opens it, with a skill scan prize offered (and pushed) once the app listens. */
    private fun openSkillAndPushScan(configure: (backend.Account) -> Unit): UserProfileActivity {
        me = TestApp.signIn().id
        val (epal, skill) = synchronized(Backend.store()) {
            val a = Backend.store().createAccount().also { it.profile.addProperty("authStatus", 2) }
            configure(a)
            // `addProduct` returns the product as JSON, and its `id` becomes the `skillId` extra.
            a.id to ProfilesArea.addProduct(Backend.store(), a, 1, "Tactical Shooter", "Ranked", 2000)["id"].asInt
        }
        val activity = TestApp.open<UserProfileActivity>("/router/userProfile") {
            // `currItem` 1 opens the skill page directly, and `shareCode` marks the open as coming
            // from a share.
            it.withInt("userId", epal).withInt("currItem", 1).withInt("skillId", skill).withString("shareCode", "S1")
        }.get()
        // The login event is posted by hand after the screen opens. The wait below then holds
        // until the push topic is subscribed, because a prize offered earlier would not reach the
        // screen.
        EventBus.getDefault().post(OnLoginStatusChanged(true))
        TestApp.until(8000, "the push subscription") { Backend.subscribed(me, "/user/topic/common") }
        // Offers 500 to the signed-in account, which should reach the screen as a push.
        synchronized(Backend.store()) { WalletArea.offerScanBuff(Backend.store(), me, 500) }
        return activity
    }

    @Test
    fun aScanOfAViewableSkillOffersThePrizeThatItsButtonClaims() {
        val activity = openSkillAndPushScan { }
        TestApp.until(8000, "the prize dialog") { activity.dialogHelper.isShowing }
        TestApp.tap(activity.dialogHelper.binding.ivOpenPrize)
        TestApp.until(8000, "the prize opened") { activity.dialogHelper.binding.ivCoinBg.isShown }
        // The balance must equal the offered 500 exactly, so claiming once credits the whole prize
        // and no more.
        TestApp.until(8000, "the prize claimed") { synchronized(Backend.store()) { WalletArea.buffBalance(Backend.store(), me) == 500L } }
    }

    @Test
    fun aScanOfASkillWhoseOwnerIsDisabledOffersOnlyBack() {
        // With `accountStatus` 0 on the skill's owner, the screen shows only the back layout, and
        // the prize dialog never appears even though the scan is pushed.
        val activity = openSkillAndPushScan { it.profile.addProperty("accountStatus", 0) }
        TestApp.until(8000, "the back button") { activity.binding.accountFrozenGroup.layoutBack.isShown }
        assertFalse(activity.dialogHelper.isShowing)
    }
}
