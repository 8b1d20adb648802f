package app.ui.filter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.chad.library.adapter.base.loadmore.BaseLoadMoreView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dramerex.android.R

/**
 * Each override returns one state view from the same inflated view_load_more_common layout.
 */
class LoadMoreEndView : BaseLoadMoreView() {
    var endHint: String? = null
    override fun getRootView(parent: ViewGroup): View {
        return LayoutInflater.from(parent.context).inflate(R.layout.view_load_more_common, parent, false)
    }

    override fun getLoadingView(holder: BaseViewHolder): View {
        return holder.getView(R.id.load_more_loading_view)
    }

    override fun getLoadFailView(holder: BaseViewHolder): View {
        return holder.getView(R.id.load_more_load_fail_view)
    }

    /**
     * The end hint replaces the layout text only when endHint is set. Setting it back to null
     * leaves any hint already shown on a reused holder.
     */
    override fun getLoadEndView(holder: BaseViewHolder): View {
        if (endHint != null) {
            holder.getView<TextView>(R.id.load_more_load_end_hint).setText(endHint)
        }
        return holder.getView(R.id.load_more_load_end_view)
    }

    override fun getLoadComplete(holder: BaseViewHolder): View {
        return holder.getView(R.id.load_more_load_complete_view)
    }
}
