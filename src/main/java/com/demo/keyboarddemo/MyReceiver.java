/*
 * Whenever a broadcast it is registered for arrives, opens StartBootActivity with the boolean
 * extra boot set to true, then runs initImageLoader with the receiver's context.
 */
package com.demo.keyboarddemo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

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
		ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration.Builder(context)
				.threadPriority(3)
				.denyCacheImageMultipleSizesInMemory()
				.diskCacheFileNameGenerator(new com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator())
				.tasksProcessingOrder(com.nostra13.universalimageloader.core.assist.QueueProcessingType.LIFO);

		ImageLoader.getInstance().init(config.build());
	}
	
}
