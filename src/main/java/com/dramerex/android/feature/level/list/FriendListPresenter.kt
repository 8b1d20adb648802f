/*
 * Sends follower-list queries and help invitations through CatApi. Each call runs on the io
 * scheduler, delivers its result on the main thread and is kept through addDisposable. The page
 * field carries the page number from one loadFollowers call to the next, and a refresh resets it
 * to 1. Results and errors go to consumer objects that receive this presenter. askForHelp also
 * needs view to be set first.
 */
package com.dramerex.android.feature.level.list

import com.dramerex.android.app.AbsPresenter
import com.dramerex.android.entity.dto.FeedDTO
import com.dramerex.android.entity.dto.PageQuery
import com.dramerex.android.entity.dto.QueryFollowerDTO
import app.account.CatApi
import app.feature.friendlist.FriendListErrorConsumer
import app.feature.friendlist.FriendListLoadErrorConsumer
import app.feature.friendlist.FriendListOpenDetailConsumer
import app.feature.friendlist.FriendListHideLoadingAction
import app.feature.friendlist.FriendListResponseConsumer
import app.feature.friendlist.FriendListView
import com.dramerex.android.entity.response.LevelUser
import com.dramerex.android.entity.response.Pageable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import app.model.user.AppUtils
import javax.inject.Inject

class FriendListPresenter : AbsPresenter() {
    /**
     * lateinit, and askForHelp calls showLoading on it, so it must be assigned before any invite
     * is sent.
     */
    lateinit var view: FriendListView

    @Inject
    lateinit var catService: CatApi
    /**
     * Within this class page is only reset to 1 on refresh; loadFollowers sends whatever value it
     * holds.
     */
    var page = 1

    fun loadFollowers(type: String, isFollowing: Boolean, refresh: Boolean) {
        if (refresh) {
            page = 1
        }
        // The same page value goes both into the DTO constructor and into the nested Page as pn,
        // with ps fixed at 10.
        val dto = QueryFollowerDTO(page)
        val query = PageQuery.Page()
        query.ps = 10
        query.pn = page
        dto.page = query
        // The current user is either the follower or the followed one, depending on the list
        if (isFollowing) {
            dto.query.followerId = AppUtils.getUserId().toLong()
        } else {
            dto.query.userId = AppUtils.getUserId().toLong()
        }
        // type is the "STEAL" or "ASK" string chosen by the fragment.
        dto.queryType = type
        addDisposable(
            catService.getFollowers(dto, "https://cat.app.example/vitality/followed/list")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    FriendListResponseConsumer<Pageable<LevelUser>>(null, null, null, this, refresh),
                    FriendListLoadErrorConsumer<Any>(null, this)
                )
        )
    }

    fun askForHelp(userId: Int, feedId: Int) {
        // The same hideLoading action is given to both the success and the error consumer, so
        // either outcome can clear the loading state shown here.
        view.showLoading()
        val hideLoading = FriendListHideLoadingAction(this)
        addDisposable(
            catService.playWithCat(FeedDTO(feedId, userId), "https://cat.app.example/vitality/inviteFeed")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    FriendListOpenDetailConsumer<Any>(null, hideLoading, null, this, userId),
                    FriendListErrorConsumer<Any>(hideLoading, this)
                )
        )
    }
}
