/*
 * Shows a fullscreen splash that initializes the OneSignal push SDK, plays a bundled video and
 * schedules the main menu. The pending launch lives on one Handler, which onDestroy clears so a
 * destroyed splash opens nothing.
 */
package com.cyrator.citybingo

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.view.WindowManager
import android.widget.VideoView

import androidx.appcompat.app.AppCompatActivity

import com.onesignal.OneSignal

class SplashActivity : AppCompatActivity() {

    /**
     * Kept as a field so onDestroy can cancel the delayed main-menu launch posted through it.
     */
    private val handler = Handler();

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState);
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN)
        overridePendingTransition(R.anim.fadein, R.anim.fadeout);
        OneSignal.startInit(this)
                 .inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification)
                 .unsubscribeWhenNotificationsAreDisabled(true)
                 .init();
        setContentView(R.layout.activity_splash);
        configureVideoView();
    }

    private fun configureVideoView() {
        val videoView = findViewById<VideoView>(R.id.videoView);
        // Builds an android.resource URI from the package name and the raw resource id of the
        // video.
        val uri = "android.resource://" + packageName + "/" + R.raw.splashvideo;
        videoView.setVideoURI(Uri.parse(uri));
        videoView.start();

        // The main menu opens after a fixed 10000 ms, however long the video actually plays,
        // unless the splash is destroyed first.
        handler.postDelayed({
            val intent = Intent(this@SplashActivity, MainMenuActivity::class.java);
            startActivity(intent);

        },10000)
    }

    override fun onDestroy() {
        // A null token removes every pending callback and message on this handler.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
