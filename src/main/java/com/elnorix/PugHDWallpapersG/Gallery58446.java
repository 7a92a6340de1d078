/*
 * Shows the bundled asset photos as a scrolling grid and lets the user open one full screen, share
 * it or set it as the wallpaper. PhotoAdapter builds a view holder for each thumbnail; each holder
 * sends taps to onItemClick and builds a long-press menu whose choices reach
 * onContextItemSelected. The wallpaper route first needs write-storage permission, so the chosen
 * position is held in pendingPosition until onRequestPermissionsResult calls setAsWallpaper.
 * setAsWallpaper copies the asset to the public Pictures folder, gets a MediaStore content Uri and
 * offers a "set as" chooser, or falls back to setting the wallpaper directly. A direct set raises
 * wallpaperSetPending, which WallpaperChangeReceiver turns into a success toast when the system
 * reports the change.
 */
package com.elnorix.PugHDWallpapersG;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Implements PhotoClickListener so the adapter's view holders can report taps back to this
 * activity without holding a reference to its type.
 */
public class Gallery58446 extends AndromoActivity implements PhotoClickListener {

    /**
     * Static so the static nested PhotoViewHolder can read it; it gates both the share menu entry
     * and the share action.
     */
    private static boolean shareEnabled = true;
    /**
     * Computed once per class load; when false, no wallpaper menu entry is added and
     * setAsWallpaper does nothing.
     */
    private static boolean wallpaperEnabled;
    static {
        wallpaperEnabled = !PlatformChecks.isWallpaperRestricted();
    }

    /**
     * A single checker is shared by every instance of this activity and is only consulted by
     * isParentReachable.
     */
    private static AndromoActivity.ParentChecker parentChecker = new AndromoActivity.ParentChecker();

    /**
     * -1 means the theme has not been resolved yet; onCreate resolves it only while it still holds
     * -1.
     */
    int themeId = -1;
    /**
     * Set to 2 just before a permission request; onRequestPermissionsResult handles only that code
     * itself.
     */
    int permissionRequestCode;
    PhotoAdapter adapter;
    protected RecyclerView recyclerView;
    protected RecyclerView.LayoutManager layoutManager;
    /**
     * Carries the photo index across the asynchronous permission request, from the context menu to
     * the permission result.
     */
    private int pendingPosition;
    private int selectedPosition = -1;
    /**
     * True only between a direct WallpaperManager set and the next wallpaper-changed broadcast;
     * the receiver clears it after showing one toast.
     */
    private boolean wallpaperSetPending = false;
    /**
     * Final, so the exact instance registered in onCreate is the one unregistered in onDestroy.
     */
    private final BroadcastReceiver wallpaperReceiver = new WallpaperChangeReceiver();
    /**
     * Both are derived from the display size in onCreate; itemWidth becomes the thumbnail edge
     * passed to PhotoAdapter.
     */
    private int itemWidth = 0;
    private int columnCount = 0;
    /**
     * 1 selects a grid with spacing; 0 or any other value selects a plain vertical list.
     */
    private int layoutType = 1;

    // Appends a counter to the file name until no file with that name exists in the directory.
    private static String buildUniqueFileUri(String path, String fileName, String fileExt) {
        // The first candidate has no suffix. If "wallpaper.jpg" and "wallpaper1.jpg" both exist,
        // the loop stops at "wallpaper2.jpg".
        int fileCount = 0;
        String addon = fileCount > 0 ? String.valueOf(fileCount) : "";
        File file = new File(path, fileName + addon + fileExt);
        while (file.exists()) {
            fileCount++;
            addon = String.valueOf(fileCount);
            file = new File(path, fileName + addon + fileExt);
        }
        // Returns a file: URI string, not a plain path; the caller parses it and takes getPath()
        // to reach the file.
        return "file://" + path + File.separator + (fileName + addon + fileExt);
    }

