/*
 * Shows a user's photo album as a list backed by AlbumPresenter, which loads pages, uploads picked
 * images and keeps the header counts; the presenter reports back through the AlbumView callbacks
 * here. The injected userId decides the layout: if it matches the signed-in id, the owner gets a
 * three-column grid with a stats header and an add button, and anyone else gets a two-column
 * staggered grid. presenter.albums holds nine slots for locally picked images, and slots still
 * marked isAdd are put ahead of the server photos each time page one is shown. Like and delete
 * events from the image preview arrive over EventBus and adjust the header counts in place.
 */
package com.dramerex.android.feature.album

import android.annotation.SuppressLint
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.album.ui.AlbumView
import app.ext.activityViewBinding
import app.ext.showActivityTitleDefault
import app.imagepicker.ui.ImagePicker
import app.model.user.AppUtils
import app.ui.picker.bean.ImageItem
import app.ui.picker.listener.ImageSelectListener
import app.util.CommonUtils
import app.util2.ClickErrorLogger
import app.util2.dpToPx
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.android.R
import com.dramerex.android.app.AbsDaggerCompatActivity
import com.dramerex.android.databinding.ActivityAlbumBinding
import com.dramerex.android.databinding.LayoutAlbumHeadViewBinding
import com.dramerex.android.databinding.LayoutEmptyBinding
import com.dramerex.android.entity.response.Album
import com.dramerex.android.event.OnAlbumDeleteStatus
import com.dramerex.android.event.OnAlbumLikeStatus
import com.dramerex.android.event.OnUserInfoChanged
import com.dramerex.android.widget.EpalGridLayoutManager
import com.dramerex.android.widget.EpalStaggeredGridLayoutManager
import com.dramerex.android.widget.GridSpaceItemDecoration
import com.dramerex.android.widget.SpaceItemDecoration
import com.jakewharton.rxbinding3.view.clicks
import javax.inject.Inject
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

@Route(path = "/router/album")
class AlbumActivity : AbsDaggerCompatActivity(), AlbumView {

    val binding: ActivityAlbumBinding by activityViewBinding { ActivityAlbumBinding.bind(it.inflate(R.layout.activity_album, null, false)) }

    @Inject
    lateinit var presenter: AlbumPresenter

    /**
     * Set from the "userId" intent extra by ARouter.inject in onCreate; it stays 0 when the extra
     * is absent.
     */
    @JvmField
    @Autowired
    var userId: Int = 0

