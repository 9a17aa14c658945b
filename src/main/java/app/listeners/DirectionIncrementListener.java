/*
 * On click, moves the direction selector forward one option and increments activity.direction
 * within −1..1. It then commits the value under "direccionIni"; commit writes synchronously before
 * returning.
 */
package app.listeners;

import android.content.SharedPreferences;
import android.view.View;

import com.valnolix.woorden.activities.MainActivity;

public class DirectionIncrementListener implements View.OnClickListener {

    public final MainActivity activity;
    public final SharedPreferences preferences;

    public DirectionIncrementListener(MainActivity activity, SharedPreferences preferences) {
        this.activity = activity;
        this.preferences = preferences;
    }

    @Override
    public void onClick(View v) {
        activity.directionView.next();
        activity.direction++;
        // Wraps only above 1, so repeated clicks cycle −1, 0, 1, −1.
        if (activity.direction > 1) activity.direction = -1;
        SharedPreferences.Editor preferencesEditor = preferences.edit();
        preferencesEditor.putInt("direccionIni", activity.direction);
        preferencesEditor.commit();
    }
}
