/*
 * Renders TeamTopic items as tags in a FlowLayout. Each tag's text color and background follow the
 * topic's checked flag, and a trailing close icon appears only when isDeletable is true.
 */
package app.feature.ellavio.topic

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.zhy.view.flowlayout.TagAdapter
import com.dramerex.android.R
import com.dramerex.android.databinding.ItemEpalFilterTagBinding
import com.dramerex.android.entity.response.TeamTopic
import com.zhy.view.flowlayout.FlowLayout

class TeamTopicTagAdapter(context: Context, data: List<TeamTopic>, val isDeletable: Boolean): TagAdapter<TeamTopic>(data) {
    /**
     * Holds the same list given to TagAdapter. The label text is read from this list by position,
     * while the colors come from the passed item t.
     */
    var topics = data

    // 生成单个话题标签视图
    override fun getView(parent: FlowLayout, position: Int, t: TeamTopic?): View {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_epal_filter_del_tag, parent, false)
        val binding = ItemEpalFilterTagBinding.bind(view)
        binding.tvName.run {
            // A null item returns the inflated view without any styling or text.
            if (t != null){
                val isChecked = t.checked
                setTextColor(context.getColor(if (isChecked) R.color.white else R.color.menu_text_selector))
                setBackgroundResource(if (isChecked) R.drawable.shape_7041e6_r_40 else R.drawable.shape_ededfb_and_302f3d_r_40)
                setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, if (isDeletable) R.mipmap.tag_close_icon_white else 0, 0)
                text = topics[position].name
            }
        }
        return view
    }
}
