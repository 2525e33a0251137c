/*
 * Runs a search screen pinned to the top of the window with the soft keyboard forced visible.
 * While it shows, KeyboardState.searchVisible is true and the static currentActivity holds this
 * instance. Every exit path sets the flag false again, and losing window focus finishes the
 * activity.
 */
package com.demo.keyboarddemo;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import com.myphotokeybord.androidmobilekeybord.R;

public class SearchActivity extends Activity {
	EditText searchField;
	public static Activity currentActivity = null;


	@Override
	public void onBackPressed() {
		// The keyboard is hidden using the field's window token, so bindViews must already have
		// set searchField.
		KeyboardState.searchVisible = false;
		currentActivity = null;
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(searchField.getWindowToken(), 0);
		this.finish();
		this.moveTaskToBack(true);
	}

	private void configureWindow() {
		Window window = getWindow();
		WindowManager.LayoutParams params = window.getAttributes();
		params.gravity = Gravity.TOP;
		params.width = WindowManager.LayoutParams.MATCH_PARENT;
		KeyboardState.searchVisible = true;
		currentActivity = this;
	}

	private void bindViews() {
		searchField = (EditText) findViewById(R.id.edtTextForActivitySearch);
	}

	private void setupDoneButton() {
		Button done = (Button) findViewById(R.id.btnDoneForActivitySearch);
		done.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				KeyboardState.searchVisible = false;
				SearchActivity.this.finish();
				InputMethodManager inpMgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				// SHOW_FORCED toggles the soft input after finishing, whereas the back path hides
				// it.
				inpMgr.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
			}
		});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
		configureWindow();
		bindViews();
		setupDoneButton();
	}

	@Override
	protected void onDestroy() {
		KeyboardState.searchVisible = false;
		currentActivity = null;
		super.onDestroy();
	}

	@SuppressLint("NewApi")
	@Override
	protected void onPause() {
		// Being covered counts as leaving, so the flag drops even before onDestroy.
		KeyboardState.searchVisible = false;
		super.onPause();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		Log.d("FINISH", "FOCUS = " + hasFocus);
		// Any loss of focus, such as a dialog or another window coming forward, closes the screen.
		if (!hasFocus) {
			finish();
		}
	}

}
