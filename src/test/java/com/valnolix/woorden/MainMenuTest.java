/*
 * Tests the main menu by opening MainActivity through Phone.menu with settings written to
 * miPrefer, clicking its views and checking the intents, dialogs, toasts and preferences that
 * result. The settings buttons, the play and continue buttons, sharing, help mail, the rating
 * prompt, the records screen and the first-run cookie dialog each get a test. Every test runs in
 * the New York time zone and restores the previous default afterwards; the cookie test moves
 * between zones itself.
 */
package com.valnolix.woorden;

import static com.valnolix.woorden.Phone.app;
import static com.valnolix.woorden.Phone.menu;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.TextView;

import com.valnolix.woorden.activities.GameActivity;
import com.valnolix.woorden.activities.MainActivity;
import com.valnolix.woorden.activities.RecordsActivity;

import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {
    /**
     * The default zone captured when the test instance is built, put back after each test so zone
     * changes never reach other tests.
     */
    private final TimeZone zone = TimeZone.getDefault();

    /** Outside the EU, so that no cookie dialog covers the others; the cookie test sets its own. */
    @Before
    public void setZone() {
        TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"));
    }

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    private static String shown(MainActivity menu, int id) {
        return ((TextView) menu.findViewById(id)).getText().toString();
    }

    private static SharedPreferences prefs(String name) {
        return app().getSharedPreferences(name, 0);
    }

    @Test
    public void startShowsTheSavedSettings() {
        // Difficulty 1, direction -1 and 600 seconds show as Difícil, an up arrow and 10:00.
        MainActivity menu = menu(1, -1, 600);
        assertEquals("Difícil", shown(menu, R.id.txt_dificultad));
        assertEquals("\u2191", shown(menu, R.id.txt_direccion));
        assertEquals("10:00", shown(menu, R.id.txt_tiempo));
    }

    @Test
    public void settingButtonsStepWrapAndSave() {
        MainActivity menu = menu(1, 1, 60);
        // Difficulty steps forward past 1 and wraps to -1, shown as Fácil; each click saves the
        // new value to dificultadIni at once, and the 9 default proves a value was actually
        // stored.
        menu.findViewById(R.id.button_aheaddificultad).performClick();
        assertEquals("Fácil", shown(menu, R.id.txt_dificultad));
        assertEquals(-1, prefs("miPrefer").getInt("dificultadIni", 9));
        menu.findViewById(R.id.button_backdificultad).performClick();
        assertEquals("Difícil", shown(menu, R.id.txt_dificultad));
        assertEquals(1, prefs("miPrefer").getInt("dificultadIni", 9));

        // Direction wraps the same way, from 1 forward to -1; two steps back then go from -1
        // through 1 to 0, shown as a down arrow.
        menu.findViewById(R.id.button_aheaddireccion).performClick();
        assertEquals("\u2191", shown(menu, R.id.txt_direccion));
        assertEquals(-1, prefs("miPrefer").getInt("direccionIni", 9));
        menu.findViewById(R.id.button_backdireccion).performClick();
        menu.findViewById(R.id.button_backdireccion).performClick();
        assertEquals("\u2193", shown(menu, R.id.txt_direccion));
        assertEquals(0, prefs("miPrefer").getInt("direccionIni", 9));

        // Stepping back from 60 seconds wraps to 5000, shown as ∞; two steps forward go through 60
        // to 120, shown as 02:00.
        menu.findViewById(R.id.button_backtiempo).performClick();
        assertEquals("\u221E", shown(menu, R.id.txt_tiempo));
        assertEquals(5000, prefs("miPrefer").getInt("tiempoIni", 0));
        menu.findViewById(R.id.button_aheadtiempo).performClick();
        menu.findViewById(R.id.button_aheadtiempo).performClick();
        assertEquals("02:00", shown(menu, R.id.txt_tiempo));
        assertEquals(120, prefs("miPrefer").getInt("tiempoIni", 0));
    }

    @Test
    public void playStartsTheGameThroughTheAdThenWithoutItWithin15Seconds() {
        MainActivity menu = menu(0, 1, 5000);
        // The first play goes through the interstitial ad: the started intent carries the menu
        // settings with continuar false, and the ad's show time is stored in anuncio.
        menu.findViewById(R.id.button_jugar).performClick();
        Intent game = shadowOf(menu).getNextStartedActivity();
        assertEquals(GameActivity.class.getName(), game.getComponent().getClassName());
        assertFalse(game.getBooleanExtra("continuar", true));
        assertEquals(0, game.getIntExtra("dificultad", 9));
        assertEquals(1, game.getIntExtra("direccion", 9));
        assertEquals(1, game.getIntExtra("modo", 9));
        assertEquals(5000, game.getIntExtra("tiempo", 0));
        long adShown = prefs("anuncio").getLong("fecha_ultimo", 0);
        assertTrue(adShown > 0);

        // With the ad listener cleared and the last ad less than 15 seconds old, play starts the
        // game directly and leaves the stored ad time unchanged.
        menu.interstitialAd.listener = null;
        menu.findViewById(R.id.button_jugar).performClick();
        assertEquals(GameActivity.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        assertEquals(adShown, prefs("anuncio").getLong("fecha_ultimo", 0));
        assertNull(menu.interstitialAd.listener);
    }

    @Test
    public void continueStartsTheGameToContinue() {
        MainActivity menu = menu(-1, 0, 120);
        menu.findViewById(R.id.button_continuar).performClick();
        Intent game = shadowOf(menu).getNextStartedActivity();
        // Continue sets continuar to true, where play sets it false.
        assertTrue(game.getBooleanExtra("continuar", false));
        assertEquals(-1, game.getIntExtra("modo", 9));
    }

    @Test
    public void shareSendsTheTextAndHelpOpensTheTutorialAndMail() {
        MainActivity menu = menu(-1, 0, 240);
        menu.findViewById(R.id.btn_compartir).performClick();
        Intent share = shadowOf(menu).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(menu.getString(R.string.direccion_market), share.getStringExtra(Intent.EXTRA_TEXT));

        menu.findViewById(R.id.btn_help).performClick();
        AlertDialog help = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(help.isShowing());
        // The help dialog's negative button opens a chooser wrapping a mail intent.
        help.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Phone.wait(0);
        Intent chooser = shadowOf(menu).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("message/rfc822", mail.getType());

        // checkActivities(true) makes Robolectric fail any start with no activity to handle it, so
        // the mail intent cannot open and the app must show its error_mail toast.
        shadowOf(app()).checkActivities(true);
        menu.findViewById(R.id.btn_help).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Phone.wait(0);
        assertEquals(menu.getString(R.string.error_mail), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void ratingDialogRatesLatersAndNeverAndOpensFromTheFourthLaunch() {
        MainActivity menu = menu(-1, 0, 240);
        menu.findViewById(R.id.btn_rating).performClick();
        Dialog rating = ShadowDialog.getLatestDialog();
        // Rate opens the market address and closes the dialog.
        rating.findViewById(R.id.btn_valorar).performClick();
        assertEquals(menu.getString(R.string.direccion_market), shadowOf(menu).getNextStartedActivity().getDataString());
        assertFalse(rating.isShowing());

        // With activity checks on, the market link cannot open, yet the dialog still has to close.
        shadowOf(app()).checkActivities(true);
        menu.findViewById(R.id.btn_rating).performClick();
        rating = ShadowDialog.getLatestDialog();
        rating.findViewById(R.id.btn_valorar).performClick();
        assertFalse(rating.isShowing());
        shadowOf(app()).checkActivities(false);

        menu.findViewById(R.id.btn_rating).performClick();
        rating = ShadowDialog.getLatestDialog();
        // Later closes the dialog without setting dontshowag2.
        rating.findViewById(R.id.btn_luego).performClick();
        assertFalse(rating.isShowing());
        assertFalse(prefs("apprater").getBoolean("dontshowag2", false));

        // The menu opened above is launch 1; of the next three launches, only the fourth opens the
        // rating dialog by itself, recognized by its btn_nunca button.
        for (int launch = 2; launch <= 4; launch++) {
            ShadowDialog.reset();
            Robolectric.buildActivity(MainActivity.class).setup();
            Dialog opened = ShadowDialog.getLatestDialog();
            assertEquals(launch == 4, opened != null && opened.findViewById(R.id.btn_nunca) != null);
        }
        // Once never is chosen, launches stop being counted: a fifth menu leaves launch_count at
        // 4.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_nunca).performClick();
        assertTrue(prefs("apprater").getBoolean("dontshowag2", false));
        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(4, prefs("apprater").getLong("launch_count", 0));
    }

    @Test
    public void recordsShowEveryStoredRecordAndZeroElsewhere() {
        // Only two records are stored; every other slot must read 0.
        prefs("misRecords").edit().putInt("NormalInfi", 7).putInt("Hard5m60", 2).commit();
        MainActivity menu = menu(-1, 0, 240);
        menu.findViewById(R.id.btn_records).performClick();
        Intent records = shadowOf(menu).getNextStartedActivity();
        RecordsActivity screen = Robolectric.buildActivity(RecordsActivity.class, records).setup().get();
        String[] lines = ((TextView) screen.findViewById(R.id.txt_records)).getText().toString().split("\n");
        assertEquals(24, lines.length);
        assertEquals("Fácil", lines[0]);
        assertEquals("  01:00   0", lines[1]);
        assertEquals("Normal", lines[8]);
        assertEquals("  \u221E   7", lines[15]);
        assertEquals("  01:00   2", lines[17]);
    }

    @Test
    public void cookieDialogOnTheFirstStart() {
        // On a first run in an EU zone the cookie dialog shows; accepting it sets isFirstRun to
        // false.
        TimeZone.setDefault(TimeZone.getTimeZone("Europe/Madrid"));
        MainActivity menu = menu(-1, 0, 240);
        AlertDialog cookies = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(cookies.isShowing());
        cookies.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Phone.wait(0);
        assertFalse(prefs("localPreferences").getBoolean("isFirstRun", true));

        // In New York no dialog appears, even with the first-run flags cleared.
        setZone();
        prefs("localPreferences").edit().clear().commit();
        ShadowDialog.reset();
        menu(-1, 0, 240);
        assertNull(ShadowDialog.getLatestDialog());

        // UTC brings the dialog too; declining it closes the menu and leaves isFirstRun true.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        prefs("localPreferences").edit().clear().commit();
        menu = menu(-1, 0, 240);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Phone.wait(0);
        assertTrue(menu.isFinishing());
        assertTrue(prefs("localPreferences").getBoolean("isFirstRun", true));
    }
}
