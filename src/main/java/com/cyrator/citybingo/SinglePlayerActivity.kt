/*
 * Runs a single-player bingo board of nine tiles. Each tile shows a different random picture from
 * the 19 in CityPeopleImagesList as its background. Each tap toggles a found overlay and a shared
 * counter, then CheckGameState plays a sound and either updates the heading or, at nine, declares
 * a win and later opens GameOverActivity. The nine flags, FoundImagesCount and isGameOver together
 * form the game state. onCreate must assign every view before SetUpBoard, ResetBoard or a tap
 * touch them through `!!`.
 */
package com.cyrator.citybingo

import android.content.Intent
import android.media.MediaPlayer
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import java.util.Random

class SinglePlayerActivity : AppCompatActivity() {

    /**
     * Holds only the most recently created player; every player made here releases itself in its
     * completion listener.
     */
    private var mediaPlayer: MediaPlayer? = null;
    /**
     * The 19 pictures a board can draw from; SetUpBoard's loop needs at least nine entries here,
     * or it can never collect nine distinct indexes.
     */
    private val CityPeopleImagesList = intArrayOf(R.drawable.img_00, R.drawable.img_01, R.drawable.img_02,
                                 R.drawable.img_03, R.drawable.img_04, R.drawable.img_05,
                                 R.drawable.img_06, R.drawable.img_07, R.drawable.img_08,
                                 R.drawable.img_09, R.drawable.img_10, R.drawable.img_11,
                                 R.drawable.img_12, R.drawable.img_13, R.drawable.img_14,
                                 R.drawable.img_15, R.drawable.img_16, R.drawable.img_17, R.drawable.img_18);

    /**
     * Each tile pairs a flag with its view; a true flag means the found overlay is showing on that
     * view.
     */
    private var A1Found: Boolean = false; private var A1: ImageView? = null;
    private var A2Found: Boolean = false; private var A2: ImageView? = null;
    private var A3Found: Boolean = false; private var A3: ImageView? = null;
    private var B1Found: Boolean = false; private var B1: ImageView? = null;
    private var B2Found: Boolean = false; private var B2: ImageView? = null;
    private var B3Found: Boolean = false; private var B3: ImageView? = null;
    private var C1Found: Boolean = false; private var C1: ImageView? = null;
    private var C2Found: Boolean = false; private var C2: ImageView? = null;
    private var C3Found: Boolean = false; private var C3: ImageView? = null;

    /**
     * Equals the number of true flags, so it stays within 0..9: it only rises when a flag flips to
     * true and only falls when one flips to false.
     */
    private var FoundImagesCount: Int = 0;
    /**
     * Once set, taps on the board are ignored until ResetBoard.
     */
    private var isGameOver: Boolean = false;

    private var HeadingText: TextView? = null;

