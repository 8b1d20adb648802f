/*
 * Adds two photos as the signed-in user through the app's own AlbumApi, then opens AlbumActivity
 * for that user's id. It waits until the photosNum view reads "2".
 */
package com.dramerex.android.feature.album

import android.widget.TextView
import app.account.AlbumApi
import app.account.ApiClient
import com.dramerex.android.R
import com.dramerex.android.TestApp
import com.dramerex.android.entity.dto.AddAlbumDTO
import com.dramerex.android.entity.dto.AlbumDTO
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The album: the photos a user added are counted at the top of their album. */
@RunWith(RobolectricTestRunner::class)
class AlbumActivityTest {
    @Before
    fun setUp() {
        TestApp.start()
    }

    @Test
    fun theAlbumCountsTheUsersPhotos() {
        val me = TestApp.signIn()
        val photos = listOf(AlbumDTO(url = "https://pictures.example/a.jpg", width = "40", height = "30"),
            AlbumDTO(url = "https://pictures.example/b.jpg", width = "40", height = "30"))
        // blockingFirst returns only after the add has been answered, so the screen's first load
        // already sees both photos.
        ApiClient.createService(AlbumApi::class.java).batchAddAlbum(AddAlbumDTO(photos)).blockingFirst()
        val activity = TestApp.open<AlbumActivity>("/router/album") { it.withInt("userId", me.id) }.get()
        // The view may not be inflated yet, hence the null-safe reads; until allows up to three
        // times these 10000 ms.
        TestApp.until(10000, "the photo count") { activity.findViewById<TextView>(R.id.photosNum)?.text?.toString() == "2" }
    }
}
