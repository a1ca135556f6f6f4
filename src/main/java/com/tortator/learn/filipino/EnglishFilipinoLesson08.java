/*
 * Shows one lesson screen as a vertical list of 56 phrase rows built from string resources, and
 * speaks a row's foreign text with the platform text-to-speech engine when that row is tapped.
 * onCreate sets the layout, requests a banner ad and a native banner ad, fills the list, attaches
 * the adapter, and wires the back, share and next-lesson controls. It then creates the speech
 * engine and writes the current and next lesson headings. Row taps come back from the adapter
 * through selectedUser, and the three controls go through onClick. The speech engine, native ad
 * and banner stay in fields so onDestroy can release them.
 */
package com.tortator.learn.filipino;

import android.content.Intent;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The activity is its own row listener and its own click listener, so the adapter and the three
 * header/footer views all call back into this one object rather than into separate listener
 * classes.
 */
public class EnglishFilipinoLesson08 extends AppCompatActivity implements AllLessonsAdapter.UserClickListener, View.OnClickListener {
    RecyclerView myRecyclerView;
    AllLessonsAdapter allLessonsAdapter;
    /**
     * Created empty with the activity and filled once by setData; the adapter built in preAdapter
     * is handed this same list, so rows appear in the order setData adds them.
     */
    List<AllLessonsModel> allLessonsModelList = new ArrayList<>();
    /**
     * Assigned in onCreate, but the engine reports readiness later through onInit, so the language
     * is only set once that callback runs with SUCCESS.
     */
    private TextToSpeech textToSpeech;
    /**
     * Holds 1 or 2 and picks the speech rate that selectedUser sets after each tap, so the rate
     * alternates from one tap to the next.
     */
    private int counter = 1;

    private NativeAdLayout nativeAdLayout;
    private LinearLayout nativeAdView;
    private AdView adView;
    /**
     * Kept in a field so onAdLoaded can compare the loaded ad against the current request and so
     * onDestroy can destroy it.
     */
    private NativeBannerAd nativeBannerAd;
    private final String TAG = EnglishFilipinoLesson08.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before every findViewById below, since the banner container, the list and the
        // labels all live in this layout.
        setContentView(R.layout.activity_latin_lesson);

