/*
 * Runs the game's main menu. onCreate builds three selectors for difficulty, direction and time,
 * restores their positions from the "miPrefer" preferences, starts loading an interstitial ad,
 * wires the play, continue, share, rating, help and records buttons, and counts launches toward a
 * rating prompt. Both play buttons go through showAdThenStart, which shows the loaded ad at most
 * once per 15 seconds using the "anuncio" timestamp and otherwise calls startGame, which packs the
 * settings into an intent for GameActivity. onStart uses the SIM country, network country and time
 * zone to decide whether to show a one-time cookie consent dialog.
 */
package com.valnolix.woorden.activities;

import app.rating.AppRater;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import app.listeners.DifficultyDecrementListener;
import app.listeners.DifficultyIncrementListener;
import app.listeners.DirectionIncrementListener;
import app.listeners.DirectionPrevListener;
import app.listeners.MainActivityCallback;
import app.listeners.TimeDecrementListener;
import app.listeners.TimeIncrementListener;

import app.ads.AdRequest;
import app.ads.InterstitialAd;

import com.valnolix.woorden.R;
import com.valnolix.woorden.game.AjustableMainView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.TimeZone;

public class MainActivity extends Activity {
    /**
     * This value serves as index and stored value 0.
     */
    public static final int DEFAULT_STATE = 0;
    /**
     * Read from "dificultadIni" in onCreate, where stored -1, 0 and 1 select positions 0, 1 and 2.
     * startGame sends it as "dificultad".
     */
    public int difficulty = -1;
    /**
     * Read from "direccionIni". Stored -1 selects position 2, 0 selects position 0 and 1 selects
     * position 1. startGame sends it as "direccion".
     */
    public int direction = DEFAULT_STATE;
    /**
     * Sent as "modo". startGame recomputes it only for a new game, so continuing sends whatever
     * value it last held, which is -1 in a fresh activity.
     */
    public int mode = -1;
    /**
     * Game time. The value 60 pairs with the "01:00" label, and 5000 with the last, unlimited
     * entry. Read from "tiempoIni" and sent as "tiempo".
     */
    public int time = 240;
    /**
     * Selectors that show the label arrays set in onCreate. Their positions are restored from the
     * saved values.
     */
    public AjustableMainView difficultyView;
    public AjustableMainView directionView;
    public AjustableMainView timeView;
    /**
     * Forward and back buttons for each selector. Each listener gets this activity and the
     * "miPrefer" preferences.
     */
    public ImageButton aheadDifficultyButton;
    public ImageButton backDifficultyButton;
    public ImageButton aheadDirectionButton;
    public ImageButton backDirectionButton;
    public ImageButton aheadTimeButton;
    public ImageButton backTimeButton;
    /**
     * Created and loaded in onCreate. showAdThenStart still checks for null and isLoaded() before
     * showing it.
     */
    public InterstitialAd interstitialAd;

    /**
     * Elapsed time is the current time minus "fecha_ultimo", which defaults to 0. Example: an ad
     * shown 10000 ms ago gives elapsed 10000, so startGame runs at once. An ad shown 20000 ms ago,
     * or none ever shown (elapsed equals the current time), shows the ad if it is loaded. A
     * negative elapsed value, from a clock set back, also allows the ad.
     */
    public static void showAdThenStart(MainActivity activity, boolean continueGame) {
        long elapsed = System.currentTimeMillis() - activity.getSharedPreferences("anuncio",
                MODE_PRIVATE).getLong("fecha_ultimo", 0);
        // Show the ad at most once every 15 seconds
        if (!(elapsed < 15000 && elapsed > 0)) {
            if (activity.interstitialAd != null && activity.interstitialAd.isLoaded()) {
                // This path returns without calling startGame, so continueGame is handed to the
                // listener instead.
                activity.interstitialAd.setAdListener(new MainActivityCallback(activity, continueGame));

                SharedPreferences.Editor editor = activity.getSharedPreferences("anuncio", MODE_PRIVATE).edit();
                // The timestamp is committed before show() is called. Another tap within 15
                // seconds then goes straight to startGame.
                editor.putLong("fecha_ultimo", System.currentTimeMillis());
                editor.commit();

                activity.interstitialAd.show();
                return;
            }
        }
        // Reached when the last ad is too recent, or the ad is null or not loaded yet.
        activity.startGame(continueGame);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // requestWindowFeature must run before setContentView, or Android throws. That is why the
        // window setup precedes the layout.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.setContentView(R.layout.activity_main);
        // Loading starts here so the ad may be ready when a play button is tapped. Until then,
        // games start without it.
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);

        // Handed to all six selector listeners and read below for the saved choices.
        SharedPreferences preferences = this.getSharedPreferences("miPrefer", MODE_PRIVATE);

