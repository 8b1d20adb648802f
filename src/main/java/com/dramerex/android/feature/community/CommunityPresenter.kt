package com.dramerex.android.feature.community

import com.dramerex.android.app.AbsPresenter

/**
 * 圈子页面presenter
 */
class CommunityPresenter : AbsPresenter()
