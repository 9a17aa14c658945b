package app.game.pyramid;

import android.content.Context;
import android.view.View;
import android.widget.Toast;
import android.widget.ViewAnimator;

import com.valnolix.woorden.R;

/**
 * Button implementation to handle the use of hints.
 */
public class HintListener implements View.OnClickListener {
	
	/**
	 * Global reference to the applications {@link Context}.
	 */
	public Context context;
	
	/**
	 * Reference to the animated button {@link ViewAnimator} to produce the button click action.
	 */
	public ViewAnimator button;
	
	/**
	 * Global reference to the {@link PyramidGame}.
	 */
	public PyramidGame game;
	
	/**
	 * Constructs the listener.
	 * @param c The {@link Context} to locate resources.
	 * @param hint The caller {@link ViewAnimator}.
	 */
	public HintListener(Context c, ViewAnimator hint) {
		this.button = hint;
		this.context = c;
		hint.setOnClickListener(this);
	}


	/**
	 * Uses a hint on the current row, or tells the user why no hint can be used.
	 */
	@Override
	public void onClick(View view) {
		boolean clear = false;
		int c;
		
		if (game.difficulty == 1) {
			c = R.string.modo_sin_pistas;
		} else {
			// Difficulty 0 allows 5 hints and -1 allows 10; any other difficulty except 1 has no
			// limit.
			if ((game.difficulty != 0 || game.hintsUsed < 5) && (game.difficulty != -1 || game.hintsUsed < 10)) {
				// During a transition, animation or after the game ends the click does nothing and
				// no hint is counted, yet no message is shown either.
				if (!game.transitioning && !game.finished && !game.animating) {
					Pyramid pyramid = game.pyramid;
					int currentIndex = game.currentRow;
					int nextIndex = game.nextIndex(currentIndex);
					LetterTile wrongTile = null;
					char originalLetter = '/';
					char anagramLetter = '/';
					
					// Choose first incorrect unlocked tile
					for (LetterTile tile : pyramid.tilesInRow(currentIndex)) {
						// Only the first wrong unlocked tile is corrected per hint, and it is
						// locked so the player cannot move it again.
						if (tile.correctLetter != tile.currentLetter && !tile.locked) {
							originalLetter = tile.correctLetter;
							anagramLetter = tile.currentLetter;
							tile.setRedLetter(originalLetter);
							tile.locked = true;
							tile.flip();
							wrongTile = tile;
							break;
						}
					}
					
					// If a wrong tile was found.
					if (wrongTile != null) {
						LetterTile freedTile = null;
						// Indexes 0..5 are the only real levels; a value outside that range means
						// the current level has no next level.
						if (nextIndex >= 0 && nextIndex <= 5) {
							// Unlock the replaced letter in the next level
							for (LetterTile nextTile : pyramid.tilesInRow(nextIndex)) {
								if (nextTile.currentLetter == anagramLetter && nextTile.locked) {
									nextTile.setVowelLetter(nextTile.currentLetter);
									nextTile.locked = false;
									nextTile.flip();
									break;
								}
							}
							
							// Lock the placed letter in the next level
							boolean taken = false;
							for (LetterTile nextTile : pyramid.tilesInRow(nextIndex)) {
								if (nextTile.currentLetter == originalLetter && !nextTile.locked) {
									nextTile.setRedLetter(nextTile.currentLetter);
									nextTile.locked = true;
									nextTile.flip();
									taken = true;
									break;
								}
							}
							
							// Otherwise clear the duplicated letter in the current level
							if (!taken) {
								for (LetterTile tile : pyramid.tilesInRow(currentIndex)) {
									if (tile.currentLetter == originalLetter && !tile.locked) {
										tile.setVowelLetter('_');
										freedTile = tile;
										break;
									}
								}
							}
						} else {
							// No next level: move the replaced letter to the duplicated tile
							for (LetterTile tile : pyramid.tilesInRow(currentIndex)) {
								if (tile.currentLetter == originalLetter && !tile.locked) {
									tile.setVowelLetter(anagramLetter);
									freedTile = tile;
									break;
								}
							}
						}
						if (freedTile != null) {
							freedTile.locked = false;
							freedTile.flip();
						}
					}
					
					if (game.isRowMatching(game.currentRow)) {
						game.selectRow(game.currentRow);
					}
					// The hint counts as used even when no wrong tile was found, as long as the
					// game was idle.
					clear = true;
				}
				if (clear) game.hintsUsed++;
				return;
			}
			c = R.string.pistas_consumidas;
		}
		Toast.makeText(context, context.getString(c), Toast.LENGTH_SHORT).show();
	}
}
