/*
 * Holds the post view, the topic API and the content-check API for topic posting; view and
 * ossService must be assigned before they are read.
 */
package com.dramerex.android.feature.community.edit

import app.account.ContentCheckApi
import app.account.TopicApi
import app.community.topic.TopicPostView
import com.dramerex.android.app.AbsPresenter

class TopicPostPresenter : AbsPresenter() {
    lateinit var view: TopicPostView
    var service: TopicApi? = null
    lateinit var ossService: ContentCheckApi
}
