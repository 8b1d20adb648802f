/*
 * Loads the current user's application status from SkillApi and switches the screen between its
 * pending, result and apply layouts. A load starts in onCreate and again whenever an
 * OnAddSkillEvent arrives through EventBus. Each load shows a loading state, and either
 * AuthStatusConsumer or ErrorConsumer dismisses it. For status 1 a second request fills a
 * horizontal list through ListConsumer. Both requests go into one CompositeDisposable, which is
 * disposed in onDestroy, where the EventBus registration made in onCreate is also undone.
 */
package com.dramerex.android.feature.become

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.account.ApiClient
import app.account.SkillApi
import app.become.BecomeAppBarListener
import app.become.BecomeEpalClickAction
import app.ext.activityViewBinding
import app.ext.registerSubscriber
import app.ext.showTitleWithBackDefault
import app.ext.unregisterSubscriber
import app.helper.setTransparentStatusBar
import app.util.CommonUtils
import app.util2.ClickErrorLogger
import app.util2.dpToPx
import app.util2.showToastIfNotEmpty
import com.alibaba.android.arouter.facade.annotation.Route
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.dramerex.android.EpalApplication
import com.dramerex.android.R
import com.dramerex.android.app.AbsCompatActivity
import com.dramerex.android.databinding.ActivityBecomeEpalBinding
import com.dramerex.android.entity.ApiException
import com.dramerex.android.entity.response.AuthProcess
import com.dramerex.android.entity.response.LearnToUser
import com.dramerex.android.entity.response.Response
import com.dramerex.android.event.OnAddSkillEvent
import com.dramerex.android.feature.profile.UserProfileActivity
import com.dramerex.android.widget.EpalLinearLayoutManager
import com.dramerex.android.widget.HorizontalItemDecoration
import com.jakewharton.rxbinding3.view.clicks
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

@Route(path = "/router/become")
class BecomeEpalActivity : AbsCompatActivity() {

    /**
     * Created on first use in loadAuthStatus; the same instance is handed to AuthStatusConsumer so
     * the follow-up pending-list request uses it too.
     */
    private val userService: SkillApi by lazy { ApiClient.createService(SkillApi::class.java) }

    /**
     * Shared state: ListConsumer replaces its items and ItemClickListener reads them back by
     * position, so both must see this one instance.
     */
    private val adapter: LearnToUserAdapter by lazy { LearnToUserAdapter() }

    /**
     * Holds the status request and the list request, so disposing it in onDestroy stops both
     * callbacks from touching views after destruction.
     */
    private val disposables = CompositeDisposable()

    private val binding by activityViewBinding(ActivityBecomeEpalBinding::inflate)

    /**
     * Public accessor for the private binding, for code that holds a reference to this activity.
     */
    fun bindingOf() = binding

    /**
     * Set to true only by status 2 and to false only by status 3; statuses 0 and 1 leave the
     * previous value in place.
     */
    var approved = false

    /**
     * Shows the pending layout at once, before the reload finishes; the reload's status branch
     * then sets the final visibility.
     */
    @Subscribe
    fun onAddSkillEvent(event: OnAddSkillEvent) {
        binding.layoutPending.visibility = View.VISIBLE
        loadAuthStatus()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered before the first load so an event posted during loading is not missed;
        // unregistered in onDestroy.
        EventBus.getDefault().registerSubscriber(this)
        setTransparentStatusBar(this)
        setSupportActionBar(binding.toolbar)
        showTitleWithBackDefault("")
        // The click subscription is not added to disposables, so onDestroy does not dispose it.
        listOf(binding.btnApply).forEach { view ->
            view?.clicks()
                ?.subscribe(
                    BecomeEpalClickAction(view, this),
                    ClickErrorLogger
                )
        }
        binding.appBarLayout.addOnOffsetChangedListener(BecomeAppBarListener(this))
        // First status load; later loads come only from OnAddSkillEvent.
        loadAuthStatus()
    }

    override fun onDestroy() {
        super.onDestroy()
        disposables.dispose()
        EventBus.getDefault().unregisterSubscriber(this)
    }

