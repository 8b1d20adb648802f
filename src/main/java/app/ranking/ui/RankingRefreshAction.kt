/*
 * Reloads the ranking fragment: reassigns its current subType, shows loading, then calls
 * refreshData.
 */
package app.ranking.ui

import com.dramerex.android.feature.rank.RankingFragment

class RankingRefreshAction(val fragment: RankingFragment) : (() -> Unit) {
    override fun invoke() {
        fragment.subType = fragment.subType
        fragment.showLoading()
        fragment.refreshData()
    }
}
