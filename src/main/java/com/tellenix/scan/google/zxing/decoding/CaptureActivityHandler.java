/*
 * Drives a scan loop between this handler's thread, a decode HandlerThread and the camera's frame
 * callback. The constructor starts the preview and requests one frame for the decode handler.
 * DecodeCallback decodes that frame and replies with decode_failed, which requests the next frame,
 * or with decode_succeeded, which ends the loop and passes the result to the activity. The running
 * flag gates every reply, and quit tears the loop down.
 */
package com.tellenix.scan.google.zxing.decoding;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.tellenix.ZhongYiZongHe.R;
import com.tellenix.mainboard.QrScanActivity;
import com.tellenix.scan.google.zxing.camera.CameraManager;

import java.util.Collections;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Runs the scan: starts the preview, sends preview frames to a decode thread, and hands a decoded
 * text to QrScanActivity.handleDecode; a frame without a code asks for the next one.
 */
public final class CaptureActivityHandler extends Handler {
	private final QrScanActivity activity;
	private final HandlerThread decodeThread;
	private final Handler decodeHandler;
	private boolean running;

	/**
	 * With null decodeFormats only QR codes are looked for; a null characterSet adds no
	 * CHARACTER_SET hint.
	 */
	public CaptureActivityHandler(QrScanActivity activity, Vector decodeFormats, String characterSet) {
		this.activity = activity;
		Hashtable<DecodeHintType, Object> hints = new Hashtable<DecodeHintType, Object>();
		hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats != null ? decodeFormats
				: Collections.singletonList(BarcodeFormat.QR_CODE));
		if (characterSet != null) {
			hints.put(DecodeHintType.CHARACTER_SET, characterSet);
		}
		MultiFormatReader reader = new MultiFormatReader();
		reader.setHints(hints);
		decodeThread = new HandlerThread("decode");
		decodeThread.start();
		// DecodeCallback runs on the decode thread's looper and replies to this handler, so
		// decoding stays off this handler's thread.
		decodeHandler = new Handler(decodeThread.getLooper(), new DecodeCallback(this, reader));
		running = true;
		// The preview must start first, because requestPreviewFrame does nothing unless the camera
		// is previewing.
		CameraManager.get().startPreview();
		CameraManager.get().requestPreviewFrame(decodeHandler, R.id.decode);
		activity.drawViewfinder();
	}

	@Override
	public void handleMessage(Message message) {
		if (!running) {
			return;
		}
		if (message.what == R.id.decode_succeeded) {
			// Cleared before the result is handed on, so a second success already queued is
			// dropped and the activity gets a single result.
			running = false;
			activity.handleDecode((Result) message.obj, (Bitmap) message.getData().getParcelable("barcode_bitmap"));
		} else if (message.what == R.id.decode_failed) {
			// That frame held no code, so one more one-shot frame is requested, keeping the loop
			// going.
			CameraManager.get().requestPreviewFrame(decodeHandler, R.id.decode);
		}
	}

	/** Stops the preview and the decode thread; no result is delivered afterwards. */
	public void quit() {
		running = false;
		CameraManager.get().stopPreview();
		// Quitting the looper and joining means no decode runs once quit returns; the removals
		// then drop replies it had already queued.
		decodeThread.quit();
		try {
			decodeThread.join();
		} catch (InterruptedException e) {
			// Restores the interrupt flag so the caller can still see the interruption.
			Thread.currentThread().interrupt();
		}
		removeMessages(R.id.decode_succeeded);
		removeMessages(R.id.decode_failed);
	}

	private static final class DecodeCallback implements Handler.Callback {
		private final Handler resultHandler;
		private final MultiFormatReader reader;

		DecodeCallback(Handler resultHandler, MultiFormatReader reader) {
			this.resultHandler = resultHandler;
			this.reader = reader;
		}

		@Override
		public boolean handleMessage(Message message) {
			if (message.what != R.id.decode) {
				return false;
			}
			int width = message.arg1;
			int height = message.arg2;
			// The crop covers the whole frame without flipping, for example 640 by 480 from offset
			// 0,0.
			PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource((byte[]) message.obj, width, height,
					0, 0, width, height, false);
			Result result = null;
			try {
				result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
			} catch (ReaderException e) {
				// no code in this frame
			} finally {
				// Reset after every attempt, found or not, so reader state from this frame does
				// not carry into the next.
				reader.reset();
			}
			if (result == null) {
				Message.obtain(resultHandler, R.id.decode_failed).sendToTarget();
			} else {
				Message reply = Message.obtain(resultHandler, R.id.decode_succeeded, result);
				// The thumbnail travels under "barcode_bitmap", the same key that handleMessage
				// reads back.
				reply.getData().putParcelable("barcode_bitmap", Bitmap.createBitmap(source.renderThumbnail(),
						source.getThumbnailWidth(), source.getThumbnailHeight(), Bitmap.Config.ARGB_8888));
				reply.sendToTarget();
			}
			return true;
		}
	}
}
