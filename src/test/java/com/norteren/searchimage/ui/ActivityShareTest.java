/*
 * Opens ActivityShare with the Intent the viewers send and checks the share screen. Ticking a
 * platform row signs it in through the SDK. Send needs both text and a ticked platform. Text is
 * capped at 140, with a label counting what is left. Sending posts the text and image to every
 * ticked platform. setUp starts the image server, Wi-Fi and the TaskQueue and sets
 * AppConfig.screenWidth from the display. It also clears every account, TokenStore, both recorded
 * post lists and the failNextPost switch, so each test begins signed out with nothing posted.
 * Posts to Tencent and Renren are read from UMSnsService.posts, and posts to Sina from the a_2
 * class's posts list. Sending finishes in the background, so results are awaited with waitFor.
 */
package com.norteren.searchimage.ui;

import static com.norteren.searchimage.TestSupport.waitFor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.FileOutputStream;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.norteren.searchimage.R;
import com.norteren.searchimage.TestSupport;
import com.norteren.searchimage.config.AppConfig;
import com.norteren.searchimage.config.Constants;
import com.norteren.searchimage.image.FileUtils;
import com.norteren.searchimage.image.TokenStore;
import com.norteren.searchimage.model.ImageRecord;
import com.norteren.searchimage.stub.ImageServer;
import com.norteren.searchimage.task.TaskQueue;
import com.umeng.api.sns.UMSnsService;
import com.umeng.api.sns.UMSnsService.SHARE_TO;

@RunWith(RobolectricTestRunner.class)
public class ActivityShareTest {

