/*
 * Shows and saves which games are open for matching, plus a setting type and an optional remark.
 * On create it shows loading and fetches the current match status through the presenter's service.
 * The same load action hides loading on both success and error. The game list lives in
 * matchSetting and drives two things: the tag adapter, which shows only open games, and the submit
 * payload. The list is changed by tapping a tag, which closes that game, or by the picker result
 * for request 88, which replaces the whole list. Both changes enable the submit button.
 */
package com.dramerex.android.feature.setting.match

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import app.setting.match.MatchRemarkWatcher
import app.setting.match.MatchSaveConsumer
import app.setting.match.MatchSaveErrorConsumer
import app.setting.match.MatchSaveHideLoadingAction
import app.setting.match.MatchSaveSuccessAction
import app.setting.match.MatchSettingErrorConsumer
import app.setting.match.MatchSettingLoadConsumer
import app.setting.match.MatchSettingHideLoadingAction
import app.setting.match.MatchSettingView
import app.setting.match.MatchTagAdapter
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.android.R
import com.dramerex.android.app.AbsDaggerCompatActivity
import com.dramerex.android.databinding.ActivityMatchSettingBinding
import com.dramerex.android.entity.dto.EpalMatchSettingDTO
import com.dramerex.android.entity.response.EpalMatchSetting
import com.jakewharton.rxbinding3.view.clicks
import com.zhy.view.flowlayout.FlowLayout
import app.ext.activityViewBinding
import app.ext.enableButton
import app.ext.showTitleWithBack
import app.ext.throttleFirstClick
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

@Route(path = "/router/epalMatchSetting")
class MatchSettingActivity : AbsDaggerCompatActivity(), MatchSettingView {

    @Inject
    lateinit var presenter: MatchSettingPresenter

    /**
     * At submit, a settType equal to systemSettType sends the type alone; any other value also
     * sends the remark text from etContent.
     */
    var systemSettType: String = "system"
    var defaultSettType: String = "setting"
    var settType: String = defaultSettType

    /**
     * Stays null until something assigns it. While it is null, the game picker does not open and
     * submit sends empty id lists.
     */
    var matchSetting: EpalMatchSetting? = null

    val binding: ActivityMatchSettingBinding by activityViewBinding(ActivityMatchSettingBinding::inflate)

    /**
     * Holds only the open games shown as tags; onGameTagClick and the request-88 result edit
     * pmsList in place.
     */
    val adapter: MatchTagAdapter by lazy {
        MatchTagAdapter(this, ArrayList())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The presenter must already be injected here, since reading an unset lateinit property
        // throws.
        lifecycle.addObserver(presenter)

        showTitleWithBack(this, getString(R.string.match_settings), true)

        binding.emailInputLayout.clicks().throttleFirstClick().subscribe {
            if (matchSetting != null) {
                // the game page returns the edited list with request code 88
                ARouter.getInstance()
                    .build("/router/epalMatchSettingGame")
                    .withParcelableArrayList("games", matchSetting?.listPms)
                    .navigation(this, 88)
            }
        }

        binding.btnSubmit.clicks().throttleFirstClick().subscribe {
            var dto = EpalMatchSettingDTO()

            // SettReq is an inner class, so it is built from a second outer instance and then
            // attached to dto.
            dto.settReq = EpalMatchSettingDTO().SettReq()
            if (settType == systemSettType) {
                dto.settReq.settType = settType
            } else {
                dto.settReq.settType = settType
                dto.settReq.content = binding.etContent.text.toString()
            }

            // Ids are sent as strings. For example, with games 1, 2 and 3 where only 2 is open,
            // allProductIds is ["1","2","3"] and productIds is ["2"].
            val allProductIds: MutableList<String> = mutableListOf()
            val opendProductIds: MutableList<String> = mutableListOf()
            matchSetting?.listPms?.forEach { pms ->
                allProductIds.add(pms.id.toString())
                if (pms.isOpenMatch) {
                    opendProductIds.add(pms.id.toString())
                }
            }

            dto.allProductIds = allProductIds
            dto.productIds = opendProductIds

            presenter.view.showLoading()
            // The same hide-loading action goes to both the success and the error consumer.
            val hideLoadingAfterSave = MatchSaveHideLoadingAction(presenter)
            presenter.addDisposable(
                presenter.service.updateProductStatus(dto)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        MatchSaveConsumer(
                            MatchSaveSuccessAction(presenter),
                            hideLoadingAfterSave,
                            null
                        ),
                        MatchSaveErrorConsumer<Any>(hideLoadingAfterSave, presenter)
                    )
            )
        }

        // The watcher gets the whole binding, so it can react to remark edits across the layout.
        binding.etContent.addTextChangedListener(MatchRemarkWatcher(binding))

        // The fetch runs on every onCreate, so a recreated activity loads the status again.
        presenter.view.showLoading()
        val hideLoadingAfterLoad = MatchSettingHideLoadingAction(presenter)
        presenter.addDisposable(
            presenter.service.getProductMatchStatus()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(MatchSettingLoadConsumer<Any>(null,
                    hideLoadingAfterLoad,
                    null,
                    presenter),
                    MatchSettingErrorConsumer<Any>(hideLoadingAfterLoad, presenter))
        )
    }

    /**
     * The position indexes adapter.pmsList, not settings.listPms, so the game is matched by id.
     * Every entry with that id is closed. Returning true marks the tag click as handled.
     */
    fun onGameTagClick(
        settings: EpalMatchSetting, view: View?, position: Int, parentView: FlowLayout?): Boolean {
        val tagItem = adapter.pmsList[position]
        //아이템을 리스트에서 삭제 -> 게임설정보드에서 비여려진다
        settings.listPms.forEach { e ->
            if (e.id == tagItem.id) {
                e.isOpenMatch = false
            }
        }

        // Removal happens after the id lookup, because the index would point at another item
        // afterwards.
        adapter.pmsList.removeAt(position)
        adapter.notifyDataChanged()

        binding.btnSubmit.enableButton()
        return true
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Cancelled results and other request codes are ignored.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                88 -> {
                    // Throws if the intent or its "games" extra is missing.
                    val results =
                        data!!.getParcelableArrayListExtra<EpalMatchSetting.Pms>("games")!!

                    // If matchSetting is still null, the result is not stored, but the tags below
                    // are still refreshed from it.
                    matchSetting?.listPms = results

                    //아답터 초기화 필요함
                    val list: MutableList<EpalMatchSetting.Pms> = mutableListOf()

                    // For example, a result of A (open), B (closed) and C (open) leaves the tags A
                    // and C.
                    results.forEach {
                        if (it.isOpenMatch) {
                            list.add(it)
                        }
                    }

                    // The list is cleared and refilled in place, so the adapter keeps the same
                    // list object.
                    adapter.pmsList.clear()
                    adapter.pmsList.addAll(list)
                    adapter.notifyDataChanged()

                    binding.btnSubmit.enableButton()
                }
            }
        }
    }
}