    fun loadAuthStatus() {
        // Each success path of AuthStatusConsumer and every ErrorConsumer call runs the dismiss
        // callback, so the loading state set here is closed. An ApiException thrown inside
        // AuthStatusConsumer is routed by RxJava to ErrorConsumer, which also dismisses.
        showLoading()
        disposables.add(userService.authProcess
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                AuthStatusConsumer(complete = {
                    dismiss()
                }, binding = binding, activity = this, skillApi = userService),
                ErrorConsumer(complete = {
                    dismiss()
                }, activity = this)
            ))
    }

    /**
     * Built here without nextWithNullData or errorCodeInvoke, so the status switch always runs and
     * any error code other than the login one throws.
     */
    private class AuthStatusConsumer(
        private val nextWithNullData: ((AuthProcess?) -> Unit)? = null,
        private val complete: (() -> Unit)? = null,
        private val errorCodeInvoke: ((String, String) -> Unit)? = null,
        private val binding: ActivityBecomeEpalBinding,
        private val activity: BecomeEpalActivity,
        private val skillApi: SkillApi
    ) : Consumer<Response<AuthProcess>> {
        override fun accept(rp: Response<AuthProcess>) {
            if (rp.isOk) {
                if (nextWithNullData == null) {
                    // without data, fall back to an empty instance
                    val authProcess = rp.data ?: AuthProcess::class.java.newInstance()
                    // authStatus values outside 0 to 3 match no branch, leaving the layouts
                    // unchanged while complete still runs.
                    when (authProcess.authStatus) {
                        1 -> {
                            binding.layoutPending.visibility = View.VISIBLE
                            binding.layoutFailed.visibility = View.GONE
                            binding.btnApply.visibility = View.GONE


                            binding.tvPending.text = activity.getString(
                                R.string.epal_status_pending_summary,
                                authProcess.productName
                            )

                            // The listener and layout manager are reset on every status-1
                            // response, so a reload after OnAddSkillEvent replaces them rather
                            // than adding to them.
                            activity.adapter.setOnItemClickListener(ItemClickListener(activity))
                            binding.recyclerView.layoutManager =
                                EpalLinearLayoutManager(
                                    activity,
                                    LinearLayoutManager.HORIZONTAL,
                                    false
                                )
                            binding.recyclerView.isNestedScrollingEnabled = false
                            // Without this guard every repeated status-1 load would add one more
                            // decoration to the list.
                            if (binding.recyclerView.itemDecorationCount == 0) {
                                // The three spacing values are given in dp (8, 16, 16) and
                                // converted to pixels for this activity.
                                binding.recyclerView.addItemDecoration(
                                    HorizontalItemDecoration(
                                        dpToPx(activity, 8).toInt(),
                                        dpToPx(activity, 16).toInt(),
                                        dpToPx(activity, 16).toInt()
                                    )
                                )
                            }
                            binding.recyclerView.adapter = activity.adapter
                            // The pending list is requested only after status 1 is known. Its
                            // failures go to ErrorLogger, which logs without a toast and without
                            // touching the loading state.
                            activity.disposables.add(skillApi.pendingAuthSkills
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(
                                    ListConsumer(
                                        activity = activity
                                    ), ErrorLogger()
                                ))
                        }
                        3 -> {
                            // Status 3 reuses the failed layout with the re-apply label and shows
                            // the server's auditRemark as the reason.
                            activity.approved = false
                            binding.layoutPending.visibility = View.GONE
                            binding.layoutFailed.visibility = View.VISIBLE
                            binding.btnApply.visibility = View.VISIBLE

                            binding.btnApply.text = activity.getString(R.string.become_epal_re_apply)
                            binding.tvFailed.text = authProcess.auditRemark
                        }
                        2 -> {
                            // Status 2 reuses the failed layout and changes its icon, colour and
                            // texts to the approved look; the button label changes to go_setting.
                            activity.approved = true
                            binding.layoutPending.visibility = View.GONE
                            binding.layoutFailed.visibility = View.VISIBLE
                            binding.btnApply.visibility = View.VISIBLE

                            binding.btnApply.text = activity.getString(R.string.go_setting)
                            binding.ivFailedStatus.setImageResource(R.mipmap.ic_epal_approved)
                            binding.tvFailedStatus.setTextColor(
                                activity.getColor(R.color.color_00A996_all)
                            )
                            binding.tvFailedStatus.text = activity.getString(R.string.epal_status_approved)
                            binding.tvFailed.text = activity.getString(
                                R.string.epal_status_approved_summary, authProcess.productName
                            )
                        }
                        0 -> {
                            // Status 0 hides both result layouts and shows only the apply button.
                            binding.layoutPending.visibility = View.GONE
                            binding.layoutFailed.visibility = View.GONE
                            binding.btnApply.visibility = View.VISIBLE
                        }
                    }
                    complete?.invoke()
                } else {
                    nextWithNullData.invoke(rp.data)
                    complete?.invoke()
                }
            } else if (rp.errorCode == "10050001") {
                // login expired: show the message and go to the login page
                complete?.invoke()
                EpalApplication.instance?.let { showToastIfNotEmpty(it, rp.errorMsg) }
                CommonUtils.navigation(EpalApplication.instance, "/router/login")
            } else {
                if (errorCodeInvoke == null) {
                    // Thrown from inside the consumer, this reaches ErrorConsumer through RxJava,
                    // which shows the message as a toast.
                    throw ApiException(rp.errorMsg)
                }
                // Null code or message is passed on as an empty string, so the callback never
                // receives null.
                errorCodeInvoke.invoke(rp.errorCode ?: "", rp.errorMsg ?: "")
                complete?.invoke()
            }
        }
    }

    private class ItemClickListener(
        private val activity: BecomeEpalActivity
    ) : OnItemClickListener {
        override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
            // The position indexes the activity's own adapter, the one ListConsumer filled.
            val user = activity.adapter.data[position]
            UserProfileActivity.start(user.userId, 0)
        }
    }

    private class ListConsumer(
        private val nextWithNullData: ((List<LearnToUser>?) -> Unit)? = null,
        private val complete: (() -> Unit)? = null,
        private val errorCodeInvoke: ((String, String) -> Unit)? = null,
        private val activity: BecomeEpalActivity
    ) : Consumer<Response<List<LearnToUser>>> {
        override fun accept(rp: Response<List<LearnToUser>>) {
            if (rp.isOk) {
                if (nextWithNullData == null) {
                    // A success response with no data becomes an empty list, which clears any
                    // items from an earlier load.
                    val skills = rp.data ?: ArrayList()
                    activity.adapter.setList(skills)
                    // complete is null for the only construction in this activity, so nothing else
                    // happens after setList.
                    complete?.invoke()
                } else {
                    nextWithNullData.invoke(rp.data)
                    complete?.invoke()
                }
            } else if (rp.errorCode == "10050001") {
                // login expired: show the message and go to the login page
                complete?.invoke()
                EpalApplication.instance?.let { showToastIfNotEmpty(it, rp.errorMsg) }
                // Same login-expired handling as in AuthStatusConsumer: toast when the application
                // instance exists, then navigation to the login route.
                CommonUtils.navigation(EpalApplication.instance, "/router/login")
            } else {
                if (errorCodeInvoke == null) {
                    // Here the exception reaches ErrorLogger, so it is only logged and the user
                    // sees no message.
                    throw ApiException(rp.errorMsg)
                }
                errorCodeInvoke.invoke(rp.errorCode ?: "", rp.errorMsg ?: "")
                complete?.invoke()
            }
        }
    }

    /**
     * Used only for the pending-list request: it logs the failure and shows nothing to the user.
     */
    private class ErrorLogger(
        private val complete: (() -> Unit)? = null
    ) : Consumer<Throwable> {
        override fun accept(it: Throwable) {
            CommonUtils.logErrorAndGetMessage(
                "responseAsync error -> ${it.localizedMessage}", it
            )
            complete?.invoke()
        }
    }

    /**
     * Used for the status request: it logs the failure, shows the message returned by the logger
     * as a toast, then dismisses the loading state.
     */
    private class ErrorConsumer(
        private val complete: (() -> Unit)? = null,
        private val activity: BecomeEpalActivity
    ) : Consumer<Throwable> {
        override fun accept(it: Throwable) {
            val errorMessage = CommonUtils.logErrorAndGetMessage(
                "responseAsync error -> ${it.localizedMessage}", it
            )
            activity.showToastOnUi(errorMessage)
            complete?.invoke()
        }
    }
}
