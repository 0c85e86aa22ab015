/*
 * Splash screen. onCreate starts an AsyncTask whose onPreExecute sets the splash layout and styles
 * a ten-step progress bar. Its background work then advances the bar one step per random pause,
 * and its onPostExecute opens MainActivity and closes this activity.
 */
package com.Elrivia.mlegal;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ProgressBar;

public class Cargando extends Activity implements View.OnClickListener {
	int indice=0;
	ProgressBar pb;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		new loadPage().execute(null, null, null);
	}

	@Override
	public void onClick(View view) {
	}


	// Splash screen with a progress bar that then opens the main menu
	public class loadPage extends AsyncTask<String, Integer, Void> {
		String saveFilename = "Temp";
		String urlFilename = "DatabaseName";

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			setContentView(R.layout.splash);
			pb=(ProgressBar)findViewById(R.id.bar);
			// Eight radii, one pair per corner, round the fill, and the ClipDrawable shows only
			// the left share that matches the current progress.
			float[] outerR = new float[] { 5, 5, 5, 5, 5, 5, 5, 5 };
			ShapeDrawable pgDrawable = new ShapeDrawable(new RoundRectShape(
					outerR, null, null));
			pgDrawable.getPaint().setColor(Color.parseColor("#ffffff"));
			ClipDrawable progress = new ClipDrawable(pgDrawable, Gravity.LEFT,
					ClipDrawable.HORIZONTAL);
			pb.setProgressDrawable(progress);
			pb.setBackgroundDrawable(getResources().getDrawable(
					android.R.drawable.progress_horizontal));
			pb.setMax(10);

		}

		@Override
		protected void onProgressUpdate(Integer... values) {
			super.onProgressUpdate(values);
			indice=indice+1;
		}

		@Override
		protected Void doInBackground(String... params) {
			try {
				for (int i = 1; i <= 10; i++) {
					pb.setProgress(i);
					// Math.random()*8 truncates to 0..7, so each pause lasts 0 to 560 ms and the
					// ten steps together take at most 5.6 seconds.
					indice = (int) (Math.random() * 8);
					Thread.sleep(indice * 80);
					publishProgress(0);
				}
				return null;
			} catch (Exception e) {
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void v) {
			Intent intent = new Intent(Cargando.this, MainActivity.class);
			// finish() takes the splash off the back stack, so Back from the menu does not return
			// here.
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish();
		}

	}

}
