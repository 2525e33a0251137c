/*
 * Whenever a broadcast it is registered for arrives, opens StartBootActivity with the boolean
 * extra boot set to true, then runs initImageLoader with the receiver's context.
 */
package com.demo.keyboarddemo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.b.a.b.d_2;
import com.b.a.b.e_2;

public class MyReceiver extends BroadcastReceiver {

	Context context;

	@Override
	public void onReceive(Context context, Intent intent) {
		
		this.context = context;
		Intent i = new Intent(context, StartBootActivity.class);
		// A receiver's context is not an Activity, so starting an activity from it needs
		// FLAG_ACTIVITY_NEW_TASK.
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		i.putExtra("boot", true);
		context.startActivity(i);
		initImageLoader(this.context);
	}

	
	public static void initImageLoader(Context context) {
		// Build the loader configuration and initialize the shared instance with it.
		e_2.a config = new e_2.a(context)
				.a(3)
				.a()
				.a(new com.b.a.a.a.b.c())
				.a(com.b.a.b.a.g.LIFO);

		d_2.a().a(config.b());
	}
	
}
