/*
 * Shows one phrase lesson as a vertical list of sixteen English/foreign text pairs, speaks the
 * foreign text of a tapped row through the platform's text-to-speech engine, and links to the next
 * lesson, the lessons index and a share sheet. onCreate sets up ads, fills the model list with
 * setData, hands it to the adapter through prepareRecyclerView and preAdapter, then starts the
 * speech engine and fills the header. Row taps come back from the adapter into selectedUser, which
 * shares the speech engine and the counter field across taps. A banner ad and a native banner ad
 * load asynchronously; the native one is drawn by inflateAd only after its listener reports a
 * load. onDestroy releases the engine and both ads.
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
 * Acts both as the adapter's row-tap listener and as the click listener for the three header and
 * footer views wired in onCreate.
 */
public class EnglishFilipinoLesson46 extends AppCompatActivity implements AllLessonsAdapter.UserClickListener, View.OnClickListener {

    RecyclerView myRecyclerView;
    AllLessonsAdapter allLessonsAdapter;
    /**
     * Starts empty and is filled only by setData; the adapter is built on this same list, so rows
     * appear in the order entries are added.
     */
    List<AllLessonsModel> allLessonsModelList = new ArrayList<>();
    private TextToSpeech textToSpeech;
    /**
     * Holds only 1 or 2 and decides which speech rate selectedUser sets next; it starts at 1, so
     * the first tap selects the normal rate.
     */
    private int counter = 1;

