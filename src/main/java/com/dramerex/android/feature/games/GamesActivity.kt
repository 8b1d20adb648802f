/*
 * A routed screen at "/router/games" that shows GamesFragment for the current user in a blank
 * container under the services title.
 */
package com.dramerex.android.feature.games

import android.os.Bundle
import app.ext.showActivityTitleDefault
import app.ext.showFragment
import app.model.user.AppUtils
import com.alibaba.android.arouter.facade.annotation.Route
import com.dramerex.android.R
import com.dramerex.android.app.AbsCompatActivity

@Route(path = "/router/games")
class GamesActivity : AbsCompatActivity() {


    /**
     * Lazy creation builds the fragment once, on first use in onCreate, with the user read at that
     * moment.
     */
    private val fragment by lazy {
        GamesFragment.instance(AppUtils.getUser())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_blank)

        showActivityTitleDefault(this, R.string.services)
        showFragment(this, R.id.container, 0, fragment)


    }
}
