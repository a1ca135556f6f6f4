/*
 * Shows a full-screen splash image that fades in, then opens ActivityMain after a short delay and
 * finishes itself. A single Runnable posted to a Handler does the launch; onStop cancels it and
 * onRestart posts it again, so the switch does not fire while the splash is stopped.
 */
package com.tortator.learn.filipino;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

public class WelcomeActivity extends AppCompatActivity {
    /**
     * Delay in milliseconds before ActivityMain starts; at 900 it outlasts the 600 ms fade-in by
     * 300 ms, so the image finishes appearing before the switch.
     */
    private static int WELCOME_SCREEN_TIMEOUT = 900;

    private final Handler mHandler = new Handler();
    private Runnable mLaunchMain;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.welcome_activity);

        Animation mFadeInAnimation = new AlphaAnimation(0, 1);
        mFadeInAnimation.setInterpolator(new AccelerateInterpolator());
        mFadeInAnimation.setStartOffset(0);
        mFadeInAnimation.setDuration(600);
        ImageView welcomeImage = findViewById(R.id.imageView);
        welcomeImage.setAnimation(mFadeInAnimation);

        // The Runnable is kept in mLaunchMain so onStop and onRestart can cancel and re-post the
        // same instance; finish() closes the splash so Back does not return to it.
        mHandler.postDelayed(mLaunchMain = new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(WelcomeActivity.this, ActivityMain.class);
                startActivity(intent);
                finish();
            }
        }, WELCOME_SCREEN_TIMEOUT);
    }

    @Override
    protected void onStop() {
        super.onStop();
        mHandler.removeCallbacks(mLaunchMain);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Re-posting uses the full timeout again, so a user who leaves and returns waits another
        // 900 ms, not just the time that was left.
        mHandler.postDelayed(mLaunchMain, WELCOME_SCREEN_TIMEOUT);
    }
}
