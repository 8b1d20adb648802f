/*
 * Feeds a list of tag strings to a FlowLayout, inflating one TextView item for each position.
 */
package app.gamecard.meet

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.dramerex.android.R
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter

/**
 * 适配[FlowLayout]展示游戏卡片标签
 */
class GameCardTagAdapter(private val data: List<String>, private val isMeetCard: Boolean = false) : TagAdapter<String>(data) {

    /**
     * The text comes from data[position], not from the t argument; with isMeetCard the text is
     * white, otherwise the layout's own color stays.
     */
    override fun getView(parent: FlowLayout?, position: Int, t: String?): View {
        return LayoutInflater.from(parent?.context).inflate(R.layout.item_gamer_card_style, parent, false)
            .apply {
                val itemGamerCard = findViewById<TextView>(R.id.itemGamerCard)
                itemGamerCard.text = data[position]
                if (isMeetCard) {
                    itemGamerCard.setTextColor(context.getColor(R.color.white))
                }
            }
    }
}
