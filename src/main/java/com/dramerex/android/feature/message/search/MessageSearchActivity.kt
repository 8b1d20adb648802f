/*
 * Drives a chat search screen: a debounced text stream from the search field calls
 * onKeywordChanged, which clears both result lists and asks the presenter to search. The presenter
 * fills the recent-contact list itself and requests matching orders, while showSearchResults lays
 * out the order list and links each order to a recent contact on a worker thread. The keyword
 * field is the shared state: the presenter's order request and the worker thread both compare
 * against it to drop results of an older search. Taps on either list check login first, then open
 * MessageDetailActivity.
 */
package com.dramerex.android.feature.message.search

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import app.ext.activityViewBinding
import app.ext.requireLogin
import app.helper.setTransparentStatusBar
import app.message.search.handler.SearchClickConsumer
import app.message.search.handler.SearchTextWatcher
import app.util2.ClickErrorLogger
import app.util2.dpToPxInt
import app.util2.toggleKeyboard
import com.alibaba.android.arouter.facade.annotation.Route
import com.chad.library.adapter.base.BaseQuickAdapter
import com.dramerex.android.R
import com.dramerex.android.app.AbsDaggerCompatActivity
import com.dramerex.android.databinding.ActivitySearchChatBinding
import com.dramerex.android.entity.imbean.RecentContactUserInfo
import com.dramerex.android.entity.imbean.RecentContactWrapper
import com.dramerex.android.entity.response.IMOrderBean
import com.dramerex.android.feature.main.MainActivity
import com.dramerex.android.feature.message.chatmessage.ChatMessageAdapter
import com.dramerex.android.feature.message.chatmessage.ChatOrderMessageAdapter
import com.dramerex.android.feature.message.detail.MessageDetailActivity
import com.google.gson.Gson
import com.jakewharton.rxbinding3.view.clicks
import com.jakewharton.rxbinding3.widget.textChanges
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit
import kotlin.concurrent.thread
import timber.log.Timber

@Route(path = "/router/messageSearch")
class MessageSearchActivity : AbsDaggerCompatActivity() {

    /**
     * Must be assigned before the first non-empty keyword arrives, because onKeywordChanged calls
     * it with no guard.
     */
    lateinit var presenter: MessageSearchPresenter
    val messageAdapter: ChatMessageAdapter by lazy { ChatMessageAdapter() }
    val orderAdapter: ChatOrderMessageAdapter by lazy { ChatOrderMessageAdapter() }
    val binding by activityViewBinding(ActivitySearchChatBinding::inflate)
    /**
     * Latest keyword; compared against by the presenter's order filter and by the matching thread
     * in showSearchResults to discard stale results.
     */
    var keyword = ""
    /**
     * Holds only the debounced text subscription, so onDestroy can stop it.
     */
    private var searchDisposable: Disposable? = null


    /**
     * Reads the field's current text rather than the emitted value, so keyword always matches what
     * is on screen. An empty keyword hides the result area; otherwise both adapters get the
     * keyword and are emptied before the new search refills them.
     */
    private fun onKeywordChanged(binding: ActivitySearchChatBinding, charSequence: CharSequence) {
        keyword = binding.roomSearchContent.text.toString()
        if (TextUtils.isEmpty(keyword)) {
            binding.scrollView.visibility = View.GONE
            messageAdapter.data.clear()
            messageAdapter.notifyDataSetChanged()
            orderAdapter.data.clear()
            orderAdapter.notifyDataSetChanged()
        } else {
            messageAdapter.keyword = keyword
            messageAdapter.data.clear()
            messageAdapter.notifyDataSetChanged()

            orderAdapter.keyword = keyword
            orderAdapter.data.clear()
            orderAdapter.notifyDataSetChanged()
            // The presenter fills the recent list synchronously here and starts the order request.
            presenter.searchInfo(keyword)
        }
    }


    private fun focusAndShowKeyboard(binding: ActivitySearchChatBinding) {
        binding.roomSearchContent.requestFocus()
        this.toggleKeyboard()
    }

    /**
     * The position indexes messageAdapter.data. The contact's extension JSON gives the uid, which
     * is passed with the contact id; if userInfo is null nothing opens, and a parse failure is
     * only logged.
     */
    private fun onRecentItemClick(
        baseQuickAdapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ) {
        requireLogin {
        val recentContactWrapper: RecentContactWrapper = messageAdapter.data[position]
        try {
            val nimUserInfo: NimUserInfo? = recentContactWrapper.userInfo
            if (nimUserInfo != null) {
                val userInfo: RecentContactUserInfo = Gson().fromJson<RecentContactUserInfo>(
                    nimUserInfo.extension,
                    RecentContactUserInfo::class.java
                )
                val uid = userInfo.uid
                MessageDetailActivity.start(
                    uid,
                    recentContactWrapper.recentContact.contactId
                )
            }
        } catch (e: Exception) {
            Timber.d("MessageSearchActivity 解析json错误 " + e.localizedMessage)
        }

        }
    }

