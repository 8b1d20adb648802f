package app.album.ui

import android.net.Uri
import app.base.PaymentView
import com.dramerex.android.entity.response.Album

/**
 * Album screen callbacks, added on top of PaymentView.
 */
interface AlbumView: PaymentView {

	fun showPhotoDetails(canReport: Boolean, webClintLove: Boolean, photo: Album.Photo)

	override fun hideLoading()

	fun showPhotoUri(photoUri: Uri)

	fun onUploadSuccess(position: Int)

}
