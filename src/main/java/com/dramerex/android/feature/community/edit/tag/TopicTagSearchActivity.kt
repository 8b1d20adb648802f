/*
 * Runs a name search over the followed people, through the same presenter class the chooser uses,
 * and returns the one tapped. Each IME search action asks for page 1 of the trimmed text.
 * showFollowers refills searchResult.items in place and notifies the adapter, which was handed
 * that list. A row tap reads the same list by position and finishes with that follower under the
 * "follower" extra, which the chooser's onActivityResult reads.
 */
package com.dramerex.android.feature.community.edit.tag

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.inputmethod.EditorInfo
import androidx.recyclerview.widget.LinearLayoutManager
import app.community.topic.tag.FollowerListView
import app.community.topic.tag.SearchClickConsumer
import app.ext.activityViewBinding
import com.dramerex.android.app.AbsDaggerCompatActivity
import com.dramerex.android.databinding.ActivityTopicTagSearchBinding
import com.dramerex.android.entity.response.CheckableFollower
import com.dramerex.android.entity.response.Follower
import com.dramerex.android.entity.response.Pageable
import com.jakewharton.rxbinding3.view.clicks

/**
 * Searches the people followed by name; the one tapped is returned to the tag chooser.
 */
class TopicTagSearchActivity : AbsDaggerCompatActivity(), FollowerListView {

    lateinit var presenter: TopicTagChoosePresenter

    private val binding by activityViewBinding(ActivityTopicTagSearchBinding::inflate)
    private val searchResult = SearchResult()
    /**
     * Renames the generated JVM getter so it does not clash with the explicit getAdapter() below.
     */
    @get:JvmName("adapterLazy")
    private val adapter by lazy { TopicTagChooseAdapter().apply { setNewInstance(searchResult.items) } }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        lifecycle.addObserver(presenter)
        // Clicks on back, clear and cancel each go to a SearchClickConsumer that is given the view
        // and the binding. The subscriptions are handed to the presenter through addDisposable.
        listOf(binding.ivBack, binding.ivClear, binding.tvCancel).forEach { view ->
            presenter.addDisposable(view.clicks().subscribe(SearchClickConsumer<Unit>(view, binding, this)))
        }
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = adapter
        adapter.setOnItemClickListener { _, _, position ->
            val follower = searchResult.items[position].follower
            setResult(Activity.RESULT_OK, Intent().putExtra("follower", follower as Parcelable))
            finish()
        }
        binding.etSearch.setOnEditorActionListener { textView, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // Always page 1: results are not paged here, and each search replaces the previous
                // one.
                presenter.searchFollowers(1, textView.text.toString().trim())
                // Consumes the search action; any other action returns false and keeps its default
                // handling.
                true
            } else false
        }
    }

    fun getAdapter(): TopicTagChooseAdapter = adapter

    override fun showFollowers(pageable: Pageable<Follower>) {
        // Rows carry no checked state here; picks already made are deduplicated by the chooser
        // when the result comes back.
        searchResult.items.clear()
        searchResult.items.addAll(pageable.datas.map { CheckableFollower(it) })
        adapter.notifyDataSetChanged()
    }

    override fun showError(message: String) {
        showMessage(message)
    }

    /**
     * The people found by the last search, shown by the adapter.
     */
    class SearchResult {
        val items: ArrayList<CheckableFollower> = ArrayList()
    }

    companion object {
        @JvmStatic
        fun getSearchResult(activity: TopicTagSearchActivity): SearchResult = activity.searchResult
    }
}
