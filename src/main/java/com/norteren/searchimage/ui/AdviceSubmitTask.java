/*
 * Sends the user's feedback text to the advice endpoint in the background and reports the outcome
 * on the UI thread. onPreExecute shows a progress dialog. doInBackground builds a form from a
 * device identifier and the text in the activity's input field, then posts it. onPostExecute
 * dismisses the dialog, resets the activity's submitting state and checks the JSON reply. Only a
 * reply whose "code" is "success" clears the input and closes the activity; every other outcome
 * shows a failure toast.
 */
package com.norteren.searchimage.ui;

import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.norteren.searchimage.R;
import com.norteren.searchimage.config.Constants;
import com.norteren.searchimage.image.HttpUtils;
import com.norteren.searchimage.image.UiHelper;

import org.json.JSONException;
import org.json.JSONObject;

final class AdviceSubmitTask extends AsyncTask
{

    final ActivityAdvice activity;

    AdviceSubmitTask(ActivityAdvice activityadvice)
    {
        activity = activityadvice;
    }

    @Override
    protected final Object doInBackground(Object aobj[])
    {
        String url = Constants.ADVICE_API;
        Bundle bundle = new Bundle();
        try
        {
        String deviceId = ((TelephonyManager)BaseApplication.getContext().getSystemService("phone")).getDeviceId();
        String androidId = Settings.Secure.getString(BaseApplication.getContext().getContentResolver(), "android_id");
        // mobId is the telephony device id followed directly by the secure Android id, with no
        // separator. A null part is appended by StringBuilder as the text "null".
        bundle.putString("mobId", (new StringBuilder()).append(deviceId).append(androidId).toString());
        bundle.putString("suggest", activity.contentInput.getText().toString());
            // Any exception (also a refused device id) makes the task return null, which
            // onPostExecute reports as a failure.
            return HttpUtils.fetchTextWithParams(url, bundle);
        }
        catch (Exception exception)
        {
            exception.printStackTrace();
        }
        return null;
    }

    @Override
    protected final void onPostExecute(Object obj)
    {
        String reply = (String)obj;
        UiHelper.dismissProgressDialog();
        // This runs before the reply is examined, so it happens on success and failure alike.
        ActivityAdvice.resetSubmitting(activity);
        if (reply != null)
        {
            try
            {
                JSONObject jsonobject = new JSONObject(reply);
                // A reply with no "code" key, or with any other value, falls through to the
                // failure toast below. So does malformed JSON, by way of the catch.
                if (jsonobject.has("code") && jsonobject.getString("code").equals("success"))
                {
                    UiHelper.showToast(R.string.advice_send_success);
                    activity.contentInput.setText("");
                    activity.finish();
                    return;
                }
            }
            catch (JSONException jsonexception)
            {
                jsonexception.printStackTrace();
            }
        }
        UiHelper.showToast(R.string.advice_send_failed);
    }

    @Override
    protected final void onPreExecute()
    {
        UiHelper.showProgressDialog(activity, null);
    }
}
