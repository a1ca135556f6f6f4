/*
 * Shows one phrase lesson as a scrolling list of nineteen English–Tagalog pairs read from string
 * resources, and speaks a row's foreign text aloud in Filipino when it is tapped. onCreate builds
 * everything in order: it starts the ad SDK, places a banner ad, requests a native banner that is
 * inflated later in its load callback, fills the list and attaches the adapter, wires the header
 * buttons, and starts the speech engine asynchronously. Taps come back through selectedUser for
 * rows and onClick for navigation and sharing. onDestroy releases the speech engine and both ads.
 */
package com.tortator.learn.filipino;

import android.content.Intent;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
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
 * Serves as its own row-tap callback for the adapter and as the click listener for the back, share
 * and next-lesson views.
 */
public class EnglishFilipinoLesson72 extends AppCompatActivity implements AllLessonsAdapter.UserClickListener, View.OnClickListener {

    RecyclerView myRecyclerView;
    AllLessonsAdapter allLessonsAdapter;
    /**
     * Filled once by setData and handed to the adapter as is; nothing clears it, so a second
     * setData call would append a duplicate set of nineteen rows.
     */
    List<AllLessonsModel> allLessonsModelList = new ArrayList<>();
    private TextToSpeech textToSpeech;
    /**
     * Holds 1 or 2 only; it decides which speech rate selectedUser sets after each utterance.
     */
    private int counter = 1;

    private AdView adView;

