package com.dramerex.android.feature.avatar

import android.graphics.Bitmap
import app.avatar.AvatarCropPickListener
import app.model.user.AppUtils
import app.ui.picker.bean.ImageItem
import com.dramerex.android.R
import com.dramerex.android.TestApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import java.io.File

/** The avatar: a cropped picture from the picker is uploaded and becomes the user's head image on the stand-in. */
@RunWith(RobolectricTestRunner::class)
class AvatarActivityTest {
    @Before
    fun startBackend() {
        TestApp.start()
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // as the start command runs
    fun croppedPictureIsUploadedAndBecomesTheAvatar() {
        val account = TestApp.signIn()
        val screen = TestApp.open<AvatarActivity>("/router/avatar").get()
        val picture = File(TestApp.app.cacheDir, "crop.png")
        picture.outputStream().use { Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }

        AvatarCropPickListener(screen).onImagesSelected(arrayListOf(ImageItem().apply { cropUrl = picture.path }))
        TestApp.until(what = "avatar saved") { account.headImg().isNotEmpty() }
        // The label reads "Change avatar" from the start (hasHeadImg() counts "" as a picture), so the
        // screen's answer to the saved avatar is its toast.
        TestApp.until(what = "avatar shown") { ShadowToast.getTextOfLatestToast() == screen.getString(R.string.upload_avatar_success) }
        assertEquals(screen.getString(R.string.change_avatar), screen.binding.avatarSubmit.text.toString())
        assertEquals(account.headImg(), AppUtils.currentUser.headImg)
        assertTrue(account.headImg().startsWith("http"))
    }
}
