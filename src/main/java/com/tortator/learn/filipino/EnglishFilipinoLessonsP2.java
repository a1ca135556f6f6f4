/*
 * Shows the second page of the English-to-Filipino lesson menu, a set of cards for lessons 17 to
 * 37 plus navigation icons, and adds two Audience Network ads to it. onCreate initializes the ad
 * SDK and starts a native banner request. That request's load callback hands the ad to inflateAd,
 * which renders it into the page's container. onCreate also starts loading a full-screen
 * interstitial. Every card and icon uses this activity as its click listener, so onClick routes
 * all taps by view id to the activity to start. The interstitial field is loaded in onCreate,
 * shown from onClick for odd-numbered lessons and released in onDestroy, which also releases the
 * banner.
 */
package com.tortator.learn.filipino;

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

public class EnglishFilipinoLessonsP2 extends AppCompatActivity implements View.OnClickListener{

    /**
     * Log tag used by the ad callbacks; it resolves to the simple class name,
     * "EnglishFilipinoLessonsP2".
     */
    private final String TAG = EnglishFilipinoLessonsP2.class.getSimpleName();

    /**
     * Built and loaded once in onCreate, then checked and shown from onClick; the same instance
     * serves every lesson tap until onDestroy releases it.
     */
    private InterstitialAd interstitialAd;
    /**
     * Holds the current banner request; the load callback compares the loaded ad against this
     * field, so only the ad it holds gets rendered.
     */
    private NativeBannerAd nativeBannerAd;
    /**
     * Row inflated by inflateAd from native_banner_ad_layout; null until a banner has loaded.
     */
    private LinearLayout nativeAdView;
    /**
     * Container looked up in inflateAd that receives the banner row; it is also passed to
     * AdOptionsView.
     */
    private NativeAdLayout nativeAdLayout;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below, otherwise those lookups
        // return null and the setOnClickListener calls throw.
        setContentView(R.layout.english_filipino_lessons_p2);

        // SDK initialization runs before either ad object below is built and loaded.
        AudienceNetworkAds.initialize(this);

        // Requests the banner first; it renders later, asynchronously, when its listener's
        // onAdLoaded fires, so the page shows without it until then.
        loadNativeBanner();

        // The placement id comes from the meta_interstitial string resource; the ad is only
        // constructed here and is fetched by loadAd further down.
        interstitialAd = new InterstitialAd(this, getResources().getString(R.string.meta_interstitial));

        // Create listeners for the Interstitial Ad
        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial ad displayed callback
                Log.e(TAG, "Interstitial ad displayed.");
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Interstitial dismissed callback
                Log.e(TAG, "Interstitial ad dismissed.");
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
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
        // The listener is attached through the load config; its callbacks only log, so nothing
        // here reloads the ad after it is dismissed or after an error.
        InterstitialAd.InterstitialLoadAdConfig loadAdConfig = interstitialAd.buildLoadAdConfig().withAdListener(interstitialAdListener).build();

        // Loading is asynchronous; onClick checks isAdLoaded before showing, so a tap that arrives
        // before loading finishes just skips the ad.
        interstitialAd.loadAd(loadAdConfig);

        // Lessons 17 to 37 give 21 cards; each id must exist in english_filipino_lessons_p2, or
        // the lookup returns null.
        CardView lesson17Card = findViewById(R.id.lesson17Card);
        CardView lesson18Card = findViewById(R.id.lesson18Card);
        CardView lesson19Card = findViewById(R.id.lesson19Card);
        CardView lesson20Card = findViewById(R.id.lesson20Card);
        CardView lesson21Card = findViewById(R.id.lesson21Card);
        CardView lesson22Card = findViewById(R.id.lesson22Card);
        CardView lesson23Card = findViewById(R.id.lesson23Card);
        CardView lesson24Card = findViewById(R.id.lesson24Card);
        CardView lesson25Card = findViewById(R.id.lesson25Card);
        CardView lesson26Card = findViewById(R.id.lesson26Card);
        CardView lesson27Card = findViewById(R.id.lesson27Card);
        CardView lesson28Card = findViewById(R.id.lesson28Card);
        CardView lesson29Card = findViewById(R.id.lesson29Card);
        CardView lesson30Card = findViewById(R.id.lesson30Card);
        CardView lesson31Card = findViewById(R.id.lesson31Card);
        CardView lesson32Card = findViewById(R.id.lesson32Card);
        CardView lesson33Card = findViewById(R.id.lesson33Card);
        CardView lesson34Card = findViewById(R.id.lesson34Card);
        CardView lesson35Card = findViewById(R.id.lesson35Card);
        CardView lesson36Card = findViewById(R.id.lesson36Card);
        CardView lesson37Card = findViewById(R.id.lesson37Card);

