/*
 * Inflates the in-game-provider message row and returns it as an ItemMessageInGameProviderBinding,
 * acting as the factory function that GameMessageItemProvider hands to its base class. The single
 * invoke call inflates the layout without attaching it, then attaches it to the parent only when
 * asked. It then looks up each required child in a fixed order. The first lookup that finds
 * nothing throws a NullPointerException naming that id's resource name, so a binding is never
 * returned while one of these children is absent. When every check passes, the root view is bound
 * and returned.
 */
package app.message.provider

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.dramerex.android.R
import com.dramerex.android.databinding.ItemMessageInGameProviderBinding
import com.dramerex.android.databinding.ItemMessageTimeTopBinding
import com.makeramen.roundedimageview.RoundedImageView

/**
 * IM游戏绑定器
 */
class GameBindingInflater : Function3<LayoutInflater, ViewGroup, Boolean, ItemMessageInGameProviderBinding> {

    /**
     * Holds one shared inflater. The class has no fields, so the same instance can serve every row
     * that needs this layout.
     */
    companion object {
        val instance = GameBindingInflater()
    }

    /**
     * p1 is the inflater, p2 the parent and p3 the attach flag, in the order of the Function3 type
     * arguments. Inflating with attachToRoot false still lets p2 supply layout params for the root
     * without adding it. The addView call is the only attach, so p3 alone decides whether p2 gains
     * a child. Callers that pass false get a detached view.
     */
    override fun invoke(p1: LayoutInflater, p2: ViewGroup, p3: Boolean): ItemMessageInGameProviderBinding {
        val view = p1.inflate(R.layout.item_message_in_game_provider, p2, false)
        if (p3) {
            p2.addView(view)
        }
        // The checks run outside-in, and gameLayout is tested first, so when several ids are
        // missing the exception names gameLayout rather than a later one. The nullable cast only
        // tolerates a missing view. A view found under this id with another type throws
        // ClassCastException instead of the NullPointerException below.
        val gameLayout = view.findViewById(R.id.gameLayout) as ConstraintLayout?
        if (gameLayout != null) {
            val itemMsgInContent = view.findViewById(R.id.itemMsgInContent) as TextView?
            if (itemMsgInContent != null) {
                val itemMsgInContentLayout = view.findViewById(R.id.itemMsgInContentLayout) as LinearLayout?
                if (itemMsgInContentLayout != null) {
                    val itemMsgInGame = view.findViewById(R.id.itemMsgInGame) as TextView?
                    if (itemMsgInGame != null) {
                        val itemMsgInGameCover = view.findViewById(R.id.itemMsgInGameCover) as RoundedImageView?
                        if (itemMsgInGameCover != null) {
                            val itemMsgInGameNum = view.findViewById(R.id.itemMsgInGameNum) as TextView?
                            if (itemMsgInGameNum != null) {
                                // itemMsgInPayBtn and gameLayout are the two ids
                                // GameMessageItemProvider registers for child clicks, so both must
                                // exist for those taps to be routed to it.
                                val itemMsgInPayBtn = view.findViewById(R.id.itemMsgInPayBtn) as TextView?
                                if (itemMsgInPayBtn != null) {
                                    // itemMsgInTime is an included time header, so it is only
                                    // required to be a plain View. Its own children are reached
                                    // through ItemMessageTimeTopBinding.
                                    val itemMsgInTime = view.findViewById(R.id.itemMsgInTime) as View?
                                    if (itemMsgInTime != null) {
                                        // ItemMessageTimeTopBinding.bind runs on the header
                                        // subtree before the later lookups, so any failure it
                                        // raises surfaces ahead of the checks for itemMsgPrice
                                        // onward.
                                        val bindingItemMsgInTime =  ItemMessageTimeTopBinding.bind(itemMsgInTime)
                                        val itemMsgPrice = view.findViewById(R.id.itemMsgPrice) as LinearLayout?
                                        if (itemMsgPrice != null) {
                                            val ivStyle = view.findViewById(R.id.ivStyle) as TextView?
                                            if (ivStyle != null) {
                                                val layoutStyle = view.findViewById(R.id.layoutStyle) as LinearLayout?
                                                if (layoutStyle != null) {
                                                    val layoutTag = view.findViewById(R.id.layoutTag) as LinearLayout?
                                                    if (layoutTag != null) {
                                                        // scoreLayout and the views checked after it are the
                                                        // ones GameMessageItemProvider shows, hides or fills
                                                        // per message. A layout edit that drops one of them
                                                        // therefore fails here at inflation, before any
                                                        // message is bound.
                                                        val scoreLayout = view.findViewById(R.id.scoreLayout) as LinearLayout?
                                                        if (scoreLayout != null) {
                                                            val tvCommentCount = view.findViewById(R.id.tvCommentCount) as TextView?
                                                            if (tvCommentCount != null) {
                                                                val tvDiscountOff = view.findViewById(R.id.tvDiscountOff) as TextView?
                                                                if (tvDiscountOff != null) {
                                                                    val tvLevel = view.findViewById(R.id.tvLevel) as TextView?
                                                                    if (tvLevel != null) {
                                                                        val tvOriginPrice = view.findViewById(R.id.tvOriginPrice) as TextView?
                                                                        if (tvOriginPrice != null) {
                                                                            val tvPrice = view.findViewById(R.id.tvPrice) as TextView?
                                                                            if (tvPrice != null) {
                                                                                val tvSVipDiscountOff = view.findViewById(R.id.tvSVipDiscountOff) as TextView?
                                                                                if (tvSVipDiscountOff != null) {
                                                                                    val tvScore = view.findViewById(R.id.tvScore) as TextView?
                                                                                    if (tvScore != null) {
                                                                                        val tvStyle1 = view.findViewById(R.id.tvStyle1) as TextView?
                                                                                        if (tvStyle1 != null) {
                                                                                            val tvStyle2 = view.findViewById(R.id.tvStyle2) as TextView?
                                                                                            if (tvStyle2 != null) {
                                                                                                val tvVipDiscountOff = view.findViewById(R.id.tvVipDiscountOff) as TextView?
                                                                                                if (tvVipDiscountOff != null) {
                                                                                                    // Reached only after all 23 lookups succeed. The
                                                                                                    // root view, not any of the looked-up children, is
                                                                                                    // what gets passed to bind.
                                                                                                    return ItemMessageInGameProviderBinding.bind(view)
                                                                                                }
                                                                                                // Each throw sits right after the block of the check
                                                                                                // it answers, so the throws read bottom-up. This one
                                                                                                // answers the last lookup, tvVipDiscountOff, and the
                                                                                                // final one in the method answers the first,
                                                                                                // gameLayout. The message joins the fixed prefix
                                                                                                // with getResourceName, which yields the
                                                                                                // package-qualified name in the form
                                                                                                // package:id/tvVipDiscountOff.
                                                                                                throw NullPointerException("Missing required view with ID: ".plus(view.getResources().getResourceName(R.id.tvVipDiscountOff)))
                                                                                            }
                                                                                            throw NullPointerException("Missing required view with ID: ".plus(view.getResources().getResourceName(R.id.tvStyle2)))
                                                                                        }
                                                                                        throw NullPointerException("Missing required view with ID: ".plus(view.getResources().getResourceName(R.id.tvStyle1)))
                                                                                    }
                                                                                    throw NullPointerException("Missing required view with ID: ".plus(view.getResources().getResourceName(R.id.tvScore)))
                                                                                }
                                                                                throw NullPointerException("Missing required view with ID: ".plus(view.getResources().getResourceName(R.id.tvSVipDiscountOff)))
                                                                            }
                                                                            throw NullPointerException("Missing required view with ID: ".plus(view.getResources().getResourceName(R.id.tvPrice)))
                                                                        }
                                                                        throw NullPointerException("Missing required view with ID: ".plus(view.getResources().getResourceName(R.id.tvOriginPrice)))
                                                                    }
                                                                    throw NullPointerException("Missing required view with ID: ".plus(view.getResources().getResourceName(R.id.tvLevel)))
                                                                }
                                                                throw NullPointerException("Missing required view with ID: ".plus(view.getResources().getResourceName(R.id.tvDiscountOff)))
                                                            }
                                                            throw NullPointerException("Missing required view with ID: ".plus(view.getResources().getResourceName(R.id.tvCommentCount)))
                                                        }
                                                        throw NullPointerException("Missing required view with ID: ".plus(view.getResources().getResourceName(R.id.scoreLayout)))
                                                    }
                                                    throw NullPointerException("Missing required view with ID: ".plus(view.getResources().getResourceName(R.id.layoutTag)))
                                                }
                                                throw NullPointerException("Missing required view with ID: ".plus(view.getResources().getResourceName(R.id.layoutStyle)))
                                            }
                                            throw NullPointerException("Missing required view with ID: ".plus(view.getResources().getResourceName(R.id.ivStyle)))
                                        }
                                        throw NullPointerException("Missing required view with ID: ".plus(view.getResources().getResourceName(R.id.itemMsgPrice)))
                                    }
                                    throw NullPointerException("Missing required view with ID: ".plus(view.getResources().getResourceName(R.id.itemMsgInTime)))
                                }
                                throw NullPointerException("Missing required view with ID: ".plus(view.getResources().getResourceName(R.id.itemMsgInPayBtn)))
                            }
                            throw NullPointerException("Missing required view with ID: ".plus(view.getResources().getResourceName(R.id.itemMsgInGameNum)))
                        }
                        throw NullPointerException("Missing required view with ID: ".plus(view.getResources().getResourceName(R.id.itemMsgInGameCover)))
                    }
                    throw NullPointerException("Missing required view with ID: ".plus(view.getResources().getResourceName(R.id.itemMsgInGame)))
                }
                throw NullPointerException("Missing required view with ID: ".plus(view.getResources().getResourceName(R.id.itemMsgInContentLayout)))
            }
            throw NullPointerException("Missing required view with ID: ".plus(view.getResources().getResourceName(R.id.itemMsgInContent)))
        }
        // Final fallthrough, reached only when the very first lookup, gameLayout, returned null.
        throw NullPointerException("Missing required view with ID: ".plus(view.getResources().getResourceName(R.id.gameLayout)))
    }
}
