package app.message.provider

import android.view.View
import app.util2.shareText
import com.dramerex.android.BuildConfig
import com.dramerex.android.R
import io.reactivex.functions.Consumer

class ShareClickConsumer(
    private val view: View
) : Consumer<Unit> {
    override fun accept(t: Unit) {
        // The share text is the string resource with BuildConfig.HOST filled in.
        view.context.getString(R.string.epal_ceo_share_text, BuildConfig.HOST).apply {
            view.context.shareText(this)
        }
    }
}
