/*
 * Builds a lesson-index screen that sends taps on twenty-one lesson cards, two paging cards, six
 * numbered icons and two header icons to other activities, and shows Audience Network ads along
 * the way. onCreate initializes the ad SDK and starts a native banner request and an interstitial
 * request. It then looks up every tappable view and points each one at the same onClick handler.
 * When the banner arrives, its listener hands the ad to inflateAd, which builds the banner row
 * inside a container in the layout. onClick switches on the tapped view's id, and onDestroy
 * releases both ads.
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

/**
 * The activity is the click listener for every navigation view, so all routing lives in the one
 * switch in onClick instead of in a separate listener per view.
 */
public class EnglishFilipinoLessonsP3 extends AppCompatActivity implements View.OnClickListener {
    /**
     * Holds the current native banner. loadNativeBanner sets it, onAdLoaded compares incoming ads
     * against it to drop other callbacks, and onDestroy destroys it.
     */
    private NativeBannerAd nativeBannerAd;
    /**
     * Created and requested once in onCreate. onClick reads its loaded state on each even-lesson
     * tap, and no code here requests a second ad.
     */
    private InterstitialAd interstitialAd;
    /**
     * Looked up in the layout only when a banner loads, so it stays null until inflateAd runs.
     */
    private NativeAdLayout nativeAdLayout;
    /**
     * The inflated banner row added into nativeAdLayout. The text, icon and button views are
     * looked up inside this row rather than in the activity layout.
     */
    private LinearLayout nativeAdView;

    /**
     * Log tag used by both ad listeners.
     */
    private final String TAG = "EnglishFilipinoLessonsP3";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById below, or each lookup returns null and
        // the setOnClickListener calls throw.
        setContentView(R.layout.english_filipino_lessons_p3);

        // The SDK is initialized here, before either ad object is created or loaded.
        AudienceNetworkAds.initialize(this);
        // The banner request starts before the interstitial is built. Both load asynchronously,
        // and neither blocks the view setup that follows.
        loadNativeBanner();

        // The placement id comes from a string resource, so changing the placement needs no code
        // change.
        interstitialAd = new InterstitialAd(this, getResources().getString(R.string.meta_interstitial));
        // Every callback only logs. Nothing reloads the ad after dismissal or retries after an
        // error, so whether a tap shows an ad depends only on the isAdLoaded check in onClick.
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

        // Loading is asynchronous. If the user taps an even lesson before onAdLoaded fires,
        // isAdLoaded is false and the lesson opens without an ad.
        interstitialAd.loadAd(
                interstitialAd.buildLoadAdConfig()
                        .withAdListener(interstitialAdListener)
                        .build());

        // The views are kept in locals because nothing else in the class reads them once their
        // listeners are attached. Clicks come back through onClick, keyed by id.
        CardView lesson38, lesson39, lesson40, lesson41, lesson42, lesson43, lesson44, lesson45, lesson46, lesson47, lesson48, lesson49, lesson50,
        lesson51, lesson52, lesson53, lesson54, lesson55, lesson56, lesson57, lesson58, previousLesson, nextLesson;

        ImageView num1Icon, num2Icon, num3Icon, num4Icon, num5Icon, num6Icon, homeIcon, aboutApp;

        // Each id must exist in the layout. A missing one yields null, and the matching
        // setOnClickListener call below throws a NullPointerException.
        lesson38 = findViewById(R.id.lesson38Card);
        lesson39 = findViewById(R.id.lesson39Card);
        lesson40 = findViewById(R.id.lesson40Card);
        lesson41 = findViewById(R.id.lesson41Card);

        lesson42 = findViewById(R.id.lesson42Card);
        lesson43 = findViewById(R.id.lesson43Card);
        lesson44 = findViewById(R.id.lesson44Card);
        lesson45 = findViewById(R.id.lesson45Card);

        lesson46 = findViewById(R.id.lesson46Card);
        lesson47 = findViewById(R.id.lesson47Card);
        lesson48 = findViewById(R.id.lesson48Card);
        lesson49 = findViewById(R.id.lesson49Card);

        lesson50 = findViewById(R.id.lesson50Card);
        lesson51 = findViewById(R.id.lesson51Card);
        lesson52 = findViewById(R.id.lesson52Card);
        lesson53 = findViewById(R.id.lesson53Card);

        lesson54 = findViewById(R.id.lesson54Card);
        lesson55 = findViewById(R.id.lesson55Card);
        lesson56 = findViewById(R.id.lesson56Card);
        lesson57 = findViewById(R.id.lesson57Card);

        lesson58 = findViewById(R.id.lesson58Card);

