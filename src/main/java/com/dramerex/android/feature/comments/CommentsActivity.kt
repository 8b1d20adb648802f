/*
 * Shows a paged list of comments for either a skill or a user, with a rating summary header above
 * it. ARouter fills the autowired fields in onCreate before anything reads them. Whether skill is
 * null decides the mode: skill mode pages through pageIndex and builds the header from skill,
 * while user mode fills the header from the score string and switches the adapter out of list
 * mode. The presenter watches the activity lifecycle and is called for the first page and again by
 * the adapter's load-more listener.
 */
package com.dramerex.android.feature.comments

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.ext.activityViewBinding
import app.ext.showTitleWithBack
import app.imagepicker.ui.ImagePicker
import app.ranking.base.RankingListener
import app.util2.dpToPx
import app.util2.getAppVersionCode
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.android.R
import com.dramerex.android.app.AbsDaggerCompatActivity
import com.dramerex.android.databinding.HeaderAllCommentsBinding
import com.dramerex.android.databinding.LayoutRecyclerViewBinding
import com.dramerex.android.entity.response.Skill
import com.dramerex.android.feature.profile.service.CommentAdapter
import com.dramerex.android.widget.ActionSheetDialog
import java.text.DecimalFormat

@Route(path = "/router/comments")
class CommentsActivity : AbsDaggerCompatActivity(), RankingListener {

    /**
     * Must be assigned before onCreate reaches addObserver, otherwise reading this lateinit
     * property throws.
     */
    lateinit var presenter: CommentsPresenter

    @JvmField
    @Autowired
    var skillId: Int = 0

    @JvmField
    @Autowired
    var skill: Skill? = null

    @JvmField
    @Autowired
    var userId: Int = 0

    @JvmField
    @Autowired
    var score: String? = ""

    /**
     * Starts at 1 and is incremented only in skill mode, just before each load-more request; user
     * mode passes a first-load flag instead of a page number.
     */
    var pageIndex = 1
    val commentAdapter by lazy { CommentAdapter() }
    /**
     * Lazy because building the header reads skill; its first access is in onCreate after the
     * ARouter inject call, so the header sees the injected value rather than null.
     */
    private val headerHolder by lazy {
        HeaderHolder(this)
    }
    private val layoutBinding by activityViewBinding(LayoutRecyclerViewBinding::inflate)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ARouter.getInstance().inject(this)
        lifecycle.addObserver(presenter)
        layoutBinding.recyclerView.layoutManager = LinearLayoutManager(this)

        // Three thumbnails share the screen width less 80dp, using integer division; for example,
        // 1080px wide at density 3 gives (1080 - 240) / 3 = 280px each.
        val itemImageSize = (resources.displayMetrics.widthPixels - dpToPx(this, 80).toInt()) / 3
        commentAdapter.itemImageSize = itemImageSize

        layoutBinding.recyclerView.adapter = commentAdapter

        commentAdapter.setOnItemChildClickListener { _, view, position ->
            val item = commentAdapter.data[position]
            when (view.id) {
                R.id.ivMore -> {
                    val dialog = ActionSheetDialog(this)
                    dialog.addItem("Report", object : ActionSheetDialog.ItemClickListener {
                        override fun onItemClick(position: Int) {
                            // Opens the report route with no extras; the sheet item's position is
                            // not used.
                            ARouter.getInstance().build("/router/report").navigation()
                        }
                    })
                    dialog.show()
                }
                R.id.iv1 -> {
                    // In list mode the image URLs come from the comma-separated imgs string, so
                    // "a,b" becomes ["a", "b"]; otherwise item.images is used. Each of iv1 to iv5
                    // opens the preview at index 0 to 4 respectively.
                    if (commentAdapter.isListMode) {
                        val images = item.imgs.split(",")
                        ImagePicker.previewImages(this, images, 0)
                    } else {
                        ImagePicker.previewImages(this, item.images, 0)
                    }
                }
                R.id.iv2 -> {
                    if (commentAdapter.isListMode) {
                        val images = item.imgs.split(",")
                        ImagePicker.previewImages(this, images, 1)
                    } else {
                        ImagePicker.previewImages(this, item.images, 1)
                    }
                }
                R.id.iv3 -> {
                    if (commentAdapter.isListMode) {
                        val images = item.imgs.split(",")
                        ImagePicker.previewImages(this, images, 2)
                    } else {
                        ImagePicker.previewImages(this, item.images, 2)
                    }
                }
                R.id.iv4 -> {
                    if (commentAdapter.isListMode) {
                        val images = item.imgs.split(",")
                        ImagePicker.previewImages(this, images, 3)
                    } else {
                        ImagePicker.previewImages(this, item.images, 3)
                    }
                }
                R.id.iv5 -> {
                    if (commentAdapter.isListMode) {
                        val images = item.imgs.split(",")
                        ImagePicker.previewImages(this, images, 4)
                    } else {
                        ImagePicker.previewImages(this, item.images, 4)
                    }
                }
            }
        }

