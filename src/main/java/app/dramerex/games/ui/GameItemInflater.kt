/*
 * Exposes the generated item binding's three-argument inflate as a reusable function object.
 */
package app.dramerex.games.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import com.dramerex.android.databinding.ItemEpalGameBinding

object GameItemInflater : (LayoutInflater, ViewGroup?, Boolean) -> ItemEpalGameBinding by ItemEpalGameBinding::inflate
