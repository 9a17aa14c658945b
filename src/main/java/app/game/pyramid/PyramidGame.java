/*
 * Runs one word-pyramid game. It takes a nine-letter word from a SQLite word table and derives
 * five more words, each from getShorterWord applied to the one above. It loads their definitions
 * as clues and builds a Pyramid over the letter tiles, showing the clue for currentRow in
 * wordView. selectRow locks in a solved row, moves currentRow by direction, sequences tile flips
 * and, at the end row, asks the pyramid to animate every level. startNewGame repeats the word
 * picking and counts pyramids, while finishGame and saveRecord keep the best count per difficulty
 * and mode in SharedPreferences. The Bundle and SharedPreferences constructors rebuild tile state
 * from four-character strings keyed "p" plus slot plus row.
 */
package app.game.pyramid;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.valnolix.woorden.R;
import com.valnolix.woorden.activities.GameActivity;
import com.valnolix.woorden.game.AjustableTextView;
import com.valnolix.woorden.game.ChronometerBerni;

import app.util.StringUtils;
import app.common.Animations;
import app.game.database.WordDatabase;
import app.game.database.DatabaseException;

public class PyramidGame {

    public int difficulty; //0=normal, 1=hard, otherwise easy
    public int direction; //-1 goes from row 5 down, 0 goes from row 0 up; 1 on input means alternating
    public int mode;  //-1 for time limit, 1 for infinite time
    public Context context;
    public ChronometerBerni timer;
    public BoardLayout layout;
    public boolean transitioning = false; // during transitioning is true
    public boolean animating = false; // during animation is true
    public AjustableTextView wordView;

    //Database-related members
    public WordDatabase database;
    /**
     * Index 5 holds the nine-letter word and each lower index holds the word derived from the one
     * above it.
     */
    public String words[] = new String[6];
    /**
     * answers[i] is the definition of words[i] and is shown as the clue while currentRow is i.
     */
    public String answers[] = new String[6];

    public Pyramid pyramid;
    public GameActivity activity;

    //Members needed or used
    public int currentRow;
    /**
     * Set when direction 1 (alternating) was requested; startNewGame then swaps direction between
     * -1 and 0 for each new pyramid.
     */
    public boolean flipFlop = false;
    public boolean paused = false;
    public boolean finished = false;
    public int pyramidCount = 0; //How many pyramids completed in total
    /**
     * selectRow lowers this by 2 each time a pyramid is completed.
     */
    public int hintsUsed = 0;
    public LetterTile[][] tiles;
    /**
     * Only used in the record key when mode is -1, for example "Normal5m120" for normal difficulty
     * with 120.
     */
    public int timeLimit = 0;


    /**
     * Steps in the opposite sense to nextRow: +1 for -1 and any other value, -1 for 0, with no
     * clamping. selectRow only uses the result when it lies in 0..5, so with direction 0 and row 0
     * the result -1 is skipped.
     */
    public final int nextIndex(int i) {
        switch (direction) {
            case -1:
                return (i + 1);
            case 0:
                return (i - 1);
            default:
                return (i + 1);
        }
    }
    public PyramidGame(Context context, LetterTile[][] tiles, BoardLayout layout, AjustableTextView wordView, int maxDifficulty, int maxDirection, int maxMode, GameActivity activity, ChronometerBerni timer, int tiempoInicial) {
        this.difficulty = maxDifficulty;
        this.mode = maxMode;
        this.direction = maxDirection;
        this.activity = activity;
        this.timer = timer;
        this.timeLimit = tiempoInicial;

        // An alternating request is remembered in flipFlop, and the first pyramid then runs from
        // row 5 downward like direction -1.
        if (direction == 1) {
            flipFlop = true;
            direction = -1;
        }
        currentRow = 5;

        if (direction == 0)
            currentRow = 0;
        this.context = context;
        this.tiles = tiles;
        this.wordView = wordView;

        // Order matters: pickWords opens database and fills words, and readAnswers needs both
        // before it closes the helper.
        words = pickWords();
        answers = readAnswers();

        pyramid = new Pyramid(words, answers, tiles, maxDifficulty, direction);

        this.layout = layout;
        wordView.showText(pyramid.answers[currentRow]);
    }

