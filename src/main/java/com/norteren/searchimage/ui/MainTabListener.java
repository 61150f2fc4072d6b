package com.norteren.searchimage.ui;

import android.widget.RadioGroup;

import com.norteren.searchimage.R;
import com.norteren.searchimage.image.UiHelper;

final class MainTabListener
	implements android.widget.RadioGroup.OnCheckedChangeListener
{
	final ActivityMain activity;

	MainTabListener(ActivityMain mainactivity)
	{
		activity = mainactivity;
	}

	public final void onCheckedChanged(RadioGroup radiogroup, int checkedId)
	{
		// After the state is saved no fragment is swapped (a commit would throw).
		if (activity.stateSaved)
			return;
		UiHelper.dismissProgressDialog();
		switch (checkedId)
		{
		// Unknown ids only hide the loading indicator.
		default:
			return;

		case R.id.rb_1: 
			// moveIndicator gets the old tab, so it must run before currentTab is overwritten. The
			// same order holds in every case.
			activity.moveIndicator(activity.currentTab, 0);
			activity.currentTab = 0;
			activity.hotFragment.setArguments(activity.hotArgs);
			activity.fragmentManager.beginTransaction().replace(R.id.fl_main_container, activity.hotFragment).commit();
			return;

		case R.id.rb_2: 
			activity.moveIndicator(activity.currentTab, 1);
			activity.currentTab = 1;
			activity.groupFragment.setArguments(activity.groupArgs);
			activity.fragmentManager.beginTransaction().replace(R.id.fl_main_container, activity.groupFragment).commit();
			return;

		case R.id.rb_3: 
			activity.moveIndicator(activity.currentTab, 2);
			activity.currentTab = 2;
			// With fragmentId 2 tab 2 shows the beauty list, else the search results.
			if (activity.fragmentId == 2)
			{
				activity.beautyFragment.setArguments(activity.beautyArgs);
				activity.fragmentManager.beginTransaction().replace(R.id.fl_main_container, activity.beautyFragment).commit();
			} else
			{
				activity.searchResultFragment.setArguments(activity.searchArgs);
				activity.fragmentManager.beginTransaction().replace(R.id.fl_main_container, activity.searchResultFragment).commit();
			}
			return;

		case R.id.rb_4: 
			activity.moveIndicator(activity.currentTab, 3);
			activity.currentTab = 3;
			activity.searchFragment.setArguments(activity.settingsArgs);
			// Unlike the other tabs, this commit does not throw if state was already saved; the
			// change may be lost instead.
			activity.fragmentManager.beginTransaction().replace(R.id.fl_main_container, activity.searchFragment).commitAllowingStateLoss();
			return;

		case R.id.rb_5: 
			activity.moveIndicator(activity.currentTab, 4);
			// Falls through to the shared tail below. settingsFragment gets no arguments set.
			break;
		}
		activity.currentTab = 4;
		activity.fragmentManager.beginTransaction().replace(R.id.fl_main_container, activity.settingsFragment).commit();
	}
}
