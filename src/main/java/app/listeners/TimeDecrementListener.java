/*
 * On click, moves the time selector back one option and steps activity.time down the cycle 5000,
 * 600, 300, 240, 180, 120, 60, with 60 wrapping to 5000. It then commits the value under
 * "tiempoIni".
 */
package app.listeners;

import android.content.SharedPreferences;
import android.view.View;

import com.valnolix.woorden.activities.MainActivity;

public class TimeDecrementListener implements View.OnClickListener {

    public final MainActivity activity;
    public final SharedPreferences preferences;

    public TimeDecrementListener(MainActivity activity, SharedPreferences preferences) {
        this.activity = activity;
        this.preferences = preferences;
    }

    @Override
    public void onClick(View v) {
        activity.timeView.previous();
        switch (activity.time) {
            case 120:
                activity.time = 60;
                break;
            case 180:
            // Both 180 and any value not listed, such as 90, become 120.
            default:
                activity.time = 120;
                break;
            case 240:
                activity.time = 180;
                break;
            case 300:
                activity.time = 240;
                break;
            case 600:
                activity.time = 300;
                break;
            case 5000:
                activity.time = 600;
                break;
            case 60:
                activity.time = 5000;
                break;
        }
        // commit writes synchronously, so the new time is stored before onClick returns.
        SharedPreferences.Editor preferencesEditor = preferences.edit();
        preferencesEditor.putInt("tiempoIni", activity.time);
        preferencesEditor.commit();
    }
}
