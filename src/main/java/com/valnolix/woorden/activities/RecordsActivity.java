/*
 * Lists the stored records as one block of text, with a heading for each difficulty and one line
 * per time limit. Each value is read under the level name joined to the time key, for example
 * "Normal5m120", and is 0 when absent.
 */
package com.valnolix.woorden.activities;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.TextView;

import com.valnolix.woorden.R;

/**
 * Shows the best pyramid count that PyramidGame.saveRecord keeps for each difficulty and time.
 */
public class RecordsActivity extends Activity {
    /**
     * LEVELS, TIMES and TIME_LABELS are matched by index: TIMES[2] is shown as TIME_LABELS[2],
     * "03:00".
     */
    public static final String[] LEVELS = {"Easy", "Normal", "Hard"};
    public static final String[] TIMES = {"5m60", "5m120", "5m180", "5m240", "5m300", "5m600", "Infi"};
    public static final String[] TIME_LABELS = {"01:00", "02:00", "03:00", "04:00", "05:00", "10:00", "\u221E"};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_records);
        SharedPreferences records = getSharedPreferences("misRecords", MODE_PRIVATE);
        // Same order as LEVELS, so each heading uses the string for its level.
        int[] levelNames = {R.string.facil, R.string.normal, R.string.dificil};
        StringBuilder text = new StringBuilder();
        for (int level = 0; level < LEVELS.length; level++) {
            text.append(getString(levelNames[level])).append('\n');
            for (int time = 0; time < TIMES.length; time++) {
                text.append("  ").append(TIME_LABELS[time]).append("   ")
                        .append(records.getInt(LEVELS[level] + TIMES[time], 0)).append('\n');
            }
        }
        ((TextView) findViewById(R.id.txt_records)).setText(text.toString());
    }
}
