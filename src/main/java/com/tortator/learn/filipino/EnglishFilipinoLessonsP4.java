/*
 * Shows one page of the lesson menu, with cards for lessons 59 through 79 and page-navigation
 * icons, and sends each tap to the matching activity. On creation it starts the Audience Network
 * SDK, asks for a native banner that is built into a container once it arrives, and preloads a
 * full-screen interstitial whose listener only logs events. Every tappable view reports to the
 * single onClick handler. There, the odd-numbered lesson cards show the interstitial first if it
 * has finished loading, and then start their lesson either way. Both ads are kept in fields so
 * that onDestroy can release them when the screen goes away.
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

/**
 * The activity is itself the click listener for every card and icon on the page, so all navigation
 * decisions sit in one switch keyed on view id.
 */
public class EnglishFilipinoLessonsP4 extends AppCompatActivity implements View.OnClickListener {

    /**
     * Holds the banner request most recently made by loadNativeBanner; its load callback compares
     * the incoming ad against this field before inflating anything.
     */
    private NativeBannerAd nativeBannerAd;
    /**
     * Root of the inflated banner layout, reassigned each time inflateAd runs.
     */
    private LinearLayout nativeAdView;
    /**
     * Container from the page layout that receives the inflated banner; it is looked up only when
     * an ad has loaded, not in onCreate.
     */
    private NativeAdLayout nativeAdLayout;
    /**
     * Shared tag for the log calls in both ad listeners.
     */
    private static final String TAG = "EnglishFilipinoLessonsP4";
    /**
     * Created once per activity instance in onCreate and loaded immediately; lesson clicks later
     * query it with isAdLoaded instead of waiting for the load callback.
     */
    private InterstitialAd interstitialAd;

