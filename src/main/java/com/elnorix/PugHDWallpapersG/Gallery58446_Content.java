/*
 * Photo detail screen. onCreate reads the tapped position from the intent, builds that photo's
 * asset path and asks the shared ImageCache for it. The cache either returns the drawable at once
 * or starts an ImageLoadTask that fills the view later. The other overrides answer
 * AndromoActivity's questions: a toolbar is shown, and Up is offered when activity_000_classes
 * names a class other than this one.
 */
package com.elnorix.PugHDWallpapersG;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.widget.ImageView;

/**
 * Photo detail screen: shows the photo of R.array.Gallery58446_photo_files at the intent's extra
 * index_position. Up returns to the grid.
 */
public class Gallery58446_Content extends AndromoActivity {

    /**
     * Shared by every instance, which is harmless because ParentChecker holds no fields.
     */
    private static AndromoActivity.ParentChecker parentChecker = new AndromoActivity.ParentChecker();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarTitle(R.string.Gallery58446_activity_title);
        // A missing extra falls back to the first photo, position 0.
        int index = getIntent().getIntExtra("index_position", 0);
        String photoPath = "Gallery58446/gallery_463073_333925_58446/"
                + getResources().getStringArray(R.array.Gallery58446_photo_files)[index];
        ImageView photo = findViewById(R.id.photo);
        // The tag is set before loading so that ImageLoadTask's check for its own path passes when
        // it finishes.
        photo.setTag(photoPath);
        BitmapDrawable drawable = ImageCache.getInstance(this).loadBitmap(photoPath, new ImageLoadTask(photo, photoPath));
        // Null means the photo was not cached and loadBitmap started the task, which sets the view
        // later if the tag still matches.
        if (drawable != null) {
            photo.setImageDrawable(drawable);
        }
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Gallery58446_activity_title);
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "Photo Detail";
    }

    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    /** The grid, activity 000, is this screen's parent. */
    @Override
    public String[] getParentClassNamesArray() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected boolean isDetailActivity() {
        return true;
    }

    @Override
    protected boolean isParentReachable() {
        return parentChecker.isReachable(this, "material");
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.photo_detail);
    }
}
