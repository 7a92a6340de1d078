/*
 * Covers the grid's long-press menu and its share path. It checks the menu's two entries and their
 * ids and the manufacturer check behind wallpaper restrictions. It also checks that a share hands
 * another app a content Uri whose bytes equal the photo asset, served by FileAssetProvider.
 */
package com.elnorix.PugHDWallpapersG;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.view.MenuItem;
import android.widget.ListAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;

import java.io.FileNotFoundException;
import java.io.InputStream;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {

    @Test
    public void longPressShowsWallpaperAndShareForThatPosition() throws Exception {
        Gallery58446 grid = AppStart.launch();
        AlertDialog menu = AppStart.longPress(grid, 2);
        assertEquals(grid.getString(R.string.photo_context_menu_title), shadowOf(menu).getTitle());
        ListAdapter items = menu.getListView().getAdapter();
        // There are exactly two entries, wallpaper first and share second, which clickOnItem(0)
        // and clickOnItem(1) rely on in the other tests.
        assertEquals(2, items.getCount());
        MenuItem wallpaper = (MenuItem) items.getItem(0);
        MenuItem share = (MenuItem) items.getItem(1);
        assertEquals(grid.getString(R.string.photo_context_menu_wallpaper), wallpaper.getTitle());
        assertEquals(1, wallpaper.getGroupId());
        assertEquals(2, wallpaper.getItemId());
        assertEquals(grid.getString(R.string.photo_context_menu_share), share.getTitle());
        assertEquals(3, share.getGroupId());
        // Both entries carry item id 2, the pressed position, and differ only in group id: 1 for
        // wallpaper and 3 for share.
        assertEquals(2, share.getItemId());
    }

    @Test
    public void restrictedPlatformsAreAmazonDevices() {
        // Because the check uses equalsIgnoreCase, any casing of Amazon counts; any other maker,
        // here Google, is unrestricted.
        ShadowBuild.setManufacturer("Amazon");
        assertTrue(PlatformChecks.isWallpaperRestricted());
        ShadowBuild.setManufacturer("Google");
        assertFalse(PlatformChecks.isWallpaperRestricted());
    }

    @Test
    public void shareHandsOnTheProvidersUriOfThatPhotosAssetBytes() throws Exception {
        Gallery58446 grid = AppStart.launch();
        String[] photos = grid.getResources().getStringArray(R.array.Gallery58446_photo_files);
        // Two positions, 0 and 2, check that the Uri names the pressed photo rather than a fixed
        // one.
        for (int position : new int[] {0, 2}) {
            shadowOf(AppStart.longPress(grid, position)).clickOnItem(1);
            Intent chooser = shadowOf(grid).getNextStartedActivity();
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            assertEquals(grid.getString(R.string.share_using), chooser.getStringExtra(Intent.EXTRA_TITLE));
            // The SEND intent arrives wrapped as the chooser's EXTRA_INTENT.
            Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_SEND, send.getAction());
            assertEquals("image/jpeg", send.getType());

            Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
            String asset = "Gallery58446/gallery_463073_333925_58446/" + photos[position];
            // Reading through the ContentResolver reaches FileAssetProvider.openAssetFile, so
            // matching bytes show the asset is served unchanged.
            try (InputStream shared = grid.getContentResolver().openInputStream(stream);
                 InputStream expected = grid.getAssets().open(asset)) {
                assertArrayEquals(expected.readAllBytes(), shared.readAllBytes());
            }
        }
        try {
            // An asset path with no file behind it must fail with FileNotFoundException, which
            // openAssetFile makes from the IOException.
            grid.getContentResolver().openInputStream(Uri.parse(
                    "content://com.elnorix.PugHDWallpapersG.provider.FileAssetProvider/Gallery58446/none.jpg"));
            fail();
        } catch (FileNotFoundException expected) {
        }
    }
}
