/*
 * When the entry animation ends, either animates the starting row of a fresh game or replays flip
 * animations on the current row of a restored or resumed game. It then sets the chronometer base
 * and starts the timer. It reads and writes state shared with GameActivity and its PyramidGame:
 * tile flipped flags, currentRow and elapsed time.
 */
package app.listeners;

import android.os.Bundle;
import android.os.SystemClock;
import android.view.animation.Animation;

import app.common.Animations;

import app.game.pyramid.Direction;
import app.game.pyramid.Level;
import app.game.pyramid.LetterTile;
import app.game.pyramid.Pyramid;
import app.game.pyramid.PyramidGame;

import com.valnolix.woorden.activities.GameActivity;

public class AnimationEndListener implements Animation.AnimationListener {
    public AnimationEndListener(GameActivity activity, Bundle savedInstanceState) {
        this.activity = activity;
        this.savedInstanceState = savedInstanceState;
    }

    public final GameActivity activity;
    public final Bundle savedInstanceState;

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // startRow 0 animates row 0; any other row animates row 5.
        int startRow = activity.startRow == 0 ? 0 : 5;
        // Only a fresh launch, with no saved state and not resumed, takes this path; a restored or
        // resumed game redraws its current row instead.
        if (savedInstanceState == null && !activity.resumed) {
            LetterTile.animateRow(startRow);
        } else {
            PyramidGame game = activity.game;
            // Computed from the unclamped currentRow and used only by flipInLast.
            int nextIndex = game.nextIndex(game.currentRow);
            Pyramid board = game.pyramid;
            // Clamp the row to the pyramid's levels 0..5
            int clampedRow = game.currentRow;
            if (clampedRow < 0) {
                clampedRow = 0;
            }
            if (clampedRow > 5) {
                clampedRow = 5;
            }
            Level level = board.levels[clampedRow];
            // The row counts as empty while every tile still shows '_'
            boolean isEmpty = false;
            // A level with state 1 never counts as empty; with tileCount 0 and any other state the
            // loop does not run, so the row counts as empty.
            if (level.state != 1) {
                isEmpty = true;
                for (int i = 0; i < level.tileCount; i++) {
                    if (level.tiles[i].currentLetter != '_') {
                        isEmpty = false;
                        break;
                    }
                }
            }

            if (isEmpty) {
                Pyramid currentBoard = game.pyramid;
                int currentRow = game.currentRow;
                LetterTile[] rowTiles = currentBoard.tilesInRow(currentRow);
                long delay = 0;
                for (LetterTile tile : rowTiles) {
                    // A tile already showing is flipped out and back in at the same delay; the
                    // flag is then set for every tile.
                    if (tile.flipped) {
                        Animations.flipOut(tile.flipper, Direction.LEFT_RIGHT, delay);
                    }
                    tile.flipped = true;
                    // Only the row's last tile, and only when difficulty is not 1, gets flipInLast,
                    // which also receives the board and game state.
                    if (tile.row == currentBoard.levels[currentRow].tileCount - 1 && currentBoard.difficulty != 1) {
                        Animations.flipInLast(tile.flipper, Direction.LEFT_RIGHT, delay, currentBoard, nextIndex, currentRow, game);
                    } else {
                        Animations.flipIn(tile.flipper, Direction.LEFT_RIGHT, delay);
                        // Only flipIn tiles advance the delay, so with difficulty 0 and the
                        // matching tile in fourth place, the tiles start at 0, 30, 60 and 90 ms.
                        delay += 30L;
                    }
                }
            } else {
                // A row that has letters uses plain flipIn for every tile, staggered by 20 ms,
                // with no flipInLast.
                LetterTile[] rowTiles = game.pyramid.tilesInRow(game.currentRow);
                long delay = 0;
                for (LetterTile tile : rowTiles) {
                    if (tile.flipped) {
                        Animations.flipOut(tile.flipper, Direction.LEFT_RIGHT, delay);
                    }
                    tile.flipped = true;
                    Animations.flipIn(tile.flipper, Direction.LEFT_RIGHT, delay);
                    delay += 20L;
                }
            }
        }
        // The base is set back by the time already played: a saved 5000 under "tiempoAnterior"
        // gives now − 5000, a fresh start gives now, and a resume subtracts elapsedTime.
        if (savedInstanceState != null) {
            activity.chronometer.setBase(SystemClock.elapsedRealtime() - savedInstanceState.getInt("tiempoAnterior"));
        } else if (!activity.resumed) {
            activity.chronometer.setBase(SystemClock.elapsedRealtime());
        } else {
            activity.chronometer.setBase(SystemClock.elapsedRealtime() - activity.elapsedTime);
        }
        activity.chronometer.started = true;
        activity.chronometer.updateRunning();
        activity.gameStarted = true;
    }


    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
