/*
 * A favorites screen that shows ImageRecord entries in a CascadeViewCanDelete grid and lets the
 * user select and delete them in an edit mode. Each onResume creates a fresh selection list and
 * starts a LoadFavoritesTask, and loadFavorites cancels a load that has not finished before
 * starting a new one. Edit mode swaps the back and edit controls for the cancel and delete
 * controls. deleteSelected removes each selected record through ImageRecord.delete and deletes its
 * file from the favorites directory, then reloads. The back key leaves edit mode first and
 * finishes the activity only when not editing.
 */
package com.norteren.searchimage.ui;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.norteren.searchimage.R;
import com.norteren.searchimage.image.FileUtils;
import com.norteren.searchimage.image.UiHelper;
import com.norteren.searchimage.model.ImageRecord;
import com.norteren.searchimage.widget.CascadeViewCanDelete;
import com.norteren.searchimage.widget.DeleteCallback;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;

public class ActivityFavorite extends Activity {

    View editBar; // 编辑栏
    ImageView backButton;
    ImageView cancelButton; // 取消按钮
    ImageView deleteButton; // 删除按钮
    TextView editText; // 编辑按钮
    CascadeViewCanDelete cascadeView;
    View emptyView;
    ImageView emptyIcon;
    TextView emptyText;
    private Toast toast;
    ArrayList favorites;
    ArrayList<ImageRecord> selectedFavorites;
    private LoadFavoritesTask loadTask;
    /**
     * Set to true in each onResume and cleared only by clearCanOpenImage.
     */
    boolean canOpenImage;
    private final String tag = "ActivityFavorite";
    View.OnClickListener clickListener = new FavoriteListClickListener(this);
    DeleteCallback swipeListener = new FavoriteItemListener(this);

    // 编辑模式下，有选中项时先确认再删除
    static void confirmDelete(ActivityFavorite favorite) {
        if (favorite.cascadeView.isEditMode()) {
            // When nothing is selected, the delete press just leaves edit mode without asking.
            if (favorite.selectedFavorites.size() == 0) {
                favorite.exitEditMode();
            } else {
                // Only the dialog is shown here; the deletion itself is left to
                // DeleteConfirmCallback.
                UiHelper.createHtmlDialog(favorite, favorite.getString(R.string.favorite_title_delete_alert), new DeleteConfirmCallback(favorite)).show();
            }
        }
    }

    static void enterEditMode(ActivityFavorite favorite) {
        if (!favorite.cascadeView.isEditMode()) {
            favorite.cascadeView.setEditMode(true);
            favorite.backButton.setVisibility(View.INVISIBLE);
            favorite.cancelButton.setVisibility(View.VISIBLE);
            favorite.editText.setVisibility(View.INVISIBLE);
            favorite.deleteButton.setVisibility(View.VISIBLE);
            // A new local Toast, not the toast field, so the cancel in onStop does not reach this
            // one.
            Toast toast = new Toast(favorite);
            toast.setView(LayoutInflater.from(favorite).inflate(R.layout.widget_toast_delete, null));
            // The offset is 74/90 of the edit bar height, truncated to int: a 90-pixel bar gives
            // 74, and a 120-pixel bar gives 8880/90.0 = 98.67, so 98.
            toast.setGravity(Gravity.TOP, 0, (int) (favorite.editBar.getHeight() * 74 / 90.0F));
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.show();
        }
    }

    /**
     * Clears the flag and always returns false.
     */
    static boolean clearCanOpenImage(ActivityFavorite favorite) {
        favorite.canOpenImage = false;
        return false;
    }

    // 删除选中的收藏及其本地图片文件
    static void deleteSelected(ActivityFavorite favorite) {
        if (favorite.selectedFavorites.size() > 0) {
            for (int i = 0; i < favorite.selectedFavorites.size(); i++) {
                ImageRecord item = favorite.selectedFavorites.get(i);
                ImageRecord.delete("image_favorite", item);
                // The file name is largeKey, a dot, then format; for example, key abc with format
                // jpg gives abc.jpg in the favorites directory.
                File file = new File(FileUtils.getFavoriteDir(), item.getLargeKey() + "." + item.getFormat());
                // A missing file is skipped, and the boolean result of delete is ignored.
                if (file.exists()) {
                    file.delete();
                }
            }
            // Cleared before the reload so that the next selection starts empty.
            favorite.selectedFavorites.clear();
            UiHelper.showToast(R.string.favorite_op_delete_success);
            favorite.loadFavorites();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favorite);

        emptyView = findViewById(R.id.tip_view);
        emptyIcon = (ImageView) findViewById(R.id.tip_imageview);
        emptyText = (TextView) findViewById(R.id.tip_textview_1);
        cascadeView = (CascadeViewCanDelete) findViewById(R.id.cascade_view);
        cascadeView.setListener(swipeListener);

        editBar = findViewById(R.id.favorite_title_bar);
        backButton = (ImageView) findViewById(R.id.favorite_iv_back);
        backButton.setOnClickListener(clickListener);
        deleteButton = (ImageView) findViewById(R.id.favorite_iv_garbage);
        deleteButton.setOnClickListener(clickListener);
        editText = (TextView) findViewById(R.id.favorite_btn_edit);
        editText.setOnClickListener(clickListener);
        cancelButton = (ImageView) findViewById(R.id.favorite_iv_ok);
        cancelButton.setOnClickListener(clickListener);

        View contentLayout = findViewById(R.id.cascade_parent);
        ShowViewRunnable runnable = new ShowViewRunnable(this, contentLayout);
        // Runs now, before the first load can answer; the container is not laid out yet, so the
        // grid falls back to the screen size.
        runnable.run();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);

        // Set before the load starts; clearCanOpenImage clears it.
        canOpenImage = true;
        // A new list on each resume, which drops any selection made before the pause.
        selectedFavorites = new ArrayList<ImageRecord>();
        loadFavorites();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The grid is emptied on stop and refilled by the load that onResume starts.
        cascadeView.clearAll();
        if (toast != null) toast.cancel();
    }

    @Override
    protected void onDestroy() {
        cascadeView.resetColumns();
        UiHelper.dismissProgressDialog();
        super.onDestroy();
    }

    final void loadFavorites() {
        // A task that is still pending or running is cancelled with interruption before the new
        // one replaces it.
        if (loadTask != null && loadTask.getStatus() != AsyncTask.Status.FINISHED) loadTask.cancel(true);
        loadTask = new LoadFavoritesTask(this);
        loadTask.execute("");
    }

    final void exitEditMode() {
        cascadeView.setEditMode(false);
        selectedFavorites.clear();
        deleteButton.setBackgroundDrawable(null);
        cancelButton.setVisibility(View.INVISIBLE);
        deleteButton.setVisibility(View.INVISIBLE);
        backButton.setVisibility(View.VISIBLE);
        editText.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (cascadeView.isEditMode()) exitEditMode(); // 编辑模式下取消编辑模式
            else finish();
            handled = true;
        }
        // Keys other than back return false without calling super, so the default key handling is
        // skipped.
        return handled;
    }
}