        // The back and next cards page to the neighboring index screens, P2 and P4.
        previousLesson = findViewById(R.id.backCard);
        nextLesson = findViewById(R.id.nextCard);

        // Six numbered icons act as a page selector for the index screens, but num1Icon opens the
        // main activity rather than a lessons page.
        num1Icon = findViewById(R.id.num1Icon);
        num2Icon = findViewById(R.id.num2Icon);
        num3Icon = findViewById(R.id.num3Icon);
        num4Icon = findViewById(R.id.num4Icon);
        num5Icon = findViewById(R.id.num5Icon);
        num6Icon = findViewById(R.id.num6Icon);

        aboutApp = findViewById(R.id.appIcon);
        homeIcon = findViewById(R.id.homeIcon);

        // Registering this activity on each view is what makes onClick fire. A view left out here
        // is never routed, even if the switch has a case for it.
        lesson38.setOnClickListener(this);
        lesson39.setOnClickListener(this);
        lesson40.setOnClickListener(this);
        lesson41.setOnClickListener(this);

        lesson42.setOnClickListener(this);
        lesson43.setOnClickListener(this);
        lesson44.setOnClickListener(this);
        lesson45.setOnClickListener(this);

        lesson46.setOnClickListener(this);
        lesson47.setOnClickListener(this);
        lesson48.setOnClickListener(this);
        lesson49.setOnClickListener(this);

        lesson50.setOnClickListener(this);
        lesson51.setOnClickListener(this);
        lesson52.setOnClickListener(this);
        lesson53.setOnClickListener(this);

        lesson54.setOnClickListener(this);
        lesson55.setOnClickListener(this);
        lesson56.setOnClickListener(this);
        lesson57.setOnClickListener(this);

        lesson58.setOnClickListener(this);

        previousLesson.setOnClickListener(this);
        nextLesson.setOnClickListener(this);

