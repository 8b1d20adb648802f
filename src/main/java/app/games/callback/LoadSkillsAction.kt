/*
 * Dismisses the games view, shows loading and requests the user's own skills again. One
 * SelfSkillsHideLoadingAction serves as complete for both the success and the error consumer.
 */
package app.games.callback

import com.dramerex.android.feature.games.GamesPresenter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class LoadSkillsAction(private val gamesPresenter: GamesPresenter) : () -> Unit {

    override fun invoke() {
       // dismiss, show loading and reload the skills
        gamesPresenter.view.run {
            dismiss2()

            showLoading()
            val hideLoading = SelfSkillsHideLoadingAction(gamesPresenter)
            val call = gamesPresenter.service.listSelfSkills()
            // The call runs on the io scheduler and results arrive on the main thread, where the
            // consumers touch views.
            val disposable = call.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(SkillListConsumer<Any>(null, hideLoading, null, gamesPresenter),
                    ErrorMessageConsumer<Any>(hideLoading, gamesPresenter))
            // The presenter keeps the disposable so the request can be disposed with the
            // presenter.
            gamesPresenter.addDisposable(disposable)
        }
    }
}
