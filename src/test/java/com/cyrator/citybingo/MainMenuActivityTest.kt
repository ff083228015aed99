/*
 * Checks that clicking the menu's Play button starts SinglePlayerActivity. The check reads the
 * next intent Robolectric recorded rather than a real launch.
 */
package com.cyrator.citybingo

import android.widget.Button
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MainMenuActivityTest {

    @Test
    fun playButtonStartsSinglePlayerGame() {
        val activity = Robolectric.buildActivity(MainMenuActivity::class.java).setup().get()

        activity.findViewById<Button>(R.id.PlayButton).performClick()

        assertEquals(SinglePlayerActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }
}
