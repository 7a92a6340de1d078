package com.elnorix.PugHDWallpapersG;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

/**
 * Base of the app's screens: lays out the subclass's content, makes the layout's Toolbar the action
 * bar and shows Up where the screen has a parent that the app holds; Up goes to that parent.
 */
public abstract class AndromoActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView();
        if (isToolbarEnabled()) {
            setSupportActionBar(findViewById(R.id.toolbar));
            getSupportActionBar().setDisplayHomeAsUpEnabled(isParentReachable());
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Class<?> parent = item.getItemId() == android.R.id.home ? findParentClass() : null;
        if (parent != null) {
            Intent intent = new Intent(this, parent);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    protected void setToolbarTitle(int titleResId) {
        setTitle(titleResId);
    }

    /** Called when a banner is to be loaded after the screen has started. */
    public void onDelayedAdLoad() {
    }

    /** The first class named by getParentClassNamesArray() that the app holds, other than this screen's. */
    private Class<?> findParentClass() {
        for (String name : getParentClassNamesArray()) {
            try {
                Class<?> clazz = Class.forName(name);
                if (clazz != getClass()) {
                    return clazz;
                }
            } catch (ClassNotFoundException e) {
            }
        }
        return null;
    }

    protected abstract String getActivityTitleForAnalytics();

    protected abstract String getActivityTypeForAnalytics();

    protected abstract boolean getHandleCustomWindowColor();

    /** Class names of the screens that this one may go Up to. */
    public abstract String[] getParentClassNamesArray();

    protected abstract boolean isDetailActivity();

    protected abstract boolean isParentReachable();

    protected abstract boolean isToolbarEnabled();

    /** Sets the screen's layout, which holds a Toolbar with id toolbar where isToolbarEnabled(). */
    protected abstract void setContentView();

    /** Decides whether a screen shows Up: only when it has a parent that the app holds. */
    static class ParentChecker {
        /** style: the navigation style that asks; "material" is the Toolbar's Up arrow, the one this app has. */
        boolean isReachable(AndromoActivity activity, String style) {
            return activity.findParentClass() != null;
        }
    }
}
