/*
 * Exposes ItemCreatorRewardListBinding::inflate as a singleton function object for
 * CreatorRewardAdapter's base adapter.
 */
package com.dramerex.android.feature.creator

import android.view.LayoutInflater
import android.view.ViewGroup
import com.dramerex.android.databinding.ItemCreatorRewardListBinding

object RewardBindingInflater: (LayoutInflater, ViewGroup, Boolean) -> ItemCreatorRewardListBinding by ItemCreatorRewardListBinding::inflate