    /**
     * The window flags and transition are set before setContentView. SetUpBoard runs last because
     * it dereferences the views looked up here.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState);
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN)
        overridePendingTransition(R.anim.fadein, R.anim.fadeout);
        setContentView(R.layout.activity_singleplayer);

        A1 = findViewById(R.id.a1);
        A2 = findViewById(R.id.a2);
        A3 = findViewById(R.id.a3);
        B1 = findViewById(R.id.b1);
        B2 = findViewById(R.id.b2);
        B3 = findViewById(R.id.b3);
        C1 = findViewById(R.id.c1);
        C2 = findViewById(R.id.c2);
        C3 = findViewById(R.id.c3);
        HeadingText = findViewById(R.id.HeadingText);

        // All nine tiles share one listener, which tells them apart by view id.
        A1!!.setOnClickListener(handler);
        A2!!.setOnClickListener(handler);
        A3!!.setOnClickListener(handler);
        B1!!.setOnClickListener(handler);
        B2!!.setOnClickListener(handler);
        B3!!.setOnClickListener(handler);
        C1!!.setOnClickListener(handler);
        C2!!.setOnClickListener(handler);
        C3!!.setOnClickListener(handler);

        SetUpBoard();
    }

    /**
     * Toggles the tapped tile, then re-checks the game. For example, at a count of 8, tapping an
     * unfound tile makes it 9 and CheckGameState ends the game. Tapping an already found tile at a
     * count of 5 drops it to 4 and shows "Only 5 people to find!".
     */
    var handler = View.OnClickListener {
        v->
        if(isGameOver == false) {
            when (v.id) {
                R.id.a1 -> {
                    if (A1Found == false) {
                        A1!!.setImageResource(R.drawable.foundgraphic);
                        A1Found = true;
                        FoundImagesCount++;
                    } else {
                        // Resource id 0 clears only the overlay drawn as the image; the person
                        // picture set as the background stays visible.
                        A1!!.setImageResource(0);
                        A1Found = false;
                        FoundImagesCount--;
                    }
                }
                R.id.a2 -> {
                    if (A2Found == false) {
                        A2!!.setImageResource(R.drawable.foundgraphic);
                        A2Found = true;
                        FoundImagesCount++;
                    } else {
                        A2!!.setImageResource(0);
                        A2Found = false;
                        FoundImagesCount--;
                    }
                }
                R.id.a3 -> {
                    if (A3Found == false) {
                        A3!!.setImageResource(R.drawable.foundgraphic);
                        A3Found = true;
                        FoundImagesCount++;
                    } else {
                        A3!!.setImageResource(0);
                        A3Found = false;
                        FoundImagesCount--;
                    }
                }
                R.id.b1 -> {
                    if (B1Found == false) {
                        B1!!.setImageResource(R.drawable.foundgraphic);
                        B1Found = true;
                        FoundImagesCount++;
                    } else {
                        B1!!.setImageResource(0);
                        B1Found = false;
                        FoundImagesCount--;
                    }
                }
                R.id.b2 -> {
                    if (B2Found == false) {
                        B2!!.setImageResource(R.drawable.foundgraphic);
                        B2Found = true;
                        FoundImagesCount++;
                    } else {
                        B2!!.setImageResource(0);
                        B2Found = false;
                        FoundImagesCount--;
                    }
                }
                R.id.b3 -> {
                    if (B3Found == false) {
                        B3!!.setImageResource(R.drawable.foundgraphic);
                        B3Found = true;
                        FoundImagesCount++;
                    } else {
                        B3!!.setImageResource(0);
                        B3Found = false;
                        FoundImagesCount--;
                    }
                }
                R.id.c1 -> {
                    if (C1Found == false) {
                        C1!!.setImageResource(R.drawable.foundgraphic);
                        C1Found = true;
                        FoundImagesCount++;
                    } else {
                        C1!!.setImageResource(0);
                        C1Found = false;
                        FoundImagesCount--;
                    }
                }
                R.id.c2 -> {
                    if (C2Found == false) {
                        C2!!.setImageResource(R.drawable.foundgraphic);
                        C2Found = true;
                        FoundImagesCount++;
                    } else {
                        C2!!.setImageResource(0);
                        C2Found = false;
                        FoundImagesCount--;
                    }
                }
                R.id.c3 -> {
                    if (C3Found == false) {
                        C3!!.setImageResource(R.drawable.foundgraphic);
                        C3Found = true;
                        FoundImagesCount++;
                    } else {
                        C3!!.setImageResource(0);
                        C3Found = false;
                        FoundImagesCount--;
                    }
                }
            }
            // Runs after every live tap, including un-marking taps, so a sound and a heading
            // update follow each one.
            CheckGameState();
        }
    }

