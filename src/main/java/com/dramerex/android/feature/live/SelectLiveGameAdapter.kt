/*
 * Binds each game row by parsing the item's extendImg JSON string into ExtendImg, loading its img7
 * picture with rounding 8, and showing the name.
 */
package com.dramerex.android.feature.live

import app.ext.loadImageRounded
import com.dramerex.android.app.BaseBindingQuickAdapter
import com.dramerex.android.databinding.ItemSelectLiveGameBinding
import com.dramerex.android.entity.response.ExtendImg
import com.dramerex.android.entity.response.LiveGameFilter
import com.google.gson.Gson

class SelectLiveGameAdapter : BaseBindingQuickAdapter<LiveGameFilter, ItemSelectLiveGameBinding>(
    ItemSelectLiveGameBinding::inflate
) {
    override fun convert(holder: BaseBindingHolder, item: LiveGameFilter) {
        // A new Gson is built on every bind. A null extendImg yields null, which the safe call on
        // img7 tolerates, but malformed JSON throws.
        val extendImg = Gson().fromJson(item.extendImg, ExtendImg::class.java)
        holder.binding.ivGame.loadImageRounded(extendImg?.img7, 8)
        holder.binding.tvGameName.text = item.name
    }
}
