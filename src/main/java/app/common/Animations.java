package app.common;

import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ViewAnimator;

import app.game.pyramid.Direction;
import app.game.pyramid.Level;
import app.game.pyramid.LetterTile;
import app.game.pyramid.Pyramid;
import app.game.pyramid.PyramidGame;

/**
 * The tiles' flip animations, and the log and argument checks of StringUtils.
 */
public class Animations {
    /**
     * Each half of a flip lasts 100 ms; callers stagger tiles through the offset argument, not
     * through this value.
     */
    public static final long FLIP_DURATION = 100L;

    /** Slides the animator to its next face after offset ms. */
    public static void flipIn(ViewAnimator flipper, Direction direction, long offset) {
        show(flipper, direction, offset, null, true);
    }

    /** Slides the animator back to its previous face, the opposite way. */
    public static void flipOut(ViewAnimator flipper, Direction direction, long offset) {
        show(flipper, direction.opposite(), offset, null, false);
    }

    /**
     * flipIn for the last tile of a row: when it ends, the row gets the letter that the solved
     * row's word lacks as a pending green letter, and play goes on.
     */
    public static void flipInLast(ViewAnimator flipper, Direction direction, long offset, final Pyramid pyramid,
                                  final int solvedRow, final int row, final PyramidGame game) {
        // The listener goes on the in animation, so this body runs only after the new face has
        // fully slid in.
        show(flipper, direction, offset, new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                Level level = pyramid.levels[row];
                char letter = pyramid.firstMissingLetter(row, solvedRow);
                // When firstMissingLetter returns '7', the tile keeps its current face and pending
                // flag.
                if (letter != '7') {
                    // The letter always lands on the row's last tile, the same tile Level uses in
                    // hard mode.
                    LetterTile tile = level.tiles[level.tileCount - 1];
                    tile.setGreenLetter(letter);
                    tile.pending = true;
                }
                // The state and the animating flag are reset even when no letter was placed, so
                // play goes on in both cases.
                level.state = 1;
                game.animating = false;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        }, true);
    }

    private static void show(ViewAnimator flipper, Direction direction, long offset,
                             Animation.AnimationListener listener, boolean next) {
        // The width comes from the face showing now, read before showNext or showPrevious changes
        // it.
        Animation[] pair = createPair(flipper.getCurrentView(), direction, FLIP_DURATION, listener);
        // Both halves wait the same offset, so the leaving and the coming face move together.
        pair[0].setStartOffset(offset);
        pair[1].setStartOffset(offset);
        flipper.setOutAnimation(pair[0]);
        flipper.setInAnimation(pair[1]);
        if (next) {
            flipper.showNext();
        } else {
            flipper.showPrevious();
        }
    }

    /**
     * Returns {out, in}: the face that leaves slides one width toward the direction, the one that
     * comes slides in behind it. The listener, if any, hears the in animation.
     */
    public static Animation[] createPair(View view, Direction direction, long duration,
                                         Animation.AnimationListener listener) {
        // With no current view the width is 0, so the faces swap with no visible slide.
        float width = view == null ? 0 : view.getWidth();
        // Example with width 120 and LEFT_RIGHT: out moves 0 to 120 and in moves -120 to 0.
        // RIGHT_LEFT mirrors both.
        float sign = direction == Direction.LEFT_RIGHT ? 1 : -1;
        Animation out = new TranslateAnimation(0, sign * width, 0, 0);
        Animation in = new TranslateAnimation(-sign * width, 0, 0, 0);
        out.setDuration(duration);
        in.setDuration(duration);
        if (listener != null) {
            in.setAnimationListener(listener);
        }
        return new Animation[]{out, in};
    }

    public static void logError(String message, Throwable throwable) {
        Log.e("woorden", message, throwable);
    }

    public static void requireTag(String tag) {
        require(tag, "tag");
    }

    public static void requireMessage(String message) {
        require(message, "message");
    }

    /**
     * Null and "" both throw, with a message such as "tag is empty".
     */
    private static void require(String value, String name) {
        if (value == null || value.isEmpty()) {
            throw new IllegalArgumentException(name + " is empty");
        }
    }
}