    /**
     * Called for a solved row: its tiles take their correctLetter and are unlocked before
     * currentRow advances. Flip animations are then chained across this row and the next one, and
     * at the end row the whole pyramid is animated.
     */
    public final void selectRow(int row) {
        animating = true;
        LetterTile workingTiles[] = pyramid.tilesInRow(row);
        for (LetterTile tile : workingTiles) {
            tile.setVowelLetter(tile.correctLetter);
            tile.locked = false;
        }

        // nextRow clamps to 0..5, so the range check below always passes. Example: direction -1
        // and currentRow 3 give 2, and currentRow 0 stays 0.
        currentRow = nextRow(currentRow);
        if (currentRow >= 0 && currentRow <= 5) {
            wordView.showText(pyramid.answers[currentRow]);
            workingTiles = pyramid.tilesInRow(currentRow);
            for (LetterTile tile : workingTiles)
                tile.locked = false;

            // Derived from row rather than currentRow, so the tiles animated here are the row
            // after the solved one even if currentRow differed.
            int nextWorkingRow = nextRow(row);
            workingTiles = pyramid.tilesInRow(row);
            long delay = 0;
            for (LetterTile t : workingTiles) {
                // Only tiles whose slot equals the solved row are flipped, each starting 140 ms
                // after the previous one; delay carries into the next loop so both rows animate in
                // sequence.
                if (row == t.slot) {
                    if (t.flipped) {
                        Animations.flipOut(t.flipper, Direction.LEFT_RIGHT, delay);
                    }

                    t.flipped = true;

                    Animations.flipIn(t.flipper, Direction.LEFT_RIGHT, delay);
                    delay += 140;
                }
            }
            workingTiles = pyramid.tilesInRow(nextWorkingRow);
            for (LetterTile t : workingTiles) {
                if (t.flipped) {
                    Animations.flipOut(t.flipper, Direction.LEFT_RIGHT, delay);
                }

                t.flipped = true;


                // the last tile of the row continues the game once its animation ends
                if (t.row == pyramid.levels[nextWorkingRow].tileCount - 1 && pyramid.difficulty != 1) {
                    Animations.flipInLast(t.flipper, Direction.LEFT_RIGHT, delay, pyramid, row, nextWorkingRow, this);
                } else {
                    // With difficulty 1 no tile takes the flipInLast path, so every tile here gets
                    // a plain flipIn and delay keeps growing by 140.
                    Animations.flipIn(t.flipper, Direction.LEFT_RIGHT, delay);
                    delay += 140;
                }
            }
        }
        // Refreshes and locks the row beyond the solved one as given by nextIndex, for example row
        // 4 after row 3 with direction -1. Already-locked tiles are left as they are.
        if (nextIndex(row) < 6 && nextIndex(row) > -1) {
            workingTiles = pyramid.tilesInRow(nextIndex(row));
            for (LetterTile t : workingTiles) {
                if (!t.locked) {
                    t.refreshBoard();
                    t.locked = true;
                }
            }
        }
        // Solving row 0 while moving down ends the pyramid: animating is cleared, transitioning is
        // set and all six levels animate in playing order.
        if (row == 0 && direction == -1) {
            animating = false;
            transitioning = true;
            hintsUsed = hintsUsed - 2;
            pyramid.animateLevels(new int[]{0, 1, 2, 3, 4, 5}, this);
        }
        // The mirror case for direction 0: solving row 5 ends the pyramid and the levels animate
        // from 5 down to 0.
        if (row == 5 && direction == 0) {
            hintsUsed = hintsUsed - 2;
            animating = false;
            transitioning = true;
            pyramid.animateLevels(new int[]{5, 4, 3, 2, 1, 0}, this);
        }
    }

    /**
     * Returns the neighbouring row toward the end of play, clamped: -1 (and any other value) goes
     * down to a floor of 0, and 0 goes up to a ceiling of 5. Example: direction 0 and i 5 return
     * 5.
     */
    public final int nextRow(int i) {
        switch (direction) {
            case -1:
                return Math.max(0, i - 1);
            case 0:
                return Math.min(i + 1, 5);
            default:
                return Math.max(0, i - 1);
        }
    }

