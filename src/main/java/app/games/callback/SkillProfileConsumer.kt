/*
 * Shows the skill profile header on the games screen from a profile response. The success and
 * error callbacks are fixed to null. So a successful response always fills the header, and any
 * failing one other than code 10050001 always throws ApiException. Code 10050001 runs the complete
 * callback, shows the server message and opens the login route.
 */
package app.games.callback

import app.util.CommonUtils
import android.view.View
import app.util2.showToastIfNotEmpty
import com.dramerex.android.EpalApplication
import com.dramerex.android.R
import com.dramerex.android.entity.ApiException
import com.dramerex.android.entity.response.Response
import com.dramerex.android.entity.response.SkillProfile
import com.dramerex.android.feature.games.GamesFragment
import com.dramerex.android.feature.games.GamesPresenter
import io.reactivex.functions.Consumer

class SkillProfileConsumer<T>(successCallback: ((any: Any?) -> T)?, completeCallback: (() -> Any)?,
                              errorCallback: ((errCode: String?, errMsg: String?) -> Any)?, val presenter: GamesPresenter) : Consumer<Any> {

    // Only the complete callback passed to the constructor is kept; the other two always stay null
    val successCallback: ((any: Any?) -> T)? = null

    val completeCallback: (() -> Any)? = completeCallback

    val errorCallback: ((errCode: String?, errMsg: String?) -> Any)? = null


    override fun accept(it: Any) {
        it as Response<SkillProfile>
        if (it.isOk()) {
            if (successCallback == null) {
                // A null payload falls back to a SkillProfile made by reflection, which needs a
                // no-argument constructor.
                val skillProfile: SkillProfile = it.data ?: SkillProfile::class.java.newInstance()
                val gamesFragment = presenter.view as GamesFragment
                // The header view is attached to the adapter first, then its fields are filled and
                // it is made visible.
                gamesFragment.adapter.addHeaderView(gamesFragment.header.binding.root)
                val headerBinding = gamesFragment.header.binding
                headerBinding.gameHeadLayout.visibility = View.VISIBLE
                val avgScore: Float = skillProfile.avgScore
                // Positive scores show one decimal, e.g. 4.56 shows as "4.6"; zero or below shows
                // the no-review text.
                if (avgScore > 0.0f) {
                    headerBinding.avgScoreText.text = "%.1f".format(avgScore)
                } else {
                    headerBinding.avgScoreText.setText(R.string.no_review)
                }
                val vsum: String? = skillProfile.serveNum
                // serveNum is passed through as given, so a null count reaches setText unchanged.
                headerBinding.serveNumText.setText(vsum)
                completeCallback?.invoke()
                return
            }

            successCallback?.invoke(it.data)
            completeCallback?.invoke()
            return
        }

        if ("10050001" == it.errorCode) {
            completeCallback?.invoke()
            EpalApplication.instance?.let { app ->
                showToastIfNotEmpty(app, it.errorMsg)
            }
            CommonUtils.navigateAfterInit(EpalApplication.instance, "/router/login")
            return
        }

        if (errorCallback == null) {
            throw ApiException(it.errorMsg)
        } else {
            errorCallback?.invoke(it.errorCode ?: "", it.errorMsg ?: "")
            completeCallback?.invoke()
        }
    }
}
