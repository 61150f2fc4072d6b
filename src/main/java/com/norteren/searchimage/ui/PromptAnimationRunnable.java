package com.norteren.searchimage.ui;

import android.view.View;

import com.norteren.searchimage.R;

final class PromptAnimationRunnable
	implements Runnable
{
	final PromptTimerTask task;

	PromptAnimationRunnable(PromptTimerTask promptTimerTask)
	{
		task = promptTimerTask;
	}

	public final void run()
	{
		task.view.startAnimation(task.inAnim);
		// The preference defaults to true. Then guide type 1 is set up and its panel is shown;
		// otherwise the overlay is looked up once and kept. Both paths end in initViews.
		if (task.activity.getSharedPreferences("Search_Image", 0).getBoolean("show_prompt_main", true))
		{
			task.activity.setupGuide(1, false);
			task.activity.slidePanel.setVisibility(View.VISIBLE);
			task.activity.slidePanel.startAnimation(task.outAnim);
			task.activity.initViews();
		} else
		{
			if (task.activity.contentView == null)
				task.activity.contentView = task.activity.findViewById(R.id.main_view);
			task.activity.contentView.startAnimation(task.outAnim);
			task.activity.initViews();
		}
	}
}