    /**
     * Concatenates the current and the correct letters of row r and compares them ignoring case. A
     * row with no tiles yields two empty strings and so counts as matching.
     */
    public final boolean isRowMatching(int r) {
        String textoNuestro = "";
        String respuesta = "";
        LetterTile tiles[] = pyramid.tilesInRow(r);
        for (int i = 0; i < tiles.length; i++) {
            textoNuestro = StringUtils.startBuilder(textoNuestro)
                    .append(tiles[i].currentLetter).toString();
        }
        tiles = pyramid.tilesInRow(r);
        for (int i = 0; i < tiles.length; i++) {
            respuesta = StringUtils.startBuilder(respuesta)
                    .append(tiles[i].correctLetter).toString();
        }
        return textoNuestro.equalsIgnoreCase(respuesta);
    }

    /**
     * Requires database opened by pickWords. It reads the six definitions, passes each word to
     * markUsed, then closes the helper, so a later pickWords must open a new WordDatabase.
     */
    public final String[] readAnswers() {
        answers[5] = database.getDefinition(words[5]);
        answers[4] = database.getDefinition(words[4]);
        answers[3] = database.getDefinition(words[3]);
        answers[2] = database.getDefinition(words[2]);
        answers[1] = database.getDefinition(words[1]);
        answers[0] = database.getDefinition(words[0]);
        database.markUsed(words[5]);
        database.markUsed(words[4]);
        database.markUsed(words[3]);
        database.markUsed(words[2]);
        database.markUsed(words[1]);
        database.markUsed(words[0]);
        if (database != null)
            database.helper.close();
        return answers;
    }

    /**
     * Used when resuming: it opens its own WordDatabase, since words come from saved state rather
     * than pickWords, and unlike readAnswers it does not call markUsed.
     */
    public final String[] openAndReadAnswers() {
        database = new WordDatabase(context);
        try {
            database.open();
        } catch (DatabaseException sqle) {
            // Failure to open only produces a toast; the RuntimeException catch keeps a failing
            // toast from propagating, and the definition lookups below still run.
            try {
                String msg = context.getString(R.string.error_database);
                Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
            } catch (RuntimeException e) {
            }
        }
        answers[5] = database.getDefinition(words[5]);
        answers[4] = database.getDefinition(words[4]);
        answers[3] = database.getDefinition(words[3]);
        answers[2] = database.getDefinition(words[2]);
        answers[1] = database.getDefinition(words[1]);
        answers[0] = database.getDefinition(words[0]);
        if (database != null)
            database.helper.close();
        return answers;
    }

    public final String[] pickWords() {
        database = new WordDatabase(context);
        try {
            database.open();
        } catch (DatabaseException sqle) {
            try {
                String msg = context.getString(R.string.error_database);
                Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
            } catch (RuntimeException e) {
            }
        }
        // Selects one nine-letter lema from table pirabras, ordered by acceso ascending and then
        // randomly, so the pick is random among the rows with the lowest acceso.
        Cursor cursor = database.db.query("pirabras",
                new String[]{"lema"}, "LENGTH(lema)=9", null, null, null,
                "acceso ASC, RANDOM()", "1");
        // When no row matches, the game word becomes an empty string, and that value is passed
        // into the getShorterWord chain.
        String palabraJuego = cursor.moveToFirst() ?
                cursor.getString(cursor.getColumnIndexOrThrow("lema"))
                : "";
        cursor.close();
        words[5] = palabraJuego;
        words[4] = database.getShorterWord(words[5]);
        words[3] = database.getShorterWord(words[4]);
        words[2] = database.getShorterWord(words[3]);
        words[1] = database.getShorterWord(words[2]);
        words[0] = database.getShorterWord(words[1]);

        return words;
    }

    /**
     * Builds the record key from a difficulty label and a mode label: dificultad 1 gives "Hard", 0
     * gives "Normal" and anything else "Easy". Modo -1 gives "5m" followed by timeLimit and
     * anything else "Infi", so difficulty 2 with modo 1 gives "EasyInfi".
     */
    public final void saveRecord(int modo, int direccion, int dificultad, int piramides) {
        String lvlAux = "Easy";
        if (dificultad == 1) lvlAux = "Hard";
        else if (dificultad == 0) lvlAux = "Normal";

        String modoAux = "Infi";
        if (modo == -1) modoAux = "5m" + timeLimit;

        String siglas = lvlAux + modoAux;

        SharedPreferences misRecords = context.getSharedPreferences(
                "misRecords", Context.MODE_PRIVATE);
        SharedPreferences.Editor editorMisRecords = misRecords.edit();
        int recordActual = misRecords.getInt(siglas, 0);

        // Stores only a positive count that beats the saved one, which defaults to 0; commit
        // writes synchronously.
        if (piramides > 0 && piramides > recordActual) {
            editorMisRecords.putInt(siglas, piramides);
            editorMisRecords.commit();
        }
    }

