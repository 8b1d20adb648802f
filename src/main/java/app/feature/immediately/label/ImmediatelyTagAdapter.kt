/*
 * TagAdapter for a flow layout. For each position it inflates a fresh item_epal_filter_tag view,
 * shows the tag text and styles it by the checked flag: white text on one background when checked,
 * default text on another otherwise. The tags list is the same instance the base adapter holds, so
 * callers change it in place and then call notifyDataChanged.
 */
package app.feature.immediately.label

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.dramerex.android.R
import com.dramerex.android.entity.response.ImmediatelyTag
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter

class ImmediatelyTagAdapter(context: Context,tags: MutableList<ImmediatelyTag>) : TagAdapter<Any>(tags) {
    // Same list instance as the one handed to TagAdapter
    val tags: MutableList<ImmediatelyTag> = tags

    override fun getView(parent: FlowLayout, position: Int, o: Any): View {
        val tag = o as ImmediatelyTag
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_epal_filter_tag, parent, false)
        // The tag is read from tags by position, the list the base adapter was built on.
        val item = tags.get(position)
        val textView = view.findViewById<TextView>(R.id.tvName)
        textView.text = item.tag
        item.checked.let {
            if (it) {
                textView.setTextColor(view.context.getColor(R.color.white))
                textView.setBackgroundResource(R.drawable.shape_7041e6_r_40)
            } else {
                textView.setTextColor(view.context.getColor(R.color.textDefault))
                textView.setBackgroundResource(R.drawable.shape_ededfb_and_302f3d_r_40)
            }
        }



        return view
    }


}