    private NativeBannerAd nativeBannerAd;
    private final String TAG = "EnglishFilipinoLesson46";
    /**
     * Both this and nativeAdLayout are set only in inflateAd, so they stay null until a native ad
     * has loaded.
     */
    private LinearLayout nativeAdView;
    private NativeAdLayout nativeAdLayout;
    private AdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_latin_lesson);

        // The ads SDK is initialized before any AdView or NativeBannerAd is created below.
        AudienceNetworkAds.initialize(this);

        //Banner ads
        adView = new AdView(this, getResources().getString(R.string.meta_banner), AdSize.BANNER_HEIGHT_50);

        // Find the Ad Container
        LinearLayout adContainer = findViewById(R.id.banner_container);

        // Add the ad view to your activity layout
        adContainer.addView(adView);

        // Request an ad
        adView.loadAd();

        //Native ads
        loadNativeBanner();

        // Must be looked up before setData and prepareRecyclerView, since prepareRecyclerView sets
        // the layout manager and adapter on it.
        myRecyclerView = findViewById(R.id.myRecyclerView);

        // setData has to run first because the adapter built in preAdapter takes this list;
        // calling setData a second time would append another copy of all sixteen rows.
        setData();
        prepareRecyclerView();


        CardView nextLesson = findViewById(R.id.nextLessonCard);
        ImageView backIcon = findViewById(R.id.backIcon);
        ImageView shareIcon = findViewById(R.id.shareIcon);

        nextLesson.setOnClickListener(this);
        backIcon.setOnClickListener(this);
        shareIcon.setOnClickListener(this);

        // The engine initializes asynchronously and reports through onInit, so the language is set
        // there rather than right after construction.
        textToSpeech = new TextToSpeech(this, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if (status == TextToSpeech.SUCCESS) {
                    // Asks for Filipino as spoken in the Philippines; when the voice data is
                    // missing or the language is unsupported the code only logs, so later speak
                    // calls still go to the engine with whatever language it has.
                    int result = textToSpeech.setLanguage(new Locale("fil", "PH"));
                    if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                        Log.e("TTS", "Language not supported");
                    }
                } else {
                    Log.e("TTS", "Initialization failed");
                    // The toast appends a fixed English line to the localized resource text.
                    Toast.makeText(getApplicationContext(), getApplicationContext().getResources().getString(R.string.txt_tts_initialization_failed) + "\n Initialization failed", Toast.LENGTH_SHORT).show();

                }
            }
        });

        TextView currentLesson = findViewById(R.id.lessonNumber);
        TextView currentLessonTitle = findViewById(R.id.lessonTitle);
        TextView nextLessonNumber = findViewById(R.id.nextLessonNumber);
        TextView nextLessonTitle = findViewById(R.id.nextLessonTitle);

        // The header shows lesson 46 and the next-lesson card shows 47, matching the activity that
        // onClick opens for nextLessonCard.
        currentLesson.setText(getResources().getString(R.string.txt_english_lesson_number_46));
        currentLessonTitle.setText(getResources().getString(R.string.txt_english_lesson_title_46));
        nextLessonNumber.setText(getResources().getString(R.string.txt_english_lesson_number_47));
        nextLessonTitle.setText(getResources().getString(R.string.txt_english_lesson_title_47));
    }

    /**
     * Builds a native banner request whose listener calls inflateAd once the ad loads; errors,
     * media downloads, clicks and impressions are only logged.
     */
    private void loadNativeBanner() {
        // Instantiate a NativeBannerAd object.
        nativeBannerAd = new NativeBannerAd(this, getResources().getString(R.string.meta_native_banner_ad));

        // Set listeners for the NativeAdBase object
        NativeAdListener nativeAdListener = new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
                Log.e(TAG, "Native ad finished downloading all assets.");
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                Log.e(TAG, "Native ad failed to load: " + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                Log.d(TAG, "Native ad is loaded and ready to be displayed!");
                // Only show the ad that belongs to the current request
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
     * The parameter shadows the field of the same name; onAdLoaded passes the field itself, so
     * both refer to the same ad here.
     */
    private void inflateAd(NativeBannerAd nativeBannerAd) {

        // Unregister last ad
        nativeBannerAd.unregisterView();

        // Add the Ad view into the ad container.
        nativeAdLayout = findViewById(R.id.native_banner_ad_container);
        LayoutInflater inflater = LayoutInflater.from(EnglishFilipinoLesson46.this);
        // Inflate the Ad view.
        nativeAdView = (LinearLayout) inflater.inflate(R.layout.native_banner_ad_layout, nativeAdLayout, false);
        nativeAdLayout.addView(nativeAdView);

        // Add the AdOptionsView
        RelativeLayout adChoicesContainer = nativeAdView.findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(EnglishFilipinoLesson46.this, nativeBannerAd, nativeAdLayout);
        // Clearing first keeps only one options view in the container, placed at index 0.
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
        // INVISIBLE rather than GONE keeps the button's space in the layout when the ad has no
        // call to action.
        nativeAdCallToAction.setVisibility(nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
        nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
        sponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());

        // Register the Title and CTA button to listen for clicks.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        // The icon view is passed as the ad's media view, and only the title and button in the
        // list respond to clicks; the social-context and sponsored labels do not.
        nativeBannerAd.registerViewForInteraction(nativeAdView, nativeAdIconView, clickableViews);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Adds sixteen rows, indices 01 through 16, each pairing an English string with the matching
     * foreign string, a fixed "Description" placeholder and the play icon.
     */
    public void setData() {

        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_46_english_text_01), getResources().getString(R.string.arabic_tagalog_lesson_46_tagalog_text_01), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_46_english_text_02), getResources().getString(R.string.arabic_tagalog_lesson_46_tagalog_text_02), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_46_english_text_03), getResources().getString(R.string.arabic_tagalog_lesson_46_tagalog_text_03), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_46_english_text_04), getResources().getString(R.string.arabic_tagalog_lesson_46_tagalog_text_04), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_46_english_text_05), getResources().getString(R.string.arabic_tagalog_lesson_46_tagalog_text_05), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_46_english_text_06), getResources().getString(R.string.arabic_tagalog_lesson_46_tagalog_text_06), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_46_english_text_07), getResources().getString(R.string.arabic_tagalog_lesson_46_tagalog_text_07), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_46_english_text_08), getResources().getString(R.string.arabic_tagalog_lesson_46_tagalog_text_08), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_46_english_text_09), getResources().getString(R.string.arabic_tagalog_lesson_46_tagalog_text_09), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_46_english_text_10), getResources().getString(R.string.arabic_tagalog_lesson_46_tagalog_text_10), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_46_english_text_11), getResources().getString(R.string.arabic_tagalog_lesson_46_tagalog_text_11), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_46_english_text_12), getResources().getString(R.string.arabic_tagalog_lesson_46_tagalog_text_12), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_46_english_text_13), getResources().getString(R.string.arabic_tagalog_lesson_46_tagalog_text_13), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_46_english_text_14), getResources().getString(R.string.arabic_tagalog_lesson_46_tagalog_text_14), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_46_english_text_15), getResources().getString(R.string.arabic_tagalog_lesson_46_tagalog_text_15), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_46_english_text_16), getResources().getString(R.string.arabic_tagalog_lesson_46_tagalog_text_16), "Description", R.drawable.onclick_play_icon));

    }

    /**
     * Sets a vertical, non-reversed layout manager before attaching the adapter through
     * preAdapter.
     */
    public void prepareRecyclerView() {

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        myRecyclerView.setLayoutManager(linearLayoutManager);
        preAdapter();

    }

    public void preAdapter() {
        // The lambda forwards each tapped model to selectedUser, the same method this class
        // implements for AllLessonsAdapter.UserClickListener.
        allLessonsAdapter = new AllLessonsAdapter(allLessonsModelList, this, (AllLessonsModel model) -> {
            selectedUser(model);
        });
        myRecyclerView.setAdapter(allLessonsAdapter);
    }

    @Override
    public void selectedUser(AllLessonsModel model) {

        // Only the foreign text of the row is spoken; QUEUE_FLUSH drops anything still playing or
        // queued, so a quick second tap cuts off the first.
        String textToSpeak = model.getTextForeign();
        textToSpeech.speak(textToSpeak, TextToSpeech.QUEUE_FLUSH, null);
        // Alternate between normal and slow speech on each tap
        if (counter == 1) {
            textToSpeech.setSpeechRate(1F);
            counter = 2;
        } else {
            textToSpeech.setSpeechRate(0.5f);
            counter = 1;
        }

    }

    @Override
    public void onClick(View view) {

        int id = view.getId();
        // The back icon and next card each start a new activity without calling finish, so this
        // lesson stays on the back stack beneath it.
        if (id == R.id.backIcon) {
            startActivity(new Intent(this, EnglishFilipinoLessonsP3.class));

        } else if (id == R.id.nextLessonCard) {
            startActivity(new Intent(this, EnglishFilipinoLesson47.class));

        } else if (id == R.id.shareIcon) {

            // Builds a plain-text send intent whose text is the share body and link, each followed
            // by a spaced newline, and shows it through a chooser titled with the share-with
            // string.
            Intent sendIntent = new Intent(Intent.ACTION_SEND);

            String shareTitle = getResources().getString(R.string.txt_share_with);
            String shareBody = getResources().getString(R.string.txt_share_body);
            String shareSubject = getResources().getString(R.string.txt_share_sub);
            String shareLink = getResources().getString(R.string.txt_share_link);

            sendIntent.setType("text/plain");
            String shareWith = shareBody + " \n " + shareLink + " \n ";

            sendIntent.putExtra(Intent.EXTRA_SUBJECT, shareSubject);
            sendIntent.putExtra(Intent.EXTRA_TEXT, shareWith);
            startActivity(Intent.createChooser(sendIntent, shareTitle));

        }

    }

    @Override
    protected void onDestroy() {
        // Stops any utterance still playing, then shuts the engine down to release it; both ads
        // are destroyed if they were created, and super.onDestroy runs last.
        if (textToSpeech.isSpeaking()) {
            textToSpeech.stop();
        }
        textToSpeech.shutdown();
        if (nativeBannerAd != null) {
            nativeBannerAd.destroy();
        }
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
