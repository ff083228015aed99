/*
 * Shows the main menu full-screen with a fade transition and starts SinglePlayerActivity when Play
 * is clicked; it keeps no state of its own.
 */
package com.cyrator.citybingo

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.WindowManager

import androidx.appcompat.app.AppCompatActivity

class MainMenuActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState);
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN)
        // Called during onCreate, so the fade applies to the transition that opened this menu.
        overridePendingTransition(R.anim.fadein, R.anim.fadeout);
        setContentView(R.layout.activity_mainmenu);
    }

    /**
     * Public with a single View parameter, the form android:onClick handlers take.
     */
    fun onClickPlay(v: View) {
        startActivity(Intent(this, SinglePlayerActivity::class.java));
    }
}