        // Initialize the Audience Network SDK
        AudienceNetworkAds.initialize(this);
        // The placement id comes from a string resource; the banner is 50 dp tall and is added to
        // its container before loadAd, so it has a place to draw when the ad arrives.
        adView = new AdView(this, getResources().getString(R.string.meta_banner), AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer = findViewById(R.id.banner_container);
        adContainer.addView(adView);
        adView.loadAd();
        // Starts the native banner request asynchronously; its view is only built later in
        // inflateAd, once onAdLoaded fires.
        loadNativeBanner();

        myRecyclerView = findViewById(R.id.myRecyclerView);
        // setData has to run before prepareRecyclerView, because preAdapter gives the adapter the
        // list as it stands, and rows added after that would need a notify call to show.
        setData();
        prepareRecyclerView();

        CardView nextLessonCard = findViewById(R.id.nextLessonCard);
        ImageView backIcon = findViewById(R.id.backIcon);
        ImageView shareIcon = findViewById(R.id.shareIcon);
        // All three views share this activity as their listener, and onClick tells them apart by
        // view id.
        nextLessonCard.setOnClickListener(EnglishFilipinoLesson08.this);
        backIcon.setOnClickListener(EnglishFilipinoLesson08.this);
        shareIcon.setOnClickListener(EnglishFilipinoLesson08.this);

        // The listener runs after construction finishes, so by the time onInit reads the
        // textToSpeech field, it already holds this engine.
        textToSpeech = new TextToSpeech(EnglishFilipinoLesson08.this, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if (status == TextToSpeech.SUCCESS) {
                    // Asks for Filipino with the Philippines region; an engine without that voice
                    // data returns LANG_MISSING_DATA or LANG_NOT_SUPPORTED.
                    int result = textToSpeech.setLanguage(new Locale("fil", "PH"));
                    // An unsupported language is only logged, and the engine stays in use with
                    // whatever language it already had.
                    if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                        Log.e("TTS", "Language not supported");
                    }
                } else {
                    Log.e("TTS", "Initialization failed");
                    // Only an init failure shows a toast, made of the resource text followed by a
                    // fixed English line.
                    Toast.makeText(getApplicationContext(), getApplicationContext().getResources().getString(R.string.txt_tts_initialization_failed) + "\n Initialization failed", Toast.LENGTH_SHORT).show();
                }
            }
        });

        TextView lessonNumber = findViewById(R.id.lessonNumber);
        // The header shows this lesson's number and title, and the footer card below shows lesson
        // 9, which is the screen the next-lesson card opens.
        lessonNumber.setText(getResources().getString(R.string.txt_english_lesson_number_8));
        TextView lessonTitle = findViewById(R.id.lessonTitle);
        lessonTitle.setText(getResources().getString(R.string.txt_english_lesson_title_8));

        TextView nextLessonNumber = findViewById(R.id.nextLessonNumber);
        nextLessonNumber.setText(getResources().getString(R.string.txt_english_lesson_number_9));
        TextView nextLessonTitle = findViewById(R.id.nextLessonTitle);
        nextLessonTitle.setText(getResources().getString(R.string.txt_english_lesson_title_9));
    }

    /**
     * Builds the native banner request with a listener and starts the load; only onAdLoaded does
     * visible work, and the other callbacks only log.
     */
    private void loadNativeBanner() {
        // Each call replaces the field with a new ad object, which is what lets onAdLoaded ignore
        // a result that belongs to an earlier object.
        nativeBannerAd = new NativeBannerAd(this, getResources().getString(R.string.meta_native_banner_ad));
        NativeAdListener nativeAdListener = new NativeAdListener() {

            @Override
            public void onMediaDownloaded(Ad ad) {
                // Native ad finished downloading all assets
                Log.e(TAG, "Native ad finished downloading all assets.");
            }

            @Override
            public void onError(Ad ad, AdError error) {
                // Native ad failed to load
                Log.e(TAG, "Native ad failed to load: " + error.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Native ad is loaded and ready to be displayed
                Log.d(TAG, "Native ad is loaded and ready to be displayed!");
                // Only show the ad that belongs to the current request
                if (nativeBannerAd == null || nativeBannerAd != ad) {
                    return;
                }
                // Inflate Native Banner Ad into container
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
     * Inflates the native banner layout into its container, fills the text from the ad's metadata
     * and registers the views so the ad SDK can track clicks and impressions.
     */
    private void inflateAd(NativeBannerAd nativeBannerAd) {
        // Unregister last ad
        nativeBannerAd.unregisterView();

        nativeAdLayout = findViewById(R.id.native_banner_ad_container);
        LayoutInflater inflater = LayoutInflater.from(this);
        // Inflated with attachToRoot false and then added by hand on the next line, so the layout
        // params come from the container without attaching twice.
        nativeAdView = (LinearLayout) inflater.inflate(R.layout.native_banner_ad_layout, nativeAdLayout, false);
        // addView appends, so each call to inflateAd adds one more ad view to the container;
        // nothing here removes an earlier one.
        nativeAdLayout.addView(nativeAdView);

        // Add the AdOptionsView
        RelativeLayout adChoicesContainer = nativeAdView.findViewById(R.id.ad_choices_container);
        // The options view is bound to this ad and to the outer ad layout, and the container is
        // cleared first so only one options view sits at index 0.
        AdOptionsView adOptionsView = new AdOptionsView(this, nativeBannerAd, nativeAdLayout);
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
        nativeAdCallToAction.setVisibility(
                nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
        nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
        sponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());

        // Register the Title and CTA button to listen for clicks.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);

        // Only the title and the call-to-action button are clickable; the icon view is passed on
        // its own as the media slot for the ad icon.
        nativeBannerAd.registerViewForInteraction(nativeAdView, nativeAdIconView, clickableViews);
    }

    @Override
    public void onBackPressed() {
        // Only delegates to the default, which finishes this activity and returns to whatever
        // screen started it.
        super.onBackPressed();
    }


    /**
     * Appends 56 rows, numbered 01 to 56, each made of two strings read from resources, the fixed
     * text "Description" and the play icon drawable. Calling it again would add the same rows a
     * second time, because the list is never cleared.
     */
    public void setData() {



        // Each row takes its two texts from resources numbered with the same suffix, so the nth
        // row pairs entry n of the first set with entry n of the second.
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_8_english_text_01), getResources().getString(R.string.arabic_tagalog_lesson_8_tagalog_text_01), "Description", R.drawable.onclick_play_icon));

        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_8_english_text_02), getResources().getString(R.string.arabic_tagalog_lesson_8_tagalog_text_02), "Description", R.drawable.onclick_play_icon));

        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_8_english_text_03), getResources().getString(R.string.arabic_tagalog_lesson_8_tagalog_text_03), "Description", R.drawable.onclick_play_icon));

        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_8_english_text_04), getResources().getString(R.string.arabic_tagalog_lesson_8_tagalog_text_04), "Description", R.drawable.onclick_play_icon));

        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_8_english_text_05), getResources().getString(R.string.arabic_tagalog_lesson_8_tagalog_text_05), "Description", R.drawable.onclick_play_icon));

        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_8_english_text_06), getResources().getString(R.string.arabic_tagalog_lesson_8_tagalog_text_06), "Description", R.drawable.onclick_play_icon));

        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_8_english_text_07), getResources().getString(R.string.arabic_tagalog_lesson_8_tagalog_text_07), "Description", R.drawable.onclick_play_icon));

        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_8_english_text_08), getResources().getString(R.string.arabic_tagalog_lesson_8_tagalog_text_08), "Description", R.drawable.onclick_play_icon));

        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_8_english_text_09), getResources().getString(R.string.arabic_tagalog_lesson_8_tagalog_text_09), "Description", R.drawable.onclick_play_icon));

        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_8_english_text_10), getResources().getString(R.string.arabic_tagalog_lesson_8_tagalog_text_10), "Description", R.drawable.onclick_play_icon));

        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_8_english_text_11), getResources().getString(R.string.arabic_tagalog_lesson_8_tagalog_text_11), "Description", R.drawable.onclick_play_icon));

        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_8_english_text_12), getResources().getString(R.string.arabic_tagalog_lesson_8_tagalog_text_12), "Description", R.drawable.onclick_play_icon));

        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_8_english_text_13), getResources().getString(R.string.arabic_tagalog_lesson_8_tagalog_text_13), "Description", R.drawable.onclick_play_icon));

        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_8_english_text_14), getResources().getString(R.string.arabic_tagalog_lesson_8_tagalog_text_14), "Description", R.drawable.onclick_play_icon));

        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_8_english_text_15), getResources().getString(R.string.arabic_tagalog_lesson_8_tagalog_text_15), "Description", R.drawable.onclick_play_icon));

        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_8_english_text_16), getResources().getString(R.string.arabic_tagalog_lesson_8_tagalog_text_16), "Description", R.drawable.onclick_play_icon));

        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_8_english_text_17), getResources().getString(R.string.arabic_tagalog_lesson_8_tagalog_text_17), "Description", R.drawable.onclick_play_icon));

        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_8_english_text_18), getResources().getString(R.string.arabic_tagalog_lesson_8_tagalog_text_18), "Description", R.drawable.onclick_play_icon));

        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_8_english_text_19), getResources().getString(R.string.arabic_tagalog_lesson_8_tagalog_text_19), "Description", R.drawable.onclick_play_icon));

        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_8_english_text_20), getResources().getString(R.string.arabic_tagalog_lesson_8_tagalog_text_20), "Description", R.drawable.onclick_play_icon));

        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_8_english_text_21), getResources().getString(R.string.arabic_tagalog_lesson_8_tagalog_text_21), "Description", R.drawable.onclick_play_icon));

        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_8_english_text_22), getResources().getString(R.string.arabic_tagalog_lesson_8_tagalog_text_22), "Description", R.drawable.onclick_play_icon));

        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_8_english_text_23), getResources().getString(R.string.arabic_tagalog_lesson_8_tagalog_text_23), "Description", R.drawable.onclick_play_icon));

        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_8_english_text_24), getResources().getString(R.string.arabic_tagalog_lesson_8_tagalog_text_24), "Description", R.drawable.onclick_play_icon));

        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_8_english_text_25), getResources().getString(R.string.arabic_tagalog_lesson_8_tagalog_text_25), "Description", R.drawable.onclick_play_icon));

        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_8_english_text_26), getResources().getString(R.string.arabic_tagalog_lesson_8_tagalog_text_26), "Description", R.drawable.onclick_play_icon));

        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_8_english_text_27), getResources().getString(R.string.arabic_tagalog_lesson_8_tagalog_text_27), "Description", R.drawable.onclick_play_icon));

        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_8_english_text_28), getResources().getString(R.string.arabic_tagalog_lesson_8_tagalog_text_28), "Description", R.drawable.onclick_play_icon));

        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_8_english_text_29), getResources().getString(R.string.arabic_tagalog_lesson_8_tagalog_text_29), "Description", R.drawable.onclick_play_icon));

        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_8_english_text_30), getResources().getString(R.string.arabic_tagalog_lesson_8_tagalog_text_30), "Description", R.drawable.onclick_play_icon));

        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_8_english_text_31), getResources().getString(R.string.arabic_tagalog_lesson_8_tagalog_text_31), "Description", R.drawable.onclick_play_icon));

        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_8_english_text_32), getResources().getString(R.string.arabic_tagalog_lesson_8_tagalog_text_32), "Description", R.drawable.onclick_play_icon));

        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_8_english_text_33), getResources().getString(R.string.arabic_tagalog_lesson_8_tagalog_text_33), "Description", R.drawable.onclick_play_icon));

        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_8_english_text_34), getResources().getString(R.string.arabic_tagalog_lesson_8_tagalog_text_34), "Description", R.drawable.onclick_play_icon));

        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_8_english_text_35), getResources().getString(R.string.arabic_tagalog_lesson_8_tagalog_text_35), "Description", R.drawable.onclick_play_icon));



        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_8_english_text_36), getResources().getString(R.string.arabic_tagalog_lesson_8_tagalog_text_36), "Description", R.drawable.onclick_play_icon));

        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_8_english_text_37), getResources().getString(R.string.arabic_tagalog_lesson_8_tagalog_text_37), "Description", R.drawable.onclick_play_icon));

        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_8_english_text_38), getResources().getString(R.string.arabic_tagalog_lesson_8_tagalog_text_38), "Description", R.drawable.onclick_play_icon));

        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_8_english_text_39), getResources().getString(R.string.arabic_tagalog_lesson_8_tagalog_text_39), "Description", R.drawable.onclick_play_icon));

        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_8_english_text_40), getResources().getString(R.string.arabic_tagalog_lesson_8_tagalog_text_40), "Description", R.drawable.onclick_play_icon));

        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_8_english_text_41), getResources().getString(R.string.arabic_tagalog_lesson_8_tagalog_text_41), "Description", R.drawable.onclick_play_icon));

        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_8_english_text_42), getResources().getString(R.string.arabic_tagalog_lesson_8_tagalog_text_42), "Description", R.drawable.onclick_play_icon));

        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_8_english_text_43), getResources().getString(R.string.arabic_tagalog_lesson_8_tagalog_text_43), "Description", R.drawable.onclick_play_icon));

        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_8_english_text_44), getResources().getString(R.string.arabic_tagalog_lesson_8_tagalog_text_44), "Description", R.drawable.onclick_play_icon));

        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_8_english_text_45), getResources().getString(R.string.arabic_tagalog_lesson_8_tagalog_text_45), "Description", R.drawable.onclick_play_icon));

        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_8_english_text_46), getResources().getString(R.string.arabic_tagalog_lesson_8_tagalog_text_46), "Description", R.drawable.onclick_play_icon));

        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_8_english_text_47), getResources().getString(R.string.arabic_tagalog_lesson_8_tagalog_text_47), "Description", R.drawable.onclick_play_icon));

        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_8_english_text_48), getResources().getString(R.string.arabic_tagalog_lesson_8_tagalog_text_48), "Description", R.drawable.onclick_play_icon));

        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_8_english_text_49), getResources().getString(R.string.arabic_tagalog_lesson_8_tagalog_text_49), "Description", R.drawable.onclick_play_icon));

        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_8_english_text_50), getResources().getString(R.string.arabic_tagalog_lesson_8_tagalog_text_50), "Description", R.drawable.onclick_play_icon));

        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_8_english_text_51), getResources().getString(R.string.arabic_tagalog_lesson_8_tagalog_text_51), "Description", R.drawable.onclick_play_icon));

        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_8_english_text_52), getResources().getString(R.string.arabic_tagalog_lesson_8_tagalog_text_52), "Description", R.drawable.onclick_play_icon));

        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_8_english_text_53), getResources().getString(R.string.arabic_tagalog_lesson_8_tagalog_text_53), "Description", R.drawable.onclick_play_icon));

        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_8_english_text_54), getResources().getString(R.string.arabic_tagalog_lesson_8_tagalog_text_54), "Description", R.drawable.onclick_play_icon));

        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_8_english_text_55), getResources().getString(R.string.arabic_tagalog_lesson_8_tagalog_text_55), "Description", R.drawable.onclick_play_icon));

        // This is the last row, and the list holds 56 items once setData returns.
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_8_english_text_56), getResources().getString(R.string.arabic_tagalog_lesson_8_tagalog_text_56), "Description", R.drawable.onclick_play_icon));

    }

    /**
     * Uses a vertical layout manager that is not reversed, so row 01 sits at the top, then
     * installs the adapter.
     */
    public void prepareRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        myRecyclerView.setLayoutManager(layoutManager);
        preAdapter();
    }

    public void preAdapter() {
        // The listener is passed as a method reference to selectedUser, so a row tap in the
        // adapter ends up in that method with the tapped row's model.
        allLessonsAdapter = new AllLessonsAdapter(allLessonsModelList, this, this::selectedUser);
        myRecyclerView.setAdapter(allLessonsAdapter);
    }

    @Override
    public void selectedUser(AllLessonsModel allLessonsModel) {
        String text = allLessonsModel.getTextForeign();
        // QUEUE_FLUSH drops anything still playing or queued, so a new tap cuts off the previous
        // phrase instead of waiting for it to end.
        textToSpeech.speak(text, TextToSpeech.QUEUE_FLUSH, null);

        if (counter == 1) {
            textToSpeech.setSpeechRate(1.0f);
            counter = 2;
        } else {
            textToSpeech.setSpeechRate(0.5f);
            counter = 1;
        }
    }

    @Override
    public void onClick(View view) {
        // Picks the action from the clicked view's id; an id other than these three falls through
        // the switch and does nothing.
        switch (view.getId()){
            case R.id.backIcon: {
                // Starts the main screen as a new activity and does not call finish, so this
                // lesson stays on the back stack below it.
                Intent intent  = new Intent(this, ActivityMain.class);
                startActivity(intent);
                break;
            }

            case R.id.nextLessonCard: {
                // Opens lesson 9, which matches the next-lesson number and title written into the
                // footer card in onCreate.
                Intent intent  = new Intent(this, EnglishFilipinoLesson09.class);
                startActivity(intent);
                break;
            }

            case R.id.shareIcon: {
                final Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
                final String shareWith = getResources().getString(R.string.txt_share_with);
                final String body = getResources().getString (R.string.txt_share_body);
                final String subject = getResources().getString (R.string.txt_share_sub);
                final String link = getResources().getString (R.string.txt_share_link);
                shareIntent.setType("text/plain");
                // Joins the body and link with a space-newline-space between them and after the
                // end; with body "B" and link "L" the text is "B \n L \n ".
                String shareMessage = body+" \n "+link+" \n ";
                shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, subject);
                shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareMessage);
                // The chooser lets the user pick a target app that accepts text/plain, and its
                // title is the share-with resource string.
                startActivity(Intent.createChooser(shareIntent,shareWith));
                break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Stops speech only when something is playing, so no utterance keeps running after the
        // screen is gone. The native ad is destroyed only if it was created, and both steps run
        // before super.onDestroy(), as do the engine shutdown and the banner teardown.
        if (textToSpeech.isSpeaking()) {
            // Called only while speech is playing, to cut off the current utterance.
            textToSpeech.stop();
        }
        // Runs every time, even when nothing was playing, and frees the engine; the textToSpeech
        // object is not used again after this.
        textToSpeech.shutdown();
        if (nativeBannerAd != null) {
            nativeBannerAd.destroy();
        }
        if (adView != null) {
            // The banner is destroyed after the native ad and before super.onDestroy, so both ad
            // objects are released while the activity still exists.
            adView.destroy();
        }
        super.onDestroy();
    }
}
