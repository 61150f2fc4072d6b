/*
 * Shows the hot-image feed in a CascadeView and pages it from the server in pages of 30 through
 * HotDataTask, keeping every loaded record in the shared AppConfig.hotImages list. View wiring
 * that needs the parent, and the first load, are posted to the parent view as HotLayoutRunnable.
 * Refresh, load-more and item taps come back through HotCascadeListener, and button clicks through
 * HotClickListener. The flags loading, dataLoaded and hasMoreFlag are read and written by those
 * helpers and by HotDataTask, so their meanings must stay in step. On destroy the scroll offset,
 * page and more-flag are handed to ActivityMain.
 */
package com.norteren.searchimage.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.norteren.searchimage.R;
import com.norteren.searchimage.config.AppConfig;
import com.norteren.searchimage.config.Constants;
import com.norteren.searchimage.model.ImageRecord;
import com.norteren.searchimage.receiver.ConnectionChangeReceiver;
import com.norteren.searchimage.receiver.NetworkStateListener;
import com.norteren.searchimage.widget.CascadeCallback;
import com.norteren.searchimage.widget.CascadeView;
import com.norteren.searchimage.widget.ViewProgressBar;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Hot Fragment
 */
public final class FragmentHot extends BaseFragment {

    private final String TAG = "FragmentHot";
    
    CascadeView cascadeView;
    View backToTopView;
    View headerView;
    ViewProgressBar progressBar;
    
    View emptyView;
    ImageView emptyIcon;
    TextView emptyText;
    TextView refreshButton;
    
    private View rootView;
    
    ActivityMain activity;
    
    /**
     * Zero until a page arrives; HotDataTask sets it to the number of the page it just applied.
     */
    int pageIndex;//last loaded page index
    /**
     * 0 means more pages may follow and 1 means the server sent "more" as "false"; parseHotList
     * sets it, and load-more fetches only while it is 0.
     */
    int hasMoreFlag;
	boolean resumed;//防止多次点击
	/**
	 * True for user-started loads (pull refresh or the retry button): HotDataTask then shows the
	 * top progress bar, skips the cache fallback and toasts when nothing is new.
	 */
	boolean loading;
	/**
	 * Set only once a page has come from the network, not from cache; it gates the error toast and
	 * the Wi-Fi reconnect reload.
	 */
	boolean dataLoaded;

