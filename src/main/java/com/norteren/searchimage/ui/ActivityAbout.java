/*
 * A screen that shows the app version, a help guide paged in a ViewPager overlay, and an update
 * check run by UpdateManager. One AboutClickListener handles clicks from every button and the
 * close icon. refreshVersionInfo chooses between two version layouts depending on whether
 * AppConfig.apkUrl is empty. The back key closes the guide overlay first and finishes the activity
 * only when the guide is not shown.
 */
package com.norteren.searchimage.ui;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norteren.searchimage.R;
import com.norteren.searchimage.adapter.GuidePagerAdapter;
import com.norteren.searchimage.config.AppConfig;
import com.norteren.searchimage.image.UiHelper;
import com.norteren.searchimage.image.UpdateManager;
import com.umeng.analytics.MobclickAgent;

public class ActivityAbout extends Activity {

    View guideView;
    ViewPager viewPager;
    ImageView backButton;
    RelativeLayout versionLayout;
    RelativeLayout helpLayout;
    TextView titleText;
    TextView versionText;
    TextView newVersionText;
    UpdateManager updateManager;
    ImageView closeButton;
    /**
     * Built during field initialization, before onCreate, with this activity passed in; the views
     * it uses are assigned only later, in onCreate.
     */
    View.OnClickListener clickListener = new AboutClickListener(this);

    // 显示使用帮助
    static void showGuide(ActivityAbout about) {
        GuidePagerAdapter adapter = new GuidePagerAdapter(1, null);
        about.viewPager.setAdapter(adapter);
        // The page listener gets the same adapter instance that is set on the pager.
        about.viewPager.setOnPageChangeListener(new AboutPageListener(about, adapter));
        about.guideView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);

        guideView = findViewById(R.id.about_prompt);
        viewPager = (ViewPager) findViewById(R.id.about_viewpager);

        backButton = (ImageView) findViewById(R.id.about_btn_back);
        backButton.setOnClickListener(clickListener);
        versionLayout = (RelativeLayout) findViewById(R.id.about_rl_version);
        versionLayout.setOnClickListener(clickListener);
        helpLayout = (RelativeLayout) findViewById(R.id.about_rl_help);
        helpLayout.setOnClickListener(clickListener);

        titleText = (TextView) findViewById(R.id.about_tv_version_text);
        newVersionText = (TextView) findViewById(R.id.about_tv_version_new);
        versionText = (TextView) findViewById(R.id.about_tv_version_now);
        closeButton = (ImageView) findViewById(R.id.prompt_close);
        closeButton.setOnClickListener(clickListener);

        // Results from updateManager arrive through AboutCallback, after the initial refresh below.
        updateManager = new UpdateManager(ActivityAbout.this);
        updateManager.setListener(new AboutCallback(this));
        backButton.setOnClickListener(clickListener);
        versionLayout.setOnClickListener(clickListener);
        helpLayout.setOnClickListener(clickListener);

        refreshVersionInfo();// 初始化账号信息
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    final void refreshVersionInfo() {
        // Closes any progress dialog opened through UiHelper before the labels are redrawn.
        UiHelper.dismissProgressDialog();

        // 帐号为空时显示版本信息
        if (AppConfig.apkUrl.equals("")) {
            titleText.setText(R.string.about_version);
            newVersionText.setVisibility(View.GONE);
            versionText.setVisibility(View.VISIBLE);
            versionText.setText(AppConfig.versionName);
        } else {
            titleText.setText(R.string.about_account_info);
            versionText.setVisibility(View.GONE);
            newVersionText.setVisibility(View.VISIBLE);
            newVersionText.setText(AppConfig.versionName);
        }
    }

    // 隐藏使用帮助
    final void hideGuide() {
        guideView.setVisibility(View.GONE);
        closeButton.setVisibility(View.GONE);
        viewPager.destroyDrawingCache();
        // The show_prompt_main flag is stored as false in the Search_Image preferences, and commit
        // writes it synchronously before returning.
        getSharedPreferences("Search_Image", MODE_PRIVATE).edit().putBoolean("show_prompt_main", false).commit();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // isShown is true only when the guide, and every ancestor of it, is visible and
            // attached to a window.
            if (guideView.isShown()) {
                hideGuide();
            } else {
                finish();
            }
            handled = true;
        }
        // Back is always consumed here, and every other key goes to the default handling.
        return handled ? handled : super.onKeyDown(keyCode, event);
    }
}
