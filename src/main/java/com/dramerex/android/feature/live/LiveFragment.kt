package com.dramerex.android.feature.live

import android.os.Bundle
import com.dramerex.android.R
import com.dramerex.android.app.AbsDaggerFragment
import com.dramerex.android.feature.live.livelist.LiveListFragment
import javax.inject.Inject

/**
 * Hosts the live list of all games in liveContainer.
 */
class LiveFragment : AbsDaggerFragment() {

    @Inject
    lateinit var presenter: LivePresenter

    override fun getLayoutId(): Int = R.layout.fragment_live

    override fun initData(bundle: Bundle?) {
        lifecycle.addObserver(presenter)
        if (childFragmentManager.findFragmentById(R.id.liveContainer) == null) {
            childFragmentManager.beginTransaction()
                .replace(R.id.liveContainer, LiveListFragment())
                .commit()
        }
    }
}
