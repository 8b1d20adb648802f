package app.feature.search.callback

import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import app.util.CommonUtils
import com.dramerex.android.R
import com.dramerex.android.databinding.LayoutEmptyBinding
import com.dramerex.android.feature.search.SearchCustomGameActivity
import com.dramerex.android.feature.search.SearchCustomGamePresenter
import io.reactivex.functions.Consumer

class SearchCustomGameErrorConsumer(val completeCallback: (() -> Unit)?, val presenter: SearchCustomGamePresenter) : Consumer<Throwable> {

    /**
     * A failed request installs the same empty-state view as an empty search, shows the error
     * message, then runs completeCallback.
     */
    override fun accept(it: Throwable) {
        CommonUtils.logErrorAndGetMessage("responseAsync error -> ${it.localizedMessage}", arrayOf<Any>(), it, "it", it).run {

            val mView = presenter.mView as SearchCustomGameActivity
            LayoutEmptyBinding.bind(LayoutInflater.from(mView).inflate(R.layout.layout_empty, null, false)).apply {
                tvMessage.visibility = View.VISIBLE
                CommonUtils.setTextFromResource(root , R.string.empty_search_custom, tvMessage)
                (contentLayout.layoutParams as RelativeLayout.LayoutParams).run {
                    removeRule(RelativeLayout.CENTER_VERTICAL)
                    // The message sits 48 dp from the top rather than centred, matching the
                    // success path.
                    topMargin = CommonUtils.dpToPixels(root, "viewBind.root.context", 48).toInt()
                    mView.searchAdapter.setEmptyView(root)
                }
            }

            presenter.mView.showMessage(this)
            completeCallback?.invoke()
        }
    }

}
