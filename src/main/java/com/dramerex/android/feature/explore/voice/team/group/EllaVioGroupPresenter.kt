package com.dramerex.android.feature.explore.voice.team.group

import app.account.RoomApi
import app.ellavio.group.handler.EllaVioGroupErrorConsumer
import app.ellavio.group.handler.EllaVioGroupListener
import app.ellavio.group.handler.EllaVioGroupHideLoadingAction
import app.ellavio.group.handler.EllaVioGroupSuccessConsumer
import com.dramerex.android.app.AbsPresenter
import com.dramerex.android.entity.ApiException
import com.dramerex.android.entity.dto.TypeDTO
import com.dramerex.android.entity.response.Response
import com.dramerex.android.entity.response.Room
import com.dramerex.android.entity.response.RoomName
import com.dramerex.android.entity.response.TeamTopic
import com.dramerex.android.entity.vo.MyEllaVioBean
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Function4
import io.reactivex.schedulers.Schedulers

class EllaVioGroupPresenter : AbsPresenter() {

    lateinit var view: EllaVioGroupListener
    lateinit var roomService: RoomApi

    /**
     * Loads the game and lifestyle room names, the user's own room and the topics together; the
     * success consumer builds the two tabs from them, and both consumers dismiss the loading.
     */
    fun loadEllaVioData() {
        view.showLoading()
        val hideLoading = EllaVioGroupHideLoadingAction(this)
        addDisposable(
            Observable.zip(
                roomService.getRoomNames(TypeDTO("GAME")),
                roomService.getRoomNames(TypeDTO("ENTERTAINMENT")),
                roomService.getCurrentRoom("https://chatroom.service.example/mobile/room/current_room"),
                roomService.getTeamTopics("https://chatroom.service.example/mobile/team_topic/list"),
                Function4<Response<*>, Response<*>, Response<*>, Response<*>, Response<*>> { t1, t2, t3, t4 ->
                    zipEllaVioData(t1, t2, t3, t4)
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    EllaVioGroupSuccessConsumer<Any>(completeAction = hideLoading, presenter = this),
                    EllaVioGroupErrorConsumer<Any>(hideLoading, this)
                )
        )
    }

    companion object {
        /**
         * Merges four responses into one MyEllaVioBean, so argument order matters: t1 game room
         * names, t2 lifestyle room names, t3 the room, t4 topics. All four must be ok and carry non-null
         * data.
         */
        @Suppress("UNCHECKED_CAST")
        fun zipEllaVioData(
            t1: Response<*>, t2: Response<*>, t3: Response<*>, t4: Response<*>
        ): Response<*> {
            if (t1.isOk() && t2.isOk() && t3.isOk() && t4.isOk()) {
                if (t1.data != null && t2.data != null && t3.data != null && t4.data != null) {
                    // The List casts are unchecked, so a wrong element type fails only later, when
                    // an element is used.
                    return Response.createZipData(
                        MyEllaVioBean(
                            gameNames = t1.data as List<RoomName>,
                            funNames = t2.data as List<RoomName>,
                            room = t3.data as Room,
                            topicData = t4.data as List<TeamTopic>
                        )
                    )
                }
            }
            // Any failed or data-less response lands here, so the caller gets one ApiException
            // built from all four.
            throw ApiException(Response.createZipErrorMsg(t1, t2, t3, t4))
        }
    }
}