    /**
     * Streams the asset into destinationFile in 8 KB chunks. FileOutputStream creates the file or
     * truncates an existing one. Any IOException is logged and rethrown so the caller can delete
     * the incomplete file.
     */
    private static void copyAssetToFile(AssetFileDescriptor assetFd, File destinationFile) throws IOException {
        InputStream inputStream = null;
        OutputStream outputStream = null;
        try {
            byte[] buffer = new byte[8192];
            inputStream = new BufferedInputStream(assetFd.createInputStream());
            outputStream = new BufferedOutputStream(new FileOutputStream(destinationFile));
            int readCount;
            // read returns -1 at end of stream; writing only readCount bytes keeps the last,
            // partly filled buffer from adding stale bytes.
            while ((readCount = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, readCount);
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            // Closing the buffered output flushes its remaining bytes, so a failure here is
            // rethrown as a failed copy too.
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
        }
    }

    /**
     * Copies the asset photo at position into a subfolder of the public Pictures directory and
     * returns the copy's file: Uri, or null when the position has no asset path. For a wallpaper
     * the base name becomes "wallpaper" and the asset's extension is kept. Otherwise the asset's
     * last path segment is the base name and the extension found below is appended after it. The
     * Uri is returned even when the copy failed, so callers must check that the file exists.
     */
    private Uri copyPhotoToGallery(int position, boolean forWallpaper) {
        String photoPath = "";
        if (photoPath != null) {
            photoPath = getPhotoPath(position);
            if (photoPath != null && photoPath != "") {
                Uri photoUri = Uri.parse(photoPath);
                if (photoUri != null) {
                    String fileNameWithExt = photoUri.getLastPathSegment();
                    // The extension includes the dot and is taken from the last dot, e.g.
                    // "pug01.png" gives ".png".
                    String fileExt = fileNameWithExt.substring(fileNameWithExt.lastIndexOf("."));
                    String fileNameWithoutExt;
                    if (forWallpaper) {
                        if (fileNameWithExt == null || "".equals(fileNameWithExt)) {
                            fileNameWithoutExt = "wallpaper";
                            fileExt = ".jpg";
                        } else {
                            fileNameWithoutExt = "wallpaper";
                            fileExt = fileNameWithExt.substring(fileNameWithExt.lastIndexOf("."));
                        }
                    } else if (fileNameWithExt == null || "".equals(fileNameWithExt)) {
                        fileNameWithoutExt = "image";
                        fileExt = ".jpg";
                    } else {
                        fileNameWithoutExt = fileNameWithExt;
                    }
                    File picturesDirectory;
                    // getExternalStoragePublicDirectory exists from API 8; older devices build the
                    // same Pictures path by hand from the storage root.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                        picturesDirectory = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Pug HD Wallpapers G");
                    } else {
                        picturesDirectory = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Pug HD Wallpapers G");
                    }
                    // Created on first use so that the uniqueness check and FileOutputStream have
                    // a parent directory.
                    if (!picturesDirectory.exists()) {
                        picturesDirectory.mkdirs();
                    }
                    String directoryPath = picturesDirectory.getAbsolutePath();
                    if (directoryPath != null) {
                        // From here directoryPath holds the full file: URI of the target file, not
                        // the directory.
                        directoryPath = buildUniqueFileUri(directoryPath, fileNameWithoutExt, fileExt);
                    }

                    Uri resultUri;
                    File publicFile;
                    if (directoryPath != null) {
                        resultUri = Uri.parse(directoryPath);
                        if (resultUri != null) {
                            publicFile = new File(resultUri.getPath());
                            if (publicFile != null) {
                                try {
                                    // openFd works only for assets stored uncompressed in the
                                    // package; a compressed asset throws an IOException, which
                                    // lands in the catch below.
                                    AssetFileDescriptor afd = getResources().getAssets().openFd(photoPath);
                                    copyAssetToFile(afd, publicFile);
                                    // Asks the media scanner to index the new file so that the
                                    // MediaStore lookup in setAsWallpaper can find it. Scanning is
                                    // asynchronous, which is why that lookup has an insert
                                    // fallback.
                                    Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, resultUri);
                                    sendBroadcast(intent);
                                } catch (IOException e) {
                                    e.printStackTrace();
                                    // A failed or partial copy is removed, so the caller finds no file.
                                    publicFile.delete();
                                }
                            }
                            return resultUri;
                        } else {
                            return resultUri;
                        }
                    } else {
                        return null;
                    }
                } else {
                    return null;
                }
            } else {
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * Indexes the full-size photo array and returns the asset-relative path, or "" when that entry
     * is empty. The adapter shows thumbnails from a different array by the same position, so the
     * two arrays must list photos in the same order. An index outside the array throws.
     */
    private String getPhotoPath(int index) {
        String specificPhotoPath = "";
        String[] photoFiles = getResources().getStringArray(R.array.Gallery58446_photo_files);
        String basePath = "Gallery58446/gallery_463073_333925_58446/";
        if (!"".equals(photoFiles[index])) {
            specificPhotoPath = basePath + photoFiles[index];
        }
        return specificPhotoPath;
    }

    /**
     * Two routes. When the platform supports a "set as" intent, the photo is copied to public
     * storage, turned into a MediaStore content Uri and handed to a chooser so the user picks the
     * app that applies it. Otherwise the asset stream is given straight to WallpaperManager.
     * wallpaperEnabled is checked here as well because the permission callback can also call this
     * method.
     */
    private void setAsWallpaper(int index) {
        if (wallpaperEnabled) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD || WallpaperIntentHelper.supportsSetAsIntent()) {
                if (!wallpaperEnabled) {
                } else {
                    String wallpaperFile = getPhotoPath(index);
                    if (wallpaperFile != "") {
                        // wallpaperEnabled is true at this point, so the copy is named "wallpaper"
                        // with the asset's extension.
                        Uri copyUri = copyPhotoToGallery(index, wallpaperEnabled);
                        File wallpaperFileObj = new File(copyUri.getPath());
                        String filePath = wallpaperFileObj.getAbsolutePath();
                        ContentResolver cr = getContentResolver();
                        Uri contentUri;
                        // Looks up the copy by its absolute path in the DATA column to reuse a row
                        // the media scanner may already have added.
                        Cursor imageCursor = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[] { MediaStore.Images.Media._ID, }, MediaStore.Images.Media.DATA + "=? ", new String[] { filePath }, null);
                        if (imageCursor != null && imageCursor.moveToFirst()) {
                            int id = imageCursor.getInt(imageCursor.getColumnIndex(MediaStore.MediaColumns._ID));
                            // Builds the item Uri by appending the row id to the images collection
                            // Uri.
                            contentUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
                        } else if (wallpaperFileObj.exists()) {
                            ContentValues values = new ContentValues();
                            values.put(MediaStore.Images.Media.DATA, filePath);
                            contentUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                        } else {
                            if (imageCursor != null) {
                                imageCursor.close();
                            }
                            return;
                        }
                        if (imageCursor != null) {
                            imageCursor.close();
                        }
                        if (contentUri != null) {
                            Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                            intent.setDataAndType(contentUri, "image/*");
                            intent.putExtra("mimeType", "image/*");
                            // The grant flags let the app chosen from the chooser open the content
                            // Uri.
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                            Intent chooser = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
                            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            getActivityTitleForAnalytics();
                            try {
                                startActivity(chooser);
                                return;
                            } catch (ActivityNotFoundException e) {
                                if (WallpaperIntentHelper.hasFallback()) {
                                    WallpaperIntentHelper.showFallback(this);
                                    return;
                                }
                                wallpaperFile = getPhotoPath(index);
                                try {
                                    if (wallpaperFile != "") {
                                        try {
                                            // Raised before setStream so the wallpaper-changed
                                            // broadcast that follows produces the success toast;
                                            // cleared on failure so a later, unrelated change
                                            // shows no toast.
                                            wallpaperSetPending = true;
                                            InputStream wallpaperStream = getResources().getAssets().open(wallpaperFile);
                                            WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);
                                            try {
                                                // setStream decodes the asset bytes directly, so
                                                // this route needs no copy in public storage.
                                                wallpaperManager.setStream(wallpaperStream);
                                            } finally {
                                                wallpaperStream.close();
                                            }
                                            getActivityTitleForAnalytics();
                                            return;
                                        } catch (IOException e1) {
                                            wallpaperSetPending = false;
                                            Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                            return;
                                        }
                                    }
                                    return;
                                } catch (NullPointerException e2) {
                                    return;
                                }
                            }
                        }
                    }
                }
                return;
            }
            // Platforms without chooser support get the direct WallpaperManager route with the
            // same pending-flag handling.
            String wallpaperFile = getPhotoPath(index);
            if (wallpaperFile != "") {
                try {
                    wallpaperSetPending = true;
                    InputStream wallpaperStream = getResources().getAssets().open(wallpaperFile);
                    WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);
                    try {
                        wallpaperManager.setStream(wallpaperStream);
                    } finally {
                        wallpaperStream.close();
                    }
                    getActivityTitleForAnalytics();
                    return;
                } catch (IOException e) {
                    wallpaperSetPending = false;
                    Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    return;
                }
            }
        }
    }

    @Override
    public final void onItemClick(int index) {
        try {
            Class<?> clazz = Class.forName("com.elnorix.PugHDWallpapersG.Gallery58446_Content");
            if (clazz != null) {
                Intent intent = new Intent(this, clazz);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("index_position", index);
                ActivityNavigator.launch(this, intent);
            }
        } catch (ClassNotFoundException e) {
        }
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        // The same string titles the toolbar in onCreate.
        return getString(R.string.Gallery58446_activity_title);
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "Photo Index";
    }

    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    @Override
    public String[] getParentClassNamesArray() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected boolean isDetailActivity() {
        return false;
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
    public void onBackPressed() {
        super.onBackPressed();
    }


    @Override
    public boolean onContextItemSelected(final MenuItem item) {
        // The item id carries the adapter position and the group id carries the action (1
        // wallpaper, 3 share); onCreateContextMenu sets both. RecyclerView.NO_POSITION is
        // given when the holder was detached, so no photo is known.
        int contextPosition = item.getItemId();
        if (contextPosition == RecyclerView.NO_POSITION) {
            return super.onContextItemSelected(item);
        }
        boolean handled = false;
        // Group ids match the ones onCreateContextMenu adds. Group 2 is consumed without action,
        // and this class never adds a group 2 item.
        switch (item.getGroupId()) {
            case 3:
                handled = true;
                if (shareEnabled) {
                    Intent intent = null;
                    if (shareEnabled) {
                        intent = new Intent(Intent.ACTION_SEND);
                        // The MIME type is always image/jpeg, whatever the asset's extension.
                        intent.setType("image/jpeg");
                        String shareFile = getPhotoPath(contextPosition);
                        if (shareFile != "") {
                            // Shares a content Uri under the app's FileAssetProvider authority
                            // with the asset-relative path appended, so no copy to storage is
                            // needed.
                            String providerUri = "content://com.elnorix.PugHDWallpapersG.provider.FileAssetProvider/" + shareFile;
                            intent.putExtra(Intent.EXTRA_STREAM, Uri.parse(providerUri));
                            intent = Intent.createChooser(intent, getString(R.string.share_using));
                        } else {
                            intent = null;
                        }
                    }
                    if (intent != null) {
                        startActivity(intent);
                    }
                }
                break;
            case 2:
                handled = true;
                break;
            case 1:
                handled = true;
                if (wallpaperEnabled) {
                    // Both values are stored before any request so onRequestPermissionsResult can
                    // resume with the right photo.
                    permissionRequestCode = 2;
                    pendingPosition = contextPosition;
                    // Write permission is needed because setAsWallpaper copies the photo into
                    // public storage.
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        // True once the user has declined before without choosing not to be asked
                        // again. The dialog explains why first; OK requests the permission and
                        // Cancel drops the action.
                        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            DialogInterface.OnClickListener requestPermissionsClickListener = new DialogInterface.OnClickListener() {
                                public final void onClick(DialogInterface dialog, int which) {
                                    switch (which) {
                                        case DialogInterface.BUTTON_POSITIVE:
                                            ActivityCompat.requestPermissions(Gallery58446.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, permissionRequestCode);
                                            break;
                                        case DialogInterface.BUTTON_NEGATIVE:
                                            break;
                                    }
                                }
                            };
                            String explainPermission = getString(R.string.file_save_permission_request);
                            new AlertDialog.Builder(this).setMessage(explainPermission)
                                    .setPositiveButton(android.R.string.ok, requestPermissionsClickListener)
                                    .setNegativeButton(android.R.string.cancel, requestPermissionsClickListener)
                                    .create().show();
                        } else {
                            final String[] permissionsToRequest = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
                            ActivityCompat.requestPermissions(this, permissionsToRequest, permissionRequestCode);
                        }
                        // Stops here while permission is pending; setAsWallpaper runs later from
                        // onRequestPermissionsResult if the permission is granted.
                        break;
                    }
                    // Permission is already granted, so the wallpaper is set at once.
                    if (!wallpaperEnabled) {
                        break;
                    } else {
                        setAsWallpaper(pendingPosition);
                        break;
                    }
                } else {
                    break;
                }
        }
        // Groups 1 to 3 are always reported as handled; any other group goes to the superclass.
        return handled || super.onContextItemSelected(item);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IntentFilter intentFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        // Registered for the whole lifetime of the activity so a wallpaper change that arrives
        // after the user leaves the screen still clears the pending flag.
        registerReceiver(wallpaperReceiver, intentFilter);
        if (themeId == -1) {
            themeId = ThemeResolver.resolveTheme(this);
        }
        setToolbarTitle(R.string.Gallery58446_activity_title);
        recyclerView = findViewById(R.id.recycler);
        if (recyclerView != null) {
            WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            Display display = windowManager.getDefaultDisplay();
            // Aims for about a third of the shorter screen side. For a 1080x1920 display: min(360,
            // 640) = 360, 1080 / 360 = 3 columns, itemWidth 360. For 1920x1080: 360, 1920 / 360 =
            // 5.33, so 5 columns.
            double targetItemWidth = Math.min(display.getWidth() / 3, display.getHeight() / 3);
            itemWidth = (int) targetItemWidth;
            double targetScreenWidth = display.getWidth();
            columnCount = (int) (targetScreenWidth / itemWidth);
            targetScreenWidth = display.getWidth();
            // Rounds the column count up when the width is not an exact multiple; in the 1920
            // example 5 becomes 6.
            if (columnCount < (targetScreenWidth / itemWidth)) {
                columnCount += 1;
            }
            // Shrinks each item so the columns fill the width exactly; 1920 / 6 gives 320.
            targetItemWidth = display.getWidth() / columnCount;
            itemWidth = (int) targetItemWidth;
            // The grid's size does not depend on its contents, so RecyclerView can skip relayout
            // when items change.
            recyclerView.setHasFixedSize(true);
            switch (layoutType) {
                case 1:
                    layoutManager = new GridLayoutManager(this, columnCount);
                    break;
                case 0:
                    layoutManager = new LinearLayoutManager(this);
                    break;
                default:
                    layoutManager = new LinearLayoutManager(this);
                    break;
            }
            recyclerView.setLayoutManager(layoutManager);
            adapter = new PhotoAdapter(this, itemWidth, this);
            if (layoutType == 1) {
                // Adds spacing of 4.0F between cells only in grid mode.
                ItemSpacingDecoration spacingDecoration = new ItemSpacingDecoration(this, 4.0F);
                recyclerView.addItemDecoration(spacingDecoration);
            }
            recyclerView.setAdapter(adapter);
        }

        LinearLayout adLayout = findViewById(R.id.contentAdLayout);
        // The banner is loaded here and again in onDelayedAdLoad.
        AdBannerLoader.loadBanner(this, adLayout);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();
        LinearLayout adLayout = findViewById(R.id.contentAdLayout);
        AdBannerLoader.loadBanner(this, adLayout);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call in onCreate.
        unregisterReceiver(wallpaperReceiver);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 2:
                // grantResults is empty when the request was interrupted; only one permission is
                // requested, so only the first result is checked.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    setAsWallpaper(pendingPosition);
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.photo_index_main);
    }

    /**
     * Static, so it keeps no reference to the activity beyond the listener and context it is
     * given. It reads the thumbnail list, whose positions must match the full-size list that
     * getPhotoPath reads.
     */
    public static final class PhotoAdapter extends RecyclerView.Adapter {
        int photoListResId = R.array.Gallery58446_photo_index_files;
        String[] photoFiles;
        private ImageCache imageCache = null;
        private PhotoClickListener clickListener;
        private final LayoutInflater inflater;
        Resources resources;
        private int thumbnailSize;

        public PhotoAdapter(Context context, int thumbSize, PhotoClickListener clickListener) {
            inflater = LayoutInflater.from(context);
            // A shared cache instance is used, so bitmaps outlive a single adapter.
            imageCache = ImageCache.getInstance(context);
            this.resources = context.getResources();
            photoFiles = resources.getStringArray(photoListResId);
            this.thumbnailSize = thumbSize;
            this.clickListener = clickListener;
        }

        public final int getItemCount() {
            return photoFiles.length;
        }

        /**
         * Tags the view with the requested path before the cache lookup. A cached bitmap is shown
         * at once and the tag is cleared; otherwise the view keeps the tag and holderTask is
         * handed to loadBitmap.
         */
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            PhotoViewHolder photoHolder = (PhotoViewHolder) holder;
            if (photoHolder == null || photoHolder.thumbnail == null) {
                return;
            }
            String basePath = "Gallery58446/gallery_463073_333925_58446/";
            String thumbPath = basePath + photoFiles[position];
            ImageLoadTask holderTask = new ImageLoadTask(photoHolder.thumbnail, thumbPath);
            photoHolder.thumbnail.setTag(thumbPath);
            BitmapDrawable resultDrawable = imageCache.loadBitmap(thumbPath, holderTask);
            if (resultDrawable != null) {
                photoHolder.thumbnail.setImageDrawable(resultDrawable);
                photoHolder.thumbnail.setTag(null);
            }
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflates with the parent's context rather than the inflater stored in the
            // constructor.
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View view = inflater.inflate(R.layout.index_grid_entry, parent, false);
            PhotoViewHolder holder = new PhotoViewHolder(view, thumbnailSize, clickListener);
            return holder;
        }

        public static final class PhotoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener {
            ImageView thumbnail = null;
            private PhotoClickListener clickListener;

            public PhotoViewHolder(View view, int thumbSize, PhotoClickListener clickListener) {
                super(view);
                this.clickListener = clickListener;
                view.setOnClickListener(this);
                // Long-press is enabled only when at least one menu action is on.
                if (wallpaperEnabled || shareEnabled) {
                    view.setOnCreateContextMenuListener(this);
                }
                thumbnail = view.findViewById(R.id.thumbnail);
                if (thumbnail != null) {
                    // Forces a square thumbnail with the computed cell width as its side.
                    thumbnail.setLayoutParams(new LinearLayout.LayoutParams(thumbSize, thumbSize));
                }
            }

            @Override
            public final void onClick(View v) {
                if (clickListener != null) {
                    // getAdapterPosition can be RecyclerView.NO_POSITION if the holder is being
                    // detached; it is passed on as is.
                    int index = getAdapterPosition();
                    clickListener.onItemClick(index);
                }
            }

            @Override
            public final void onCreateContextMenu(ContextMenu menu, View view,
                                                  ContextMenu.ContextMenuInfo menuInfo) {
                // The position becomes each item's id and the group id encodes the action;
                // onContextItemSelected decodes both.
                int contextPosition = getAdapterPosition();
                menu.setHeaderTitle(R.string.photo_context_menu_title);
                if (wallpaperEnabled) {
                    menu.add(1, contextPosition, 0, R.string.photo_context_menu_wallpaper);
                }
                if (shareEnabled) {
                    menu.add(3, contextPosition, 0, R.string.photo_context_menu_share);
                }
            }
        }
    }

    /**
     * Non-static so it can read and clear the activity's wallpaperSetPending.
     */
    private final class WallpaperChangeReceiver extends BroadcastReceiver {
        private WallpaperChangeReceiver() {
        }

        @Override
        public final void onReceive(Context context, Intent intent) {
            // Only a change that follows this activity's direct set shows a toast; the chooser
            // route never raises the flag.
            if (wallpaperSetPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperSetPending = false;
            }
        }
    }
}
