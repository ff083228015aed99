/*
 * Checks under Robolectric that GameOverActivity shows one of its winning phrases and starts
 * loading its interstitial ad with a listener, and that Play Again plays the short sound and
 * starts a new game. Private fields are read by reflection.
 */
package com.cyrator.citybingo

import android.os.Looper
import android.widget.TextView
import com.google.android.gms.ads.InterstitialAd
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class GameOverActivityTest {

    private val sounds = Sounds()
    /**
     * JUnit makes a new instance for each test method, so each test gets a fresh activity. Sounds
     * is initialized first, so its create listener records the players this activity makes.
     */
    private val activity = Robolectric.buildActivity(GameOverActivity::class.java).setup().get()

    private fun field(name: String) =
        GameOverActivity::class.java.getDeclaredField(name).apply { isAccessible = true }.get(activity)

    /** No ad can load here: let the SDK's 60 s timeout end the load, or later loads hang. */
    @After
    fun letTheAdLoadEnd() {
        val ad = field("mInterstitialAd") as InterstitialAd
        // 120 one-second steps of looper time cover the 60 s timeout twice over. The short real
        // sleep lets work off the main thread catch up.
        repeat(120) {
            if (!ad.isLoading) return
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            Thread.sleep(20)
        }
    }

    @Test
    fun showsAWinningPhraseAndAsksForTheInterstitial() {
        @Suppress("UNCHECKED_CAST")
        val phrases = field("WinningPhrases") as Array<String>
        assertEquals(15, phrases.size)
        assertTrue(activity.findViewById<TextView>(R.id.GameOverH1).text.toString() in phrases)

        val ad = field("mInterstitialAd") as InterstitialAd
        assertEquals("ca-app-pub-0000000000000000/0000000000", ad.adUnitId)
        assertTrue(ad.isLoading)
        assertNotNull(ad.adListener)
    }

    @Test
    fun playAgainPlaysShortSoundAndStartsANewGame() {
        activity.findViewById<TextView>(R.id.PlayAgainButton).performClick()

        sounds.assertLastPlayed(R.raw.sndshort)
        assertEquals(SinglePlayerActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }
}
