package app.ui.filter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.zhy.view.flowlayout.TagAdapter
import com.dramerex.android.R
import com.zhy.view.flowlayout.FlowLayout

class FlowTagAdapter internal constructor(context: Context, val data: MutableList<String>)
    : TagAdapter<String>(data) {
    /**
     * Inflates one tag item per position. The text is read from data by position rather than from
     * t.
     */
    override fun getView(parent: FlowLayout?, position: Int, t: String?): View {
        val view: View = LayoutInflater.from(parent?.context).inflate(R.layout.item_epal_filter_del_tag, parent, false)
        val tvName: TextView = view.findViewById(R.id.tvName)
        tvName.setText(data[position])
        return view
    }

    fun refresh() = notifyDataChanged()
}
