package android.app.wallpaper;

import android.graphics.Rect;
import android.util.SparseArray;

/**
 * Test-only shim: Robolectric 4.18.1's WallpaperManager shadow names this Android 16 class, which
 * the SDK 35 framework lacks, so WallpaperManager cannot load without it.
 */
public final class WallpaperDescription {
    public SparseArray<Rect> getCropHints() {
        return new SparseArray<>();
    }
}
