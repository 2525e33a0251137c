package com.demo.keyboarddemo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.inputmethodservice.InputMethodService;
import android.inputmethodservice.Keyboard;
import android.media.AudioManager;
import android.os.Binder;
import android.os.Looper;
import android.os.SystemClock;
import android.os.SystemVibrator;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputBinding;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputMethod;
import android.widget.EditText;

import com.android.internal.inputmethod.InputMethodPrivilegedOperations;
import com.android.internal.inputmethod.IInputMethodPrivilegedOperations;
import com.myphotokeybord.androidmobilekeybord.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowContextImpl;
import org.robolectric.shadows.ShadowViewRootImpl;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.function.Consumer;

/**
 * Plays the system's part for SimpleIME under Robolectric: a host Activity holds an EditText; the
 * service is created, handed a window token, bound to the field's own InputConnection and
 * EditorInfo (from EditText.onCreateInputConnection, as InputMethodManager does), started and
 * shown through its InputMethod interface (onCreateInputView, onStartInputView), laid out in the
 * IME window at the screen's size and drawn. Key taps are touch events at a key's centre on the
 * drawn MyKeyboardView; the field's window keeps the focus, so the IME's key events reach it. A
 * hide the IME asks for (requestHideSelf) comes back as the system's hideSoftInput.
 */
public class ImeHost {
	public final Activity activity;
	public EditText field;
	public final SimpleIME ime;
	public final InputMethodService.InputMethodImpl method;
	public EditorInfo info;
	public InputConnection connection;

	/** A phone screen for @Config(qualifiers = ImeHost.PHONE): 720 x 1280 px portrait. */
	public static final String PHONE = "w360dp-h640dp-xhdpi";

	public ImeHost() {
		this(null);
	}

	/** setup (may be null) sets up the text field, a plain EditText, before the keyboard starts. */
	public ImeHost(Consumer<EditText> setup) {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		field = new EditText(activity);
		if (setup != null)
			setup.accept(field);
		activity.setContentView(field);
		field.requestFocus();
		ime = Robolectric.buildService(SimpleIME.class).create().get();
		method = (InputMethodService.InputMethodImpl) ime.onCreateInputMethodInterface();
		// initializeInternal less attachToken, whose window-context attach Robolectric lacks
		InputMethodPrivilegedOperations ops = ReflectionHelpers.getField(ime, "mPrivOps");
		ops.set(systemOperations());
		Binder token = new Binder();
		ReflectionHelpers.setField(ime, "mToken", token);
		ReflectionHelpers.callInstanceMethod(ReflectionHelpers.getField(ime, "mWindow"), "setToken",
				ReflectionHelpers.ClassParameter.from(android.os.IBinder.class, token));
		start();
	}

	/** The field gets focus: bind, start and show the input, as the system does. */
	public void start() {
		info = new EditorInfo();
		info.packageName = activity.getPackageName();
		info.fieldId = field.getId();
		connection = field.onCreateInputConnection(info);
		method.bindInput(new InputBinding(connection, null, android.os.Process.myUid(),
				android.os.Process.myPid()));
		method.startInput(connection, info);
		method.showSoftInputWithToken(InputMethod.SHOW_EXPLICIT, null, new Binder(), null);
		idle();
		// the IME window takes no focus: the field's window keeps it and gets the IME's key events
		((ShadowViewRootImpl) Shadow.extract(field.getViewRootImpl())).callWindowFocusChanged(true);
		idle();
		draw();
	}

	/** Focus moves to other, a field of a screen the keyboard opened: the input follows it. */
	public void focus(EditText other) {
		field = other;
		start();
	}

