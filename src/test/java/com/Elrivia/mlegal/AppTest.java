/*
 * Drives the app under Robolectric the way a user would and checks what each screen shows. Helper
 * methods launch from the launcher intent, build activities from the intents a screen starts,
 * click views and idle the main looper, read TextView text and scan the "root" log tag. The tests
 * chain these helpers so that one screen's started intent becomes the next screen under test.
 * Consent answers are kept in shared preferences during a test, so a test that builds the menu
 * twice sees the effect of the first answer.
 */
package com.Elrivia.mlegal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
	/**
	 * Text the answer button shows while the answer is hidden; tests compare against it after each
	 * new question.
	 */
	static final String HIDDEN = "¿........?";

	/** Starts the app from its launcher intent and returns the activity that the splash opens. */
	static Activity launch() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		assertEquals(Cargando.class.getName(), launcher.getComponent().getClassName());
		Activity splash = open(launcher);
		// Polls for up to 400 rounds of 50 ms, idling the main looper each round so tasks the
		// splash posts can run, and stops as soon as the splash has started another activity.
		for (int i = 0; i < 400 && shadowOf(splash).peekNextStartedActivity() == null; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// The splash is expected to finish itself once it opens the next screen.
		assertTrue(splash.isFinishing());
		return open(shadowOf(splash).getNextStartedActivity());
	}

	/**
	 * Loads the activity class named by the intent's component and runs setup (create, start,
	 * resume, visible) with that intent, so its extras reach the new screen; the cast is unchecked
	 * because the class comes from a string.
	 */
	@SuppressWarnings("unchecked")
	static <T extends Activity> T open(Intent intent) throws Exception {
		return Robolectric.buildActivity((Class<T>) Class.forName(intent.getComponent().getClassName()), intent).setup().get();
	}

	static Activity menu() throws Exception {
		return open(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
	}

	/**
	 * Clicks a button and opens whatever activity that click started; if the click started
	 * nothing, reading the null intent's component throws.
	 */
	static Activity openFrom(Activity activity, int button) throws Exception {
		click(activity, button);
		return open(shadowOf(activity).getNextStartedActivity());
	}

	/**
	 * Idling the main looper after the click lets work posted by the click handler run before the
	 * test reads the screen.
	 */
	static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/**
	 * True if any entry logged under tag "root" has exactly this message; the log is not cleared
	 * here, so entries from earlier screens in the same test also count.
	 */
	static boolean logged(String message) {
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("root"))
			if (item.msg.equals(message))
				return true;
		return false;
	}

	@Test
	public void launchShowsSplashThenMenu() throws Exception {
		assertTrue(launch() instanceof MainActivity);
	}

	@Test
	public void menuTopicsOpenBaseWithAdjacentRanges() throws Exception {
		Activity menu = menu();
		int[] buttons = {R.id.button1, R.id.button2, R.id.button3, R.id.button4, R.id.button5,
				R.id.button6, R.id.button7, R.id.button8, R.id.button9};
		// Each topic must start two past the previous topic's param2, beginning at -2; for
		// example, a topic ending at param2 20 makes the next start at 22. After nine topics,
		// start holds the last param2 + 2, so the last topic must end at 802.
		int start = -2;
		for (int button : buttons) {
			click(menu, button);
			Intent intent = shadowOf(menu).getNextStartedActivity();
			assertEquals(Base.class.getName(), intent.getComponent().getClassName());
			assertEquals(start, intent.getIntExtra("param1", 1));
			assertEquals(0, intent.getIntExtra("param4", 1));
			start = intent.getIntExtra("param2", 0) + 2;
			// The topic screen's title must repeat the label of the menu button that opened it.
			assertEquals(text(menu, button), text(open(intent), R.id.textView1));
		}
		assertEquals(804, start);
	}

	@Test
	public void baseNextAndPreviousStayInTopic() throws Exception {
		Activity menu = menu();
		Activity base = openFrom(menu, R.id.button2);
		// Previous before any question keeps the prompt, then Next walks to 23 and 24, and
		// Previous steps back to 23.
		click(base, R.id.button2);
		assertEquals("Pulsa Siguiente", text(base, R.id.button4));
		click(base, R.id.button1);
		assertEquals("Pregunta 23", text(base, R.id.button4));
		click(base, R.id.button1);
		assertEquals("Pregunta 24", text(base, R.id.button4));
		click(base, R.id.button2);
		assertEquals("Pregunta 23", text(base, R.id.button4));

		// Thirty presses of Next must leave the first topic showing Pregunta 21 rather than
		// crossing into the second topic, whose first question is 23.
		Activity first = openFrom(menu, R.id.button1);
		for (int i = 0; i < 30; i++)
			click(first, R.id.button1);
		assertEquals("Pregunta 21", text(first, R.id.button4));
	}

	@Test
	public void baseAnswerShowsPairAndHidesOnNext() throws Exception {
		Activity menu = menu();
		Activity base = openFrom(menu, R.id.button2);
		// In Base, button1 is Next and button3 reveals the answer; the next question must hide it
		// again.
		click(base, R.id.button1);
		click(base, R.id.button3);
		assertEquals("Respuesta 23", text(base, R.id.button5));
		click(base, R.id.button1);
		assertEquals(HIDDEN, text(base, R.id.button5));
	}

	@Test
	public void randomDrawsUnseenQuestionsUntilTheEnd() throws Exception {
		Activity menu = menu();
		Activity quiz = openFrom(menu, R.id.button12);
		assertTrue(quiz instanceof random);
		assertEquals("Preguntas aleatorias de todos los temas", text(quiz, R.id.textView1));
		Set<String> seen = new HashSet<String>();
		// Each of 381 draws must be a new question with its answer hidden; the 382nd press shows
		// the end toast and leaves the last question on screen.
		for (int i = 0; i < 381; i++) {
			click(quiz, R.id.button1);
			assertTrue(text(quiz, R.id.button4).startsWith("Pregunta "));
			assertTrue(seen.add(text(quiz, R.id.button4)));
			assertEquals(HIDDEN, text(quiz, R.id.button5));
		}
		String last = text(quiz, R.id.button4);
		click(quiz, R.id.button1);
		assertEquals("Fin de preguntas", ShadowToast.getTextOfLatestToast());
		assertEquals(last, text(quiz, R.id.button4));
	}

	@Test
	public void randomAnswerAndBack() throws Exception {
		Activity menu = menu();
		Activity quiz = openFrom(menu, R.id.button12);
		// In random, button2 reveals the answer and button3 closes the screen; revealing before
		// any draw leaves the placeholder.
		click(quiz, R.id.button2);
		assertEquals(HIDDEN, text(quiz, R.id.button5));
		click(quiz, R.id.button1);
		click(quiz, R.id.button2);
		assertEquals(text(quiz, R.id.button4).replace("Pregunta", "Respuesta"), text(quiz, R.id.button5));
		click(quiz, R.id.button3);
		assertTrue(quiz.isFinishing());
	}

	@Test
	public void consentDialogAsksOnlyUntilAnswered() throws Exception {
		// The first menu finds no stored answer and shows the consent dialog; after Yes, a second
		// menu must not show one.
		menu();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		dialog.findViewById(R.id.btn_eu_consent_yes).performClick();
		menu();
		assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
	}

	@Test
	public void settingsDialogStoresEachAnswer() throws Exception {
		Activity menu = menu();
		int[] answers = {R.id.btn_eu_consent_yes, R.id.btn_eu_consent_no};
		ConsentStatus[] stored = {ConsentStatus.PERSONALIZED, ConsentStatus.NON_PERSONALIZED};
		// Yes, then No, through the settings button: each answer must be stored, close the dialog
		// and show the thank-you toast.
		for (int i = 0; i < 2; i++) {
			click(menu, R.id.settings);
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			dialog.findViewById(answers[i]).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals(stored[i], ConsentInformation.getInstance(menu).getConsentStatus());
			assertFalse(dialog.isShowing());
			assertEquals("Gracias", ShadowToast.getTextOfLatestToast());
		}
	}

	@Test
	public void learnMoreOpensPrivacyDialog() throws Exception {
		menu();
		// The learn-more link opens a second dialog whose first child view holds text rows: the
		// app name, then the heading for ad partners.
		ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.tv_eu_learn_more).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		AlertDialog privacy = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Política de privacidad", shadowOf(privacy).getTitle().toString());
		ViewGroup rows = (ViewGroup) ((ViewGroup) shadowOf(privacy).getView()).getChildAt(0);
		assertEquals("Medicina legal", ((TextView) rows.getChildAt(0)).getText().toString());
		assertEquals("Socios publicitarios de Google:", ((TextView) rows.getChildAt(1)).getText().toString());
		assertEquals("Cerrar", privacy.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
	}

	@Test
	public void bannerLoadsOnEachScreenWithStoredConsent() throws Exception {
		Activity menu = menu();
		// With no consent stored yet, the menu logs only the personalized request.
		assertTrue(logged("personalized_"));
		assertFalse(logged("nonpersonalized_"));
		// The menu, the first topic and the random quiz must each hold exactly one loaded banner
		// view.
		for (Activity screen : new Activity[] {menu, openFrom(menu, R.id.button1), openFrom(menu, R.id.button12)})
			assertEquals(1, ((ViewGroup) screen.findViewById(R.id.adView)).getChildCount());
		// After non-personalized consent is stored, a freshly created menu must log the
		// non-personalized request.
		ConsentInformation.getInstance(menu).setConsentStatus(ConsentStatus.NON_PERSONALIZED);
		menu();
		assertTrue(logged("nonpersonalized_"));
	}

	@Test
	public void destroyingScreensReleasesBannerAndMenuDialog() throws Exception {
		// Base and random are built without extras, so only their banner teardown is checked;
		// destroying each screen must empty its banner view, and destroying the menu must dismiss
		// its consent dialog.
		ActivityController<MainActivity> menu = Robolectric.buildActivity(MainActivity.class).setup();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		for (ActivityController<?> screen : new ActivityController<?>[] {menu,
				Robolectric.buildActivity(Base.class).setup(), Robolectric.buildActivity(random.class).setup()}) {
			screen.pause().stop().destroy();
			assertEquals(0, ((ViewGroup) screen.get().findViewById(R.id.adView)).getChildCount());
		}
		assertFalse(dialog.isShowing());
	}
}
