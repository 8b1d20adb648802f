/*
 * Turns the merchant store layout into an ActivityMerchantStoreBinding. The given inflater builds
 * the view tree, then 31 required views are looked up one after another in a fixed chain of nested
 * null checks. A mutable id always holds the id of the lookup in progress, so when one comes back
 * null the chain unwinds to the end of the method, which turns that id into its resource name and
 * throws. Only when every lookup succeeds does control reach ActivityMerchantStoreBinding.bind on
 * the same root. The object is the factory function MerchantStoreActivity passes to
 * activityViewBinding, and it keeps no state between calls.
 */
package com.dramerex.android.feature.merchant.store

import android.view.LayoutInflater
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout

import com.dramerex.android.R
import com.dramerex.android.databinding.ActivityMerchantStoreBinding
import com.dramerex.android.widget.CircularProgressBar
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout

import de.hdodenhof.circleimageview.CircleImageView

import android.widget.LinearLayout

/**
 * Implementing the function type lets this singleton be passed wherever a (LayoutInflater) ->
 * ActivityMerchantStoreBinding is expected; since it holds no fields, every activity instance can
 * share it.
 */
internal object ActivityInflater : (LayoutInflater) -> ActivityMerchantStoreBinding {
    /**
     * Each call inflates a fresh hierarchy and either returns a binding over it or throws; nothing
     * is cached, so two calls yield two independent view trees.
     */
    override fun invoke(p1: LayoutInflater): ActivityMerchantStoreBinding {
        // A null parent with attachToRoot false returns the layout's root unattached, so placing
        // it on screen is left to whoever receives the binding; without a parent, the root's
        // layout_* attributes are not turned into layout params here.
        val root = p1.inflate(R.layout.activity_merchant_store, null, false)
        // Invariant for the whole chain: id is assigned before each lookup, so at any null it
        // names exactly the view that was just missing. Swapping an assignment with its lookup
        // would make the error message name the previous view instead.
        var id = R.id.appBarLayout
        // The app bar is checked first; MerchantStoreActivity later attaches its offset listener
        // to binding.appBarLayout.
        val appBarLayout = root.findViewById<AppBarLayout>(R.id.appBarLayout)
        // A null here, as at every level below, skips all inner blocks and falls straight to the
        // throw. Only the first missing view in this order is ever reported, so a layout with
        // three absent ids needs three runs to reveal them all.
        if (appBarLayout != null) {
            // The nine after-sale views follow: the container, its circle image, two linear
            // layouts each with a point text, a further point text, a title and a total. The
            // container is one of the four click targets the activity subscribes to.
            id = R.id.merchantStoreAfterSale
            val merchantStoreAfterSale = root.findViewById<ConstraintLayout>(R.id.merchantStoreAfterSale)
            if (merchantStoreAfterSale != null) {
                id = R.id.merchantStoreAfterSaleCircle
                val merchantStoreAfterSaleCircle = root.findViewById<CircleImageView>(R.id.merchantStoreAfterSaleCircle)
                if (merchantStoreAfterSaleCircle != null) {
                    id = R.id.merchantStoreAfterSaleClientLayout
                    val merchantStoreAfterSaleClientLayout = root.findViewById<LinearLayout>(R.id.merchantStoreAfterSaleClientLayout)
                    if (merchantStoreAfterSaleClientLayout != null) {
                        // Each point text is looked up right after its enclosing linear layout, so
                        // a missing layout is reported before its child text.
                        id = R.id.merchantStoreAfterSaleClientPoint
                        val merchantStoreAfterSaleClientPoint = root.findViewById<TextView>(R.id.merchantStoreAfterSaleClientPoint)
                        if (merchantStoreAfterSaleClientPoint != null) {
                            id = R.id.merchantStoreAfterSalePoint
                            val merchantStoreAfterSalePoint = root.findViewById<TextView>(R.id.merchantStoreAfterSalePoint)
                            if (merchantStoreAfterSalePoint != null) {
                                // The rating pair follows the same pattern as the client pair
                                // above: layout first, then its point text.
                                id = R.id.merchantStoreAfterSaleRatingLayout
                                val merchantStoreAfterSaleRatingLayout = root.findViewById<LinearLayout>(R.id.merchantStoreAfterSaleRatingLayout)
                                if (merchantStoreAfterSaleRatingLayout != null) {
                                    id = R.id.merchantStoreAfterSaleRatingPoint
                                    val merchantStoreAfterSaleRatingPoint = root.findViewById<TextView>(R.id.merchantStoreAfterSaleRatingPoint)
                                    if (merchantStoreAfterSaleRatingPoint != null) {
                                        id = R.id.merchantStoreAfterSaleTitle
                                        val merchantStoreAfterSaleTitle = root.findViewById<TextView>(R.id.merchantStoreAfterSaleTitle)
                                        if (merchantStoreAfterSaleTitle != null) {
                                            id = R.id.merchantStoreAfterSaleTotal
                                            val merchantStoreAfterSaleTotal = root.findViewById<TextView>(R.id.merchantStoreAfterSaleTotal)
                                            if (merchantStoreAfterSaleTotal != null) {
                                                // merchantStoreHint sits between the after-sale and
                                                // on-sale groups only because of this order. Moving
                                                // a lookup changes which id is reported when several
                                                // are missing, but not the success path.
                                                id = R.id.merchantStoreHint
                                                val merchantStoreHint = root.findViewById<TextView>(R.id.merchantStoreHint)
                                                if (merchantStoreHint != null) {
                                                    // The six on-sale views follow: the container
                                                    // (another click target in the activity), circle,
                                                    // point, time point, title and total.
                                                    id = R.id.merchantStoreOnSale
                                                    val merchantStoreOnSale = root.findViewById<ConstraintLayout>(R.id.merchantStoreOnSale)
                                                    if (merchantStoreOnSale != null) {
                                                        id = R.id.merchantStoreOnSaleCircle
                                                        val merchantStoreOnSaleCircle = root.findViewById<CircleImageView>(R.id.merchantStoreOnSaleCircle)
                                                        if (merchantStoreOnSaleCircle != null) {
                                                            id = R.id.merchantStoreOnSalePoint
                                                            // Unlike the other two groups, the on-sale group has
                                                            // one extra text, its time point, and no linear
                                                            // layouts, which is why it has six lookups instead
                                                            // of nine.
                                                            val merchantStoreOnSalePoint = root.findViewById<TextView>(R.id.merchantStoreOnSalePoint)
                                                            if (merchantStoreOnSalePoint != null) {
                                                                id = R.id.merchantStoreOnSaleTimePoint
                                                                val merchantStoreOnSaleTimePoint = root.findViewById<TextView>(R.id.merchantStoreOnSaleTimePoint)
                                                                if (merchantStoreOnSaleTimePoint != null) {
                                                                    id = R.id.merchantStoreOnSaleTitle
                                                                    val merchantStoreOnSaleTitle = root.findViewById<TextView>(R.id.merchantStoreOnSaleTitle)
                                                                    if (merchantStoreOnSaleTitle != null) {
                                                                        id = R.id.merchantStoreOnSaleTotal
                                                                        val merchantStoreOnSaleTotal = root.findViewById<TextView>(R.id.merchantStoreOnSaleTotal)
                                                                        if (merchantStoreOnSaleTotal != null) {
                                                                            id = R.id.merchantStorePoint
                                                                            val merchantStorePoint = root.findViewById<TextView>(R.id.merchantStorePoint)
                                                                            if (merchantStorePoint != null) {
                                                                                // The nine pre-sale views have the same shape as the
                                                                                // after-sale group: the container (a click target),
                                                                                // two linear layouts each with a point text, a
                                                                                // circle, a point, a title and a total.
                                                                                id = R.id.merchantStorePreSale
                                                                                val merchantStorePreSale = root.findViewById<ConstraintLayout>(R.id.merchantStorePreSale)
                                                                                if (merchantStorePreSale != null) {
                                                                                    id = R.id.merchantStorePreSaleBasicLayout
                                                                                    val merchantStorePreSaleBasicLayout = root.findViewById<LinearLayout>(R.id.merchantStorePreSaleBasicLayout)
                                                                                    if (merchantStorePreSaleBasicLayout != null) {
                                                                                        id = R.id.merchantStorePreSaleBasicPoint
                                                                                        val merchantStorePreSaleBasicPoint = root.findViewById<TextView>(R.id.merchantStorePreSaleBasicPoint)
                                                                                        if (merchantStorePreSaleBasicPoint != null) {
                                                                                            id = R.id.merchantStorePreSaleCircle
                                                                                            val merchantStorePreSaleCircle = root.findViewById<CircleImageView>(R.id.merchantStorePreSaleCircle)
                                                                                            if (merchantStorePreSaleCircle != null) {
                                                                                                id = R.id.merchantStorePreSalePoint
                                                                                                val merchantStorePreSalePoint = root.findViewById<TextView>(R.id.merchantStorePreSalePoint)
                                                                                                if (merchantStorePreSalePoint != null) {
                                                                                                    id = R.id.merchantStorePreSalePublicLayout
                                                                                                    val merchantStorePreSalePublicLayout = root.findViewById<LinearLayout>(R.id.merchantStorePreSalePublicLayout)
                                                                                                    if (merchantStorePreSalePublicLayout != null) {
                                                                                                        id = R.id.merchantStorePreSalePublicPoint
                                                                                                        val merchantStorePreSalePublicPoint = root.findViewById<TextView>(R.id.merchantStorePreSalePublicPoint)
                                                                                                        if (merchantStorePreSalePublicPoint != null) {
                                                                                                            id = R.id.merchantStorePreSaleTitle
                                                                                                            val merchantStorePreSaleTitle = root.findViewById<TextView>(R.id.merchantStorePreSaleTitle)
                                                                                                            if (merchantStorePreSaleTitle != null) {
                                                                                                                id = R.id.merchantStorePreSaleTotal
                                                                                                                val merchantStorePreSaleTotal = root.findViewById<TextView>(R.id.merchantStorePreSaleTotal)
                                                                                                                if (merchantStorePreSaleTotal != null) {
                                                                                                                    // The last four single lookups are the progress bar,
                                                                                                                    // the tips text and the toolbar pair.
                                                                                                                    id = R.id.merchantStoreProgressBar
                                                                                                                    // The progress bar is requested as the app's
                                                                                                                    // CircularProgressBar type, not a framework
                                                                                                                    // ProgressBar.
                                                                                                                    val merchantStoreProgressBar = root.findViewById<CircularProgressBar>(R.id.merchantStoreProgressBar)
                                                                                                                    if (merchantStoreProgressBar != null) {
                                                                                                                        id = R.id.merchantStoreTips
                                                                                                                        val merchantStoreTips = root.findViewById<TextView>(R.id.merchantStoreTips)
                                                                                                                        // merchantStoreTips is a plain TextView, yet it is
                                                                                                                        // one of the four views the activity subscribes
                                                                                                                        // clicks on.
                                                                                                                        if (merchantStoreTips != null) {
                                                                                                                            id = R.id.toolbar
                                                                                                                            // binding.toolbar is what MerchantStoreActivity
                                                                                                                            // installs with setSupportActionBar.
                                                                                                                            val toolbar = root.findViewById<Toolbar>(R.id.toolbar)
                                                                                                                            if (toolbar != null) {
                                                                                                                                id = R.id.toolbarLayout
                                                                                                                                val toolbarLayout = root.findViewById<CollapsingToolbarLayout>(R.id.toolbarLayout)
                                                                                                                                // toolbarLayout is the final check; reaching this
                                                                                                                                // block proves that all 31 ids resolved in the
                                                                                                                                // inflated tree.
                                                                                                                                if (toolbarLayout != null) {

                                                                                                                                    // Every view is present, so the generated bind
                                                                                                                                    // wires the fields from the same root.
                                                                                                                                    return ActivityMerchantStoreBinding.bind(root)
                                                                                                                                }
                                                                                                                            }
                                                                                                                        }
                                                                                                                    }
                                                                                                                }
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // This is reached only through a failed check, since the success path returns inside the
        // innermost block. getResourceName gives the full package:type/entry form; for example, if
        // merchantStoreTips were absent, the text would end with id/merchantStoreTips.
        val missingId = root.resources.getResourceName(id)
        // Failure is an exception, never a null binding, so callers can use every binding field
        // without checks. The exception propagates out of invoke to whichever code triggered the
        // inflation.
        throw NullPointerException("Missing required view with ID: ".plus(missingId))
    }
}
