/*
 * A quiz of random questions from the range MainActivity passes. button1 draws an even line below
 * fin that has not been used, reads R.raw.texto as ISO-8859-1 from the top to that line, puts it
 * on button4 and saves the next line as the answer. button2 reveals the saved answer on button5,
 * and button3 closes the screen. numeros and sumatorio carry the used lines and their count across
 * presses for as long as the activity lives.
 */
package com.Elrivia.mlegal;

import android.app.Activity;
import android.graphics.LightingColorFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

public class random extends Activity implements View.OnClickListener {
	private AdView adView;

	InputStream fraw;

	int inicio=0;
	int fin=0;
	/**
	 * Set to 1 by the first button1 press and never reset.
	 */
	int empezar=0;

	int codigo=0;

	int indice=0;
	/**
	 * The count of questions drawn so far, checked against fin/2 - 20 on every button1 press.
	 */
	int sumatorio=0;

	String titulo="";
	/**
	 * The answer line for the current question, which button2 shows.
	 */
	String respuesta="Primero selecciona una pregunta";
	String linea="";

	/**
	 * Marks used question lines by storing the line index at that index; the size must stay above fin.
	 */
	int [] numeros = new int [2000];

	Button button5;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.random);

		// The ad view lookup in CreateAd needs the layout set above.
		CreateAd();
		Button button1 = (Button)findViewById(R.id.button1);
		button1.setOnClickListener(this);
		View button2 = findViewById(R.id.button2);
		button2.setOnClickListener(this);
		Button button3 = (Button)findViewById(R.id.button3);
		button3.setOnClickListener(this);
		Button button4 = (Button)findViewById(R.id.button4);
		button4.setOnClickListener(this);
		// This local button5 shadows the field of the same name, so the field stays null here.
		View button5 = findViewById(R.id.button5);
		button5.setOnClickListener(this);


		TextView texto = (TextView)findViewById(R.id.textView1);

		button4.getBackground().setColorFilter(new LightingColorFilter(0x79973F, 0x79973F));
		button5.getBackground().setColorFilter(new LightingColorFilter(0xFFFFFFFF, 0x800000));

		button1.getBackground().setColorFilter(new LightingColorFilter(0x79000F, 0x79973F));
		button2.getBackground().setColorFilter(new LightingColorFilter(0x30200F, 0x79973F));
		button3.getBackground().setColorFilter(new LightingColorFilter(0x00000F, 0xFFFFFF));


		
		Bundle extras = getIntent().getExtras();
		if (extras != null) { 
			inicio = (Integer)extras.get("param1");
			indice=inicio;
			fin = (Integer)extras.get("param2");
			titulo = extras.getString("param3");
			codigo = (Integer)extras.get("param4");
			texto.setText(titulo);
		}
		else {

			for (int i=0;i<fin;i++)
				numeros[i]=0;

		}
	}
	void CreateAd() {
		Bundle extras = new Bundle();
		// Always non-personalized, independent of the status MainActivity stores.
		extras.putString("npa", "1");
		
		adView = (AdView) findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder()
				.addNetworkExtrasBundle(AdMobAdapter.class, extras)
				.build();
		adView.loadAd(adRequest);
		adView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);

	}
	@Override
	public void onClick(View view) {


		switch (view.getId()) {

		case R.id.button1:
			
			try {
				empezar=1;

				// Stops once sumatorio reaches fin/2 - 20 questions, e.g. 802/2 - 20 =
				// 381, so the draw loop below still has unused even lines left to find.
				if (sumatorio== (fin/2)-20){
					Log.i(null, "Fin");
					Toast.makeText(random.this, "Fin de preguntas", Toast.LENGTH_LONG).show();
				}
				else{
					int repetido=0;

					// pick an even (question) line that has not been shown yet
					while (repetido==0){
						// Draws 0..fin-1 until an even, unused line comes up; line 0 can
						// never be marked, since numeros[0] already holds 0, so it is redrawn
						// forever and never counts.
						indice =(int) (Math.random() * fin);
						Log.i(null, "------>>>> "+indice);
						if ((indice%2==0)&&((numeros[indice]!=indice))){
							numeros[indice]=indice;
							sumatorio=sumatorio+1;
							repetido=1;
						}
					}
					fraw = getResources().openRawResource(R.raw.texto);


					BufferedReader entrada = new BufferedReader(new InputStreamReader(fraw, "iso-8859-1"));

					Log.i(null, "------ "+indice+" --- "+linea);

					linea = entrada.readLine();

					for (int i=0;i<indice;i++)
						linea = entrada.readLine();

					Button button4 = (Button)findViewById(R.id.button4);
					button4.setText(linea);
					linea = entrada.readLine();
					Log.i(null, "------> "+indice+" --- "+linea);
					respuesta=linea;
					button5 = (Button)findViewById(R.id.button5);
					button5.setText("¿........?");
					
					entrada.close();
					fraw.close();
				}

			} catch (Exception e) {

				// A failed read is only logged, and by then the drawn line has already been marked
				// and counted.
				Log.e("Ficheros", "Error al leer fichero desde recurso raw");

			}

			break;

		case R.id.button2:

			// empezar keeps button2 from touching button5, which is only assigned after a
			// question has been drawn.
			if (empezar==1){
				button5.setText(respuesta);
			}

			break;

		case R.id.button3:
			// finish() ends this activity, and the used lines and the count go with it.
			finish();

			break;

		}	
	}

	@Override
	public void onResume() {
		super.onResume();
		if (adView != null) {
			adView.resume();
		}
	}

	@Override
	public void onPause() {
		if (adView != null) {
			adView.pause();
		}
		super.onPause();
	}

	@Override
	public void onDestroy() {
		if (adView != null) {
			adView.destroy();
		}
		super.onDestroy();
	}
}
