package com.elnorix.PugHDWallpapersG;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.function.BooleanSupplier;

/** Starts the app as Android does, from the manifest's launcher entry, and waits for its background work. */
final class AppStart {
    private AppStart() {
    }

    static Gallery58446 launch() throws ClassNotFoundException {
        Context app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return (Gallery58446) Robolectric.buildActivity(launcher, intent).setup().get();
    }

    /** Long-presses the grid's item at position and returns the context menu that shows. */
    static AlertDialog longPress(Gallery58446 grid, int position) {
        RecyclerView recycler = grid.findViewById(R.id.recycler);
        assertTrue(recycler.findViewHolderForAdapterPosition(position).itemView.performLongClick());
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /** Idles the main looper until done holds: AsyncTask runs on real background threads. */
    static void waitUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }
}
