package com.telsara.sappold;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

import java.util.Timer;
import java.util.TimerTask;

public class SplashScreenActivity extends Activity {
    // Splash screen timer
    long Delay = 8000;
    Timer RunSplash;
 
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, because requesting a window feature after content is
        // added throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.splash_screen);
        
        // Timer that closes this splash screen and starts StartActivity
        // after the delay, unless the user leaves first (see onStop).
        RunSplash = new Timer();
		final TimerTask EndSplash = new TimerTask() {
			
			@Override
			public void run() {
				SplashScreenActivity.this.finish();
	             Intent myIntent = new Intent(SplashScreenActivity.this,
	                     StartActivity.class);
	                SplashScreenActivity.this.startActivity(myIntent);
				
			}
		};
		
		// Fires once, Delay ms after onCreate (8000 ms is 8 seconds), on the Timer's own thread
		// rather than the UI thread.
		RunSplash.schedule(EndSplash, Delay);
      
    }

    /** The user left (back, home or another app) or the task finished: no hand-off, and the
     *  Timer's thread ends. */
    @Override
    protected void onStop() {
        super.onStop();
        RunSplash.cancel();
    }

    /** Back on the splash screen: start over, with a new Timer and the full delay. */
    @Override
    protected void onRestart() {
        super.onRestart();
        recreate();
    }
 
}
