/*
 * Plays the single-player board under Robolectric. Cells are tapped by index, marks are read from
 * each cell's foreground drawable and people from its background, and the heading text carries the
 * count left to find. The tests cover dealing, marking and unmarking, the win with its delayed
 * GameOver, and Reset.
 */
package com.cyrator.citybingo

import android.os.Looper
import android.widget.ImageView
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class SinglePlayerActivityTest {

    private val sounds = Sounds()
    private val activity = Robolectric.buildActivity(SinglePlayerActivity::class.java).setup().get()
    /**
     * Index order used by cell and tap: 0 to 2 are a1 to a3, 3 to 5 are the b row, and 6 to 8 are
     * the c row.
     */
    private val cellIds = intArrayOf(R.id.a1, R.id.a2, R.id.a3, R.id.b1, R.id.b2, R.id.b3, R.id.c1, R.id.c2, R.id.c3)

    private fun cell(i: Int) = activity.findViewById<ImageView>(cellIds[i])
    private fun tap(vararg cells: Int) = cells.forEach { cell(it).performClick() }
    /**
     * A cell with no foreground drawable counts as unmarked instead of failing.
     */
    private fun marked(i: Int) = cell(i).drawable?.let { shadowOf(it).createdFromResId } == R.drawable.foundgraphic
    private fun heading() = activity.findViewById<TextView>(R.id.HeadingText).text.toString()
    private fun board() = (0..8).map { shadowOf(cell(it).background).createdFromResId }
    private fun idle(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))
    private fun started() = shadowOf(activity).nextStartedActivity?.component?.className

    private fun assertNineDistinctPeople(board: List<Int>) {
        // The 19 possible photos are img_00 to img_18. A board is valid when its nine backgrounds
        // are all different and all come from this set.
        val people = (0..18).map { activity.resources.getIdentifier("img_%02d".format(it), "drawable", activity.packageName) }
        assertEquals(9, board.toSet().size)
        assertTrue(people.containsAll(board))
    }

    @Test
    fun setUpDealsNineDistinctPeopleUnderTheLayoutHeading() {
        assertNineDistinctPeople(board())
        assertEquals(activity.getString(R.string.heading), heading())
        assertTrue((0..8).none { marked(it) })
    }

    @Test
    fun tapMarksOverThePhotoAndTapAgainUnmarksLoweringTheCount() {
        val photo = board()[0]
        tap(0)
        assertTrue(marked(0))
        assertEquals(photo, board()[0])
        assertEquals("Only 8 people to find!", heading())
        sounds.assertLastPlayed(R.raw.sndlong)

        // Marking 1 and then unmarking 0 leaves one mark, so the count stays at 8.
        tap(1, 0)
        assertFalse(marked(0))
        assertTrue(marked(1))
        assertEquals("Only 8 people to find!", heading())
    }

    @Test
    fun onlyTheNinthMarkWinsThenGameOverOpensAndTapsAreIgnoredUntilReset() {
        tap(0, 1, 2, 3, 4, 5, 6, 7)
        // Two seconds pass with eight marks, showing that no delayed GameOver is pending before
        // the ninth mark.
        idle(2000)
        assertEquals("Only 1 people to find!", heading())
        assertNull(started())

        tap(8)
        assertEquals("WINNER!", heading())
        sounds.assertLastPlayed(R.raw.sndwin)
        // GameOver opens exactly 1200 ms after the win: nothing has started at 1199 ms, and the
        // start comes at 1200 ms.
        idle(1199)
        assertNull(started())
        idle(1)
        assertEquals(GameOverActivity::class.java.name, started())

        // After a win, taps change neither the mark nor the heading until Reset.
        tap(8)
        assertTrue(marked(8))
        assertEquals("WINNER!", heading())

        activity.findViewById<TextView>(R.id.ResetButton).performClick()
        assertEquals(activity.getString(R.string.heading), heading())
        tap(8)
        assertTrue(marked(8))
        assertEquals("Only 8 people to find!", heading())
    }

    @Test
    fun resetClearsMarksAndCountAndDealsANewBoard() {
        val before = board()
        tap(0, 1)
        activity.findViewById<TextView>(R.id.ResetButton).performClick()

        assertTrue((0..8).none { marked(it) })
        sounds.assertLastPlayed(R.raw.sndshort)
        assertNineDistinctPeople(board())
        assertNotEquals(before, board())
        tap(2)
        assertEquals("Only 8 people to find!", heading())
    }
}
