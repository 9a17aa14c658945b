package app.listeners;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.valnolix.woorden.R;

/**
 * Opens the app's store page, then closes the dialog.
 */
public final class WebMarketClickListener implements View.OnClickListener {

    public final Context context;
    public final Dialog dialog;

    public WebMarketClickListener(Context context, Dialog dialog) {
        this.context = context;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // Abre la ficha de la aplicación en Google Play
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(context.getString(R.string.direccion_market)));
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // No app on the device handles the market scheme: the dialog still closes.
        }
        dialog.dismiss();
    }
}
