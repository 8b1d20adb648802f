/*
 * Handles a Response emitted by an Rx stream and routes it by outcome. On success with no
 * successAction, it builds the group screen from a MyEllaVioBean: a banned-room hint, two tab
 * fragments that share the room, and a view pager wired to the tab layout. With a successAction,
 * it passes the payload to that action instead. A failure either sends the user to login, throws
 * ApiException, or goes to failAction. completeAction runs in every branch that returns normally.
 */
package app.ellavio.group.handler

import android.os.Bundle
import android.view.View
import app.util2.showToastIfNotEmpty
import com.dramerex.android.EpalApplication
import com.dramerex.android.R
import com.dramerex.android.databinding.ActivityEllaVioGroupBinding
import com.dramerex.android.entity.ApiException
import com.dramerex.android.entity.response.Response
import com.dramerex.android.entity.response.RoomName
import com.dramerex.android.entity.response.TeamTopic
import com.dramerex.android.entity.vo.MyEllaVioBean
import com.dramerex.android.feature.explore.voice.team.EllaVioFragment
import com.dramerex.android.feature.explore.voice.team.group.EllaVioGroupActivity
import com.dramerex.android.feature.explore.voice.team.group.EllaVioGroupPagerAdapter
import com.dramerex.android.feature.explore.voice.team.group.EllaVioGroupPresenter
import com.dramerex.android.feature.explore.voice.team.lifestyle.EllaVioLifeStyleFragment
import io.reactivex.functions.Consumer

/**
 * responseAsync 正常回调。
 */
class EllaVioGroupSuccessConsumer<T> (
        successAction: ((data: Any?) -> Unit)? = null,
        private val completeAction: (() -> Unit)? = null,
        failAction: ((errorCode:String, errorMsg: String) -> Unit)? = null,
        private val presenter: EllaVioGroupPresenter
) : Consumer<Any?> {
    // 保存传入的 successAction / failAction 回调
    private val successAction: ((data: Any?) -> Unit)? = successAction
    private val failAction: ((errorCode:String, errorMsg: String) -> Unit)? = failAction

    override fun accept(it: Any?) {
        // A null value, or any value that is not a Response, makes this cast throw.
        val response = it as Response<*>
        if (response.isOk) {
            if (successAction == null) {
                // A null payload falls back to a reflective instance, so MyEllaVioBean needs an
                // accessible no-arg constructor.
                val bean: MyEllaVioBean = if (response.data == null) MyEllaVioBean::class.java.newInstance() else response.data as MyEllaVioBean
                // The presenter's view must be the EllaVioGroupActivity; any other BaseView makes
                // this cast throw.
                val activity = presenter.view as EllaVioGroupActivity
                val gameNames = bean.gameNames
                val funNames = bean.funNames
                val room = bean.room
                val topicData = bean.topicData


                val binding: ActivityEllaVioGroupBinding = activity.bindingDelegate.value
                // closeRoomTime is rounded up by dividing by 60 and adding one for any remainder,
                // e.g. 125 gives 2 with remainder 5, so the hint shows 3. Zero or negative values
                // leave the hint's visibility unchanged.
                if (room.closeRoomTime > 0) {
                    binding.teamGroupBannedHint.visibility = View.VISIBLE
                    var hours = room.closeRoomTime / 60L
                    if (room.closeRoomTime % 60L > 0) hours += 1
                    binding.teamGroupBannedHint.text = activity.getString(R.string.tema_close_hint, hours.toString())
                }

                // Titles pair by index with the fragments list below, so the game room is tab 0
                // and the chat room is tab 1.
                val tabs = listOf(activity.getString(R.string.game_room), activity.getString(R.string.chat_room))

                val gameArgs = Bundle()
                gameArgs.putBoolean("isCreate", activity.isCreate)
                gameArgs.putParcelable("myRoom", room)
                // These casts need the bean's lists to be ArrayList instances at runtime; any
                // other List type throws here.
                gameArgs.putParcelableArrayList("names", gameNames as ArrayList<RoomName>)
                val gameFragment = EllaVioFragment()
                gameFragment.arguments = gameArgs

                val lifeStyleArgs = Bundle()
                lifeStyleArgs.putBoolean("isCreate", activity.isCreate)
                lifeStyleArgs.putParcelable("myRoom", room)
                lifeStyleArgs.putParcelableArrayList("names", funNames as ArrayList<RoomName>)
                lifeStyleArgs.putParcelableArrayList("allData", topicData as ArrayList<TeamTopic>)
                val lifeStyleFragment = EllaVioLifeStyleFragment()
                lifeStyleFragment.arguments = lifeStyleArgs

                val fragments = listOf(gameFragment, lifeStyleFragment)
                val adapter = EllaVioGroupPagerAdapter(fragments, tabs, activity.supportFragmentManager)
                binding.teamGroupViewPager.adapter = adapter
                binding.teamGroupTabLayout.setupWithViewPager(binding.teamGroupViewPager)

                // Index 1 is the lifestyle fragment. The tab is selected only after the adapter is
                // attached.
                if (room.isLifestyle()) {
                    binding.teamGroupViewPager.currentItem = 1
                } else {
                    binding.teamGroupViewPager.currentItem = 0
                }
                if (completeAction != null) completeAction.invoke()
            } else {
                successAction.invoke(response.data)
                if (completeAction != null) completeAction.invoke()
            }
        } else {
            // Code 10050001 runs completeAction, shows errorMsg as a toast if the application
            // instance exists, then routes to login. No exception is thrown in this case.
            if (response.errorCode == "10050001") {
                if (completeAction != null) completeAction.invoke()
                EpalApplication.instance?.let { showToastIfNotEmpty(it, response.errorMsg) }
                app.util.CommonUtils.navigateAfterInit(EpalApplication.instance, "/router/login", "path", "/router/login")
            } else if (failAction == null) {
                // The error goes back to the Rx pipeline, so completeAction does not run here.
                throw ApiException(response.errorMsg)
            } else {
                // A null errorCode or errorMsg is passed on as an empty string.
                failAction.invoke(response.errorCode ?: "", response.errorMsg ?: "")
                if (completeAction != null) completeAction.invoke()
            }
        }
    }
}
