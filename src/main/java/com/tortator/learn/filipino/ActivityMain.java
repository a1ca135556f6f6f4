/*
 * Home screen of the lesson menu. onCreate initialises the Audience Network SDK, requests a native
 * banner ad and an interstitial ad, and makes this activity the click listener for the lesson
 * cards, page icons, logo and share icon. When the banner loads, its listener calls inflateAd only
 * if the delivered ad is the one held in nativeBannerAd; inflateAd builds the ad row inside
 * native_banner_ad_container. onClick switches on the view id. The speaker card and the
 * even-numbered lessons first show the interstitial if it has loaded, then every branch starts its
 * target. onBackPressed exits only on a second press within 2000 ms, and onDestroy releases both
 * ads.
 */
package com.tortator.learn.filipino;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;

import java.util.ArrayList;
import java.util.List;

/**
 * Because the activity implements View.OnClickListener, every card and icon passes `this`, and
 * onClick tells them apart only by view id.
 */
public class ActivityMain extends AppCompatActivity implements View.OnClickListener {
    /**
     * Created and loading from onCreate onward. Clicks check isAdLoaded before calling show, so a
     * click made before loading finishes simply opens the lesson without an ad.
     */
    private InterstitialAd interstitialAd;
    /**
     * Label for all ad callback logs in this class.
     */
    private final String TAG = "ActivityMain";
    /**
     * Holds the banner request made in loadNativeBanner. onAdLoaded compares the delivered ad
     * against this reference, and onDestroy destroys it.
     */
    private NativeBannerAd nativeBannerAd;
    /**
     * Set in inflateAd from the layout's container id. It is the parent for the inflated ad row
     * and the anchor passed to AdOptionsView.
     */
    private NativeAdLayout nativeAdLayout;
    /**
     * Root of the inflated native_banner_ad_layout. Its child views are found through it, not
     * through the activity.
     */
    private LinearLayout nativeAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // The SDK is initialised before either ad object below is created or asked to load.
        AudienceNetworkAds.initialize(this);
        // Returns as soon as the request is made. The ad arrives later through its listener, and
        // by then the container view already exists because setContentView ran above.
        loadNativeBanner();

        // The placement id comes from the meta_interstitial string resource, so the id can change
        // without touching code.
        interstitialAd = new InterstitialAd(this, getResources().getString(R.string.meta_interstitial));
        // Every callback only logs. None retries after onError or reloads after display, so
        // onClick's isAdLoaded check alone decides whether an ad appears.
        final InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                Log.e(TAG, "Interstitial ad displayed.");
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                Log.e(TAG, "Interstitial ad dismissed.");
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                Log.e(TAG, "Interstitial ad failed to load: " + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                Log.e(TAG, "Interstitial ad is loaded and ready to be displayed!");
            }