    val adapter by lazy {
        AlbumAdapter()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        lifecycle.addObserver(presenter)
        // Must run before userId is read on the following lines; until then userId still holds its
        // default 0.
        ARouter.getInstance().inject(this)
        showActivityTitleDefault(this, R.string.menu_album)

        // Pull-to-refresh stays disabled until hideLoading turns it on after a load finishes.
        binding.refreshLayout.isEnabled = false
        // True only when the album belongs to the signed-in user; it picks the layout below, shows
        // the add button and is handed to the adapter as isSelf.
        val self = userId == AppUtils.getUserId()
        adapter.isSelf = self

        // empty view
        LayoutEmptyBinding.bind(LayoutInflater.from(this).inflate(R.layout.layout_empty, null, false)).apply {
            emptyImage.setImageResource(R.mipmap.album_empty_img)
            emptyTitle.text = root.context.getString(R.string.empty_album_title)
            emptyImage.isVisible = true
            emptyTitle.isVisible = true
            emptyContent.isVisible = true
            emptyContent.text = root.context.getString(R.string.empty_album_content)
            adapter.setEmptyView(root)

            binding.addPhotoLayout.visibility = if (self) View.VISIBLE else View.GONE
        }

        // Clearing isAdd on every slot means the first page rebuilt by showPhotoDetails holds only
        // server photos, so stale local rows drop out on refresh.
        binding.refreshLayout.setOnRefreshListener {
            presenter.albums.forEach {
                it.isAdd = false
            }
            presenter.loadPhotos(userId, true)
        }
        if (self) {
            binding.recyclerView.setPadding(dpToPx(16).toInt(), 0, dpToPx(16).toInt(), 0)
            val headLayoutBinding = LayoutAlbumHeadViewBinding.inflate(layoutInflater)
            adapter.setHeaderView(headLayoutBinding.root)
            // The header stays hidden until an upload succeeds or photo details arrive, both of
            // which make it visible.
            adapter.headerLayout?.visibility = View.GONE
            binding.recyclerView.apply {
                layoutManager = EpalGridLayoutManager(this@AlbumActivity, 3)
                addItemDecoration(
                    GridSpaceItemDecoration(
                        3,
                        dpToPx(12).toInt(),
                        dpToPx(12).toInt(),
                        true
                    )
                )
            }
        } else {
            binding.recyclerView.apply {
                setPadding(dpToPx(10).toInt(), dpToPx(2).toInt(), dpToPx(10).toInt(), dpToPx(6).toInt())
                layoutManager = EpalStaggeredGridLayoutManager(
                    2,
                    StaggeredGridLayoutManager.VERTICAL
                )
                addItemDecoration(
                    SpaceItemDecoration(
                        dpToPx(6).toInt(),
                        dpToPx(6).toInt(),
                        dpToPx(6).toInt(),
                        dpToPx(6).toInt()
                    )
                )
            }
        }
        // Row positions here index adapter.data, which does not count the header.
        adapter.setOnItemChildClickListener { _, view, position ->
            when (view.id) {
                R.id.albumDel -> {
                    // Clearing isAdd on the matching slot keeps the deleted local row from being
                    // put back at the top when showPhotoDetails rebuilds page one.
                    for (album in presenter.albums) {
                        if (album.uri == adapter.data[position].uri) {
                            album.isAdd = false
                        }
                    }
                    adapter.removeAt(position)
                }
                R.id.albumReUpload -> {
                    // The row is flagged as uploading again and redrawn before the retry; its own
                    // uri and filePath are sent, with the row position as the upload's index.
                    adapter.data[position].apply {
                        uploadFailed = false
                        isUpload = true
                    }
                    adapter.notifyDataSetChanged()
                    val uri = adapter.data[position].uri
                    val filePath = adapter.data[position].filePath
                    presenter.uploadPhoto(position, uri!!, filePath!!)
                }
                R.id.albumLike -> {
                    // The row is toggled locally before the request: a liked row becomes CANCELED
                    // with one less like, otherwise LIKED with one more; updateLikeCount gets the
                    // old state, so the header total moves the same way.
                    adapter.data[position].let {
                        val isLike = it.isLike()
                        it.likedStatus = if (isLike) "CANCELED" else "LIKED"
                        if (isLike) {
                            it.likedCount -= 1
                        } else {
                            it.likedCount += 1
                        }
                        // Adapter positions include the header row, so with a header, data index 2
                        // is redrawn at adapter position 3.
                        val position = if (adapter.hasHeaderLayout()) {
                            position + 1
                        } else {
                            position
                        }
                        adapter.notifyItemChanged(position)
                        updateLikeCount(isLike)
                        presenter.updateLikeState(it.albumId.toInt(), userId, isLike)
                    }
                }
            }
        }

        adapter.setOnItemClickListener { _, _, position ->
            val data = adapter.data
            val selfCheck = if (userId == AppUtils.getUserId()) 1 else 0
            // Only uploaded rows open the preview; taps on local rows do nothing.
            if (!data[position].isLocal) {
                val imagesUrl = ArrayList<String>()
                for (album in data) {
                    if (!album.isLocal) {
                        imagesUrl.add(album.imgUrl!!)
                    }
                }
                // The preview index skips the local rows before the tapped one: with data [local,
                // local, remote, remote] and a tap at 3, the preview opens at 3 - 2 = 1.
                ImagePicker.previewImages(
                    this@AlbumActivity,
                    imagesUrl,
                    position - data.subList(0, position).count { it.isLocal },
                    if (selfCheck != 0) 3 else 2,
                    data.filter { !it.isLocal }
                )
            }
        }

        // Each load-more asks for the next page; showPhotoDetails later marks it complete or
        // ended.
        adapter.loadMoreModule.apply {
            setOnLoadMoreListener {
                presenter.loadPhotos(userId, false)
            }
            isEnableLoadMore = true
        }
        binding.recyclerView.adapter = adapter
        presenter.loadPhotos(userId, true)
        // one placeholder per image the picker can return
        for (i in 0..8) {
            val album = Album().apply {
                isAdd = false
            }
            presenter.albums.add(album)
        }

        binding.addPhoto.clicks().subscribe({
            // Each picked image becomes a local row marked isAdd and uploading, and its upload
            // starts at once with its index i.
            ImagePicker.openImagePicker(this@AlbumActivity, 9, object : ImageSelectListener {
                override fun onImagesSelected(images: ArrayList<ImageItem>?) {
                    // A null selection adds nothing.
                    if (images == null) {
                        return
                    }
                    for (i in 0 until images.size) {
                        val album = Album().apply {
                            imgUrl = images[i].path
                            isUpload = true
                            isLocal = true
                            uri = images[i].uri
                            isAdd = true
                            filePath = images[i].path
                        }
                        // Each selection overwrites presenter.albums from index 0, replacing
                        // entries left by an earlier pick; the list gets its rows inserted at the
                        // top.
                        presenter.albums[i] = album
                        adapter.addData(i, album)
                        val uri = images[i].uri
                        val path = images[i].path
                        presenter.uploadPhoto(i, uri, path)
                    }
                }
            }, true)
        }, ClickErrorLogger)
    }

    /**
     * The slot's isAdd is cleared before page one reloads, so the rebuilt list shows the server
     * copy and not the local row as well.
     */
    override fun onUploadSuccess(position: Int) {
        adapter.headerLayout?.visibility = View.VISIBLE
        presenter.albums[position].isAdd = false
        presenter.loadPhotos(userId, true)
    }

