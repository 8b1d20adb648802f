/*
 * Exposes native functions to a web page through the JS bridge: each @JSBridgeMethod receives a
 * JBMap from script, reads its keys, and either answers through callbacks carried in that map or
 * forwards the action to a registered DialogListener or a native screen. Every listener call goes
 * through `jsListener?.`, so nothing happens on screen until registerListener has run.
 * Subscriptions created by request are collected in a lazily created CompositeDisposable, which is
 * disposed when the observed lifecycle reaches ON_DESTROY. init both stores three script callbacks
 * on the module and replies with a WebInitBean.
 */
package com.dramerex.android.entity.js

import android.net.Uri
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import app.account.ApiClient
import app.account.DynamicUrlApi
import app.browser.cat.action.DialogListener
import app.model.user.AppUtils
import com.alibaba.android.arouter.launcher.ARouter
import com.apkfuns.jsbridge.module.JBCallback
import com.apkfuns.jsbridge.module.JBMap
import com.apkfuns.jsbridge.module.JSBridgeMethod
import com.apkfuns.jsbridge.module.JsStaticModule
import com.dramerex.android.event.OnHomeTabChanged
import com.dramerex.android.feature.browser.BrowserActivity
import com.dramerex.android.feature.level.list.FriendListActivity
import com.dramerex.android.feature.message.detail.MessageDetailActivity
import com.dramerex.android.feature.profile.UserProfileActivity
import com.google.gson.Gson
import app.ext.UiExtKt.buildEpalScheme
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject
import app.log.AppLogger

class AndroidToJsModule : JsStaticModule(), LifecycleObserver {
    /**
     * Must be assigned before it is read, otherwise Kotlin throws
     * UninitializedPropertyAccessException; request creates its own service through ApiClient
     * instead of using this field.
     */
    lateinit var jsService: DynamicUrlApi
    /**
     * Stays null until the first addDisposable call, so onDestroy has nothing to dispose if
     * request was never invoked.
     */
    private var compositeDisposable: CompositeDisposable? = null
    /**
     * These three are filled by init from the keys petUpgradeCallback, petFeedCallback and
     * petActivityCallback, and each init call overwrites them, with null if a key is missing.
     */
    var petUpgradeCallBack: JBCallback? = null
    var feedSuccessCallBack: JBCallback? = null
    var petActivityCallback: JBCallback? = null


    /**
     * After onDestroy has disposed the container, RxJava disposes anything added to it right away,
     * so a request started later is cancelled at once.
     */
    fun addDisposable(disposable: Disposable) {
        if (compositeDisposable == null) {
            compositeDisposable = CompositeDisposable()
        }
        compositeDisposable?.add(disposable)
    }

    @JSBridgeMethod
    fun getUserInfo(obj: JBMap?) {
        AppLogger.log("JSBridgeMethod getUserInfo $obj")
        // The reply is the Gson JSON of AppUtils.currentUser; nothing is sent when the map or its
        // "success" callback is absent.
        val callBack = obj?.getCallback("success")
        callBack?.apply(Gson().toJson(AppUtils.currentUser))
    }

    @JSBridgeMethod
    fun updateUserInfo(obj: JBMap?) {
        AppLogger.log("JSBridgeMethod updateUserInfo $obj")
    }

    @JSBridgeMethod
    fun openBrowser(obj: JBMap?) {
        AppLogger.log("JSBridgeMethod openBrowser $obj")
        obj?.run {
            val uriStr = getString("uri")
            jsListener?.setButtonText(uriStr)
        }
    }

    @JSBridgeMethod
    fun share(obj: JBMap?) {
        AppLogger.log("JSBridgeMethod share $obj")
        // Joins text and uri with one space, each missing key becoming empty: text "Hi" and uri
        // "x" give "Hi x", and with neither key the message is a single space.
        var message = obj?.getString("text").orEmpty()
        message += " ${obj?.getString("uri").orEmpty()}"
        jsListener?.setMessage(message)
    }

