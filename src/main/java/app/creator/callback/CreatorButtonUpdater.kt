package app.creator.callback

import android.view.View
import com.dramerex.android.feature.creator.CreatorActivity
import com.dramerex.android.feature.creator.CreatorPresenter
import com.dramerex.android.R

// 更新按钮
class CreatorButtonUpdater(val presenter: CreatorPresenter) : ((String?) -> Unit) {

    /**
     * presenter.view must be a CreatorActivity or the cast throws. A null or empty state hides
     * cvClick and shows go_live; any other state shows cvClick and my_stream.
     */
    override fun invoke(state: String?) {
        val mView = presenter.view as CreatorActivity
        mView.binding.run {
            when {
                state.isNullOrEmpty() -> {
                    cvClick.visibility = View.GONE
                    tvGoLive.text = mView.getString(R.string.go_live)
                }
                else -> {
                    cvClick.visibility = View.VISIBLE
                    tvGoLive.text = mView.getString(R.string.my_stream)
                }
            }
        }
    }
}
