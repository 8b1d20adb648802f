/*
 * Shows a fixed list of five topic types and marks the one named by the topicType intent extra as
 * checked. A tap returns the chosen type by posting an OnSelectKeywordEvent on the default
 * EventBus, then closes the screen. No activity result is set, so a caller gets the choice only by
 * being registered on EventBus.
 */
package com.dramerex.android.feature.community.edit.type

import android.os.Bundle
import app.ext.activityViewBinding
import app.ext.showTitleWithBack
import com.dramerex.android.R
import com.dramerex.android.app.AbsCompatActivity
import com.dramerex.android.databinding.ActivitySelectLiveGameBinding
import com.dramerex.android.entity.model.Keyword
import com.dramerex.android.event.OnSelectKeywordEvent
import org.greenrobot.eventbus.EventBus

class TopicTypeChooseActivity : AbsCompatActivity() {
    private val binding by activityViewBinding(ActivitySelectLiveGameBinding::inflate)
    private val adapter by lazy { TopicTypeChooseAdapter() }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        showTitleWithBack(this, getString(R.string.type), true)
        supportActionBar?.setHomeAsUpIndicator(R.mipmap.ic_nav_close)

        binding.root.setBackgroundColor(getColor(R.color.pageWhiteBackground))
        binding.recyclerView.adapter = adapter
        val items = arrayListOf<Keyword>()
        items.add(Keyword("COLLECTION", "Highlights"))
        items.add(Keyword("PLAYER", "Social"))
        items.add(Keyword("EQUIPMENT", "Show-off"))
        items.add(Keyword("STRATEGY_V3", "Strategy"))
        items.add(Keyword("EVALUATION", "Reviews"))
        // A missing or blank extra leaves every item unchecked. Otherwise the extra is compared
        // with each item's name, so a value that matches no name also checks nothing.
        val checkedTag = intent.getStringExtra("topicType")
        if (!checkedTag.isNullOrBlank()) {
            items.forEach {
                if (it.name == checkedTag) {
                    it.checked = true
                }
            }
        }
        adapter.setList(items)
        adapter.setOnItemClickListener { _, _, position ->
            val keyword = adapter.data[position]
            // The tapped Keyword is posted as it is, including its checked flag.
            EventBus.getDefault().post(OnSelectKeywordEvent(keyword))
            finish()
        }
    }
}