    /**
     * Stops the timer and marks it stopped, flips all six rows, shows the end message and saves
     * the record. With pyramidCount 1 the singular string is used, and with 2 or more the plural
     * one.
     */
    public void finishGame(ChronometerBerni timer) {
        finished = true;
        timer.stop();
        timer.stopped = true;
        pyramid.flipTiles(new int[]{0, 1, 2, 3, 4, 5});
        String endMsg;
        if (pyramidCount == 0) {
            endMsg = context.getString(R.string.ninguna_piramide);
        } else {
            endMsg = StringUtils.startBuilder(context.getString(R.string.felicidades))
                    .append(" ").append(pyramidCount).append(" ")
                    .append((pyramidCount > 1) ? context
                            .getString(R.string.piramides) : context
                            .getString(R.string.piramide)).toString();
        }
        wordView.showText(endMsg);
        this.timer.getIntTime();
        // Alternating games are reported with direction 1, the value they were requested with,
        // instead of their current -1 or 0.
        saveRecord(mode, ((flipFlop == false) ? direction : 1), difficulty, pyramidCount);
    }

    /* To resume games */

    public PyramidGame(Context context, LetterTile[][] tiles, BoardLayout layout, AjustableTextView wordView, int maxDifficulty, int maxDirection, int maxMode, GameActivity activity, ChronometerBerni timer, Bundle bundle) {
        // Each setting falls back to the passed-in default when the bundle lacks it; timeLimit
        // falls back to 120 seconds' worth as given to setMaxTime.
        this.difficulty = bundle.getInt("dificultad", maxDifficulty);
        this.mode = bundle.getInt("modo", maxMode);
        this.direction = bundle.getInt("direccion", maxDirection);
        this.hintsUsed = bundle.getInt("pistasUsadas", 0);

        this.timeLimit = bundle.getInt("tiempoIniPartida", 120);
        this.activity = activity;
        this.timer = timer;
        timer.setMaxTime(timeLimit);
        if (this.direction == 1) {
            flipFlop = true;
            this.direction = -1;
        }
        // A saved "flipflop" flag overrides the one derived from direction just above.
        this.flipFlop = bundle.getBoolean("flipflop", flipFlop);
        this.pyramidCount = bundle.getInt("piramides", 0);
        // getInt without a default gives 0 when "filaActual" is absent.
        this.currentRow = bundle.getInt("filaActual");
        this.context = context;
        this.tiles = tiles;
        this.wordView = wordView;

        this.layout = layout;

        // A bundle saved while a new pyramid was starting begins a fresh one instead. startNewGame
        // also increments pyramidCount and, in mode 1, saves a record.
        if (bundle.getBoolean("iniciandoNueva", false)) {
            startNewGame(false);
            return;
        } else {
            // Keys palabra4 to palabra9 map in order to indices 0 to 5.
            this.words[0] = bundle.getString("palabra4");
            this.words[1] = bundle.getString("palabra5");
            this.words[2] = bundle.getString("palabra6");
            this.words[3] = bundle.getString("palabra7");
            this.words[4] = bundle.getString("palabra8");
            this.words[5] = bundle.getString("palabra9");
        }

        answers = openAndReadAnswers();
        pyramid = new Pyramid(words, answers, tiles, this.difficulty,
                this.direction);

        // Each tile's state is a four-character string: characters 1 and 0 go to applyMode in that
        // order, and '0' at position 2 or 3 means locked or pending, with any other character
        // meaning false. A missing string or one of another length leaves the tile as Pyramid
        // built it.
        String savedData = "";
        for (LetterTile[] t2 : tiles) {
            for (LetterTile t3 : t2) {
                savedData = bundle.getString(StringUtils.startBuilder("p")
                        .append(t3.slot).append(t3.row).toString());
                if (savedData != null && savedData.length() == 4) {
                    t3.applyMode(savedData.charAt(1), savedData.charAt(0));
                    t3.locked = (savedData.charAt(2) == '0') ? true : false;
                    t3.pending = (savedData.charAt(3) == '0') ? true : false;
                    // Advancing the flipper and setting flipped shows the tile's revealed face,
                    // matching its restored state.
                    t3.flipper.showNext();
                    t3.flipped = true;
                }
            }
        }
        wordView.showText(pyramid.answers[currentRow]);
    }

