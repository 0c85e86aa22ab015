/*
 * Main menu and ad consent handling. onCreate first asks the Consent SDK for an update, then
 * builds the banner request from the stored consent status, then wires the topic buttons. The
 * update arrives later in a listener. For requests from the EEA or an unknown location, that
 * listener shows a consent dialog when the status is UNKNOWN. The dialog, also reachable from the
 * settings button, writes the chosen status back to ConsentInformation. Each topic button launches
 * Base with a line range, title and code in intent extras, and button12 launches random over all
 * topics.
 */
package com.Elrivia.mlegal;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.ads.consent.AdProvider;
import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.List;

public class MainActivity extends Activity implements View.OnClickListener{

	ConsentForm form;
	/**
	 * Kept so that onDestroy can cancel the consent dialog if it is still showing.
	 */
	private AlertDialog mEuDialog;
	private AdView adView;
	public boolean mShowNonPersonalizedAdRequests = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_main);

		// The update is asynchronous, so CreateAd below reads the status already stored. A choice
		// made in the dialog during this launch does not change the ad already requested.
		checkConsentStatus();

		CreateAd();

		Button settingsbtn  = (Button) this.findViewById(R.id.settings);
		settingsbtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Passing false gives the dialog no close button, and since it is also not
				// cancelable, only Yes or No dismisses it.
				showMyConsentDialog(false);
			}
		});

		Button button1 = (Button)findViewById(R.id.button1);
		button1.setOnClickListener(this);
		Button button2 = (Button)findViewById(R.id.button2);
		button2.setOnClickListener(this);
		Button button3 = (Button)findViewById(R.id.button3);
		button3.setOnClickListener(this);
		Button button4 = (Button)findViewById(R.id.button4);
		button4.setOnClickListener(this);
		Button button5 = (Button)findViewById(R.id.button5);
		button5.setOnClickListener(this);

		Button button6 = (Button)findViewById(R.id.button6);
		button6.setOnClickListener(this);
		Button button7 = (Button)findViewById(R.id.button7);
		button7.setOnClickListener(this);
		Button button8 = (Button)findViewById(R.id.button8);
		button8.setOnClickListener(this);
		Button button9 = (Button)findViewById(R.id.button9);
		button9.setOnClickListener(this);
		Button button12 = (Button)findViewById(R.id.button12);
		button12.setOnClickListener(this);


	}


	/** Consent Form **/
	private void checkConsentStatus() {
		ConsentInformation consentInformation = ConsentInformation.getInstance(this);
		String[] publisherIds = {"pub-XXXXXXXXXXXXXXXX"};

		consentInformation.requestConsentInfoUpdate(publisherIds, new ConsentInfoUpdateListener() {
			@Override
			public void onConsentInfoUpdated(ConsentStatus consentStatus) {
				Log.d("root", "User's consent status successfully updated: " + consentStatus);
				ConsentInformation consentInformation = ConsentInformation.getInstance(MainActivity.this);
				// Outside that region the listener does nothing and leaves the stored status as it
				// is.
				if (consentInformation.isRequestLocationInEeaOrUnknown()) {
					Log.d("root", "User is from EU");
					// Only an unknown status prompts the user; PERSONALIZED passes silently.
					if (consentStatus == ConsentStatus.UNKNOWN) {
						showMyConsentDialog(false);
					} else if (consentStatus == ConsentStatus.NON_PERSONALIZED) {
						mShowNonPersonalizedAdRequests = true;
					}
				}
			}

			@Override
			public void onFailedToUpdateConsentInfo(String errorDescription) {
				// On failure nothing else happens, and CreateAd keeps using whatever status was
				// stored.
				Log.d("root", "User's consent status failed to update: " + errorDescription);
			}
		});
	}

	/**
	 * Long toast used by both consent buttons.
	 */
	public void toast( String msj, Context ctx ) {
		Toast.makeText(ctx, msj, Toast.LENGTH_LONG).show();
	}

	public void showMyConsentDialog(boolean close_button) {
		final AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);

		LayoutInflater adbInflater = getLayoutInflater();
		View eulayout = adbInflater.inflate(R.layout.eu_consent, null);
		// setCancelable(false) keeps Back and outside touches from closing the dialog.
		builder.setView(eulayout).setCancelable(false);

		if (close_button) {
			// An AlertDialog button with a null listener still closes the dialog when tapped.
			builder.setPositiveButton(R.string.dialog_close, null);
		}

		mEuDialog = builder.create();
		mEuDialog.show();

		// The buttons are found in eulayout, and their listeners cancel mEuDialog directly, which
		// is why it is assigned before show.
		Button yes = (Button) eulayout.findViewById(R.id.btn_eu_consent_yes);
		Button no = (Button) eulayout.findViewById(R.id.btn_eu_consent_no);

		yes.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				// Each choice closes the dialog before recording the status, so later calls to
				// getConsentStatus, such as the one in CreateAd, return it.
				mEuDialog.cancel();
				toast(getString(R.string.thank_you),MainActivity.this);
				ConsentInformation.getInstance(MainActivity.this).setConsentStatus(ConsentStatus.PERSONALIZED);
				mShowNonPersonalizedAdRequests = false;
			}
		});
		no.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				mEuDialog.cancel();
				toast(getString(R.string.thank_you),MainActivity.this);
				ConsentInformation.getInstance(MainActivity.this).setConsentStatus(ConsentStatus.NON_PERSONALIZED);
				mShowNonPersonalizedAdRequests = true;

			}
		});

		TextView lbl = (TextView) eulayout.findViewById(R.id.tv_eu_learn_more);
		lbl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				euMoreInfoDialog();
			}
		});

	}
	private void euMoreInfoDialog() {

		final AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
		ScrollView sv = new ScrollView(this);

		LinearLayout linearLayout = new LinearLayout(this);
		linearLayout.setOrientation(LinearLayout.VERTICAL);
		// One LayoutParams object is shared by the policy link and every provider link, giving
		// each the same 40 and 20 margins.
		LinearLayout.LayoutParams lprams = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		lprams.setMargins(40, 20, 40, 20);


		TextView dpolicy = new TextView(this);
		dpolicy.setText(Html.fromHtml("<a href='https://privacypolicies.com/privacy/view/PRIVACY_POLICY_ID'>"
				+ getResources().getString(R.string.app_name) + "</a>"));
		// LinkMovementMethod makes the anchor respond to taps; without it the link text would show
		// but not open.
		dpolicy.setMovementMethod(LinkMovementMethod.getInstance());
		linearLayout.addView(dpolicy, lprams);

		TextView adProviderList = new TextView(this);

		adProviderList.setText(R.string.google_partners);
		adProviderList.setPadding(40, 40, 40, 20);
		linearLayout.addView(adProviderList);


		ConsentInformation consentInformation = ConsentInformation.getInstance(MainActivity.this);
		// Adds one link per provider in the SDK's list. An empty list leaves only the policy link
		// and the label.
		List<AdProvider> adProviders = consentInformation.getAdProviders();
		for (AdProvider adProvider : adProviders) {
			String link_str = "<a href="+ adProvider.getPrivacyPolicyUrl() +">"+adProvider.getName()+"</a>";
			TextView ad_provider = new TextView(this);
			ad_provider.setText(Html.fromHtml(link_str));
			ad_provider.setMovementMethod(LinkMovementMethod.getInstance());
			linearLayout.addView(ad_provider, lprams);
		}
		sv.addView(linearLayout);

		// This privacy dialog opens over the consent dialog, which stays open beneath it.
		builder.setTitle(R.string.privacy_policy)
		.setView(sv)
		.setPositiveButton(R.string.dialog_close, null);

		AlertDialog privacyDialog = builder.create();
		privacyDialog.show();
	}
	/** END Consent Form **/

	void CreateAd() {
		Bundle extras = new Bundle();
		ConsentInformation consentInformation = ConsentInformation.getInstance(this);

		// Only NON_PERSONALIZED adds npa=1; UNKNOWN and PERSONALIZED both build the request
		// without that extra.
		if (consentInformation.getConsentStatus() == ConsentStatus.NON_PERSONALIZED) {
			Log.d("root", "nonpersonalized_");
			extras.putString("npa", "1");
		}else{
			Log.d("root", "personalized_");
		}


		adView = (AdView) findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder()
		.addNetworkExtrasBundle(AdMobAdapter.class, extras)
		.build();
		adView.loadAd(adRequest);
		adView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);

	}

	@Override
	public void onClick(View view) {
		// One intent is built before the switch and shared by every case that opens Base.
		Intent intent = new Intent (MainActivity.this, Base.class);

		switch (view.getId()) {

		case R.id.button1:

			// param1 and param2 are raw line numbers counted from 0. Each topic starts two past
			// the previous topic's end (40 then 42, 264 then 266), and param4 0 makes Base reopen
			// the resource on every press.
			intent.putExtra("param1",-2);
			intent.putExtra("param2",40);
			intent.putExtra("param3","Introducción");
			intent.putExtra("param4",0);
			startActivity(intent);
			break;


		case R.id.button2:

			intent.putExtra("param1",42);
			intent.putExtra("param2",264);
			intent.putExtra("param3","Tanatología, Fenómenos cadavéricos y Cronotanato diagnóstico.");
			intent.putExtra("param4",0);
			startActivity(intent);

			break;

		case R.id.button3:

			intent.putExtra("param1",266);
			intent.putExtra("param2",328);
			intent.putExtra("param3","Lesiones, Autopsia y Contusiones");
			intent.putExtra("param4",0);
			startActivity(intent);


			break;

		case R.id.button4:

			intent.putExtra("param1",330);
			intent.putExtra("param2",376);
			intent.putExtra("param3","Maltrato y Lesionesal feto");
			intent.putExtra("param4",0);
			startActivity(intent);
			break;

		case R.id.button5:

			intent.putExtra("param1",378);
			intent.putExtra("param2",468);
			intent.putExtra("param3","Accidentes de tráfico, Arma y Quemaduras");
			intent.putExtra("param4",0);
			startActivity(intent);

			break;

		case R.id.button6:

			intent.putExtra("param1",470);
			intent.putExtra("param2",556);
			intent.putExtra("param3","Asfixias");
			intent.putExtra("param4",0);
			startActivity(intent);

			break;

		case R.id.button7:

			intent.putExtra("param1",558);
			intent.putExtra("param2",614);
			intent.putExtra("param3","Intoxicaciones");
			intent.putExtra("param4",0);
			startActivity(intent);

			break;

		case R.id.button8:

			intent.putExtra("param1",616);
			intent.putExtra("param2",678);
			intent.putExtra("param3","Responsabilidad médica, Derechos del enfermo y Ética");
			intent.putExtra("param4",0);
			startActivity(intent);

			break;

		case R.id.button9:

			intent.putExtra("param1",680);
			intent.putExtra("param2",802);
			intent.putExtra("param3","Documentos médico-legales y Medicina legal práctica");
			intent.putExtra("param4",0);
			startActivity(intent);

			break;

		case R.id.button12:

			// random gets its own intent, whose range from -2 to 802 spans all nine topics above.
			Intent intent2 = new Intent (MainActivity.this, random.class);

			intent2.putExtra("param1",-2);
			intent2.putExtra("param2",802);
			intent2.putExtra("param3","Preguntas aleatorias de todos los temas");
			intent2.putExtra("param4",0);
			startActivity(intent2);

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

		// A dialog still showing is cancelled so that it does not outlive the activity's window.
		if (mEuDialog!=null && mEuDialog.isShowing())
			mEuDialog.cancel();

		super.onDestroy();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		// Returns true without adding any items, so the menu has no entries.
		return true;
	}

}
