/*
 * Drives the grid-to-detail path end to end under Robolectric. It taps two grid items and builds
 * the detail screen from each started intent. It then waits for the background decode, checks the
 * photo's size, presses Up and checks the intent back to the grid.
 */
package com.elnorix.PugHDWallpapersG;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DetailScreenTest {

    @Test
    public void tapOpensThatPhotoOnTheDetailScreenWhoseUpReturnsToTheGrid() throws Exception {
        Gallery58446 grid = AppStart.launch();
        // The launcher grid shows no Up arrow, so the masked display-option bit is zero.
        assertEquals(0, grid.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP);
        RecyclerView recycler = grid.findViewById(R.id.recycler);
        // Expected width and height of the photos at positions 1 and 2, indexed by position - 1.
        int[][] photoSizes = {{480, 360}, {400, 400}};

        for (int position = 1; position <= 2; position++) {
            recycler.findViewHolderForAdapterPosition(position).itemView.performClick();
            // The tap only records the started intent; the test builds the detail screen from it.
            Intent intent = shadowOf(grid).getNextStartedActivity();
            assertEquals(Gallery58446_Content.class.getName(), intent.getComponent().getClassName());
            assertEquals(position, intent.getIntExtra("index_position", -1));
            assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);

            Gallery58446_Content detail = Robolectric.buildActivity(Gallery58446_Content.class, intent).setup().get();
            ImageView photo = detail.findViewById(R.id.photo);
            // ImageLoadTask runs on a real background thread, so the drawable appears only after
            // polling.
            AppStart.waitUntil(() -> photo.getDrawable() != null);
            Bitmap bitmap = ((BitmapDrawable) photo.getDrawable()).getBitmap();
            assertEquals(photoSizes[position - 1][0], bitmap.getWidth());
            assertEquals(photoSizes[position - 1][1], bitmap.getHeight());

            // Up is shown because activity_000_classes resolves to a class other than the detail
            // screen itself.
            assertEquals(ActionBar.DISPLAY_HOME_AS_UP, detail.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP);
            assertTrue(shadowOf(detail).clickMenuItem(android.R.id.home));
            // onOptionsItemSelected finishes the detail screen right after starting its parent.
            assertTrue(detail.isFinishing());
            Intent up = shadowOf(detail).getNextStartedActivity();
            assertEquals(Gallery58446.class.getName(), up.getComponent().getClassName());
            assertTrue((up.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        }
    }
}
