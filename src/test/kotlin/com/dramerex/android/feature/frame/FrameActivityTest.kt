/*
 * Tests the frames screen, which is opened by route with a userId. For the signed-in user's own
 * id, the button toggles wearing the first frame. Each toggle is checked both in the adapter's
 * wearStatus and in the userAvatarFrame property of the account profile in the store. For another
 * account's id, the list holds that account's one frame, and the test checks the count text and
 * the image request. In that case the button starts the frames screen for the viewer instead.
 */
package com.dramerex.android.feature.frame

import android.widget.ImageView
import backend.Backend
import com.dramerex.android.R
import com.dramerex.android.TestApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Frames: the user's frames from the stand-in; one worn shows as worn there and here, and can be
 * taken off. Another user's frames (the ones they own) are only listed, with a way to the viewer's own.
 */
@RunWith(RobolectricTestRunner::class)
class FrameActivityTest {
    @Before
    fun setUp() {
        TestApp.start()
    }

    @Test
    fun wornFrameShowsAsWorn() {
        val me = TestApp.signIn()
        val activity = TestApp.open<FrameActivity>("/router/frame") { it.withInt("userId", me.id) }.get()
        // A freshly signed-in user is expected to have three frames. The until call here passes no
        // timeout, only a description for failures.
        TestApp.until(what = "the frames") { activity.adapter.data.size == 3 }
        assertEquals(activity.getString(R.string.equip), activity.binding.tvWearFrame.text.toString())
        TestApp.tap(activity.binding.tvWearFrame)
        // Only the first row is checked, because a tap on the button wears the first frame.
        TestApp.until(what = "the frame worn") { activity.adapter.data[0].wearStatus }
        assertEquals(activity.getString(R.string.remove), activity.binding.tvWearFrame.text.toString())
        // The profile keeps the worn frame's picture path, read under the store's lock, and only
        // its ending is checked.
        assertTrue(synchronized(Backend.store()) { me.profile.get("userAvatarFrame").asString }.endsWith("newcomer.png"))
    }

    @Test
    fun removingTheWornFrame() {
        val me = TestApp.signIn()
        val activity = TestApp.open<FrameActivity>("/router/frame") { it.withInt("userId", me.id) }.get()
        TestApp.until(what = "the frames") { activity.adapter.data.size == 3 }
        TestApp.tap(activity.binding.tvWearFrame)
        TestApp.until(what = "the frame worn") { activity.adapter.data[0].wearStatus }
        TestApp.tap(activity.binding.tvWearFrame)
        TestApp.until(what = "the frame removed") { !activity.adapter.data[0].wearStatus }
        assertEquals(activity.getString(R.string.equip), activity.binding.tvWearFrame.text.toString())
        // Taking the frame off removes the property, so get returns null.
        assertEquals(null, synchronized(Backend.store()) { me.profile.get("userAvatarFrame") })
    }

    @Test
    fun anotherUsersFramesAreOnlyListed() {
        val me = TestApp.signIn()
        // This account is created directly in the store and is never signed in.
        val other = synchronized(Backend.store()) { Backend.store().createAccount() }
        val activity = TestApp.open<FrameActivity>("/router/frame") { it.withInt("userId", other.id) }.get()
        TestApp.until(what = "the frames") { activity.adapter.data.size == 1 }
        // The count text is formatted with 1, the number of frames listed.
        assertEquals(activity.getString(R.string.d_metals, 1), activity.binding.countText.text.toString())
        // The frame's picture, as its row loads it: its path on the app's image host
        val row = TestApp.shownRow(activity.binding.rvFrame)
        // A list with no height would draw no row and request no picture, so this is checked
        // first.
        assertTrue("the list holds its first row", activity.binding.rvFrame.height >= row.height)
        // The image loader keeps its target as a tag on the view, and the tag's string form
        // includes the requested address.
        val picture = row.findViewById<ImageView>(R.id.ivFrame).getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag)
        assertTrue(picture.toString(), picture.toString().contains("https://public-pictures.example/frame/newcomer.png"))
        // For another user's frames, the button offers the viewer's own frames instead.
        assertEquals(activity.getString(R.string.my_metals), activity.binding.tvWearFrame.text.toString())
        assertTrue(activity.binding.tvWearFrame.isShown)
        TestApp.tap(activity.binding.tvWearFrame)
        val mine = TestApp.nextStarted()!!
        assertEquals(FrameActivity::class.java.name, mine.component?.className)
        // The started intent must carry the viewer's id, and 0 is the default when the extra is
        // missing.
        assertEquals(me.id, mine.getIntExtra("userId", 0))
    }
}
