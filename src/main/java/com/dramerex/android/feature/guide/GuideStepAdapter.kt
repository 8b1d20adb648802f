/*
 * Supplies the guide banner's pages: each page inflates fragment_guide_first, and binding puts
 * that page's GuideBean.imageRes into the itemGuideIcon image view.
 */
package com.dramerex.android.feature.guide

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.dramerex.android.R
import com.dramerex.android.entity.vo.GuideBean
import com.youth.banner.adapter.BannerAdapter

class GuideStepAdapter(data: List<GuideBean>):BannerAdapter<GuideBean, GuideStepAdapter.ViewHolder>(data) {

    override fun onBindView(
        holder: ViewHolder,
        data: GuideBean,
        position: Int,
        size: Int
    ) {
        // The view is looked up again on every bind. If the id is missing from the layout, the
        // safe calls leave the page without an image.
        holder.itemView?.findViewById<ImageView>(R.id.itemGuideIcon)
            ?.setImageResource(data.imageRes)
    }

    override fun onCreateHolder(parent: ViewGroup?, viewType: Int): ViewHolder {
        // Passes false for attaching because the banner adds the page view itself.
        return ViewHolder(
            LayoutInflater.from(parent?.context).inflate(
                R.layout.fragment_guide_first,
                parent,
                false
            )
        )
    }

    class ViewHolder(view: View):RecyclerView.ViewHolder(view)
}
