package app.dramerex.ui

import android.view.View
import com.dramerex.android.databinding.FragmentEpalBinding
import com.dramerex.android.feature.epal.games.EpalGamesActivity
import io.reactivex.functions.Consumer

class EpalTabClickConsumer constructor(private val view:View,private val binding:FragmentEpalBinding): Consumer<Unit> {
    override fun accept(Unit: Unit) {
        // Only the more-games view reacts. A click bound to any other view is ignored.
        if (view == binding.gameMoreView){     // 点击游戏进入选择游戏的界面
            EpalGamesActivity.navigator.openGames()
        }
    }

}
