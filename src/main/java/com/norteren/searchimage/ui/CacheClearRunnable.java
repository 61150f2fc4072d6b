/*
 * Worker-thread job that resets the cache table and deletes the cache directory, in that order. It
 * then sends message 1 to the settings fragment's handler so the views are updated on that
 * handler's thread.
 */
package com.norteren.searchimage.ui;

import com.norteren.searchimage.image.CacheUtils;
import com.norteren.searchimage.image.FileUtils;

final class CacheClearRunnable
    implements Runnable
{

    final SettingsFragment fragment;

    CacheClearRunnable(SettingsFragment settingsfragment)
    {
        fragment = settingsfragment;
    }

    @Override
    public final void run()
    {
        CacheUtils.resetCacheTable();
        FileUtils.deleteFile(FileUtils.getCacheDir());
        fragment.handler.sendEmptyMessage(1);
    }
}
