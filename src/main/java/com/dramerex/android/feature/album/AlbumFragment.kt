/*
 * Shows a user's album photos in a two-column staggered grid with pull-to-refresh and paging,
 * acting as the AlbumView for an AlbumPresenter. initData wires everything, but only when the
 * arguments carry a positive userId. Both refresh and load-more call presenter.loadPhotos, and
 * results return through showPhotoDetails, which either replaces the list or appends to it. Like
 * taps update the item before the presenter is told. Delete and like events from elsewhere arrive
 * over EventBus, registered in initData and unregistered in onDestroy.
 */
package com.dramerex.android.feature.album

import android.net.Uri
import android.os.Bundle
import androidx.recyclerview.widget.RecyclerView
import app.album.ui.AlbumView
import app.ext.fragmentViewBinding
import app.ext.registerSubscriber
import app.ext.unregisterSubscriber
import app.imagepicker.ui.ImagePicker
import app.model.user.AppUtils
import app.util2.dpToPxInt
import com.dramerex.android.app.AbsDaggerFragment
import com.dramerex.android.databinding.ActivityAlbumBinding
import com.dramerex.android.entity.response.Album
import com.dramerex.android.event.OnAlbumDeleteStatus
import com.dramerex.android.event.OnAlbumLikeStatus
import com.dramerex.android.widget.EpalStaggeredGridLayoutManager
import com.dramerex.android.widget.SpaceItemDecoration
import com.dramerex.android.R
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class AlbumFragment : AbsDaggerFragment(), AlbumView {
    /**
     * Must be assigned before initData runs, since initData adds it as a lifecycle observer.
     */
    lateinit var presenter: AlbumPresenter
    /**
     * Stays 0 when no positive id is passed, and then almost all setup and loading is skipped.
     */
    private var userId: Int = 0
    private val binding: ActivityAlbumBinding by fragmentViewBinding(ActivityAlbumBinding::bind)
    private val adapter by lazy { AlbumAdapter() }

    companion object {
        private fun doNothing() {
        }
    }

    @Subscribe
    fun onAlbumDelete(onAlbumDeleteStatus: OnAlbumDeleteStatus) {
        // Only status 1 acts; the item is read before removal so its albumId is still available
        // for the reload.
        if (onAlbumDeleteStatus.status == 1) {
            val position = onAlbumDeleteStatus.position
            val album = adapter.getItem(position)
            adapter.remove(position)
            presenter.loadAlbum(album.albumId.toInt())
        }
    }

    override fun hideLoading() {
        // Re-enables the pull-to-refresh that initData disabled; the empty view is set only when
        // no items remain.
        binding.refreshLayout.finishRefresh()
        binding.refreshLayout.isEnabled = true
        if (adapter.data.isEmpty()) {
            adapter.setEmptyView(R.layout.layout_empty_profile_album)
        }
    }

    override fun showPhotoDetails(isRefresh: Boolean, isEnd: Boolean, data: Album.Photo) {
        if (isRefresh) {
            val photos = data.photos
            if (photos != null) {
                // A refresh keeps presenter entries flagged isAdd at the front and puts the server
                // photos after them; a null photos list leaves the adapter unchanged.
                val newData = mutableListOf<Album>()
                val oldData = presenter.albums
                for (oldItem in oldData) {
                    if (oldItem.isAdd) {
                        newData.add(oldItem)
                    }
                }
                newData.addAll(photos.datas)
                adapter.setNewData(newData)
            }
        } else {
            // loadMoreComplete runs even when photos is null, so the load-more footer does not
            // stay stuck in the loading state.
            data.photos?.let {
                adapter.addData(it.datas)
            }
            adapter.loadMoreModule.loadMoreComplete()
        }
        // Applies after either a refresh or a page load and stops further load-more calls.
        if (isEnd) {
            adapter.loadMoreModule.loadMoreEnd()
        }
    }

    override fun onFirstVisible() {
        if (userId > 0) {
            presenter.loadPhotos(userId, true)
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
        lifecycle.addObserver(presenter)
        registerSubscriber(EventBus.getDefault(), this)

        userId = arguments?.getInt("userId") ?: 0
        // Stays off until hideLoading turns it back on after the first load finishes.
        binding.refreshLayout.isEnabled = false

        if (userId > 0) {
            binding.recyclerView.post(::doNothing)
            binding.refreshLayout.autoRefresh(400, 300, 1.0f, true)
            binding.refreshLayout.setOnRefreshListener { presenter.loadPhotos(userId, true) }

            this@AlbumFragment.binding.recyclerView.setPadding(
                dpToPxInt(requireActivity(), 10).toInt(),
                dpToPxInt(requireActivity(), 2).toInt(),
                dpToPxInt(requireActivity(), 10).toInt(),
                dpToPxInt(requireActivity(), 6).toInt()
            )
            binding.recyclerView.run {
                layoutManager = EpalStaggeredGridLayoutManager(2, RecyclerView.VERTICAL)
                addItemDecoration(
                    SpaceItemDecoration(
                        dpToPxInt(requireActivity(), 6).toInt(),
                        dpToPxInt(requireActivity(), 6).toInt(),
                        dpToPxInt(requireActivity(), 6).toInt(),
                        dpToPxInt(requireActivity(), 6).toInt()
                    )
                )
            }

            adapter.setOnItemChildClickListener { adapter, view, position ->
                if (view.id == R.id.albumLike) {
                    val album = adapter.data[position] as Album
                    val isLike = album.isLike()
                    // Toggles the state locally: a liked item becomes CANCELED and its count drops
                    // by one, and the reverse for an unliked item; the presenter receives the
                    // state from before the toggle.
                    album.likedStatus = if (isLike) "CANCELED" else "LIKED"
                    if (isLike) album.likedCount -= 1 else album.likedCount += 1
                    // The header offset is added because notifyItemChanged counts the header row
                    // while data indexes do not.
                    adapter.notifyItemChanged(position + (if (adapter.hasHeaderLayout()) 1 else 0))
                    presenter.updateLikeState(album.albumId.toInt(), userId, isLike)
                }
            }
            adapter.setOnItemClickListener { _, _, position ->
                val currentUserId = AppUtils.getUserId()
                val albums = adapter.data
                val isSelf = userId == currentUserId
                val currentItem = albums[position]

                // Local items cannot be previewed, and only non-local URLs go into the preview
                // list.
                if (!currentItem.isLocal) {
                    val imageUrls = ArrayList<String>()
                    for (album in albums) {
                        if (!album.isLocal) {
                            imageUrls.add(album.imgUrl!!)
                        }
                    }
                    ImagePicker.previewImages(
                        requireActivity(),
                        imageUrls,
                        albums.take(position).count { !it.isLocal },
                        if (isSelf) 1 else 2,
                        albums
                    )
                }
            }

            val loadMoreModule = adapter.loadMoreModule
            loadMoreModule.setOnLoadMoreListener { presenter.loadPhotos(userId, false) }
            loadMoreModule.isEnableLoadMore = true

            // The adapter is attached last, after its listeners and the load-more module are
            // configured.
            binding.recyclerView.adapter = adapter
        }
    }

    @Subscribe
    fun onAlbumStatusChanged(onAlbumLikeStatus: OnAlbumLikeStatus) {
        // Only status 1 acts; the negation of the current like state is passed, in the same
        // position where the click path passes the state from before toggling.
        if (onAlbumLikeStatus.status == 1) {
            adapter.notifyDataSetChanged()
            val album = adapter.data[onAlbumLikeStatus.position]
            val isLike = !album.isLike()
            presenter.updateLikeState(album.albumId.toInt(), userId, isLike)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the registration in initData so events stop reaching a destroyed fragment.
        unregisterSubscriber(EventBus.getDefault(), this)
    }

    override fun getLayoutId() = R.layout.activity_album

    override fun onUploadSuccess(position: Int) {
    }


    override fun showPhotoUri(uri: Uri) {
    }
}
