/*
 * Checks the two ways Profile sets the user's picture, starting each time from a Profile opened
 * with FromWhere false and its picture-source dialog already up. One test sends a 400x300 PNG
 * through the gallery pick and the crop screen and reads back the stored and shown bitmaps. The
 * other picks an avatar from the grid and checks that a later Profile shows it. Static state left
 * by earlier tests is reset first.
 */
package com.dalrenex.mindi;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.GridView;

import com.utils.PreferenceManager;
import com.utils.SoundManager;

import eu.janmuller.android.simplecropimage.CropImage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Profile's picture: from the gallery through the crop screen, or an avatar from the list.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
    Profile profile;

    @Before
    public void openProfileAndChooseASource() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // The static fields outlive each test; clearing needsAvatarRefresh means the later
        // assertTrue can only pass if this test set it.
        SoundManager.instance = null;
        Dashboard.needsAvatarRefresh = false;
        ScreensTest.idle(1000);
        profile = ScreensTest.open(Profile.class, new Intent().putExtra("FromWhere", false));
        // This tap opens the source dialog that both tests read with getLatestDialog.
        profile.findViewById(R.id.change_profile).performClick();
    }

    @Test
    public void galleryPictureComesBackCroppedToASquare() throws Exception {
        File picked = new File(profile.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // button1 is the gallery choice, as the ACTION_PICK check below confirms.
        ShadowDialog.getLatestDialog().findViewById(R.id.button1).performClick();
        Intent gallery = shadowOf(profile).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        // Answers the pick with a file Uri to the PNG written above; Profile reacts by starting
        // the crop screen.
        shadowOf(profile).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));

        Intent crop = shadowOf(profile).getNextStartedActivity();
        assertEquals(CropImage.class.getName(), crop.getComponent().getClassName());
        CropImage cropScreen = ScreensTest.open(CropImage.class, crop);
        // Save writes the crop and finishes; the result code and intent are then handed back to
        // Profile by hand through receiveResult.
        cropScreen.findViewById(R.id.save).performClick();
        ShadowActivity cropResult = shadowOf(cropScreen);
        assertTrue(cropScreen.isFinishing());
        shadowOf(profile).receiveResult(crop, cropResult.getResultCode(), cropResult.getResultIntent());

        Bitmap stored = BitmapFactory.decodeFile(PreferenceManager.getUserPicture());
        // 300x300 is the largest square that fits in 400x300.
        assertEquals(300, stored.getWidth());
        assertEquals(300, stored.getHeight());
        // The shown bitmap is 256 wide while the stored file is 300, so Profile displays a resized
        // copy.
        assertEquals(256, ((BitmapDrawable) profile.userImage.getDrawable()).getBitmap().getWidth());
        assertTrue(Dashboard.needsAvatarRefresh);
    }

    @Test
    public void avatarFromTheListReplacesThePicture() {
        // Choosing an avatar must clear this path to "".
        PreferenceManager.setUserPicture("/no/such/picture.jpg");
        ShadowDialog.getLatestDialog().findViewById(R.id.button3).performClick();
        Dialog list = ShadowDialog.getLatestDialog();
        GridView grid = list.findViewById(R.id.avatar_grid);
        assertEquals(10, grid.getAdapter().getCount());
        // Grid position 3 is stored as index 3 and resolves to avatar4.
        grid.performItemClick(null, 3, 3);
        ScreensTest.idle(0);
        assertEquals(3, PreferenceManager.getAvatarIndex());
        assertEquals(R.drawable.avatar4, PreferenceManager.getAvatrImage());
        assertEquals("", PreferenceManager.getUserPicture());
        assertTrue(Dashboard.needsAvatarRefresh);
        assertTrue(profile.avatarSelection.get(3));
        // A later start shows the stored avatar.
        Profile again = ScreensTest.open(Profile.class, new Intent().putExtra("FromWhere", true));
        assertEquals(R.drawable.avatar4, shadowOf(again.userImage.getDrawable()).getCreatedFromResId());
    }
}
