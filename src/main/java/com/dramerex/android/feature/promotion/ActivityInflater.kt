/*
 * Function object that inflates the promotions screen binding, handed to activityViewBinding in
 * PromotionsActivity.
 */
package com.dramerex.android.feature.promotion

import android.view.LayoutInflater
import com.dramerex.android.databinding.ActivityPromotionsBinding

object ActivityInflater : (LayoutInflater) -> ActivityPromotionsBinding {
    override fun invoke(inflater: LayoutInflater): ActivityPromotionsBinding {
        return ActivityPromotionsBinding.inflate(inflater)
    }
}
