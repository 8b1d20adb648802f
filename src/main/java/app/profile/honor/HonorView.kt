package app.profile.honor

import app.base.PaymentView
import com.dramerex.android.entity.model.Honor

/**
 * Contract for the honor list screen: PaymentView plus the list the presenter loads.
 */
interface HonorView : PaymentView {
    fun showHonors(honors: List<Honor>)
}
