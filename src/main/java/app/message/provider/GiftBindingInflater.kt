/*
 * Inflates the incoming gift message row and returns it as an ItemMessageInGiftProviderBinding,
 * serving as the factory that GiftMessageItemProvider passes to its base class. It follows the
 * same steps as GameBindingInflater. It inflates detached and attaches to the parent only when the
 * flag is true. It then checks nine required ids in order and throws a NullPointerException naming
 * the first one missing.
 */
package app.message.provider

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.dramerex.android.R
import com.dramerex.android.databinding.ItemMessageInGiftProviderBinding
import com.dramerex.android.databinding.ItemMessageTimeTopBinding

/**
 * IM礼物绑定器
 */
class GiftBindingInflater : Function3<LayoutInflater, ViewGroup, Boolean, ItemMessageInGiftProviderBinding> {

    /**
     * One shared, field-free instance reused by every gift row.
     */
    companion object {
        val instance = GiftBindingInflater()
    }

    /**
     * p1 is the inflater, p2 the parent and p3 the attach flag. attachToRoot false lets p2 supply
     * layout params without adding the view, and p3 alone decides the addView below.
     */
    override fun invoke(p1: LayoutInflater, p2: ViewGroup, p3: Boolean): ItemMessageInGiftProviderBinding {
        val view = p1.inflate(R.layout.item_message_in_gift_provider, p2, false)
        if (p3) {
            p2.addView(view)
        }
        // itemMsgBuffInContent is checked first, so if several ids are missing the message names
        // it. A view of another type under any of these ids raises ClassCastException from the
        // cast instead.
        val itemMsgBuffInContent = view.findViewById(R.id.itemMsgBuffInContent) as TextView?
        if (itemMsgBuffInContent != null) {
            val itemMsgBuffInContentLayout = view.findViewById(R.id.itemMsgBuffInContentLayout) as LinearLayout?
            if (itemMsgBuffInContentLayout != null) {
                val itemMsgBuffInIcon = view.findViewById(R.id.itemMsgBuffInIcon) as ImageView?
                if (itemMsgBuffInIcon != null) {
                    val itemMsgBuffInIconLayout = view.findViewById(R.id.itemMsgBuffInIconLayout) as FrameLayout?
                    if (itemMsgBuffInIconLayout != null) {
                        // itemMsgBuffInLayout is the area GiftMessageItemProvider makes clickable
                        // to open the wallet.
                        val itemMsgBuffInLayout = view.findViewById(R.id.itemMsgBuffInLayout) as RelativeLayout?
                        if (itemMsgBuffInLayout != null) {
                            val itemMsgBuffInNum = view.findViewById(R.id.itemMsgBuffInNum) as TextView?
                            if (itemMsgBuffInNum != null) {
                                val itemMsgBuffInText = view.findViewById(R.id.itemMsgBuffInText) as TextView?
                                if (itemMsgBuffInText != null) {
                                    val itemMsgBuffInTime = view.findViewById(R.id.itemMsgBuffInTime) as View?
                                    if (itemMsgBuffInTime != null) {
                                        // The time header subtree is bound before
                                        // itemMsgOrderInViewBtn is looked up.
                                        val bindingItemMsgBuffInTime = ItemMessageTimeTopBinding.bind(itemMsgBuffInTime)
                                        val itemMsgOrderInViewBtn = view.findViewById(R.id.itemMsgOrderInViewBtn) as TextView?
                                        if (itemMsgOrderInViewBtn != null) {
                                            // Returned only when all nine lookups succeed, with
                                            // the root view passed to bind.
                                            return ItemMessageInGiftProviderBinding.bind(view)
                                        }
                                        throw NullPointerException("Missing required view with ID: ".plus(view.getResources().getResourceName(R.id.itemMsgOrderInViewBtn)))
                                    }
                                    throw NullPointerException("Missing required view with ID: ".plus(view.getResources().getResourceName(R.id.itemMsgBuffInTime)))
                                }
                                throw NullPointerException("Missing required view with ID: ".plus(view.getResources().getResourceName(R.id.itemMsgBuffInText)))
                            }
                            throw NullPointerException("Missing required view with ID: ".plus(view.getResources().getResourceName(R.id.itemMsgBuffInNum)))
                        }
                        throw NullPointerException("Missing required view with ID: ".plus(view.getResources().getResourceName(R.id.itemMsgBuffInLayout)))
                    }
                    throw NullPointerException("Missing required view with ID: ".plus(view.getResources().getResourceName(R.id.itemMsgBuffInIconLayout)))
                }
                throw NullPointerException("Missing required view with ID: ".plus(view.getResources().getResourceName(R.id.itemMsgBuffInIcon)))
            }
            throw NullPointerException("Missing required view with ID: ".plus(view.getResources().getResourceName(R.id.itemMsgBuffInContentLayout)))
        }
        // The throws read bottom-up, so this last one answers the first lookup,
        // itemMsgBuffInContent.
        throw NullPointerException("Missing required view with ID: ".plus(view.getResources().getResourceName(R.id.itemMsgBuffInContent)))
    }
}
