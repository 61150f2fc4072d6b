/*
 * Hosts the app's main screen: a splash prompt, an optional swipeable guide panel, and a bottom
 * tab bar whose indicator is one fifth of the screen wide, with a content area that swaps
 * fragments. onCreate only shows the splash and schedules a timer task 2000 ms later. The views,
 * the fragments and the update check are set up afterwards through initViews and initFragments,
 * and initialized marks that the fragments are ready. Until then, back does nothing and saving
 * state ends the process. The guide's type decides what dismissing it stores in preferences and
 * what runs next.
 */
package com.norteren.searchimage.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.norteren.searchimage.R;
import com.norteren.searchimage.adapter.GuidePagerAdapter;
import com.norteren.searchimage.config.AppConfig;
import com.norteren.searchimage.config.Constants;
import com.norteren.searchimage.image.UiHelper;
import com.norteren.searchimage.image.UpdateManager;
import com.norteren.searchimage.widget.ViewParentHorizontal;
import com.norteren.searchimage.widget.ViewRoot;

import java.util.Timer;

public class ActivityMain extends BaseActivity {

	RadioGroup tabGroup;
	int currentTab;
	boolean initialized;
	/**
	 * True between onSaveInstanceState and the next onResume.
	 */
	boolean stateSaved;
	View contentView;

	// 2 shows the beauty list, 20 the search results
	int fragmentId = 2;
	FragmentManager fragmentManager;

	FragmentHot hotFragment;
	GroupFragment groupFragment;
	BeautyFragment beautyFragment;
	SearchResultFragment searchResultFragment;
	SearchFragment searchFragment;
	SettingsFragment settingsFragment;
	Bundle hotArgs;
	Bundle groupArgs;
	Bundle beautyArgs;
	Bundle searchArgs;
	Bundle settingsArgs;

	ImageView indicatorView;
	UpdateManager updateManager;
	private Timer splashTimer;
	ViewParentHorizontal slidePanel;
	GuidePagerAdapter guideAdapter;
	ViewPager pager;
	View tabBar;
	private int guideType;

	/**
	 * Slides the indicator between fifth-of-screen slots and keeps it at the end position. On a
	 * 1080 px screen, moving from 1 to 3 animates x from 216 to 648; equal indexes do nothing.
	 */
	void moveIndicator(int fromIndex, int toIndex) {
		if (fromIndex != toIndex) {
			TranslateAnimation animation = new TranslateAnimation(AppConfig.screenWidth * fromIndex / 5,
					AppConfig.screenWidth * toIndex / 5, 0.0f, 0.0f);
			animation.setDuration(200L);
			animation.setFillAfter(true);
			indicatorView.startAnimation(animation);
		}
	}

	void initFragments() {
		fragmentManager = getSupportFragmentManager();
		hotFragment = new FragmentHot();
		groupFragment = new GroupFragment();
		beautyFragment = new BeautyFragment();
		searchResultFragment = new SearchResultFragment();
		searchFragment = new SearchFragment();
		settingsFragment = new SettingsFragment();
		// The listener is set before the first button is checked, so that check goes through the
		// tab listener.
		tabGroup.setOnCheckedChangeListener(checkedChangeListener);
		((RadioButton) tabGroup.getChildAt(0)).setChecked(true);
		// Runs the update check here only when no guide is on screen. dismissGuide runs it for the
		// main guide instead, and the null check keeps it to one manager.
		if (!isPanelShown() && updateManager == null) {
			updateManager = new UpdateManager(this);
			updateManager.check(false);
		}
		// Set last, so back handling and state saving treat the screen as ready only once the
		// fragments exist.
		initialized = true;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		View promptView = findViewById(R.id.splash);
		Animation zoomInAnim = AnimationUtils.loadAnimation(this.getApplicationContext(), R.anim.anim_zoom_in);
		zoomInAnim.setDuration(1000);
		zoomInAnim.setAnimationListener(new SplashAnimationListener(this, promptView));
		Animation zoomOutAnim = AnimationUtils.loadAnimation(this.getApplicationContext(), R.anim.anim_zoom_out);
		zoomOutAnim.setDuration(1000);
		// java.util.Timer runs the task on its own background thread, not the UI thread.
		splashTimer = new Timer();
		splashTimer.schedule(new PromptTimerTask(this, promptView, zoomInAnim, zoomOutAnim), 2000L);
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (stateSaved) {
			stateSaved = false;
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		stateSaved = true;
		if (!initialized) {
			// Saving state before initFragments has finished ends the whole process.
			System.exit(0);
		}
	}

	final void initViews() {
		indicatorView = (ImageView) findViewById(R.id.main_iv_selected);
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) indicatorView.getLayoutParams();
		// Integer division: a 1080 px screen gives a 216 px indicator.
		params.width = AppConfig.screenWidth / 5;
		indicatorView.setLayoutParams(params);
		indicatorView.setImageResource(R.drawable.image_selected);
		tabBar = findViewById(R.id.tabbar);
		tabGroup = (RadioGroup) findViewById(R.id.rg_bottom);
		ViewRoot rootView = (ViewRoot) findViewById(R.id.main_root);
		rootView.setKeyboardListener(new MainVisibilityListener(this));
		rootView.post(new MainUpdateRunnable(this));
	}

