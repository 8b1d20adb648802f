package com.dramerex.android.feature.immediately.label

import android.os.Bundle
import app.ext.activityViewBinding
import app.feature.immediately.label.ImmediatelyLabelContract
import app.feature.immediately.label.ImmediatelyTagAdapter
import app.feature.immediately.label.LabelConfirmConsumer
import app.feature.immediately.label.LabelHideLoadingAction
import app.feature.immediately.label.LabelTagClickListener
import app.feature.immediately.label.LabelsErrorConsumer
import app.feature.immediately.label.LabelsLoadConsumer
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.android.R
import com.dramerex.android.app.AbsDaggerCompatActivity
import com.dramerex.android.databinding.ActivityImmediatelyLabelBinding
import com.dramerex.android.entity.response.ImmediatelyTag
import com.jakewharton.rxbinding3.view.clicks
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Picks up to three labels for a quick post from the server's list; confirm hands them back.
 */
@Route(path = "/router/immediatelyLabel")
class ImmediatelyLabelActivity : AbsDaggerCompatActivity(), ImmediatelyLabelContract {

    lateinit var presenter: ImmediatelyLabelPresenter

    @JvmField
    @Autowired
    var choosedLabels: ArrayList<ImmediatelyTag> = ArrayList()

    @get:JvmName("bindingLazy")
    private val binding by activityViewBinding(ActivityImmediatelyLabelBinding::inflate)
    @get:JvmName("adapterLazy")
    private val adapter by lazy { ImmediatelyTagAdapter(this, ArrayList()) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ARouter.getInstance().inject(this)
        lifecycle.addObserver(presenter)
        binding.toolbar.setNavigationOnClickListener { finish() }
        binding.toolbar.title = getString(R.string.immediately_post_max_label, choosedLabels.size)
        binding.tagLayout.setAdapter(adapter)
        binding.tagLayout.setOnTagClickListener(LabelTagClickListener(this))
        presenter.addDisposable(
            binding.confirmButton.clicks().subscribe(LabelConfirmConsumer<Unit>(binding.confirmButton, this))
        )
        updateSelection()
        loadLabels()
    }

    private fun loadLabels() {
        showLoading()
        val complete = LabelHideLoadingAction(presenter)
        presenter.addDisposable(
            presenter.service.getImmediatelyTags("https://community.service.example/immediately/tag/list")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    LabelsLoadConsumer<Any>(null, complete, null, presenter),
                    LabelsErrorConsumer<Any>(complete, presenter)
                )
        )
    }

    fun getBinding(): ActivityImmediatelyLabelBinding = binding

    fun getAdapter(): ImmediatelyTagAdapter = adapter

    /**
     * Confirm is enabled once a label is picked.
     */
    fun updateSelection() {
        binding.confirmButton.isEnabled = choosedLabels.isNotEmpty()
    }

    companion object {
        @JvmStatic
        fun bindingOf(activity: ImmediatelyLabelActivity): ActivityImmediatelyLabelBinding = activity.binding

        @JvmStatic
        fun getViewModel(activity: ImmediatelyLabelActivity): ImmediatelyTagAdapter = activity.adapter
    }
}
