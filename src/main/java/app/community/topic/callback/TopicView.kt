/*
 * View contract for the topic screen, extending BaseView with list, refresh, vote-update,
 * item-removal and page-index calls. showError is redeclared from BaseView.
 */
package app.community.topic.callback

interface TopicView : app.base.BaseView {
    fun showTopics(topics: List<com.dramerex.android.entity.response.Topic>)

    fun finishRefresh()

    override fun showError(error: String)

    fun updateVote(position: Int, vote: com.dramerex.android.entity.response.TopicVote)

    fun removeItem(position: Int)

    fun onVoteFailed(position: Int, error: String)

    fun setPageIndex(pageIndex: Int)
}
