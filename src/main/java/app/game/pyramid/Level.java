package app.game.pyramid;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * One row of the pyramid: its word and the tiles that spell it.
 */
public class Level {
    public String word;
    public LetterTile[] tiles;
    public int tileCount;
    /** 1 once the row's letters are dealt or its new letter is placed. */
    public int state = 0;

    /**
     * Gives each tile its correct letter and shows it empty. In hard mode, growing from row 0, the
     * letter that shorterWord lacks is placed here at once as a pending letter, since no
     * animation callback places it.
     */
    public Level(LetterTile[] tiles, String word, String definition, int difficulty, int direction, String shorterWord) {
        this.tiles = tiles;
        this.word = word;
        this.tileCount = tiles.length;
        for (int i = 0; i < tileCount; i++) {
            LetterTile tile = tiles[i];
            // Tiles past the word's length get '_' as their correct letter.
            tile.correctLetter = i < word.length() ? word.charAt(i) : '_';
            tile.setPlainLetter('_');
            tile.pending = false;
        }
        // This applies only with difficulty 1, direction 0 and a non-empty shorterWord.
        if (difficulty == 1 && direction == 0 && !shorterWord.isEmpty()) {
            StringBuilder rest = new StringBuilder(word);
            for (char letter : shorterWord.toCharArray()) {
                // Each letter of shorterWord removes one copy from rest. Example: word "rosa" and
                // shorterWord "osa" leave "r", which goes on the last tile.
                int at = rest.indexOf(String.valueOf(letter));
                if (at >= 0) rest.deleteCharAt(at);
            }
            // When rest holds several letters, only its first one is placed. When rest is empty,
            // nothing is placed.
            if (rest.length() > 0) {
                LetterTile tile = tiles[tileCount - 1];
                tile.setGreenLetter(rest.charAt(0));
                tile.pending = true;
            }
        }
    }

    /**
     * Deals the word's letters, shuffled, onto the tiles as movable green letters.
     */
    public void reset() {
        List<Character> letters = new ArrayList<>();
        for (char letter : word.toCharArray()) letters.add(letter);
        // A deal that spells the word already would leave the row solved but not moving on.
        do {
            Collections.shuffle(letters);
        } while (word.chars().distinct().count() > 1 && spells(letters));
        // Only as many tiles as both the row and the word have are dealt.
        for (int i = 0; i < tileCount && i < letters.size(); i++) {
            tiles[i].setGreenLetter(letters.get(i));
            tiles[i].locked = false;
            tiles[i].pending = false;
        }
        state = 1;
    }

    /**
     * Expects letters to be exactly as long as word.
     */
    private boolean spells(List<Character> letters) {
        for (int i = 0; i < letters.size(); i++) {
            if (letters.get(i) != word.charAt(i)) return false;
        }
        return true;
    }
}