    /**
     * With a count of 9 the game is won; otherwise the remaining count is shown, for example 3
     * found gives "Only 6 people to find!".
     */
    private fun CheckGameState(){
        if(FoundImagesCount == 9)
        {
            isGameOver = true;

            HeadingText!!.text= "WINNER!";

            // MediaPlayer.create returns null when it cannot build a player, hence the safe calls
            // that follow.
            mediaPlayer = MediaPlayer.create(this, R.raw.sndwin);
            mediaPlayer?.setOnCompletionListener { it.release() };
            mediaPlayer?.start();

            // Waits 1200 ms so the win sound and heading are seen before GameOverActivity starts;
            // this Handler posts to the thread it was created on.
            Handler().postDelayed({
                val i = Intent(this, GameOverActivity::class.java)
                startActivity(i)

            },1200)
        }
        else
        {
            mediaPlayer = MediaPlayer.create(this, R.raw.sndlong);
            mediaPlayer?.setOnCompletionListener { it.release() };
            mediaPlayer?.start();

            HeadingText!!.text = "Only " + (9 - FoundImagesCount).toString() + " people to find!";
        }
    }

    /**
     * Uses rejection sampling: duplicate draws are dropped and drawing repeats until nine distinct
     * indexes exist. For example, draws 4, 11, 4 keep only 4 and 11. The indexes are assigned in
     * row order, A1 through C3.
     */
    private fun SetUpBoard(){
        // Pick nine distinct image indexes for the board
        val GeneratedRandoms : MutableList<Int> = mutableListOf();

        while(GeneratedRandoms.size < 9)
        {
            val RandNo = GenerateRandomNo();

            if (GeneratedRandoms.contains(RandNo) == false)
            {
                GeneratedRandoms.add(RandNo)
            }
        }
        // Pictures go on the background so the found overlay, set as the image, draws on top
        // without replacing them.
        A1!!.setBackgroundResource(CityPeopleImagesList[GeneratedRandoms[0]]);
        A2!!.setBackgroundResource(CityPeopleImagesList[GeneratedRandoms[1]]);
        A3!!.setBackgroundResource(CityPeopleImagesList[GeneratedRandoms[2]]);
        B1!!.setBackgroundResource(CityPeopleImagesList[GeneratedRandoms[3]]);
        B2!!.setBackgroundResource(CityPeopleImagesList[GeneratedRandoms[4]]);
        B3!!.setBackgroundResource(CityPeopleImagesList[GeneratedRandoms[5]]);
        C1!!.setBackgroundResource(CityPeopleImagesList[GeneratedRandoms[6]]);
        C2!!.setBackgroundResource(CityPeopleImagesList[GeneratedRandoms[7]]);
        C3!!.setBackgroundResource(CityPeopleImagesList[GeneratedRandoms[8]]);
    }

    /**
     * Returns an index into CityPeopleImagesList, using a fresh Random for each call.
     */
    private fun GenerateRandomNo():Int{
        // With 19 images nextInt(19) yields 0..18, so every index is valid.
        return Random().nextInt(CityPeopleImagesList.size);
    }

    /**
     * Returns the board to a fresh game, with a new random layout; the View argument is not used.
     */
    fun ResetBoard(v: View)
    {
        // Sets mediaPlayer to a new player for the reset sound; each player is released when it
        // finishes.
        mediaPlayer = MediaPlayer.create(this, R.raw.sndshort);
        mediaPlayer?.setOnCompletionListener { it.release() };
        mediaPlayer?.start();

        // Clearing the count together with all nine flags keeps the count-equals-flags rule true.
        // A new board is a new game, so a won game ends here.
        FoundImagesCount = 0; isGameOver = false; HeadingText!!.setText(R.string.heading);
        A1Found = false; A2Found = false; A3Found = false; B1Found = false; B2Found = false;
        B3Found = false; C1Found = false; C2Found = false; C3Found = false;

        // Removes every found overlay so the tiles match the flags just cleared.
        A1!!.setImageResource(0);A2!!.setImageResource(0);A3!!.setImageResource(0);
        B1!!.setImageResource(0);B2!!.setImageResource(0);B3!!.setImageResource(0);
        C1!!.setImageResource(0);C2!!.setImageResource(0);C3!!.setImageResource(0);

        // Draws a new set of nine pictures, so the reset board differs from the finished one.
        SetUpBoard();
    }
}
