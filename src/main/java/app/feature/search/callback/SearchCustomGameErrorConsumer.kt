/*
 * Error consumer for the custom game search. It logs the Throwable, installs a fresh empty-state
 * view on the result adapter, shows the logged message, and finally runs completeCallback.
 */
package app.feature.search.callback

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ext.dpToPixels
import app.util.CommonUtils
import com.dramerex.android.R
import com.dramerex.android.databinding.LayoutEmptyBinding
import com.dramerex.android.feature.search.SearchCustomGameActivity
import com.dramerex.android.feature.search.SearchCustomGamePresenter
import io.reactivex.functions.Consumer

class SearchCustomGameErrorConsumer(val completeCallback: (() -> Unit)?, val presenter: SearchCustomGamePresenter) : Consumer<Throwable> {

    override fun accept(it: Throwable) {
        CommonUtils.logErrorAndGetMessage("responseAsync error -> ${it.localizedMessage}", arrayOf<Any>(), it, "it", it).run {

            // Throws ClassCastException unless the view is a SearchCustomGameActivity.
            val mView = presenter.view as SearchCustomGameActivity
            // A new view is inflated with no parent on every error. Its message is set to
            // empty_search_custom and the view is handed to setEmptyView.
            LayoutEmptyBinding.bind(LayoutInflater.from(mView).inflate(R.layout.layout_empty, null, false)).apply {
                emptyMessage.visibility = View.VISIBLE
                emptyMessage.setText(R.string.empty_search_custom)
                (emptyMessage.layoutParams as ViewGroup.MarginLayoutParams).run {
                    // The margin is set before setEmptyView in the same block, so the view is
                    // attached already offset.
                    topMargin = 48.dpToPixels(root.context).toInt()
                    mView.searchAdapter.setEmptyView(root)
                }
            }

            presenter.view.showMessage(this)
            completeCallback?.invoke()
        }
    }

}
