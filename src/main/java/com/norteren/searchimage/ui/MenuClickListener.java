/*
 * Single click listener for the settings rows. It compares the clicked view by identity with each
 * row field of the fragment and runs that row's action. Clear cache first asks for confirmation in
 * an HTML dialog; the other rows open their screens at once. A view that matches no row is
 * ignored.
 */
package com.norteren.searchimage.ui;

import android.view.View;

import com.norteren.searchimage.R;
import com.norteren.searchimage.image.UiHelper;

final class MenuClickListener
    implements android.view.View.OnClickListener
{

    final SettingsFragment fragment;

    MenuClickListener(SettingsFragment settingsfragment)
    {
        fragment = settingsfragment;
    }

    @Override
    public final void onClick(View view)
    {
        // Identity checks work only after onCreateView has assigned the row fields.
        if (view == fragment.clearCacheLayout)
        {
            UiHelper.createHtmlDialog(fragment.activityMain, BaseApplication.getContext().getResources().getString(R.string.setting_clearcache_confirm), new ClearCacheCallback(this)).show();
            return;
        }
        if (view == fragment.appAlianLayout)
        {
            SettingsFragment.openAppAlian(fragment);
            return;
        }
        if (view == fragment.aboutLayout)
        {
            SettingsFragment.openAbout(fragment);
            return;
        }
        if (view == fragment.favoriteLayout)
        {
            SettingsFragment.openFavorite(fragment);
            return;
        }
        if (view == fragment.shareLayout)
        {
            SettingsFragment.openSharePlatform(fragment);
            return;
        }
        if (view == fragment.adviceLayout)
        {
            SettingsFragment.openAdvice(fragment);
        }
    }
}
