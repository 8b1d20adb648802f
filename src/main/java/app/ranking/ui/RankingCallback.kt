package app.ranking.ui

import app.base.BaseView
import com.dramerex.android.entity.response.Ranking

/**
 * What the ranking consumers hand to the ranking page: the signed-in user's own entry, the list,
 * the end of a successful load, and the message of a failed one.
 */
interface RankingCallback : BaseView {
    fun onTopUserSuccess(curUserRank: Ranking)

    fun onUserRankListSuccess(userRankList: List<Ranking>)

    fun onSuccessComplete()

    fun onLoadFailed(message: String)
}
