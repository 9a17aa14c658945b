/*
 * Stores each word with its definition and a play count in SQLite, building the table from a raw
 * resource the first time the database file is created. The helper's onCreate makes the table and
 * calls fill, and open gets the writable handle that creates or reopens it. open must succeed
 * before getDefinition, markUsed or getShorterWord, since all three use db. getShorterWord narrows
 * candidates by length and play count in SQL, then checks their letters in Java with madeOf.
 */
package app.game.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.valnolix.woorden.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

/**
 * The words and their definitions, in table pirabras (lema, definicion, acceso), filled on first
 * use from res/raw/palabras: one word a line, then a space and its definition. acceso counts how
 * often a word was played.
 */
public class WordDatabase {
    public final Context context;
    public final SQLiteOpenHelper helper;
    public SQLiteDatabase db;

    public WordDatabase(final Context context) {
        this.context = context;
        // With version 1 and an empty onUpgrade, the table is built and filled only when
        // palabras.db does not exist yet.
        this.helper = new SQLiteOpenHelper(context, "palabras.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE pirabras (lema TEXT PRIMARY KEY, definicion TEXT, acceso INTEGER DEFAULT 0)");
                // A read failure in fill throws a SQLException out of getWritableDatabase, where
                // open turns it into a DatabaseException.
                fill(db);
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    private void fill(SQLiteDatabase db) {
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                context.getResources().openRawResource(R.raw.palabras), StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                int space = line.indexOf(' ');
                // Skips lines with no space (-1) or a leading space (0), so no row gets an empty
                // lema. For "casa vivienda" the space is at 4, giving lema "casa" and definicion
                // "vivienda".
                if (space <= 0) continue;
                ContentValues values = new ContentValues();
                values.put("lema", line.substring(0, space));
                values.put("definicion", line.substring(space + 1).trim());
                // insert returns -1 instead of throwing when lema already exists, so for a
                // repeated word the first line's definition stays.
                db.insert("pirabras", null, values);
            }
        } catch (IOException e) {
            throw new SQLException("palabras can't be read", e);
        }
    }

    public void open() throws DatabaseException {
        try {
            db = helper.getWritableDatabase();
        } catch (SQLException e) {
            throw new DatabaseException(e);
        }
    }

    public String getDefinition(String word) {
        try (Cursor cursor = db.query("pirabras", new String[]{"definicion"}, "lema=?",
                new String[]{word}, null, null, null)) {
            // A word not in the table gives "" rather than null.
            return cursor.moveToFirst() ? cursor.getString(0) : "";
        }
    }

    public void markUsed(String word) {
        // A word not in the table updates no row.
        db.execSQL("UPDATE pirabras SET acceso = acceso + 1 WHERE lema = ?", new Object[]{word});
    }

    /**
     * A word one letter shorter made only of the word's letters, least used first and random
     * among equals; "" when there is none.
     */
    public String getShorterWord(String word) {
        // Selection arguments are bound as strings, so the length is cast back to an integer. For
        // "ramas" it is "4", and four-letter words come least played first, in random order among
        // equal counts.
        try (Cursor cursor = db.query("pirabras", new String[]{"lema"}, "LENGTH(lema)=CAST(? AS INTEGER)",
                new String[]{String.valueOf(word.length() - 1)}, null, null, "acceso ASC, RANDOM()")) {
            while (cursor.moveToNext()) {
                String candidate = cursor.getString(0);
                if (madeOf(candidate, word)) return candidate;
            }
        }
        return "";
    }

    /**
     * Removes one matching letter from a copy of word per candidate letter, so repeats are
     * counted. For "asa" in "casa": "csa", "ca", "c", true. For "aaa" the third 'a' is not found,
     * false.
     */
    private static boolean madeOf(String candidate, String word) {
        StringBuilder letters = new StringBuilder(word);
        for (char letter : candidate.toCharArray()) {
            int at = letters.indexOf(String.valueOf(letter));
            if (at < 0) return false;
            letters.deleteCharAt(at);
        }
        return true;
    }
}
