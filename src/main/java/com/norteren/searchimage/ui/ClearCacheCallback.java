/*
 * Confirmation callback for the clear-cache dialog. On confirm it starts the clearing through the
 * settings fragment, reached via the menu listener that built it.
 */
package com.norteren.searchimage.ui;

import com.norteren.searchimage.image.ConfirmCallback;

final class ClearCacheCallback
    implements ConfirmCallback
{

    final MenuClickListener listener;

    ClearCacheCallback(MenuClickListener menuclicklistener)
    {
        listener = menuclicklistener;
    }

    @Override
    public final void onConfirm()
    {
        SettingsFragment.clearCache(listener.fragment);
    }
}
