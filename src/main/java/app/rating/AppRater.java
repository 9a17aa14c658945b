/*
 * Builds the rating dialog from its layout and gives each of its three buttons its own click
 * listener. What each button does rests on those listeners, which get the dialog and, for the
 * never button, the preferences editor.
 */
package app.rating;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;

import app.listeners.DismissClickListener;
import app.listeners.DontShowAgainClickListener;
import app.listeners.WebMarketClickListener;

import com.valnolix.woorden.R;

/**
 * The rating dialog: rate opens the store page, later closes it, never stops the launch counter.
 */
public class AppRater {

    /**
     * The editor comes from the caller and is only handed on here; this method does not commit it.
     */
    public static void showRateDialog(Context context, SharedPreferences.Editor editor) {
        Dialog dialog = new Dialog(context);
        dialog.setTitle(R.string.valorar);
        dialog.setContentView(R.layout.rating);
        dialog.findViewById(R.id.btn_valorar).setOnClickListener(new WebMarketClickListener(context, dialog));
        dialog.findViewById(R.id.btn_luego).setOnClickListener(new DismissClickListener(dialog));
        dialog.findViewById(R.id.btn_nunca).setOnClickListener(new DontShowAgainClickListener(editor, dialog));
        dialog.show();
    }
}
