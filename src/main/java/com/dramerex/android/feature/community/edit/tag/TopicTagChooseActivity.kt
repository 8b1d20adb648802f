/*
 * Lets the user pick followed people to tag. The presenter is asked for pages of followers, and
 * showFollowers wraps each one in a CheckableFollower that is marked checked when its userId is in
 * checkedList. A row tap then toggles that person's membership in checkedList. checkedList is the
 * single record of the choice, and each change to it is followed by setFollowerChecked for the
 * loaded rows and refreshCheckedTags for the tag strip. A pick made on the search screen comes
 * back through onActivityResult, and confirm returns checkedList under the same "checkedList"
 * extra it was read from.
 */
package com.dramerex.android.feature.community.edit.tag

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import app.community.topic.tag.FollowerListView
import app.community.topic.tag.FollowerTagAdapter
import app.community.topic.tag.TagRemoveListener
import app.ext.activityViewBinding
import com.alibaba.android.arouter.facade.annotation.Route
import com.dramerex.android.app.AbsDaggerCompatActivity
import com.dramerex.android.databinding.ActivityTopicTagChooseBinding
import com.dramerex.android.entity.response.CheckableFollower
import com.dramerex.android.entity.response.Follower
import com.dramerex.android.entity.response.Pageable

/**
 * Picks the friends to tag in a topic: the people followed, page by page, each checkable, with the
 * picked ones shown above the list (a tap there removes one). Confirm returns them to the editor.
 */
@Route(path = "/router/topicTagChoose")
class TopicTagChooseActivity : AbsDaggerCompatActivity(), FollowerListView {

    /**
     * Must be set before onCreate runs, because onCreate registers it as a lifecycle observer and
     * asks it for the first page.
     */
    lateinit var presenter: TopicTagChoosePresenter

    private val binding by activityViewBinding(ActivityTopicTagChooseBinding::inflate)
    private val adapter by lazy { TopicTagChooseAdapter() }

    /**
     * The friends picked, in the order picked.
     */
    var checkedList: ArrayList<Parcelable> = ArrayList()
    /**
     * The page last requested. Load more raises it before the request and showError lowers it
     * again, so a failed page 3 leaves 2 and the next load more asks for 3 once more. Page 1
     * replaces the list; any other page appends.
     */
    private var page = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        lifecycle.addObserver(presenter)
        // Choices already made in the editor. Every entry is later cast to Follower, so the extra
        // must hold only Follower values.
        intent.getParcelableArrayListExtra<Parcelable>("checkedList")?.let { checkedList.addAll(it) }

        binding.ivBack.setOnClickListener { finish() }
        binding.tvSearch.setOnClickListener {
            startActivityForResult(Intent(this, TopicTagSearchActivity::class.java), REQUEST_SEARCH)
        }
        binding.tvConfirm.setOnClickListener {
            setResult(Activity.RESULT_OK, Intent().putParcelableArrayListExtra("checkedList", checkedList))
            finish()
        }
        binding.tagLayout.setOnTagClickListener(TagRemoveListener(this))

        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = adapter
        // item.checked is read before setFollowerChecked flips it. A checked row is removed from
        // checkedList by userId, which also drops any duplicate entries, and an unchecked row is
        // appended.
        adapter.setOnItemClickListener { _, _, position ->
            val item = adapter.data[position]
            if (item.checked) {
                checkedList.removeAll { (it as Follower).userId == item.follower.userId }
            } else {
                checkedList.add(item.follower as Parcelable)
            }
            setFollowerChecked(item.follower, !item.checked)
            refreshCheckedTags()
        }
        adapter.loadMoreModule.setOnLoadMoreListener {
            page++
            presenter.searchFollowers(page, "")
        }
        refreshCheckedTags()
        presenter.searchFollowers(page, "")
    }

    override fun showFollowers(pageable: Pageable<Follower>) {
        val items = pageable.datas.map { follower ->
            CheckableFollower(follower).apply {
                // Matched by userId rather than by identity, since checkedList may hold objects
                // that came from the intent or from the search screen.
                checked = checkedList.any { (it as Follower).userId == follower.userId }
            }
        }
        if (page == 1) adapter.setList(items) else adapter.addData(items)
        if (pageable.hasMore()) adapter.loadMoreModule.loadMoreComplete() else adapter.loadMoreModule.loadMoreEnd(true)
    }

    override fun showError(message: String) {
        showMessage(message)
        if (page > 1) page--
        adapter.loadMoreModule.loadMoreFail()
    }

    /**
     * Only rows already loaded are updated. A follower on a page not yet fetched gets its state
     * from checkedList when showFollowers builds that page.
     */
    fun setFollowerChecked(follower: Follower, checked: Boolean) {
        adapter.data.forEachIndexed { index, item ->
            if (item.follower.userId == follower.userId) {
                item.checked = checked
                adapter.notifyItemChanged(index)
            }
        }
    }

    /**
     * Shows the picked friends, in checkedList order, above the list.
     */
    fun refreshCheckedTags() {
        binding.tagLayout.isVisible = checkedList.isNotEmpty()
        // A new FollowerTagAdapter is built from the whole list on each call.
        binding.tagLayout.setAdapter(FollowerTagAdapter(this, checkedList.map { it as Follower }))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_SEARCH && resultCode == Activity.RESULT_OK) {
            val follower = data?.getParcelableExtra<Parcelable>("follower") ?: return
            // A follower who is already picked is ignored, so the search screen cannot add a
            // duplicate.
            if (checkedList.none { (it as Follower).userId == (follower as Follower).userId }) {
                checkedList.add(follower)
                setFollowerChecked(follower as Follower, true)
                refreshCheckedTags()
            }
        }
    }

    companion object {
        private const val REQUEST_SEARCH = 100
    }
}