        CardView backCard = findViewById(R.id.backCard);
        CardView nextCard = findViewById(R.id.nextCard);

        // Six page-number icons jump between the lesson-list pages; onClick maps each one to its
        // page.
        ImageView num1Icon = findViewById(R.id.num1Icon);
        ImageView num2Icon = findViewById(R.id.num2Icon);
        ImageView num3Icon = findViewById(R.id.num3Icon);
        ImageView num4Icon = findViewById(R.id.num4Icon);
        ImageView num5Icon = findViewById(R.id.num5Icon);
        ImageView num6Icon = findViewById(R.id.num6Icon);

        ImageView homeIcon = findViewById(R.id.homeIcon);
        ImageView appIcon = findViewById(R.id.appIcon);

        // All views share this activity as their listener, so a new card needs both a
        // setOnClickListener call here and a case in onClick.
        lesson17Card.setOnClickListener(this);
        lesson18Card.setOnClickListener(this);
        lesson19Card.setOnClickListener(this);
        lesson20Card.setOnClickListener(this);
        lesson21Card.setOnClickListener(this);
        lesson22Card.setOnClickListener(this);
        lesson23Card.setOnClickListener(this);
        lesson24Card.setOnClickListener(this);
        lesson25Card.setOnClickListener(this);
        lesson26Card.setOnClickListener(this);
        lesson27Card.setOnClickListener(this);
        lesson28Card.setOnClickListener(this);
        lesson29Card.setOnClickListener(this);
        lesson30Card.setOnClickListener(this);
        lesson31Card.setOnClickListener(this);
        lesson32Card.setOnClickListener(this);
        lesson33Card.setOnClickListener(this);
        lesson34Card.setOnClickListener(this);
        lesson35Card.setOnClickListener(this);
        lesson36Card.setOnClickListener(this);
        lesson37Card.setOnClickListener(this);

        backCard.setOnClickListener(this);
        nextCard.setOnClickListener(this);

        num1Icon.setOnClickListener(this);
        num2Icon.setOnClickListener(this);
        num3Icon.setOnClickListener(this);
        num4Icon.setOnClickListener(this);
        num5Icon.setOnClickListener(this);
        num2Icon.setOnClickListener(this);
        num6Icon.setOnClickListener(this);

