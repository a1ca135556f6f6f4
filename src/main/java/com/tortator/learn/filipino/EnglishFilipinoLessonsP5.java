/*
 * Shows a page of lesson cards numbered 80 to 100 and sends each tap to the matching lesson
 * screen, a nearby page, the main screen or the about screen. onCreate binds the layout, starts
 * the Audience Network SDK, requests a native banner and an interstitial, and makes this activity
 * the single click listener for every card and icon. The native banner arrives asynchronously: its
 * listener checks that the callback belongs to the current request, and then inflateAd builds and
 * registers the banner view. onClick reads the shared interstitialAd field and shows the ad before
 * opening even-numbered lessons when it has loaded, and onDestroy releases both ads.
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
 * Acts as its own View.OnClickListener, so one onClick switch on the view id handles every card
 * and icon registered in onCreate.
 */
public class EnglishFilipinoLessonsP5 extends AppCompatActivity implements View.OnClickListener {

    /**
     * Holds the current native banner request; onAdLoaded compares the delivered ad against it by
     * reference, and onDestroy destroys it.
     */
    private NativeBannerAd nativeBannerAd;
    /**
     * Row inflated from native_banner_ad_layout by inflateAd; stays null until a banner has
     * loaded.
     */
    private LinearLayout nativeAdView;
    /**
     * Container in the page layout that receives the banner row; it is looked up in inflateAd
     * rather than in onCreate.
     */
    private NativeAdLayout nativeAdLayout;
    private final String TAG = "EnglishFilipinoLessonsP5";

    /**
     * Created and loaded once in onCreate; onClick shows it only when isAdLoaded reports true.
     */
    private InterstitialAd interstitialAd;

