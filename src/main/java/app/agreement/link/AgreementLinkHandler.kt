/*
 * Opens one of four policy pages through the in-app browser route when the view this handler was
 * built for is activated. accept ignores its Unit value and compares that one view with the four
 * link views of the agreement binding in turn. On a match it reads the localized title from the
 * activity's string resources and passes it, with the page address, to ARouter as the title and
 * url string extras.
 */
package app.agreement.link

import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.android.R
import com.dramerex.android.databinding.ActivityUserAgreementBinding
import com.dramerex.android.feature.agreement.AgreementActivity
import io.reactivex.functions.Consumer

class AgreementLinkHandler constructor(
    val view: View,
    val binding: ActivityUserAgreementBinding,
    val activity: AgreementActivity
) : Consumer<Unit> {

    override fun accept(unit: Unit) {
        // The comparison uses View equality, so a view matching none of the four binding fields
        // falls through every branch and nothing opens.
        if (view == binding.termService) {
            val title = activity.getString(R.string.term_service)
            val url = "https://policies.example/terms.html"

            ARouter.getInstance().build("/router/browser")
                .withString("title", title)
                .withString("url", url).navigation()
        } else if (view == binding.privacyPolicy) {
            val title = activity.getString(R.string.privacy_policy)
            val url = "https://policies.example/privacy-policy.html"

            ARouter.getInstance().build("/router/browser")
                .withString("title", title)
                .withString("url", url).navigation()
        } else if (view == binding.communityGuidelines) {
            val title = activity.getString(R.string.community_guidelines)
            val url = "https://policies.example/community-guidelines.html"

            ARouter.getInstance().build("/router/browser")
                .withString("title", title)
                .withString("url", url).navigation()
        } else if (view == binding.multimediaPolicy) {
            val title = activity.getString(R.string.multimedia_policy)
            val url = "https://policies.example/multimedia-policy.html"

            ARouter.getInstance().build("/router/browser")
                .withString("title", title)
                .withString("url", url).navigation()
        }
    }
}
