/*
 * Handles clicks on the matching form; the view fixed at construction decides the branch. Game
 * opens the games screen for the current selection, and price unit shows priceUnitPicker's value.
 * Each toggle flips its selected state and copies it into the presenter's match request. Save
 * validates, stores the price range multiplied by 100 and shows loading. It then sends the request
 * on the io scheduler and handles the result on the main thread through MatchingResponseConsumer
 * and MatchingErrorConsumer.
 */
package app.dramerex.match.ui

import android.view.View
import com.dramerex.android.databinding.ActivityEpalMatchingBinding
import com.dramerex.android.feature.epal.games.EpalGamesActivity
import com.dramerex.android.feature.epal.match.MatchingActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

class MatchingClickConsumer<T>(val view: View, val binding: ActivityEpalMatchingBinding, val activity: MatchingActivity) : Consumer<Any> {

    override fun accept(it: Any) {
        when (view) {
            // With no selected game, the id sent is 0.
            binding.game -> EpalGamesActivity.navigator.openGames(activity.selectedGame?.id ?: 0, true, true)
            binding.priceUnit -> activity.priceUnitPicker.value.show()
            binding.estar -> {
                // Every toggle below flips the view's selected state first and then copies that
                // new state into the request, so the two stay equal.
                binding.estar.isSelected = !binding.estar.isSelected
                activity.presenter.matchRequest.estar = binding.estar.isSelected
            }
            binding.coach -> {
                binding.coach.isSelected = !binding.coach.isSelected
                activity.presenter.matchRequest.coach = binding.coach.isSelected
            }
            binding.condAge1 -> {
                binding.condAge1.isSelected = !binding.condAge1.isSelected
                activity.presenter.matchRequest.condAge1 = binding.condAge1.isSelected
            }
            binding.condAge2 -> {
                binding.condAge2.isSelected = !binding.condAge2.isSelected
                activity.presenter.matchRequest.condAge2 = binding.condAge2.isSelected
            }
            binding.condAge3 -> {
                binding.condAge3.isSelected = !binding.condAge3.isSelected
                activity.presenter.matchRequest.condAge3 = binding.condAge3.isSelected
            }
            binding.male -> {
                binding.male.isSelected = !binding.male.isSelected
                activity.presenter.matchRequest.male = binding.male.isSelected
            }
            binding.female -> {
                binding.female.isSelected = !binding.female.isSelected
                activity.presenter.matchRequest.female = binding.female.isSelected
            }
            binding.save -> {
                if (activity.isSaveContentValid()) {
                    // The larger price always becomes priceEnd, whichever field holds it. For
                    // example, low 30 and high 10 give priceBegin 1000 and priceEnd 3000. Equal
                    // values take the else branch with the same result, and non-numeric text makes
                    // toFloat throw NumberFormatException.
                    if (binding.priceHigh.text.toString().toFloat() > binding.priceLow.text.toString().toFloat()) {
                        activity.presenter.matchRequest.priceBegin = binding.priceLow.text.toString().toFloat() * 100
                        activity.presenter.matchRequest.priceEnd = binding.priceHigh.text.toString().toFloat() * 100
                    } else {
                        activity.presenter.matchRequest.priceBegin = binding.priceHigh.text.toString().toFloat() * 100
                        activity.presenter.matchRequest.priceEnd = binding.priceLow.text.toString().toFloat() * 100
                    }
                    activity.presenter.run {
                        // Loading is shown before subscribing, and one MatchingCompleteAction goes
                        // to both consumers, so both the success and error paths end by calling
                        // it.
                        this.view.showLoading()
                        val completeAction = MatchingCompleteAction(this)
                        val disposable = service.saveMatchRequest(matchRequest)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(MatchingResponseConsumer<Any>(null, completeAction, null, this),
                                        MatchingErrorConsumer<Any>(completeAction, this))
                        addDisposable(disposable)
                    }
                }
            }
        }
    }
}
