/*
 * A single callback that GuidePagerAdapter calls when the last guide image is tapped.
 */
package com.norteren.searchimage.adapter;

/**
 * 引导页的回调：点击最后一张引导图时关闭引导
 */
public interface GuideFinishListener {
	void onGuideFinished();
}
