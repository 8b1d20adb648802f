/*
 * Adapts the generated binding's inflate call to a function object, which activityViewBinding uses
 * to inflate this screen's layout.
 */
package com.dramerex.android.feature.plus

import android.view.LayoutInflater
import com.dramerex.android.databinding.ActivityPlusSubscribeBinding

internal object PlusSubscribeActivityBindingInflater :
    Function1<LayoutInflater, ActivityPlusSubscribeBinding> {

    override fun invoke(layoutInflater: LayoutInflater): ActivityPlusSubscribeBinding {
        return ActivityPlusSubscribeBinding.inflate(layoutInflater)
    }
}
