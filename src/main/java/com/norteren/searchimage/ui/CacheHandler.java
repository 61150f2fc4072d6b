/*
 * Handles the settings fragment's cache-clear completion on the thread the handler belongs to.
 * Only message 1 is acted on: it restores the clear-cache label, hides the progress bar and shows
 * a success toast. Any other what returns at once and changes nothing.
 */
package com.norteren.searchimage.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.norteren.searchimage.R;
import com.norteren.searchimage.image.UiHelper;

final class CacheHandler extends Handler
{

    final SettingsFragment fragment;

    CacheHandler(SettingsFragment settingsfragment)
    {
        fragment = settingsfragment;
    }

    @Override
    public final void handleMessage(Message message)
    {
        switch (message.what)
        {
        default:
            return;

        case 1: // '\001'
            fragment.cacheText.setText(R.string.setting_clearcache);
            break;
        }
        fragment.progressBar.setVisibility(View.GONE);
        UiHelper.showToast(R.string.setting_clearcache_success);
    }
}