    /* To load saved games */

    public PyramidGame(Context context, LetterTile[][] tiles, BoardLayout layout, AjustableTextView wordView, int maxDifficulty, int maxDirection, int maxMode, GameActivity activity, ChronometerBerni timer, SharedPreferences misPreferences, String[] words) {
        // Reads the same keys as the Bundle constructor, but from SharedPreferences; the hint
        // count falls back to the field's initial 0.
        this.difficulty = misPreferences.getInt("dificultad", maxDifficulty);
        this.mode = misPreferences.getInt("modo", maxMode);
        this.direction = misPreferences.getInt("direccion", maxDirection);
        this.hintsUsed = misPreferences.getInt("pistasUsadas", this.hintsUsed);

        this.timeLimit = misPreferences.getInt("tiempoIniPartida", 120);
        this.activity = activity;
        this.timer = timer;
        timer.setMaxTime(timeLimit);

        if (direction == 1) {
            flipFlop = true;
            direction = -1;
        }

        this.flipFlop = misPreferences.getBoolean("flipflop", flipFlop);

        // The default row comes from maxDirection, before the saved "filaActual" below can replace
        // it.
        currentRow = 5;
        if (maxDirection == 0)
            currentRow = 0;

        this.pyramidCount = misPreferences.getInt("piramides", 0);
        this.currentRow = misPreferences.getInt("filaActual", currentRow);

        this.context = context;
        this.tiles = tiles;
        this.wordView = wordView;

        this.layout = layout;

        if (misPreferences.getBoolean("iniciandoNueva", false)) {
            startNewGame(false);
            return;
        } else {
            // Uses the caller's array directly in place of the field's own six-element array.
            this.words = words;
        }

        answers = openAndReadAnswers();
        pyramid = new Pyramid(this.words, answers, tiles, this.difficulty,
                this.direction);

        String savedData = "";
        for (LetterTile[] t2 : tiles) {
            for (LetterTile t3 : t2) {

                // The "" default means an absent key fails the length check and the tile keeps its
                // fresh state.
                savedData = misPreferences.getString(
                        StringUtils.startBuilder("p").append(t3.slot).append(t3.row)
                                .toString(), "");
                if (savedData != null && savedData.length() == 4) {
                    t3.applyMode(savedData.charAt(1), savedData.charAt(0));
                    t3.locked = (savedData.charAt(2) == '0') ? true : false;
                    t3.pending = (savedData.charAt(3) == '0') ? true : false;
                    t3.flipper.showNext();
                    t3.flipped = true;
                }
            }
        }
        wordView.showText(pyramid.answers[currentRow]);
    }

    /**
     * Increments pyramidCount first, so in mode 1 the record saved here already includes the
     * pyramid just finished.
     */
    public void startNewGame(boolean mockMode) {
        transitioning = false;
        pyramidCount++;
        if (mode == 1) {
            timer.getIntTime();
            saveRecord(mode, ((flipFlop == false) ? direction : 1), difficulty, pyramidCount);
        }
        // Alternation flips direction before currentRow is reset. Example: after a downward
        // pyramid, direction becomes 0 and play starts at row 0.
        if (flipFlop) {
            if (direction == 0) {
                direction = -1;
            } else if (direction == -1) {
                direction = 0;
            }
        }
        currentRow = 5;
        if (direction == 0) currentRow = 0;
        // Replaces the words, answers and Pyramid entirely; pickWords must precede readAnswers as
        // in the first constructor.
        words = pickWords();
        answers = readAnswers();
        pyramid = new Pyramid(words, answers, tiles, difficulty, direction);
        wordView.showText(pyramid.answers[currentRow]);
        // The mock flag only adds the static row animation on the starting row.
        if (mockMode == true) LetterTile.animateRow(currentRow);
    }

    /**
     * Walks the view tree depth-first, clearing background drawable callbacks. Children are
     * visited before removeAllViews, since removing them first would make getChildCount return 0
     * and skip them.
     */
    public final void releaseViews(View v) {
        if (v.getBackground() != null) v.getBackground().setCallback(null);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                releaseViews(((ViewGroup) v).getChildAt(i));
            }
            ((ViewGroup) v).removeAllViews();
        }
    }
}
