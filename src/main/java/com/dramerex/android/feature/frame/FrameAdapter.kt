/*
 * Binds each Frame to a grid card: it loads the image from a fixed host plus the item's path,
 * shows the name, and sets the worn badge and selection line from the item's flags. Both markers
 * are hidden when the frame belongs to someone other than the signed-in user. Each card's size
 * comes from the screen width, giving two columns.
 */
package com.dramerex.android.feature.frame

import android.view.View
import android.widget.FrameLayout
import app.ext.loadImageUrl
import app.model.user.AppUtils
import app.util.DensityUtils
import com.dramerex.android.app.BaseBindingQuickAdapter
import com.dramerex.android.databinding.ItemFrameBinding
import com.dramerex.android.entity.response.Frame

class FrameAdapter : BaseBindingQuickAdapter<Frame, ItemFrameBinding>({ layoutInflater, viewGroup, b ->
    ItemFrameBinding.inflate(layoutInflater, viewGroup, b)
}) {

    override fun convert(holder: BaseBindingQuickAdapter.BaseBindingHolder, item: Frame) {
        val data = item
        holder.binding.run {
            ivFrame.loadImageUrl("https://public-pictures.example" + data.medalImg)
            tvFrameTitle.text = data.name
            tvFrameWear.visibility = if (data.wearStatus) View.VISIBLE else View.GONE
            lineSelect.visibility = if (data.isSelected) View.VISIBLE else View.GONE

            if (data.userId != AppUtils.getUserId()) {
                tvFrameWear.visibility = View.GONE
                lineSelect.visibility = View.GONE
            }


            // 处理布局的间距
            val layoutForm = itemFrameL.layoutParams as FrameLayout.LayoutParams
            // For example, a 1080 px screen where 40 dp is 120 px gives (1080 - 120) / 2 = 480 px,
            // and the height is 116 * 480 / 168 = 331 px.
            val width = (AppUtils.getRealScreenWidth() - DensityUtils.dp2px(40f)).div(2)
            layoutForm.width = width
            // Multiplying before dividing keeps integer precision and holds the 168:116 ratio.
            layoutForm.height = 116 * width / 168
            itemFrameL.layoutParams = layoutForm
        }

    }


}
