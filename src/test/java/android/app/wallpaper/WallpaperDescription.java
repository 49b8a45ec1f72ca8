package android.app.wallpaper;

/**
 * Mends the host, not the app: Robolectric's WallpaperManager shadow names this SDK 36 class,
 * which the SDK 35 android-all lacks.
 */
public class WallpaperDescription {
}
