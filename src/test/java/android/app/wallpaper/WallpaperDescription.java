package android.app.wallpaper;

/**
 * A stand-in for the SDK 36 class that Robolectric's ShadowWallpaperManager names in a method
 * signature; without it WallpaperManager cannot load under SDK 35. Never created.
 */
public final class WallpaperDescription {
}