	// The system side of the IME's requests: a hide it asks for comes back as hideSoftInput
	private IInputMethodPrivilegedOperations systemOperations() {
		final Binder binder = new Binder();
		return (IInputMethodPrivilegedOperations) Proxy.newProxyInstance(
				IInputMethodPrivilegedOperations.class.getClassLoader(),
				new Class<?>[] { IInputMethodPrivilegedOperations.class }, (proxy, m, args) -> {
					if (m.getName().equals("asBinder"))
						return binder;
					if (m.getName().equals("hideMySoftInput"))
						field.post(() -> method.hideSoftInputWithToken(0, null, new Binder(), null));
					for (Object a : args == null ? new Object[0] : args)
						if (a instanceof CompletableFuture)
							((CompletableFuture<Object>) a).complete(null);
					return null;
				});
	}

	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	public static void idleFor(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/**
	 * Call before new ImeHost(): the device's audio and vibrator then record each key sound
	 * ("sound <effect> <volume>") and haptic feedback ("haptic <constant>") in the list returned.
	 */
	public static List<String> recordFeedback() {
		final List<String> feedback = new ArrayList<String>();
		Application app = RuntimeEnvironment.getApplication();
		ShadowContextImpl device = Shadow.extract(app.getBaseContext());
		device.setSystemService(Context.AUDIO_SERVICE, new AudioManager(app) {
			@Override
			public void playSoundEffect(int effect, float volume) {
				feedback.add("sound " + effect + " " + volume);
			}
		});
		device.setSystemService(Context.VIBRATOR_SERVICE, new SystemVibrator(app) {
			@Override
			public void performHapticFeedback(int constant, boolean always, String reason, boolean fromIme) {
				feedback.add("haptic " + constant);
			}
		});
		return feedback;
	}

	public View inputView() {
		return KeyboardState.rootView;
	}

	public MyKeyboardView keyboardView() {
		return (MyKeyboardView) inputView().findViewById(R.id.keyboard);
	}

	public Keyboard keyboard() {
		return keyboardView().getKeyboard();
	}

	public String text() {
		return field.getText().toString();
	}

	/** The key shown whose first code is code (null if none). */
	public Keyboard.Key key(int code) {
		for (Keyboard.Key k : keyboard().getKeys())
			if (k.codes[0] == code)
				return k;
		return null;
	}

	/** The key shown with this label (null if none). */
	public Keyboard.Key key(String label) {
		for (Keyboard.Key k : keyboard().getKeys())
			if (k.label != null && k.label.toString().equals(label))
				return k;
		return null;
	}

	/** Taps the key with this first code at its centre on the drawn keyboard. */
	public void tap(int code) {
		tap(key(code), 0);
	}

	/** Taps key (holdMillis > 0: holds it that long first, a long press from 500 ms). */
	public void tap(Keyboard.Key key, long holdMillis) {
		press(key);
		idleFor(holdMillis);
		release(key);
	}

	private long downTime;

	/** Puts a finger down on key's centre; the looper runs what is due now. */
	public void press(Keyboard.Key key) {
		if (key == null)
			throw new IllegalArgumentException("no such key on " + keyboard());
		downTime = SystemClock.uptimeMillis();
		touch(key, MotionEvent.ACTION_DOWN);
	}

	/**
	 * Lifts the finger from key, lets what the key posted (shift going off, ...) run and draws
	 * the keyboard again, as the screen's next frame would.
	 */
	public void release(Keyboard.Key key) {
		touch(key, MotionEvent.ACTION_UP);
		idleFor(100);
		draw();
	}

	/** Draws the input view as the screen does (MyKeyboardView reads its keys when drawn). */
	public Bitmap draw() {
		View view = inputView();
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		return bitmap;
	}

	private void touch(Keyboard.Key key, int action) {
		MyKeyboardView view = keyboardView();
		float x = view.getPaddingLeft() + key.x + key.width / 2f;
		float y = view.getPaddingTop() + key.y + key.height / 2f;
		// not recycled: KeyboardView keeps the down event for its long-press message
		view.dispatchTouchEvent(MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, x, y, 0));
		idle();
	}

	/**
	 * Types text by tapping its keys on the keyboard shown: a letter taps the key of that letter
	 * whatever its case (shift first when the text has a capital and the key is lower case), space
	 * and new line the space and enter keys.
	 */
	public void type(String text) {
		for (char c : text.toCharArray()) {
			Keyboard.Key k = keyFor(c);
			if (k != null && Character.isUpperCase(c) && Character.isLowerCase(k.label.charAt(0))) {
				tap(Keyboard.KEYCODE_SHIFT);
				k = keyFor(c);
			}
			if (k == null)
				throw new IllegalArgumentException("no key for '" + c + "'");
			tap(k, 0);
		}
	}

	private Keyboard.Key keyFor(char c) {
		for (Keyboard.Key k : keyboard().getKeys()) {
			if (c == ' ' && k.codes[0] == 32 || c == '\n' && k.codes[0] == -4)
				return k;
			if (k.label != null && k.label.length() == 1
					&& Character.toLowerCase(k.label.charAt(0)) == Character.toLowerCase(c))
				return k;
		}
		return null;
	}
}
