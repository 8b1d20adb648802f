/*
 * Acts as the configuration block for a floating-window callback builder: it registers a
 * create-result handler built from the screen's layout flags and page index, and a dismiss handler
 * bound to the same activity.
 */
package app.ellavio.callbacks

import com.dramerex.android.feature.explore.ellavio.EllaVioDetailActivity
import com.lzf.easyfloat.interfaces.FloatCallbacks

class FloatCallbackRegistrar (
    private val isFullScreen : Boolean,
    private val pageIndex : Int,
    private val isLandscape : Boolean,
    private val isDraggable : Boolean,
    private val activity : EllaVioDetailActivity
) : (FloatCallbacks.Builder) -> Unit {
    override operator fun invoke(builder: FloatCallbacks.Builder) {
        builder.createResult(
            NavigateAfterConfirm(
                isFullScreen,
                pageIndex,
                isLandscape,
                isDraggable,
                activity
            )
        )

        builder.dismiss(ClearMessageAction(activity))
    }
}
