package app.creator.callback

import app.base.BaseView
import com.dramerex.android.entity.response.CreatorRewardMyRank
import com.dramerex.android.entity.response.CreatorRewardRank

/**
 * View contract for a creator reward ranking: the user's own rank in the header, and the pages of
 * the ranking list.
 */
interface CreatorCallback: BaseView {
    fun setScrollListener(listener: ScrollOffsetListener)
    fun loadMyRank(rank: CreatorRewardMyRank)
    fun showRankList(isRefresh: Boolean, rankList: List<CreatorRewardRank>, hasMore: Boolean)
    fun showRankListError(isRefresh: Boolean)
}