        num1Icon.setOnClickListener(this);
        num2Icon.setOnClickListener(this);
        num3Icon.setOnClickListener(this);
        num4Icon.setOnClickListener(this);
        num5Icon.setOnClickListener(this);
        num6Icon.setOnClickListener(this);
        aboutApp.setOnClickListener(this);
        homeIcon.setOnClickListener(this);
    }

    /**
     * Creates the banner, attaches a listener whose onAdLoaded passes the ad to inflateAd, and
     * starts the request. It returns before the ad arrives, so the banner container stays empty
     * until the load completes.
     */
    private void loadNativeBanner() {



        // Create the native banner ad
        nativeBannerAd = new NativeBannerAd(this, getResources().getString(R.string.meta_native_banner_ad));

        // Create listeners for the Native Ad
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

            // The guard inside compares by reference with the field. A callback for an ad object
            // that is no longer held in nativeBannerAd therefore never reaches inflateAd.
            @Override
            public void onAdLoaded(Ad ad) {
                // Native ad is loaded and ready to be displayed
                Log.d(TAG, "Native ad is loaded and ready to be displayed!");
                // Ignore callbacks for an ad other than the current one
                if (nativeBannerAd == null || nativeBannerAd != ad) {
                    // Returning here leaves the banner container untouched.
                    return;
                }
                // Inflate Native Ad into Container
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
     * The parameter shadows the field of the same name. Every ad call below uses the parameter,
     * which onAdLoaded passes as the field's current value.
     */
    private void inflateAd(NativeBannerAd nativeBannerAd) {

// Unregister last ad
        nativeBannerAd.unregisterView();

// Add the Ad view into the ad container.
        nativeAdLayout = findViewById(R.id.native_banner_ad_container);
        LayoutInflater inflater = LayoutInflater.from(EnglishFilipinoLessonsP3.this);
// Inflate the Ad view.
        nativeAdView = (LinearLayout) inflater.inflate(R.layout.native_banner_ad_layout, nativeAdLayout, false);
        // Inflating with the container as parent but attachToRoot set to false gives the row the
        // container's layout params. This explicit addView then attaches the row.
        nativeAdLayout.addView(nativeAdView);

// Add the AdOptionsView
        RelativeLayout adChoicesContainer = nativeAdView.findViewById(R.id.ad_choices_container);
        // The options view is bound to this ad and to the outer NativeAdLayout, not to the
        // inflated row.
        AdOptionsView adOptionsView = new AdOptionsView(EnglishFilipinoLessonsP3.this, nativeBannerAd, nativeAdLayout);
        // Clearing first means the choices container holds only the newly created options view,
        // inserted at index 0.
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

// Create native UI using the ad metadata.
        TextView nativeAdTitle = nativeAdView.findViewById(R.id.native_ad_title);
        TextView nativeAdSocialContext = nativeAdView.findViewById(R.id.native_ad_social_context);
        TextView sponsoredLabel = nativeAdView.findViewById(R.id.native_ad_sponsored_label);
        MediaView nativeAdIconView = nativeAdView.findViewById(R.id.native_icon_view);
        // These ids must exist in native_banner_ad_layout. A missing one makes the setText calls
        // below throw.
        Button nativeAdCallToAction = nativeAdView.findViewById(R.id.native_ad_call_to_action);

// Setting the Text
        nativeAdCallToAction.setText(nativeBannerAd.getAdCallToAction());
        // INVISIBLE rather than GONE keeps the button's space, so the row does not shift when an
        // ad has no call to action.
        nativeAdCallToAction.setVisibility(
                nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        // The advertiser name, not a headline, fills the title view.
        nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
        nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
        sponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());

// Register the Title and CTA button to listen for clicks.
        List<View> clickableViews = new ArrayList<>();
        // Only the title and the button are passed as clickable, so taps on the social context or
        // the sponsored label are not in this list.
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        // The icon MediaView is passed in its own argument slot. Registration comes last, after
        // all the text has been filled in.
        nativeBannerAd.registerViewForInteraction(
                nativeAdView, nativeAdIconView, clickableViews);
    }

    /**
     * Only delegates to the default back behavior.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Switches on the tapped view's id. Each listed case starts one activity and breaks.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id){
            // Eleven even-numbered lessons, 38 through 58 in steps of two, try the interstitial
            // before navigating. The ten odd ones, 39 through 57, navigate directly. For example,
            // tapping lesson44Card with an ad loaded calls show and then starts
            // EnglishFilipinoLesson44.
            case R.id.lesson38Card:
                // When no ad is loaded, this branch only logs, and the lesson still opens below.
                if(interstitialAd.isAdLoaded()){
                    interstitialAd.show();
                }else{
                    Log.d("TAG", "The META interstitial wasn't loaded yet.");
                }
                // startActivity runs right after show, on the same tap, whether or not an ad was
                // displayed.
                startActivity(new Intent(EnglishFilipinoLessonsP3.this, EnglishFilipinoLesson38.class));
                break;
            case R.id.lesson39Card:
                startActivity(new Intent(EnglishFilipinoLessonsP3.this, EnglishFilipinoLesson39.class));
                break;
            case R.id.lesson40Card:
                if(interstitialAd.isAdLoaded()){
                    interstitialAd.show();
                }else{
                    Log.d("TAG", "The META interstitial wasn't loaded yet.");
                }
                startActivity(new Intent(EnglishFilipinoLessonsP3.this, EnglishFilipinoLesson40.class));
                break;
            case R.id.lesson41Card:
                startActivity(new Intent(EnglishFilipinoLessonsP3.this, EnglishFilipinoLesson41.class));
                break;
            case R.id.lesson42Card:
                if(interstitialAd.isAdLoaded()){
                    interstitialAd.show();
                }else{
                    Log.d("TAG", "The META interstitial wasn't loaded yet.");
                }
                startActivity(new Intent(EnglishFilipinoLessonsP3.this, EnglishFilipinoLesson42.class));
                break;
            case R.id.lesson43Card:
                startActivity(new Intent(EnglishFilipinoLessonsP3.this, EnglishFilipinoLesson43.class));
                break;
            case R.id.lesson44Card:
                if(interstitialAd.isAdLoaded()){
                    interstitialAd.show();
                }else{
                    Log.d("TAG", "The META interstitial wasn't loaded yet.");
                }
                startActivity(new Intent(EnglishFilipinoLessonsP3.this, EnglishFilipinoLesson44.class));
                break;
            case R.id.lesson45Card:
                startActivity(new Intent(EnglishFilipinoLessonsP3.this, EnglishFilipinoLesson45.class));
                break;
            case R.id.lesson46Card:
                if(interstitialAd.isAdLoaded()){
                    interstitialAd.show();
                }else{
                    Log.d("TAG", "The META interstitial wasn't loaded yet.");
                }
                startActivity(new Intent(EnglishFilipinoLessonsP3.this, EnglishFilipinoLesson46.class));
                break;
            case R.id.lesson47Card:
                startActivity(new Intent(EnglishFilipinoLessonsP3.this, EnglishFilipinoLesson47.class));
                break;
            case R.id.lesson48Card:
                if(interstitialAd.isAdLoaded()){
                    interstitialAd.show();
                }else{
                    Log.d("TAG", "The META interstitial wasn't loaded yet.");
                }
                startActivity(new Intent(EnglishFilipinoLessonsP3.this, EnglishFilipinoLesson48.class));
                break;
            case R.id.lesson49Card:
                startActivity(new Intent(EnglishFilipinoLessonsP3.this, EnglishFilipinoLesson49.class));
                break;
            case R.id.lesson50Card:
                if(interstitialAd.isAdLoaded()){
                    interstitialAd.show();
                }else{
                    Log.d("TAG", "The META interstitial wasn't loaded yet.");
                }
                startActivity(new Intent(EnglishFilipinoLessonsP3.this, EnglishFilipinoLesson50.class));
                break;
            case R.id.lesson51Card:
                startActivity(new Intent(EnglishFilipinoLessonsP3.this, EnglishFilipinoLesson51.class));
                break;
            case R.id.lesson52Card:
                if(interstitialAd.isAdLoaded()){
                    interstitialAd.show();
                }else{
                    Log.d("TAG", "The META interstitial wasn't loaded yet.");
                }
                startActivity(new Intent(EnglishFilipinoLessonsP3.this, EnglishFilipinoLesson52.class));
                break;
            case R.id.lesson53Card:
                startActivity(new Intent(EnglishFilipinoLessonsP3.this, EnglishFilipinoLesson53.class));
                break;
            case R.id.lesson54Card:
                if(interstitialAd.isAdLoaded()){
                    interstitialAd.show();
                }else{
                    Log.d("TAG", "The META interstitial wasn't loaded yet.");
                }
                startActivity(new Intent(EnglishFilipinoLessonsP3.this, EnglishFilipinoLesson54.class));
                break;
            case R.id.lesson55Card:
                startActivity(new Intent(EnglishFilipinoLessonsP3.this, EnglishFilipinoLesson55.class));
                break;
            case R.id.lesson56Card:
                if(interstitialAd.isAdLoaded()){
                    interstitialAd.show();
                }else{
                    Log.d("TAG", "The META interstitial wasn't loaded yet.");
                }
                startActivity(new Intent(EnglishFilipinoLessonsP3.this, EnglishFilipinoLesson56.class));
                break;
            case R.id.lesson57Card:
                startActivity(new Intent(EnglishFilipinoLessonsP3.this, EnglishFilipinoLesson57.class));
                break;
            case R.id.lesson58Card:
                if(interstitialAd.isAdLoaded()){
                    interstitialAd.show();
                }else{
                    Log.d("TAG", "The META interstitial wasn't loaded yet.");
                }
                startActivity(new Intent(EnglishFilipinoLessonsP3.this, EnglishFilipinoLesson58.class));
                break;
            // backCard and num2Icon both open P2, and nextCard and num4Icon both open P4.
            case R.id.backCard:
                startActivity(new Intent(EnglishFilipinoLessonsP3.this, EnglishFilipinoLessonsP2.class));
                break;
            case R.id.nextCard:
                startActivity(new Intent(EnglishFilipinoLessonsP3.this, EnglishFilipinoLessonsP4.class));
                break;
            // num1Icon and homeIcon both open ActivityMain.
            case R.id.num1Icon:
                startActivity(new Intent(EnglishFilipinoLessonsP3.this, ActivityMain.class));
                break;
            case R.id.num2Icon:
                startActivity(new Intent(EnglishFilipinoLessonsP3.this, EnglishFilipinoLessonsP2.class));
                break;
            case R.id.num3Icon:
                startActivity(new Intent(EnglishFilipinoLessonsP3.this, EnglishFilipinoLessonsP3.class));
                break;
            case R.id.num4Icon:
                startActivity(new Intent(EnglishFilipinoLessonsP3.this, EnglishFilipinoLessonsP4.class));
                break;
            case R.id.num5Icon:
                startActivity(new Intent(EnglishFilipinoLessonsP3.this, EnglishFilipinoLessonsP5.class));
                break;
            case R.id.num6Icon:
                startActivity(new Intent(EnglishFilipinoLessonsP3.this, EnglishFilipinoLessonsP6.class));
                break;
            case R.id.appIcon:
                startActivity(new Intent(EnglishFilipinoLessonsP3.this, AboutApp.class));
                break;
            case R.id.homeIcon:
                startActivity(new Intent(EnglishFilipinoLessonsP3.this, ActivityMain.class));
                break;
            // Ids with no case here, such as a view registered in onCreate without a matching
            // case, do nothing.
            default:
        }

    }

    /**
     * Both ads are released before super.onDestroy. The null checks skip any ad field that was
     * never assigned.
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
