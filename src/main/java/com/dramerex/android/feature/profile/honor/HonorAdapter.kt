/*
 * Binds each Honor to one row: name, achievement text, a year line and an icon with rounded
 * corners.
 */
package com.dramerex.android.feature.profile.honor

import app.ext.loadImageRounded
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dramerex.android.app.BaseBindingQuickAdapter
import com.dramerex.android.databinding.ItemHonorBinding
import com.dramerex.android.entity.model.Honor
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

internal class HonorAdapter : BaseBindingQuickAdapter<Honor, ItemHonorBinding>(ItemHonorBinding::inflate) {

    override fun convert(holder: BaseBindingHolder, item: Honor) {
        holder.binding.apply {
            tvName.text = item.name
            tvRanking.text = item.achievement

            // getYear is read as epoch milliseconds and cut down to its four-digit year; Locale.US
            // keeps the digits Western whatever the device language.
            tvDesc.text = String.format("·  %s", SimpleDateFormat("yyyy", Locale.US).format(Date(item.getYear)).toString())

            ivRanking.loadImageRounded(item.icon, 8)

        }
    }

}
