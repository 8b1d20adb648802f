/*
 * Function object that calls dismiss2 on the presenter's view each time it is invoked.
 */
package app.become.gsetting

import com.dramerex.android.feature.become.gsetting.GameSettingPresenter

class SkillHideLoadingAction(private val presenter: GameSettingPresenter): (() -> Unit){
    override fun invoke() {
        presenter.view.dismiss2()
    }


}
