/*
 * Drives the launched activity through Robolectric as a user would, by focusing, typing and
 * pressing keys, and then reads back the seven dose fields. Each test starts fresh through
 * launch(), which resolves the manifest's launcher entry rather than naming Main directly. The
 * helpers work together: typeAndLeave and press cause focus and key events, and assertShown checks
 * their effects in FIELDS order. The expected strings follow one rule: a value is divided by its
 * own field's equivalent dose, multiplied by each other field's, and shown with two decimals.
 */
package mindex.med;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class MainTest {

	/**
	 * Order matters: assertShown's arguments and the equivalents array in
	 * eachFieldConvertsFromItsOwnFactor line up with these indexes.
	 */
	static final int[] FIELDS = {R.id.TxtBeta, R.id.TxtCorti, R.id.TxtDexa, R.id.TxtHydro,
			R.id.TxtMethy, R.id.TxtPred, R.id.TxtTriam};

	/** Starts the activity that the launcher intent for the package names, as Android does. */
	private Activity launch() throws Exception {
		Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("mindex.med");
		assertNotNull(intent);
		Class<? extends Activity> launcher = Class.forName(intent.getComponent().getClassName())
				.asSubclass(Activity.class);
		// setup() runs create, start and resume, so the layout is attached and its listeners are
		// in place before any test touches a view.
		return Robolectric.buildActivity(launcher, intent).setup().get();
	}

	private static EditText field(Activity activity, int id) {
		return activity.findViewById(id);
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** Types text into a field, then moves focus to another one. */
	private static void typeAndLeave(Activity activity, int id, String value, int next) {
		EditText edt = field(activity, id);
		assertTrue(edt.requestFocus());
		edt.setText(value);
		// Moving focus elsewhere makes the typed field lose focus, so its listener sees the new
		// value.
		assertTrue(field(activity, next).requestFocus());
	}

	/** Checks the seven fields' texts, in the order of FIELDS. */
	private static void assertShown(Activity activity, String... texts) {
		// Passing fewer than seven texts throws ArrayIndexOutOfBoundsException instead of failing
		// an assertion.
		for (int i = 0; i < FIELDS.length; i++) assertEquals(texts[i], text(activity, FIELDS[i]));
	}

	private static void press(Activity activity, int keyCode) {
		// Both down and up are sent, as a real key press would be.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
	}

	@Test
	public void launcherStartsMainWithListenedFields() throws Exception {
		Activity main = launch();
		assertEquals(Main.class, main.getClass());
		for (int id : FIELDS) {
			EditText edt = field(main, id);
			assertTrue(edt.isShown() && edt.getHeight() > 0);
			assertTrue(edt.getOnFocusChangeListener() instanceof EventsHandler);
			assertTrue(edt.requestFocus());
			String before = edt.getText().toString();
			// The text stays the same after KEYCODE_X, which shows that letter keys are kept out
			// of every field.
			press(main, KeyEvent.KEYCODE_X);
			assertEquals(before, edt.getText().toString());
		}
	}

	@Test
	public void leavingAFieldConvertsTheOthers() throws Exception {
		Activity main = launch();
		typeAndLeave(main, R.id.TxtDexa, "10", R.id.TxtCorti);
		// 10 divided by Dexamethasone's equivalent of 0.8 gives 12.5, and 12.5 times Cortisone's
		// 25 gives 312.50; the field that was left is itself reformatted to 10.00.
		assertShown(main, "8.33", "312.50", "10.00", "250.00", "50.00", "62.50", "50.00");
	}

	@Test
	public void backConvertsTheOthers() throws Exception {
		Activity main = launch();
		EditText pred = field(main, R.id.TxtPred);
		assertTrue(pred.requestFocus());
		pred.setText("5");
		press(main, KeyEvent.KEYCODE_BACK);
		// Back converts from the focused field but leaves its own text as typed, so it reads "5"
		// and not "5.00"; 5 / 5 × 0.66667 rounds to 0.67.
		assertShown(main, "0.67", "25.00", "0.80", "20.00", "4.00", "5", "4.00");
	}

	@Test
	public void keyFilterKeepsLettersOut() throws Exception {
		Activity main = launch();
		EditText beta = field(main, R.id.TxtBeta);
		assertTrue(beta.requestFocus());
		for (int key : new int[] {KeyEvent.KEYCODE_1, KeyEvent.KEYCODE_A, KeyEvent.KEYCODE_PERIOD,
				KeyEvent.KEYCODE_5, KeyEvent.KEYCODE_COMMA, KeyEvent.KEYCODE_7, KeyEvent.KEYCODE_DEL}) {
			press(main, key);
		}
		// A and the comma are refused, and DEL removes the 7, which leaves 1.5.
		assertEquals("1.5", beta.getText().toString());
	}

	@Test
	public void tappingAboutOpensTheAboutScreen() throws Exception {
		Activity main = launch();
		assertTrue(main.findViewById(R.id.imgAbout).performClick());
		Intent started = shadowOf(main).getNextStartedActivity();
		assertEquals(About.class.getName(), started.getComponent().getClassName());
		// Resolving the intent checks that About is declared in the manifest, which the recorded
		// start alone does not prove.
		assertNotNull(main.getPackageManager().resolveActivity(started, 0));
		Activity about = Robolectric.buildActivity(About.class, started).setup().get();
		assertEquals("Disclaimer", text(about, R.id.tvDisclaimer));
		assertEquals("References", text(about, R.id.tvReferences));
		assertTrue(about.findViewById(R.id.tvDisclaimerDescr).isShown());
		// The references text is expected to carry the same Dexamethasone equivalent that the
		// conversion uses.
		assertTrue(text(about, R.id.tvReferencesDescr).contains("Dexamethasone 0.8 mg"));
	}

	/** Every other field's branch: its equivalent dose gives every field its own. TxtDexa's is above. */
	@Test
	public void eachFieldConvertsFromItsOwnFactor() throws Exception {
		Activity main = launch();
		String[] equivalents = {"0.66667", "25", "0.8", "20", "4", "5", "4"};
		for (int i = 0; i < FIELDS.length; i++) {
			if (FIELDS[i] == R.id.TxtDexa) continue;
			// Focusing before clearing makes any conversion fired by this focus change run while
			// the fields still hold their previous values.
			assertTrue(field(main, FIELDS[i]).requestFocus());
			for (int id : FIELDS) field(main, id).setText("");
			// Each field gets its own equivalent dose, so every field should show its own
			// equivalent; for example, Hydrocortisone 20 gives Triamcinolone 20 / 20 × 4 = 4.00.
			typeAndLeave(main, FIELDS[i], equivalents[i], FIELDS[(i + 1) % FIELDS.length]);
			assertShown(main, "0.67", "25.00", "0.80", "20.00", "4.00", "5.00", "4.00");
		}
	}

	@Test
	public void emptyAndMalformedInput() throws Exception {
		Activity main = launch();
		typeAndLeave(main, R.id.TxtHydro, "20", R.id.TxtMethy);
		typeAndLeave(main, R.id.TxtMethy, "1.2.3", R.id.TxtHydro);
		// The malformed 1.2.3 leaves every field as it was, including the malformed text itself.
		assertShown(main, "0.67", "25.00", "0.80", "20.00", "1.2.3", "5.00", "4.00");

		typeAndLeave(main, R.id.TxtHydro, "", R.id.TxtMethy);
		// An empty field counts as zero, so every field, the emptied one included, shows 0.00.
		assertShown(main, "0.00", "0.00", "0.00", "0.00", "0.00", "0.00", "0.00");
	}

	@Test
	@Config(qualifiers = "pt-rBR")
	public void decimalCommaValuesStillConvert() throws Exception {
		Activity main = launch();
		typeAndLeave(main, R.id.TxtDexa, "10", R.id.TxtCorti);
		// Under pt-BR the output uses a decimal comma.
		assertEquals("312,50", text(main, R.id.TxtCorti));
		field(main, R.id.TxtDexa).setText("");
		// Leaving Cortisone, which holds 312,50, must parse the comma back in order to refill
		// Dexamethasone with 10,00.
		assertTrue(field(main, R.id.TxtPred).requestFocus());
		assertEquals("10,00", text(main, R.id.TxtDexa));
	}
}
