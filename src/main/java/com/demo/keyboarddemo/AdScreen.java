/*
 * Shows an exit-confirmation screen under a grid of other apps fetched as JSON over HTTP with
 * Volley, each shown as an icon and a name. parseAds keeps entries whose "sloatid" equals slotId,
 * leaving out this app's own package and any package already installed. It fills three parallel
 * lists, which the grid adapter and view holders read by position; tapping a card opens that
 * package's store page. Leaving the app goes through newExitCall, which posts message 111 to
 * MainActivity.exitHandler, either from the yes view or from a second back press within two
 * seconds. onCreate stores the screen size in InterstitialAdLoader's static fields, which the grid
 * uses to size its items.
 */
package com.demo.keyboarddemo;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.squareup.picasso.Picasso;
import com.myphotokeybord.androidmobilekeybord.R;

import java.util.ArrayList;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdScreen extends Activity implements View.OnClickListener

{
	// LIst of Arrays
	TextView yesButton, noButton;
	/**
	 * The three lists are parallel: index i of each describes the same entry. They are filled
	 * together in parseAds and read by adapter position, so they must stay the same length.
	 */
	ArrayList<String> imageUrls = new ArrayList<String>();
	ArrayList<String> adNames = new ArrayList<String>();
	ArrayList<String> adPackageNames = new ArrayList<String>();

	private String categoryUrl = "http://www.catalog-host.example/Adminpanel/CategoryJson.php?category";
	private String productUrl = "http://www.catalog-host.example/Adminpanel/CategoryJson.php?product&id=";
	private String imageBaseUrl =  "http://www.catalog-host.example/Adminpanel/image/";
	private String adzUrl = "http://www.catalog-host.example/Adminpanel/CategoryJson.php?adz";
	private String playStoreUrl = "https://play.google.com/store/apps/details?id=";
	private int columnCount = 3;
	/**
	 * Set by the first back press and cleared by a runnable posted 2000 ms later; a second press
	 * inside that window exits.
	 */
	boolean backPressPending = false;
	String categoryKey = "category";
	String categoryIdKey = "categoryid";
	
	@Override
	public void onBackPressed() {
		if(backPressPending)
		{
			newExitCall();
			super.onBackPressed();
		}
		else
		{
			backPressPending = true;
			Toast.makeText(this, "Please click BACK again to exit", Toast.LENGTH_SHORT).show();
			new Handler().postDelayed(new Runnable() {
				
				@Override
				public void run() {
					backPressPending = false;
					
				}
			},2000);
		}
		
	}

	/**
	 * Acts only when MainActivity.exitHandler is non-null; otherwise nothing is sent and this
	 * method does not finish the activity.
	 */
	private void newExitCall() {
		if(MainActivity.exitHandler!=null){
			Message msg = new Message();
			msg.what = 111;
			MainActivity.exitHandler.sendMessage(msg);
			AdScreen.this.finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.adscreen);
		
		
		// screen width height
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		// Must run before any grid item is built, because bindItem and AdViewHolder size their
		// views from these static fields.
		InterstitialAdLoader.screenWidth = metrics.widthPixels;
		InterstitialAdLoader.screenHeight = metrics.heightPixels;
		
		bindViews();
		loadAds(adzUrl);
		
		// nextInt(2) returns 0 or 1, so the interstitial is attempted on about half of the
		// launches.
		int tnp = new Random().nextInt(2);
		if(tnp==1)
			showInterstitial();
		
	}
	
	private void showInterstitial() {
		// Only shows an ad that is already loaded; no load is started here.
		if(InterstitialAdLoader.interstitialAd!=null&&InterstitialAdLoader.interstitialAd.isLoaded())
			InterstitialAdLoader.interstitialAd.show();
		
	}

	/**
	 * Returns true unless getPackageInfo throws NameNotFoundException for the name.
	 */
	private boolean isPackageInstalled( String packagename)
	{
	    PackageManager pm = this.getPackageManager();
	    boolean installed =true;
	    try {
	       pm.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
	    } catch (PackageManager.NameNotFoundException e) {
	        installed = false;
	    }
	    return installed;
	}

	private void loadAds(String url) {
		// The response listener runs on the main thread, so parseAds can touch views directly. A
		// failed request is ignored, and the grid is then never given an adapter.
		StringRequest stringRequest = new StringRequest(url,
				new Response.Listener<String>() {
					@Override
					public void onResponse(
							String response) {
						parseAds(response);
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(
							VolleyError error) {
					}
				});
		
		// Adding request to request queue
		Volley.newRequestQueue(this).add(stringRequest);
		
	}

	/**
	 * An entry is skipped if its "url" equals this app's package, if its "sloatid" differs from
	 * slotId, or if that package is installed. For example, a slot-30 entry for an installed
	 * package adds nothing. Any JSONException, including a missing key in one entry, leaves the
	 * loop before the adapter is set.
	 */
	private void parseAds(String jsonStr) {
		try {
			JSONArray jsonArray = new JSONArray(jsonStr);
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject jsonObj = jsonArray.getJSONObject(i);
				if(jsonObj.getString("url").equals(getPackageName()))
					continue;
				else if(jsonObj.getInt("sloatid")==slotId)
				{
					if(isPackageInstalled(jsonObj.getString("url")))
						continue;
					adNames.add(jsonObj.getString("name"));
					imageUrls.add(imageBaseUrl+jsonObj.getString("image"));
					adPackageNames.add(jsonObj.getString("url"));
				}
			}
			
			GridLayoutManager mGridLayoutManager = new GridLayoutManager(this,
					columnCount);
			RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyler_grid_ads);
			recyclerView.setHasFixedSize(true);
			recyclerView.setLayoutManager(mGridLayoutManager);
			// The adapter takes its count from imageUrls but binds names from adNames, which
			// relies on both lists having the same length.
			recyclerView.setAdapter(new AdGridAdapter(this, imageUrls));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Compared with each entry's "sloatid" in parseAds.
	 */
	int slotId = 30;
	private void bindViews() {
		yesButton = (TextView)findViewById(R.id.yes);
		noButton = (TextView)findViewById(R.id.no);
		
		yesButton.setOnClickListener(this);
		noButton.setOnClickListener(this);
		
	}

	@Override
	public void onClick(View v) {
		// Yes leaves through newExitCall; no only closes this screen and returns to the previous
		// one.
		if(v==yesButton){
			newExitCall();
		}
		if(v==noButton){
			AdScreen.this.finish();
		}
		
	}
	
	
	public class AdGridAdapter extends RecyclerView.Adapter {
		ArrayList<String> items = new ArrayList<String>();
		private Context context;

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			return inflateItemView(parent, viewType);
		}

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
			bindItem((AdViewHolder) holder, position);
		}

		public AdGridAdapter(Context context, ArrayList<String> items) {
			this.context = context;
			this.items = items;
		}

		public AdViewHolder inflateItemView(ViewGroup parent, int viewType) {
			// infalte the item Layout
			View v = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.gridview_item_ads, null);
			return new AdViewHolder(v);
		}

		public void bindItem(final AdViewHolder holder, final int position) {
			holder.nameView.setText(adNames.get(position));
			// Icons are square, a fifth of the screen width on each side: on a 1080 px screen, 216
			// by 216, center-cropped. appicon is shown while loading and on error.
			int myWidth = InterstitialAdLoader.screenWidth/5;
			int myHeight = InterstitialAdLoader.screenWidth/5;
			Picasso.with(context)
					.load(imageUrls.get(position)).resize(myWidth, myHeight).centerCrop().placeholder(R.drawable.appicon)
					.error(R.drawable.appicon)
					.into(holder.imageView,new com.squareup.picasso.Callback() {
						
						@Override
						public void onError() {
						}
						
						@Override
						public void onSuccess() {
						}
					});

		}

		@Override
		public int getItemCount() {
			return items.size();
		}

	}
	
	public class AdViewHolder extends RecyclerView.ViewHolder implements
	View.OnClickListener {

		ImageView imageView;
		TextView nameView;
		CardView cardView;

		public AdViewHolder(View v) {
			super(v);
			v.setOnClickListener(this);
			imageView = (ImageView) v.findViewById(R.id.android_gridview_image_ads);
			nameView = (TextView) v.findViewById(R.id.appname_gridview_ads);
			cardView = (CardView) v.findViewById(R.id.card_view_ads_item);
			// The cast requires the card's parent in gridview_item_ads to be a FrameLayout. With a
			// 1080 px screen, the card is 308 px wide (1080/3.5) and 322 px tall (1080/3.35), both
			// truncated.
			FrameLayout.LayoutParams cardParam = (FrameLayout.LayoutParams) cardView.getLayoutParams();
			cardParam.width = (int)(InterstitialAdLoader.screenWidth/3.5);
			cardParam.height = (int)(InterstitialAdLoader.screenWidth/3.35);
		}

		@Override
		public void onClick(View v) {
			// Uses the holder's current adapter position to pick the matching package from the
			// parallel list.
			int pos = getAdapterPosition();
			openMarket(adPackageNames.get(pos));
	}
	
}
	
	/**
	 * Tries the market: scheme first. If no activity handles it, it falls back to the web details
	 * page with the same id. The flags open the store in a separate task that is kept out of
	 * history.
	 */
	private void openMarket(String packageName) {
        Uri uri = Uri.parse("market://details?id=" + packageName);
        Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
        myAppLinkToMarket.addFlags(
                Intent.FLAG_ACTIVITY_NO_HISTORY|Intent.FLAG_ACTIVITY_NEW_DOCUMENT|Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        try {
            startActivity(myAppLinkToMarket);
        } catch (ActivityNotFoundException e) {
        	startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id="
                            + packageName)));        }
    }
}
