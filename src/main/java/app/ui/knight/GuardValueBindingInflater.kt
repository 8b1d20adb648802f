package app.ui.knight

import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.dramerex.android.R
import com.dramerex.android.databinding.DialogIncreaseGuardValueBinding

/**
 * Inflates dialog_increase_guard_value and binds its five required views.
 */
object GuardValueBindingInflater : (LayoutInflater) -> DialogIncreaseGuardValueBinding {

    override fun invoke(p1: LayoutInflater): DialogIncreaseGuardValueBinding {
        // The root is inflated with no parent and is not attached; the caller places it.
        val rootView = p1.inflate(R.layout.dialog_increase_guard_value, null, false)
        // Each view is looked up in turn. The first missing one aborts with a NullPointerException
        // naming its resource, so later views are never checked.
        val ivCloseDialog = rootView.findViewById<ImageView?>(R.id.iv_close_dialog)
        if (ivCloseDialog != null) {
            val tvAddOrderValue = rootView.findViewById<TextView?>(R.id.tv_add_value_order)
            if (tvAddOrderValue != null) {
                val tvAddValueTips = rootView.findViewById<TextView?>(R.id.tv_add_value_tips)
                if (tvAddValueTips != null) {
                    val tvIncreaseOrder = rootView.findViewById<TextView?>(R.id.tv_increase_value_order)
                    if (tvIncreaseOrder != null) {
                        val tvIncreaseTips =
                            rootView.findViewById<TextView?>(R.id.tv_increase_value_tips)
                        if (tvIncreaseTips != null) {
                            // Arguments follow the binding's parameter order: close icon,
                            // add-value order, add-value tips, increase order, increase tips. The
                            // root cast throws ClassCastException unless the root is a
                            // ConstraintLayout.
                            return DialogIncreaseGuardValueBinding(
                                rootView as ConstraintLayout,
                                ivCloseDialog,
                                tvAddOrderValue,
                                    tvAddValueTips,
                                    tvIncreaseOrder,
                                    tvIncreaseTips
                            )
                        } else {
                            throw NullPointerException(
                                "Missing required view with ID: ".plus(
                                    rootView.resources.getResourceName(
                                        R.id.tv_increase_value_tips
                                    )
                                )
                            )
                        }
                    } else {
                        throw NullPointerException(
                            "Missing required view with ID: ".plus(
                                rootView.resources.getResourceName(
                                    R.id.tv_increase_value_order
                                )
                            )
                        )
                    }
                } else {
                    throw NullPointerException(
                        "Missing required view with ID: ".plus(
                            rootView.resources.getResourceName(
                                R.id.tv_add_value_tips
                            )
                        )
                    )
                }
            } else {
                throw NullPointerException(
                    "Missing required view with ID: ".plus(
                        rootView.resources.getResourceName(R.id.tv_add_value_order)
                    )
                )
            }
        } else {
            throw NullPointerException(
                "Missing required view with ID: ".plus(
                    rootView.resources.getResourceName(R.id.iv_close_dialog)
                )
            )
        }
    }
}