	private HotDataTask loadTask;
	 
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		activity = (ActivityMain) getActivity();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_hot, null);
		
		backToTopView = rootView.findViewById(R.id.hot_btn_refresh);
		backToTopView.setVisibility(View.GONE);
		backToTopView.setOnClickListener(clickListener);
		
		progressBar = (ViewProgressBar) rootView.findViewById(R.id.progressbar_top);
		headerView = rootView.findViewById(R.id.hot_title_bar);
		
		emptyView = rootView.findViewById(R.id.item_tip);
		emptyIcon = (ImageView) rootView.findViewById(R.id.item_tip_imageview);
		emptyText = (TextView) rootView.findViewById(R.id.item_tip_textview);
		refreshButton = (TextView) rootView.findViewById(R.id.item_tip_button);
		refreshButton.setOnClickListener(clickListener);
		
		final View parent = rootView.findViewById(R.id.cascade_parent);
		cascadeView = (CascadeView) rootView.findViewById(R.id.cascade_view);
		cascadeView.setListener(cascadeListener);
		
		//set parent and header, bottom
		parent.post(new HotLayoutRunnable(this, parent));
		
		return rootView;
	}

	@Override
	public void onStart() {
		super.onStart();
		
		//set the receiver for the network change
	    ConnectionChangeReceiver.addListener(networkListener);
	    
    	if (cascadeView != null) {
    		cascadeView.clearPending();
    	}
	}

	@Override
	public void onResume() {
		super.onResume();
		
		MobclickAgent.onResume(getActivity());
		resumed = true;
	}

	@Override
	public void onPause() {
		super.onPause();
	
		MobclickAgent.onPause(getActivity());
		// Cancelling stops a load from being applied while the fragment is paused; cancelLoading
		// also puts the header back into its idle state.
		cancelLoading();
	}

	@Override
	public void onStop() {
		super.onStop();
		
		// Pairs with addListener in onStart, so Wi-Fi reloads only fire between start and stop.
		ConnectionChangeReceiver.removeListener(networkListener);
	}

	@Override
	public void onDestroy() {
		super.onDestroy()
		;
		//post offset position to the main activity
		Bundle bundle = new Bundle();
		// HotLayoutRunnable reads these same three keys from the fragment's arguments to restore
		// scroll position, page and more-flag.
		bundle.putInt(Constants.EXTRA_POSITION, cascadeView.getScrollY());
		bundle.putInt(Constants.EXTRA_PAGE, pageIndex);
		bundle.putInt(Constants.EXTRA_HAS_MORE, hasMoreFlag);
		
		activity.setArgs(bundle, 0);
		
		if (cascadeView != null) {
			cascadeView.clearBitmaps();
			cascadeView.reset();
		}
	}
	
	NetworkStateListener networkListener = new HotNetworkListener(this);

	CascadeCallback cascadeListener = new HotCascadeListener(this);
	
	View.OnClickListener clickListener = new HotClickListener(this);
	
	/**
	 * Cancels an unfinished load task, clears loading and resets the header: back-to-top button
	 * shown, progress bar hidden, cascade refresh finished. Called on pause and when the loading
	 * dialog is cancelled.
	 */
	final void cancelLoading() {
		if (loadTask != null 
				&& loadTask.getStatus() != AsyncTask.Status.FINISHED) {
			loadTask.cancel(true);
		}
		
		loading = false;
		backToTopView.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.GONE);
		if (cascadeView != null) {
			cascadeView.finishRefresh();
		}
	}
	
	/**
	 * Keeps at most one HotDataTask running: an unfinished earlier task is cancelled before a new
	 * one starts for pageNo. HotDataTask replaces the list for page 1 and appends for any other
	 * page.
	 */
	void loadPage(int pageNo) {
		if (loadTask != null 
				&& loadTask.getStatus() != AsyncTask.Status.FINISHED) {
			loadTask.cancel(true);
		}
		
		loadTask = new HotDataTask(this);
		loadTask.execute(pageNo);
	}
	
	/**
	 * Builds records from the "data" array and drops any whose parseJson returns false. As a side
	 * effect, a present "more" sets hasMoreFlag to 1 only for the string "false" and to 0
	 * otherwise; an absent one leaves the flag as it was. Any JSON error returns null instead of a
	 * partial list, and callers treat that as a failed load.
	 */
	ArrayList<ImageRecord> parseHotList(String response) {
		ArrayList<ImageRecord> data = new ArrayList<ImageRecord>();
		
		try {
			JSONObject json = new JSONObject(response);
            if (json.has("more")) {
            	if (json.getString("more").equals("false")) {
            		hasMoreFlag = 1;
            	} else {
            		hasMoreFlag = 0;
            	}
			}
            JSONArray array = json.getJSONArray("data");
            
            for (int i = 0; i < array.length(); i++) {
            	ImageRecord record = new ImageRecord();
            	JSONObject js = array.getJSONObject(i);
            	if (record.parseJson(js)) {
            		data.add(record);
            	}
            }
		} catch (JSONException e) {
			e.printStackTrace();
			data = null;
		}
		
		return data;
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 0 is the image viewer started by HotCascadeListener.onItemSelected.
		// AppConfig.hotImages may have grown meanwhile, so only the items this view has not yet
		// shown are appended.
		if (requestCode == 0 && resultCode == Activity.RESULT_OK) {
			Bundle bundle = data.getExtras();
			if (bundle != null) {
				// Pages hold 30 items and the last may be short; e.g. 42 or 60 images give page 2.
				int newIndex = (AppConfig.hotImages.size() + 29) / 30;
				
				if (newIndex != pageIndex) {
					hasMoreFlag = bundle.getInt(Constants.EXTRA_HAS_MORE);
					cascadeView.setRefreshState(hasMoreFlag);
					
					// from is the first item not yet shown. For example, pageIndex 2 with 75
					// images appends items 60 to 74 and sets pageIndex to 3.
					int from = pageIndex * 30;
					int to = AppConfig.hotImages.size();
					
					// Guards subList: when from is not below the list size there is nothing to
					// append, but pageIndex still moves to newIndex.
					if (from >= 0 && from < to) {
						cascadeView.setItems(AppConfig.hotImages.subList(from, to), false);
					}
					
					pageIndex = newIndex;
				}
			}
		}
	}
}
