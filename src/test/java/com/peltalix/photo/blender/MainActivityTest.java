/*
 * Robolectric tests for the launcher. It must ask the system for any image and open
 * BlenderActivity with the chosen Uri as a string extra. On a cancelled request it must start
 * nothing and finish.
 */
package com.peltalix.photo.blender;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void aChosenPhotoOpensTheBlender() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(activity);
        Intent request = shadow.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, request.getAction());
        assertEquals("image/*", request.getType());

        Uri photo = Uri.parse("content://media/external/images/media/7");
        // receiveResult delivers the reply to onActivityResult under the request code, PICK_PHOTO,
        // that the request carried.
        shadow.receiveResult(request, Activity.RESULT_OK, new Intent().setData(photo));
        Intent started = shadow.getNextStartedActivity();
        assertEquals(BlenderActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(photo.toString(), started.getStringExtra("imageUri"));
    }

    @Test
    public void aCancelledRequestOpensNothingAndFinishes() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(activity);
        // getNextStartedActivity takes the photo request off the started list, so the null check
        // below sees only what the cancelled result started; the request-code and result checks
        // fail first, so the null data is never read.
        shadow.receiveResult(shadow.getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        assertNull(shadow.getNextStartedActivity());
        assertTrue(activity.isFinishing());
    }
}