        // Difficulty.
        this.aheadDifficultyButton = this.findViewById(R.id.button_aheaddificultad);
        this.backDifficultyButton = this.findViewById(R.id.button_backdificultad);
        this.difficultyView = this.findViewById(R.id.txt_dificultad);
        // Order matters: positions 0, 1 and 2 line up with stored difficulty -1, 0 and 1 in the
        // mapping below.
        String[] difficultStrings = new String[]{getString(R.string.facil), getString(R.string.normal),
                getString(R.string.dificil)};
        this.difficultyView.setCadenas(difficultStrings);
        aheadDifficultyButton.setOnClickListener(new DifficultyIncrementListener(this, preferences));
        backDifficultyButton.setOnClickListener(new DifficultyDecrementListener(this, preferences));

        // Direction.
        this.aheadDirectionButton = this.findViewById(R.id.button_aheaddireccion);
        this.backDirectionButton = this.findViewById(R.id.button_backdireccion);
        this.directionView = this.findViewById(R.id.txt_direccion);
        // Position 0 matches stored direction 0, position 1 matches 1, and position 2 matches -1,
        // per the mapping below.
        String[] directionStrings = new String[]{"\u2193", "\u2191\u2193", "\u2191"};
        this.directionView.setCadenas(directionStrings);

        aheadDirectionButton.setOnClickListener(new DirectionIncrementListener(this, preferences));
        backDirectionButton.setOnClickListener(new DirectionPrevListener(this, preferences));

        // Time.
        this.aheadTimeButton = this.findViewById(R.id.button_aheadtiempo);
        this.backTimeButton = this.findViewById(R.id.button_backtiempo);
        this.timeView = this.findViewById(R.id.txt_tiempo);
        // Seven entries. Position n matches the nth time value tested below, and the last entry
        // matches 5000.
        String[] timeStrings = new String[]{"01:00", "02:00", "03:00", "04:00", "05:00", "10:00", "\u221E"};
        this.timeView.setCadenas(timeStrings);

        aheadTimeButton.setOnClickListener(new TimeIncrementListener(this, preferences));
        backTimeButton.setOnClickListener(new TimeDecrementListener(this, preferences));

        // The field value is the default, so a first run keeps -1 and shows position 0. A stored
        // value outside -1 to 1 leaves setActual uncalled.
        this.difficulty = preferences.getInt("dificultadIni", this.difficulty);
        if (this.difficulty == -1) {
            this.difficultyView.setActual(DEFAULT_STATE);
        } else if (this.difficulty == DEFAULT_STATE) {
            this.difficultyView.setActual(1);
        } else if (this.difficulty == 1) {
            this.difficultyView.setActual(2);
        }

        // The default of 0 shows position 0.
        this.direction = preferences.getInt("direccionIni", this.direction);
        if (direction == -1) {
            this.directionView.setActual(2);
        } else if (this.direction == DEFAULT_STATE) {
            this.directionView.setActual(DEFAULT_STATE);
        } else if (direction == 1) {
            this.directionView.setActual(1);
        }
        // The default of 240 shows position 3, "04:00". A stored value not in the list leaves the
        // selector's position untouched.
        this.time = preferences.getInt("tiempoIni", this.time);
        if (this.time == 60) {
            this.timeView.setActual(DEFAULT_STATE);
        } else if (this.time == 120) {
            this.timeView.setActual(1);
        } else if (this.time == 180) {
            this.timeView.setActual(2);
        } else if (this.time == 240) {
            this.timeView.setActual(3);
        } else if (this.time == 300) {
            this.timeView.setActual(4);
        } else if (this.time == 600) {
            this.timeView.setActual(5);
        } else if (this.time == 5000) {
            this.timeView.setActual(6);
        }

