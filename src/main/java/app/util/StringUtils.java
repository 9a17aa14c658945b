/*
 * Collects small static helpers for string building, length arithmetic and error reporting,
 * passing logging and argument checks to Animations.
 */
package app.util;

import android.os.RemoteException;
import android.widget.TextView;

import app.common.Animations;

import app.messages.MessageHolder;

public class StringUtils {

    public static int lengthPlus(String string, int length) {
        // String.valueOf turns null into "null", so lengthPlus(null, 2) returns 6 instead of
        // throwing.
        return String.valueOf(string).length() + length;
    }

    public static RemoteException logAndCreateRemoteException(String message, Throwable throwable) {
        Animations.logError(message, throwable);

        // Returns a new exception with no message or cause after logging; the caller decides
        // whether to throw it.
        return new RemoteException();
    }

    public static StringBuilder startBuilder(String initialValue) {
        return new StringBuilder().append(initialValue);
    }

    public static StringBuilder buildMessage(String prefix, int value, String suffix) {
        return new StringBuilder().append(prefix).append(value).append(suffix);
    }

    public static void logPair(MessageHolder holder, String tag, String message) {
        // Throws NullPointerException for a null holder before the tag and message checks run.
        holder.getClass();
        Animations.requireTag(tag);
        Animations.requireMessage(message);
    }


    public static void appendToView(StringBuilder builder, String text, TextView view) {
        // The builder keeps every appended piece, so repeated calls show the accumulated text.
        builder.append(text);
        view.setText(builder.toString());
    }
}
