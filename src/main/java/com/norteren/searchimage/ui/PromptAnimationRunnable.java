package com.norteren.searchimage.ui;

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
		// The preference defaults to true. Then tab 1 is selected and the prompt view is shown;
		// otherwise the overlay is looked up once and kept. Both paths end in finishPrompt.
		if (task.activity.getSharedPreferences("Search_Image", 0).getBoolean("show_prompt_main", true))
		{
			task.activity.selectTab(1, false);
			task.activity.promptView.setVisibility(0);
			task.activity.promptView.startAnimation(task.outAnim);
			task.activity.finishPrompt();
		} else
		{
			if (task.activity.promptOverlay == null)
				task.activity.promptOverlay = task.activity.findViewById(2131230777);
			task.activity.promptOverlay.startAnimation(task.outAnim);
			task.activity.finishPrompt();
		}
	}
}
