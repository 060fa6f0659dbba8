package com.honeywell.aidc.diagnostics;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.ConditionVariable;
import android.view.KeyEvent;

import com.honeywell.Message;
import com.honeywell.aidc.AidcManager;
import com.honeywell.aidc.DcsJsonRpcHelper;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class used to set, get and execute all Diagnostics related scanner operations.
 */
public final class Diagnostics {
	/**
	 * Non-static inner class, so each instance holds a reference to its Diagnostics; only
	 * getLastImage fills one here.
	 */
	public class ImageInfo {
		public Bitmap image;
		public int    whiteValue;
		public int    exposure;
		public int    gain;
	}

	private AidcManager mAidcManager = null;

	public Diagnostics(AidcManager manager) {
		if (manager == null) {
			throw new IllegalArgumentException("The AidcManager cannot be null.");
		}

		mAidcManager = manager;
	}

	public void decoderSettings() {
		Message result = mAidcManager.execute(DcsJsonRpcHelper.build("scanner.decoderSettings"));

		// Throw an exception if this fails
		DcsJsonRpcHelper.checkRuntimeError(result);
	}

	public void verifyRegisters() {
		Message result = mAidcManager.execute(DcsJsonRpcHelper.build("scanner.verifyRegisters"));

        // Throw an exception if this fails
        DcsJsonRpcHelper.checkRuntimeError(result);
	}

	public void setDebugProperties(Map<String, Object> properties) {
		Message result = mAidcManager.execute(DcsJsonRpcHelper.build("debug.setProperties", properties));

		// Throw an exception if this fails
		DcsJsonRpcHelper.checkRuntimeError(result);
	}

	/**
	 * Returns the "timeTakenToDecode" integer from the response; a missing or non-integer field
	 * becomes a RuntimeException.
	 */
	public int testDecodeImage(Map<String, Object> params) {
        Message result = mAidcManager.execute(DcsJsonRpcHelper.build("test.decodeImage", params));

        // Throw an exception if this fails
        DcsJsonRpcHelper.checkRuntimeError(result);

        try {
            JSONObject response = new JSONObject(result.action);

            JSONObject resultVal = response.getJSONObject("result");

            return resultVal.getInt("timeTakenToDecode");
        } catch (JSONException e) {
            throw new RuntimeException("An error occurred while communicating with the scanner service.", e);
        }
	}

    public ImageInfo getLastImage() {
        Message result = mAidcManager.execute(DcsJsonRpcHelper.build("scanner.getLastImage"));

        // Throw an exception if this fails
        DcsJsonRpcHelper.checkRuntimeError(result);

        ImageInfo info = new ImageInfo();

        // Get the image as a Bitmap object
        info.image = (Bitmap) result.extras.get("image");

        try {
            JSONObject response = new JSONObject(result.action);

            JSONObject resultVal = response.getJSONObject("result");

            // Extract the scalar properties returned with this call
            info.whiteValue = resultVal.getInt("whiteValue");
            info.exposure   = resultVal.getInt("exposure");
            info.gain       = resultVal.getInt("gain");

            return info;
        } catch (JSONException e) {
            throw new RuntimeException("An error occurred while communicating with the scanner service.", e);
        }
    }

	/**
	 * Broadcasts a scan button press or release and waits until the ordered broadcast
	 * has been delivered.
	 * @return true if the broadcast completed within the timeout.
	 */
	public boolean setTrigger(final boolean press, long timeout) {
		ConditionVariable lock = new ConditionVariable();

        Intent intent = new Intent("com.honeywell.intent.action.SCAN_BUTTON");
        // The key code is left unknown; only the down or up action tells receivers whether this is
        // a press or a release.
        intent.putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(
                press ? KeyEvent.ACTION_DOWN : KeyEvent.ACTION_UP, KeyEvent.KEYCODE_UNKNOWN));

        // The receiver passed here runs last, after every other receiver of the ordered broadcast;
        // with a null scheduler it runs on the main thread, so calling this from the main thread
        // leaves block waiting out the full timeout.
        mAidcManager.getContext().sendOrderedBroadcast(intent, null, new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                lock.open();
            }
        }, null, 0, null, null);

		// Returns false when the final receiver has not run within timeout milliseconds.
		return lock.block(timeout);
	}
}
