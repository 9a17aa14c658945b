/*
 * Sets up the game screen from the launching intent: it builds six rows of tile flippers, places
 * them on the board, and makes a PyramidGame in one of three ways. Recreation after a state save
 * comes first, then Continue from SharedPreferences, then a new game. The static LetterTile.layout
 * and LetterTile.game are set here and shared by every tile. writeGame serializes the game both
 * for onSaveInstanceState and, in onPause, for the SharedPreferences that a later Continue reads
 * back.
 */
package com.valnolix.woorden.activities;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ViewAnimator;

import app.game.pyramid.BoardLayout;
import app.game.pyramid.HintListener;
import app.game.pyramid.LetterTile;
import app.game.pyramid.PyramidGame;
import app.game.pyramid.SurrenderListener;
import app.listeners.AnimationEndListener;

import com.valnolix.woorden.R;
import com.valnolix.woorden.game.AjustableTextView;
import com.valnolix.woorden.game.ChronometerBerni;

/**
 * The game screen: builds the board of six levels, level r holding r + 4 tiles, and plays a new,
 * recreated or continued PyramidGame on it.
 */
public class GameActivity extends Activity {
    /** The SharedPreferences that hold the game left unfinished, for Continue. */
    public static final String SAVED_GAME = "partidaGuardada";

