package com.valnolix.woorden;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import app.game.pyramid.LetterTile;
import app.game.pyramid.PyramidGame;

import com.valnolix.woorden.activities.GameActivity;
import com.valnolix.woorden.activities.MainActivity;

import java.time.Duration;
import java.util.function.Predicate;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

/**
 * What a player does on the phone: opens the menu, taps, drags tiles, lets time pass.
 */
public final class Phone {

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Lets the given time pass, running what falls due, animations included. */
    public static void wait(int seconds) {
        // idleFor advances the paused main looper's clock and runs every task and frame that falls
        // due within that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** Saves the menu's settings, as its buttons do, and opens the menu. */
    public static MainActivity menu(int difficulty, int direction, int time) {
        // commit writes the settings before the activity reads them; the 9 and 0 defaults used in
        // the tests can then tell a missing key apart.
        app().getSharedPreferences("miPrefer", 0).edit().putInt("dificultadIni", difficulty)
                .putInt("direccionIni", direction).putInt("tiempoIni", time).commit();
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Taps the menu button and opens the game screen that it starts. */
    public static ActivityController<GameActivity> tap(MainActivity menu, int button) {
        menu.findViewById(button).performClick();
        Intent started = shadowOf(menu).getNextStartedActivity();
        ActivityController<GameActivity> game = Robolectric.buildActivity(GameActivity.class, started).setup();
        // This lets the opening animations finish before the caller looks at the tiles.
        wait(3);
        return game;
    }

    public static GameActivity play(int difficulty, int direction, int time) {
        return tap(menu(difficulty, direction, time), R.id.button_jugar).get();
    }

    /** Robolectric keeps windows hidden, so a Chronometer never ticks; this shows the window. */
    public static void show(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        ReflectionHelpers.setField(decor.getViewRootImpl(), "mAppVisible", true);
        decor.requestLayout();
        // This runs the layout pass that the request scheduled.
        wait(0);
    }

    private static MotionEvent touch(int action, View tile) {
        int[] board = new int[2];
        // Tiles are placed by margins inside the board, so the centre of a tile on screen is the
        // board's origin plus margin plus half the tile's size.
        LetterTile.layout.view.getLocationOnScreen(board);
        RelativeLayout.LayoutParams place = (RelativeLayout.LayoutParams) tile.getLayoutParams();
        long now = SystemClock.uptimeMillis();
        return MotionEvent.obtain(now, now, action, board[0] + place.leftMargin + place.width / 2f,
                board[1] + place.topMargin + place.height / 2f, 0);
    }

    /** Drags one tile and drops it on another. */
    public static void drag(LetterTile from, LetterTile to) {
        // Both events go to the dragged tile; only the up event's coordinates point at the target,
        // and that is where the drop lands.
        MotionEvent up = touch(MotionEvent.ACTION_UP, to.flipper);
        from.flipper.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, from.flipper));
        from.flipper.dispatchTouchEvent(up);
        // The swap animation must end before the next move reads the letters.
        wait(3);
    }

    private static LetterTile find(LetterTile[] tiles, Predicate<LetterTile> wanted) {
        for (LetterTile tile : tiles) {
            if (wanted.test(tile)) return tile;
        }
        return null;
    }

    /**
     * Solves the current row as a player would: the pending new letter to its place, then each
     * wrong tile filled by a swap within the row or by a letter dragged from the solved row.
     */
    public static void solveRow(PyramidGame game) {
        int row = game.currentRow;
        int count = game.pyramidCount;
        LetterTile[] tiles = game.pyramid.tilesInRow(row);
        LetterTile[] solved = game.pyramid.tilesInRow(game.nextIndex(row));
        // The cap of 30 moves ends the loop if drags stop changing anything. The loop also stops
        // as soon as the row advances, the pyramid completes or a transition starts.
        for (int moves = 0; moves < 30 && game.currentRow == row && game.pyramidCount == count && !game.transitioning; moves++) {
            // The pending new letter is always placed first.
            LetterTile source = find(tiles, t -> t.pending && t.currentLetter != t.correctLetter);
            LetterTile target;
            if (source != null) {
                char letter = source.currentLetter;
                target = find(tiles, t -> t.correctLetter == letter && t.currentLetter != letter);
            } else {
                target = find(tiles, t -> t.currentLetter != t.correctLetter);
                char letter = target.correctLetter;
                // A misplaced, unlocked letter in the same row is taken first; otherwise the
                // letter comes from the solved row.
                source = find(tiles, t -> !t.locked && t.currentLetter == letter && t.correctLetter != letter);
                if (source == null) source = find(solved, t -> !t.locked && t.currentLetter == letter);
            }
            drag(source, target);
        }
    }

    /** Solves every row of the pyramid on the board. */
    public static void solvePyramid(PyramidGame game) {
        int count = game.pyramidCount;
        // A pyramid has at most 6 rows, and the loop stops early once the count rises.
        for (int rows = 0; rows < 6 && game.pyramidCount == count; rows++) {
            solveRow(game);
        }
        // This leaves time for the next pyramid to be set up.
        wait(3);
    }
}
