/*
 * Loads a picture from the URI string passed in the "imageUri" extra and shows it in two stacked
 * TouchImageViews. Four blend buttons each put gradient backgrounds and semi-transparent drawables
 * of the picture on both views and offset the top copy sideways. Two seek bars then set the top
 * copy's alpha and its offset. Apply captures the whole frame into saveBitmap, and a background
 * task crops exactly-black borders from that capture, writes it as a PNG under external storage
 * and opens secondactivity with the file's URI. blendActive and settingsToggleCount are shared
 * between the blend buttons and the settings button, and saveBitmap passes the capture from the
 * click handler to the task.
 */
package com.peltalix.photo.blender;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import com.peltalix.photo.blender.utils.TouchImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Random;

public class BlenderActivity extends AppCompatActivity {
    /**
     * bmp is the loaded picture. saveBitmap is assigned in the apply handler just before the
     * background task starts, and that task reads it.
     */
    Bitmap bmp, saveBitmap;
    RelativeLayout layout, seekbars, frame;
    TouchImageView main;
    LinearLayout blendLeft, blendRight, blendLeft2, blendRight2, settings;
    BitmapDrawable blendDrawable, mainDrawable;
    TouchImageView blended;
    SeekBar opacity, shift;
    Button apply;
    /**
     * Offset in pixels that each blend button applies to the top copy, and the progress it puts on
     * the shift bar.
     */
    int shiftDefault = 150;
    /**
     * Top copy alpha and opacity bar progress set by each blend button, on the 0 to 255 scale that
     * blended.setAlpha(int) and the opacity bar share.
     */
    int defaultAlpha = 200;
    /**
     * Becomes true on the first blend button press and is never reset, so the settings button only
     * reports an error before any mode has been picked.
     */
    boolean blendActive = false;
    /**
     * Parity of this counter decides which way the settings button slides the seek bars: odd
     * slides them down, even slides them back.
     */
    int settingsToggleCount = 1;
    int blendModeCount = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView, or Android rejects it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_blender);

        // Every view field is null until this runs, so it must come before any code below that
        // uses them.
        findViewsById();

        // Screen metrics are only used to cap the shift bar's range further down.
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int setHeight = metrics.heightPixels;
        int setWidth = metrics.widthPixels;

        // A range of 0 to 255 lets the opacity progress go straight into blended.setAlpha(int),
        // which uses that scale.
        opacity.setMax(255);

        // The caller must put the picture's URI as a string under "imageUri"; this activity passes
        // on its result under the same key.
        Uri selectedImageUri = Uri.parse(getIntent().getStringExtra("imageUri"));
        try {
            bmp = MediaStore.Images.Media.getBitmap(getContentResolver(), selectedImageUri);
            // getBitmap returns null, not an exception, for a file that isn't a picture.
            if (bmp == null) {
                throw new IOException("Not a picture: " + selectedImageUri);
            }
            // Sets the layout size of both images to match the bitmap
            main.setLayoutParams(new RelativeLayout.LayoutParams(bmp.getWidth(), bmp.getHeight()));
            blended.setLayoutParams(new RelativeLayout.LayoutParams(bmp.getWidth(), bmp.getHeight()));

            if (bmp.getHeight() > bmp.getWidth()) { //Portrait pictures are stretched to fill the views
                main.setScaleType(ImageView.ScaleType.FIT_XY);
                blended.setScaleType(ImageView.ScaleType.FIT_XY);
            }
            main.setImageBitmap(bmp);

            //BlendDrawable is the top layer
            //MainDrawable is the bottom layer, loads with its transparency applied.
            blendDrawable = new BitmapDrawable(bmp);
            blendDrawable.setAlpha(150);
            mainDrawable = new BitmapDrawable(bmp);
            mainDrawable.setAlpha(125);
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(this, "Could Not Open The Picture", Toast.LENGTH_LONG).show();
            finish();
            return;
        }
        // The shift range is half the smaller of the picture width and the screen width: on a
        // 1080-pixel-wide screen a 4000-pixel-wide picture gives 540, and a 600-pixel-wide one
        // gives 300.
        if (bmp.getWidth() > setWidth) {
            shift.setMax(setWidth / 2);

        } else {
            shift.setMax(bmp.getWidth() / 2);
        }
        onClickListeners();

    }

    private void findViewsById() {
        main = findViewById(R.id.blenderMainImage);
        blended = findViewById(R.id.blenderBlendedImage);
        opacity = findViewById(R.id.seekBar);
        shift = findViewById(R.id.seekBar2);
        settings = findViewById(R.id.blenderSettingsButton);
        blendLeft = findViewById(R.id.blenderLeftButton);
        blendRight = findViewById(R.id.blenderRightButton);
        seekbars = findViewById(R.id.blenderSeekBarLayout);
        apply = findViewById(R.id.blenderApply);
        frame = findViewById(R.id.blenderframe);
        blendLeft2 = findViewById(R.id.blenderLeft2Button);
        blendRight2 = findViewById(R.id.blenderRight2Button);
        layout = findViewById(R.id.blenderLayout);


    }

    /**
     * The four blend buttons share one pattern and differ only in their gradients and the
     * direction of the offset. blendLeft and blendLeft2 move the top copy left, and blendRight and
     * blendRight2 move it right. Each press installs a new shift listener in place of the previous
     * one, so later drags follow the direction of the most recent button.
     */
    private void onClickListeners() {
        blendLeft.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                blendModeCount++;
                // Resetting to 1 means the next settings press slides the seek bars down.
                settingsToggleCount = 1;

                // The seek bars are only shown once a blend mode has been picked.
                if (seekbars.getVisibility() == View.GONE)
                    seekbars.setVisibility(View.VISIBLE);

                blendActive = true;

                // The view's alpha and the bar's progress are set together so that the bar shows
                // the alpha in use.
                blended.setAlpha(defaultAlpha);
                opacity.setProgress(defaultAlpha);


                        // Each view gets a gradient background that shows through its
                        // semi-transparent drawable, which carries the alpha set in onCreate.
                        main.setBackgroundDrawable(getResources().getDrawable(R.drawable.gradient2));
                        main.setImageDrawable(mainDrawable);
                        blended.setImageDrawable(blendDrawable);
                        blended.setBackgroundDrawable(getResources().getDrawable(R.drawable.gradient1));

                        // The size given to the constructor is replaced two lines down, so the top
                        // copy ends up exactly as large as main's current laid-out size.
                        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(main.getHeight(), main.getHeight());
                        // A negative left margin moves the top copy left of main by shiftDefault
                        // pixels, 150 with the field's initial value.
                        params.setMargins(-shiftDefault, 0, shiftDefault, 0);
                        params.addRule(RelativeLayout.CENTER_VERTICAL);
                        params.height = main.getHeight();
                        params.width = main.getWidth();
                        blended.setLayoutParams(params);

                        shift.setProgress(shiftDefault);

                        settings.setClickable(true);
                        // Progress p moves the top copy p pixels left, so at 0 the two copies line
                        // up exactly.
                        shift.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                            @Override
                            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                                // The layout params are rebuilt from main's size on each change.
                                // For example, progress 80 gives margins of -80, 0, 80 and 0.
                                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(main.getHeight(), main.getHeight());
                                params.setMargins(-progress, 0, progress, 0);
                                params.addRule(RelativeLayout.CENTER_VERTICAL);
                                params.height = main.getHeight();
                                params.width = main.getWidth();
                                blended.setLayoutParams(params);

                            }

                            @Override
                            public void onStartTrackingTouch(SeekBar seekBar) {
                            }

                            @Override
                            public void onStopTrackingTouch(SeekBar seekBar) {
                            }
                        });

            }
        });
        blendRight.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                blendModeCount++;
                settingsToggleCount = 1;

                if (seekbars.getVisibility() == View.GONE)
                    seekbars.setVisibility(View.VISIBLE);

                blendActive = true;

                blended.setAlpha(defaultAlpha);
                opacity.setProgress(defaultAlpha);

                        // Same steps as blendLeft, but with gradient4 and gradient3 and with the
                        // offset pointing the other way.
                        main.setBackgroundDrawable(getResources().getDrawable(R.drawable.gradient4));
                        main.setImageDrawable(mainDrawable);
                        blended.setImageDrawable(blendDrawable);
                        blended.setBackgroundDrawable(getResources().getDrawable(R.drawable.gradient3));

                        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(main.getHeight(), main.getHeight());
                        // A positive left margin moves the top copy right by shiftDefault pixels.
                        params.setMargins(shiftDefault, 0, -shiftDefault, 0);
                        params.addRule(RelativeLayout.CENTER_VERTICAL);
                        params.height = main.getHeight();
                        params.width = main.getWidth();
                        blended.setLayoutParams(params);

                        shift.setProgress(shiftDefault);

                        settings.setClickable(true);
                        shift.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                            @Override
                            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(main.getHeight(), main.getHeight());
                                // Progress 80 gives margins of 80, 0, -80 and 0, which moves the
                                // top copy 80 pixels right.
                                params.setMargins(progress, 0, -progress, 0);
                                params.addRule(RelativeLayout.CENTER_VERTICAL);
                                params.height = main.getHeight();
                                params.width = main.getWidth();
                                blended.setLayoutParams(params);

                            }

                            @Override
                            public void onStartTrackingTouch(SeekBar seekBar) {
                            }

                            @Override
                            public void onStopTrackingTouch(SeekBar seekBar) {
                            }
                        });

            }
        });
        blendLeft2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                blendModeCount++;
                settingsToggleCount = 1;

                if (seekbars.getVisibility() == View.GONE)
                    seekbars.setVisibility(View.VISIBLE);

                blendActive = true;

                blended.setAlpha(defaultAlpha);
                opacity.setProgress(defaultAlpha);

                        // Same offsets as blendLeft, with gradient6 behind main and gradient5
                        // behind the top copy.
                        main.setBackgroundDrawable(getResources().getDrawable(R.drawable.gradient6));
                        main.setImageDrawable(mainDrawable);
                        blended.setImageDrawable(blendDrawable);
                        blended.setBackgroundDrawable(getResources().getDrawable(R.drawable.gradient5));

                        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(main.getHeight(), main.getHeight());
                        params.setMargins(-shiftDefault, 0, shiftDefault, 0);
                        params.addRule(RelativeLayout.CENTER_VERTICAL);
                        params.height = main.getHeight();
                        params.width = main.getWidth();
                        blended.setLayoutParams(params);

                        shift.setProgress(shiftDefault);

                        settings.setClickable(true);
                        shift.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                            @Override
                            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(main.getHeight(), main.getHeight());
                                params.setMargins(-progress, 0, progress, 0);
                                params.addRule(RelativeLayout.CENTER_VERTICAL);
                                params.height = main.getHeight();
                                params.width = main.getWidth();
                                blended.setLayoutParams(params);

                            }

                            @Override
                            public void onStartTrackingTouch(SeekBar seekBar) {
                            }

                            @Override
                            public void onStopTrackingTouch(SeekBar seekBar) {
                            }
                        });

            }
        });
        blendRight2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                blendModeCount++;
                settingsToggleCount = 1;

                if (seekbars.getVisibility() == View.GONE)
                    seekbars.setVisibility(View.VISIBLE);

                blendActive = true;

                blended.setAlpha(defaultAlpha);
                opacity.setProgress(defaultAlpha);

                        // Same offsets as blendRight, with gradient7 behind main and gradient5
                        // behind the top copy.
                        main.setBackgroundDrawable(getResources().getDrawable(R.drawable.gradient7));
                        main.setImageDrawable(mainDrawable);
                        blended.setImageDrawable(blendDrawable);
                        blended.setBackgroundDrawable(getResources().getDrawable(R.drawable.gradient5));

                        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(main.getHeight(), main.getHeight());
                        params.setMargins(shiftDefault, 0, -shiftDefault, 0);
                        params.addRule(RelativeLayout.CENTER_VERTICAL);
                        params.height = main.getHeight();
                        params.width = main.getWidth();
                        blended.setLayoutParams(params);

                        shift.setProgress(shiftDefault);

                        settings.setClickable(true);
                        shift.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                            @Override
                            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(main.getHeight(), main.getHeight());
                                params.setMargins(progress, 0, -progress, 0);
                                params.addRule(RelativeLayout.CENTER_VERTICAL);
                                params.height = main.getHeight();
                                params.width = main.getWidth();
                                blended.setLayoutParams(params);

                            }

                            @Override
                            public void onStartTrackingTouch(SeekBar seekBar) {
                            }

                            @Override
                            public void onStopTrackingTouch(SeekBar seekBar) {
                            }
                        });

            }
        });
        opacity.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                // Progress goes straight to the top copy's image alpha, from 0 (invisible) to 255
                // (opaque).
                blended.setAlpha(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        settings.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                if (blendActive) {
                    // The bars slide down by their own height, so they move fully out of view.
                    // With the counter at 1 a press hides them and makes it 2, and the next press
                    // brings them back and makes it 3.
                    if (settingsToggleCount % 2 != 0) { //Slide the seekbars down out of view and update counter
                        seekbars.animate().translationY(seekbars.getHeight());
                        settingsToggleCount++;
                    } else { //Slide the seekbars back into place and update counter
                        seekbars.animate().translationY(0);
                        settingsToggleCount++;
                    }
                } else {
                    Toast.makeText(BlenderActivity.this, "Please Select A Blend Mode First", Toast.LENGTH_LONG).show();
                }
            }
        });
        apply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The drawing cache is the frame as rendered: gradients, both copies, the alpha
                // and the offset together. It is on only for the capture.
                frame.setDrawingCacheEnabled(true);
                 saveBitmap = Bitmap.createBitmap(frame.getDrawingCache());
                frame.setDrawingCacheEnabled(false);
                // saveBitmap is assigned before execute, so doInBackground reads this capture. The
                // string argument is ignored by the task.
                new AsyncTaskRunner().execute("do");

            }
        });
    }

    /**
     * Returns null on success or an error message, which onPostExecute shows as a toast after
     * closing the progress dialog opened by onPreExecute.
     */
    private class AsyncTaskRunner extends AsyncTask<String, String, String> {

        ProgressDialog progressDialog;

        @Override
        protected String doInBackground(String... params) {
            Bitmap bitmap = saveBitmap;
            long startTime = System.currentTimeMillis();

            // getPixels fills p row by row, so index i holds pixel (i mod width, i / width). The
            // loop below copies it into array[x][y].
            int[] p = new int[bitmap.getHeight() * bitmap.getWidth()];
            int Top = 0;
            int Bottom = 0;
            int Left = 0;
            int Right = 0;
            //Pixels are stored as array[x][y]

            int[][] array = new int[bitmap.getWidth()][bitmap.getHeight()];
            bitmap.getPixels(p, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
            int column = 0;
            int row = 0;

            // With a width of 3, i = 4 fills array[1][1]. Column wraps to 0 and row grows after
            // each full row, and the break stops the loop once the last row is done.
            for (int i = 0; i < p.length; i++) { //i is the index into the pixel array
                array[column][row] = p[i];
                column++;
                if (column >= bitmap.getWidth()) {
                    row++;
                    if (row >= bitmap.getHeight()) {
                        break;
                    }
                    column = 0;
                }
            }

            //Find the first non-black pixel from each side to trim the black margins

            //From Top
            boolean found = false;
            // Top is the index of the first row, scanning down, that holds any pixel other than
            // exactly opaque black. If the whole capture is black no pixel is found, and all four
            // margins stay 0.
            for (int y = 0; y < array[0].length; y++) {

                for (int x = 0; x < array.length; x++) {
                    // Only pixels that are exactly opaque black count as margin.
                    if (array[x][y] != Color.BLACK) {
                        Log.e("MTop 2", "Pixel found @" + y);
                        Top = y;
                        found = true;
                        break;
                    }
                }
                if (found) {
                    break;
                }
            }

            //From Bot
            int start = array[0].length - 1;
            found = false;
            // Rows are scanned upward from the last row to find the lowest one that holds a
            // non-black pixel.
            for (int y = start; y >= 0; y--) {
                for (int x = 0; x < array.length; x++) {
                    if (array[x][y] != Color.BLACK) {
                        Log.e("MBot 2", "Pixel found @" + y);
                        // Bottom is a distance from the bottom edge, not a row index. For a
                        // 1000-pixel-high capture whose last non-black row is 899, Bottom is 1000
                        // - 899 - 1 = 100.
                        Bottom = bitmap.getHeight() - y - 1;
                        found = true;
                        break;
                    }
                }
                if (found)
                    break;
            }

            //From Left
            found = false;
            // Columns are scanned from the left, and Left is the first column holding a non-black
            // pixel.
            for (int x = 0; x < array.length; x++) {
                for (int y = 0; y < array[0].length; y++) {
                    if (array[x][y] != Color.BLACK) {
                        Log.e("MLeft 2", "Pixel found @" + x);
                        Left = x;
                        found = true;
                        break;
                    }
                }
                if (found)
                    break;
            }

            //From Right
            found = false;
            // Columns are scanned from the right to find the last column holding a non-black
            // pixel.
            for (int x = array.length - 1; x >= 0; x--) {
                for (int y = 0; y < array[0].length; y++) {
                    if (array[x][y] != Color.BLACK) {
                        Log.e("MRight 2", "Pixel found @" + x);

                        // Right is likewise a distance from the right edge. For a width of 720 and
                        // a last non-black column of 619, Right is 100.
                        Right = bitmap.getWidth() - x - 1;

                        found = true;
                        break;
                    }
                }
                if (found)
                    break;
            }
            // Crop width is width - Right - Left. For a width of 720 with Left 100 and Right 100,
            // the crop is 520 pixels wide starting at x 100, which keeps columns 100 through 619.
            // Height is cropped the same way.
            Bitmap bitmap2 = Bitmap.createBitmap(bitmap, Left, Top, bitmap.getWidth() - Right - Left, bitmap.getHeight() -
                    Bottom - Top);
            Log.e("Margin   2", "Time needed " + (System.currentTimeMillis() - startTime) + "mSec" + "\n" + "h:" + bitmap.getWidth() + "w:" + bitmap.getHeight() + "\narray x:" + array.length + "y:" + array[0].length);

            // n, in the range 0 to 999999, goes into the temp file's prefix. createTempFile adds
            // its own characters to make the name unique within the folder.
            Random rand = new Random();
            int n = rand.nextInt(1000000);
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // PNG is lossless, so the quality value 100 has no effect on the output.
            bitmap2.compress(Bitmap.CompressFormat.PNG, 100, baos);
            // Output goes to a photoblender_temp_files folder at the root of external storage. If
            // the folder can't be made, createTempFile throws and the task returns the save-error
            // message.
            String ExternalStorageDirectoryPath = Environment.getExternalStorageDirectory().toString();
            String targetPath = ExternalStorageDirectoryPath + "/photoblender_temp_files";
            File targetLocation = new File(targetPath);
            targetLocation.mkdirs();
            try {
                File outFile = File.createTempFile("temporary_file" + n, ".png", targetLocation);
                FileOutputStream out = new FileOutputStream(outFile);
                out.write(baos.toByteArray());
                out.close();
                // The next activity receives a file URI under "imageUri", the same key this
                // activity reads in onCreate.
                Intent intent = new Intent(BlenderActivity.this, secondactivity.class);
                Uri tempUri = Uri.fromFile(outFile);
                intent.putExtra("imageUri", tempUri.toString());
                startActivity(intent);
            } catch (IOException e) {
                e.printStackTrace();
                // This message comes back to onPostExecute, which shows it as a toast.
                return "Could Not Save The Picture";
            }


            return null;
        }
        @Override
        protected void onPreExecute() {
            // onPreExecute runs on the UI thread before doInBackground starts, so the dialog is up
            // during the crop and save.
            progressDialog = new ProgressDialog(BlenderActivity.this);
            progressDialog.setMessage("Loading");
            progressDialog.show();
        }


        @Override
        protected void onPostExecute(String result) {
            progressDialog.dismiss();
            // A null result means the save worked, so no toast is shown.
            if (result != null) {
                Toast.makeText(BlenderActivity.this, result, Toast.LENGTH_LONG).show();
            }
        }


    }


    /**
     * A null photo leaves the view unchanged. Otherwise the photo is drawn through an inner blur
     * mask of radius 500 onto a new ARGB_8888 bitmap of the same size, a blurred circle is drawn
     * near the top-left corner, and the result becomes the top copy's image.
     */
    private void loadGrayBitmap(Bitmap photo) {
        if (photo != null) {
            int width = photo.getWidth();
            int height = photo.getHeight();
            RectF outerRectangle = new RectF(width / 4, height / 4, width * 3 / 4, height * 3 / 4);
            // ARGB_8888 keeps a full 8-bit alpha channel, so the masked and blurred edges keep
            // their partial transparency.
            Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(output);

            Paint p = new Paint();
            p.setColor(Color.WHITE);
            p.setMaskFilter(new BlurMaskFilter(500, BlurMaskFilter.Blur.INNER));
            canvas.drawBitmap(photo, 0, 0, p);

            Paint q = new Paint();
            q.setColor(0xFFFFFF);
            q.setMaskFilter(new BlurMaskFilter(500, BlurMaskFilter.Blur.INNER));
            canvas.drawCircle(100, 100, 200, q);

            blended.setImageBitmap(output);
        }

    }
}
