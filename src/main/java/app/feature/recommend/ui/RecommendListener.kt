package app.feature.recommend.ui

import app.base.BaseView
import com.dramerex.android.entity.response.Skill

/**
 * The recommended e-pals screen: a page of e-pals, a failed load, or the empty state.
 */
interface RecommendListener : BaseView {
    fun onEpalsLoaded(epals: List<Skill>)
    fun onLoadFailed(msg: String)
    fun showEmptyView()
}