    @JSBridgeMethod
    fun init(obj: JBMap?) {
        AppLogger.log("JSBridgeMethod init $obj")
        obj?.run {
            // The qualified this is needed because inside run the receiver is the JBMap, not the
            // module.
            this@AndroidToJsModule.petUpgradeCallBack = getCallback("petUpgradeCallback")
            this@AndroidToJsModule.feedSuccessCallBack = getCallback("petFeedCallback")
            this@AndroidToJsModule.petActivityCallback = getCallback("petActivityCallback")



            getJBMap("header")?.let {
                // The call is made when at least one of the two keys exists, but both values are
                // read and passed together.
                if (it.hasKey("share") || it.hasKey("transparent")) {
                    jsListener?.setButtonsEnabled(
                        it.getBoolean("share"),
                        it.getBoolean("transparent")
                    )
                }


                // Only forwarded when the key exists, so an absent key leaves the listener's
                // current setting untouched.
                if (it.hasKey("activities")) {
                    jsListener?.setCanceledOnTouchOutside(it.getBoolean("activities"))
                }
            }


            val initBean = WebInitBean()

            // With defaults the script receives {"catNameEditable":true,"version":490}.
            getCallback("getInitData")?.apply(Gson().toJson(initBean))
        }
    }

    @JSBridgeMethod
    fun modal(obj: JBMap?) {
        AppLogger.log("JSBridgeMethod modal $obj")
        obj?.run {
            val type = getString("type")
            val params = getJBMap("params")

            // Types not listed here, and a null type, fall through with no action.
            when (type) {
                "PET_VISIT_PROFILE" -> {
                    jsListener?.hideLoading()
                }
                "PET_EDIT_NAME" -> {
                    params?.let {
                        // A missing catName is sent as an empty string.
                        jsListener?.setText(it.getString("catName") ?: "", it.getBoolean("isFirst"))
                    }
                }
                "PET_LIMIT_TASK" -> {
                }
            }
        }
    }


    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreate(owner: LifecycleOwner) {
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume(owner: LifecycleOwner) {
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy(owner: LifecycleOwner) {
        // Disposing cancels in-flight request subscriptions so their callbacks cannot reach the
        // script or listener after destroy.
        compositeDisposable?.dispose()
    }


    @JSBridgeMethod
    fun request(obj: JBMap?) {

        AppLogger.log("JSBridgeMethod request $obj")
        obj?.run {

            val headerMap = this.get("header")

            // Without params the body is empty but still typed as JSON; with params the value's
            // toString becomes the body.
            var body: RequestBody = "".toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
            val bodyMap = this.get("params")
            if (bodyMap != null) {
                body = bodyMap.toString().toRequestBody(
                    "application/json; charset=utf-8".toMediaTypeOrNull()
                )
            }
            // An absent header yields an empty map so postJson always gets a non-null map.
            val headers = if (headerMap != null) headerMap as HashMap<String, String> else hashMapOf()
            val uri = this.getString("uri")

            // The call runs on the io scheduler and its results are delivered on the main thread,
            // so the script callbacks and listener updates below run on the UI thread.
            val subscribe = ApiClient.createService(DynamicUrlApi::class.java)
                .postJson(body, uri, headers)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    val result = it.string()
                    try {
                        val jsonObject = JSONObject(result)
                        // Success needs status exactly "OK": {"status":"OK","content":"x"} sends
                        // "x" to success, while {"status":"FAIL"}, non-JSON text, or an OK reply
                        // without content (getString throws, caught below) sends the whole raw
                        // text to error.
                        if (jsonObject.has("status") && jsonObject.getString("status") == "OK") {
                            val content = jsonObject.getString("content")
                            getCallback("success")?.apply(content)

                        } else {
                            getCallback("error")?.apply(result)
                        }
                    } catch (e: Exception) {
                        AppLogger.log("JSBridgeMethod subscribe  error: ${e.localizedMessage}")
                        getCallback("error")?.apply(result)
                    }
                }, {
                    // Transport failures never reach the script's error callback; only the message
                    // is shown through setTitle.
                    AppLogger.log("JSBridgeMethod request  error: ${it.localizedMessage}")
                    jsListener?.setTitle(it.localizedMessage.orEmpty())
                }, {}, {})

            // Registered so onDestroy can cancel it.
            addDisposable(subscribe)
        }
    }

