package com.dramerex.android.feature.explore.voice.team.group

import android.os.Bundle
import app.ellavio.group.handler.EllaVioGroupListener
import com.alibaba.android.arouter.facade.annotation.Route
import com.dramerex.android.app.AbsDaggerCompatActivity
import com.dramerex.android.databinding.ActivityEllaVioGroupBinding

/**
 * The room groups screen: a game tab and a lifestyle tab, filled by EllaVioGroupSuccessConsumer.
 */
@Route(path = "/router/ellaVio")
class EllaVioGroupActivity : AbsDaggerCompatActivity(), EllaVioGroupListener {

    lateinit var presenter: EllaVioGroupPresenter

    val bindingDelegate = lazy { ActivityEllaVioGroupBinding.inflate(layoutInflater) }

    /**
     * True when the screen was opened to create a room rather than to edit one.
     */
    var isCreate = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(bindingDelegate.value.root)
        isCreate = intent.getBooleanExtra("isCreate", false)
        lifecycle.addObserver(presenter)
        presenter.loadEllaVioData()
    }
}
