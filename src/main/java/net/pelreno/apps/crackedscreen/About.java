package net.pelreno.apps.crackedscreen;

import android.app.Activity;
import android.os.Bundle;

/**
 * Shows the about text. The screen title comes from the manifest label.
 */
public class About extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about);
	}
}
