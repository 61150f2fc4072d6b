/*
 * Settings screen that inflates its rows, wires them to one shared click listener and one switch
 * listener, and restores both switches from the "Search_Image" preferences, where
 * "show_suggestion" and "show_history" default to true. Row actions call back into the fragment
 * through static helpers that start the other screens. Clearing the cache runs in three stages:
 * clearCache updates the label and shows the progress bar, a worker thread empties the cache, and
 * CacheHandler restores the label once message 1 arrives. Pause and resume are reported to the
 * analytics agent.
 */
package com.norteren.searchimage.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norteren.searchimage.R;
import com.norteren.searchimage.widget.ItemSelectionListener;
import com.norteren.searchimage.widget.ViewProgressBar;
import com.norteren.searchimage.widget.ViewSlideSwitch;
import com.umeng.analytics.MobclickAgent;

public final class SettingsFragment extends BaseFragment
{

    ViewSlideSwitch suggestionSwitch;
    ViewSlideSwitch historySwitch;
    RelativeLayout favoriteLayout;
    RelativeLayout clearCacheLayout;
    RelativeLayout appAlianLayout;
    RelativeLayout shareLayout;
    RelativeLayout aboutLayout;
    RelativeLayout adviceLayout;
    TextView cacheText;
    ViewProgressBar progressBar;
    ActivityMain activityMain;
    private View rootView;
    private final int defaultTab = 1;
    /**
     * A Handler built without a looper binds to the thread that constructs the fragment, so
     * CacheHandler updates views on that thread and not on the cache worker.
     */
    Handler handler = new CacheHandler(this);
    ItemSelectionListener switchListener = new SwitchChangeListener(this);
    /**
     * Assigned in the constructor, so it exists before onCreateView attaches it to the rows.
     */
    android.view.View.OnClickListener clickListener;

    public SettingsFragment()
    {
        clickListener = new MenuClickListener(this);
    }

    // Shows the progress state and clears the cache on a worker thread
    static void clearCache(SettingsFragment settingsfragment)
    {
        // Called from the confirmation callback, so these view changes happen before the worker
        // thread starts.
        settingsfragment.cacheText.setText(R.string.setting_clear_ing);
        settingsfragment.progressBar.setVisibility(View.VISIBLE);
        (new Thread(new CacheClearRunnable(settingsfragment))).start();
    }

    /**
     * openAppAlian, openAbout and openAdvice use activityMain as the context, while openFavorite
     * and openSharePlatform use getActivity(). After onCreate, both name the same activity while
     * the fragment stays attached.
     */
    static void openAppAlian(SettingsFragment settingsfragment)
    {
        settingsfragment.startActivity(new Intent(settingsfragment.activityMain, ActivityAppAlian.class));
    }

    static void openAbout(SettingsFragment settingsfragment)
    {
        settingsfragment.startActivity(new Intent(settingsfragment.activityMain, ActivityAbout.class));
    }

    static void openFavorite(SettingsFragment settingsfragment)
    {
        settingsfragment.startActivity(new Intent(settingsfragment.getActivity(), ActivityFavorite.class));
    }

    static void openSharePlatform(SettingsFragment settingsfragment)
    {
        settingsfragment.startActivity(new Intent(settingsfragment.getActivity(), ActivitySharePlatform.class));
    }

    static void openAdvice(SettingsFragment settingsfragment)
    {
        settingsfragment.startActivity(new Intent(settingsfragment.activityMain, ActivityAdvice.class));
    }

    @Override
    public final void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        // The cast fails if the fragment is hosted by any other activity. Every method that uses
        // activityMain needs onCreate to have run first.
        activityMain = (ActivityMain)getActivity();
    }

    @Override
    public final View onCreateView(LayoutInflater layoutinflater, ViewGroup viewgroup, Bundle bundle)
    {
        // Inflated without a parent, so layout params from the XML root are not resolved against a
        // container.
        rootView = layoutinflater.inflate(R.layout.fragment_setting, null);
        suggestionSwitch = (ViewSlideSwitch)rootView.findViewById(R.id.setting_switch_searchsuggestion);
        historySwitch = (ViewSlideSwitch)rootView.findViewById(R.id.setting_switch_history);
        // Both switches share one listener, which tells them apart by identity.
        suggestionSwitch.setOnChangeListener(switchListener);
        historySwitch.setOnChangeListener(switchListener);
        favoriteLayout = (RelativeLayout)rootView.findViewById(R.id.setting_rl_my_favorite);
        favoriteLayout.setOnClickListener(clickListener);
        clearCacheLayout = (RelativeLayout)rootView.findViewById(R.id.setting_rl_clear_cache);
        clearCacheLayout.setOnClickListener(clickListener);
        appAlianLayout = (RelativeLayout)rootView.findViewById(R.id.setting_rl_app_alian);
        appAlianLayout.setOnClickListener(clickListener);
        shareLayout = (RelativeLayout)rootView.findViewById(R.id.setting_rl_share_platform);
        shareLayout.setOnClickListener(clickListener);
        cacheText = (TextView)rootView.findViewById(R.id.setting_tv_clear);
        progressBar = (ViewProgressBar)rootView.findViewById(R.id.setting_pb_clearcache);
        aboutLayout = (RelativeLayout)rootView.findViewById(R.id.setting_rl_about);
        aboutLayout.setOnClickListener(clickListener);
        adviceLayout = (RelativeLayout)rootView.findViewById(R.id.setting_rl_advice);
        adviceLayout.setOnClickListener(clickListener);
        // The switches show the stored values, and both show on when nothing has been stored yet.
        suggestionSwitch.setChecked(activityMain.getSharedPreferences("Search_Image", 0).getBoolean("show_suggestion", true));
        historySwitch.setChecked(activityMain.getSharedPreferences("Search_Image", 0).getBoolean("show_history", true));
        return rootView;
    }

    @Override
    public final void onPause()
    {
        super.onPause();
        // The analytics agent is told of pause and resume with the host activity.
        MobclickAgent.onPause(getActivity());
    }

    @Override
    public final void onResume()
    {
        super.onResume();
        MobclickAgent.onResume(getActivity());
    }
}