    /**
     * Set once in onCreate; every later callback and lifecycle method reads it.
     */
    public PyramidGame game;
    public ChronometerBerni chronometer;
    /** The row the game starts on. */
    public int startRow;
    /** A continued game. */
    public boolean resumed = false;
    /** Ms already played in a recreated or continued game. */
    public long elapsedTime = 0;
    /**
     * writeGame reads it to choose between the running clock and elapsedTime.
     */
    public boolean gameStarted = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.activity_game);
        Intent intent = getIntent();
        // Without extras: difficulty -1, direction 0, mode -1; mode -1 is the value the tick
        // listener treats as a timed game.
        int difficulty = intent.getIntExtra("dificultad", -1);
        int direction = intent.getIntExtra("direccion", 0);
        int mode = intent.getIntExtra("modo", -1);

        chronometer = findViewById(R.id.cronometro);
        AjustableTextView wordView = findViewById(R.id.txt_definicion);
        RelativeLayout boardView = findViewById(R.id.tablero);
        BoardLayout board = new BoardLayout(boardView, getResources().getDisplayMetrics().widthPixels);
        // Static, so all tiles share one board; it is set before any tile is built.
        LetterTile.layout = board;
        LetterTile[][] tiles = new LetterTile[6][];
        for (int r = 0; r < 6; r++) {
            // Row r has r + 4 tiles, 4 up to 9, 39 in all.
            tiles[r] = new LetterTile[r + 4];
            for (int i = 0; i < r + 4; i++) {
                ViewAnimator flipper = new ViewAnimator(this);
                ImageView front = new ImageView(this);
                ImageView back = new ImageView(this);
                // Only the front child gets the tile image; a ViewAnimator shows its first child
                // until it is flipped.
                front.setImageResource(R.drawable.tecla2);
                flipper.addView(front);
                flipper.addView(back);
                boardView.addView(flipper);
                tiles[r][i] = new LetterTile(this, flipper, front, back, r, i);
                // Placed after addView, so the RelativeLayout params go to a view already in the
                // board.
                board.placeTile(tiles[r][i]);
            }
        }

        SharedPreferences saved = getSharedPreferences(SAVED_GAME, MODE_PRIVATE);
        if (savedInstanceState != null) {
            game = new PyramidGame(this, tiles, board, wordView, difficulty, direction, mode, this, chronometer, savedInstanceState);
            // Read with getInt, matching the int that writeGame stores.
            elapsedTime = savedInstanceState.getInt("tiempoAnterior");
        } else if (intent.getBooleanExtra("continuar", false) && saved.contains("palabra9")) {
            String[] words = new String[6];
            for (int i = 0; i < 6; i++) {
                // Keys run palabra4 to palabra9, the same keys writeGame uses; a missing key gives
                // "".
                words[i] = saved.getString("palabra" + (i + 4), "");
            }
            game = new PyramidGame(this, tiles, board, wordView, difficulty, direction, mode, this, chronometer, saved, words);
            resumed = true;
            elapsedTime = saved.getInt("tiempoAnterior", 0);
        } else {
            game = new PyramidGame(this, tiles, board, wordView, difficulty, direction, mode, this, chronometer,
                    intent.getIntExtra("tiempo", 240));
        }
        LetterTile.game = game;
        // Read after construction, since each constructor sets currentRow in its own way.
        startRow = game.currentRow;

        new HintListener(this, findViewById(R.id.btn_pista)).game = game;
        new SurrenderListener(this, findViewById(R.id.btn_rendicion)).game = game;

        // In time mode the game ends when the clock reaches its limit.
        chronometer.setOnChronometerTickListener(new Chronometer.OnChronometerTickListener() {
            @Override
            public void onChronometerTick(Chronometer view) {
                // finished is checked first, so finishGame runs once. With timeLimit 240 it fires
                // on the first tick where 240 whole seconds have passed.
                if (game.mode == -1 && !game.finished && chronometer.getIntTime() >= game.timeLimit) {
                    game.finishGame(chronometer);
                }
            }
        });

        Animation intro = new AlphaAnimation(0f, 1f);
        intro.setDuration(500);
        intro.setAnimationListener(new AnimationEndListener(this, savedInstanceState));
        boardView.startAnimation(intro);
    }

    /**
     * Writes the game as PyramidGame's Bundle and SharedPreferences constructors read it, with the
     * ms played under tiempoAnterior.
     */
    public Bundle writeGame() {
        Bundle state = new Bundle();
        state.putInt("dificultad", game.difficulty);
        state.putInt("modo", game.mode);
        state.putInt("direccion", game.direction);
        state.putInt("pistasUsadas", game.hintsUsed);
        state.putInt("tiempoIniPartida", game.timeLimit);
        state.putBoolean("flipflop", game.flipFlop);
        state.putInt("piramides", game.pyramidCount);
        state.putInt("filaActual", game.currentRow);
        state.putBoolean("iniciandoNueva", game.transitioning);
        for (int i = 0; i < 6; i++) {
            state.putString("palabra" + (i + 4), game.words[i]);
        }
        for (LetterTile[] row : game.tiles) {
            for (LetterTile tile : row) {
                // Row and slot are each one digit (rows 0 to 5, slots 0 to 8), so the keys are
                // unique: slot 3 of row 2 is "p32". The value is the letter, the mode, then '0' if
                // locked or '1' if not, then '0' if pending or '1' if not.
                state.putString("p" + tile.slot + tile.row, "" + tile.currentLetter + tile.mode
                        + (tile.locked ? '0' : '1') + (tile.pending ? '0' : '1'));
            }
        }
        // While the clock runs, the time played is now minus its base; otherwise it is the
        // carried-in elapsedTime. Stored as an int of milliseconds.
        long played = gameStarted ? SystemClock.elapsedRealtime() - chronometer.getBase() : elapsedTime;
        state.putInt("tiempoAnterior", (int) played);
        return state;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Added after super, so the game keys go in beside the views' own state.
        outState.putAll(writeGame());
    }

    /**
     * Leaving keeps an unfinished game for Continue; a finished one leaves nothing to continue.
     */
    @Override
    protected void onPause() {
        super.onPause();
        // Cleared first, so a finished game leaves no palabra9 key and no Continue.
        SharedPreferences.Editor editor = getSharedPreferences(SAVED_GAME, MODE_PRIVATE).edit().clear();
        if (!game.finished) {
            Bundle state = writeGame();
            for (String key : state.keySet()) {
                Object value = state.get(key);
                // writeGame puts only Integer, Boolean and String values, so these three branches
                // cover every key.
                if (value instanceof Integer) {
                    editor.putInt(key, (Integer) value);
                } else if (value instanceof Boolean) {
                    editor.putBoolean(key, (Boolean) value);
                } else {
                    editor.putString(key, (String) value);
                }
            }
        }
        // commit writes synchronously, so the data is stored before onPause returns.
        editor.commit();
    }

    /** Lets go of the screen's views once it is gone. */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        game.releaseViews(findViewById(android.R.id.content));
    }

    public void exitGame() {
        finish();
    }
}
