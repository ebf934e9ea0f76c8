/*
 * Home screen of frame choices: each of the twenty frame views opens Edit_Activity with its
 * number, 1 to 20, in the "pass" extra. When a network is up, a Facebook Audience Network banner
 * is placed in the adView container; otherwise the container is hidden. Back sends the
 * ACTION_CLOSE broadcast and finishes.
 */
package topphoto.birthdayphotoframe;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

import unnamed.AppConfig;

public class Main_Activity extends Activity {
	
	/**
	 * Returns true for a connected or still-connecting network, and false when there is no active
	 * network.
	 */
	public boolean isNetworkAvailable() {
		ConnectivityManager connectivityManager 
	          = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
		return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();

}
	@Override
	@SuppressLint("NewApi")
	public void onBackPressed() {
		sendBroadcast(new Intent("ACTION_CLOSE"));
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		RelativeLayout bannerContainer = (RelativeLayout) findViewById(R.id.adView);
		// The banner is created and requested only when online, so an offline screen shows no ad
		// box.
		if (isNetworkAvailable()) {
			bannerContainer.setVisibility(View.VISIBLE);
		AdView	adView = new AdView(this, AppConfig.bannerPlacementId, AdSize.BANNER_320_50);
bannerContainer.addView(adView);
adView.loadAd();
		
		
	}
		
		else{
			bannerContainer.setVisibility(View.GONE);
		}
	}
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	/**
	 * Click handler for the frame views. Every case builds the same slide animation and differs
	 * only in the number it passes; ids outside i1 to i20 match no case and start nothing.
	 */
	@SuppressLint("NewApi")
	public void onclick(View v){

		Intent in = new Intent(Main_Activity.this, Edit_Activity.class);
		// With FLAG_ACTIVITY_CLEAR_TOP, if an Edit_Activity is already in the task, the activities
		// above it are cleared instead of a second copy being stacked on top.
		in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		
		Bundle bndlanimation; 
		
		switch(v.getId()){
		// Frame i1 passes 1, i2 passes 2, and so on, so the extra always equals the frame's
		// number.
		case R.id.i1:	in.putExtra("pass",1);
						bndlanimation = ActivityOptions.makeCustomAnimation(getApplicationContext(), R.anim.animation1, R.anim.animation2).toBundle();
						startActivity(in, bndlanimation);
						break;
						
		case R.id.i2:	in.putExtra("pass",2);
						bndlanimation = ActivityOptions.makeCustomAnimation(getApplicationContext(), R.anim.animation1, R.anim.animation2).toBundle();
						startActivity(in, bndlanimation);
						break;
		case R.id.i3:	in.putExtra("pass",3);
						bndlanimation = ActivityOptions.makeCustomAnimation(getApplicationContext(), R.anim.animation1, R.anim.animation2).toBundle();
						startActivity(in, bndlanimation);
						break;
		case R.id.i4:	in.putExtra("pass",4);
						bndlanimation = ActivityOptions.makeCustomAnimation(getApplicationContext(), R.anim.animation1, R.anim.animation2).toBundle();
						startActivity(in, bndlanimation);
						break;
		case R.id.i5:	in.putExtra("pass",5);
						bndlanimation = ActivityOptions.makeCustomAnimation(getApplicationContext(), R.anim.animation1, R.anim.animation2).toBundle();
						startActivity(in, bndlanimation);
						break;
		case R.id.i6:	in.putExtra("pass",6);
						bndlanimation = ActivityOptions.makeCustomAnimation(getApplicationContext(), R.anim.animation1, R.anim.animation2).toBundle();
						startActivity(in, bndlanimation);
						break;
		case R.id.i7:	in.putExtra("pass",7);
						bndlanimation = ActivityOptions.makeCustomAnimation(getApplicationContext(), R.anim.animation1, R.anim.animation2).toBundle();
						startActivity(in, bndlanimation);
						break;
		case R.id.i8:	in.putExtra("pass",8);
						bndlanimation = ActivityOptions.makeCustomAnimation(getApplicationContext(), R.anim.animation1, R.anim.animation2).toBundle();
						startActivity(in, bndlanimation);
						break;
		case R.id.i9:	in.putExtra("pass",9);
						bndlanimation = ActivityOptions.makeCustomAnimation(getApplicationContext(), R.anim.animation1, R.anim.animation2).toBundle();
						startActivity(in, bndlanimation);
						break;
		case R.id.i10:	in.putExtra("pass",10);
						bndlanimation = ActivityOptions.makeCustomAnimation(getApplicationContext(), R.anim.animation1, R.anim.animation2).toBundle();
						startActivity(in, bndlanimation);
						break;
		case R.id.i11:	in.putExtra("pass",11);
						bndlanimation = ActivityOptions.makeCustomAnimation(getApplicationContext(), R.anim.animation1, R.anim.animation2).toBundle();
						startActivity(in, bndlanimation);
						break;
		case R.id.i12:	in.putExtra("pass",12);
						bndlanimation = ActivityOptions.makeCustomAnimation(getApplicationContext(), R.anim.animation1, R.anim.animation2).toBundle();
						startActivity(in, bndlanimation);
						break;
		case R.id.i13:	in.putExtra("pass",13);
						bndlanimation = ActivityOptions.makeCustomAnimation(getApplicationContext(), R.anim.animation1, R.anim.animation2).toBundle();
						startActivity(in, bndlanimation);
						break;
		case R.id.i14:	in.putExtra("pass",14);
						bndlanimation = ActivityOptions.makeCustomAnimation(getApplicationContext(), R.anim.animation1, R.anim.animation2).toBundle();
						startActivity(in, bndlanimation);
						break;
		case R.id.i15:	in.putExtra("pass",15);
						bndlanimation = ActivityOptions.makeCustomAnimation(getApplicationContext(), R.anim.animation1, R.anim.animation2).toBundle();
						startActivity(in, bndlanimation);
						break;
						
		case R.id.i16:	in.putExtra("pass",16);
						bndlanimation = ActivityOptions.makeCustomAnimation(getApplicationContext(), R.anim.animation1, R.anim.animation2).toBundle();
						startActivity(in, bndlanimation);
						break;
		case R.id.i17:	in.putExtra("pass",17);
						bndlanimation = ActivityOptions.makeCustomAnimation(getApplicationContext(), R.anim.animation1, R.anim.animation2).toBundle();
						startActivity(in, bndlanimation);
						break;
		case R.id.i18:	in.putExtra("pass",18);
						bndlanimation = ActivityOptions.makeCustomAnimation(getApplicationContext(), R.anim.animation1, R.anim.animation2).toBundle();
						startActivity(in, bndlanimation);
						break;
		
		case R.id.i19:	in.putExtra("pass",19);
						bndlanimation = ActivityOptions.makeCustomAnimation(getApplicationContext(), R.anim.animation1, R.anim.animation2).toBundle();
						startActivity(in, bndlanimation);
						break;
		// Last case: i20 passes 20, the highest value sent.
		case R.id.i20:	in.putExtra("pass",20);
						bndlanimation = ActivityOptions.makeCustomAnimation(getApplicationContext(), R.anim.animation1, R.anim.animation2).toBundle();
						startActivity(in, bndlanimation);
						break;

	
		}
	}
}
