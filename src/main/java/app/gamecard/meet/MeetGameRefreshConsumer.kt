package app.gamecard.meet

import android.view.View
import com.dramerex.android.feature.meet.setting.game.MeetChooseGameActivity
import io.reactivex.functions.Consumer

class MeetGameRefreshConsumer<T>(private val view: View): Consumer<T> {
    override fun accept(t: T) {
        // Ignores the emitted value; every emission opens the game picker with the same fixed
        // arguments.
        MeetChooseGameActivity.navigate(false, 0, false)
    }
}
