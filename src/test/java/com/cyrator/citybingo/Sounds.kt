/*
 * Created before the activity under test, so every MediaPlayer made afterwards is recorded for
 * assertLastPlayed to check.
 */
package com.cyrator.citybingo

import org.junit.Assert.assertEquals
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource

/** Makes every sound playable under Robolectric and records the players the app creates. */
class Sounds {
    private val players = mutableListOf<ShadowMediaPlayer>()

    init {
        // Any data source gets a 100 ms duration and no preparation delay, so playback never fails
        // on unknown media.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(100, 0) }
        ShadowMediaPlayer.setCreateListener { _, shadow -> players.add(shadow) }
    }

    fun assertLastPlayed(rawId: Int) {
        val last = players.last()
        assertEquals(DataSource.toDataSource("android.resource://com.cyrator.citybingo/$rawId"), last.dataSource)
        assertEquals(ShadowMediaPlayer.State.STARTED, last.state)
    }
}
