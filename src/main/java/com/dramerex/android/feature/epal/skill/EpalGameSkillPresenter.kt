package com.dramerex.android.feature.epal.skill

import app.account.MerchantApi
import app.ext.responseAsync
import app.skill.SkillListener
import com.dramerex.android.app.AbsPresenter
import com.dramerex.android.entity.dto.QueryEpalDTO
import com.dramerex.android.entity.response.Response
import com.dramerex.android.entity.response.Skill
import io.reactivex.Observable

/**
 * view is lateinit, so reading it before it is assigned throws
 * UninitializedPropertyAccessException.
 */
class EpalGameSkillPresenter : AbsPresenter() {
    lateinit var view: SkillListener
    var interactor: MerchantApi? = null

    /** The general listing of one game's e-pals. */
    fun listEpals(dto: QueryEpalDTO) {
        interactor?.let { showPage(it.searchSkills(dto)) }
    }

    /** The listing of one fast-entry tab (new, follow, free, estar, legends). */
    fun listFastEntrySkills(dto: QueryEpalDTO) {
        interactor?.let { showPage(it.listFastEntrySkills(dto)) }
    }

    /**
     * A page goes to showEpals, then showEmptyState, which shows the empty view only when the
     * list holds nothing and always ends the refresh.
     */
    private fun showPage(request: Observable<Response<List<Skill>>>) {
        addDisposable(request.responseAsync({
            view.showEpals(it ?: emptyList())
            view.showEmptyState()
        }, { _, errorMsg ->
            view.showError(errorMsg)
            view.showEmptyState()
        }, complete = { view.dismiss2() }))
    }
}