	public final View getTabBar() {
		return tabBar;
	}

	/**
	 * Any id other than 2 shows the search results with key stored in searchArgs, which is created
	 * if missing. fragmentId keeps the given id even when it is not 20.
	 */
	public final void showFragment(int targetId, String key) {
		fragmentId = targetId;
		if (fragmentId == 2) {
			beautyFragment.setArguments(beautyArgs);
			fragmentManager.beginTransaction().replace(R.id.fl_main_container, beautyFragment).commit();
		} else {
			if (searchArgs == null) {
				searchArgs = new Bundle();
			}
			searchArgs.putString(Constants.EXTRA_KEY, key);
			searchResultFragment.setArguments(searchArgs);
			fragmentManager.beginTransaction().replace(R.id.fl_main_container, searchResultFragment).commit();
		}

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 100 && fragmentId == 20) searchResultFragment.onActivityResult(requestCode, resultCode, data); // ViewSearch's voice input
	}

	/**
	 * Ids 0, 1, 2, 3 and 20 each store their bundle, and any other id is ignored. The parameter
	 * hides the field of the same name, so the current fragmentId is not changed.
	 */
	public final void setArgs(Bundle bundle, int fragmentId) {
		switch (fragmentId) {
		case 0:
			hotArgs = bundle;
			break;
		case 1:
			groupArgs = bundle;
			break;
		case 2:
			beautyArgs = bundle;
			break;
		case 3:
			settingsArgs = bundle;
			break;

		case 20:
			searchArgs = bundle;
			break;
		default:
			break;
		}
	}

	/**
	 * Finds the pager and panel once, then gives the pager a fresh adapter for the type on each
	 * call. The panel is only made visible when showAnimation is true.
	 */
	public final void setupGuide(int type, boolean showAnimation) {
		if (pager == null) {
			pager = (ViewPager) this.findViewById(R.id.main_viewpager);
		}
		if (slidePanel == null) {
			slidePanel = (ViewParentHorizontal) this.findViewById(R.id.main_prompt);
		}
		guideType = type;
		guideAdapter = new GuidePagerAdapter(guideType, new MainRefreshListener(this));
		pager.setAdapter(guideAdapter);
		pager.setOnPageChangeListener(new MainPageListener(this));
		if (showAnimation) {
			slidePanel.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * False until setupGuide has found the panel.
	 */
	public final boolean isPanelShown() {
		return slidePanel != null && slidePanel.isShown();
	}

	/**
	 * Needs setupGuide to have run, since slidePanel and pager are used without null checks. Type
	 * 1 records that the main guide was seen, starts the update check if no manager exists and
	 * builds the views. Type 2 records the move guide and tells the beauty fragment. commit writes
	 * each preference synchronously.
	 */
	final void dismissGuide() {
		slidePanel.setVisibility(View.GONE);
		pager.setCurrentItem(0);
		pager.destroyDrawingCache();
		if (guideType == 1) {
			getSharedPreferences("Search_Image", Context.MODE_PRIVATE).edit()
					.putBoolean("show_prompt_main", false).commit();
			if (updateManager == null) {
				updateManager = new UpdateManager(this);
				updateManager.check(false);
			}
			initViews();

		} else if (guideType == 2) {
			getSharedPreferences("Search_Image", Context.MODE_PRIVATE).edit()
					.putBoolean("show_prompt_move", false).commit();
			beautyFragment.onGuideClosed();
		}

		if (guideAdapter != null) {
			guideAdapter.release();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is always consumed; other keys, such as volume, get the default handling. Back
		// before initialization with no guide shown does nothing.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (slidePanel != null && slidePanel.isShown()) {
				dismissGuide();
			} else if (initialized) {
				// back from the search results returns to the beauty list
				if (currentTab == 2 && fragmentId == 20) {
					beautyFragment.setArguments(beautyArgs);
					fragmentManager.beginTransaction().replace(R.id.fl_main_container, beautyFragment).commit();
					fragmentId = 2;
				} else {
					UiHelper.createHtmlDialog(this, getString(R.string.common_quit_confirm), new MainFinishListener(this)).show();
				}
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Created during construction, before initFragments attaches it to tabGroup.
	 */
	RadioGroup.OnCheckedChangeListener checkedChangeListener = new MainTabListener(this);

}
