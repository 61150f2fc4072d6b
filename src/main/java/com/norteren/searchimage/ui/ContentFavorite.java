/*
 * Shows the saved favorites in one of two modes and switches between them from a drop-down panel
 * under the title. Single mode is an image cascade that supports delete mode, and group mode is a
 * two-column cascade that cannot delete. attachActivity must run before the other methods, because
 * on its first call it wires both views and the listeners and creates the collections. It then
 * picks the mode from the intent extra and the database counts, and starts the matching background
 * load. The static helpers take the instance as an argument and work on its package-visible
 * fields, such as viewMode, selectedItems and the state flags.
 */
package com.norteren.searchimage.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.norteren.searchimage.R;
import com.norteren.searchimage.base.BaseApplication;
import com.norteren.searchimage.base.BaseContentView;
import com.norteren.searchimage.common.Constants;
import com.norteren.searchimage.dao.GroupSubCategory;
import com.norteren.searchimage.dao.Image;
import com.norteren.searchimage.widget.CascadeViewCanDelete;
import com.norteren.searchimage.widget.CascadeViewWithText;
import com.norteren.searchimage.widget.ViewProgressBar;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class ContentFavorite extends BaseContentView {
	private final String logTag = "ContentFavorite";
	private final String viewModeKey = "favorite_view";
	/**
	 * Values of viewMode. saveState stores the current value under viewModeKey, and attachActivity
	 * reads the same key back from the intent extras.
	 */
	private final int singleMode = 0, groupMode = 1;
	private LayoutInflater inflater;
	/**
	 * deleting is set by deleteSelected and cleared by clearDeleting, and resultChanged is cleared
	 * by clearResultChanged. While menuLocked is true, togglePanel does nothing. loadData resets
	 * menuLocked to false.
	 */
	boolean active, deleting, resultChanged, menuLocked;
	private boolean visible;
	int viewMode;
	View titleBar, groupAnchor, emptyLayout;
	private View anchorView;
	ImageView arrowIcon, clearIcon, selectAllIcon, favoriteIcon;
	TextView titleText, editText, doneText, hintText, favoriteText;
	LinearLayout dropPanel;
	CascadeViewWithText groupView;
	CascadeViewCanDelete singleView;
	ViewProgressBar progressBar;
	com.norteren.searchimage.cache.CacheManager dataManager;
	/**
	 * All three lists are created on the first attachActivity call, so they are null before it.
	 * selectedItems holds what was picked in delete mode, and exitDeleteMode empties it.
	 */
	ArrayList cachedItems, selectedItems, pendingGroups;
	ActivityMain activity;
	private GroupFavoriteLoadTask groupLoadTask;
	private SingleFavoriteLoadTask singleLoadTask;

	public ContentFavorite(Context context) {
		super(context);
	}

	public ContentFavorite(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * The panel is toggled even when the mode does not change, so picking the current mode just
	 * closes the panel. The view swap and reload happen only on an actual switch to single mode.
	 */
	static void showSingle(ContentFavorite favorite) {
		Log.d("ContentFavorite", "showSingle");
		favorite.togglePanel();
		if (favorite.viewMode != favorite.singleMode) {
			favorite.viewMode = favorite.singleMode;
			MobclickAgent.onEvent(favorite.activity, "Favorite", "switch single");
			favorite.emptyLayout.setVisibility(GONE);
			favorite.hintText.setVisibility(VISIBLE);
			favorite.groupView.setVisibility(GONE);
			favorite.singleView.setVisibility(VISIBLE);
			favorite.titleText.setText(R.string.favorite_tab);
			favorite.loadSingleFavorites();
		}
	}

	/**
	 * With an empty selection nothing happens. Otherwise the delete runs through the cache
	 * manager's background runner, and the single list is reloaded right after it is queued.
	 */
	static void deleteSelected(ContentFavorite favorite) {
		if (favorite.selectedItems.size() > 0) {
			DeleteFavoritesCallback callback = new DeleteFavoritesCallback(favorite);
			favorite.dataManager.runInBackground(callback);
			favorite.showMessage(R.string.deleting);
			favorite.deleting = true;
			favorite.loadSingleFavorites();
		}
	}

	/**
	 * Always returns false after clearing the flag; clearResultChanged below works the same way.
	 */
	static boolean clearDeleting(ContentFavorite favorite) {
		favorite.deleting = false;
		return false;
	}

	static boolean clearResultChanged(ContentFavorite favorite) {
		favorite.resultChanged = false;
		return false;
	}

	/**
	 * Acts only while the single view is in delete mode. With nothing selected it just leaves
	 * delete mode; otherwise it asks for confirmation, and the listener is given this instance.
	 */
	static void confirmDelete(ContentFavorite favorite) {
		if (favorite.singleView.isDeleteMode()) {
			if (favorite.selectedItems.size() == 0) {
				favorite.exitDeleteMode();
			} else {
				com.norteren.searchimage.util.DialogUtils.createConfirmDialog(favorite.activity,
						BaseApplication.getInstance().getString(R.string.confirm_delete),
						new DeleteConfirmListener(favorite)).show();
			}
		}
	}

	/**
	 * An open panel is closed first, then delete mode is flipped. Entering delete mode changes the
	 * hint and shows a hint toast, and leaving goes through exitDeleteMode.
	 */
	static void toggleDeleteMode(ContentFavorite favorite) {
		if (favorite.dropPanel.isShown()) {
			favorite.togglePanel();
		}
		if (!favorite.singleView.isDeleteMode()) {
			favorite.singleView.setDeleteMode(true);
			favorite.hintText.setText(R.string.hint_done);
			// The toast's top offset is the title bar height times 74/90, truncated to an int: a
			// 90 px bar gives 74, and a 120 px bar gives 98.66, which becomes 98.
			Toast toast = new Toast(favorite.activity);
			toast.setView(LayoutInflater.from(favorite.activity).inflate(
					R.layout.toast_delete_hint, null));
			// vertical offset scaled from the title bar height
			toast.setGravity(Gravity.TOP, 0,
					(int) (favorite.titleBar.getHeight() * 74 / 90.0F));
			toast.setDuration(Toast.LENGTH_SHORT);
			toast.show();
		} else {
			favorite.exitDeleteMode();
		}
	}

	/**
	 * Delete mode is left before the switch because the group view cannot delete. hintText is
	 * hidden after that call, since exitDeleteMode makes it visible again.
	 */
	static void showGroup(ContentFavorite favorite) {
		Log.d("ContentFavorite", "showGroup");
		favorite.togglePanel();
		if (favorite.viewMode != favorite.groupMode) {
			favorite.viewMode = favorite.groupMode;
			MobclickAgent.onEvent(favorite.activity, "Favorite", "switch group");
			favorite.exitDeleteMode();
			favorite.hintText.setVisibility(GONE);
			favorite.emptyLayout.setVisibility(GONE);
			favorite.groupView.setVisibility(VISIBLE);
			favorite.singleView.setVisibility(GONE);
			favorite.titleText.setText(R.string.favorite_tab_group);
			favorite.loadGroupFavorites();
		}
	}

	@Override
	public final void initView() {
		inflater = LayoutInflater.from(getContext());
		inflater.inflate(R.layout.layout_favorite_screen, this);
		progressBar = (ViewProgressBar) findViewById(R.id.progress_bar);
		emptyLayout = findViewById(R.id.layout_empty);
		favoriteIcon = (ImageView) findViewById(R.id.icon_favorite_empty);
		favoriteText = (TextView) findViewById(R.id.hint_favorite_empty);
		singleView = (CascadeViewCanDelete) findViewById(R.id.cascade_image_favorite);
		groupView = (CascadeViewWithText) findViewById(R.id.cascade_group_favorite);
		titleBar = findViewById(R.id.title_bar);
		titleText = (TextView) findViewById(R.id.title_text);
		dropPanel = (LinearLayout) findViewById(R.id.drop_down_panel);
		editText = (TextView) findViewById(R.id.text_edit);
		doneText = (TextView) findViewById(R.id.text_done);
		arrowIcon = (ImageView) findViewById(R.id.icon_arrow);
		selectAllIcon = (ImageView) findViewById(R.id.icon_select_all);
		hintText = (TextView) findViewById(R.id.hint_delete);
		clearIcon = (ImageView) findViewById(R.id.icon_delete);
		anchorView = findViewById(R.id.top_anchor);
		groupAnchor = findViewById(R.id.top_anchor_group);
		// by default, use single mode
		viewMode = singleMode;
		// Group mode is preselected only when there are no single favorites but there is at least
		// one group. attachActivity can still change the mode later.
		if (Image.countImages("image_favorite") == 0
				&& GroupSubCategory.countFavorites("group_favorite") > 0) {
			viewMode = groupMode;
		}
		singleView.setVisibility(VISIBLE);
	}

	@Override
	public final void attachActivity(Activity activity) {
		// Wiring runs only on the first call. Later calls skip straight to showing the screen and
		// reloading.
		if (this.activity == null) {
			this.activity = (ActivityMain) activity;
			singleView.setAnchorView(anchorView);
			singleView.setTitleBar(titleBar);
			singleView.setTabBar(this.activity.getTabBar());
			singleView.setCascadeListener(deleteListener);
			singleView.setCacheManager(this.activity.getCacheManager());
			groupView.setAnchorView(groupAnchor);
			groupView.setColumnLayout(2, 8);
			groupView.setDeletable(false);
			groupView.setCascadeListener(groupListener);
			groupView.setCacheManager(this.activity.getCacheManager());
			titleText.setOnClickListener(clickListener);
			arrowIcon.setOnClickListener(clickListener);
			editText.setOnClickListener(clickListener);
			doneText.setOnClickListener(clickListener);
			selectAllIcon.setOnClickListener(clickListener);
			hintText.setOnClickListener(clickListener);
			clearIcon.setOnClickListener(clickListener);
			dataManager = this.activity.getCacheManager();
			cachedItems = new ArrayList();
			selectedItems = new ArrayList();
			pendingGroups = new ArrayList();

			// Bundle.getInt returns 0, which is singleMode, when the key is missing. So any extras
			// without this key reset the mode to single, even if initView chose group.
			if (this.activity.getIntent() != null) {
				if (this.activity.getIntent().getExtras() != null) {
					viewMode = this.activity.getIntent().getExtras()
							.getInt(viewModeKey);
				}
			}
		}
		MobclickAgent.onEvent(this.activity, "ClickFavorite");
		setVisibility(View.VISIBLE);
		bringToFront();
		active = true;
		visible = true;
		if (this.activity.getTabBar() != null) {
			if (!this.activity.getTabBar().isShown()) {
				this.activity.getTabBar().setVisibility(View.VISIBLE);
				this.activity.getTabBar().requestLayout();
			}
		}
		// determine whether to switch view mode
		if (Image.countImages("image_favorite") == 0
				&& GroupSubCategory.countFavorites("group_favorite") == 0) {
			// nothing in the database.
		} else {
			// When the database has favorites, an empty mode falls back to the other mode. For
			// example, single mode with 0 images and 3 groups becomes group mode, and the group
			// check then keeps it. When both are empty the mode stays as it is.
			if (viewMode == singleMode
					&& Image.countImages("image_favorite") == 0) {
				// if nothing is in single mode, switch to group mode
				viewMode = groupMode;
			}
			if (viewMode == groupMode
					&& GroupSubCategory
							.countFavorites("group_favorite") == 0) {
				// if nothing is in group mode, switch to single mode
				viewMode = singleMode;
			}
		}
		// Same view setup as showSingle and showGroup, but without toggling the panel or logging a
		// switch event.
		if (viewMode == singleMode) {
			// single view
			emptyLayout.setVisibility(GONE);
			hintText.setVisibility(VISIBLE);
			groupView.setVisibility(GONE);
			singleView.setVisibility(VISIBLE);
			titleText.setText(R.string.favorite_tab);
			loadSingleFavorites();
		} else {
			// group view
			exitDeleteMode();
			// group view does not support delete
			hintText.setVisibility(GONE);

			emptyLayout.setVisibility(GONE);
			groupView.setVisibility(VISIBLE);
			singleView.setVisibility(GONE);
			titleText.setText(R.string.favorite_tab_group);
			loadGroupFavorites();
		}
	}

	/**
	 * viewMode is the only state kept, under the same key that attachActivity reads from the
	 * intent extras.
	 */
	public final Bundle saveState() {
		Bundle bundle = new Bundle();
		bundle.putInt(viewModeKey, viewMode);
		return bundle;
	}

	@Override
	public final void loadData() {
		// Marks the screen active and visible and unlocks the drop-down panel.
		active = true;
		visible = true;
		menuLocked = false;
	}

	@Override
	public final void setAutoRefresh(boolean hide) {
		// Delete mode is left only when the single view is on screen. With hide set, the whole
		// screen is hidden and both cascade views are released.
		progressBar.setVisibility(GONE);
		visible = false;
		dropPanel.setVisibility(GONE);
		if (singleView.isShown()) {
			exitDeleteMode();
		}
		if (hide) {
			setVisibility(GONE);
			// Both cascades are released on hide, and the next attachActivity call repopulates one
			// of them through a fresh load.
			singleView.release();
			groupView.release();
			Log.d(logTag, "ContentFavoriteis gone");
		}
	}

	public final void resetBackground() {
		if (singleView != null) {
			singleView.setBackgroundColor(Color.WHITE);
		}
	}

	/**
	 * A task that has not finished is cancelled with interruption before a new one starts, so at
	 * most one single-mode load is tracked at a time. The task is given this instance and one
	 * empty-string argument.
	 */
	final void loadSingleFavorites() {
		if (singleLoadTask != null) {
			if (singleLoadTask.getStatus() != AsyncTask.Status.FINISHED) {
				singleLoadTask.cancel(true);
			}
		}
		singleLoadTask = new SingleFavoriteLoadTask(this);
		singleLoadTask.execute(new String[] { "" });
	}

	/**
	 * Same cancel-then-restart pattern as loadSingleFavorites, but for the group cascade.
	 */
	final void loadGroupFavorites() {
		if (groupLoadTask != null) {
			if (groupLoadTask.getStatus() != AsyncTask.Status.FINISHED) {
				groupLoadTask.cancel(true);
			}
		}
		groupLoadTask = new GroupFavoriteLoadTask(this);
		groupLoadTask.execute(new String[] { "" });
	}

	/**
	 * Whether the panel is shown decides the direction. Opening slides the panel down from one
	 * panel height above and turns the arrow from 0 to 180 degrees. Closing slides it back up and
	 * turns the arrow from 180 to 360, which ends at the starting orientation. fillAfter keeps the
	 * arrow at its final angle, and both animations take 350 ms.
	 */
	final void togglePanel() {
		if (menuLocked) {
			return;
		}
		if (!dropPanel.isShown()) {
			dropPanel.setVisibility(View.VISIBLE);
			RotateAnimation arrowAnimation = new RotateAnimation(0, 180,
					RotateAnimation.RELATIVE_TO_SELF, (float) 0.5, RotateAnimation.RELATIVE_TO_SELF,
					(float) 0.5);
			arrowAnimation.setDuration(350);
			arrowAnimation.setFillAfter(true);
			TranslateAnimation panelAnimation = new TranslateAnimation(
					TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF,
					0, TranslateAnimation.RELATIVE_TO_SELF, (float) -1.0,
					TranslateAnimation.RELATIVE_TO_SELF, (float) 0.0);
			panelAnimation.setDuration(350);
			panelAnimation
					.setAnimationListener(new PanelShowAnimationListener(ContentFavorite.this));
			arrowIcon.startAnimation(arrowAnimation);
			dropPanel.startAnimation(panelAnimation);
		} else {
			RotateAnimation arrowAnimation = new RotateAnimation(180, 360,
					RotateAnimation.RELATIVE_TO_SELF, (float) 0.5, RotateAnimation.RELATIVE_TO_SELF,
					(float) 0.5);
			arrowAnimation.setDuration(350);
			arrowAnimation.setFillAfter(true);
			TranslateAnimation panelAnimation = new TranslateAnimation(
					TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF,
					0, TranslateAnimation.RELATIVE_TO_SELF, (float) 0.0,
					TranslateAnimation.RELATIVE_TO_SELF, (float) -1.0);
			panelAnimation.setDuration(350);
			panelAnimation
					.setAnimationListener(new PanelHideAnimationListener(ContentFavorite.this));
			dropPanel.startAnimation(panelAnimation);
			arrowIcon.startAnimation(arrowAnimation);
		}
	}

	/**
	 * A single click listener, attached in attachActivity, is shared by the title, arrow, edit,
	 * done, select-all, hint and delete controls.
	 */
	OnClickListener clickListener = new FavoriteClickListener(this);
	com.norteren.searchimage.widget.DeleteCascadeListener deleteListener = new SingleCascadeListener(this);

	/**
	 * Requires the views and selectedItems from initView and attachActivity. It clears the
	 * selection and the select-all background, hides both action icons, and leaves the hint
	 * showing the select text.
	 */
	final void exitDeleteMode() {
		singleView.setDeleteMode(false);
		selectedItems.clear();
		selectAllIcon.setBackgroundDrawable(null);
		clearIcon.setVisibility(GONE);
		selectAllIcon.setVisibility(GONE);
		hintText.setText(R.string.hint_select);
		hintText.setVisibility(VISIBLE);
	}

	com.norteren.searchimage.widget.CascadeListener groupListener = new GroupCascadeListener(
			this);

	@Override
	public final void handleResult(int requestCode, int resultCode,
			Intent intent) {
		// Only an OK result with extras is read. The changed flag is stored for any request code,
		// but the single list is reloaded only for request code 7 when something changed.
		if (resultCode == Activity.RESULT_OK) {
			Bundle bundle = intent.getExtras();
			if (bundle != null) {
				resultChanged = bundle.getBoolean(Constants.EXTRA_CHANGED);
				if (requestCode == 7) {
					if (resultChanged) {
						loadSingleFavorites();
					}
				}
			}
		}
	}
}
