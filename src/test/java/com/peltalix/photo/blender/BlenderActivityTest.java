/*
 * Robolectric tests that drive BlenderActivity from a real PNG file. open writes the photo to a
 * temporary file and starts the activity on its file Uri, just as the launcher does. The tests
 * then check several things: how the views are sized for the photo, how an unreadable file closes
 * the screen, what each blend mode sets, how the sliders and settings panel respond, and what
 * Apply saves and hands to secondactivity. idle moves the main looper's clock on by one second, so
 * posted work and animations run before the checks.
 */
package com.peltalix.photo.blender;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class BlenderActivityTest {

    /** Writes the picture as a photo file and opens the blender on its Uri, as the start does. */
    static BlenderActivity open(Bitmap photo) throws Exception {
        File file = File.createTempFile("photo", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the decoded pixels match this bitmap exactly; the trimming test
            // relies on that.
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent intent = new Intent().putExtra("imageUri", Uri.fromFile(file).toString());
        // setup() takes the activity through create, start and resume and makes it visible, so its
        // views are laid out before the test reads them.
        return Robolectric.buildActivity(BlenderActivity.class, intent).setup().get();
    }

    static Bitmap photo(int width, int height, int color) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void opensThePhotoAtItsSize() throws Exception {
        BlenderActivity wide = open(photo(1000, 400, Color.RED));
        int screenWidth = wide.getResources().getDisplayMetrics().widthPixels;
        // Both the main and blended views must take the photo's own pixel size, 1000 by 400.
        for (ImageView view : new ImageView[] {wide.main, wide.blended}) {
            assertEquals(1000, view.getLayoutParams().width);
            assertEquals(400, view.getLayoutParams().height);
            assertEquals(ImageView.ScaleType.FIT_CENTER, view.getScaleType());
        }
        assertEquals(1000, wide.main.getDrawable().getIntrinsicWidth());
        assertEquals(255, wide.opacity.getMax());
        // For the wide photo the shift slider's maximum is half the screen width; for the
        // 100-pixel-wide portrait below it is 50, half the photo's width.
        assertEquals(screenWidth / 2, wide.shift.getMax());

        BlenderActivity portrait = open(photo(100, 300, Color.RED));
        // A photo taller than it is wide, 100 by 300, puts both views in FIT_XY, while the wide
        // one gets FIT_CENTER.
        assertEquals(ImageView.ScaleType.FIT_XY, portrait.main.getScaleType());
        assertEquals(ImageView.ScaleType.FIT_XY, portrait.blended.getScaleType());
        assertEquals(300, portrait.blended.getLayoutParams().height);
        assertEquals(50, portrait.shift.getMax());
    }

    @Test
    public void anUnreadablePictureClosesTheBlenderWithAMessage() throws Exception {
        File notAPicture = File.createTempFile("text", ".jpg");
        try (FileOutputStream out = new FileOutputStream(notAPicture)) {
            out.write("not a picture".getBytes());
        }
        // Two failures share one expectation: a file that does not exist, and a file whose bytes
        // are not an image.
        for (File file : new File[] {new File("missing.jpg"), notAPicture}) {
            // Clearing the recorded toasts keeps the second pass from passing on the first pass's
            // message.
            ShadowToast.reset();
            Intent intent = new Intent().putExtra("imageUri", Uri.fromFile(file).toString());
            BlenderActivity activity = Robolectric.buildActivity(BlenderActivity.class, intent).setup().get();
            assertTrue(activity.isFinishing());
            assertEquals("Could Not Open The Picture", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void eachBlendModeSetsItsGradientsAndShift() throws Exception {
        BlenderActivity activity = open(photo(200, 100, Color.RED));
        // Each row holds a button, the gradient expected behind the main view, the gradient behind
        // the blended view, and the blended view's left margin (-150 for the left modes, 150 for
        // the right ones with this 200 by 100 photo).
        Object[][] modes = {
                {activity.blendLeft, R.drawable.gradient2, R.drawable.gradient1, -150},
                {activity.blendRight, R.drawable.gradient4, R.drawable.gradient3, 150},
                {activity.blendLeft2, R.drawable.gradient6, R.drawable.gradient5, -150},
                {activity.blendRight2, R.drawable.gradient7, R.drawable.gradient5, 150}};
        for (Object[] mode : modes) {
            // Opacity is lowered before every click, so the check below proves that the click
            // itself resets it to 200.
            activity.opacity.setProgress(10);
            ((View) mode[0]).performClick();
            assertEquals(mode[1], shadowOf(activity.main.getBackground()).getCreatedFromResId());
            assertEquals(mode[2], shadowOf(activity.blended.getBackground()).getCreatedFromResId());
            assertEquals(View.VISIBLE, activity.seekbars.getVisibility());
            assertEquals(200, activity.opacity.getProgress());
            assertEquals(200, activity.blended.getImageAlpha());
            assertEquals(mode[3], ((RelativeLayout.LayoutParams) activity.blended.getLayoutParams()).leftMargin);
        }
    }

    @Test
    public void slidersSetOpacityAndShiftTheModesWay() throws Exception {
        BlenderActivity activity = open(photo(200, 100, Color.RED));
        activity.blendLeft.performClick();
        // Opacity progress goes straight to the blended image's alpha, 90 here.
        activity.opacity.setProgress(90);
        assertEquals(90, activity.blended.getImageAlpha());
        // In a left mode the shift becomes a negative left margin, so progress 40 gives -40; after
        // switching to a right mode, progress 60 gives +60.
        activity.shift.setProgress(40);
        assertEquals(-40, ((RelativeLayout.LayoutParams) activity.blended.getLayoutParams()).leftMargin);

        activity.blendRight2.performClick();
        activity.shift.setProgress(60);
        assertEquals(60, ((RelativeLayout.LayoutParams) activity.blended.getLayoutParams()).leftMargin);
    }

    @Test
    public void settingsAsksForAModeThenSlidesThePanel() throws Exception {
        BlenderActivity activity = open(photo(200, 100, Color.RED));
        // Before any mode is chosen, the settings button only shows a toast and the slider panel
        // stays hidden.
        activity.settings.performClick();
        assertEquals("Please Select A Blend Mode First", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, activity.seekbars.getVisibility());

        activity.blendRight.performClick();
        // idle lets the click's layout and animation finish, so the panel has a measured height.
        idle();
        activity.settings.performClick();
        idle();
        // The first settings click slides the panel by its full height, and the second brings it
        // back to 0.
        assertTrue(activity.seekbars.getHeight() > 0);
        assertEquals(activity.seekbars.getHeight(), activity.seekbars.getTranslationY(), 0);
        activity.settings.performClick();
        idle();
        assertEquals(0, activity.seekbars.getTranslationY(), 0);
    }

    /** Clicks Apply, runs its background task and returns the one PNG that it saved. */
    static File apply(BlenderActivity activity) {
        // A paused executor holds the save task, so the test can see the progress dialog while the
        // work is still pending.
        PausedExecutorService executor = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(executor);
        activity.apply.performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // runAll runs the background work; idle then runs the completion step on the main looper,
        // which closes the dialog.
        executor.runAll();
        idle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // The save goes into photoblender_temp_files on external storage, and exactly one PNG must
        // be there.
        File[] saved = new File(Environment.getExternalStorageDirectory(), "photoblender_temp_files").listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().endsWith(".png"));
        return saved[0];
    }

    @Test
    public void applySavesTheBlendAndShowsItInSecondActivity() throws Exception {
        BlenderActivity activity = open(photo(200, 100, Color.RED));
        activity.blendRight.performClick();
        File png = apply(activity);

        // Apply must start secondactivity with the saved file's Uri in the same "imageUri" extra
        // that the launcher uses.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(secondactivity.class.getName(), started.getComponent().getClassName());
        assertEquals(Uri.fromFile(png).toString(), started.getStringExtra("imageUri"));

        // Opening secondactivity on that intent checks the hand-off end to end: the shown bitmap
        // must equal the decoded PNG pixel for pixel.
        secondactivity second = Robolectric.buildActivity(secondactivity.class, started).setup().get();
        Bitmap shown = ((BitmapDrawable) second.image.getDrawable()).getBitmap();
        assertTrue(shown.sameAs(BitmapFactory.decodeFile(png.getPath())));
    }

    @Test
    public void applyTrimsExactlyTheBlackMargins() throws Exception {
        // A 60x45 picture with marked corners at (10, 5) in an 80x60 photo; the frame adds black
        // to its right.
        Bitmap photo = photo(80, 60, Color.BLACK);
        // The white area spans x 10 to 69 and y 5 to 49, so trimming must leave exactly 70 - 10 =
        // 60 by 50 - 5 = 45 pixels.
        for (int x = 10; x < 70; x++) {
            for (int y = 5; y < 50; y++) {
                photo.setPixel(x, y, Color.WHITE);
            }
        }
        photo.setPixel(10, 5, Color.RED);
        photo.setPixel(69, 5, Color.GREEN);
        photo.setPixel(10, 49, Color.BLUE);
        photo.setPixel(69, 49, Color.YELLOW);
        // Each marked corner must land on a corner of the saved image, for example (69, 49) at
        // (59, 44), so no column or row is lost or kept.
        Bitmap saved = BitmapFactory.decodeFile(apply(open(photo)).getPath());
        assertEquals(60, saved.getWidth());
        assertEquals(45, saved.getHeight());
        assertEquals(Color.RED, saved.getPixel(0, 0));
        assertEquals(Color.GREEN, saved.getPixel(59, 0));
        assertEquals(Color.BLUE, saved.getPixel(0, 44));
        assertEquals(Color.YELLOW, saved.getPixel(59, 44));
    }

    @Test
    public void applyKeepsAnAllBlackCaptureWhole() throws Exception {
        // With no non-black pixel to trim to, the saved image must keep the frame's full width and
        // height.
        BlenderActivity activity = open(photo(80, 60, Color.BLACK));
        Bitmap saved = BitmapFactory.decodeFile(apply(activity).getPath());
        assertEquals(activity.frame.getWidth(), saved.getWidth());
        assertEquals(activity.frame.getHeight(), saved.getHeight());
    }
}