    /**
     * An order with no attached contact (none matched, or matching not yet finished) opens the
     * detail screen by userId alone; otherwise it follows the same extension-parsing path as
     * recent contacts.
     */
    private fun onOrderItemClick(baseQuickAdapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        requireLogin {
            val bean: IMOrderBean = orderAdapter.data[position]
            val recentContactWrapper: RecentContactWrapper? = bean.recentContactWrapper
            if (recentContactWrapper == null) {
                MessageDetailActivity.start(bean.userId)
            } else {
                try {
                    val nimUserInfo: NimUserInfo? = recentContactWrapper.userInfo
                    if (nimUserInfo != null) {
                        val userInfo: RecentContactUserInfo = Gson().fromJson<RecentContactUserInfo>(
                            nimUserInfo.extension,
                            RecentContactUserInfo::class.java
                        )
                        MessageDetailActivity.start(
                            userInfo.uid,
                            recentContactWrapper.recentContact.contactId
                        )
                    }
                } catch (e: Exception) {
                    Timber.d("MessageSearchActivity 解析json错误 " + e.localizedMessage)
                }
            }
        }
    }


    /**
     * With no orders, the order list is emptied. If the recent list is also empty, the order
     * RecyclerView stays visible only to show the empty-result layout. If it is not empty, only
     * the recent section is shown.
     */
    fun showSearchResults(data: MutableList<IMOrderBean>) {
        binding.apply {
            scrollView.visibility = View.VISIBLE
            if (data.isEmpty()) {
                tvOrder.visibility = View.GONE
                searchOrderRecyclerView.visibility = View.GONE
                orderAdapter.setNewData(data)
                if (messageAdapter.data.isEmpty()) {
                    tvRecently.visibility = View.GONE
                    searchRecyclerView.visibility = View.GONE
                    searchOrderRecyclerView.visibility = View.VISIBLE
                    orderAdapter.setEmptyView(R.layout.room_search_empty_view)
                } else {
                    tvRecently.visibility = View.VISIBLE
                    searchRecyclerView.visibility = View.VISIBLE
                    searchOrderRecyclerView.visibility = View.GONE
                }
            } else {
                tvOrder.visibility = View.VISIBLE
                searchOrderRecyclerView.visibility = View.VISIBLE
                // Captured before the thread starts, so the check below can tell whether the user
                // typed again meanwhile.
                val searchKeyword = keyword
                // attach the matching recent contact to each order off the main thread, then show the list
                thread {
                    // Compares every order with every recent contact (50 orders × 100 contacts =
                    // 5000 checks); if several contacts share a userId, the last one in the list
                    // is kept.
                    for (i in data.indices) {
                        for (j in MainActivity.recentContacts.indices) {
                            if (data[i].userId == MainActivity.recentContacts[j].userId) {
                                data[i].recentContactWrapper = MainActivity.recentContacts[j]
                            }
                        }
                    }
                    runOnUiThread {
                        // Example: results for "ab" finish after keyword became "abc", so they are
                        // dropped rather than overwriting the newer list.
                        if (searchKeyword == keyword) orderAdapter.setNewData(data)
                    }
                }
            }
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTransparentStatusBar()

        binding.run {
            // Pushes the search field 40 dp down, converted to pixels for this device.
            roomSearchContent.layoutParams =
                (roomSearchContent.layoutParams as ConstraintLayout.LayoutParams).apply {
                    topMargin = dpToPxInt(this@MessageSearchActivity, 40).toInt()
                }

            searchRecyclerView.isEnabled = false
            roomSearchContent.addTextChangedListener(SearchTextWatcher(this))
            // Each non-null button gets a click subscription; errors go to ClickErrorLogger
            // instead of crashing the stream.
            arrayOf(closeView, roomSearchContentClean, roomSearchCancel).forEach { view ->
                view?.apply {
                    clicks().subscribe(
                        SearchClickConsumer(this, this@run, this@MessageSearchActivity),
                        ClickErrorLogger
                    )
                }
            }


            // textChanges emits the current text on subscribe, and debounce emits only after 300
            // ms without typing. debounce delivers on a background scheduler by default, so
            // observeOn moves handling back to the main thread before views are touched.
            searchDisposable = roomSearchContent
                .textChanges()
                .debounce(300L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    onKeywordChanged(binding, it)
                }


            // Focus and keyboard wait 200 ms after onCreate rather than being applied at once.
            roomSearchContent.postDelayed({
                focusAndShowKeyboard(binding)
            }, 200)

            messageAdapter.apply {
                swipeEnabled = false
                setOnItemClickListener { view, view2, i -> onRecentItemClick(view, view2, i) }
            }

            orderAdapter.apply {
                swipeEnabled = false
                setOnItemClickListener { view, view2, i -> onOrderItemClick(view, view2, i) }
            }
            // The result area stays hidden until the first non-empty search makes it visible.
            scrollView.visibility = View.GONE

            searchRecyclerView.layoutManager = LinearLayoutManager(this@MessageSearchActivity)
            searchRecyclerView.adapter = messageAdapter

            searchOrderRecyclerView.layoutManager = LinearLayoutManager(this@MessageSearchActivity)
            searchOrderRecyclerView.adapter = orderAdapter
        }
    }

    override fun onDestroy() {
        // Disposing first stops pending debounced text from reaching views after the activity is
        // destroyed.
        searchDisposable?.dispose()
        super.onDestroy()
    }
}