        // Play starts a new game. The handler variable is reused for each of the following
        // buttons.
        View.OnClickListener handler = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showAdThenStart(MainActivity.this, false);
            }
        };
        this.findViewById(R.id.button_jugar).setOnClickListener(handler);

        handler = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Continue passes true, which startGame forwards as "continuar" and which keeps
                // the current mode.
                showAdThenStart(MainActivity.this, true);
            }
        };
        this.findViewById(R.id.button_continuar).setOnClickListener(handler);

        handler = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens a share sheet with the store address as the body text and a promo line as
                // the subject.
                Intent i = new Intent();
                i.setAction(Intent.ACTION_SEND);
                i.putExtra(Intent.EXTRA_TEXT, getString(R.string.direccion_market));
                i.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.texto_promo));
                i.setType("text/plain");
                startActivity(i);
            }
        };
        this.findViewById(R.id.btn_compartir).setOnClickListener(handler);

        handler = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Calls AppRater.showRateDialog with an apprater editor, as the launch counter below
                // does, but never commits that editor here.
                AppRater.showRateDialog(MainActivity.this, MainActivity.this.getSharedPreferences("apprater", MODE_PRIVATE).edit());
            }
        };
        this.findViewById(R.id.btn_rating).setOnClickListener(handler);

        handler = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Builds the help dialog. Its body is inflated from R.layout.tutorial, Exit only
                // closes it, and Contact opens a mail chooser.
                AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                builder.setTitle(getString(R.string.tutorial));
                builder.setNeutralButton(getString(R.string.salir), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
                builder.setNegativeButton(getString(R.string.contacto), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        Intent intent = new Intent(Intent.ACTION_SEND);
                        intent.setType("message/rfc822");
                        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{"contact@mail.example"});
                        intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.mensaje));

                        // If no activity can take the intent, a short toast is shown instead. The
                        // dialog is closed either way.
                        try {
                            startActivity(Intent.createChooser(intent, getString(R.string.enviando_mail)));
                        } catch (android.content.ActivityNotFoundException ex) {
                            Toast.makeText(MainActivity.this, getString(R.string.error_mail),
                                    Toast.LENGTH_SHORT).show();
                        }

                        dialog.cancel();
                    }
                });
                builder.setView(MainActivity.this.getLayoutInflater().inflate(R.layout.tutorial, (ViewGroup) MainActivity.this.findViewById(R.id.dialog_layout_root)));
                builder.show();
            }
        };
        this.findViewById(R.id.btn_help).setOnClickListener(handler);

        handler = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent newIntent = new Intent();
                // Opens the records screen with an explicit intent.
                newIntent.setClass(MainActivity.this.getBaseContext(), RecordsActivity.class);
                MainActivity.this.startActivity(newIntent);
            }
        };
        this.findViewById(R.id.btn_records).setOnClickListener(handler);

        // Launch counter for the rating prompt. It is skipped once "dontshowag2" is true.
        SharedPreferences ratingPrefs = this.getSharedPreferences("apprater", MODE_PRIVATE);
        if (!ratingPrefs.getBoolean("dontshowag2", false)) {
            SharedPreferences.Editor editor = ratingPrefs.edit();
            final long launchesUntilPrompt = 4;
            // Example: the third launch reads 2 and stores 3. The fourth launch reads 3, stores 4
            // and reaches the threshold.
            long launchCount = ratingPrefs.getLong("launch_count", 0) + 1;
            long daysUntilPrompt = 0;

            editor.putLong("launch_count", launchCount);
            // The boxed Long is unboxed for the comparison. A value of 0 means no first-launch
            // date is saved, so the current time is recorded in the same editor.
            Long dateFirstLaunch = ratingPrefs.getLong("date_firstlaunch", 0L);
            if (dateFirstLaunch == 0) {
                dateFirstLaunch = System.currentTimeMillis();
                editor.putLong("date_firstlaunch", dateFirstLaunch);
            }

            // Wait at least n days before opening
            if (launchCount >= launchesUntilPrompt) {
                // With daysUntilPrompt 0 this test passes unless the clock is behind the
                // first-launch date. So AppRater.showRateDialog runs on every launch from the 4th on
                // while dontshowag2 stays false.
                if (System.currentTimeMillis() >= dateFirstLaunch + (daysUntilPrompt * 24 * 60 * 60 * 1000)) {
                    AppRater.showRateDialog(this, editor);
                }
            }

            // The commit comes after AppRater.showRateDialog has had the editor, so the count, the
            // date and anything it puts are written together.
            editor.commit();
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // Holds "isFirstRun", which decides whether the cookie dialog appears.
        SharedPreferences shared = this.getSharedPreferences("localPreferences", MODE_PRIVATE);

        // A stored ad time means showAdThenStart has reached the ad path before. The consent check
        // is then skipped, and the flag is cleared.
        if (this.getSharedPreferences("anuncio", MODE_PRIVATE).getLong("fecha_ultimo", 0L) != 0) {
            shared.edit().putBoolean("isFirstRun", false).commit();
            return;
        }

        // Compared case-insensitively, and only against two-letter country strings.
        final String[] ueCountryCodes = new String[]{"AT", "BE", "BG", "HR", "CY", "CZ", "DK", "EE", "FI", "FR", "GF",
                "PF", "TF", "DE", "GR", "HU", "IE", "IT", "LV", "LT", "LU", "MT", "NL", "PL", "PT", "RO", "SK", "SI",
                "ES", "SE", "EL", "GB", "UK"};
        ArrayList<String> ueCountries = new ArrayList<String>(Arrays.asList(ueCountryCodes));
        boolean isUeu = false;
        // Any failed or inconclusive check counts as being in the EU
        boolean error = true;
        // SIM check. error is cleared only if this block completes, so a non-matching or absent
        // SIM country still counts as a finished check.
        try {
            TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
            String simCountry = tm.getSimCountryIso();
            if (simCountry != null && simCountry.length() == 2) {
                simCountry = simCountry.toUpperCase();
                for (int i = 0; i < ueCountries.size(); i++) {
                    String countryIso = ueCountries.get(i);
                    if (countryIso.equalsIgnoreCase(simCountry)) {
                        isUeu = true;
                        break;
                    }
                }
            }
            error = false;
        } catch (Exception e) {
        }
        // Network check. It runs only when no match was found yet and is skipped on CDMA phones.
        // An exception here sets error even after a successful SIM check.
        try {
            if (!isUeu) {
                TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
                if (tm.getPhoneType() != TelephonyManager.PHONE_TYPE_CDMA) {
                    String simCountry = tm.getNetworkCountryIso();
                    if (simCountry != null && simCountry.length() == 2) {
                        simCountry = simCountry.toUpperCase();
                        for (int i = 0; i < ueCountries.size(); i++) {
                            String countryIso = ueCountries.get(i);
                            if (countryIso.equalsIgnoreCase(simCountry)) {
                                isUeu = true;
                                break;
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            error = true;
        }
        // Time-zone check. An ID shorter than 10 characters counts as inconclusive. For example,
        // "utc" (3 characters) sets error, while "europe/madrid" contains "euro" and sets isUeu.
        try {
            if (!isUeu) {
                TimeZone tz = TimeZone.getDefault();
                final String tzId = tz.getID().toLowerCase();
                final int tzIdLen = tzId.length();
                if (tzIdLen < 10) {
                    error = true;
                } else if (tzId.contains("euro")) {
                    isUeu = true;
                }
            }
        } catch (Exception e) {
            error = true;
        }
        try {
            if (!isUeu) {
                TimeZone tz = TimeZone.getDefault();
                final String tzId = tz.getID().toLowerCase();
                final int tzIdLen = tzId.length();
                if (tzIdLen < 10) {
                    error = true;
                } else if (tzId.contains("europe")) {
                    isUeu = true;
                }
            }
        } catch (Exception e) {
            error = true;
        }

        // Example: SIM "us", network "us" and zone "america/new_york" (16 characters) leave both
        // values false, so the flag is cleared. Zone "gmt" sets error, so the dialog shows if this
        // is the first run.
        if (isUeu || error) {
            boolean isFirstRun = shared.getBoolean("isFirstRun", true);
            if (isFirstRun) {
                // The dialog is not cancelable, so the user must choose. Exit finishes the
                // activity without clearing the flag, so the dialog returns on the next start. The
                // positive button clears the flag. The message is HTML with a link, which is made
                // clickable after show().
                android.app.AlertDialog alertDialog = new android.app.AlertDialog.Builder(this)
                        .setTitle("Cookies")
                        .setMessage(Html.fromHtml(this.getString(R.string.eu_cookie_consent_pre_google) + "<b> GOOGLE </b>" + this.getString(R.string.eu_cookie_consent_post_google)
                                + " <a href=\"http://www.google.com/intl/" + this.getString(R.string.iso_idioma) + "/policies/privacy/partners/\">" + this.getString(R.string.detalles) + "</a> "))
                        .setNegativeButton(R.string.salir, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int whichButton) {
                                MainActivity.this.finish();
                            }
                        })
                        .setPositiveButton(R.string.entendido, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int whichButton) {
                                shared.edit().putBoolean("isFirstRun", false).commit();
                            }
                        })
                        .setCancelable(false)
                        .show();

                ((TextView) alertDialog.findViewById(android.R.id.message)).setMovementMethod(LinkMovementMethod.getInstance());
            }
        } else {
            // Reached only when every check finished without an EU match. The dialog is never
            // shown here, and the flag is cleared.
            shared.edit().putBoolean("isFirstRun", false).commit();
        }
    }

    /**
     * Sends the current difficulty, direction, time and mode to GameActivity, along with
     * continueGame.
     */
    public final void startGame(boolean continueGame) {
        Intent newIntent = new Intent();
        newIntent.setClass(this.getBaseContext(), GameActivity.class);
        newIntent.putExtra("continuar", continueGame);
        newIntent.putExtra("dificultad", this.difficulty);
        newIntent.putExtra("direccion", this.direction);
        if (!continueGame) {
            this.mode = -1;
            // Only 5000 among the listed times exceeds 1000, so the unlimited entry gives mode 1.
            // For example, time 240 gives -1.
            if (this.time > 1000) {
                this.mode = 1;
            }
        }
        newIntent.putExtra("modo", this.mode);
        newIntent.putExtra("tiempo", this.time);
        this.startActivity(newIntent);
    }
}