    /**
     * Steps run in this order: content view first, because every findViewById below depends on it,
     * then SDK initialization, then both ad requests, then view lookup and listener registration.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // Must come before every findViewById call; without it each lookup returns null and the
        // setOnClickListener calls below throw NullPointerException.
        setContentView(R.layout.english_filipino_lessons_p5);

        // Initialize the Audience Network SDK
        AudienceNetworkAds.initialize(this);
        // Runs after initialize; the request returns at once, and the banner is only added later
        // from the listener's onAdLoaded.
        loadNativeBanner();

        // Create the interstitial unit with a placement ID.
        interstitialAd = new InterstitialAd(
                this, getResources().getString(R.string.meta_interstitial));

        // Create a listener for the interstitial ad
        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
            // Every callback in this listener only logs and changes no state, so showing the
            // interstitial never delays the lesson launch that onClick performs right after it.
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial ad displayed callback
                Log.e(TAG, "Interstitial ad displayed.");
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Interstitial ad dismissed callback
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

        // Load an ad
        interstitialAd.loadAd(
                interstitialAd.buildLoadAdConfig()
                        .withAdListener(interstitialAdListener)
                        .build());

        //Lesson Cards
        CardView lesson80Card = findViewById(R.id.lesson80Card);
        // Each id below must exist in english_filipino_lessons_p5; a missing id makes findViewById
        // return null, and the matching setOnClickListener call then fails.
        CardView lesson81Card = findViewById(R.id.lesson81Card);
        CardView lesson82Card = findViewById(R.id.lesson82Card);
        CardView lesson83Card = findViewById(R.id.lesson83Card);
        CardView lesson84Card = findViewById(R.id.lesson84Card);
        CardView lesson85Card = findViewById(R.id.lesson85Card);
        CardView lesson86Card = findViewById(R.id.lesson86Card);
        CardView lesson87Card = findViewById(R.id.lesson87Card);
        CardView lesson88Card = findViewById(R.id.lesson88Card);
        CardView lesson89Card = findViewById(R.id.lesson89Card);
        CardView lesson90Card = findViewById(R.id.lesson90Card);
        CardView lesson91Card = findViewById(R.id.lesson91Card);
        CardView lesson92Card = findViewById(R.id.lesson92Card);
        CardView lesson93Card = findViewById(R.id.lesson93Card);
        CardView lesson94Card = findViewById(R.id.lesson94Card);
        CardView lesson95Card = findViewById(R.id.lesson95Card);
        CardView lesson96Card = findViewById(R.id.lesson96Card);
        CardView lesson97Card = findViewById(R.id.lesson97Card);
        CardView lesson98Card = findViewById(R.id.lesson98Card);
        CardView lesson99Card = findViewById(R.id.lesson99Card);
        CardView lesson100Card = findViewById(R.id.lesson100Card);
        //Back & Next Cards
        CardView backCard = findViewById(R.id.backCard);
        CardView nextCard = findViewById(R.id.nextCard);

        //Back, Next and Home Lines
        ImageView num1Icon = findViewById(R.id.num1Icon);
        // The num icons form a page strip: onClick maps num1 to the main screen and num2 to num6
        // to lesson pages 2 to 6, with num5 opening this same page.
        ImageView num2Icon = findViewById(R.id.num2Icon);
        ImageView num3Icon = findViewById(R.id.num3Icon);
        ImageView num4Icon = findViewById(R.id.num4Icon);
        ImageView num5Icon = findViewById(R.id.num5Icon);
        ImageView num6Icon = findViewById(R.id.num6Icon);
        ImageView homeIcon = findViewById(R.id.homeIcon);

        // Opens the AboutApp screen when tapped.
        ImageView appIcon = findViewById(R.id.appIcon);


        //-------------------------------------------CARD ON CLICK LISTENER------------------------------------------------------

        //Lesson Cards
        lesson80Card.setOnClickListener(this);
        // Passing this activity to every card sends each tap into the single onClick switch below.
        lesson81Card.setOnClickListener(this);
        lesson82Card.setOnClickListener(this);
        lesson83Card.setOnClickListener(this);
        lesson84Card.setOnClickListener(this);
        lesson85Card.setOnClickListener(this);
        lesson86Card.setOnClickListener(this);
        lesson87Card.setOnClickListener(this);
        lesson88Card.setOnClickListener(this);
        lesson89Card.setOnClickListener(this);
        lesson90Card.setOnClickListener(this);
        lesson91Card.setOnClickListener(this);
        lesson92Card.setOnClickListener(this);
        lesson93Card.setOnClickListener(this);
        lesson94Card.setOnClickListener(this);
        lesson95Card.setOnClickListener(this);
        lesson96Card.setOnClickListener(this);
        lesson97Card.setOnClickListener(this);
        lesson98Card.setOnClickListener(this);
        lesson99Card.setOnClickListener(this);
        lesson100Card.setOnClickListener(this);
        //Back & Next Cards
        backCard.setOnClickListener(this);
        nextCard.setOnClickListener(this);

        //Back, Next and Home Lines
        num1Icon.setOnClickListener(this);
        num2Icon.setOnClickListener(this);
        num3Icon.setOnClickListener(this);
        num4Icon.setOnClickListener(this);
        num5Icon.setOnClickListener(this);
        num6Icon.setOnClickListener(this);
        num2Icon.setOnClickListener(this);

        appIcon.setOnClickListener(this);

        homeIcon.setOnClickListener(this);


    }
    /**
     * Creates a new NativeBannerAd, stores it in the field before requesting it, and attaches a
     * listener whose onAdLoaded hands the ad to inflateAd; the request completes asynchronously,
     * so nothing is shown yet when this method returns.
     */
    private void loadNativeBanner() {
        // Placement id comes from the meta_native_banner_ad string resource.
        nativeBannerAd = new NativeBannerAd(this, getResources().getString(R.string.meta_native_banner_ad));
        NativeAdListener nativeAdListener = new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
                // Native ad finished downloading all assets
                Log.e(TAG, "Native ad finished downloading all assets.");
            }

            // A failure only logs, which leaves the banner container empty and the rest of the
            // page usable.
            @Override
            public void onError(Ad ad, AdError adError) {
                // Native ad failed to load
                Log.e(TAG, "Native ad failed to load: " + adError.getErrorMessage() );
            }

