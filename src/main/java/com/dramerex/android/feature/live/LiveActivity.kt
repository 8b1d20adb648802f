/*
 * Screen reached through the live-list route that titles itself from the live string and places a
 * new LiveFragment into the liveListGroup container.
 */
package com.dramerex.android.feature.live

import android.os.Bundle
import app.ext.showActivityTitle
import app.ext.showFragment
import com.alibaba.android.arouter.facade.annotation.Route
import com.dramerex.android.R
import com.dramerex.android.app.AbsCompatActivity

@Route(path = "/router/liveList")
class LiveActivity : AbsCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_live_list)
        showActivityTitle(this, R.string.live, true)
        // A new LiveFragment is created on every onCreate, whether or not savedInstanceState is
        // present.
        showFragment(this, R.id.liveListGroup, 0, LiveFragment())
    }
}
