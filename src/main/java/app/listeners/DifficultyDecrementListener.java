/*
 * On click, moves the difficulty selector back one option and decrements activity.difficulty
 * within −1..1. It then commits the value under "dificultadIni"; commit writes synchronously
 * before returning.
 */
package app.listeners;

import android.content.SharedPreferences;
import android.view.View;

import com.valnolix.woorden.activities.MainActivity;

public class DifficultyDecrementListener implements View.OnClickListener {

    public final SharedPreferences preferences;
    public final MainActivity activity;

    public DifficultyDecrementListener(MainActivity activity, SharedPreferences preferences) {
        this.activity = activity;
        this.preferences = preferences;
    }

    @Override
    public void onClick(View v) {
        activity.difficultyView.previous();
        activity.difficulty--;
        // Wraps only below −1, so repeated clicks cycle 1, 0, −1, 1.
        if (activity.difficulty < -1) activity.difficulty = 1;
        SharedPreferences.Editor preferencesEditor = preferences.edit();
        preferencesEditor.putInt("dificultadIni", activity.difficulty);
        preferencesEditor.commit();
    }
}
