/*
 * Checks the splash screen. Reached through the package's launch intent, it must go full-screen,
 * fade in, play the splash video and open MainMenuActivity exactly ten seconds later. If it is
 * left early, it must open nothing.
 */
package com.cyrator.citybingo

import android.app.Activity
import android.os.Looper
import android.view.WindowManager
import android.widget.VideoView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class SplashActivityTest {

    @Test
    fun launcherPlaysSplashVideoThenOpensMainMenuAfterTenSeconds() {
        val app = RuntimeEnvironment.getApplication()
        // Goes through the manifest's launcher entry, so the checks below hold for whatever
        // activity the launcher opens. The !! fails the test if there is none.
        val intent = app.packageManager.getLaunchIntentForPackage("com.cyrator.citybingo")!!
        @Suppress("UNCHECKED_CAST")
        val launcher = Class.forName(intent.component!!.className) as Class<Activity>
        val activity = Robolectric.buildActivity(launcher, intent).setup().get()

        assertNotEquals(0, activity.window.attributes.flags and WindowManager.LayoutParams.FLAG_FULLSCREEN)
        assertEquals(R.anim.fadein, shadowOf(activity).pendingTransitionEnterAnimationResourceId)
        val video = activity.findViewById<VideoView>(R.id.videoView)
        assertEquals("android.resource://com.cyrator.citybingo/${R.raw.splashvideo}", shadowOf(video).videoURIString)

        // 9900 ms of looper time starts nothing. The last 100 ms reach the 10 s mark and open the
        // menu.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(9900))
        assertNull(shadowOf(activity).nextStartedActivity)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        assertEquals(MainMenuActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun leavingTheSplashBeforeTenSecondsOpensNoMainMenu() {
        val controller = Robolectric.buildActivity(SplashActivity::class.java).setup()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000))
        // The activity is destroyed at 5 s, then another 5 s passes, taking the clock past the 10
        // s mark with no menu started.
        controller.pause().stop().destroy()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000))
        assertNull(shadowOf(controller.get()).nextStartedActivity)
    }
}