        commentAdapter.addHeaderView(headerHolder.binding.root)
        commentAdapter.loadMoreModule.isEnableLoadMore = true
        commentAdapter.loadMoreModule.setOnLoadMoreListener {
            if (skill != null) {
                pageIndex++
                presenter.loadProductComments(pageIndex, skillId, getAppVersionCode(this))
            } else {
                presenter.loadUserComments(false, userId)
            }
        }

        // Copying to a local val lets the mutable property be smart-cast to non-null.
        val sk = skill
        if (sk != null) {
            showTitleWithBack(
                this,
                getString(R.string.comment_review, formatCount(sk.commentCount)),
                false
            )
            presenter.loadProductComments(pageIndex, skillId, getAppVersionCode(this))
        } else {
            // A null or blank score leaves the header's score and rating views unset.
            if (!score.isNullOrBlank()) {
                headerHolder.binding.tvScore.text = score
                // toFloat throws NumberFormatException if score is not a number; the text view
                // shows the raw string unchanged.
                headerHolder.binding.ratingBar.rating = score!!.toFloat()
            }
            presenter.loadUserComments(true, userId)
            // Set only in user mode, so the image click handlers read item.images instead of
            // splitting imgs.
            commentAdapter.isListMode = false
        }
    }

    /**
     * Adds grouping separators and drops fractions, so 12345 becomes "12,345" in an English locale
     * and 0 becomes "0".
     */
    fun formatCount(count: Int): String {
        val formatter = DecimalFormat()
        formatter.applyPattern("#,##0")
        return formatter.format(count)
    }

    // view构造

    inner class HeaderHolder(context: Context) {
        val binding: HeaderAllCommentsBinding

        /**
         * 构造头布局
         */
        init {
            // Inflated with the activity's layoutInflater; when skill is null the header keeps its
            // layout defaults until onCreate sets the score views.
            binding = HeaderAllCommentsBinding.inflate(layoutInflater)

            val current = skill
            if (current != null) {
                binding.tvScore.text = String.format("%s", current.score)

                binding.ratingBar.rating = current.score
                // The four detail score bars are shown only once at least 10 ratings exist.
                if (current.scoresNumber < 10) {
                    binding.layoutDetailScore1.visibility = View.GONE
                    binding.layoutDetailScore2.visibility = View.GONE
                } else {
                    // Each score is scaled by 10 and truncated to fit the progress bar, so 4.5
                    // gives 45 and 4.56 also gives 45.
                    binding.pbExperience.progress = (current.experiencePleasureScore * 10).toInt()
                    binding.pbFriendly.progress = (current.friendlyScore * 10).toInt()
                    binding.pbResponse.progress = (current.responsesInTimeScore * 10).toInt()
                    binding.pbTech.progress = (current.technicalMeritScore * 10).toInt()

                    binding.tvExperienceScore.text = String.format("%s", current.experiencePleasureScore)
                    binding.tvFriendlyScore.text = String.format("%s", current.friendlyScore)
                    binding.tvResponseScore.text = String.format("%s", current.responsesInTimeScore)
                    binding.tvTechScore.text = String.format("%s", current.technicalMeritScore)

                    binding.layoutDetailScore1.visibility = View.VISIBLE
                    binding.layoutDetailScore2.visibility = View.VISIBLE
                }

                val tagStats = current.tagStats
                // Both a null list and an empty list hide the tag view.
                if (tagStats.isNullOrEmpty()) {
                    binding.skillCommentTag.visibility = View.GONE
                } else {
                    // Each tag is shown as its name followed by its count in brackets, for example
                    // "Patient(3)".
                    val tags = tagStats.map { "${it.tagName}(${it.tagCount})" }
                    binding.skillCommentTag.setTags(tags)
                    binding.skillCommentTag.visibility = View.VISIBLE
                }
            }
        }
    }

}
