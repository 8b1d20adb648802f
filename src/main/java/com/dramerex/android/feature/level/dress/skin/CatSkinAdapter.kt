/*
 * Binds each CatSkin into a square cell of a two-column grid, sizing the cell from the real screen
 * width and marking the current skin with a darker background and two icons. The constructor
 * lambda builds the binding by hand for each new row. convert then recomputes every size and
 * visibility on each bind, so a recycled row keeps nothing from its previous item.
 */
package com.dramerex.android.feature.level.dress.skin

import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import app.model.user.AppUtils.getRealScreenWidth
import app.util2.dpToPx
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.dramerex.android.R
import com.dramerex.android.app.BaseBindingQuickAdapter
import com.dramerex.android.databinding.ItemCatSkinBinding
import com.dramerex.android.entity.response.CatSkin

class CatSkinAdapter : BaseBindingQuickAdapter<CatSkin, ItemCatSkinBinding>({ inflater, parent, attachToRoot ->
    // The given binding has no inflate, so the row's views are looked up and handed to it here.
    val root = inflater.inflate(R.layout.item_cat_skin, parent, attachToRoot) as LinearLayout
    ItemCatSkinBinding(
        root, root.findViewById(R.id.itemSkinBg), root.findViewById(R.id.itemSkinIcon),
        root.findViewById(R.id.itemSkinName), root.findViewById(R.id.itemSkinSelect), root.findViewById(R.id.itemSkinSelectIcon)
    )
}) {

    override fun convert(holder: BaseBindingQuickAdapter.BaseBindingHolder, item: CatSkin) {
        val b = holder.binding

        // Side length of a square cell in the two-column grid
        val bgWidth = (getRealScreenWidth() - context.dpToPx(44).toInt()) / 2

        b.contentLayout.layoutParams = b.contentLayout.layoutParams.apply {
            width = bgWidth
            height = bgWidth
        }
        b.contentLayout.setBackgroundResource(
            if (item.isCurr) R.drawable.shape_120e1b_all_r_8
            else R.drawable.shape_302f3d_all_r_8
        )
        b.secondIcon.updateLayoutParams<ConstraintLayout.LayoutParams> {
            // Both margins follow the cell side, so the icon keeps the same 14dp offset from the
            // cell's far edges at any screen width.
            marginStart = bgWidth - b.secondIcon.context.dpToPx(14).toInt()
            bottomMargin = bgWidth - b.secondIcon.context.dpToPx(14).toInt()
        }
        b.name.text = item.name
        // Visibility is set both ways on every bind, so a recycled row does not keep the marks of
        // a previously current skin.
        b.firstIcon.isVisible = item.isCurr
        b.secondIcon.isVisible = item.isCurr

        b.avatar.updateLayoutParams {
            // The avatar is 46dp smaller than the cell. With 474px cells and 138px for 46dp, it is
            // 336px square.
            width = bgWidth - b.avatar.context.dpToPx(46).toInt()
            height = bgWidth - b.avatar.context.dpToPx(46).toInt()
        }
        b.avatar.isVisible = true

        // DATA caches only the fetched source bytes. The same square default avatar serves as both
        // the placeholder and the error image.
        Glide.with(b.avatar.context).load(item.imgUrlApp)
            .placeholder(b.avatar.context.getDrawable(R.mipmap.ic_default_avatar_square_night))
            .error(b.avatar.context.getDrawable(R.mipmap.ic_default_avatar_square_night))
            .diskCacheStrategy(DiskCacheStrategy.DATA)
            .into(b.avatar)
    }
}
