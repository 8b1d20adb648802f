/*
 * TagAdapter for the flow layout that inflates item_epal_filter_del_tag for each product and shows
 * its productName in tvName.
 */
package app.setting.match

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.zhy.view.flowlayout.TagAdapter
import com.dramerex.android.R
import com.dramerex.android.entity.response.EpalMatchSetting
import com.zhy.view.flowlayout.FlowLayout

class MatchTagAdapter(context: Context,
                      @JvmField var pmsList: MutableList<EpalMatchSetting.Pms>) :
    TagAdapter<EpalMatchSetting.Pms>(pmsList) {

    override fun getView(parent: FlowLayout, position: Int, item: EpalMatchSetting.Pms?): View {
        val v = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_epal_filter_del_tag, parent, false)
        val tv = v.findViewById<TextView>(R.id.tvName)
        // The text comes from pmsList at this position, not from the item parameter.
        tv.text = pmsList[position].productName
        return v
    }
}
