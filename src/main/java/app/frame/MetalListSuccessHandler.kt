/*
 * Handles the response of another user's frame list on the frame screen. When onNext is null, a
 * successful response relabels the wear button, shows the frame count, loads the adapter and
 * attaches an empty view, without selecting any frame. Other response codes follow the same path
 * as the own-frame handler: token expiry ends in a toast and the login route, and other errors go
 * to errorCodeHandler or throw ApiException.
 */
package app.frame

import android.view.LayoutInflater
import android.view.View
import app.util.CommonUtils
import app.util2.showToastIfNotEmpty
import com.dramerex.android.EpalApplication
import com.dramerex.android.R
import com.dramerex.android.databinding.LayoutEmptyBinding
import com.dramerex.android.entity.ApiException
import com.dramerex.android.entity.response.Frame
import com.dramerex.android.entity.response.Response
import com.dramerex.android.feature.frame.FrameActivity
import com.dramerex.android.feature.frame.FramePresenter
import io.reactivex.functions.Consumer

class MetalListSuccessHandler<T>(
    private val onNext: ((T?) -> Unit)?,
    private val onComplete: (() -> Unit)?,
    private val errorCodeHandler: ((errorCode: String, errorMessage: String) -> Unit)?,
    private val presenter: FramePresenter,
) : Consumer<Response<List<Frame>>> {
    override fun accept(it: Response<List<Frame>>) {
        if (it.isOk) {
            if (onNext == null) {
                // missing data falls back to an empty list
                val frames = it.data ?: emptyList<Frame>()
                // Requires presenter.view to be a FrameActivity; otherwise the cast throws.
                with(presenter.view as FrameActivity) {
                    binding.tvWearFrame.text = getString(R.string.my_metals)
                    binding.tvWearFrame.setTextColor(getColor(R.color.white))
                    binding.tvWearFrame.setBackgroundResource(R.drawable.shape_7041e6_r_40)
                    // The count comes from the list size, so a null payload shows 0, and three
                    // frames pass 3 to the d_metals format.
                    binding.countText.text = getString(R.string.d_metals, frames.size)
                    adapter.setList(frames)
                    // The empty view is set even for a non-empty list, alongside the loaded
                    // frames.
                    val emptyBinding = LayoutEmptyBinding.bind(
                        LayoutInflater.from(this).inflate(R.layout.layout_empty, null, false)
                    )
                    val message = getString(R.string.they_have_no_medals)
                    emptyBinding.emptyImage.setImageResource(R.mipmap.ic_frame_empty)
                    emptyBinding.emptyTitle.text = message
                    emptyBinding.emptyImage.visibility = View.VISIBLE
                    emptyBinding.emptyTitle.visibility = View.VISIBLE
                    adapter.setEmptyView(emptyBinding.root)
                    // Clicks now go to FrameActivity.openSelfFrame rather than to the wear handler
                    // that the own-frame path sets.
                    binding.tvWearFrame.setOnClickListener { view -> FrameActivity.openSelfFrame(view) }
                }
                onComplete?.invoke()
            } else {
                onNext.invoke(it.data as T?)
                onComplete?.invoke()
            }
        } else if (it.errorCode == "10050001") {
            // token expired
            onComplete?.invoke()
            EpalApplication.instance?.showToastIfNotEmpty(it.errorMsg)
            CommonUtils.navigateAfterInit(EpalApplication.instance, "/router/login", "path", "/router/login")
        } else {
            if (errorCodeHandler == null) throw ApiException(it.errorMsg)
            errorCodeHandler.invoke(it.errorCode ?: "", it.errorMsg ?: "")
            onComplete?.invoke()
        }
    }
}
