/*
 * Shows a game-over screen with one winning phrase chosen at random, loads an interstitial ad that
 * is shown as soon as it loads, and on "play again" plays a short sound and opens
 * SinglePlayerActivity. onCreate sets up the window and layout, starts ad loading, then uses
 * GenerateRandomNo to index WinningPhrases for the heading text.
 */
package com.cyrator.citybingo

import android.content.Context
import android.content.Intent
import android.media.MediaPlayer
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.InterstitialAd
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener
import java.util.Random

class GameOverActivity : AppCompatActivity() {

    private  var mediaPlayer:MediaPlayer? =null
    private lateinit var mInterstitialAd: InterstitialAd

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Passing the same flag as value and mask sets only the fullscreen bit, leaving other
        // window flags unchanged.
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        // Applies the fade animations to the transition into this screen.
        overridePendingTransition(R.anim.fadein, R.anim.fadeout)
        setContentView(R.layout.activity_gameover)

        MobileAds.initialize(this, OnInitializationCompleteListener {
            // nothing
        })
        mInterstitialAd = InterstitialAd(this)
        mInterstitialAd.adUnitId = "ca-app-pub-0000000000000000/0000000000"
        val adRequest = AdRequest.Builder().build()
        mInterstitialAd.loadAd(adRequest)

        // The listener shows the ad the moment it finishes loading, so it appears over the
        // game-over screen without any user action.
        mInterstitialAd.adListener = object : AdListener() {

            // Code to be executed when an ad finishes loading.
            override fun onAdLoaded() {
                mInterstitialAd.show()
                super.onAdLoaded()
            }
        }

        val randomno = GenerateRandomNo()
        val tv_Heading = findViewById<TextView>(R.id.GameOverH1)
        // The index is always in range, because GenerateRandomNo bounds it by the array size.
        val message = WinningPhrases[randomno]
        tv_Heading.text = message
    }

    private fun GenerateRandomNo(): Int {
        val ran = Random()
        // nextInt(n) returns 0 to n-1; with 15 phrases that is 0 to 14.
        return ran.nextInt(WinningPhrases.size)
    }

    fun onClickPlayAgain(v : View){
        // A new player is created on every click and released when it finishes. create returns
        // null if the sound cannot be prepared, which is why it is checked before start.
        mediaPlayer = MediaPlayer.create(this, R.raw.sndshort)
        mediaPlayer?.setOnCompletionListener { it.release() }
        if (mediaPlayer != null) mediaPlayer!!.start()
        // This activity is not finished here, so it stays on the back stack beneath the new game.
        startActivity(Intent(this, SinglePlayerActivity::class.java))

    }

    /**
     * Property initializers run at construction, so this array is filled before onCreate reads it,
     * even though it is declared below.
     */
    private val WinningPhrases = arrayOf<String>("Winner, Winner, Chicken Dinner",
        "Winners know when to quit...",
        "What a champ!",
        "And the winner is.... YOU!",
        "Oh! you found 'em all! Well Done!",
        "Fantastic!",
        "Are you a detective?",
        "Game Over! You Win ",
        "If you really found all those people, you are in a very strange place",
        "Nothing escapes you...",
        "Cheaters never win, and winners never cheat",
        "It's not whether you win or lose, it's how you play the game",
        "Winning isn’t everything, it’s the only thing.",
        "A champion is afraid of losing. Everyone else is afraid of winning",
        "Winning looks good on you"
    )
}
