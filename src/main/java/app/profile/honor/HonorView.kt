package app.profile.honor

import app.base.BaseView
import com.dramerex.android.entity.model.Honor

/**
 * Contract for the honor list screen: BaseView plus the list the presenter loads.
 */
interface HonorView : BaseView {
    fun showHonors(honors: List<Honor>)
}
