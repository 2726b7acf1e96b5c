package com.peltalix.photo.blender;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The README's start command, not a test: starts the app under Robolectric, which stands in for
 * the phone, answers its photo request with the file in -Dphoto and writes what the blender then
 * shows to target/blender-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        ShadowActivity launcher = shadowOf(Robolectric.buildActivity(MainActivity.class).setup().get());
        Uri photo = Uri.fromFile(new File(System.getProperty("photo")).getAbsoluteFile());
        launcher.receiveResult(launcher.getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(photo));

        BlenderActivity blender = Robolectric.buildActivity(BlenderActivity.class, launcher.getNextStartedActivity()).setup().get();
        View screen = blender.getWindow().getDecorView();
        Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(shot));
        File out = new File("target/blender-screen.png").getAbsoluteFile();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("The blender screen is in " + out);
    }
}
