/*
 * Shows the activity_youtube_share_link layout with an empty title set through showTitleWithBack.
 */
package com.dramerex.android.feature.youtube

import android.os.Bundle
import app.ext.showTitleWithBack
import com.dramerex.android.R
import com.dramerex.android.app.AbsCompatActivity

class YoutubeShareLinkActivity : AbsCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_youtube_share_link)

        showTitleWithBack(this, "", true)
    }
}
