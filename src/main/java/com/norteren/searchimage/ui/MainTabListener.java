package com.norteren.searchimage.ui;

import android.widget.RadioGroup;

import com.norteren.searchimage.image.UiHelper;

final class MainTabListener
	implements android.widget.RadioGroup.OnCheckedChangeListener
{
	final ActivityMain activity;

	MainTabListener(ActivityMain mainactivity)
	{
		activity = mainactivity;
	}

	public final void onCheckedChanged(RadioGroup radiogroup, int i)
	{
		// Lets code set the checked tab without swapping fragments.
		if (activity.suppressTabChange)
			return;
		UiHelper.dismissProgressDialog();
		switch (i)
		{
		// Unknown ids only hide the loading indicator.
		default:
			return;

		case 2131230991: 
			// onTabChanged gets the old tab, so it must run before currentTab is overwritten. The
			// same order holds in every case.
			ActivityMain.onTabChanged(activity, activity.currentTab, 0);
			activity.currentTab = 0;
			activity.tab0Fragment.setArguments(activity.tab0Args);
			activity.fragmentManager.beginTransaction().replace(2131230778, activity.tab0Fragment).commit();
			return;

		case 2131230992: 
			ActivityMain.onTabChanged(activity, activity.currentTab, 1);
			activity.currentTab = 1;
			activity.tab1Fragment.setArguments(activity.tab1Args);
			activity.fragmentManager.beginTransaction().replace(2131230778, activity.tab1Fragment).commit();
			return;

		case 2131230993: 
			ActivityMain.onTabChanged(activity, activity.currentTab, 2);
			activity.currentTab = 2;
			// In mode 2, tab 2 shows a different fragment with its own arguments.
			if (activity.mode == 2)
			{
				activity.tab2ModeFragment.setArguments(activity.tab2ModeArgs);
				activity.fragmentManager.beginTransaction().replace(2131230778, activity.tab2ModeFragment).commit();
			} else
			{
				activity.tab2Fragment.setArguments(activity.tab2Args);
				activity.fragmentManager.beginTransaction().replace(2131230778, activity.tab2Fragment).commit();
			}
			return;

		case 2131230994: 
			ActivityMain.onTabChanged(activity, activity.currentTab, 3);
			activity.currentTab = 3;
			activity.tab3Fragment.setArguments(activity.tab3Args);
			// Unlike the other tabs, this commit does not throw if state was already saved; the
			// change may be lost instead.
			activity.fragmentManager.beginTransaction().replace(2131230778, activity.tab3Fragment).commitAllowingStateLoss();
			return;

		case 2131230995: 
			ActivityMain.onTabChanged(activity, activity.currentTab, 4);
			// Falls through to the shared tail below. tab4Fragment gets no arguments set.
			break;
		}
		activity.currentTab = 4;
		activity.fragmentManager.beginTransaction().replace(2131230778, activity.tab4Fragment).commit();
	}
}
