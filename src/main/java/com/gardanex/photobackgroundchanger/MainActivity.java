/*
 * Hosts HomeFragment and asks for a second back press before the activity is allowed to finish.
 * The first press only sets backPressedOnce and shows a toast.
 */
package com.gardanex.photobackgroundchanger;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.widget.Toast;

import com.ccloud.photobackgroundchanger.R;
import com.gardanex.photobackgroundchanger.fragment.HomeFragment;

public class MainActivity extends Activity {

	boolean backPressedOnce = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_main);
		// On recreation the fragment manager restores the fragment itself, so it is added only on
		// first creation.
		if (savedInstanceState == null) {
			getFragmentManager().beginTransaction().replace(R.id.container, new HomeFragment()).commit();
		}
	}

	@Override
	public void onBackPressed() {
		if (backPressedOnce) {
			super.onBackPressed();
			return;
		}
		backPressedOnce = true;
		Toast.makeText(this, "Press back again to exit", Toast.LENGTH_SHORT).show();
		// MainResetRunnable runs 2000 ms later on the main thread; any press made while
		// backPressedOnce is still true exits.
		new Handler().postDelayed(new MainResetRunnable(this), 2000);
	}
}
