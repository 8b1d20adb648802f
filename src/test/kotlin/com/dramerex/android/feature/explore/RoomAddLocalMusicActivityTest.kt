/*
 * Tests adding device songs to the room play list. AudioLibrary is registered under the MediaStore
 * authority, so the add screen's audio query reads its two rows, and only the song is listed.
 * Setup empties the song database before each test, because the app keeps that database open for
 * the whole process. The first test goes from the empty play list to the add screen, adds the
 * song, checks the play list, then reopens the add screen and finds nothing left to offer. The
 * second test ticks all songs and adds them, then deletes everything from the play list and checks
 * that the database is empty.
 */
package com.dramerex.android.feature.explore

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.provider.MediaStore
import app.db.song.SongDatabaseHolder
import com.dramerex.android.R
import com.dramerex.android.TestApp
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** Room music: songs found on the device are added to the play list (SongDao) and listed there, the add button counting the ticked ones; ticked ones are deleted from the play list. */
@RunWith(RobolectricTestRunner::class)
class RoomAddLocalMusicActivityTest {
    /** The device's audio library, as MediaStore serves it: one song and one file that is not music. */
    class AudioLibrary : ContentProvider() {
        override fun onCreate() = true
        /**
         * Every query gets the same two rows, whatever the uri, projection, selection or sort.
         * Leaving out the non-music file is therefore up to the screen.
         */
        override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, sort: String?): Cursor =
            MatrixCursor(arrayOf(MediaStore.Audio.Media._ID, MediaStore.Audio.Media.DISPLAY_NAME, MediaStore.Audio.Media.TITLE,
                MediaStore.Audio.Media.ARTIST, MediaStore.Audio.Media.DURATION, MediaStore.Audio.Media.SIZE)).apply {
                // A song of 180000 ms, three minutes, and 4,000,000 bytes.
                addRow(arrayOf<Any>(11, "Sunrise.mp3", "Sunrise", "The Band", 180000, 4000000L))
                // Zero duration and a .txt name: the entry the add screen must not list.
                addRow(arrayOf<Any>(12, "notes.txt", "notes", "", 0, 10L))
            }
        /**
         * The provider only answers queries. Every write does nothing and reports no rows.
         */
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0
    }

    @Before
    fun start() {
        TestApp.start()
        // Registered under MediaStore.AUTHORITY so that audio queries through the content resolver
        // reach AudioLibrary.
        Robolectric.setupContentProvider(AudioLibrary::class.java, MediaStore.AUTHORITY)
        // the play list (a database the app keeps open for the process) starts empty
        runBlocking { SongDatabaseHolder.getSongDao().let { dao -> dao.deleteSongs(*dao.getAllSongs().toTypedArray()) } }
    }

    @Test
    fun aFoundSongIsAddedToThePlayListAndNotOfferedAgain() {
        val empty = Robolectric.buildActivity(RoomPlayMusicListActivity::class.java).setup().get()
        TestApp.tap(empty.binding.tvToAddLocalMusic)
        // The started intent is launched here. add is the controller, so each get() reads the
        // running activity.
        val add = TestApp.launch<RoomAddLocalMusicActivity>(TestApp.started("the add screen"))
        TestApp.until(5000, "the songs found") { add.get().adapter.data.map { it.song } == listOf("Sunrise") }

        TestApp.tap(TestApp.shownRow(add.get().binding.rvAddLocalMusic))
        // One ticked song makes the button read "Add (1)".
        assertEquals("Add (1)", add.get().binding.tvAddLocalMusic.text.toString())
        TestApp.tap(add.get().binding.tvAddLocalMusic)
        val list = TestApp.launch<RoomPlayMusicListActivity>(TestApp.started("the play list")).get()
        TestApp.until(5000, "the song in the play list") { list.adapter.data.map { it.song } == listOf("Sunrise") }

        // Built straight from its class, with no intent.
        val again = Robolectric.buildActivity(RoomAddLocalMusicActivity::class.java).setup().get()
        // let both scans (create and resume) answer
        repeat(50) { TestApp.idle(10); Thread.sleep(20) }
        // The song is now in the play list, so it is not offered again.
        assertEquals(emptyList<String>(), again.adapter.data.map { it.song })
    }

    @Test
    fun allSongsSelectedAreAddedAndAllSelectedInThePlayListAreDeleted() {
        val add = Robolectric.buildActivity(RoomAddLocalMusicActivity::class.java).setup().get()
        TestApp.until(5000, "the songs found") { add.adapter.data.isNotEmpty() }
        TestApp.tap(add.binding.tvCheckAllLocalMusic)
        // Check all ticks the one listed song, so the count is still 1.
        assertEquals("Add (1)", add.binding.tvAddLocalMusic.text.toString())
        TestApp.tap(add.binding.tvAddLocalMusic)
        val list = TestApp.launch<RoomPlayMusicListActivity>(TestApp.started("the play list")).get()
        TestApp.until(5000, "the song in the play list") { list.adapter.data.isNotEmpty() }

        // The edit button is found through the window's decor view, not through the binding.
        TestApp.tap(list.window.decorView.findViewById(R.id.play_music_edit))
        TestApp.tap(list.binding.tvCheckAllPlayMusic)
        assertEquals("Delete (1)", list.binding.tvDeletePlayMusic.text.toString())
        TestApp.tap(list.binding.tvDeletePlayMusic)
        // Done when the list is empty and the check layout is hidden, which ends edit mode.
        TestApp.until(5000, "the play list emptied") { list.adapter.data.isEmpty() && !list.binding.playMusicCheckLayout.isShown }
        // The database itself must be empty, not only the adapter.
        assertEquals(emptyList<Any>(), runBlocking { SongDatabaseHolder.getSongDao().getAllSongs() })
    }
}
