/*
 * Handles the response of the own-frame list request on the frame screen. A successful response
 * goes to onNext, or, when onNext is null, fills FrameActivity: it selects a frame, shows its info
 * and the matching action button, and loads the adapter or an empty view. The token-expired code
 * runs onComplete, shows a toast and jumps to the login route. Other failures go to
 * errorCodeHandler, or throw ApiException when there is none.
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

class FrameListSuccessHandler<T>(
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
                // The view must be a FrameActivity; any other view type makes this cast throw
                // ClassCastException.
                val frameActivity = presenter.view as FrameActivity
                var hasWear = false
                with(frameActivity) {
                    if (frames.isNotEmpty()) {
                        // Only the first worn frame is selected, because of the break: for [A
                        // unworn, B worn, C worn], B is selected and shown.
                        for (frame in frames) {
                            if (frame.wearStatus) {
                                hasWear = true
                                frame.isSelected = true
                                showFrameInfo(frame)
                                break
                            }
                        }
                        if (hasWear) {
                            showRemoveButton()
                        } else {
                            // With nothing worn, the first frame is the default; if it is owned
                            // (isGet) the equip button is offered, otherwise the obtain button is
                            // updated for it.
                            frames[0].isSelected = true
                            showFrameInfo(frames[0])
                            if (frames[0].isGet) {
                                showEquipButton()
                            } else {
                                updateObtainButton(frames[0])
                            }
                        }
                        adapter.setList(frames)
                    } else {
                        val emptyBinding = LayoutEmptyBinding.bind(
                            LayoutInflater.from(this).inflate(R.layout.layout_empty, null, false)
                        )
                        val message = getString(R.string.they_have_no_medals)
                        emptyBinding.emptyImage.setImageResource(R.mipmap.ic_frame_empty)
                        emptyBinding.emptyTitle.text = message
                        emptyBinding.emptyImage.visibility = View.VISIBLE
                        emptyBinding.emptyTitle.visibility = View.VISIBLE
                        adapter.setEmptyView(emptyBinding.root)
                    }
                    // The wear-button click handler is attached whether or not the list was empty.
                    binding.tvWearFrame.setOnClickListener { view -> FrameActivity.onWearClick(this, view) }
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
            // Under RxJava's lambda subscriber, this throw reaches the subscribed error consumer,
            // which then runs its own onComplete.
            if (errorCodeHandler == null) throw ApiException(it.errorMsg)
            errorCodeHandler.invoke(it.errorCode ?: "", it.errorMsg ?: "")
            onComplete?.invoke()
        }
    }
}
