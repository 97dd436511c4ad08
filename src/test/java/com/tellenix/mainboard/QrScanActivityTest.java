/*
 * Drives the QR scanner through Robolectric's camera, surface and media shadows. openScanner
 * builds the activity, fires surfaceCreated on each registered surface callback so the scanner
 * opens the camera, and keeps the camera that CameraManager then holds. Tests then feed preview
 * frames, call handleDecode directly, or click the torch and back buttons. A decode, successful or
 * empty, closes the camera, which CameraManager shows by its camera becoming null.
 */
package com.tellenix.mainboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Camera;
import android.os.Vibrator;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.ImageButton;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.tellenix.TestSupport;
import com.tellenix.ZhongYiZongHe.R;
import com.tellenix.scan.google.zxing.camera.CameraManager;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class QrScanActivityTest {
	private QrScanActivity scan;
	private Camera camera;

	@Before
	public void openScanner() {
		// ShadowMediaPlayer throws on a data source it has no media info for, so every source gets
		// an empty info and the beep player can be prepared.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
		scan = Robolectric.buildActivity(QrScanActivity.class).setup().get();
		// the host brings up the preview surface
		ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf((SurfaceView) scan.findViewById(R.id.preview_view))
				.getFakeSurfaceHolder();
		for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
			callback.surfaceCreated(holder);
		}
		// Kept here because CameraManager drops its camera once the scanner closes it.
		camera = CameraManager.get().camera;
	}

	private int icon(int id) {
		// The resource id the button's current drawable was created from, used to tell the normal
		// torch icon from the pressed one.
		return shadowOf(((ImageButton) scan.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void aPreviewFrameWithACodeIsDecodedThenTheCameraCloses() throws Exception {
		assertTrue(shadowOf(camera).isPreviewing());
		Camera.Size size = camera.getParameters().getPreviewSize();
		// A YUV 4:2:0 preview frame: a luminance plane of width times height bytes plus half as
		// much chroma, so a 640 by 480 preview takes 460800 bytes.
		byte[] frame = new byte[size.width * size.height * 3 / 2];
		Arrays.fill(frame, (byte) 255);
		shadowOf(camera).invokePreviewCallback(frame.clone()); // no code: the next frame is asked for
		// A square code whose side is the preview height, drawn into the top-left of the luminance
		// plane.
		BitMatrix code = new QRCodeWriter().encode("http://www.examprep.example/qr", BarcodeFormat.QR_CODE, size.height, size.height);
		for (int y = 0; y < size.height; y++) {
			for (int x = 0; x < size.height; x++) {
				// Rows are width bytes apart; set modules become black (0) and the rest stay white
				// (255).
				frame[y * size.width + x] = code.get(x, y) ? 0 : (byte) 255;
			}
		}
		shadowOf(camera).invokePreviewCallback(frame);
		// Decoding runs off the main thread, so the test polls until the camera has been released.
		TestSupport.waitFor(() -> CameraManager.get().camera == null);
		Vibrator vibrator = (Vibrator) scan.getSystemService(Context.VIBRATOR_SERVICE);
		// A successful decode vibrates for 200 ms, starts the beep and resets the torch icon.
		assertEquals(200, shadowOf(vibrator).getMilliseconds());
		assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(scan.mediaPlayer).getState());
		assertEquals(R.drawable.qb_scan_btn_flash_nor, icon(R.id.torch));
	}

	@Test
	public void anEmptyResultSaysScanFailed() {
		// An empty text counts as a failed scan: the test expects a failure toast and a closed
		// camera.
		scan.handleDecode(new Result("", null, null, BarcodeFormat.QR_CODE), null);
		assertEquals("扫描失败", ShadowToast.getTextOfLatestToast());
		assertNull(CameraManager.get().camera);
	}

	@Test
	public void theTorchTogglesAndBackCloses() {
		ImageButton torch = (ImageButton) scan.findViewById(R.id.torch);
		torch.performClick();
		// Each click toggles the flash mode between torch and off and swaps the icon to match.
		assertEquals("torch", camera.getParameters().getFlashMode());
		assertEquals(R.drawable.qb_scan_btn_flash_down, icon(R.id.torch));
		torch.performClick();
		assertEquals("off", camera.getParameters().getFlashMode());
		assertEquals(R.drawable.qb_scan_btn_flash_nor, icon(R.id.torch));
		scan.findViewById(R.id.back_button).performClick();
		assertTrue(scan.isFinishing());
	}
}
