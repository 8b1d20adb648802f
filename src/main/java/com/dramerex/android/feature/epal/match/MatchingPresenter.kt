/*
 * Loads the saved epal match condition, fills MatchingActivity's form from it, and then fetches
 * the game dictionary entries that set the price-unit field. Both loads run on the io scheduler
 * and deliver on the main thread. Match conditions succeed through ResponseConsumer or fail
 * through ErrorConsumer. Game entries use GameDictConsumer or GameDictErrorConsumer. matchRequest
 * is the shared state that these callbacks read and overwrite. view, service and gameService must
 * be assigned before either load is called.
 */
package com.dramerex.android.feature.epal.match

import android.view.View
import com.dramerex.android.R
import com.dramerex.android.app.AbsPresenter
import com.dramerex.android.entity.dto.EpalMatchConditionDTO
import com.dramerex.android.entity.dto.GameDictDTO
import com.dramerex.android.entity.response.EpalMatchCondition
import com.dramerex.android.entity.response.Game
import com.dramerex.android.entity.response.Language
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import app.account.MerchantApi
import app.account.SkillApi
import app.dramerex.match.ui.MatchingView

class MatchingPresenter : AbsPresenter() {

	lateinit var view: MatchingView
	lateinit var service: MerchantApi
	lateinit var gameService: SkillApi

	/**
	 * Holds the current form state. It is replaced wholesale when a condition loads and then
	 * changed field by field, including by GameDictConsumer.
	 */
	var matchRequest = EpalMatchCondition()

	fun loadMatchCondition(productType: Int) {
		view.showLoading()
		addDisposable(
			service.getMatchRequest(EpalMatchConditionDTO(productType))
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(
					ResponseConsumer({
						// A null result becomes a fresh EpalMatchCondition, so the code below
						// always works on a non-null request.
						matchRequest = it ?: EpalMatchCondition()

						view.apply {
							(this as MatchingActivity).apply {

								binding.contentLayout.visibility = View.VISIBLE
								binding.loadingView.visibility = View.GONE

								// No saved condition: reset the form to its defaults
								if (it == null) {
									// Passing false makes GameDictConsumer pick the dft entry and
									// store its code in matchRequest.priceUnit.
									presenter.loadGameDicts(selectedGame?.id ?: 0, false)
									binding.priceLow.setText(getString(R.string._2_00))
									binding.priceHigh.setText(getString(R.string._20_00))

									languageAdapter.tags.clear()
									languageAdapter.tags.add(Language().apply {
										// The same id 44 English entry goes into both the visible
										// tags and matchRequest.languages, so the two must be
										// changed together.
										id = 44
										name = "English"
									})
									languageAdapter.notifyDataChanged()
									presenter.matchRequest.languages.clear()
									presenter.matchRequest.languages.add(EpalMatchCondition.MatchLanguages().apply {
										languageId = 44
										languageName = "English"
									})

									// Every chip is deselected to agree with the false flags set
									// on matchRequest below.
									binding.estar.isSelected = false
									binding.coach.isSelected = false
									binding.condAge1.isSelected = false
									binding.condAge2.isSelected = false
									binding.condAge3.isSelected = false
									binding.male.isSelected = false
									binding.female.isSelected = false
									binding.contentEdit.setText("")
									binding.ageRangeText.setText(getString(R.string._0_100))

									presenter.matchRequest.apply {
										productTypeId = selectedGame?.id ?: 0
										productTypeName = selectedGame?.name
										// Prices are kept in hundredths, as the other branch
										// divides by 100f, so 200 shows as 2.00 and 2000 as 20.00.
										priceBegin = 200f
										priceEnd = 2000f
										estar = false
										coach = false
										streamer = false
										condAge1 = false
										condAge2 = false
										condAge3 = false
										male = false
										female = false
										content = null
									}
								} else {
									// A game is rebuilt from the saved productTypeId and
									// productTypeName only when none was selected; an existing
									// selection is kept.
									if (selectedGame == null) {
										selectedGame = Game().apply {
											id = presenter.matchRequest.productTypeId
											name = presenter.matchRequest.productTypeName
										}
										binding.game.text = selectedGame?.name
									}
									// For example, a priceBegin of 350 shows as 3.50.
									// String.format uses the default locale, so the decimal
									// separator can vary.
									binding.priceLow.setText(String.format("%.2f", presenter.matchRequest.priceBegin / 100f))
									binding.priceHigh.setText(String.format("%.2f", presenter.matchRequest.priceEnd / 100f))

									// Passing true makes GameDictConsumer show the entry whose
									// code equals the saved priceUnit instead of the dft one.
									presenter.loadGameDicts(selectedGame?.id ?: 0, true)

									// The tags are rebuilt from matchRequest.languages, so the
									// adapter mirrors the saved list.
									languageAdapter.tags.clear()
									presenter.matchRequest.languages.forEach {
										languageAdapter.tags.add(Language().apply {
											id = it.languageId
											name = it.languageName
										})
									}
									languageAdapter.notifyDataChanged()

									binding.estar.isSelected = presenter.matchRequest.estar
									binding.coach.isSelected = presenter.matchRequest.coach
									binding.condAge1.isSelected = presenter.matchRequest.condAge1
									binding.condAge2.isSelected = presenter.matchRequest.condAge2
									binding.condAge3.isSelected = presenter.matchRequest.condAge3
									binding.male.isSelected = presenter.matchRequest.male
									binding.female.isSelected = presenter.matchRequest.female
									binding.contentEdit.setText(presenter.matchRequest.content)
									// Only this branch refreshes the summary; the default branch
									// leaves it as it was.
									updateSummary()
								}
							}
							// This runs after either branch, and the completion callback passed
							// below calls dismiss2 again.
							view.dismiss2()
						}
					}, {
						view.dismiss2()
					}),
					ErrorConsumer({
						view.dismiss2()
					}, this)
				)
		)
	}

	fun loadGameDicts(productType: Int, isPriceUnit: Boolean) {
		// Every call shows loading, and the complete callback passed to both consumers hides it
		// again.
		view.showLoading()
		addDisposable(
			GameDictDTO().apply {
				this.productType = productType
				this.type = null
			}.run {
				gameService.listGameUnits(this)
					.subscribeOn(Schedulers.io())
					.observeOn(AndroidSchedulers.mainThread())
					.subscribe(
						GameDictConsumer(next = null, complete = {
							view.dismiss2()
						}, presenter = this@MatchingPresenter, isPriceUnit = isPriceUnit),
						GameDictErrorConsumer({ view.dismiss2() }, this@MatchingPresenter)
					)
			}
		)
	}

}
