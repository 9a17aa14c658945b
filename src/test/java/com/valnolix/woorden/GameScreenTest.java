/*
 * Drives the game screen end to end with the Phone helpers: each test opens GameActivity from the
 * menu with a chosen difficulty, direction and time, then plays by dragging tiles, tapping the
 * hint and surrender buttons or letting the main looper's clock run. Assertions read PyramidGame
 * state directly (words, tiles, currentRow, direction, pyramidCount, hintsUsed) next to the
 * definition TextView and the misRecords and saved-game preferences. This ties the board logic to
 * what the screen shows and what storage keeps.
 */
package com.valnolix.woorden;

import static com.valnolix.woorden.Phone.app;
import static com.valnolix.woorden.Phone.menu;
import static com.valnolix.woorden.Phone.play;
import static com.valnolix.woorden.Phone.solvePyramid;
import static com.valnolix.woorden.Phone.solveRow;
import static com.valnolix.woorden.Phone.tap;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.TextView;

import app.game.pyramid.LetterTile;
import app.game.pyramid.PyramidGame;

import com.valnolix.woorden.activities.GameActivity;
import com.valnolix.woorden.activities.MainActivity;
import com.valnolix.woorden.activities.RecordsActivity;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GameScreenTest {

    /**
     * Text of the definition field, which the tests compare with game.answers for the current row.
     */
    private static String shown(GameActivity screen) {
        return ((TextView) screen.findViewById(R.id.txt_definicion)).getText().toString();
    }

    /**
     * Joins a row's letters, either as shown now (current) or as the solution; a blank tile
     * contributes an underscore, so an empty five-tile row reads "_____".
     */
    private static String letters(LetterTile[] tiles, boolean current) {
        StringBuilder word = new StringBuilder();
        for (LetterTile tile : tiles) word.append(current ? tile.currentLetter : tile.correctLetter);
        return word.toString();
    }

    /**
     * Sorts the characters, so a word and any scramble of it compare equal, as with the shuffled
     * starting row.
     */
    private static String sorted(String word) {
        char[] letters = word.toCharArray();
        Arrays.sort(letters);
        return new String(letters);
    }

    /** Every tile locked and showing its correct letter: drawn on its front, or set on its back. */
    private static boolean revealed(PyramidGame game) {
        for (LetterTile[] row : game.tiles) {
            for (LetterTile tile : row) {
                // Fails on any unlocked tile, or on a flipped tile with the wrong letter; && binds
                // tighter than ||, so the letter check applies only to flipped tiles.
                if (!tile.locked || tile.flipped && tile.currentLetter != tile.correctLetter) return false;
            }
        }
        return true;
    }

    @Test
    public void aNewGameOpensWithItsWordsDefinitionLettersAndClock() {
        // Difficulty 0, direction -1, 240 seconds: play starts on row 5, the longest, whose words
        // have 5 + 4 = 9 letters.
        GameActivity screen = play(0, -1, 240);
        PyramidGame game = screen.game;
        for (int row = 0; row < 6; row++) {
            assertEquals(row + 4, game.words[row].length());
            assertEquals(game.words[row], letters(game.tiles[row], false));
        }
        assertTrue(Arrays.asList("ESTRELLAS", "CAMARONES", "PALOMITAS", "CASTILLOS").contains(game.words[5]));
        assertEquals(5, game.currentRow);
        assertEquals(game.answers[5], shown(screen));
        assertEquals(sorted(game.words[5]), sorted(letters(game.tiles[5], true)));
        // Rows other than the current one start blank; row 1 has 1 + 4 = 5 tiles.
        assertEquals("_____", letters(game.tiles[1], true));
        assertTrue(screen.gameStarted && screen.chronometer.started);
    }

    @Test
    public void rowsAreSolvedByDraggingAndAFinishedPyramidStartsTheNext() {
        // With direction setting 1, the game's own direction starts at -1 and alternates between 0
        // and -1 as each pyramid is finished.
        GameActivity screen = play(-1, 1, 5000);
        PyramidGame game = screen.game;
        assertEquals(-1, game.direction);
        solveRow(game);
        assertEquals(4, game.currentRow);
        assertEquals(game.answers[4], shown(screen));
        assertTrue(game.tiles[5][0].locked || game.tiles[4][0].currentLetter == '_');
        solvePyramid(game);
        assertEquals(1, game.pyramidCount);
        // Each finished pyramid raises the EasyInfi record, the key for difficulty -1 with time
        // 5000, which the menu shows as ∞.
        assertEquals(1, app().getSharedPreferences("misRecords", 0).getInt("EasyInfi", 0));

        // The next pyramid grows from row 0: each row's new letter waits, pending, on its last tile.
        assertEquals(0, game.direction);
        assertEquals(0, game.currentRow);
        solveRow(game);
        LetterTile[] next = game.tiles[1];
        assertTrue(next[4].pending && next[4].currentLetter != '_');
        assertEquals(game.answers[1], shown(screen));
        solvePyramid(game);
        assertEquals(2, game.pyramidCount);
        assertEquals(-1, game.direction);
        assertEquals(2, app().getSharedPreferences("misRecords", 0).getInt("EasyInfi", 0));
    }

    @Test
    public void hardModePlacesTheNewLetterItself() {
        // In hard mode (1) with direction 0, row 1 opens with its new letter already placed,
        // pending, on the last tile, and that letter is the one firstMissingLetter reports for
        // rows 1 and 0.
        GameActivity screen = play(1, 0, 5000);
        PyramidGame game = screen.game;
        LetterTile[] second = game.tiles[1];
        assertTrue(second[4].pending);
        assertEquals(game.pyramid.firstMissingLetter(1, 0), second[4].currentLetter);
        solvePyramid(game);
        assertEquals(1, game.pyramidCount);
        assertEquals(1, app().getSharedPreferences("misRecords", 0).getInt("HardInfi", 0));
    }

    @Test
    public void hintsFixOneTileUpToTheLimitOfEachDifficulty() {
        // Pairs of difficulty and hint limit: 10 hints for -1, 5 for 0, none for 1.
        int[][] limits = {{-1, 10}, {0, 5}, {1, 0}};
        for (int[] limit : limits) {
            GameActivity screen = play(limit[0], -1, 240);
            PyramidGame game = screen.game;
            // Starts one below the limit, so a single click spends the last hint and the following
            // click must be refused.
            game.hintsUsed = limit[1] - 1;
            String before = letters(game.tiles[5], true);
            ShadowToast.reset();
            screen.findViewById(R.id.btn_pista).performClick();
            Phone.wait(3);
            // With a limit of 0, even the first click is refused, showing the no-hints message
            // instead.
            if (limit[1] == 0) {
                assertEquals(screen.getString(R.string.modo_sin_pistas), ShadowToast.getTextOfLatestToast());
                continue;
            }
            assertEquals(limit[1], game.hintsUsed);
            assertEquals(0, ShadowToast.shownToastCount());
            int fixed = 0;
            // Skips tiles that were already right before the click; the first tile that was wrong
            // is the one the hint must have set and locked.
            while (game.tiles[5][fixed].currentLetter == game.tiles[5][fixed].correctLetter
                    && before.charAt(fixed) == game.tiles[5][fixed].correctLetter) fixed++;
            assertEquals(game.tiles[5][fixed].correctLetter, game.tiles[5][fixed].currentLetter);
            assertTrue(game.tiles[5][fixed].locked);
            screen.findViewById(R.id.btn_pista).performClick();
            assertEquals(screen.getString(R.string.pistas_consumidas), ShadowToast.getTextOfLatestToast());
            assertEquals(limit[1], game.hintsUsed);
        }
    }

    @Test
    public void surrenderDialogGoesBackExitsOrSurrenders() {
        // Difficulty 0 with time 5000 stores its record under NormalInfi.
        GameActivity screen = play(0, 0, 5000);
        PyramidGame game = screen.game;
        screen.findViewById(R.id.btn_rendicion).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btn_volver).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(game.finished);

        // Claims three finished pyramids, so the surrender message and the stored record must both
        // carry 3.
        game.pyramidCount = 3;
        screen.findViewById(R.id.btn_rendicion).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_rendirse).performClick();
        Phone.wait(3);
        assertTrue(game.finished && revealed(game));
        assertTrue(shown(screen).startsWith(screen.getString(R.string.felicidades) + " 3 "));
        assertEquals(3, app().getSharedPreferences("misRecords", 0).getInt("NormalInfi", 0));
        // The first surrender ends the game but keeps the screen open; surrendering again on a
        // finished game closes it.
        assertFalse(screen.isFinishing());

        screen.findViewById(R.id.btn_rendicion).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_rendirse).performClick();
        assertTrue(screen.isFinishing());

        // A fresh 240-second game surrendered at once reports 0 pyramids; btn_salir then closes
        // the screen without surrendering.
        GameActivity other = play(0, 0, 240);
        other.findViewById(R.id.btn_rendicion).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_rendirse).performClick();
        assertTrue(shown(other).endsWith("completadas: 0 " + screen.getString(R.string.piramide)));
        other.findViewById(R.id.btn_rendicion).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_salir).performClick();
        assertTrue(other.isFinishing());
    }

    @Test
    public void theClockRunningOutEndsATimedGame() {
        // A 60-second game; its chronometer only ticks once show makes the window visible.
        MainActivity menu = menu(-1, 0, 60);
        GameActivity screen = tap(menu, R.id.button_jugar).get();
        PyramidGame game = screen.game;
        game.pyramidCount = 2;
        Phone.show(screen);
        // With the 3 seconds that tap already waited, 53 seconds have passed and the game still
        // runs; 15 more cross the 60-second mark and end it.
        Phone.wait(50);
        assertFalse(game.finished);
        Phone.wait(15);
        assertTrue(game.finished && revealed(game));
        assertEquals(screen.getString(R.string.felicidades) + " 2 " + screen.getString(R.string.piramides), shown(screen));

        menu.findViewById(R.id.btn_records).performClick();
        RecordsActivity records = Robolectric.buildActivity(RecordsActivity.class,
                org.robolectric.Shadows.shadowOf(menu).getNextStartedActivity()).setup().get();
        // The records screen lists this 01:00 game with its 2 pyramids.
        assertTrue(((TextView) records.findViewById(R.id.txt_records)).getText().toString().contains("  01:00   2\n"));
    }

    @Test
    public void recreatingOrContinuingRestoresTheGame() {
        MainActivity menu = menu(0, 0, 5000);
        ActivityController<GameActivity> controller = tap(menu, R.id.button_jugar);
        PyramidGame game = controller.get().game;
        // Direction 0 starts on row 0; solving it leaves the game on row 1, a state that a freshly
        // built game would not match.
        solveRow(game);
        String[] words = game.words.clone();
        String row1 = letters(game.tiles[1], true);

        // The rebuilt activity must restore the same words, current row, row letters and
        // definition.
        controller.recreate();
        Phone.wait(3);
        PyramidGame restored = controller.get().game;
        assertArrayEquals(words, restored.words);
        assertEquals(1, restored.currentRow);
        assertEquals(row1, letters(restored.tiles[1], true));
        assertEquals(restored.answers[1], shown(controller.get()));

        // Seven more seconds after the 3 above and the 3 from tap bring the elapsed time past 10
        // seconds, which continued.elapsedTime holds as at least 10000 milliseconds.
        Phone.wait(7);
        ViewGroup board = controller.get().findViewById(R.id.tablero);
        controller.pause().stop().destroy();
        // Destroying the screen empties the board layout it filled.
        assertEquals(0, board.getChildCount());
        // Continue opens a new screen that restores the saved words and letters and marks itself
        // resumed.
        ActivityController<GameActivity> again = tap(menu, R.id.button_continuar);
        GameActivity continued = again.get();
        assertTrue(continued.resumed);
        assertTrue(continued.elapsedTime >= 10000);
        assertArrayEquals(words, continued.game.words);
        assertEquals(row1, letters(continued.game.tiles[1], true));
        solvePyramid(continued.game);
        assertEquals(1, continued.game.pyramidCount);

        continued.findViewById(R.id.btn_rendicion).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_rendirse).performClick();
        // Pausing after a surrender must leave no saved game, so the key palabra9 is absent from
        // the SAVED_GAME preferences.
        again.pause();
        assertFalse(app().getSharedPreferences(GameActivity.SAVED_GAME, 0).contains("palabra9"));
    }
}
