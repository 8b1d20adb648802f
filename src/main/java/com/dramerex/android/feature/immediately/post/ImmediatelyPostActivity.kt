/*
 * Lets the user write a single-line post and attach tags, then sends both to
 * ImmediatelyPostPresenter. ARouter fills content and choosedLabels from the launching intent in
 * onCreate. Text edits and tag changes both end in updateSaveButton, which stores the trimmed text
 * into content and recolors the save button. choosedLabels is the one list shared by the tag taps,
 * the label event and posting. refreshTags copies that list into FlowTagAdapter, and adapter.data
 * has to keep the same order for position-based removal to work.
 */
package com.dramerex.android.feature.immediately.post

import android.content.Context
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import app.ext.activityViewBinding
import app.feature.immediate.post.ImmediatelyPostTagListener
import app.feature.immediate.post.ImmediatelyPostView
import app.helper.KeyboardHelper
import app.helper.setStatusBarColor
import app.util2.ClickErrorLogger

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.android.R
import com.dramerex.android.app.AbsDaggerCompatActivity
import com.dramerex.android.databinding.ActivityImmediatelyPostBinding
import com.dramerex.android.entity.response.ImmediatelyTag
import com.dramerex.android.event.OnImmediatelyChooseLabelsEvent
import com.jakewharton.rxbinding3.view.clicks
import com.jakewharton.rxbinding3.widget.textChanges
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import javax.inject.Inject

@Suppress("DEPRECATION")
@Route(path = "/router/immediatelyPost")
class ImmediatelyPostActivity : AbsDaggerCompatActivity(), ImmediatelyPostView {

    companion object {
        /** A tapped tag is taken off the shown tags and the chosen labels. */
        @JvmStatic
        fun removeTagAt(activity: ImmediatelyPostActivity, view: View?, position: Int, parent: FlowLayout?) = with(activity) {
            // Removes the same position from both lists, which relies on adapter.data mirroring
            // choosedLabels. For example, with tags [A,B,C], tapping position 1 leaves [A,C] in
            // both lists.
            adapter.data.removeAt(position)
            adapter.notifyDataChanged()
            choosedLabels.removeAt(position)
            // If the last tag was removed, refreshTags takes the empty branch and shows the hint,
            // and adapter.data is already empty from the removal above.
            refreshTags(choosedLabels)
        }
    }
    
    @Inject
    lateinit var presenter: ImmediatelyPostPresenter
    
    val binding: ActivityImmediatelyPostBinding by activityViewBinding(ActivityImmediatelyPostBinding::inflate)
    
    /**
     * Starts empty and is filled from the "content" extra. updateSaveButton then overwrites it
     * with the trimmed field text, and that value is what gets posted.
     */
    @Autowired
    @JvmField
    var content: String = ""
    
    /**
     * This is mutated in place by removeTagAt and onImmediatelyChooseLabelsEvent, so the adapter
     * and the label screen see the same list.
     */
    @Autowired
    @JvmField
    var choosedLabels: ArrayList<ImmediatelyTag> = ArrayList()
    
    
    /**
     * The data property is the same list handed to TagAdapter, so changing it and then calling
     * notifyDataChanged redraws the tags.
     */
    class FlowTagAdapter(context: Context, val data: MutableList<ImmediatelyTag>) : TagAdapter<ImmediatelyTag>(data) {
        