            // Runs when a banner is delivered; the identity check below compares against the
            // field, so a callback for an ad that has since been replaced in nativeBannerAd is
            // dropped instead of inflated.
            @Override
            public void onAdLoaded(Ad ad) {
                // Native ad is loaded and ready to be displayed
                Log.d(TAG, "Native ad is loaded and ready to be displayed!");
                // Race condition, load() called again before last ad was displayed
                if (nativeBannerAd == null || nativeBannerAd != ad) {
                    // Returning here leaves whatever banner is already in the container unchanged.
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
     * Builds the banner UI: unregisters the ad from earlier views, inflates a new row into the
     * container, fills AdChoices, title, social context, sponsored label and call-to-action from
     * the ad, then registers the row for clicks. The parameter hides the field; onAdLoaded passes
     * the same object that the field holds.
     */
    private void inflateAd(NativeBannerAd nativeBannerAd) {
        // Unregister last ad
        nativeBannerAd.unregisterView();

        // Add the Ad view into the ad container.
        nativeAdLayout = findViewById(R.id.native_banner_ad_container);
        // The inflater is bound to this activity, so the inflated row uses the activity's context
        // and theme.
        LayoutInflater inflater = LayoutInflater.from(EnglishFilipinoLessonsP5.this);
        // Inflate the Ad view.
        nativeAdView = (LinearLayout) inflater.inflate(R.layout.native_banner_ad_layout, nativeAdLayout, false);
        // Because inflate was called with attachToRoot false, the row is added here explicitly;
        // passing the container as parent still lets its layout params be resolved against
        // NativeAdLayout.
        nativeAdLayout.addView(nativeAdView);

        // Add the AdChoices icon
        RelativeLayout adChoicesContainer = nativeAdView.findViewById(R.id.ad_choices_container);
        // AdOptionsView is given the ad and the outer NativeAdLayout, not the inner row.
        AdOptionsView adOptionsView = new AdOptionsView(EnglishFilipinoLessonsP5.this, nativeBannerAd, nativeAdLayout);
        // Clearing first keeps a single AdChoices view in the container; index 0 then makes it the
        // first child.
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
        // INVISIBLE rather than GONE keeps the button's space, so the row's layout does not shift
        // when an ad has no call to action.
        nativeAdCallToAction.setVisibility(
                nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        // The advertiser name goes into the title view; social context and the sponsored label
        // text also come straight from the ad.
        nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
        nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
        sponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());

        // Register the Title and CTA button to listen for clicks.
        List<View> clickableViews = new ArrayList<>();
        // Only the title and the call-to-action button are clickable; the icon view is passed
        // separately as the ad's icon media.
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        // Binds impression and click tracking to the row; the unregisterView call at the top of
        // this method drops any earlier binding of the same ad before this new one is made.
        nativeBannerAd.registerViewForInteraction(nativeAdView, nativeAdIconView, clickableViews);
    }


    /**
     * Only delegates to the default, which finishes this activity; since onClick never calls
     * finish, Back returns to whichever screen is below this page on the back stack.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    /**
     * Dispatches on the tapped view's id. Even-numbered lesson cards from 80 to 100 first show the
     * interstitial when isAdLoaded is true; odd-numbered ones open their lesson directly. In both
     * cases startActivity follows at once, and this activity is never finished, so each
     * destination stacks on top of it.
     */
    @Override
    public void onClick(View v) {
        Intent intent;

        // A switch on ids needs each R.id value to be a compile-time constant; an id with no case
        // here simply does nothing.
        switch (v.getId()) {
            case R.id.lesson80Card:
                // Example: tapping lesson 80 with an ad ready calls show and then starts
                // EnglishFilipinoLesson80 in the same pass; with no ready ad it only logs and
                // still opens the lesson.
                if (interstitialAd.isAdLoaded()) {
                    // Show the ad
                    interstitialAd.show();
                } else {
                    // Ad not loaded, continue without it
                    Log.d("TAG", "The META interstitial wasn't loaded yet.");
                }
                intent = new Intent(EnglishFilipinoLessonsP5.this, EnglishFilipinoLesson80.class);
                startActivity(intent);
                break;
            // Odd-numbered cards skip the interstitial check entirely and go straight to their
            // lesson.
            case R.id.lesson81Card:

                intent = new Intent(EnglishFilipinoLessonsP5.this, EnglishFilipinoLesson81.class);
                startActivity(intent);
                break;
            case R.id.lesson82Card:
                if (interstitialAd.isAdLoaded()) {
                    // Show the ad
                    interstitialAd.show();
                } else {
                    // Ad not loaded, continue without it
                    Log.d("TAG", "The META interstitial wasn't loaded yet.");
                }
                intent = new Intent(EnglishFilipinoLessonsP5.this, EnglishFilipinoLesson82.class);
                startActivity(intent);
                break;
            case R.id.lesson83Card:

                intent = new Intent(EnglishFilipinoLessonsP5.this, EnglishFilipinoLesson83.class);
                startActivity(intent);
                break;
            case R.id.lesson84Card:
                if (interstitialAd.isAdLoaded()) {
                    // Show the ad
                    interstitialAd.show();
                } else {
                    // Ad not loaded, continue without it
                    Log.d("TAG", "The META interstitial wasn't loaded yet.");
                }
                intent = new Intent(EnglishFilipinoLessonsP5.this, EnglishFilipinoLesson84.class);
                startActivity(intent);
                break;
            case R.id.lesson85Card:

                intent = new Intent(EnglishFilipinoLessonsP5.this, EnglishFilipinoLesson85.class);
                startActivity(intent);
                break;
            case R.id.lesson86Card:
                if (interstitialAd.isAdLoaded()) {
                    // Show the ad
                    interstitialAd.show();
                } else {
                    // Ad not loaded, continue without it
                    Log.d("TAG", "The META interstitial wasn't loaded yet.");
                }
                intent = new Intent(EnglishFilipinoLessonsP5.this, EnglishFilipinoLesson86.class);
                startActivity(intent);
                break;
            case R.id.lesson87Card:

                intent = new Intent(EnglishFilipinoLessonsP5.this, EnglishFilipinoLesson87.class);
                startActivity(intent);
                break;
            case R.id.lesson88Card:
                if (interstitialAd.isAdLoaded()) {
                    // Show the ad
                    interstitialAd.show();
                } else {
                    // Ad not loaded, continue without it
                    Log.d("TAG", "The META interstitial wasn't loaded yet.");
                }
                intent = new Intent(EnglishFilipinoLessonsP5.this, EnglishFilipinoLesson88.class);
                startActivity(intent);
                break;
            case R.id.lesson89Card:

                intent = new Intent(EnglishFilipinoLessonsP5.this, EnglishFilipinoLesson89.class);
                startActivity(intent);
                break;
            case R.id.lesson90Card:
                if (interstitialAd.isAdLoaded()) {
                    // Show the ad
                    interstitialAd.show();
                } else {
                    // Ad not loaded, continue without it
                    Log.d("TAG", "The META interstitial wasn't loaded yet.");
                }
                intent = new Intent(EnglishFilipinoLessonsP5.this, EnglishFilipinoLesson90.class);
                startActivity(intent);
                break;
            case R.id.lesson91Card:

                intent = new Intent(EnglishFilipinoLessonsP5.this, EnglishFilipinoLesson91.class);
                startActivity(intent);
                break;
            case R.id.lesson92Card:
                if (interstitialAd.isAdLoaded()) {
                    // Show the ad
                    interstitialAd.show();
                } else {
                    // Ad not loaded, continue without it
                    Log.d("TAG", "The META interstitial wasn't loaded yet.");
                }
                intent = new Intent(EnglishFilipinoLessonsP5.this, EnglishFilipinoLesson92.class);
                startActivity(intent);
                break;
            case R.id.lesson93Card:

                intent = new Intent(EnglishFilipinoLessonsP5.this, EnglishFilipinoLesson93.class);
                startActivity(intent);
                break;
            case R.id.lesson94Card:
                if (interstitialAd.isAdLoaded()) {
                    // Show the ad
                    interstitialAd.show();
                } else {
                    // Ad not loaded, continue without it
                    Log.d("TAG", "The META interstitial wasn't loaded yet.");
                }
                intent = new Intent(EnglishFilipinoLessonsP5.this, EnglishFilipinoLesson94.class);
                startActivity(intent);
                break;
            case R.id.lesson95Card:

                intent = new Intent(EnglishFilipinoLessonsP5.this, EnglishFilipinoLesson95.class);
                startActivity(intent);
                break;
            case R.id.lesson96Card:
                if (interstitialAd.isAdLoaded()) {
                    // Show the ad
                    interstitialAd.show();
                } else {
                    // Ad not loaded, continue without it
                    Log.d("TAG", "The META interstitial wasn't loaded yet.");
                }
                intent = new Intent(EnglishFilipinoLessonsP5.this, EnglishFilipinoLesson96.class);
                startActivity(intent);
                break;
            case R.id.lesson97Card:

                intent = new Intent(EnglishFilipinoLessonsP5.this, EnglishFilipinoLesson97.class);
                startActivity(intent);
                break;
            case R.id.lesson98Card:
                if (interstitialAd.isAdLoaded()) {
                    // Show the ad
                    interstitialAd.show();
                } else {
                    // Ad not loaded, continue without it
                    Log.d("TAG", "The META interstitial wasn't loaded yet.");
                }
                intent = new Intent(EnglishFilipinoLessonsP5.this, EnglishFilipinoLesson98.class);
                startActivity(intent);
                break;
            case R.id.lesson99Card:

                intent = new Intent(EnglishFilipinoLessonsP5.this, EnglishFilipinoLesson99.class);
                startActivity(intent);
                break;
            case R.id.lesson100Card:
                if (interstitialAd.isAdLoaded()) {
                    // Show the ad
                    interstitialAd.show();
                } else {
                    // Ad not loaded, continue without it
                    Log.d("TAG", "The META interstitial wasn't loaded yet.");
                }
                intent = new Intent(EnglishFilipinoLessonsP5.this, EnglishFilipinoLesson100.class);
                startActivity(intent);
                break;

            // The back card and the num4 icon share one case, and both open page 4, the page
            // before this one.
            case R.id.backCard:
            case R.id.num4Icon:

                intent = new Intent(EnglishFilipinoLessonsP5.this, EnglishFilipinoLessonsP4.class);
                startActivity(intent);
                break;
            // The next card and the num6 icon share one case, and both lead to page 6.
            case R.id.nextCard:
            case R.id.num6Icon:

                intent = new Intent(EnglishFilipinoLessonsP5.this, EnglishFilipinoLessonsP6.class);
                startActivity(intent);
                break;

            // The num1 icon and the home icon both return to ActivityMain.
            case R.id.num1Icon:
            case R.id.homeIcon:

                intent = new Intent(EnglishFilipinoLessonsP5.this, ActivityMain.class);
                startActivity(intent);
                break;

            case R.id.num2Icon:

                intent = new Intent(EnglishFilipinoLessonsP5.this, EnglishFilipinoLessonsP2.class);
                startActivity(intent);
                break;
            case R.id.num3Icon:

                intent = new Intent(EnglishFilipinoLessonsP5.this, EnglishFilipinoLessonsP3.class);
                startActivity(intent);
                break;
            // Starts a new instance of this same page on top of the current one.
            case R.id.num5Icon:

                intent = new Intent(EnglishFilipinoLessonsP5.this, EnglishFilipinoLessonsP5.class);
                startActivity(intent);
                break;




            // The app icon opens AboutApp.
            case  R.id.appIcon:

                intent = new Intent(EnglishFilipinoLessonsP5.this, AboutApp.class);
                startActivity(intent);
                break;

        }



    }


    /**
     * Destroys both ad objects before the superclass teardown; the null checks skip any ad field
     * that was never assigned.
     */
    @Override
    protected void onDestroy() {
        if (nativeBannerAd != null) {
            nativeBannerAd.destroy();
        }

        if (interstitialAd != null) {
            interstitialAd.destroy();
        }

        // Superclass teardown runs last, after the ads are released.
        super.onDestroy();
    }

}
