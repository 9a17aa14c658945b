/*
 * On click, stores true under "dontshowag2" through the supplied editor and commits it at once,
 * then dismisses the dialog.
 */
package app.listeners;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.view.View;

public final class DontShowAgainClickListener implements View.OnClickListener {
    public final SharedPreferences.Editor editor;
    public final Dialog dialog;

    public DontShowAgainClickListener(SharedPreferences.Editor editor, Dialog dialog) {
        this.editor = editor;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // Código para guardar preferencia
        if (editor != null) {
            editor.putBoolean("dontshowag2", true);
            editor.commit();
        }
        // Runs even when editor is null, so the dialog still closes without saving anything.
        dialog.dismiss();
    }
}
