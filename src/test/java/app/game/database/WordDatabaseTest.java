/*
 * Checks the word database built from the app's bundled data: a definition lookup, which shorter
 * word getShorterWord picks for a longer one, and how markUsed counts move that pick between two
 * candidates that both fit.
 */
package app.game.database;

import static org.junit.Assert.assertEquals;

import android.content.ContentValues;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WordDatabaseTest {

    @Test
    public void shorterWordsUseOnlyTheWordsLettersLeastUsedFirst() throws DatabaseException {
        WordDatabase database = new WordDatabase(RuntimeEnvironment.getApplication());
        database.open();
        assertEquals("Tejido de hilos entrecruzados", database.getDefinition("TELA"));
        assertEquals("TELA", database.getShorterWord("TELAS"));
        // No stored word can be formed from the letters of TELLS, so the lookup yields an empty
        // string rather than a word.
        assertEquals("", database.getShorterWord("TELLS"));

        ContentValues other = new ContentValues();
        other.put("lema", "SALE");
        other.put("definicion", "Sale de un sitio");
        // Adds a second candidate built only from letters of TELAS, written straight into the
        // pirabras table through the database's db field.
        database.db.insert("pirabras", null, other);
        database.markUsed("TELA");
        // After TELA is used once, SALE, never used, wins; two uses of SALE then tip the choice
        // back to TELA, the less used of the two.
        assertEquals("SALE", database.getShorterWord("TELAS"));
        database.markUsed("SALE");
        database.markUsed("SALE");
        assertEquals("TELA", database.getShorterWord("TELAS"));
        database.helper.close();
    }
}
