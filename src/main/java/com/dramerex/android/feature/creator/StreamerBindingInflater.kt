/*
 * Exposes ItemCreatorStreamerBinding::inflate as a singleton function object for
 * CreatorStreamerAdapter's base adapter.
 */
package com.dramerex.android.feature.creator

import android.view.LayoutInflater
import android.view.ViewGroup
import com.dramerex.android.databinding.ItemCreatorStreamerBinding

object StreamerBindingInflater: (LayoutInflater, ViewGroup, Boolean) -> ItemCreatorStreamerBinding by ItemCreatorStreamerBinding::inflate