        override fun getView(parent: FlowLayout, position: Int, t: ImmediatelyTag): View {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_epal_filter_del_tag, parent, false)
            view.findViewById<TextView>(R.id.tvName).text = data[position].tag
            return view
        }
    }


    /**
     * Created on first use with an empty list, and filled only by refreshTags.
     */
    val adapter: FlowTagAdapter by lazy {
        FlowTagAdapter(this, ArrayList())
    }

    override fun onBackPressed() {
        KeyboardHelper.hideKeyboard(binding.etContent)
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // inject must run before content and choosedLabels are read below.
        lifecycle.addObserver(presenter)
        ARouter.getInstance().inject(this)
        
        setStatusBarColor(this, getColor(R.color.colorPrimary))
        setSupportActionBar(binding.toolbar)
        
        if (choosedLabels.isNullOrEmpty()) {
            choosedLabels = ArrayList()
        }

        // Each change updates the counter, for example "42/150". While the field is focused,
        // newlines are stripped: a pasted "a\nb" becomes "ab". The setText call emits another
        // change, and that change reaches updateSaveButton.
        binding.etContent.textChanges().subscribe {
            // The count uses the raw length, so it includes spaces that updateSaveButton trims
            // later.
            binding.tvContentLength.text = String.format("%s/150", it.length)
            if (binding.etContent.isFocused) {
                if (it.contains("\n")) {
                    val newContent = it.toString().replace("\n", "")
                    binding.etContent.setText(newContent)
                    binding.etContent.setSelection(newContent.length)
                } else {
                    updateSaveButton()
                }
            }
        }
        // Swallow the Enter key so the content stays on one line
        binding.etContent.setOnEditorActionListener { _, _, event -> event?.keyCode == KeyEvent.KEYCODE_ENTER }
        // The field is not focused yet, so this change skips updateSaveButton. The refreshTags
        // call below covers that.
        binding.etContent.setText(content.replace("\n", ""))
        binding.etContent.setSelection(binding.etContent.text.toString().length)
        // The keyboard opens after a 500 ms delay.
        binding.etContent.postDelayed({
            KeyboardHelper.showKeyboard(binding.etContent)
        }, 500)

        binding.tagContainer.adapter = adapter
        binding.tagContainer.setOnTagClickListener(ImmediatelyPostTagListener(this))
        // refreshTags also calls updateSaveButton, so the initial button color reflects both the
        // prefilled text and the labels.
        refreshTags(choosedLabels)


        // Both views share one click subscription. when picks the action by identity, and errors
        // go to ClickErrorLogger.
        listOf(binding.toolbarBtnSave, binding.layoutLabel).forEach { view ->
            view?.clicks()?.subscribe({
                when (view) {
                    binding.toolbarBtnSave -> postImmediately()
                    binding.layoutLabel -> chooseLabels()
                }
            }, ClickErrorLogger)
        }
    }

    /**
     * The new selection comes back through onImmediatelyChooseLabelsEvent, not as a return value.
     */
    fun chooseLabels() {
        ARouter.getInstance().build("/router/immediatelyLabel")
            .withParcelableArrayList("choosedLabels", choosedLabels)
            .navigation()
    }

    fun postImmediately() {
        KeyboardHelper.hideKeyboard(binding.etContent)
        // content is the trimmed text last stored by updateSaveButton, not read fresh from the
        // field.
        presenter.postImmediately(content, choosedLabels)
    }

    override fun onDestroy() {
        super.onDestroy()
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onImmediatelyChooseLabelsEvent(event: OnImmediatelyChooseLabelsEvent) {
        // Clearing and refilling the list keeps the same object, rather than swapping in
        // event.labels.
        choosedLabels.clear()
        choosedLabels.addAll(event.labels)
        refreshTags(choosedLabels)
    }

    override fun onPause() {
        super.onPause()
    }

    
    /**
     * A non-empty list replaces the adapter contents. An empty list only toggles visibility and
     * leaves adapter.data untouched.
     */
    fun refreshTags(list: List<ImmediatelyTag>) {
        if (list.isNotEmpty()) {
            adapter.data.clear()
            adapter.data.addAll(list)
            adapter.notifyDataChanged()
            binding.tagContainer.visibility = View.VISIBLE
            binding.tvLabelHint.visibility = View.GONE
        } else {
            binding.tagContainer.visibility = View.GONE
            binding.tvLabelHint.visibility = View.VISIBLE
        }
        updateSaveButton()
    }

    fun updateSaveButton() {
        // This is a side effect: content changes here on every call.
        content = binding.etContent.text.toString().trim()
        binding.toolbarBtnSave.setTextColor(
            getColor(
                when {
                    content.isBlank() -> R.color.color_E2E1F3_and_4F4E60
                    choosedLabels.isEmpty() -> R.color.color_E2E1F3_and_4F4E60
                    else -> R.color.color_AF93EF
                }
            )
        )
    }
}
