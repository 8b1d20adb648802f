package com.dramerex.android.feature.community

import androidx.appcompat.app.AppCompatActivity
import app.account.ApiClient
import app.account.TopicApi
import com.dramerex.android.R
import com.dramerex.android.TestApp
import com.dramerex.android.entity.dto.TopicSaveDTO
import com.dramerex.android.widget.richeditor.RichEditorContent
import com.dramerex.android.widget.richeditor.RichEditorHelper
import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** Publishes a text topic through the app's TopicApi, as the post screen sends it; returns its id. */
internal fun postTopic(title: String, text: String, topicType: String = "PLAYER"): Int {
    val block = RichEditorHelper.createEmptyBlock().apply { this.text = text }
    val dto = TopicSaveDTO(title = title, contentText = Gson().toJson(RichEditorContent(HashMap(), arrayListOf(block))),
        contentType = "PICTURE", topicType = topicType)
    val r = ApiClient.createService(TopicApi::class.java).saveTopic("https://community.service.example/topic/save", dto).blockingFirst()
    return r.data!!.topicId.toInt()
}

/** The feed: the community screen (the main screen's community tab) lists the topics posted. */
@RunWith(RobolectricTestRunner::class)
class CommunityFeedTest {
    @Before
    fun setUp() {
        TestApp.start()
        TestApp.signIn()
    }

    @Test
    fun theTabOfItsTypeListsAPostedTopic() {
        postTopic("Sunset run", "Went running at dusk")
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        controller.get().setTheme(R.style.AppTheme)
        val host = controller.setup().get()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, CommunityFragment()).commitNow()
        // The topic is of type PLAYER, listed under the Social tab.
        host.findViewById<TabLayout>(R.id.tabLayout).getTabAt(3)!!.select()
        TestApp.until(15000, "the topic in the feed") { "Sunset run" in TestApp.texts(host) }
    }
}
