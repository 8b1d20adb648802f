/*
 * Inflates the background list item layout and binds it to ItemCatBackgroundBinding, taking the
 * same arguments as a view-binding inflate call: the inflater, an optional parent and whether to
 * attach. Before binding, it looks up the required child views in a fixed order and stops at the
 * first one that is missing, throwing an error that names that view's resource. It returns the
 * binding only when all five views are found.
 */
package app.dress.background

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.dramerex.android.R
import com.dramerex.android.databinding.ItemCatBackgroundBinding

object BackgroundItemInflater : Function3<LayoutInflater, ViewGroup?, Boolean, ItemCatBackgroundBinding> {
    override fun invoke(p1: LayoutInflater, p2: ViewGroup?, p3: Boolean): ItemCatBackgroundBinding {
        // Passing the parent with attach set to false lets the parent supply layout params, while
        // attaching is left to the flag below.
        val root = p1.inflate(R.layout.item_cat_background, p2, false)
        if (p3) {
            // When the flag is true the parent must not be null, or the !! operator throws.
            p2!!.addView(root)
        }

        val id: Int

        val itemBackgroundBg: ConstraintLayout? = root.findViewById(R.id.itemBackgroundBg)

        if (itemBackgroundBg == null) {
            id = R.id.itemBackgroundBg
        } else {
            val itemBackgroundIcon: ImageView? = root.findViewById(R.id.itemBackgroundIcon)

            if (itemBackgroundIcon == null) {
                id = R.id.itemBackgroundIcon
            } else {
                val itemBackgroundName: TextView? = root.findViewById(R.id.itemBackgroundName)

                if (itemBackgroundName == null) {
                    id = R.id.itemBackgroundName
                } else {
                    val itemBackgroundSelect: ImageView? = root.findViewById(R.id.itemBackgroundSelect)

                    if (itemBackgroundSelect == null) {
                        id = R.id.itemBackgroundSelect
                    } else {
                        val itemBackgroundSelectIcon: ImageView? = root.findViewById(R.id.itemBackgroundSelectIcon)

                        if (itemBackgroundSelectIcon == null) {
                            id = R.id.itemBackgroundSelectIcon
                        } else {
                            return ItemCatBackgroundBinding.bind(root)
                        }
                    }
                }
            }
        }

        // getResourceName gives the full resource name, so a layout missing only the icon yields a
        // message ending in :id/itemBackgroundIcon.
        val name = root.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + name)
    }
}