            @Override
            public void onAdClicked(Ad ad) {
                Log.e(TAG, "Interstitial ad clicked!");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                Log.e(TAG, "Interstitial ad impression logged!");
            }
        };
        // Loading is asynchronous. The outcome is reported only through the listener attached in
        // this config.
        interstitialAd.loadAd(interstitialAd.buildLoadAdConfig()
                .withAdListener(interstitialAdListener)
                .build());

        // These lookups depend on setContentView having run. A missing id gives null, and its
        // setOnClickListener below would throw.
        CardView speakerCard = findViewById(R.id.speakerCard);
        CardView lesson01Card = findViewById(R.id.lesson01Card);
        CardView lesson02Card = findViewById(R.id.lesson02Card);
        CardView lesson03Card = findViewById(R.id.lesson03Card);
        CardView lesson04Card = findViewById(R.id.lesson04Card);
        CardView lesson05Card = findViewById(R.id.lesson05Card);
        CardView lesson06Card = findViewById(R.id.lesson06Card);
        CardView lesson07Card = findViewById(R.id.lesson07Card);
        CardView lesson08Card = findViewById(R.id.lesson08Card);
        CardView lesson09Card = findViewById(R.id.lesson09Card);
        CardView lesson10Card = findViewById(R.id.lesson10Card);
        CardView lesson11Card = findViewById(R.id.lesson11Card);
        CardView lesson12Card = findViewById(R.id.lesson12Card);
        CardView lesson13Card = findViewById(R.id.lesson13Card);
        CardView lesson14Card = findViewById(R.id.lesson14Card);
        CardView lesson15Card = findViewById(R.id.lesson15Card);
        CardView lesson16Card = findViewById(R.id.lesson16Card);
        CardView nextCard = findViewById(R.id.nextCard);
        ImageView num1Icon = findViewById(R.id.num1Icon);
        ImageView num2Icon = findViewById(R.id.num2Icon);
        ImageView num3Icon = findViewById(R.id.num3Icon);
        ImageView num4Icon = findViewById(R.id.num4Icon);
        ImageView num5Icon = findViewById(R.id.num5Icon);
        ImageView num6Icon = findViewById(R.id.num6Icon);
        ImageView appLogo = findViewById(R.id.appLogo);
        ImageView shareIcon = findViewById(R.id.shareIcon);

        // Every view shares this activity as its listener, and onClick dispatches on each view's
        // id.
        speakerCard.setOnClickListener(this);
        lesson01Card.setOnClickListener(this);
        lesson02Card.setOnClickListener(this);
        lesson03Card.setOnClickListener(this);
        lesson04Card.setOnClickListener(this);
        lesson05Card.setOnClickListener(this);
        lesson06Card.setOnClickListener(this);
        lesson07Card.setOnClickListener(this);
        lesson08Card.setOnClickListener(this);
        lesson09Card.setOnClickListener(this);
        lesson10Card.setOnClickListener(this);
        lesson11Card.setOnClickListener(this);
        lesson12Card.setOnClickListener(this);
        lesson13Card.setOnClickListener(this);
        lesson14Card.setOnClickListener(this);
        lesson15Card.setOnClickListener(this);
        lesson16Card.setOnClickListener(this);
        nextCard.setOnClickListener(this);
        num1Icon.setOnClickListener(this);
        num2Icon.setOnClickListener(this);
        num3Icon.setOnClickListener(this);
        num4Icon.setOnClickListener(this);
        num2Icon.setOnClickListener(this);
        num5Icon.setOnClickListener(this);
        num6Icon.setOnClickListener(this);
        appLogo.setOnClickListener(this);
        shareIcon.setOnClickListener(this);
    }

    /**
     * Creates the banner object with its placement id, attaches a listener, then starts the load.
     * The field is assigned before loadAd so the identity check in onAdLoaded has something to
     * compare against.
     */
    private void loadNativeBanner() {
        // Instantiate NativeBannerAd object.
        nativeBannerAd = new NativeBannerAd(this, getResources().getString(R.string.meta_native_banner_ad));
        NativeAdListener nativeAdListener = new NativeAdListener() {

            @Override
            public void onMediaDownloaded(Ad ad) {
                // Native ad finished downloading all assets.
                Log.e(TAG, "Native ad finished downloading all assets.");
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Native ad failed to load.
                Log.e(TAG, "Native ad failed to load: " + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Native ad is loaded and ready to be displayed.
                Log.d(TAG, "Native ad is loaded and ready to be displayed!");
                // Only show the ad this listener was requested for
                if (nativeBannerAd == null || nativeBannerAd != ad) {
                    // The comparison is by reference. If the field were null or pointed to a newer
                    // request, a callback for another ad object stops here instead of being
                    // inflated.
                    return;
                }
                // Inflate Native Banner Ad into Container
                inflateAd(nativeBannerAd);
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Native ad clicked.
                Log.d(TAG, "Native ad clicked!");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Native ad impression.
                Log.d(TAG, "Native ad impression logged!");
            }
        };

        // Request an ad
        nativeBannerAd.loadAd(
                nativeBannerAd.buildLoadAdConfig()
                        .withAdListener(nativeAdListener)
                        .build());
    }

    /**
     * Fills the ad row from the loaded ad: it drops any earlier view binding, inflates the layout
     * into the container, sets the text fields from the ad's metadata, and registers the views for
     * clicks.
     */
    private void inflateAd(NativeBannerAd nativeBannerAd) {

        // Unregister last ad
        nativeBannerAd.unregisterView();

        // Add the Ad view into the ad container.
        nativeAdLayout = findViewById(R.id.native_banner_ad_container);

        // The activity context is used so the inflated views pick up the activity's theme.
        LayoutInflater inflater = LayoutInflater.from(ActivityMain.this);

        // Inflate the ad view.

        nativeAdView = (LinearLayout) inflater.inflate(R.layout.native_banner_ad_layout, nativeAdLayout, false);
        // The row was inflated with attachToRoot set to false. That returns the row itself rather
        // than the container and lets the container supply layout params, so it is added exactly
        // once here.
        nativeAdLayout.addView(nativeAdView);
        // Add the AdOptionsView
        RelativeLayout adChoicesContainer = nativeAdView.findViewById(R.id.ad_choices_container);
        // The options view is tied to this ad and this layout. The container is emptied first, and
        // the view is inserted at index 0, so only one options view sits in the ad choices area.
        AdOptionsView adOptionsView = new AdOptionsView(ActivityMain.this, nativeBannerAd, nativeAdLayout);
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        // Create native UI using the ad metadata.
        TextView nativeAdTitle = nativeAdView.findViewById(R.id.native_ad_title);
        TextView nativeAdSocialContext = nativeAdView.findViewById(R.id.native_ad_social_context);
        TextView sponsoredLabel = nativeAdView.findViewById(R.id.native_ad_sponsored_label);
        MediaView nativeIconView = nativeAdView.findViewById(R.id.native_icon_view);
        Button nativeAdCallToAction = nativeAdView.findViewById(R.id.native_ad_call_to_action);

        // Set the Text.
        nativeAdCallToAction.setText(nativeBannerAd.getAdCallToAction());
        // INVISIBLE rather than GONE keeps the button's space reserved, so the row's layout does
        // not shift when the ad has no call to action.
        nativeAdCallToAction.setVisibility(
                nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
        nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
        sponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());

        // Register the Title and CTA button to listen for clicks.
        List<View> clickableViews = new ArrayList<>();
        // Only the title and the button are listed as clickable. The icon view is passed
        // separately as the media icon rather than as a click target.
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        // Binds the ad to the row for impressions and clicks. The unregisterView call at the top
        // of this method undoes any earlier binding first.
        nativeBannerAd.registerViewForInteraction(
                nativeAdView, nativeIconView, clickableViews);
    }

    /**
     * True for 2000 ms after a back press. A second press inside that window exits the app.
     */
    boolean doubleBackToExit = false;

    @Override
    public void onBackPressed() {
        // Timeline example: a press at 0 ms sets the flag and shows the toast, and a press at 1500
        // ms lands here and exits. After the reset at 2000 ms, a press at 2500 ms starts a new
        // window instead.
        if (doubleBackToExit) {
            super.onBackPressed();
            // finishAffinity closes this activity together with the activities below it in the
            // task that share its affinity. System.exit then ends the process.
            finishAffinity();
            System.exit(0);
            return;
        }
        doubleBackToExit = true;
        Toast.makeText(getApplicationContext(), getApplicationContext().getResources().getString(R.string.txt_double_back_to_exit_en), Toast.LENGTH_SHORT).show();
        // The no-argument Handler posts to the current thread's looper, which is the main thread
        // here because back presses arrive on it. The lambda clears the flag after 2000 ms.
        new Handler().postDelayed(() -> doubleBackToExit = false, 2000);
    }

    @Override
    public void onClick(View view) {
        Intent sendIntent;
        String shareBody;
        String shareSub;
        String shareWith;
        String shareLink;
        String shareMessage;
        switch (view.getId()) {
            case R.id.num1Icon:
                startActivity(new Intent(this, ActivityMain.class));
                break;
            case R.id.num2Icon:
                startActivity(new Intent(this, EnglishFilipinoLessonsP2.class));
                break;
            case R.id.num3Icon:
                startActivity(new Intent(this, EnglishFilipinoLessonsP3.class));
                break;
            case R.id.num4Icon:
                startActivity(new Intent(this, EnglishFilipinoLessonsP4.class));
                break;
            case R.id.num5Icon:
                startActivity(new Intent(this, EnglishFilipinoLessonsP5.class));
                break;
            case R.id.num6Icon:
                startActivity(new Intent(this, EnglishFilipinoLessonsP6.class));
                break;
            // The speaker card and the even-numbered lessons show the interstitial first.
            // startActivity follows show immediately without waiting for onInterstitialDismissed,
            // so the target opens whether or not an ad was shown.
            case R.id.speakerCard:
                if (interstitialAd.isAdLoaded()) {
                    interstitialAd.show();
                } else {
                    Log.d("TAG", "The META interstitial wasn't loaded yet.");
                }
                startActivity(new Intent(this, FilipinoSpeaker.class));
                break;
            case R.id.lesson01Card:
                startActivity(new Intent(this, EnglishFilipinoLesson01.class));
                break;
            case R.id.lesson02Card:
                if (interstitialAd.isAdLoaded()) {
                    interstitialAd.show();
                } else {
                    Log.d("TAG", "The META interstitial wasn't loaded yet.");
                }
                startActivity(new Intent(this, EnglishFilipinoLesson02.class));
                break;
            case R.id.lesson03Card:
                startActivity(new Intent(this, EnglishFilipinoLesson03.class));
                break;
            case R.id.lesson04Card:
                if (interstitialAd.isAdLoaded()) {
                    interstitialAd.show();
                } else {
                    Log.d("TAG", "The META interstitial wasn't loaded yet.");
                }
                startActivity(new Intent(this, EnglishFilipinoLesson04.class));
                break;
            case R.id.lesson05Card:
                startActivity(new Intent(this, EnglishFilipinoLesson05.class));
                break;
            case R.id.lesson06Card:
                if (interstitialAd.isAdLoaded()) {
                    interstitialAd.show();
                } else {
                    Log.d("TAG", "The META interstitial wasn't loaded yet.");
                }
                startActivity(new Intent(this, EnglishFilipinoLesson06.class));
                break;
            case R.id.lesson07Card:
                startActivity(new Intent(this, EnglishFilipinoLesson07.class));
                break;
            case R.id.lesson08Card:
                if (interstitialAd.isAdLoaded()) {
                    interstitialAd.show();
                } else {
                    Log.d("TAG", "The META interstitial wasn't loaded yet.");
                }
                startActivity(new Intent(this, EnglishFilipinoLesson08.class));
                break;
            case R.id.lesson09Card:
                startActivity(new Intent(this, EnglishFilipinoLesson09.class));
                break;
            case R.id.lesson10Card:
                if (interstitialAd.isAdLoaded()) {
                    interstitialAd.show();
                } else {
                    Log.d("TAG", "The META interstitial wasn't loaded yet.");
                }
                startActivity(new Intent(this, EnglishFilipinoLesson10.class));
                break;
            case R.id.lesson11Card:
                startActivity(new Intent(this, EnglishFilipinoLesson11.class));
                break;
            case R.id.lesson12Card:
                if (interstitialAd.isAdLoaded()) {
                    interstitialAd.show();
                } else {
                    Log.d("TAG", "The META interstitial wasn't loaded yet.");
                }
                startActivity(new Intent(this, EnglishFilipinoLesson12.class));
                break;
            case R.id.lesson13Card:
                startActivity(new Intent(this, EnglishFilipinoLesson13.class));
                break;
            case R.id.lesson14Card:
                if (interstitialAd.isAdLoaded()) {
                    interstitialAd.show();
                } else {
                    Log.d("TAG", "The META interstitial wasn't loaded yet.");
                }
                startActivity(new Intent(this, EnglishFilipinoLesson14.class));
                break;
            case R.id.lesson15Card:
                startActivity(new Intent(this, EnglishFilipinoLesson15.class));
                break;
            case R.id.lesson16Card:
                if (interstitialAd.isAdLoaded()) {
                    interstitialAd.show();
                } else {
                    Log.d("TAG", "The META interstitial wasn't loaded yet.");
                }
                startActivity(new Intent(this, EnglishFilipinoLesson16.class));
                break;
            // Leads to the same page as num2Icon.
            case R.id.nextCard:
                startActivity(new Intent(this, EnglishFilipinoLessonsP2.class));
                break;
            // Tapping the logo opens the about screen.
            case R.id.appLogo:
                startActivity(new Intent(this, AboutApp.class));
                break;
            // Builds the same plain-text share as the about screen's share card.
            case R.id.shareIcon:
                sendIntent = new Intent(android.content.Intent.ACTION_SEND);

                shareWith = getResources().getString(R.string.txt_share_with);
                shareBody = getResources().getString(R.string.txt_share_body);
                shareSub = getResources().getString(R.string.txt_share_sub);
                shareLink = getResources().getString(R.string.txt_share_link);

                sendIntent.setType("text/plain");
                // For example, body Learn and link L give Learn, space, newline, space, L, space,
                // newline, space.
                shareMessage = shareBody + " \n " + shareLink + " \n ";
                sendIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, shareSub);
                sendIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareMessage);
                startActivity(Intent.createChooser(sendIntent, shareWith));
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Both ads are destroyed before super.onDestroy, and each is destroyed only if it was
        // created.
        if (nativeBannerAd != null) {
            nativeBannerAd.destroy();
        }

        // Destroy the interstitial.
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }

        super.onDestroy();
    }
}