        appIcon.setOnClickListener(this);
        homeIcon.setOnClickListener(this);
    }


    /**
     * META
     * NATIVE BANNER
     */
    private void loadNativeBanner() {
        // Builds the banner from the meta_native_banner_ad placement string; keeping it in the
        // field is what lets onAdLoaded recognize it and lets onDestroy release it.
        nativeBannerAd = new NativeBannerAd(this, getResources().getString(R.string.meta_native_banner_ad));

        // Create a listener for the Native Banner Ad
        NativeAdListener nativeAdListener = new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
                Log.e(TAG, "Native ad finished downloading all assets.");
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // On failure only a log line is written; there is no retry, and the container
                // stays without a banner row.
                Log.e(TAG, "Native ad failed to load: " + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Runs on the SDK's callback once assets are ready; the identity check below
                // passes only for the ad stored in the field.
                Log.d(TAG, "Native ad is loaded and ready to be displayed!");
                // Ignore callbacks for an ad other than the current one
                if (nativeBannerAd == null || nativeBannerAd != ad) {
                    return;
                }
                // Inflate Native Banner Ad into Container
                inflateAd(nativeBannerAd);
            }

            @Override
            public void onAdClicked(Ad ad) {
                Log.d(TAG, "Native ad clicked!");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                Log.d(TAG, "Native ad impression logged!");
            }
        };
        // Request an ad
        nativeBannerAd.loadAd(
                nativeBannerAd.buildLoadAdConfig().withAdListener(nativeAdListener).build());
    }

    /**
     * Renders a loaded banner into native_banner_ad_container. It builds a fresh row from
     * native_banner_ad_layout, fills its texts from the ad, places the AdChoices control and
     * registers the row so the SDK tracks clicks and impressions. The parameter shadows the field
     * of the same name; here both refer to the ad that onAdLoaded just checked. Each call appends
     * another row, because the container itself is not cleared.
     */
    private void inflateAd(NativeBannerAd nativeBannerAd) {
        // Unregister last ad
        nativeBannerAd.unregisterView();
        // Add the Ad view into the ad container.
        nativeAdLayout = findViewById(R.id.native_banner_ad_container);
        // The inflater is taken from the activity context, so the row picks up the activity's
        // theme.
        LayoutInflater inflater = LayoutInflater.from(this);
        // Inflate the Ad view.
        nativeAdView = (LinearLayout) inflater.inflate(R.layout.native_banner_ad_layout, nativeAdLayout, false);
        // The row was inflated with attachToRoot false, which applies the container's layout
        // params without attaching it, so it is added explicitly here.
        nativeAdLayout.addView(nativeAdView);
        // Add the AdOptionsView
        RelativeLayout adChoicesContainer = nativeAdView.findViewById(R.id.ad_choices_container);
        // The options control is tied to this ad and to the outer ad layout.
        AdOptionsView adOptionsView = new AdOptionsView(this, nativeBannerAd, nativeAdLayout);
        // Clearing first leaves a single options control in the row even if the inflated layout
        // holds children; index 0 places it first.
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);
        // Create native UI using the ad metadata.
        TextView nativeAdTitle = nativeAdView.findViewById(R.id.native_ad_title);
        TextView nativeAdSocialContext = nativeAdView.findViewById(R.id.native_ad_social_context);
        TextView sponsoredLabel = nativeAdView.findViewById(R.id.native_ad_sponsored_label);
        MediaView nativeAdIconView = nativeAdView.findViewById(R.id.native_icon_view);
        Button nativeAdCallToAction = nativeAdView.findViewById(R.id.native_ad_call_to_action);
        // Set the Text.
        nativeAdCallToAction.setText(nativeBannerAd.getAdCallToAction());
        // INVISIBLE rather than GONE keeps the button's space, so the row keeps the same layout
        // whether or not the ad has a call to action.
        nativeAdCallToAction.setVisibility(
                nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
        nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
        sponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());
        // Register the Title and CTA button to listen for clicks.
        List<View> clickableViews = new ArrayList<>();
        // Only the title and the button respond to taps; the social context and sponsored label
        // are left out of this list.
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        // The whole row is the tracked view, and the icon view is passed as the media view that
        // the SDK fills with the advertiser icon; registration comes after the texts are set.
        nativeBannerAd.registerViewForInteraction(nativeAdView, nativeAdIconView, clickableViews);
    }


    /**
     * Delegates to the default behaviour; because none of the starts in onClick call finish, back
     * returns to whatever screen sits below this one.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Routes taps by view id. Odd-numbered lessons (17, 19, up to 37) try the interstitial first,
     * and even-numbered ones open their lesson directly. For example, tapping lesson21Card shows
     * the ad if isAdLoaded is true, or logs otherwise, and in both cases starts
     * EnglishFilipinoLesson21. Tapping lesson22Card just starts EnglishFilipinoLesson22. Ids with
     * no case match nothing in the switch, and the tap does nothing.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.lesson17Card:
                // show does not wait for the ad to close, so the lesson activity below is started
                // in the same click whether or not an ad appeared.
                if (interstitialAd.isAdLoaded()) {
                    interstitialAd.show();
                } else {
                    // This log uses the literal string "TAG" as its tag, not the TAG field, so it
                    // appears under that name in logcat.
                    Log.d("TAG", "The META interstitial wasn't loaded yet.");
                }
                startActivity(new Intent(this, EnglishFilipinoLesson17.class));
                break;
            case R.id.lesson18Card:
                startActivity(new Intent(this, EnglishFilipinoLesson18.class));
                break;
            case R.id.lesson19Card:
                if (interstitialAd.isAdLoaded()) {
                    interstitialAd.show();
                } else {
                    Log.d("TAG", "The META interstitial wasn't loaded yet.");
                }
                startActivity(new Intent(this, EnglishFilipinoLesson19.class));
                break;
            case R.id.lesson20Card:
                startActivity(new Intent(this, EnglishFilipinoLesson20.class));
                break;
            case R.id.lesson21Card:
                if (interstitialAd.isAdLoaded()) {
                    interstitialAd.show();
                } else {
                    Log.d("TAG", "The META interstitial wasn't loaded yet.");
                }
                startActivity(new Intent(this, EnglishFilipinoLesson21.class));
                break;
            case R.id.lesson22Card:
                startActivity(new Intent(this, EnglishFilipinoLesson22.class));
                break;
            case R.id.lesson23Card:
                if (interstitialAd.isAdLoaded()) {
                    interstitialAd.show();
                } else {
                    Log.d("TAG", "The META interstitial wasn't loaded yet.");
                }
                startActivity(new Intent(this, EnglishFilipinoLesson23.class));
                break;
            case R.id.lesson24Card:
                startActivity(new Intent(this, EnglishFilipinoLesson24.class));
                break;
            case R.id.lesson25Card:
                if (interstitialAd.isAdLoaded()) {
                    interstitialAd.show();
                } else {
                    Log.d("TAG", "The META interstitial wasn't loaded yet.");
                }
                startActivity(new Intent(this, EnglishFilipinoLesson25.class));
                break;
            case R.id.lesson26Card:
                startActivity(new Intent(this, EnglishFilipinoLesson26.class));
                break;
            case R.id.lesson27Card:
                if (interstitialAd.isAdLoaded()) {
                    interstitialAd.show();
                } else {
                    Log.d("TAG", "The META interstitial wasn't loaded yet.");
                }
                startActivity(new Intent(this, EnglishFilipinoLesson27.class));
                break;
            case R.id.lesson28Card:
                startActivity(new Intent(this, EnglishFilipinoLesson28.class));
                break;
            case R.id.lesson29Card:
                if (interstitialAd.isAdLoaded()) {
                    interstitialAd.show();
                } else {
                    Log.d("TAG", "The META interstitial wasn't loaded yet.");
                }
                startActivity(new Intent(this, EnglishFilipinoLesson29.class));
                break;
            case R.id.lesson30Card:
                startActivity(new Intent(this, EnglishFilipinoLesson30.class));
                break;
            case R.id.lesson31Card:
                if (interstitialAd.isAdLoaded()) {
                    interstitialAd.show();
                } else {
                    Log.d("TAG", "The META interstitial wasn't loaded yet.");
                }
                startActivity(new Intent(this, EnglishFilipinoLesson31.class));
                break;
            case R.id.lesson32Card:
                startActivity(new Intent(this, EnglishFilipinoLesson32.class));
                break;
            case R.id.lesson33Card:
                if (interstitialAd.isAdLoaded()) {
                    interstitialAd.show();
                } else {
                    Log.d("TAG", "The META interstitial wasn't loaded yet.");
                }
                startActivity(new Intent(this, EnglishFilipinoLesson33.class));
                break;
            case R.id.lesson34Card:
                startActivity(new Intent(this, EnglishFilipinoLesson34.class));
                break;
            case R.id.lesson35Card:
                if (interstitialAd.isAdLoaded()) {
                    interstitialAd.show();
                } else {
                    Log.d("TAG", "The META interstitial wasn't loaded yet.");
                }
                startActivity(new Intent(this, EnglishFilipinoLesson35.class));
                break;
            case R.id.lesson36Card:
                startActivity(new Intent(this, EnglishFilipinoLesson36.class));
                break;
            case R.id.lesson37Card:
                if (interstitialAd.isAdLoaded()) {
                    interstitialAd.show();
                } else {
                    Log.d("TAG", "The META interstitial wasn't loaded yet.");
                }
                startActivity(new Intent(this, EnglishFilipinoLesson37.class));
                break;

            // The back card and the home icon share one target: the main activity is started as a
            // new activity rather than reached by finishing this one.
            case R.id.backCard:
            case R.id.homeIcon:
                startActivity(new Intent(this, ActivityMain.class));
                break;
            // Next moves forward to the third lesson-list page.
            case R.id.nextCard:
                startActivity(new Intent(this, EnglishFilipinoLessonsP3.class));
                break;

            // Page one of the lesson list is ActivityMain, so num1Icon goes to the same place as
            // back and home.
            case R.id.num1Icon:
                startActivity(new Intent(this, ActivityMain.class));
                break;
            case R.id.num2Icon:
                // num2Icon points at this page itself; the tap starts this activity class again.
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

            // The app icon opens the AboutApp screen.
            case R.id.appIcon:
                startActivity(new Intent(this, AboutApp.class));
                break;
        }
    }


    /**
     * Both ads are released before super.onDestroy; the null checks skip any field that was never
     * assigned.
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