    /**
     * Sets the layout, starts both ad requests, then looks up the cards and icons and registers
     * this activity as their listener; the lookups must follow setContentView, or findViewById has
     * no hierarchy to search.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.english_filipino_lessons_p4);

        // The SDK is initialized before either ad object is created or loaded, so both requests
        // start from an initialized SDK.
        AudienceNetworkAds.initialize(this);
        loadNativeBanner();
        // The placement id comes from a string resource, so changing placements needs no code
        // change here.
        this.interstitialAd = new InterstitialAd(this, getResources().getString(R.string.meta_interstitial));

        // Every callback only logs; nothing here sets a flag or shows the ad, so the click handler
        // relies on isAdLoaded to learn whether loading succeeded.
        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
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

        // The request is asynchronous: loadAd returns at once, and isAdLoaded stays false until
        // the SDK finishes, so an early tap on a lesson card navigates without an ad.
        interstitialAd.loadAd(
                interstitialAd.buildLoadAdConfig()
                        .withAdListener(interstitialAdListener)
                        .build());

        // findViewById returns null for an id missing from english_filipino_lessons_p4, and the
        // setOnClickListener calls below would then throw, so every id here must exist in that
        // layout.
        CardView lesson59Card = findViewById(R.id.lesson59Card);
        CardView lesson60Card = findViewById(R.id.lesson60Card);
        CardView lesson61Card = findViewById(R.id.lesson61Card);
        CardView lesson62Card = findViewById(R.id.lesson62Card);
        CardView lesson63Card = findViewById(R.id.lesson63Card);
        CardView lesson64Card = findViewById(R.id.lesson64Card);
        CardView lesson65Card = findViewById(R.id.lesson65Card);
        CardView lesson66Card = findViewById(R.id.lesson66Card);
        CardView lesson67Card = findViewById(R.id.lesson67Card);
        CardView lesson68Card = findViewById(R.id.lesson68Card);
        CardView lesson69Card = findViewById(R.id.lesson69Card);
        CardView lesson70Card = findViewById(R.id.lesson70Card);
        CardView lesson71Card = findViewById(R.id.lesson71Card);
        CardView lesson72Card = findViewById(R.id.lesson72Card);
        CardView lesson73Card = findViewById(R.id.lesson73Card);
        CardView lesson74Card = findViewById(R.id.lesson74Card);
        CardView lesson75Card = findViewById(R.id.lesson75Card);
        CardView lesson76Card = findViewById(R.id.lesson76Card);
        CardView lesson77Card = findViewById(R.id.lesson77Card);
        CardView lesson78Card = findViewById(R.id.lesson78Card);
        CardView lesson79Card = findViewById(R.id.lesson79Card);
        CardView backCard = findViewById(R.id.backCard);
        CardView nextCard = findViewById(R.id.nextCard);

        // These icons form the page selector plus the home and about shortcuts; their targets are
        // decided in onClick.
        ImageView num1Icon = findViewById(R.id.num1Icon);
        ImageView num2Icon = findViewById(R.id.num2Icon);
        ImageView num3Icon = findViewById(R.id.num3Icon);
        ImageView num4Icon = findViewById(R.id.num4Icon);
        ImageView num5Icon = findViewById(R.id.num5Icon);
        ImageView num6Icon = findViewById(R.id.num6Icon);
        ImageView homeIcon = findViewById(R.id.homeIcon);
        ImageView appIcon = findViewById(R.id.appIcon);

        // Registration is what ties each view id to a case in onClick; a view left out here never
        // reaches the switch even if it has a case.
        lesson59Card.setOnClickListener(this);
        lesson60Card.setOnClickListener(this);
        lesson61Card.setOnClickListener(this);
        lesson62Card.setOnClickListener(this);
        lesson63Card.setOnClickListener(this);
        lesson64Card.setOnClickListener(this);
        lesson65Card.setOnClickListener(this);
        lesson66Card.setOnClickListener(this);
        lesson67Card.setOnClickListener(this);
        lesson68Card.setOnClickListener(this);
        lesson69Card.setOnClickListener(this);
        lesson70Card.setOnClickListener(this);
        lesson71Card.setOnClickListener(this);
        lesson72Card.setOnClickListener(this);
        lesson73Card.setOnClickListener(this);
        lesson74Card.setOnClickListener(this);
        lesson75Card.setOnClickListener(this);
        lesson76Card.setOnClickListener(this);
        lesson77Card.setOnClickListener(this);
        lesson78Card.setOnClickListener(this);
        lesson79Card.setOnClickListener(this);
        backCard.setOnClickListener(this);
        nextCard.setOnClickListener(this);
        num1Icon.setOnClickListener(this);
        num2Icon.setOnClickListener(this);
        num3Icon.setOnClickListener(this);
        num2Icon.setOnClickListener(this);
        num4Icon.setOnClickListener(this);
        num5Icon.setOnClickListener(this);
        num6Icon.setOnClickListener(this);
        appIcon.setOnClickListener(this);
        homeIcon.setOnClickListener(this);
    }

    /**
     * Builds a fresh banner request, stores it in the field, and starts loading; the listener
     * defers all view work to inflateAd so nothing is drawn until the ad data exists.
     */
    private void loadNativeBanner() {
        // The banner placement id also comes from resources, separate from the interstitial one.
        nativeBannerAd = new NativeBannerAd(EnglishFilipinoLessonsP4.this, getResources().getString(R.string.meta_native_banner_ad));
        NativeAdListener nativeAdListener = new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
                // Native ad finished downloading all assets
                Log.e(TAG, "Native ad finished downloading all assets.");
            }

