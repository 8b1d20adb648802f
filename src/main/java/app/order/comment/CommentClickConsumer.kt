/*
 * Handles clicks on the order comment screen and acts on whichever view it was built with. For the
 * submit button, it copies the presenter's uploaded image paths into the DTO that matches the
 * activity's mode, shows loading and posts the DTO through orderService. The request runs on the
 * io scheduler and its results arrive on the main thread. Both result consumers get a completion
 * action that ends the loading. For the anonymous view, it flips three things together: the
 * anonymity flag, the activity's isSubmitted state and the checkbox icon.
 */
package app.order.comment

import android.view.View
import app.ext.setDrawableStart
import com.dramerex.android.R
import com.dramerex.android.databinding.ActivityOrderCommentBinding
import com.dramerex.android.feature.order.comment.OrderCommentActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

class CommentClickConsumer<T>(
    private val anonymityView: View,
    private val binding: ActivityOrderCommentBinding,
    private val activity: OrderCommentActivity
) : Consumer<Unit> {

    override fun accept(r: Unit?) {
        // The else below pairs with isReview, and the later else-if pairs with this view check, so
        // a click on any other view does nothing.
        if (anonymityView == binding.orderCommentSubmit)
            if (activity.isReview) {
                activity.presenter.run {
                    view.showLoading()
                    // Reset before joining so a repeated submit does not append to an earlier
                    // string. Paths are joined with commas and no trailing comma, so [a, b] gives
                    // "a,b".
                    commentDto.imgs = ""
                    if (selectedImages.isNotEmpty())
                        selectedImages.forEachIndexed { index, s ->
                            commentDto.imgs += s + if (index == selectedImages.size - 1) "" else ","
                        }

                    // The subscription is handed to the presenter, and each of the two consumers
                    // gets its own SubmitCompleteAction.
                    addDisposable(
                        orderService.addOrderComment(commentDto)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(
                                OrderCommentSubmitConsumer(
                                    onComplete = SubmitCompleteAction(this),
                                    presenter = this
                                ),
                                OrderCommentErrorConsumer(
                                    onComplete = SubmitCompleteAction(this),
                                    presenter = this
                                )
                            )
                    )
                }
            } else {
                activity.presenter.run {
                    view.showLoading()
                    // Cleared first so that submitting again does not duplicate images already
                    // copied from selectedImages.
                    userCommentDto.images.clear()
                    if (selectedImages.isNotEmpty())
                        userCommentDto.images.addAll(selectedImages)

                    addDisposable(
                        orderService.submitUserComment(userCommentDto)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(
                                OrderCommentSubmitSimpleConsumer(
                                    onComplete = OrderCommentHideLoadingAction(this),
                                    presenter = this
                                ),
                                OrderCommentFailureConsumer(
                                    onComplete = OrderCommentHideLoadingAction(this),
                                    presenter = this
                                )
                            )
                    )
                }
            }
        else if (anonymityView == binding.orderAnonymousComments) {
            // isSubmitted serves as the toggle state here: when it is set, anonymity is currently
            // ENABLED, so this click clears it back to null.
            if (activity.isSubmitted) {
                activity.presenter.commentDto.anonymity = null
                activity.isSubmitted = false
                binding.orderAnonymousComments.setDrawableStart(R.mipmap.ic_checkbox_normal)
            } else {
                activity.presenter.commentDto.anonymity = "ENABLED"
                activity.isSubmitted = true
                binding.orderAnonymousComments.setDrawableStart(R.mipmap.ic_checkbox_selected)
            }
        }
    }
}
