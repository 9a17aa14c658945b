package app.game.pyramid;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.ViewAnimator;

import com.valnolix.woorden.R;

import app.common.Animations;

public class Pyramid {

	/**
	 * The game's difficulty; in hard mode (1) each row's new letter is placed by its Level.
	 */
	public int difficulty;

	/**
	 * The direction of play: 0 starts on row 0, otherwise play starts on row 5.
	 */
	public int direction;

	/**
	 * Answers and tiles of every level.
 	 */
	public String[] answers;
	public LetterTile[][] tiles;
	public Level levels[];

	public void flipTiles(int[] ls) {
		long offset = 0L;
		for (int i = 0; i < ls.length; ++i) {
			int level = ls[i];
			LetterTile[] levelTiles = tilesInRow(level);
			for (LetterTile tile : levelTiles) {
				
				// A flipped tile gets the correct letter drawn on its front image and is slid
				// back; an unflipped one shows it on the back and slides, and only these advance
				// the 35 ms stagger.
				if (tile.flipped) {
					char correctLetter = tile.correctLetter;
					ImageView image = tile.frontImage;
					Bitmap bg = BitmapFactory.decodeResource(LetterTile.context.getResources(), R.drawable.tecla2).copy(Bitmap.Config.ARGB_8888, true);
					tile.drawLetter(correctLetter, bg);
					image.setImageBitmap(bg);
					Animations.flipOut(tile.flipper, Direction.LEFT_RIGHT, offset);
					tile.flipped = false;
				} else {
					tile.setPlainLetter(tile.correctLetter);
					Animations.flipOut(tile.flipper, Direction.LEFT_RIGHT, offset);
					tile.flipped = true;
					offset += 35L;
				}
				// Every revealed tile is locked, so none can be dragged after the reveal.
				tile.locked = true;
			}
		}
	}
	
	/**
	 * Animates the given levels; the last tile of the last level gets a flip animation that notifies the game when it ends.
	 */
	public void animateLevels(int[] levels, PyramidGame g) {
		long offset = 0L;
		for (int i = 0; i < levels.length; ++i) {
			int level = levels[i];
			LetterTile[] levelTiles = tilesInRow(level);
			for (LetterTile tile : levelTiles) {
				// Special ... must animate latest level logic directly
				int lastLevelOfSet = levels[levels.length - 1];
				// row equals level + 3 only for the last tile of a level, since level r holds r +
				// 4 tiles; that tile carries the end listener.
				if (level == lastLevelOfSet && tile.row == level + 3) {
					// Flip image only
					ViewAnimator currentView = tile.flipper;
					int currentIndex = currentView.getDisplayedChild();
					int nextIndex = (currentIndex + 1) % currentView.getChildCount();
					// Wrapping back to child 0 reverses the slide direction so that the animation
					// still looks like moving forward.
					boolean surpassNextIndex = (nextIndex < currentIndex);
					View v = currentView.getCurrentView();
					currentView.getChildAt(nextIndex);
					Animation[] anims = Animations.createPair(v, (surpassNextIndex ? Direction.LEFT_RIGHT.opposite() : Direction.LEFT_RIGHT), 100L, null);
					currentView.setOutAnimation(anims[0]);
					currentView.setInAnimation(anims[1]);
					anims[0].setStartOffset(offset);
					anims[1].setStartOffset(offset);
					anims[1].setAnimationListener(new FlipEndListener(g));
					currentView.showNext();
					tile.flipped = false;
				} else {
					if (tile.flipped) {
						Animations.flipOut(tile.flipper, Direction.LEFT_RIGHT, offset);
						tile.flipped = false;
					}
					tile.flipped = false;
					offset += 35L;
				}
			}
		}
	}
	
	/**
	 * Constructor.
	 */
	public Pyramid(String[] anagrams, String[] answers, LetterTile[][] board, int difficulty, int direction) {
		this.difficulty = difficulty;
		this.direction = direction;
		levels = new Level[6];
		levels[0] = new Level(board[0], anagrams[0], answers[0], difficulty, direction, "");
		levels[1] = new Level(board[1], anagrams[1], answers[1], difficulty, direction, anagrams[0]);
		levels[2] = new Level(board[2], anagrams[2], answers[2], difficulty, direction, anagrams[1]);
		levels[3] = new Level(board[3], anagrams[3], answers[3], difficulty, direction, anagrams[2]);
		levels[4] = new Level(board[4], anagrams[4], answers[4], difficulty, direction, anagrams[3]);
		levels[5] = new Level(board[5], anagrams[5], answers[5], difficulty, direction, anagrams[4]);

		// Reset the level the game starts on
		Level startLevel = (direction == 0 ? levels[0] : levels[5]);
		startLevel.reset();
		
		this.tiles = board;
		this.answers = answers;
	}
	
	/**
	 * Finds the first letter of the first level's word which is not matched in the second level's word.
	 * Returns '7' when every letter is matched.
	 */
	public final char firstMissingLetter(int row, int otherRow) {
		char[] a1 = levels[row].word.toCharArray();
		char[] a2 = levels[otherRow].word.toCharArray();
		for (int i = 0; i < a2.length; i++) {
			for (int j = 0; j < a1.length; j++) {
				if (a1[j] == a2[i]) {
					// A matched letter is overwritten with '7' so that each letter is consumed
					// once; e.g. "ABA" against "AB" leaves 'A'.
					a1[j] = '7';
					break;
				}
			}
		}
		for (char l1 : a1) {
			if (l1 != '7') return l1;
		}
		return '7';
	}
	
	public LetterTile tileAt(int r, int c) {
		if (r < 0) r = 0;
		if (r > 5) r = 5;
		if (c < 0) c = 0;
		// Level r has r + 4 tiles, so column r + 3 is the last one; the tileCount check clamps
		// again against the real array.
		if (c > r + 3) c = r + 3;
		int index = c;
		if (index < 0) index = 0;
		if (index > levels[r].tileCount - 1) index = levels[r].tileCount - 1;
		return levels[r].tiles[index];
	}
	
	public LetterTile[] tilesInRow(int rowIndex) {
		// Out-of-range levels are clamped to 0..5 instead of throwing.
		if (rowIndex < 0) rowIndex = 0;
		if (rowIndex > 5) rowIndex = 5;
		return tiles[rowIndex];
	}
}
