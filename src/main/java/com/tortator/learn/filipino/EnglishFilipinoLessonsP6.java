/*
 * Shows one page of English–Filipino lessons, numbered 101 to 121, as clickable cards alongside
 * page-number, home and about icons, and monetizes the page with a Meta Audience Network native
 * banner and an interstitial. onCreate starts the SDK, requests the native banner, loads the
 * interstitial, and routes every card and icon to the activity's own onClick. When the banner
 * finishes loading, its listener inflates a custom row into the banner container, but only if the
 * loaded ad is the one held in the field. onClick shows the interstitial before odd-numbered
 * lessons when it is ready, then starts the chosen screen. onDestroy releases both ads.
 */
package com.tortator.learn.filipino;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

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

public class EnglishFilipinoLessonsP6 extends AppCompatActivity implements View.OnClickListener {
    /**
     * Banner container, looked up inside inflateAd rather than in onCreate, so it stays null until
     * a banner has loaded.
     */
    private NativeAdLayout nativeAdLayout;
    /**
     * Row inflated from native_banner_ad_layout. inflateAd fills it with the ad's text and
     * registers it for interaction.
     */
    private LinearLayout nativeAdView;
    /**
     * Current banner ad. onAdLoaded compares the callback's ad to this reference by identity, and
     * onDestroy destroys whatever it points to.
     */
    private NativeBannerAd nativeBannerAd;
    /**
     * Created once in onCreate and shared by every odd-lesson branch in onClick. onDestroy
     * destroys it.
     */
    private InterstitialAd interstitialAd;
    /**
     * Log tag for the ad callbacks below. The "not loaded yet" messages in onClick pass the
     * literal "TAG" instead.
     */
    private final String TAG = "EnglishFilipinoLessonsP6";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.english_filipino_lessons_p6);

        // Initializes the Audience Network SDK here, before either ad object below is created or
        // asked to load.
        AudienceNetworkAds.initialize(this);
        // Starts the banner request. The result arrives later through the listener in
        // loadNativeBanner, so the layout can finish before any ad is shown.
        loadNativeBanner();

        //-----Adding the META interstitial and loading it-----
        interstitialAd = new InterstitialAd(this, getResources().getString(R.string.meta_interstitial));
        // Every callback here only logs at error level. None of them reloads the ad or changes any
        // field, so onClick learns whether the ad is ready only by asking isAdLoaded().
        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial ad displayed callback.
                Log.e(TAG, "Interstitial ad displayed.");
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Interstitial dismissed callback.
                Log.e(TAG, "Interstitial ad dismissed.");
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback.
                Log.e(TAG, "Interstitial ad failed to load: " + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Interstitial ad is loaded and ready to be displayed
                Log.e(TAG, "Interstitial ad is loaded and ready to be displayed!");
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
                Log.e(TAG, "Interstitial ad clicked!");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
                Log.e(TAG, "Interstitial ad impression logged!");
            }
        };
        // The load is asynchronous. Until it succeeds, isAdLoaded() returns false in onClick, and
        // the lesson opens with no ad.
        interstitialAd.loadAd(interstitialAd.buildLoadAdConfig().withAdListener(interstitialAdListener).build());
        //-----META interstitial added and loaded-----

        CardView lesson101 = findViewById(R.id.lesson101Card);
        CardView lesson102 = findViewById(R.id.lesson102Card);
        CardView lesson103 = findViewById(R.id.lesson103Card);
        CardView lesson104 = findViewById(R.id.lesson104Card);
        CardView lesson105 = findViewById(R.id.lesson105Card);
        CardView lesson106 = findViewById(R.id.lesson106Card);
        CardView lesson107 = findViewById(R.id.lesson107Card);
        CardView lesson108 = findViewById(R.id.lesson108Card);
        CardView lesson109 = findViewById(R.id.lesson109Card);
        CardView lesson110 = findViewById(R.id.lesson110Card);
        CardView lesson111 = findViewById(R.id.lesson111Card);
        CardView lesson112 = findViewById(R.id.lesson112Card);
        CardView lesson113 = findViewById(R.id.lesson113Card);
        CardView lesson114 = findViewById(R.id.lesson114Card);
        CardView lesson115 = findViewById(R.id.lesson115Card);
        CardView lesson116 = findViewById(R.id.lesson116Card);
        CardView lesson117 = findViewById(R.id.lesson117Card);
        CardView lesson118 = findViewById(R.id.lesson118Card);
        CardView lesson119 = findViewById(R.id.lesson119Card);
        CardView lesson120 = findViewById(R.id.lesson120Card);
        CardView lesson121 = findViewById(R.id.lesson121Card);

        // The back and next cards share onClick with the lesson cards. Their targets are chosen by
        // id in the switch.
        CardView back = findViewById(R.id.backCard);
        CardView next = findViewById(R.id.nextCard);

        // num1 to num6 act as page selectors. home and app lead to the main screen and the about
        // screen.
        ImageView num1 = findViewById(R.id.num1Icon);
        ImageView num2 = findViewById(R.id.num2Icon);
        ImageView num3 = findViewById(R.id.num3Icon);
        ImageView num4 = findViewById(R.id.num4Icon);
        ImageView num5 = findViewById(R.id.num5Icon);
        ImageView num6 = findViewById(R.id.num6Icon);
        ImageView home = findViewById(R.id.homeIcon);
        ImageView app = findViewById(R.id.appIcon);

        // Every view registers this activity as its listener, so all navigation runs through the
        // single switch in onClick, keyed by view id.
        lesson101.setOnClickListener(this);
        lesson102.setOnClickListener(this);
        lesson103.setOnClickListener(this);
        lesson104.setOnClickListener(this);
        lesson105.setOnClickListener(this);
        lesson106.setOnClickListener(this);
        lesson107.setOnClickListener(this);
        lesson108.setOnClickListener(this);
        lesson109.setOnClickListener(this);
        lesson110.setOnClickListener(this);
        lesson111.setOnClickListener(this);
        lesson112.setOnClickListener(this);
        lesson113.setOnClickListener(this);
        lesson114.setOnClickListener(this);
        lesson115.setOnClickListener(this);
        lesson116.setOnClickListener(this);
        lesson117.setOnClickListener(this);
        lesson118.setOnClickListener(this);
        lesson119.setOnClickListener(this);
        lesson120.setOnClickListener(this);
        lesson121.setOnClickListener(this);

        back.setOnClickListener(this);
        next.setOnClickListener(this);

        // Only num5 and num6 share a case with another id. The other page icons each have their
        // own branch in onClick.
        num1.setOnClickListener(this);
        num2.setOnClickListener(this);
        num3.setOnClickListener(this);
        num4.setOnClickListener(this);
        num5.setOnClickListener(this);
        num6.setOnClickListener(this);
        app.setOnClickListener(this);
        home.setOnClickListener(this);
    }

    /**
     * Assigns the nativeBannerAd field before building the listener. The identity check in
     * onAdLoaded relies on that field to accept only the ad this method requested.
     */
    private void loadNativeBanner() {
        // The placement id comes from the meta_native_banner_ad string resource, so a different
        // placement needs no code change.
        nativeBannerAd = new NativeBannerAd(this, getResources().getString(R.string.meta_native_banner_ad));

        // Only onAdLoaded does anything beyond logging. Load errors are logged and no retry is
        // made, so the container simply stays empty.
        NativeAdListener nativeAdListener = new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
                // Native ad finished downloading all assets
                Log.e(TAG, "Native ad finished downloading all assets.");
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Native ad failed to load
                Log.e(TAG, "Native ad failed to load: " + adError.getErrorMessage());
            }

            // Returns early when the field is null or refers to a different ad object, so an ad
            // the activity no longer holds is never inflated into the layout.
            @Override
            public void onAdLoaded(Ad ad) {
                // Native ad is loaded and ready to be displayed
                Log.d(TAG, "Native ad is loaded and ready to be displayed!");
                // Only show the ad that is currently held by this activity
                if (nativeBannerAd == null || nativeBannerAd != ad) {
                    return;
                }
                // Inflate Native Banner Ad into Container
                inflateAd(nativeBannerAd);
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Native ad clicked
                Log.d(TAG, "Native ad clicked!");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Native ad impression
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
     * Receives the loaded banner from onAdLoaded and builds its UI. Each call inflates a new row
     * and appends it to the container, and nothing here removes an earlier row.
     */
    private void inflateAd(NativeBannerAd nativeBannerAd) {
        // Unregister last ad
        nativeBannerAd.unregisterView();

        // Looked up on every call rather than cached in onCreate. It must exist in this activity's
        // layout, or the addView call below throws.
        nativeAdLayout = findViewById(R.id.native_banner_ad_container);
        // Inflating with the container as parent but attachToRoot false gives the row the
        // container's layout params. addView then attaches it explicitly.
        LayoutInflater inflater = LayoutInflater.from(this);
        // Add the Ad view into the ad container.
        nativeAdView = (LinearLayout) inflater.inflate(R.layout.native_banner_ad_layout, nativeAdLayout, false);
        nativeAdLayout.addView(nativeAdView);

        // Add the AdOptionsView
        RelativeLayout adChoicesContainer = nativeAdView.findViewById(R.id.ad_choices_container);
        // The AdOptionsView is tied to this ad and this container. Clearing the choices container
        // before adding at index 0 means at most one options view sits there.
        AdOptionsView adOptionsView = new AdOptionsView(this, nativeBannerAd, nativeAdLayout);
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        // Create native UI using the ad metadata.
        TextView nativeAdTitle = nativeAdView.findViewById(R.id.native_ad_title);
        // All five views must exist in native_banner_ad_layout. The casts come from the declared
        // variable types, so a view of a different class there fails at runtime.
        TextView nativeAdSocialContext = nativeAdView.findViewById(R.id.native_ad_social_context);
        TextView sponsoredLabel = nativeAdView.findViewById(R.id.native_ad_sponsored_label);
        MediaView nativeAdIconView = nativeAdView.findViewById(R.id.native_icon_view);
        Button nativeAdCallToAction = nativeAdView.findViewById(R.id.native_ad_call_to_action);

        // Set the Text.
        nativeAdCallToAction.setText(nativeBannerAd.getAdCallToAction());
        // INVISIBLE rather than GONE keeps the button's space when the ad has no call to action,
        // so the title and context keep the same position.
        nativeAdCallToAction.setVisibility(
                nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        // The title view shows the advertiser name, not a headline, and the social context and
        // sponsored label come straight from the ad.
        nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
        nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
        sponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());

        // Register the Title and CTA button to listen for clicks.
        List<View> clickableViews = new ArrayList<>();
        // Only the title and the call-to-action button are clickable for the ad. The icon view is
        // passed to registerViewForInteraction separately, as the ad's icon.
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);

        // Need to call register for clicks to be tracked
        nativeBannerAd.registerViewForInteraction(nativeAdView, nativeAdIconView, clickableViews);
    }

    /**
     * Only delegates to the superclass, so Back finishes this activity as it would without the
     * override.
     */
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Lint flags a switch on resource ids because those ids may not be compile-time constants.
     * This annotation silences that warning for the whole method.
     */
    @SuppressLint("NonConstantResourceId")
    public void onClick(View v) {
        // The ids come from the views registered in onCreate. Any other view reaching here falls
        // through to the empty default.
        switch(v.getId()){
            case R.id.lesson101Card:
                // Every odd lesson from 101 to 121 tries the interstitial first. Every even lesson
                // opens directly with no ad check.
                if (interstitialAd.isAdLoaded()) {
                    interstitialAd.show();
                } else {
                    Log.d("TAG", "The META interstitial wasn't loaded yet.");
                }
                // startActivity runs right after show() in both branches, so navigation never
                // waits for the interstitial to be dismissed.
                startActivity(new Intent(this, EnglishFilipinoLesson101.class));
                break;
            // Even lessons take this shorter form, with just the intent and no ad code.
            case R.id.lesson102Card:
                startActivity(new Intent(this, EnglishFilipinoLesson102.class));
                break;
            case R.id.lesson103Card:
                if (interstitialAd.isAdLoaded()) {
                    interstitialAd.show();
                } else {
                    Log.d("TAG", "The META interstitial wasn't loaded yet.");
                }
                startActivity(new Intent(this, EnglishFilipinoLesson103.class));
                break;
            case R.id.lesson104Card:
                startActivity(new Intent(this, EnglishFilipinoLesson104.class));
                break;
            case R.id.lesson105Card:
                if (interstitialAd.isAdLoaded()) {
                    interstitialAd.show();
                } else {
                    Log.d("TAG", "The META interstitial wasn't loaded yet.");
                }
                startActivity(new Intent(this, EnglishFilipinoLesson105.class));
                break;
            case R.id.lesson106Card:
                startActivity(new Intent(this, EnglishFilipinoLesson106.class));
                break;
            case R.id.lesson107Card:
                if (interstitialAd.isAdLoaded()) {
                    interstitialAd.show();
                } else {
                    Log.d("TAG", "The META interstitial wasn't loaded yet.");
                }
                startActivity(new Intent(this, EnglishFilipinoLesson107.class));
                break;
            case R.id.lesson108Card:
                startActivity(new Intent(this, EnglishFilipinoLesson108.class));
                break;
            case R.id.lesson109Card:
                if (interstitialAd.isAdLoaded()) {
                    interstitialAd.show();
                } else {
                    Log.d("TAG", "The META interstitial wasn't loaded yet.");
                }
                startActivity(new Intent(this, EnglishFilipinoLesson109.class));
                break;
            case R.id.lesson110Card:
                startActivity(new Intent(this, EnglishFilipinoLesson110.class));
                break;
            case R.id.lesson111Card:
                if (interstitialAd.isAdLoaded()) {
                    interstitialAd.show();
                } else {
                    Log.d("TAG", "The META interstitial wasn't loaded yet.");
                }
                startActivity(new Intent(this, EnglishFilipinoLesson111.class));
                break;
            case R.id.lesson112Card:
                startActivity(new Intent(this, EnglishFilipinoLesson112.class));
                break;
            case R.id.lesson113Card:
                if (interstitialAd.isAdLoaded()) {
                    interstitialAd.show();
                } else {
                    Log.d("TAG", "The META interstitial wasn't loaded yet.");
                }
                startActivity(new Intent(this, EnglishFilipinoLesson113.class));
                break;
            case R.id.lesson114Card:
                startActivity(new Intent(this, EnglishFilipinoLesson114.class));
                break;
            case R.id.lesson115Card:
                if (interstitialAd.isAdLoaded()) {
                    interstitialAd.show();
                } else {
                    Log.d("TAG", "The META interstitial wasn't loaded yet.");
                }
                startActivity(new Intent(this, EnglishFilipinoLesson115.class));
                break;
            case R.id.lesson116Card:
                startActivity(new Intent(this, EnglishFilipinoLesson116.class));
                break;
            case R.id.lesson117Card:
                if (interstitialAd.isAdLoaded()) {
                    interstitialAd.show();
                } else {
                    Log.d("TAG", "The META interstitial wasn't loaded yet.");
                }
                startActivity(new Intent(this, EnglishFilipinoLesson117.class));
                break;
            case R.id.lesson118Card:
                startActivity(new Intent(this, EnglishFilipinoLesson118.class));
                break;
            case R.id.lesson119Card:
                if (interstitialAd.isAdLoaded()) {
                    interstitialAd.show();
                } else {
                    Log.d("TAG", "The META interstitial wasn't loaded yet.");
                }
                startActivity(new Intent(this, EnglishFilipinoLesson119.class));
                break;
            case R.id.lesson120Card:
                startActivity(new Intent(this, EnglishFilipinoLesson120.class));
                break;
            case R.id.lesson121Card:
                if (interstitialAd.isAdLoaded()) {
                    interstitialAd.show();
                } else {
                    Log.d("TAG", "The META interstitial wasn't loaded yet.");
                }
                startActivity(new Intent(this, EnglishFilipinoLesson121.class));
                break;
            // Back and the page-5 icon lead to the same screen, the previous lesson page.
            case R.id.backCard:
            case R.id.num5Icon:
                startActivity(new Intent(this, EnglishFilipinoLessonsP5.class));
                break;
            // Next and home both open ActivityMain. This page is the last in the P-numbered
            // series.
            case R.id.nextCard:
            case R.id.homeIcon:
                startActivity(new Intent(this, ActivityMain.class));
                break;
            // The page-1 icon opens ActivityMain, not a P1 class, so ActivityMain serves as the
            // first lesson page.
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
            // Selecting the current page starts a new intent for this same class without flags,
            // which pushes another instance of this activity onto the back stack.
            case R.id.num6Icon:
                startActivity(new Intent(this, EnglishFilipinoLessonsP6.class));
                break;
            // The app icon opens the AboutApp screen.
            case R.id.appIcon:
                startActivity(new Intent(this, AboutApp.class));
                break;
            // Ids with no case are ignored.
            default:
        }
    }

    /**
     * Releases both ad objects before calling the superclass. The null checks cover an activity
     * destroyed before onCreate assigned either field.
     */
    @Override
    protected void onDestroy() {
        if (nativeBannerAd != null) {
            nativeBannerAd.destroy();
        }
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        super.onDestroy();
    }
}