    private NativeBannerAd nativeBannerAd;
    /**
     * Log tag used by the native ad callbacks.
     */
    private final String TAG = EnglishFilipinoLesson72.class.getSimpleName();
    private NativeAdLayout nativeAdLayout;
    private LinearLayout nativeAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_latin_lesson);

        // The SDK is initialized before any ad object is created below.
        AudienceNetworkAds.initialize(this);

        // Find the Ad Container
        LinearLayout adContainer = findViewById(R.id.banner_container);

        // Dynamically Add Banner Ad programmatically to the XML Layout
        adView = new AdView(this, getResources().getString(R.string.meta_banner), AdSize.BANNER_HEIGHT_50);
        // The banner is attached to its container before loadAd, so the loaded creative has a
        // place to render.
        adContainer.addView(adView);

        // Initiate a request to load an ad.
        adView.loadAd();

        // Returns at once; the native ad view is only built later, inside onAdLoaded.
        loadNativeBanner();

        myRecyclerView = findViewById(R.id.myRecyclerView);
        // setData must come before prepareRecyclerView, because the adapter is built over the list
        // as it is at that moment.
        setData();
        prepareRecyclerView();

        findViewById(R.id.nextLessonCard).setOnClickListener(this);
        findViewById(R.id.backIcon).setOnClickListener(this);
        findViewById(R.id.shareIcon).setOnClickListener(this);

        // The engine starts asynchronously, so the language can only be chosen inside onInit once
        // it reports its status.
        textToSpeech = new TextToSpeech(this, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if (status == TextToSpeech.SUCCESS) {
                    // A missing or unsupported Filipino voice is only logged here; the user sees a
                    // toast only when the engine fails to start at all.
                    int result = textToSpeech.setLanguage(new Locale("fil", "PH"));
                    if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                        Log.e("TTS", "Language not supported");
                    }
                } else {
                    Log.e("TTS", "Initialization failed");
                    // The localized message has a fixed English suffix appended on a new line.
                    Toast.makeText(getApplicationContext(), getApplicationContext().getResources().getString(R.string.txt_tts_initialization_failed) + "\n Initialization failed", Toast.LENGTH_SHORT).show();
                }
            }
        });

        ((TextView)findViewById(R.id.lessonNumber)).setText(getResources().getString(R.string.txt_english_lesson_number_72));
        ((TextView)findViewById(R.id.lessonTitle)).setText(getResources().getString(R.string.txt_english_lesson_title_72));
        ((TextView)findViewById(R.id.nextLessonNumber)).setText(getResources().getString(R.string.txt_english_lesson_number_73));
        ((TextView)findViewById(R.id.nextLessonTitle)).setText(getResources().getString(R.string.txt_english_lesson_title_73));
    }

    // My Meta Native Ads
    private void loadNativeBanner() {
        // The ad is kept in a field so onAdLoaded can check it is still the current one and
        // onDestroy can release it.
        nativeBannerAd = new NativeBannerAd(this, getResources().getString(R.string.meta_native_banner_ad));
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

            @Override
            public void onAdLoaded(Ad ad) {
                // Native ad is loaded and ready to be displayed
                Log.d(TAG, "Native ad is loaded and ready to be displayed!");
                // Drops callbacks for an ad that is no longer the one held in the field, so only
                // the current request is ever inflated.
                if (nativeBannerAd == null || nativeBannerAd != ad) {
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
        nativeBannerAd.loadAd(nativeBannerAd.buildLoadAdConfig().withAdListener(nativeAdListener).build());
    }

    private void inflateAd(NativeBannerAd nativeBannerAd) {
        // Clears any earlier registration before the views are registered again at the end of this
        // method.
        nativeBannerAd.unregisterView();

        // Add the Ad view into the ad container.
        nativeAdLayout = findViewById(R.id.native_banner_ad_container);
        LayoutInflater inflater = LayoutInflater.from(this);
        // Inflate the Ad view.
        nativeAdView = (LinearLayout) inflater.inflate(R.layout.native_banner_ad_layout, nativeAdLayout, false);
        // The layout is inflated without attaching to its parent and then added explicitly; each
        // call to inflateAd adds one more view to the container.
        nativeAdLayout.addView(nativeAdView);

        // Add the AdOptionsView
        RelativeLayout adChoicesContainer = nativeAdView.findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(this, nativeBannerAd, nativeAdLayout);
        // Emptying the container first keeps exactly one options view in it, placed at index 0.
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
        // INVISIBLE rather than GONE, so the row keeps its width when the ad has no call to
        // action.
        nativeAdCallToAction.setVisibility(nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
        nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
        sponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());

        // Register the Title and CTA button to listen for clicks.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        // Only the title and the call-to-action button are passed as clickable; the icon is passed
        // as the media view.
        nativeBannerAd.registerViewForInteraction(
                nativeAdView,
                nativeAdIconView,
                clickableViews);
    }



    @Override
    public void onBackPressed() {
        // Defers entirely to the default back handling, unlike the back icon, which opens the
        // lesson list as a new activity.
        super.onBackPressed();
    }

    /**
     * Adds nineteen rows in order 01 to 19. Each row holds an English string, a Tagalog string,
     * the literal "Description" and the play icon. Keys are paired by their shared number, so row
     * 05 uses english_text_05 with tagalog_text_05.
     */
    public void setData() {

        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_72_english_text_01), getResources().getString(R.string.arabic_tagalog_lesson_72_tagalog_text_01), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_72_english_text_02), getResources().getString(R.string.arabic_tagalog_lesson_72_tagalog_text_02), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_72_english_text_03), getResources().getString(R.string.arabic_tagalog_lesson_72_tagalog_text_03), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_72_english_text_04), getResources().getString(R.string.arabic_tagalog_lesson_72_tagalog_text_04), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_72_english_text_05), getResources().getString(R.string.arabic_tagalog_lesson_72_tagalog_text_05), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_72_english_text_06), getResources().getString(R.string.arabic_tagalog_lesson_72_tagalog_text_06), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_72_english_text_07), getResources().getString(R.string.arabic_tagalog_lesson_72_tagalog_text_07), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_72_english_text_08), getResources().getString(R.string.arabic_tagalog_lesson_72_tagalog_text_08), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_72_english_text_09), getResources().getString(R.string.arabic_tagalog_lesson_72_tagalog_text_09), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_72_english_text_10), getResources().getString(R.string.arabic_tagalog_lesson_72_tagalog_text_10), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_72_english_text_11), getResources().getString(R.string.arabic_tagalog_lesson_72_tagalog_text_11), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_72_english_text_12), getResources().getString(R.string.arabic_tagalog_lesson_72_tagalog_text_12), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_72_english_text_13), getResources().getString(R.string.arabic_tagalog_lesson_72_tagalog_text_13), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_72_english_text_14), getResources().getString(R.string.arabic_tagalog_lesson_72_tagalog_text_14), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_72_english_text_15), getResources().getString(R.string.arabic_tagalog_lesson_72_tagalog_text_15), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_72_english_text_16), getResources().getString(R.string.arabic_tagalog_lesson_72_tagalog_text_16), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_72_english_text_17), getResources().getString(R.string.arabic_tagalog_lesson_72_tagalog_text_17), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_72_english_text_18), getResources().getString(R.string.arabic_tagalog_lesson_72_tagalog_text_18), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_72_english_text_19), getResources().getString(R.string.arabic_tagalog_lesson_72_tagalog_text_19), "Description", R.drawable.onclick_play_icon));

    }

    public void prepareRecyclerView() {

        // The list is vertical and not reversed, so row 01 is shown at the top.
        myRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        preAdapter();
    }

    public void preAdapter() {
        // The activity is passed both as this and as a reference to selectedUser, the same method
        // the listener interface requires.
        allLessonsAdapter = new AllLessonsAdapter(allLessonsModelList, this, this::selectedUser);
        myRecyclerView.setAdapter(allLessonsAdapter);
    }

    @Override
    public void selectedUser(AllLessonsModel allLessonsModel) {
        String text = allLessonsModel.getTextForeign();
        // QUEUE_FLUSH drops any utterance still playing, so rapid taps restart speech instead of
        // queuing it.
        textToSpeech.speak(text, TextToSpeech.QUEUE_FLUSH, null);
        // Alternate between normal and slow speech on each tap
        if (counter == 1) {
            // The rate is changed after speak is called, so it applies to the next tap. The first
            // tap speaks at the engine's starting rate and sets 1.0. The second speaks at 1.0 and
            // sets 0.5. The third speaks at 0.5 and sets 1.0, and the cycle continues.
            textToSpeech.setSpeechRate(1.0f);
            counter = 2;
        }
        else {
            textToSpeech.setSpeechRate(0.5f);
            counter = 1;
        }
    }

    @Override
    public void onClick(View view) {

        // Ids other than the three registered in onCreate fall through and do nothing.
        int id = view.getId();

        if (id == R.id.backIcon) {
            // finish is not called, so this lesson stays on the back stack beneath the lesson
            // list.
            startActivity(new Intent(this, EnglishFilipinoLessonsP4.class));
        }
        else if (id == R.id.shareIcon) {
            Intent myIntent = new Intent(Intent.ACTION_SEND);
            String shareWith = getResources().getString(R.string.txt_share_with);
            String shareBody = getResources().getString(R.string.txt_share_body);
            String shareSub = getResources().getString(R.string.txt_share_sub);
            String shareAppUrl = getResources().getString(R.string.txt_share_link);
            myIntent.setType("text/plain");
            // The shared text is the body, then the app link, each followed by a newline; the
            // subject goes in a separate extra.
            String myShareVariable = shareBody + " \n " + shareAppUrl + " \n ";
            myIntent.putExtra(Intent.EXTRA_SUBJECT,shareSub);
            myIntent.putExtra(Intent.EXTRA_TEXT, myShareVariable);
            // The chooser lets the user pick the receiving app, with the localized title shown
            // above the list.
            startActivity(Intent.createChooser(myIntent,shareWith));
        }
        else if (id == R.id.nextLessonCard) {
            // Opens the next lesson, whose number and title were shown on this card in onCreate.
            startActivity(new Intent(this, EnglishFilipinoLesson73.class));
        }

    }

    @Override
    protected void onDestroy() {
        // Any utterance in progress is stopped before shutdown releases the engine. The field is
        // always set in onCreate, so no null check is made.
        if (textToSpeech.isSpeaking()) {
            textToSpeech.stop();
        }
        textToSpeech.shutdown();

        // Both ad fields are null-checked before they are destroyed.
        if (adView != null) {
            adView.destroy();
        }

        // Destroy Facebook Native Banner Ad
        if (nativeBannerAd != null) {
            nativeBannerAd.destroy();
        }

        // The superclass teardown runs last, after the engine and the ads have been released.
        super.onDestroy();
    }



}
