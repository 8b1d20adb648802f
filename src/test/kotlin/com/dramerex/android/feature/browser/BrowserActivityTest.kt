/*
 * Tests BrowserActivity through Robolectric's WebView shadow, which reports the loaded URL and the
 * scripts evaluated into the page. Bridge calls are made by handing JSON prompts to the chrome
 * client's onJsPrompt, as the page's script would. Each prompt carries __jsbridge "EPAL", a method
 * and an args array. Route calls are checked by the intent they start, request calls by the
 * callback script sent back into the page, and modal calls by the dialog they show. Each test
 * drains the intents started while the screen opened and destroys the activity at the end.
 */
package com.dramerex.android.feature.browser

import android.content.Intent
import android.webkit.JsPromptResult
import app.ext.UiExtKt
import com.dramerex.android.TestApp
import com.dramerex.android.feature.level.taskcenter.LevelAndTaskActivity
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.lang.reflect.Proxy

/** The browser (/router/browser): the page is loaded under its title, and its bridge calls reach the app's actions and the backend. */
@RunWith(RobolectricTestRunner::class)
class BrowserActivityTest {
    @Before
    fun start() {
        TestApp.start()
        TestApp.signIn()
    }

    /** A prompt answer as the WebView hands it to the chrome client. */
    private fun promptResult(): JsPromptResult {
        // JsPromptResult's constructor takes the hidden ResultReceiver interface. The interface is
        // looked up by name and given a proxy whose every method returns null.
        val receiver = Class.forName("android.webkit.JsResult\$ResultReceiver")
        val proxy = Proxy.newProxyInstance(receiver.classLoader, arrayOf(receiver)) { _, _, _ -> null }
        return JsPromptResult::class.java.getDeclaredConstructor(receiver).newInstance(proxy)
    }

    @Test
    fun loadsThePageAndItsTaskListCallOpensTheTasks() {
        val controller = TestApp.open<BrowserActivity>("/router/browser") {
            it.withString("url", "https://page.example/tasks").withString("title", "Tasks")
        }
        val browser = controller.get()
        val web = shadowOf(browser.binding.webView)
        assertEquals("https://page.example/tasks", web.lastLoadedUrl)
        assertTrue("Tasks" in TestApp.texts(browser))
        // Empties the queue of intents started while the screen opened, so the nextStarted below
        // returns only the bridge's intent.
        while (TestApp.nextStarted() != null) Unit

        // A route call whose uri is built with the app's own scheme for the task list. It should
        // open LevelAndTaskActivity at index 0.
        val call = JSONObject().put("__jsbridge", "EPAL").put("module", "").put("method", "route")
            .put("args", JSONArray().put(JSONObject().put("uri", UiExtKt.buildEpalScheme("://userlevel/tasklist"))))
        // onJsPrompt returning true means the bridge handled the prompt.
        assertTrue(web.webChromeClient.onJsPrompt(browser.binding.webView, web.lastLoadedUrl, call.toString(), "", promptResult()))
        val opened = TestApp.nextStarted()!!
        assertEquals(LevelAndTaskActivity::class.java.name, opened.component?.className)
        assertEquals(0, opened.getIntExtra("index", -1))

        // A request of the page: the answer reaches the page's success callback (1), not its error one (2)
        val request = JSONObject().put("__jsbridge", "EPAL").put("module", "").put("method", "request")
            .put("args", JSONArray().put(JSONObject().put("uri", "/web/user/base-info").put("params", JSONObject())
                .put("success", JSONObject().put("__jbcb", 1)).put("error", JSONObject().put("__jbcb", 2))))
        web.webViewClient.onPageStarted(browser.binding.webView, web.lastLoadedUrl, null) // the bridge put into the page
        assertTrue(web.webChromeClient.onJsPrompt(browser.binding.webView, web.lastLoadedUrl, request.toString(), "", promptResult()))
        // The answer arrives asynchronously, so the test polls lastEvaluatedJavascript until a
        // callback script appears.
        TestApp.until(what = "the page's callback") { web.lastEvaluatedJavascript?.contains("__callback(") == true }
        assertTrue(web.lastEvaluatedJavascript, web.lastEvaluatedJavascript.contains("__callback(1,"))
        // Closed here: its receiver belongs to this test's application.
        controller.pause().stop().destroy()
    }

    @Test
    fun shareSharesThePetPage() {
        val controller = TestApp.open<BrowserActivity>("/router/browser") { it.withString("url", "https://page.example/pet").withString("title", "Pet") }
        val browser = controller.get()
        while (TestApp.nextStarted() != null) Unit
        // imageView is the share control. The tap starts a chooser whose wrapped intent carries
        // the page link as EXTRA_TEXT.
        TestApp.tap(browser.binding.imageView)
        val chooser = TestApp.started("the share sheet")
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val shared = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)!!
        // Only the link's fixed prefix is checked, not the id that follows it.
        assertTrue(shared, "https://www.petapp.example/pet?id=" in shared)
        controller.pause().stop().destroy()
    }

    @Test
    fun aCatWithoutANameCanBeNamed() {
        val controller = TestApp.open<BrowserActivity>("/router/browser") { it.withString("url", "https://page.example/pet").withString("title", "Pet") }
        val browser = controller.get()
        while (TestApp.nextStarted() != null) Unit
        val web = shadowOf(browser.binding.webView)
        // the page asks for the first name of the cat
        val call = JSONObject().put("__jsbridge", "EPAL").put("module", "").put("method", "modal")
            .put("args", JSONArray().put(JSONObject().put("type", "PET_EDIT_NAME").put("params", JSONObject().put("catName", "").put("isFirst", true))))
        assertTrue(web.webChromeClient.onJsPrompt(browser.binding.webView, web.lastLoadedUrl, call.toString(), "", promptResult()))
        // An empty catName together with isFirst true asks for a first name. The dialog opens with
        // its name field enabled.
        TestApp.until(what = "the name dialog") { browser.changeNameBinding?.isShowing == true }
        assertTrue(browser.changeNameBinding!!.binding.editNameEt.isEnabled)
        controller.pause().stop().destroy()
    }
}
