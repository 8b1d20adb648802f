/*
 * Runs one screen in two modes, chosen by the routed isReview flag: an order review with four
 * sub-ratings, text, images and an anonymous option, or a single user rating. onCreate registers
 * the presenter with the lifecycle, injects the routed extras, wires the views and copies orderNo
 * into both presenter DTOs. In review mode it also loads comment tags off the main thread. Rating
 * bars write straight into the presenter's DTOs. Submit and anonymous clicks go to
 * CommentClickConsumer, and onSubmitSucceeded posts an EventBus event and closes the screen.
 */
package com.dramerex.android.feature.order.comment

import android.app.Activity
import android.os.Bundle
import android.view.View

import androidx.fragment.app.FragmentActivity

import app.ext.activityViewBinding
import app.ext.showTitleWithBackDefault
import app.imagepicker.ui.ImagePicker
import app.order.comment.ImageSelectCallback
import app.order.comment.CommentClickConsumer
import app.order.comment.CommentTextWatcher
import app.order.comment.OrderCommentView
import app.order.comment.SubmitErrorConsumer
import app.order.comment.TagsHideLoadingAction
import app.order.comment.TagsResponseConsumer
import app.util2.ClickErrorLogger
import app.util2.dpToPx
import app.util2.showToastIfNotEmpty

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.android.R
import com.dramerex.android.app.AbsDaggerCompatActivity
import com.dramerex.android.databinding.ActivityOrderCommentBinding
import com.dramerex.android.entity.response.ReportImg
import com.dramerex.android.event.OnReviewSucceededEvent
import com.dramerex.android.event.OnUserRatingSucceededEvent
import com.dramerex.android.feature.report.ReportAdapter
import com.dramerex.android.widget.EpalGridLayoutManager
import com.dramerex.android.widget.SpaceItemDecoration
import com.jakewharton.rxbinding3.view.clicks

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import org.greenrobot.eventbus.EventBus

import java.math.RoundingMode
import java.text.DecimalFormat
import timber.log.Timber

@Route(path = "/router/orderComment")
class OrderCommentActivity : AbsDaggerCompatActivity(), OrderCommentView {

    /**
     * Filled by ARouter injection from the "orderNo" extra; it stays empty if the extra is
     * missing.
     */
    @Autowired
    @JvmField
    var orderNo: String = ""

    /**
     * True selects review mode and false selects user-rating mode; it is read only after injection
     * in onCreate.
     */
    @Autowired
    @JvmField
    var isReview: Boolean = true

    /**
     * Holds the latest unrounded average of the four review bars. It starts at 5f, so events
     * report 5 if no bar is ever changed.
     */
    private var score = 5f
    var isSubmitted: Boolean = false

