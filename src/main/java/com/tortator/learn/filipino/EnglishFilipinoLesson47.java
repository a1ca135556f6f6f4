/*
 * Shows one phrase lesson as a vertical list of nine rows. Tapping a row speaks its foreign text
 * through a Filipino text-to-speech engine, switching between normal and half speed on alternate
 * taps. The screen also loads a fixed banner ad and a native banner ad, and it wires the back,
 * next-lesson and share controls. onCreate fills the list before the adapter is built. The speech
 * engine starts up asynchronously and reports its status later in a callback. onDestroy stops and
 * shuts down the engine and destroys both ads.
 */
package com.tortator.learn.filipino;

import android.content.Context;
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

public class EnglishFilipinoLesson47 extends AppCompatActivity implements AllLessonsAdapter.UserClickListener, View.OnClickListener {
    RecyclerView myRecyclerView;
    List<AllLessonsModel> allLessonsModelList = new ArrayList<>();
    AllLessonsAdapter allLessonsAdapter;
    private TextToSpeech textToSpeech;
    /**
     * Holds either 1 or 2 and picks the speech rate that selectedUser sets after each utterance.
     */
    private int counter = 1;

    private AdView adView;
    private LinearLayout nativeAdView;
    private NativeBannerAd nativeBannerAd;
    private NativeAdLayout nativeAdLayout;
    private final String TAG = EnglishFilipinoLesson47.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_latin_lesson);
        // Initialize the Audience Network SDK
        AudienceNetworkAds.initialize(this);
        // The banner size is fixed at 50dp high, and the placement id comes from string resources.
        // The view is added to its container before loadAd, so the ad has a place to render once
        // it arrives.
        adView = new AdView(this, getResources().getString(R.string.meta_banner), AdSize.BANNER_HEIGHT_50);
        // Find the Ad Container
        LinearLayout adContainer = findViewById(R.id.banner_container);
        // Add the ad view to your activity layout
        adContainer.addView(adView);
        // Request an ad
        adView.loadAd();
        // Only starts an asynchronous request. The native ad is shown later, from the listener's
        // onAdLoaded.
        loadNativeBanner();


        myRecyclerView = findViewById(R.id.myRecyclerView);
        // The adapter is created over allLessonsModelList, so the rows are added first and the
        // list already holds all nine entries when it is attached.
        setData();
        prepareRecyclerView();
        CardView nextLessonCard = findViewById(R.id.nextLessonCard);
        ImageView backIcon = findViewById(R.id.backIcon);
        ImageView shareIcon = findViewById(R.id.shareIcon);
        nextLessonCard.setOnClickListener(this);
        backIcon.setOnClickListener(this);
        shareIcon.setOnClickListener(this);
        // The callback runs after the constructor returns, so the lambda can read the textToSpeech
        // field safely. Until it fires, the language has not been set.
        textToSpeech = new TextToSpeech(EnglishFilipinoLesson47.this, status -> {
            if (status == TextToSpeech.SUCCESS) {
                int result = textToSpeech.setLanguage(new Locale("fil", "PH")); // Set the language to Filipino (Philippines)
                // An unsupported language or missing voice data is only logged. Unlike an
                // initialization failure, it shows no toast and does not disable the play rows.
                if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                    // Handle language not supported or missing data error
                    Log.e("TTS", "Language not supported");
                }
            } else {
                // Handle TTS initialization error
                Log.e("TTS", "Initialization failed");
                // The toast joins the localized message with a fixed English suffix on a new line.
                Context context = getApplicationContext();
                String initialization_failed = context.getResources().getString(R.string.txt_tts_initialization_failed);
                Toast.makeText(getApplicationContext(), initialization_failed + "\n Initialization failed", Toast.LENGTH_SHORT).show();
            }
        });
        // The header shows lesson 47, and the next-lesson card shows lesson 48, matching the
        // activity opened from nextLessonCard.
        TextView lesson_number = findViewById(R.id.lessonNumber);
        lesson_number.setText(getResources().getString(R.string.txt_english_lesson_number_47));
        TextView lesson_title = findViewById(R.id.lessonTitle);
        lesson_title.setText(getResources().getString(R.string.txt_english_lesson_title_47));
        TextView next_lesson_number = findViewById(R.id.nextLessonNumber);
        next_lesson_number.setText(getResources().getString(R.string.txt_english_lesson_number_48));
        TextView next_lesson_title = findViewById(R.id.nextLessonTitle);
        next_lesson_title.setText(getResources().getString(R.string.txt_english_lesson_title_48));

    }
    private void loadNativeBanner() {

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
                // Ignore ads that are not the current native banner ad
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
        nativeBannerAd.loadAd(
                nativeBannerAd.buildLoadAdConfig()
                        .withAdListener(nativeAdListener)
                        .build());
    }//loadNativeBanner

    /**
     * Builds the native ad's view inside native_banner_ad_container from the loaded ad's metadata,
     * then hands the views to the SDK for click and impression tracking.
     */
    private void inflateAd(NativeBannerAd nativeBannerAd) {

        // Unregister last ad
        nativeBannerAd.unregisterView();

        // Add the Ad view into the ad container.
        nativeAdLayout = findViewById(R.id.native_banner_ad_container);
        LayoutInflater inflater = LayoutInflater.from(EnglishFilipinoLesson47.this);
        // Inflate the Ad view.
        nativeAdView = (LinearLayout) inflater.inflate(R.layout.native_banner_ad_layout, nativeAdLayout, false);
        nativeAdLayout.addView(nativeAdView);

        // Add the AdOptionsView
        RelativeLayout adChoicesContainer = nativeAdView.findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(EnglishFilipinoLesson47.this, nativeBannerAd, nativeAdLayout);
        // Clearing the container first keeps a repeated inflation from stacking several options
        // views. Index 0 places the new one first.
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
        // INVISIBLE rather than GONE keeps the button's space, so the row layout does not shift
        // when the ad has no call to action.
        nativeAdCallToAction.setVisibility(nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
        nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
        sponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());


        // Register the Title and CTA button to listen for clicks.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);

        // Only the title and the call-to-action button respond to clicks. The icon view is passed
        // as the media view that the SDK fills with the ad icon.
        nativeBannerAd.registerViewForInteraction(nativeAdView, nativeAdIconView, clickableViews);

    }//inflateAd

    @Override
    public void onBackPressed() {

        super.onBackPressed();


    }
    /**
     * Each row pairs an English string with a Tagalog string of the same index (01 to 09), a fixed
     * "Description" label and the play icon. Adding a phrase means adding both string resources
     * and a line here.
     */
    public void setData() {
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_47_english_text_01), getResources().getString(R.string.arabic_tagalog_lesson_47_tagalog_text_01), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_47_english_text_02), getResources().getString(R.string.arabic_tagalog_lesson_47_tagalog_text_02), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_47_english_text_03), getResources().getString(R.string.arabic_tagalog_lesson_47_tagalog_text_03), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_47_english_text_04), getResources().getString(R.string.arabic_tagalog_lesson_47_tagalog_text_04), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_47_english_text_05), getResources().getString(R.string.arabic_tagalog_lesson_47_tagalog_text_05), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_47_english_text_06), getResources().getString(R.string.arabic_tagalog_lesson_47_tagalog_text_06), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_47_english_text_07), getResources().getString(R.string.arabic_tagalog_lesson_47_tagalog_text_07), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_47_english_text_08), getResources().getString(R.string.arabic_tagalog_lesson_47_tagalog_text_08), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_47_english_text_09), getResources().getString(R.string.arabic_tagalog_lesson_47_tagalog_text_09), "Description", R.drawable.onclick_play_icon));
    }//setData

    public void prepareRecyclerView() {
        // Vertical and not reversed, so row 01 appears at the top.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        myRecyclerView.setLayoutManager(linearLayoutManager);
        preAdapter();
    }//prepareRecyclerView

    public void preAdapter() {
        // The activity is passed both as the adapter's second argument and as the click callback,
        // through the method reference to selectedUser.
        allLessonsAdapter = new AllLessonsAdapter(allLessonsModelList, this, this::selectedUser);
        myRecyclerView.setAdapter(allLessonsAdapter);
    }//preAdapter

    @Override
    public void selectedUser(AllLessonsModel allLessonsModel) {
        String textToSpeak = allLessonsModel.getTextForeign();
        // QUEUE_FLUSH drops any utterance still playing, so a quick second tap cuts off the first.
        textToSpeech.speak(textToSpeak, TextToSpeech.QUEUE_FLUSH, null);
        // The rate is changed after speak, so it applies to the following tap. Tap 1 speaks at the
        // engine default, then sets 1.0. Tap 2 speaks at 1.0, then sets 0.5. Tap 3 speaks at 0.5,
        // then sets 1.0 again.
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
        // Dispatches on the id of the clicked view. Only the three views registered in onCreate
        // reach this method.
        switch (view.getId()) {
            case R.id.backIcon:
                // startActivity is called without finish, so this lesson stays on the back stack
                // beneath the screen that opens.
                startActivity(new Intent(EnglishFilipinoLesson47.this, EnglishFilipinoLessonsP3.class));
                break;

            case R.id.nextLessonCard:
                // Opens lesson 48, the lesson the header labels as next.
                startActivity(new Intent(EnglishFilipinoLesson47.this, EnglishFilipinoLesson48.class));

                break;

            case R.id.shareIcon:

                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                String chooser = getResources().getString(R.string.txt_share_with);
                String bodyMessage = getResources().getString(R.string.txt_share_body);
                String shareSubject = getResources().getString(R.string.txt_share_sub);
                String shareLink = getResources().getString(R.string.txt_share_link);

                // Share plain text
                shareIntent.setType("text/plain");
                // The share text is the body message and the link, each followed by a spaced
                // newline.
                String shareBody = bodyMessage + " \n " + shareLink + " \n ";
                // Subject of the shared content
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, shareSubject);
                // Content to be shared

                shareIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                // A chooser is always shown, with the localized title, instead of going straight
                // to a default app.
                startActivity(Intent.createChooser(shareIntent, chooser));


                break;

        }//switch

    }//onClick

    @Override
    protected void onDestroy() {
        // Any current utterance is stopped first. shutdown then releases the engine, so no speak
        // call may follow it.
        if (textToSpeech.isSpeaking()) {
            textToSpeech.stop();
        }
        textToSpeech.shutdown();
        // Both ad objects are checked for null before destroy, since the native ad field is
        // assigned inside loadNativeBanner.
        if (adView != null) {
            adView.destroy();
        }
        // Destroy native banner.
        if (nativeBannerAd != null) {
            nativeBannerAd.destroy();
        }
        // The base onDestroy runs last, after the engine and the ads have been released.
        super.onDestroy();
    }
}//EnglishFilipinoLesson47
