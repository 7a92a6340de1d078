/*
 * Checks the launcher screen's grid: the toolbar title, one item per thumbnail file and the column
 * count. It also checks that each thumbnail is decoded from assets in the background and then
 * served from ImageCache on a repeat bind.
 */
package com.elnorix.PugHDWallpapersG;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PhotoGridTest {

    @Test
    public void startShowsTheTitledGridOfThumbnailsLoadedFromAssetsAndCached() throws Exception {
        Gallery58446 activity = AppStart.launch();
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        assertEquals(activity.getString(R.string.Gallery58446_activity_title), toolbar.getTitle());

        RecyclerView grid = activity.findViewById(R.id.recycler);
        String[] thumbnails = activity.getResources().getStringArray(R.array.Gallery58446_photo_index_files);
        assertEquals(thumbnails.length, grid.getAdapter().getItemCount());
        // Every item is laid out at once, so each position in the loop below has a view holder;
        // findViewHolderForAdapterPosition gives null for positions not laid out.
        assertEquals(thumbnails.length, grid.getChildCount());
        // Robolectric's display is 320 px wide: items of 106 px fit 3 times with a remainder, so 4 columns.
        assertEquals(4, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());

        for (int position = 0; position < thumbnails.length; position++) {
            ImageView thumbnail = grid.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.thumbnail);
            // Each thumbnail's load is polled on its own, for up to about five seconds (500 rounds
            // of 10 ms).
            AppStart.waitUntil(() -> thumbnail.getDrawable() != null);
            Bitmap bitmap = ((BitmapDrawable) thumbnail.getDrawable()).getBitmap();
            assertEquals(120, bitmap.getWidth());
            // The decoded bitmap is 120 px wide while the view is 80 px wide, so the view's width
            // comes from its layout, not from the bitmap.
            assertEquals(80, thumbnail.getLayoutParams().width);

            // A second bind of the same path is served from ImageCache at once, leaving no load pending.
            grid.getAdapter().onBindViewHolder(grid.findViewHolderForAdapterPosition(position), position);
            assertNull(thumbnail.getTag());
            // assertSame demands the very Bitmap object decoded first, so the repeat bind did not
            // decode the photo again.
            assertSame(bitmap, ((BitmapDrawable) thumbnail.getDrawable()).getBitmap());
        }
        assertFalse(activity.isFinishing());
    }
}