            // On failure the container is simply left without a banner; no retry is scheduled.
            @Override
            public void onError(Ad ad, AdError adError) {
                // Native ad failed to load
                Log.e(TAG, "Native ad failed to load: " + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Logged at debug level, unlike the error-level messages the interstitial listener
                // uses for every event.
                Log.d(TAG, "Native ad is loaded and ready to be displayed!");
                // Only inflate the ad that belongs to the current request
                if (nativeBannerAd == null || nativeBannerAd != ad) {
                    return;
                }
                // Inflate Native Ad into Container
                inflateAd(nativeBannerAd);

            }

            // Clicks reach this callback only through the views that inflateAd registers for
            // interaction.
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
     * The parameter shadows the field of the same name, so everything below acts on the ad handed
     * in by the load callback, which that callback has already checked equals the field.
     */
    private void inflateAd(NativeBannerAd nativeBannerAd) {

        // Unregister last ad
        nativeBannerAd.unregisterView();

        // The container is fetched here rather than in onCreate, so it is only touched once an ad
        // is ready.
        nativeAdLayout = findViewById(R.id.native_banner_ad_container);
        LayoutInflater layoutInflater = LayoutInflater.from(EnglishFilipinoLessonsP4.this);
        // Inflating with attachToRoot false lets the layout take its parameters from the container
        // while the view is added explicitly on the next line.
        nativeAdView = (LinearLayout) layoutInflater.inflate(R.layout.native_banner_ad_layout, nativeAdLayout, false);
        // Add nativeAdView to your view hierarchy
        nativeAdLayout.addView(nativeAdView);

        // Add the AdOptions view
        RelativeLayout adChoicesContainer = nativeAdView.findViewById(R.id.ad_choices_container);
        // The options view is tied to both the ad and the outer layout, so the SDK can associate
        // the choices icon with this placement.
        AdOptionsView adOptionsView = new AdOptionsView(this, nativeBannerAd, nativeAdLayout);
        // Clearing the slot first keeps exactly one options view in it, even if the inflated
        // layout already held children there.
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        // Create native UI using the ad metadata.
        TextView nativeAdTitle = nativeAdView.findViewById(R.id.native_ad_title);
        // All five views are looked up inside the freshly inflated banner, not the activity, so
        // the ids must exist in native_banner_ad_layout.
        TextView nativeAdSocialContext = nativeAdView.findViewById(R.id.native_ad_social_context);
        TextView sponsoredLabel = nativeAdView.findViewById(R.id.native_ad_sponsored_label);
        MediaView nativeAdIconView = nativeAdView.findViewById(R.id.native_icon_view);
        Button nativeAdCallToAction = nativeAdView.findViewById(R.id.native_ad_call_to_action);

        // Set the Text.
        nativeAdCallToAction.setText(nativeBannerAd.getAdCallToAction());
        // INVISIBLE rather than GONE keeps the button's space, so the banner layout does not shift
        // when an ad has no call to action.
        nativeAdCallToAction.setVisibility(nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        // The title line shows the advertiser name, and the social-context and sponsored label
        // lines are filled from the same ad metadata.
        nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
        nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
        sponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());

        // Register the Title and CTA button to listen for clicks.
        List<View> clickableViews = new ArrayList<>();
        // Only these two views are handed to the SDK as clickable, so taps on the rest of the
        // banner are not treated as ad clicks.
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        // Registration binds the banner root and icon view to this ad, which is why inflateAd
        // starts by unregistering any earlier binding.
        nativeBannerAd.registerViewForInteraction(nativeAdView, nativeAdIconView, clickableViews);
    }

    /**
     * Defers entirely to the default behaviour, which finishes this activity and returns to
     * whatever started it.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * The lint suppression allows switching on R.id values, which the switch needs as compile-time
     * constants.
     */
    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {

        // Ids without a case fall out of the switch with no action.
        switch(view.getId()) {
            case R.id.lesson59Card:
                // The check does not wait: if the ad is still loading, or failed, only a log line
                // is written and the lesson still opens.
                if (interstitialAd.isAdLoaded()) {
                    interstitialAd.show();
                } else {
                    Log.d("TAG", "The META interstitial wasn't loaded yet.");
                }
                // The lesson starts right after show() returns, on the same tap, whether or not
                // the ad was displayed.
                startActivity(new Intent(this, EnglishFilipinoLesson59.class));
                break;
            // Even-numbered lessons open directly with no ad check; each odd-numbered card from 59
            // to 79 repeats the pattern above.
            case R.id.lesson60Card:
                startActivity(new Intent(this, EnglishFilipinoLesson60.class));
                break;
            case R.id.lesson61Card:
                if (interstitialAd.isAdLoaded()) {
                    interstitialAd.show();
                } else {
                    Log.d("TAG", "The META interstitial wasn't loaded yet.");
                }
                startActivity(new Intent(this, EnglishFilipinoLesson61.class));
                break;
            case R.id.lesson62Card:
                startActivity(new Intent(this, EnglishFilipinoLesson62.class));
                break;
            case R.id.lesson63Card:
                if (interstitialAd.isAdLoaded()) {
                    interstitialAd.show();
                } else {
                    Log.d("TAG", "The META interstitial wasn't loaded yet.");
                }
                startActivity(new Intent(this, EnglishFilipinoLesson63.class));
                break;
            case R.id.lesson64Card:
                startActivity(new Intent(this, EnglishFilipinoLesson64.class));
                break;
            case R.id.lesson65Card:
                if (interstitialAd.isAdLoaded()) {
                    interstitialAd.show();
                } else {
                    Log.d("TAG", "The META interstitial wasn't loaded yet.");
                }
                startActivity(new Intent(this, EnglishFilipinoLesson65.class));
                break;
            case R.id.lesson66Card:
                startActivity(new Intent(this, EnglishFilipinoLesson66.class));
                break;
            case R.id.lesson67Card:
                if (interstitialAd.isAdLoaded()) {
                    interstitialAd.show();
                } else {
                    Log.d("TAG", "The META interstitial wasn't loaded yet.");
                }
                startActivity(new Intent(this, EnglishFilipinoLesson67.class));
                break;
            case R.id.lesson68Card:
                startActivity(new Intent(this, EnglishFilipinoLesson68.class));
                break;
            case R.id.lesson69Card:
                if (interstitialAd.isAdLoaded()) {
                    interstitialAd.show();
                } else {
                    Log.d("TAG", "The META interstitial wasn't loaded yet.");
                }
                startActivity(new Intent(this, EnglishFilipinoLesson69.class));
                break;
            case R.id.lesson70Card:
                startActivity(new Intent(this, EnglishFilipinoLesson70.class));
                break;
            case R.id.lesson71Card:
                if (interstitialAd.isAdLoaded()) {
                    interstitialAd.show();
                } else {
                    Log.d("TAG", "The META interstitial wasn't loaded yet.");
                }
                startActivity(new Intent(this, EnglishFilipinoLesson71.class));
                break;
            case R.id.lesson72Card:
                startActivity(new Intent(this, EnglishFilipinoLesson72.class));
                break;
            case R.id.lesson73Card:
                if (interstitialAd.isAdLoaded()) {
                    interstitialAd.show();
                } else {
                    Log.d("TAG", "The META interstitial wasn't loaded yet.");
                }
                startActivity(new Intent(this, EnglishFilipinoLesson73.class));
                break;
            case R.id.lesson74Card:
                startActivity(new Intent(this, EnglishFilipinoLesson74.class));
                break;
            case R.id.lesson75Card:
                if (interstitialAd.isAdLoaded()) {
                    interstitialAd.show();
                } else {
                    Log.d("TAG", "The META interstitial wasn't loaded yet.");
                }
                startActivity(new Intent(this, EnglishFilipinoLesson75.class));
                break;
            case R.id.lesson76Card:
                startActivity(new Intent(this, EnglishFilipinoLesson76.class));
                break;
            case R.id.lesson77Card:
                if (interstitialAd.isAdLoaded()) {
                    interstitialAd.show();
                } else {
                    Log.d("TAG", "The META interstitial wasn't loaded yet.");
                }
                startActivity(new Intent(this, EnglishFilipinoLesson77.class));
                break;
            case R.id.lesson78Card:
                startActivity(new Intent(this, EnglishFilipinoLesson78.class));
                break;
            case R.id.lesson79Card:
                if (interstitialAd.isAdLoaded()) {
                    interstitialAd.show();
                } else {
                    Log.d("TAG", "The META interstitial wasn't loaded yet.");
                }
                startActivity(new Intent(this, EnglishFilipinoLesson79.class));
                break;
            // The first selector icon and the home icon share one case and both open the main
            // screen.
            case R.id.num1Icon:
            case R.id.homeIcon:
                startActivity(new Intent(this, ActivityMain.class));
                break;
            // Selector icons map to lesson pages by number, for example the second icon opens
            // EnglishFilipinoLessonsP2.
            case R.id.num2Icon:
                startActivity(new Intent(this, EnglishFilipinoLessonsP2.class));
                break;
            // The back card and the third selector icon both lead to the previous page,
            // EnglishFilipinoLessonsP3.
            case R.id.backCard:
            case R.id.num3Icon:
                startActivity(new Intent(this, EnglishFilipinoLessonsP3.class));
                break;
            // The next card and the fifth selector icon both lead to the following page,
            // EnglishFilipinoLessonsP5.
            case R.id.nextCard:
            case R.id.num5Icon:
                startActivity(new Intent(this, EnglishFilipinoLessonsP5.class));
                break;
            // The fourth icon names this same class, so tapping it starts another instance of this
            // page on top of the current one.
            case R.id.num4Icon:
                startActivity(new Intent(this, EnglishFilipinoLessonsP4.class));
                break;
            case R.id.num6Icon:
                startActivity(new Intent(this, EnglishFilipinoLessonsP6.class));
                break;
            // The app icon opens the about screen instead of a lesson page.
            case R.id.appIcon:
                startActivity(new Intent(this, AboutApp.class));
                break;
        }
    }

    /**
     * Releases both ad objects before the superclass tears the activity down; the null checks keep
     * this from throwing if onCreate did not get far enough to create them.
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
