/*
 * Tests the Set as wallpaper entry of the grid's long-press menu across its branches. With the
 * storage permission, the photo is copied into a Pictures folder and offered to other apps through
 * an ATTACH_DATA chooser. When no app can take it, the wallpaper is set directly and one toast
 * follows the change. Without the permission it is requested with code 2, and only a grant goes
 * on; where a rationale is due, a dialog comes first.
 */
package com.elnorix.PugHDWallpapersG;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class WallpaperTest {
    /**
     * The permission that the set path checks and requests.
     */
    private static final String STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The tests expect the copies in this folder under the public Pictures directory.
     */
    private final File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Pug HD Wallpapers G");

    private static void chooseSetAsWallpaper(Gallery58446 grid, int position) {
        // Entry 0 of the long-press menu is Set as wallpaper.
        shadowOf(AppStart.longPress(grid, position)).clickOnItem(0);
    }

    /**
     * Raw bytes of the photo at position, read from the same asset path the screens use, for
     * comparison with the saved copy.
     */
    private byte[] photoBytes(int position) throws Exception {
        String photo = app.getResources().getStringArray(R.array.Gallery58446_photo_files)[position];
        try (InputStream in = app.getAssets().open("Gallery58446/gallery_463073_333925_58446/" + photo)) {
            return in.readAllBytes();
        }
    }

    @Test
    public void grantedSetCopiesThePhotoUnderAUniqueNameAndOffersItToSetAs() throws Exception {
        // Granting the permission before launch lets the set run at once, with no request.
        shadowOf(app).grantPermissions(STORAGE);
        Gallery58446 grid = AppStart.launch();

        chooseSetAsWallpaper(grid, 1);
        assertArrayEquals(photoBytes(1), Files.readAllBytes(new File(folder, "wallpaper.jpg").toPath()));
        Intent chooser = shadowOf(grid).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(grid.getString(R.string.set_as_chooser_title), chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent attach = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        assertEquals("image/*", attach.getType());
        // The chooser's data is a MediaStore images Uri, so the copy is offered through the media
        // store rather than as a file path.
        assertTrue(attach.getData().toString().startsWith("content://media/external/images/media/"));
        int grants = Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION;
        // The receiving app gets both read and write access to that Uri.
        assertEquals(grants, attach.getFlags() & grants);

        chooseSetAsWallpaper(grid, 2);
        // Because wallpaper.jpg already exists, the second copy is named wallpaper1.jpg instead of
        // overwriting it.
        assertArrayEquals(photoBytes(2), Files.readAllBytes(new File(folder, "wallpaper1.jpg").toPath()));
    }

    @Test
    public void withNoAppForSetAsThePhotoIsSetDirectlyAndOnlyThatChangeIsToasted() throws Exception {
        shadowOf(app).grantPermissions(STORAGE);
        // With activity checks on, Robolectric throws ActivityNotFoundException for an intent that
        // no activity resolves, so Set as finds no taker.
        shadowOf(app).checkActivities(true);
        Gallery58446 grid = AppStart.launch();

        app.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        // A wallpaper change from elsewhere, before any set, shows no toast.
        assertEquals(0, ShadowToast.shownToastCount());

        chooseSetAsWallpaper(grid, 2);
        Bitmap wallpaper = shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM);
        // The system wallpaper is now the 400 x 400 photo at position 2.
        assertEquals(400, wallpaper.getWidth());
        assertEquals(400, wallpaper.getHeight());
        for (int i = 0; i < 2; i++) {
            app.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Two change broadcasts after the set give only one toast, so the toast follows just the
        // change this set made.
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals(grid.getString(R.string.wallpaper_set_successfully), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withoutThePermissionItIsRequestedAndOnlyAGrantSets() throws Exception {
        Gallery58446 grid = AppStart.launch();
        chooseSetAsWallpaper(grid, 0);
        ShadowActivity.PermissionsRequest request = shadowOf(grid).getLastRequestedPermission();
        // 2 is the request code that onRequestPermissionsResult is then called with.
        assertEquals(2, request.requestCode);
        assertArrayEquals(new String[] {STORAGE}, request.requestedPermissions);
        // Drops the intents started so far, so the null check below sees only what the results
        // start.
        shadowOf(grid).clearNextStartedActivities();

        grid.onRequestPermissionsResult(2, request.requestedPermissions, new int[] {PackageManager.PERMISSION_DENIED});
        // An empty result array, as for a cancelled request, also counts as no grant.
        grid.onRequestPermissionsResult(2, request.requestedPermissions, new int[0]);
        assertNull(shadowOf(grid).getNextStartedActivity());
        // Neither the denial nor the cancel copies the photo.
        assertFalse(new File(folder, "wallpaper.jpg").exists());

        grid.onRequestPermissionsResult(2, request.requestedPermissions, new int[] {PackageManager.PERMISSION_GRANTED});
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(grid).getNextStartedActivity().getAction());
    }

    @Test
    public void rationaleDialogRequestsOnOkAndEndsOnCancel() throws Exception {
        // Marks the permission as needing a rationale, so the set shows the dialog before any
        // request.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(STORAGE, true);
        Gallery58446 grid = AppStart.launch();

        chooseSetAsWallpaper(grid, 0);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(grid.getString(R.string.file_save_permission_request),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Cancel ends the flow without requesting the permission.
        assertNull(shadowOf(grid).getLastRequestedPermission());

        chooseSetAsWallpaper(grid, 0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // OK on the second dialog leads to the request, with the same code 2.
        assertEquals(2, shadowOf(grid).getLastRequestedPermission().requestCode);
    }
}