	private Context app;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		ImageServer.start();
		TestSupport.useWifi();
		TaskQueue.start(); // as BaseActivity does on the app's first screen
		AppConfig.screenWidth = app.getResources().getDisplayMetrics().widthPixels;
		for (SHARE_TO to : SHARE_TO.values())
			UMSnsService.writeOffAccount(app, to);
		UMSnsService.posts.clear();
		UMSnsService.failNextPost = false;
		com.weibo.sdk.android.a.a_2.posts.clear();
		TokenStore.clearToken();
	}

	/** A record of the image server's catalog, as the lists hand it to the viewers. */
	private static ImageRecord record() throws Exception {
		// Large key hot0L names both the file the viewer path downloads into the cache dir and the
		// favourites file hot0L.jpg used by the second test.
		ImageRecord r = new ImageRecord();
		assertTrue(r.parseJson(new JSONObject("{title:'Red sunset',url:'http://x/hot0',image_content_length:10,"
				+ "large_tfs_key:'hot0L',ImageWidth:640,ImageHeight:480,small_tfs_key:'hot0S'}")));
		return r;
	}

	/** The Intent ActivityImage.openShare (6) and ActivityImageFavorite.shareImage (10) send. */
	private static ActivityShare open(ImageRecord record, int source) {
		// The record travels as a Serializable under EXTRA_IMAGE and the source under
		// EXTRA_SOURCE. Source 6 makes the send download the image, and source 10 makes it post
		// the stored favourites file.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityShare.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable(Constants.EXTRA_IMAGE, record);
		bundle.putInt(Constants.EXTRA_SOURCE, source);
		intent.putExtras(bundle);
		return Robolectric.buildActivity(ActivityShare.class, intent).setup().get();
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void fromViewerSignsInAndPostsToTickedPlatforms() throws Exception {
		ActivityShare share = open(record(), 6);
		String content = share.getString(R.string.share_default_content);
		assertEquals(content, text(share, R.id.share_edittext));
		// The counter starts at 140 minus the length of the default content.
		assertEquals("" + (140 - content.length()), text(share, R.id.share_tv_textcount));
		ImageView image = (ImageView) share.findViewById(R.id.share_iv_image);
		// The preview loads in the background. Send stays disabled although text is present,
		// because no platform is ticked yet.
		waitFor(() -> image.getDrawable() != null);
		TextView send = (TextView) share.findViewById(R.id.share_iv_share);
		assertFalse(send.isEnabled());

		// ticking Sina and Tencent signs them in through the SDK
		share.findViewById(R.id.share_rl_sina).performClick();
		// Tapping the rows, not the boxes themselves, ticks them and signs them in. Sina shows it
		// through TokenStore and Tencent through UMSnsService, while the Renren box stays
		// unticked.
		share.findViewById(R.id.share_rl_qq).performClick();
		assertTrue(((CheckBox) share.findViewById(R.id.share_checkbox_sina)).isChecked());
		assertTrue(((CheckBox) share.findViewById(R.id.share_checkbox_qq)).isChecked());
		assertFalse(((CheckBox) share.findViewById(R.id.share_checkbox_rr)).isChecked());
		assertTrue(TokenStore.loadToken().a());
		assertTrue(UMSnsService.isAuthorized(app, SHARE_TO.TENC));
		assertTrue(send.isEnabled());

		// the counter counts what is left
		((EditText) share.findViewById(R.id.share_edittext)).setText("你好，世界");
		// "你好，世界" is 5 chars, so the counter reads 140 - 5 = 135; each of these characters counts
		// as one.
		assertEquals("135", text(share, R.id.share_tv_textcount));

		// send: the image is downloaded into the cache and posted with the text to both
		send.performClick();
		// Waits for the single UMSnsService post, which is Tencent's, and its success toast. The
		// Sina post lands in the a_2 list as a pair: text at index 0 and image path at index 1.
		waitFor(() -> UMSnsService.posts.size() == 1 && ShadowToast.getTextOfLatestToast()
				.equals(share.getString(R.string.share_qq_success)));
		assertEquals(1, com.weibo.sdk.android.a.a_2.posts.size());
		String[] sina = com.weibo.sdk.android.a.a_2.posts.get(0);
		assertEquals("你好，世界", sina[0]);
		// The path posted to Sina is the cache file named by large_tfs_key, and Tencent's image
		// bytes must equal that file's contents.
		File cached = new File(FileUtils.getCacheDir(), "hot0L");
		assertEquals(cached.getAbsolutePath(), sina[1]);
		UMSnsService.Post qq = UMSnsService.posts.get(0);
		assertEquals(SHARE_TO.TENC, qq.target);
		assertEquals("你好，世界", qq.text);
		assertArrayEquals(FileUtils.readFileBytesFromPath(sina[1]), qq.image);
		// The non-empty check rules out a match between two empty byte arrays.
		assertTrue(qq.image.length > 0);
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE) // as the start command draws
	public void fromFavouritesPostsTheStoredFileAndSignsOutAPlatformWhosePostFails() throws Exception {
		// Writes an 8x6 image as hot0L.jpg in the favourites dir; with source 10 the share posts
		// this stored file and downloads nothing.
		ImageRecord record = record();
		File stored = new File(FileUtils.getFavoriteDir(), "hot0L.jpg");
		FileOutputStream out = new FileOutputStream(stored);
		Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		// Signing in Tencent and Renren before opening makes both boxes start ticked, while
		// signed-out Sina starts unticked; the listener's callbacks are not needed.
		UMSnsService.oauthTenc(app, new Listener());
		UMSnsService.oauthRenr(app, new Listener());
		ActivityShare share = open(record, 10);
		CheckBox qq = (CheckBox) share.findViewById(R.id.share_checkbox_qq);
		CheckBox rr = (CheckBox) share.findViewById(R.id.share_checkbox_rr);
		assertTrue(qq.isChecked());
		assertTrue(rr.isChecked());
		assertFalse(((CheckBox) share.findViewById(R.id.share_checkbox_sina)).isChecked());

		// Only the next UMSnsService post fails. Tencent is posted first, so it fails, which
		// unticks its box and signs it out. Renren's post then succeeds and is the only one
		// recorded, and nothing reaches the Sina list.
		UMSnsService.failNextPost = true; // Tencent is posted first
		share.findViewById(R.id.share_iv_share).performClick();
		waitFor(() -> UMSnsService.posts.size() == 1 && !qq.isChecked());
		assertFalse(UMSnsService.isAuthorized(app, SHARE_TO.TENC));
		assertTrue(UMSnsService.isAuthorized(app, SHARE_TO.RENR));
		assertTrue(rr.isChecked());
		UMSnsService.Post post = UMSnsService.posts.get(0);
		assertEquals(SHARE_TO.RENR, post.target);
		assertArrayEquals(FileUtils.readFileBytesFromPath(stored.getAbsolutePath()), post.image);
		assertEquals(0, com.weibo.sdk.android.a.a_2.posts.size());
	}

	/** Send is enabled only with text and a ticked platform; then it posts to that platform. */
	@Test
	public void sendNeedsTextAndATickedPlatform() throws Exception {
		// Text alone and a ticked platform alone each leave send disabled; only both together
		// enable it.
		ActivityShare share = open(record(), 6);
		TextView send = (TextView) share.findViewById(R.id.share_iv_share);
		EditText edit = (EditText) share.findViewById(R.id.share_edittext);
		edit.setText("hi");
		assertFalse(send.isEnabled());
		edit.setText("");
		share.findViewById(R.id.share_rl_qq).performClick();
		assertFalse(send.isEnabled());
		edit.setText("hi");
		assertTrue(send.isEnabled());
		send.performClick();
		// The post goes only to the ticked Tencent, carrying the typed text.
		waitFor(() -> UMSnsService.posts.size() == 1);
		assertEquals(SHARE_TO.TENC, UMSnsService.posts.get(0).target);
		assertEquals("hi", UMSnsService.posts.get(0).text);
	}

	@Test
	public void textIsCappedAt140AndTheCounterOffersToClearIt() throws Exception {
		ActivityShare share = open(record(), 6);
		EditText edit = (EditText) share.findViewById(R.id.share_edittext);
		// Sets 150 copies of one character; the field keeps 140 of them, so the counter reads 0.
		edit.setText(new String(new char[150]).replace('\0', '图'));
		assertEquals(140, edit.getText().length());
		assertEquals("0", text(share, R.id.share_tv_textcount));

		// Tapping the counter asks whether to clear the text. OK empties the field and resets the
		// counter to 140.
		share.findViewById(R.id.share_tv_textcount).performClick();
		android.app.Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		dialog.findViewById(R.id.alert_ok).performClick();
		assertEquals("", text(share, R.id.share_edittext));
		assertEquals("140", text(share, R.id.share_tv_textcount));

		// The back button finishes the activity.
		share.findViewById(R.id.share_iv_back).performClick();
		assertTrue(share.isFinishing());
	}

	/**
	 * Callbacks do nothing. The test needs only the sign-in itself and reads its effect from the
	 * ticked boxes and UMSnsService.isAuthorized.
	 */
	static final class Listener implements UMSnsService.OauthCallbackListener {
		public void onComplete(Bundle values, SHARE_TO target) {
		}

		public void onError(com.umeng.api.sns.UMSNSException exception, SHARE_TO target) {
		}
	}
}
