package standin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The host's part of a start (Robolectric stands in for the device): starts the stand-in server, builds
 * the LAUNCHER activity from the manifest (twice: a first and a later start; or once -Dstart.activity=...), lets it run (main looper, timers,
 * HTTP answers), prints each screen's visible texts, saves target/screens/<Activity>.png and follows the
 * activity it starts, for a bounded number of hops. No app logic here.
 * Start: mvn -q test-compile exec:exec@start [-Dstart.activity=com.obrolix.android_fundfriend.activity.X]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Start {
	private static final int HOPS = 6;

	public static void main(String[] args) throws Exception {
		StandInServer server = StandInServer.start(Integer.getInteger("standin.port", 8866));
		Result result = JUnitCore.runClasses(Start.class);
		for (Failure f : result.getFailures()) {
			System.out.println(f.getTrace());
		}
		server.stop();
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@Test
	public void start() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		String name = System.getProperty("start.activity", "");
		// From the launcher the app is started twice: a first start, then a later one (same app data).
		for (int start = name.isEmpty() ? 2 : 1; start > 0; start--) {
			Intent intent = name.isEmpty() ? app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())
					: new Intent().setClassName(app, name);
			hops(app, intent);
		}
	}

	private static void hops(Application app, Intent intent) throws Exception {
		for (int hop = 0; hop < HOPS && intent != null; hop++) {
			if (intent.getComponent() == null || !intent.getComponent().getClassName().startsWith(app.getPackageName())) {
				System.out.println("== (starts " + intent + ": not the app's own screen, not followed)");
				return;
			}
			Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
			Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
			for (int i = 0; i < 50; i++) { // HTTP answers, posted work and 0.5 s of the app's clock
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
				Thread.sleep(20);
			}
			show(activity);
			intent = null;
			for (int i = 0; i < 100 && intent == null; i++) { // timers: up to 10 s of the app's clock
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
				Thread.sleep(10);
				intent = shadowOf(app).getNextStartedActivity();
			}
		}
	}

	private static void show(Activity activity) throws Exception {
		View decor = activity.getWindow().getDecorView();
		System.out.println("== " + activity.getClass().getSimpleName());
		printTexts(decor);
		File dir = new File("target/screens");
		dir.mkdirs();
		Bitmap bitmap = Bitmap.createBitmap(Math.max(decor.getWidth(), 1), Math.max(decor.getHeight(), 1), Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(bitmap)); // a first frame starts the screen's animations; 0.7 s later the one saved
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
		// a frame drawn by hand keeps the last traversal's drawing time: give it the clock's
		Field attachInfo = View.class.getDeclaredField("mAttachInfo");
		attachInfo.setAccessible(true);
		Object info = attachInfo.get(decor);
		Field drawingTime = info.getClass().getDeclaredField("mDrawingTime");
		drawingTime.setAccessible(true);
		drawingTime.setLong(info, SystemClock.uptimeMillis());
		bitmap.eraseColor(0);
		decor.draw(new Canvas(bitmap));
		String file = activity.getClass().getSimpleName();
		for (int n = 2; new File(dir, file + ".png").exists(); n++) {
			file = activity.getClass().getSimpleName() + "-" + n;
		}
		try (FileOutputStream out = new FileOutputStream(new File(dir, file + ".png"))) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	private static void printTexts(View view) {
		if (!view.isShown()) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println("  " + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				printTexts(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
