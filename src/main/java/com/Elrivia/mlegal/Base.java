/*
 * Shows one topic of a question-and-answer text, one question at a time. MainActivity passes a
 * line range, a title and a code in the launching intent, and onCreate stores them with indice set
 * to the range start. Each button press reopens the raw resource R.raw.texto as ISO-8859-1 and
 * reads forward from the top to a line chosen from indice. button1 and button2 move indice by two
 * and put that line on button4, resetting button5 to a placeholder, while button3 puts the
 * following line on button5. With the even starts MainActivity passes, even lines act as questions
 * and the odd line after each as its answer.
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

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

public class Base extends Activity implements View.OnClickListener {
	private AdView adView;
	
	InputStream fraw;
	int inicio=0;
	int fin=0;
	/**
	 * The current question line, counted from 0 as the first line read, and moved only in steps of
	 * two.
	 */
	int indice=0;
	/**
	 * When this is 0, every press opens the raw resource afresh; every launch from MainActivity
	 * passes 0.
	 */
	int codigo=0;
	
	String titulo="";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.base);
		// CreateAd must come after setContentView, since it looks up the ad view in the inflated
		// layout.
		CreateAd();
		Button button1 = (Button)findViewById(R.id.button1);
		button1.setOnClickListener(this);
		View button2 = findViewById(R.id.button2);
		button2.setOnClickListener(this);
		Button button3 = (Button)findViewById(R.id.button3);
		button3.setOnClickListener(this);
		Button button4 = (Button)findViewById(R.id.button4);
		button4.setOnClickListener(this);
		View button5 = findViewById(R.id.button5);
		button5.setOnClickListener(this);

		TextView texto = (TextView)findViewById(R.id.textView1);
		texto.setText("Preguntas sobre nefrología");
	
		
		button1.getBackground().setColorFilter(new LightingColorFilter(0x79000F, 0x79973F));
		button2.getBackground().setColorFilter(new LightingColorFilter(0x30200F, 0x79973F));
		button3.getBackground().setColorFilter(new LightingColorFilter(0x00000F, 0xFFFFFF));
		button4.getBackground().setColorFilter(new LightingColorFilter(0x79973F, 0x79973F));
		button5.getBackground().setColorFilter(new LightingColorFilter(0xFFFFFFFF, 0x800000));

		  Bundle extras = getIntent().getExtras();
		   if (extras != null) { 
			    // The raw-line range of a topic: param1 is the line before its first question,
			    // param2 its last question, which the last press of button1 reaches.
			    inicio = (Integer)extras.get("param1");
			    indice=inicio;
			    fin = (Integer)extras.get("param2");
			    titulo = extras.getString("param3");
			    codigo = (Integer)extras.get("param4");
			    texto.setText(titulo);
		   }
	}
	
	
	void CreateAd() {
		Bundle extras = new Bundle();
		  // Ad requests here always carry npa=1, whatever consent status MainActivity has stored.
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
		// i and texto are shared by all three cases.
		int i=0;
		String texto="";
		switch (view.getId()) {

		case R.id.button1:


			try {
				

				if (indice<fin){
					indice=indice+2;

					// The stream is reopened on every press because each read skips from the top
					// of the file and closes it; with codigo other than 0, fraw is whatever the last
					// open left, already closed.
					if (codigo==0){
					fraw = getResources().openRawResource(R.raw.texto);
					}

					BufferedReader entrada = new BufferedReader(new InputStreamReader(fraw, "iso-8859-1"));

					texto = entrada.readLine();

					for (i=0;i<indice;i++)
						texto = entrada.readLine();
					Button button4 = (Button)findViewById(R.id.button4);
					button4.setText(texto);
					Button button5 = (Button)findViewById(R.id.button5);
					// Hides the previous answer until button3 is pressed again.
					button5.setText("¿........?");
					entrada.close();
				}

			} catch (Exception e) {

				// Any failure is only logged, and indice has already moved, so the next press
				// carries on from the new value.
				Log.e("Ficheros", "Error al leer fichero desde recurso raw");

			}

			break;

		case R.id.button2:
			
			try {


				// Mirror of button1: indice may fall back to inicio but not below it.
				if (indice>inicio){
					indice=indice-2;

					if (codigo==0){
					fraw = getResources().openRawResource(R.raw.texto);
					}

					BufferedReader entrada = new BufferedReader(new InputStreamReader(fraw, "iso-8859-1"));

					texto = entrada.readLine();

					// This is the same walk as in button1 and ends on line indice.
					for (i=0;i<indice;i++)
						texto = entrada.readLine();

					Button button4 = (Button)findViewById(R.id.button4);
					button4.setText(texto);
					Button button5 = (Button)findViewById(R.id.button5);
					button5.setText("¿........?");
					entrada.close();
				}

			} catch (Exception e) {

				Log.e("Ficheros", "Error al leer fichero desde recurso raw");

			}

			break;

		case R.id.button3:
			
			try {

					if (codigo==0){
					fraw = getResources().openRawResource(R.raw.texto);
					}

					BufferedReader entrada = new BufferedReader(new InputStreamReader(fraw, "iso-8859-1"));

					texto = entrada.readLine();

					// This loop makes one pass more than the other cases, so texto ends on line
					// indice+1, the answer to the question on button4. Before any press, indice
					// still equals inicio.
					for (i=0;i<indice+1;i++)
						texto = entrada.readLine();

					Button button5 = (Button)findViewById(R.id.button5);
					button5.setText(texto);
					entrada.close();
				

			} catch (Exception e) {

				Log.e("Ficheros", "Error al leer fichero desde recurso raw");

			}

			break;

		
		}	
	}
	
	/**
	 * Forwards the activity's lifecycle to the ad view, so it resumes, pauses and is destroyed
	 * along with the screen.
	 */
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
