package app.album.ui

import android.net.Uri
import app.base.BaseView
import com.dramerex.android.entity.response.Album

/**
 * Album screen callbacks, added on top of BaseView.
 */
interface AlbumView: BaseView {

	fun showPhotoDetails(canReport: Boolean, webClintLove: Boolean, photo: Album.Photo)

	override fun hideLoading()

	fun showPhotoUri(photoUri: Uri)

	fun onUploadSuccess(position: Int)

}
