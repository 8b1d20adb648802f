/*
 * Shows each CatLotteryReward in a banner as an icon and a name. onCreateHolder inflates
 * item_cat_lottery_reward, ViewHolder looks up both views once, and onBindView fills them from the
 * item.
 */
package com.dramerex.android.feature.level.lottery

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ext.loadImageAsBitmap
import com.dramerex.android.R
import com.dramerex.android.entity.response.CatLotteryReward
import com.youth.banner.adapter.BannerAdapter

class CatLotteryRewardAdapter(context: Context, data: List<CatLotteryReward>) :
    BannerAdapter<CatLotteryReward,CatLotteryRewardAdapter.ViewHolder>(data) {

    class ViewHolder(view: View):RecyclerView.ViewHolder(view){
        val icon: ImageView = view.findViewById(R.id.itemIcon)
        val name: TextView = view.findViewById(R.id.itemName)

    }

    /**
     * A null item passes null to loadImageAsBitmap and sets null text, which leaves the name
     * empty.
     */
    override fun onBindView(holder: ViewHolder, data: CatLotteryReward?, position: Int, size: Int) {
        holder.icon.loadImageAsBitmap(data?.prizeIcon)
        holder.name.text = data?.prizeName
    }

    override fun onCreateHolder(parent: ViewGroup?, viewType: Int): ViewHolder {
        // attachToRoot is false so that the banner's RecyclerView attaches the row itself.
        return ViewHolder(LayoutInflater.from(parent?.context).inflate(R.layout.item_cat_lottery_reward,parent,false))
    }
}
