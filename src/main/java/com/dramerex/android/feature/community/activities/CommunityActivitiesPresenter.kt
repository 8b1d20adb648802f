/*
 * Presenter that only holds a lateinit CommunityCallback view and MerchantApi service, both
 * needing assignment before use.
 */
package com.dramerex.android.feature.community.activities

import app.account.MerchantApi
import app.community.activities.CommunityCallback
import com.dramerex.android.app.AbsPresenter

class CommunityActivitiesPresenter : AbsPresenter() {
    lateinit var view: CommunityCallback
    lateinit var service: MerchantApi
}
