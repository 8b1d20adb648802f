/*
 * Shows report screenshots in a grid of at most five cells, each holding either a loaded image
 * with a delete button, an icon, or a progress bar.
 */
package com.dramerex.android.feature.report

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import app.model.user.AppUtils
import app.util2.dpToPxInt
import com.dramerex.android.R
import com.dramerex.android.app.BaseBindingQuickAdapter
import com.dramerex.android.databinding.ItemReportScreenBinding
import com.dramerex.android.entity.response.ReportImg
import app.ext.loadImageNoPlaceholder

class ReportAdapter(data: MutableList<ReportImg>) :
  BaseBindingQuickAdapter<ReportImg, ItemReportScreenBinding>(
    BindingInflater,
    data = data
  ) {
  init {
    addChildClickViewIds(R.id.itemReportDelete)
  }


  override fun getItemCount(): Int {
    // Caps the visible cells at five even when data holds more items.
    return if (data.size <= 5) data.size else 5
  }

  override fun convert(holder: BaseViewHolder, item: ReportImg) {
    val binding = (holder as BaseBindingHolder).binding
    val params = binding.root.layoutParams as GridLayoutManager.LayoutParams
    // Each cell's height is a third of the screen width minus 48dp; on a 1080px screen at density
    // 3 this gives (1080 - 144) / 3 = 312px.
    params.height =
      ((AppUtils.getScreenWidth(context) - dpToPxInt(context, 48)) / 3).toInt()
    binding.root.layoutParams = params
    // An item without img shows the icon while its path is empty, and the progress bar once a path
    // is set.
    if (item.img.isEmpty()) {
      binding.itemReport.visibility = View.GONE
      binding.itemReportDelete.visibility = View.GONE
      binding.itemReportIcon.visibility = if (item.path.isEmpty()) View.VISIBLE else View.GONE
      binding.itemReportLoad.visibility = if (item.path.isEmpty()) View.GONE else View.VISIBLE
    } else {
      binding.itemReport.visibility = View.VISIBLE
      binding.itemReport.loadImageNoPlaceholder(item.img)
      binding.itemReportDelete.visibility = View.VISIBLE
      binding.itemReportIcon.visibility = View.GONE
      binding.itemReportLoad.visibility = View.GONE
    }
  }
}