    @JSBridgeMethod
    fun route(obj: JBMap?) {
        AppLogger.log("JSBridgeMethod route $obj")
        obj?.run {

            val uri = this.getString("uri")
            val purify = Uri.parse(uri)
            // Branches match by substring in order and the first match wins, so order matters:
            // "://userlevel/feedself" contains "://userlevel/feed" and must come first,
            // "://user/skill_promotion" must precede "://user/skill", and the generic
            // "://userlevel" branch must follow every specific userlevel one.
            when {
                uri.contains(buildEpalScheme("://userlevel/joinvip/evbonus")) -> {
                    jsListener?.dismissDialog()
                }
                uri.contains(buildEpalScheme("://userlevel/cat?status")) -> {
                    // Status defaults to an empty string and ev to 0; type and number are passed
                    // as null when missing.
                    jsListener?.showRewardDialog(
                        purify.getQueryParameter("status").orEmpty(),
                        purify.getQueryParameter("ev")?.toLong() ?: 0L,
                        purify.getQueryParameter("type"),
                        purify.getQueryParameter("number")
                    )
                }
                uri.contains(buildEpalScheme("://userlevel/skin/cat")) -> {
                    jsListener?.setIconRes(0)
                }
                uri.contains(buildEpalScheme("://userlevel/skin/background")) -> {
                    jsListener?.setIconRes(1)
                }
                uri.contains(buildEpalScheme("://userlevel/lottery")) -> {
                    jsListener?.showLoading()
                }
                uri.contains(buildEpalScheme("://userlevel/tasklist")) -> {
                    jsListener?.showMessageRes(0)
                }
                uri.contains(buildEpalScheme("://userlevel/levellist")) -> {
                    jsListener?.showMessageRes(2)
                }
                uri.contains(buildEpalScheme("://userlevel/feedself")) -> {
                    // feedself passes true with the current user's id, while feed passes false
                    // with the uid query value, 0 when absent or blank, so "...feed?uid=42" gives
                    // setButtonVisible(false, 42).
                    jsListener?.setButtonVisible(true, AppUtils.getUserId())
                }
                uri.contains(buildEpalScheme("://userlevel/feed")) -> {
                    val uid = purify.getQueryParameter("uid")
                    var fid = 0

                    if (uid != null && !uid.isBlank()) {
                        fid = purify.getQueryParameter("uid")!!.toInt()
                    }
                    jsListener?.setButtonVisible(false, fid)
                }

                uri.contains(buildEpalScheme("://userlevel/collectvitality/userlist")) -> {
                    FriendListActivity.navigateToList(true, 0)
                }
                uri.contains(buildEpalScheme("://route/epal")) -> {
                    // The main route is opened and then the tab event is posted; the chatroom list
                    // branch does the same with OnHomeTabChanged(0, 1).
                    ARouter.getInstance().build("/router/main").navigation()
                    EventBus.getDefault()
                        .post(OnHomeTabChanged(0, 0))
                }
                uri.contains(buildEpalScheme("://user/epal")) -> {
                    // The last path segment and productId (default 0) are passed as numbers, so a
                    // link ending in /user/epal/15?productId=3 calls setSize(15, 3).
                    purify.lastPathSegment?.let {
                        val productId = purify.getQueryParameter("productId")?.toInt() ?: 0
                        jsListener?.setSize(it.toInt(), productId)
                    }
                }
                uri.contains(buildEpalScheme("://community/topic")) -> {
                    purify.lastPathSegment?.let {
                        ARouter.getInstance().build("/router/topicDetail")
                            .withInt("topicId", it.toInt())
                            .navigation()
                    }
                }
                uri.contains(buildEpalScheme("://chatroom")) -> {
                    // Flags are checked in a fixed precedence: list, then create, then id; a link
                    // with none of them does nothing.
                    if (purify.getBooleanQueryParameter("list", false)) {
                        ARouter.getInstance().build("/router/main").navigation()
                        EventBus.getDefault()
                            .post(OnHomeTabChanged(0, 1))
                    } else if (purify.getBooleanQueryParameter("create", false)) {
                        jsListener?.reset()
                    } else if (purify.getQueryParameter("id") != null) {
                        purify.getQueryParameter("id")?.let {
                            jsListener?.showTitleRes(it.toInt())
                        }
                    }
                }
                uri.contains(buildEpalScheme("://im")) -> {
                    purify.getQueryParameter("uid")?.let {
                        MessageDetailActivity.start(
                            it.toInt()
                        )
                    }
                }
                uri.contains(buildEpalScheme("://route/eventzone")) -> {
                    ARouter.getInstance().build("/router/communityActivity").navigation()
                }
                uri.contains(buildEpalScheme("://route/internallink")) -> {
                    // The nested "uri" query value is opened in the in-app browser route with an
                    // empty title; a link without it does nothing.
                    purify.getQueryParameter("uri")?.let {

                        ARouter.getInstance()
                            .build("/router/browser")
                            .withString("title", "")
                            .withBoolean("isEventZone", true)
                            .withBoolean("isEventZoneList", false)
                            .withString("url", it)
                            .navigation()

                    }
                }
                uri.contains(buildEpalScheme("://route/legends")) -> {
                    ARouter.getInstance().build("/router/becomeLegends").navigation()

                }
                uri.contains(buildEpalScheme("://route/externallink")) -> {
                    purify.getQueryParameter("uri")?.let {
                        // Handled the same way as openBrowser, passing the nested uri to
                        // setButtonText.
                        jsListener?.setButtonText(it)
                    }
                }
                uri.contains(buildEpalScheme("://epal/list")) -> {
                    purify.getQueryParameter("id")?.let {
                        jsListener?.setGravity(it.toInt())
                    }
                }
                uri.contains(buildEpalScheme("://epal/apply_free")) -> {
                    // Users under 18 get no navigation and no feedback from this branch.
                    if (AppUtils.currentUser.age >= 18) {
                        ARouter.getInstance().build("/router/become").navigation()
                    }
                }
                uri.contains(buildEpalScheme("://userlevel")) -> {
                    // Fallback for any other userlevel link, always opening the pet page of the
                    // current user regardless of the link's path or query.
                    BrowserActivity.openPetPage(AppUtils.getUserId())
                }
                uri.contains(buildEpalScheme("://user/skill_promotion")) -> {
                    // The skill id comes from the "id" query value, otherwise from the last path
                    // segment; userId defaults to 0 and promotionCode to an empty string.
                    val skillId = purify.getQueryParameter("id")
                    val userId = purify.getQueryParameter("userId")?.toInt()
                    val promotionCode = purify.getQueryParameter("promotionCode").orEmpty()
                    if (skillId != null) {
                        UserProfileActivity.navigateWithSkill(
                            userId ?: 0,
                            skillId.toInt(),
                            promotionCode
                        )

                    } else {
                        purify.lastPathSegment?.let {
                            UserProfileActivity.navigateWithSkill(userId ?: 0, it.toInt(), promotionCode)
                        }
                    }

                }
                uri.contains(buildEpalScheme("://user/skill")) -> {
                    purify.lastPathSegment?.let {
                        jsListener?.setLayoutRes(it.toInt())
                    }
                }
            }
        }
    }

    /**
     * Set by registerListener and cleared by unRegisterListener; while null, every listener call
     * in this module is skipped.
     */
    private var jsListener: DialogListener? = null

    @JSBridgeMethod
    fun setLoading(obj: JBMap?) {
        AppLogger.log("JSBridgeMethod setLoading $obj")
        obj?.run {
            // The "status" flag is forwarded to setCancelable.
            jsListener?.setCancelable(getBoolean("status"))
        }
    }

    fun registerListener(jsListener: DialogListener) {
        this.jsListener = jsListener
    }

    fun unRegisterListener() {
        this.jsListener = null
    }
}
