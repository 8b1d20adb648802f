/*
 * Shows room backgrounds in a three-column grid with load-more paging, plus a full-screen pager
 * preview for picking one. Tapping a cell copies the grid list into the pager adapter, jumps to
 * that page, hides the action bar and reveals the preview group after a delay. Back or toolbar
 * navigation hides the preview before leaving the screen. The set button hands off to
 * ResultConsumer, which reads adapter and binding, so both are public. The presenter observes the
 * lifecycle and is asked to load backgrounds on create and on each load-more request.
 */
package com.dramerex.android.feature.explore.voice.team.background

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.viewpager.widget.ViewPager
import app.ellavio.group.api.EllaVioGroupCallback
import app.util2.ClickErrorLogger
import app.util2.dpToPx
import app.ext.activityViewBinding
import app.ext.showActivityTitleDefault
import com.alibaba.android.arouter.facade.annotation.Route
import com.dramerex.android.app.AbsDaggerCompatActivity
import com.dramerex.android.R
import com.dramerex.android.widget.SpaceItemDecoration
import com.jakewharton.rxbinding3.view.clicks
import javax.inject.Inject

@Route(path = "/router/roomBackground")
class RoomBackgroundActivity : AbsDaggerCompatActivity(), EllaVioGroupCallback {

    @Inject
    lateinit var presenter: RoomBackgroundPresenter

    val binding by activityViewBinding(ActivityBindingInflater)

    val adapter: RoomBackgroundAdapter by lazy(AdapterFactory)
    private val pagerAdapter: RoomBackgroundPagerAdapter by lazy {
        RoomBackgroundPagerAdapter(arrayListOf(), this)
    }

    override fun onBackPressed() {
        // Close the full-screen preview first, if it is showing
        if (binding.roomBackgroundGroup.visibility == View.VISIBLE) {
            binding.roomBackgroundGroup.visibility = View.GONE
            supportActionBar?.show()
            return
        }
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        showActivityTitleDefault(R.string.room_background)
        lifecycle.addObserver(presenter)
        // This defaults to 0 when the extra is absent, so then no check mark shows unless some
        // background has id 0.
        val currentBackgroundId = intent.getIntExtra("background_id", 0)
        // It is set before the adapter is attached, so the first convert pass already marks the
        // current background.
        adapter.selectedId = currentBackgroundId
        binding.run {
            roomBackgroundToolbar.setNavigationOnClickListener { onBackPressed() }
            roomBackgroundRecyclerView.apply {
                addItemDecoration(
                    SpaceItemDecoration(
                        dpToPx(12f).toInt(),
                        dpToPx(4f).toInt(),
                        0,
                        dpToPx(4f).toInt()
                    )
                )
                layoutManager = GridLayoutManager(this@RoomBackgroundActivity, 3)
                adapter = this@RoomBackgroundActivity.adapter
            }
            adapter.loadMoreModule.run {
                setOnLoadMoreListener { presenter.loadBackgrounds() }
                isEnableLoadMore = true
            }
            adapter.setOnItemClickListener { _, _, position ->
                supportActionBar?.hide()
                pagerAdapter.data = adapter.data
                pagerAdapter.notifyDataSetChanged()
                // The pager gets its data and a notify call before currentItem is set, so the
                // target page exists. Tapping position 4 of 10 items titles the preview
                // "name(5/10)".
                roomBackgroundViewPager.currentItem = position
                roomBackgroundTitle.text =
                    "${adapter.data[position].name}(${position + 1}/${adapter.data.size})"
                // The preview group becomes visible 300 ms after the tap rather than at once.
                roomBackgroundGroup.postDelayed(
                    { roomBackgroundGroup.visibility = View.VISIBLE },
                    300
                )
            }
            roomBackgroundViewPager.adapter = pagerAdapter
            roomBackgroundViewPager.addOnPageChangeListener(object :
                    ViewPager.OnPageChangeListener {
                override fun onPageScrollStateChanged(state: Int) = Unit

                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) = Unit

                // This keeps the title and its counter in step as the user swipes between pages.
                override fun onPageSelected(position: Int) {
                    roomBackgroundTitle.text =
                        "${adapter.data[position].name}(${position + 1}/${adapter.data.size})"
                }
            })
            // A single-element array is iterated, so only roomBackgroundSet gets the
            // ResultConsumer, with ClickErrorLogger handling stream errors.
            arrayOf(roomBackgroundSet).forEach { view ->
                view.clicks().subscribe(
                    ResultConsumer(
                        view,
                        this@RoomBackgroundActivity
                    ), ClickErrorLogger
                )
            }
        }
        // This is the initial page load; later pages come from the load-more listener.
        presenter.loadBackgrounds()
    }
}
