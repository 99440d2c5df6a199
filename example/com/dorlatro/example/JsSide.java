package com.dorlatro.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.dorlatro.module.CustomModule;
import com.dorlatro.module.CustomPackage;
import com.dorlatro.server.BackendServer;
import com.facebook.react.ReactActivity;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;

import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/**
 * Plays the React Native JS side, which cannot run here: starts the backend replacement, gets
 * CustomModule through the app's own package, and runs the script named by -Dscript, printing
 * what each callback receives. Script lines:
 *   call METHOD ARGS...   a module method by name; its Callback parameters print what they get
 *   type VIEW TEXT        types into the view with that id name on the screen on top
 *   click VIEW            clicks it
 * {code:MOBILE} in an argument stands for the last verification code the server sent there.
 */
@RunWith(RobolectricTestRunner.class)
public class JsSide {

	/** The open screens, the host first, each with the start that opened it. */
	private final List<Activity> screens = new ArrayList<Activity>();
	private final List<ShadowActivity.IntentForResult> starts = new ArrayList<ShadowActivity.IntentForResult>();
	private CustomModule module;
	private String toast;
	private int answers;

	@Test
	public void run() throws Exception {
		BackendServer.start();
		ReactApplicationContext context = new ReactApplicationContext(RuntimeEnvironment.getApplication());
		module = (CustomModule) new CustomPackage().createNativeModules(context).get(0);
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		screens.add(host);
		starts.add(null);
		context.onHostResume(host);
		for (String line : Files.readAllLines(Paths.get(System.getProperty("script")))) {
			List<String> words = words(line);
			if (words.isEmpty() || words.get(0).startsWith("#")) {
				continue;
			}
			System.out.println("> " + line.trim());
			Activity top = screens.get(screens.size() - 1);
			View view = words.size() > 1 ? top.findViewById(top.getResources()
					.getIdentifier(words.get(1), "id", top.getPackageName())) : null;
			if (words.get(0).equals("call")) {
				int before = answers;
				long end = System.currentTimeMillis() + 10000;
				boolean answered = !call(words.get(1), words.subList(2, words.size()));
				// Waits for the answer of a call that takes callbacks.
				while (!answered && answers == before && System.currentTimeMillis() < end) {
					settle();
				}
			} else if (words.get(0).equals("type")) {
				((TextView) view).setText(words.get(2));
			} else if (words.get(0).equals("click")) {
				view.performClick();
			}
			settle();
		}
	}

	/** Calls the module method by name; true when it takes callbacks. */
	private boolean call(String name, List<String> args) throws Exception {
		for (Method method : CustomModule.class.getMethods()) {
			if (method.getName().equals(name) && method.isAnnotationPresent(ReactMethod.class)) {
				Class<?>[] types = method.getParameterTypes();
				Object[] values = new Object[types.length];
				for (int i = 0, a = 0, callbacks = 0; i < types.length; i++) {
					if (types[i] == Callback.class) {
						values[i] = printer(callbacks++ == 0 ? "success" : "error");
					} else {
						values[i] = types[i] == int.class ? Integer.valueOf(args.get(a++)) : args.get(a++);
					}
				}
				method.invoke(module, values);
				return Arrays.asList(types).contains(Callback.class);
			}
		}
		System.out.println("  no such method");
		return false;
	}

	private Callback printer(final String name) {
		return new Callback() {
			@Override
			public void invoke(Object... args) {
				StringBuilder out = new StringBuilder("  " + name + ":");
				for (Object arg : args) {
					out.append(' ').append(arg);
				}
				System.out.println(out);
				answers++;
			}
		};
	}

	/** Lets the calls finish and the screens come and go as the app starts and closes them. */
	private void settle() throws Exception {
		for (int quiet = 0; quiet < 30; quiet++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
			String text = ShadowToast.getTextOfLatestToast();
			if (text != null && !text.equals(toast)) {
				System.out.println("  toast: " + (toast = text));
			}
			ShadowActivity.IntentForResult next = shadowOf(screens.get(0)).getNextStartedActivityForResult();
			if (next != null) {
				open(next);
				quiet = 0;
			}
			for (int i = screens.size() - 1; i > 0; i--) {
				if (screens.get(i).isFinishing()) {
					close(i);
					quiet = 0;
				}
			}
		}
	}

	@SuppressWarnings("unchecked")
	private void open(ShadowActivity.IntentForResult start) throws ClassNotFoundException {
		Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(start.intent.getComponent().getClassName());
		System.out.println("  screen: " + type.getSimpleName());
		// The React Native screen is the JS side's, which this example plays.
		if (!ReactActivity.class.isAssignableFrom(type)) {
			screens.add(Robolectric.buildActivity(type, start.intent).setup().get());
			starts.add(start);
		}
	}

	/** Closes a finished screen, handing its result to the one below when it was asked for. */
	private void close(int i) {
		Activity done = screens.remove(i);
		ShadowActivity.IntentForResult start = starts.remove(i);
		System.out.println("  closed: " + done.getClass().getSimpleName());
		if (start.requestCode >= 0 && i == screens.size()) {
			shadowOf(screens.get(i - 1)).receiveResult(start.intent, shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
		}
	}

	private static List<String> words(String line) {
		List<String> words = new ArrayList<String>();
		Matcher m = Pattern.compile("\"([^\"]*)\"|(\\S+)").matcher(line);
		while (m.find()) {
			String word = m.group(1) != null ? m.group(1) : m.group(2);
			Matcher code = Pattern.compile("\\{code:(\\d+)\\}").matcher(word);
			words.add(code.find() ? code.replaceAll(String.valueOf(BackendServer.lastCode(code.group(1)))) : word);
		}
		return words;
	}
}
