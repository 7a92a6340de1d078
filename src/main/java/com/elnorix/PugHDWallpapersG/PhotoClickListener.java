package com.elnorix.PugHDWallpapersG;

/** Told which photo of the grid was tapped. */
public interface PhotoClickListener {
    void onItemClick(int index);
}
