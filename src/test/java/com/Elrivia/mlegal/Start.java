/*
 * Launches the app through AppTest.launch and prints the class and title of the screen that opens,
 * then the label of every button in its view tree, as a quick console check.
 */
package com.Elrivia.mlegal;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Starts the app as its launcher does, under Robolectric, and prints the screen that opens. */
@RunWith(RobolectricTestRunner.class)
public class Start {
	@Test
	public void start() throws Exception {
		Activity screen = AppTest.launch();
		System.out.println("Pantalla: " + screen.getClass().getSimpleName() + " - " + screen.getTitle());
		print(screen.getWindow().getDecorView());
	}

	/**
	 * Walks the view tree depth first, printing buttons and descending into other view groups.
	 */
	static void print(View view) {
		if (view instanceof Button)
			System.out.println("  [" + ((Button) view).getText() + "]");
		else if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				print(((ViewGroup) view).getChildAt(i));
	}
}
