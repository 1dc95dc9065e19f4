/*
 * Shows the PNG whose path arrives in the "path" extra and, on back, asks whether to keep editing
 * or exit. The two dialog listeners decide the result handed back to BackgroundChangerActivity.
 */
package com.gardanex.photobackgroundchanger;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.Window;
import android.widget.ImageView;

import com.ccloud.photobackgroundchanger.R;
import com.google.android.gms.ads.InterstitialAd;

public class SaveActivity extends Activity {

	InterstitialAd interstitialAd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_save);
		interstitialAd = new InterstitialAd(this);
		((ImageView) findViewById(R.id.savedImage)).setImageBitmap(BitmapFactory.decodeFile(getIntent().getStringExtra("path")));
	}

	@Override
	public void onBackPressed() {
		// BackgroundChangerTest shows the positive button finishing with result 1 and the negative
		// one with 999, which the editor then forwards.
		new AlertDialog.Builder(this)
				.setMessage("Your picture is saved.")
				.setPositiveButton("Continue editing", new SaveResultClickListener(this))
				.setNegativeButton("Exit", new SaveExitClickListener(this))
				.show();
	}
}
