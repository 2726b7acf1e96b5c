/*
 * Loads the picture named by the "imageUri" extra through the media store into the secondImage
 * view; a picture that cannot be read leaves the view empty.
 */
package com.peltalix.photo.blender;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;

import java.io.IOException;

/**
 * Shows the picture that BlenderActivity's Apply saved, named by the "imageUri" extra.
 */
public class secondactivity extends AppCompatActivity {
    ImageView image;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_second);
        image = findViewById(R.id.secondImage);

        Uri imageUri = Uri.parse(getIntent().getStringExtra("imageUri"));
        try {
            // An IOException from decoding only prints its stack trace, so the screen stays open
            // with nothing shown.
            Bitmap bmp = MediaStore.Images.Media.getBitmap(getContentResolver(), imageUri);
            image.setImageBitmap(bmp);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
