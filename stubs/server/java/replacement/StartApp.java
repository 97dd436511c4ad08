package replacement;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tellenix.TestSupport;
import com.tellenix.ZhongYiZongHe.R;
import com.tellenix.exam.ExamActivity;
import com.tellenix.mainboard.DoctorText;
import com.tellenix.mainboard.ExamMainActivity;
import com.tellenix.mainboard.GuideActivity;
import com.tellenix.mainboard.LoginActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start as its host runs it, with Robolectric standing in for the device: the launcher
 * DoctorText starts with the replacement server up, and is carried through the splash and the
 * guide to the main screen. Each screen's visible texts are printed, and the main screen is drawn
 * to target/start-screen.png. Run it with: mvn -B test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws Exception {
		ReplacementServer.get();
		final DoctorText splash = Robolectric.buildActivity(DoctorText.class).setup().get();
		show("splash", splash);
		TestSupport.waitFor(() -> new File(ExamActivity.dataPath + ExamActivity.CHAPTER_FILE_NAME).exists());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
		System.out.println("server address from showp.html: " + ExamActivity.SERVER_IP);

		GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, next(splash)).setup().get();
		show("guide", guide);
		((ViewPager) guide.findViewById(R.id.viewpager)).setCurrentItem(4, false);
		shadowOf(Looper.getMainLooper()).idle();
		show("guide, last page", guide);
		guide.findViewById(R.id.iv_start_life).performClick();

		LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next(guide)).setup().get();
		ExamMainActivity main = Robolectric.buildActivity(ExamMainActivity.class, next(login)).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		show("main screen", main);
		draw(main, new File("target/start-screen.png"));
	}

	private static Intent next(Activity activity) {
		Intent intent = shadowOf(activity).getNextStartedActivity();
		System.out.println("-> " + intent.getComponent().getShortClassName());
		return intent;
	}

	private static void show(String screen, Activity activity) {
		System.out.println("== " + screen + " (" + activity.getClass().getSimpleName() + ")");
		printTexts(activity.getWindow().getDecorView());
	}

	private static void printTexts(View view) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println("   " + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				printTexts(group.getChildAt(i));
			}
		}
	}

	private static void draw(Activity activity, File png) throws Exception {
		View root = activity.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream(png)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("main screen drawn to " + png.getAbsolutePath());
	}
}
