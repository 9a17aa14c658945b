package com.valnolix.woorden;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.valnolix.woorden.activities.MainActivity;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app in Robolectric, its host here: MainActivity opens as the launcher would open it,
 * and its first screen is written to the PNG named by -Dscreen (target/main-menu.png by default).
 * Run it with: mvn -B test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws IOException {
        // setup runs create, start and resume, so the window has been laid out and has a size.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View screen = activity.getWindow().getDecorView();
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        // Under NATIVE graphics mode the canvas draws real pixels; under the legacy mode the
        // picture would stay blank.
        screen.draw(new Canvas(picture));
        String path = System.getProperty("screen", "target/main-menu.png");
        try (OutputStream out = new FileOutputStream(path)) {
            // PNG is lossless, so Android ignores the quality argument of 100.
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("MainActivity started; its first screen is in " + path);
    }
}
