/*
 * Holds a TopicApi and a TopicVideoLinkView as late-initialized fields that must be assigned
 * before either is read.
 */
package com.dramerex.android.feature.community.edit.video

import app.account.TopicApi
import app.community.topic.video.TopicVideoLinkView
import com.dramerex.android.app.AbsPresenter

class TopicVideoLinkPostPresenter : AbsPresenter() {
    lateinit var linkHelper: TopicApi

    lateinit var view: TopicVideoLinkView

}