    @SuppressLint("SetTextI18n")
    override fun showPhotoDetails(isFirstPage: Boolean, isLastPage: Boolean, albumDetails: Album.Photo) {
        val headRoot = adapter.headerLayout
        if (headRoot != null) {
            headRoot.visibility = View.VISIBLE
            // The counts are written 200 ms later, with the views looked up through the activity;
            // a missing view is skipped.
            binding.recyclerView.postDelayed({
                val photosNumView = findViewById<TextView>(R.id.photosNum)
                val photosLikeNumView = findViewById<TextView>(R.id.photosLikeNum)
                photosNumView?.text = albumDetails.photoCount.toString()
                photosLikeNumView?.text = albumDetails.photoLikedCount.toString()
                // Above 1000 the shown count is replaced by a k-suffixed value from
                // CommonUtils.divideToString, based on presenter.photoCount and not on
                // albumDetails.
                if (presenter.photoCount > 1000) {
                    photosNumView?.text = CommonUtils.divideToString(1000L, presenter.photoCount.toBigDecimal(), 1, 1) + "k"
                }
            }, 200L)
        }
        // Page one replaces the whole list, with slots still marked isAdd first and then the
        // server photos; if photos is null the list is left as it is. Later pages are appended and
        // the load-more spinner is finished.
        if (isFirstPage) {
            val photos = albumDetails.photos
            if (photos != null) {
                val albums = mutableListOf<Album>()
                for (album in presenter.albums) {
                    if (album.isAdd) {
                        albums.add(album)
                    }
                }
                albums.addAll(photos.datas)
                adapter.setList(albums)
            }
        } else {
            albumDetails.photos?.let {
                adapter.addData(it.datas)
            }
            adapter.loadMoreModule.loadMoreComplete()
        }
        // Runs after the page's rows are added, so the last page is shown before load-more stops
        // for good.
        if (isLastPage) {
            adapter.loadMoreModule.loadMoreEnd()
        }
    }

    /**
     * Called once a load ends; it also enables pull-to-refresh, which starts off disabled in
     * onCreate.
     */
    override fun hideLoading() {
        binding.refreshLayout.apply {
            isEnabled = true
            finishRefresh()
        }
    }

    /**
     * Flags only the first slot with this uri as failed. The picker put the same Album object into
     * the adapter, so the full redraw shows the flag on that row.
     */
    override fun showPhotoUri(uri: Uri) {
        for (album in presenter.albums) {
            if (album.uri == uri) {
                album.uploadFailed = true
                break
            }
        }
        adapter.notifyDataSetChanged()
    }

    @Subscribe
    fun onAlbumStatusChanged(event: OnAlbumLikeStatus) {
        // Only status 3 is handled, and event.position is used directly as an index into
        // adapter.data.
        if (event.status == 3) {
            adapter.notifyDataSetChanged()
            val data = adapter.data
            val album = data[event.position]
            // isLike is the inverse of the row's current state: if the row now reads liked, isLike
            // is false, the header total goes up by one and the request is sent with false.
            val isLike = !album.isLike()
            updateLikeCount(isLike)
            presenter.updateLikeState(album.albumId.toInt(), userId, isLike)
        }
    }

    @SuppressLint("SetTextI18n")
    fun updateLikeCount(like: Boolean) {
        val headRoot = adapter.headerLayout
        if (headRoot != null) {
            val photosLikeNumView = findViewById<TextView>(R.id.photosLikeNum)
            if (photosLikeNumView != null) {
                if (like) {
                    presenter.photoLikedCount--
                } else {
                    presenter.photoLikedCount++
                }
                photosLikeNumView.text = presenter.photoLikedCount.toString()
                if (presenter.photoLikedCount > 1000) {
                    photosLikeNumView.text = CommonUtils.divideToString(1000L,
                            presenter.photoLikedCount.toBigDecimal(), 1, 1) + "k"
                }
            }
        }
    }

    @Subscribe
    fun onAlbumDelete(event: OnAlbumDeleteStatus) {
        // Only status 3 is handled.
        if (event.status == 3) {
            // The preview pages through the uploaded photos only, so its position skips local rows.
            val position = adapter.data.indices.filter { !adapter.data[it].isLocal }[event.position]
            // This is read before adapter.removeAt(position) so its albumId is still available for
            // loadAlbum below.
            val album = adapter.getItem(position)
            adapter.removeAt(position)
            // The header photo count is adjusted locally and not reloaded, and it uses the same k
            // form above 1000 as showPhotoDetails.
            presenter.photoCount += -1
            val photosNumView = findViewById<TextView>(R.id.photosNum)
            photosNumView?.text = presenter.photoCount.toString()
            if (presenter.photoCount > 1000) {
                photosNumView?.text = CommonUtils.divideToString(1000L, presenter.photoCount.toBigDecimal(), 1, 1) + "k"
            }
            presenter.loadAlbum(album.albumId.toInt())
        }
    }

    override fun onDestroy() {
        // OnUserInfoChanged is posted only for the owner's album, and only once the presenter
        // reports its details as loaded, before the base teardown runs.
        if (presenter.detailLoaded && userId == AppUtils.getUserId()) {
            EventBus.getDefault().post(OnUserInfoChanged())
        }
        super.onDestroy()
    }
}