    /**
     * Must be assigned before onCreate registers it as an observer, otherwise the first access
     * throws UninitializedPropertyAccessException.
     */
    lateinit var presenter: OrderCommentPresenter
    /**
     * Starts with one entry whose img is empty. The item click listener treats any empty-img entry
     * as the add-image cell.
     */
    val adapter: ReportAdapter by lazy {
        val data = arrayListOf(ReportImg(""))
        ReportAdapter(data)
    }
    val binding: ActivityOrderCommentBinding by activityViewBinding(ActivityOrderCommentBinding::inflate)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)


        lifecycle.addObserver(presenter)
        // Must run before orderNo and isReview are read below, otherwise their defaults would be
        // used.
        ARouter.getInstance().inject(this)
        initView()
        presenter.commentDto.orderNo = orderNo
        presenter.userCommentDto.orderNo = orderNo
        if (isReview) {
            presenter.view.showLoading()
            // The same action is handed to both the success consumer and the error consumer.
            val onTagsComplete = TagsHideLoadingAction(presenter)
            // Registering the subscription with the presenter ties its disposal to the presenter
            // rather than to this activity.
            presenter.addDisposable(
                presenter.orderService.listOrderCommentTags()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        TagsResponseConsumer(null, onTagsComplete, null, presenter),
                        SubmitErrorConsumer<Any>(onTagsComplete, presenter)
                    )
            )
            showTitleWithBackDefault(getString(R.string.review))
            binding.reviewTitle.text = getString(R.string.order_comment_top_hint)
            binding.reviewContent.visibility = View.VISIBLE
            binding.orderAnonymousComments.visibility = View.VISIBLE
        } else {
            showTitleWithBackDefault(getString(R.string.user_rating))
            binding.reviewTitle.text = getString(R.string.user_rating_tips)
            binding.userRatingContent.visibility = View.VISIBLE
        }
    }

    private fun initView() {
        val binding = binding
        binding.orderCommentReview.addTextChangedListener(CommentTextWatcher(this, binding))
        // Only an empty-img cell opens the picker. The requested count is 6 minus the current
        // entries: with the placeholder plus two images, 6 - 3 = 3.
        adapter.setOnItemClickListener { _, _, position ->
            if (adapter.data[position].img.isEmpty()) {
                ImagePicker.openImagePicker(
                    this@OrderCommentActivity,
                    6 - adapter.data.size,
                    ImageSelectCallback(this@OrderCommentActivity)
                )
            }
        }
        // Removes the first selected path equal to the tapped item's img, together with its
        // adapter row. The break stops iteration right after modifying selectedImages, which the
        // for loop is walking. A tap on an item with no matching path removes nothing.
        adapter.setOnItemChildClickListener { _, view, position ->
            if (view.id == R.id.itemReportDelete) {
                for (i in presenter.selectedImages) {
                    if (adapter.data[position].img == i) {
                        presenter.selectedImages.remove(i)
                        adapter.remove(position)

                        Timber.d("remove" + presenter.selectedImages.size)
                        break
                    }
                }
            }
        }
        binding.orderCommentRecyclerView.run {
            isNestedScrollingEnabled = false
            addItemDecoration(
                SpaceItemDecoration(0, dpToPx(6f).toInt(), dpToPx(12f).toInt(), dpToPx(6f).toInt())
            )
            // Lays the images out in a three-column grid.
            layoutManager = EpalGridLayoutManager(this@OrderCommentActivity, 3)
            adapter = this@OrderCommentActivity.adapter
        }
        // Each of the four review bars stores its value in commentDto, shows it, then recomputes
        // the overall average.
        binding.techRatingBar.setOnRatingChangeListener { ratingBar, rating ->
            presenter.commentDto.technicalMeritScore = rating
            binding.techCommentCount.text = getString(R.string.comment_score, rating.toString())
            updateAverageScore()
        }

        binding.friendlyRatingBar.setOnRatingChangeListener { _, rating ->
            presenter.commentDto.friendlyScore = rating
            binding.friendlyCommentCount.text = getString(R.string.comment_score, rating.toString())
            updateAverageScore()

        }

        binding.responseRatingBar.setOnRatingChangeListener { _, rating ->
            presenter.commentDto.responsesInTimeScore = rating
            binding.responseCommentCount.text = getString(R.string.comment_score, rating.toString())
            updateAverageScore()
        }
        binding.experienceRatingBar.setOnRatingChangeListener { _, rating ->
            presenter.commentDto.experiencePleasureScore = rating
            binding.experienceCommentCount.text = getString(R.string.comment_score, rating.toString())
            updateAverageScore()
        }

        // The user-rating bar only updates userCommentDto.score and does not touch the review
        // average.
        binding.scoreRatingBar.setOnRatingChangeListener { _, rating ->
            presenter.userCommentDto.score = rating
            binding.scoreCount.text = getString(R.string.comment_score, rating.toString())
        }
        // Both buttons get the same consumer type, which receives the clicked view so it can tell
        // them apart; stream errors go to ClickErrorLogger.
        arrayOf(binding.orderCommentSubmit, binding.orderAnonymousComments).forEach { view ->
            view?.clicks()?.subscribe(
                CommentClickConsumer<Unit>(
                    view,
                    binding,
                    this@OrderCommentActivity
                ),
                ClickErrorLogger
            )
        }
    }

    /**
     * Takes the plain mean of the four review scores. For 5, 4, 4, 4 the mean is 17 / 4 = 4.25,
     * and FLOOR rounding to one decimal shows "4.2".
     */
    private fun updateAverageScore() {
        val comment = presenter.commentDto
        val score: Float = comment.run {
            responsesInTimeScore + friendlyScore + technicalMeritScore + experiencePleasureScore
        } / 4
        val decimalFormat = DecimalFormat("####0.0")
        this.score = score
        decimalFormat.groupingSize = 0
        decimalFormat.roundingMode = RoundingMode.FLOOR
        decimalFormat.maximumFractionDigits = 1
        binding.tvScore.text = getString(R.string.comment_average_score, decimalFormat.format(score))

    }

    /**
     * In review mode it posts the review event with the average. It sets RESULT_OK with score and
     * orderNo only when postUserRating is false. User-rating mode posts the rating event with
     * userCommentDto.score, and both modes finish.
     */
    override fun onSubmitSucceeded(postUserRating: Boolean) {
        showToastIfNotEmpty(getString(R.string.submit_success))
        if (isReview) {
            val event =
                OnReviewSucceededEvent()
            event.orderNo = orderNo
            event.evaluateStatus = presenter.commentDto.evaluateStatus
            event.score = score
            EventBus.getDefault().post(event)
            if (!postUserRating) {
                intent.putExtra("score", score)
                intent.putExtra("orderNo", orderNo)
                setResult(Activity.RESULT_OK, intent)
            }
        } else {
            val event =
                OnUserRatingSucceededEvent(orderNo, presenter.userCommentDto.score)
            EventBus.getDefault().post(event)
        }
        finish()
    }

    companion object {
        /**
         * Starts the routed screen for a result with request code 168, so the caller can receive
         * the result set in onSubmitSucceeded.
         */
        fun launch(activity: FragmentActivity, orderNo: String, isReview: Boolean) {
            ARouter.getInstance().build("/router/orderComment").withString("orderNo", orderNo)
                .withBoolean("isReview", isReview)
                .navigation(activity, 168)
        }
    }
}
