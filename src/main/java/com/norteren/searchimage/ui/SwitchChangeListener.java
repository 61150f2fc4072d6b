/*
 * Saves each settings switch as soon as it changes. The suggestion switch writes "show_suggestion"
 * and the history switch writes "show_history" in the "Search_Image" preferences, committing
 * synchronously. Changes from any other view are ignored.
 */
package com.norteren.searchimage.ui;

import android.view.View;

import com.norteren.searchimage.widget.ItemSelectionListener;

final class SwitchChangeListener
    implements ItemSelectionListener
{

    final SettingsFragment fragment;

    SwitchChangeListener(SettingsFragment settingsfragment)
    {
        fragment = settingsfragment;
    }

    @Override
    public final void onItemChecked(View view, boolean checked)
    {
        if (view == fragment.suggestionSwitch)
        {
            fragment.activityMain.getSharedPreferences("Search_Image", 0).edit().putBoolean("show_suggestion", checked).commit();
            return;
        }
        if (view == fragment.historySwitch)
        {
            fragment.activityMain.getSharedPreferences("Search_Image", 0).edit().putBoolean("show_history", checked).commit();
            return;
        } else
        {
            return;
        }
    }
}
