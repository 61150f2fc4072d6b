/*
 * Runs the next step of a control transition when an animation ends, chosen by the activity's
 * controlState. State 1 swaps the info panel for the bottom drawer, 2 swaps the drawer for the
 * info panel, and 3 hides both bars; any other state does nothing.
 */
package com.norteren.searchimage.ui;

import android.view.View;
import android.view.animation.Animation;

import com.norteren.searchimage.model.ImageRecord;

/***
 * 动画结束时的操作
 *
 */

final class SwitchAnimationListener implements Animation.AnimationListener {
	
	final ActivityImage activity;
	
	SwitchAnimationListener(final ActivityImage activity) {
		this.activity = activity;
	}

	@Override
    public final void onAnimationStart(Animation animation) {}

    @Override
    public final void onAnimationRepeat(Animation animation) {}

    @Override
    public final void onAnimationEnd(Animation animation) {
            // Fade-in end or fade-out end
	    if(activity.controlState == 1) {
	            // If panel is showed, then hide panel
            activity.infoPanel.setVisibility(View.GONE);
            activity.bottomDrawer.setVisibility(View.VISIBLE);
            // The same fadeIn animation is used for whichever view is being shown.
            activity.bottomDrawer.startAnimation(activity.fadeIn);
	    } else if (activity.controlState == 2) {
            activity.bottomDrawer.setVisibility(View.GONE);
            activity.infoPanel.setVisibility(View.VISIBLE);
            // The panel is filled from the record at the current position before it fades in, so
            // images must hold that position at this point.
            ActivityImage.showImageInfo(activity, (ImageRecord) activity.images.get(activity.position));
            activity.infoPanel.startAnimation(activity.fadeIn);
	    } else if (activity.controlState == 3) {
	    	    // Hide the bottom bar and the top bar
	    	    activity.bottomBar.setVisibility(View.GONE);
	    	    activity.topBar.setVisibility(View.GONE);
	    }
    }
}
