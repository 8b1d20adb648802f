/*
 * Builds the binding for a report grid item by hand, checking that each required child view exists
 * before binding and naming the first missing one otherwise.
 */
package com.dramerex.android.feature.report

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.constraintlayout.widget.ConstraintLayout
import com.dramerex.android.R
import com.dramerex.android.databinding.ItemReportScreenBinding
import com.makeramen.roundedimageview.RoundedImageView

object BindingInflater : (LayoutInflater, ViewGroup, Boolean) -> ItemReportScreenBinding {
  override fun invoke(
    layoutInflater: LayoutInflater,
    viewGroup: ViewGroup,
    atToParent: Boolean
  ): ItemReportScreenBinding {
    // Inflates the view unattached and adds it only when asked to, so the parent never holds the
    // view twice.
    val rootView = layoutInflater.inflate(R.layout.item_report_screen, viewGroup, false)
    if (atToParent) viewGroup.addView(rootView)
    // id of the view looked up last, reported if it is missing
    var id = R.id.itemReport
    val itemReport = rootView.findViewById<RoundedImageView>(R.id.itemReport)
    if (itemReport != null) {
      id = R.id.itemReportDelete
      val itemReportDelete = rootView.findViewById<ImageView>(R.id.itemReportDelete)
      if (itemReportDelete != null) {
        id = R.id.itemReportIcon
        val itemReportIcon = rootView.findViewById<ImageView>(R.id.itemReportIcon)
        if (itemReportIcon != null) {
          id = R.id.itemReportLoad
          val itemReportLoad = rootView.findViewById<ProgressBar>(R.id.itemReportLoad)
          // Binding happens only once all four views are found; any null falls through with id
          // still holding the lookup that failed.
          if (itemReportLoad != null) return ItemReportScreenBinding.bind(rootView)
        }
      }
    }
    // Turns the numeric id into its resource name so the exception message is readable.
    val missingId = rootView.resources.getResourceName(id)
    throw NullPointerException("Missing required view with ID: $missingId")
  }
}
