/*
 * Shows one English–Filipino phrase lesson as a scrolling list and speaks the Filipino text of a
 * row when it is tapped. It also shows a banner ad and a native banner ad, and offers share, back
 * and next-lesson actions. onCreate drives the setup: it starts the ads, fills the phrase list,
 * attaches the adapter with selectedUser as its tap callback, and starts the text-to-speech engine
 * asynchronously. The engine and both ads are fields because onDestroy must release them when the
 * screen closes.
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
 * Acts as the adapter's row-tap listener through selectedUser and as the click listener for the
 * header icons and next-lesson card through onClick.
 */
public class EnglishFilipinoLesson49 extends AppCompatActivity implements AllLessonsAdapter.UserClickListener, View.OnClickListener {
    RecyclerView myRecyclerView;
    AllLessonsAdapter allLessonsAdapter;
    /**
     * Filled by setData and handed to the adapter in preAdapter, so it must hold its rows before
     * preAdapter runs.
     */
    List<AllLessonsModel> allLessonsModelList = new ArrayList<>();
    /**
     * Created in onCreate, used by selectedUser on every row tap, and stopped and shut down in
     * onDestroy.
     */
    private TextToSpeech textToSpeech;
    // Toggles the speech rate between normal and slow on each tap
    private int counter = 1;
    // ads
    private AdView adView;
    private LinearLayout nativeAdView;
    /**
     * Holds the current native ad request; onAdLoaded compares the loaded ad with it to ignore any
     * other ad, and onDestroy destroys it.
     */
    private NativeBannerAd nativeBannerAd;
    private NativeAdLayout nativeAdLayout;
    /**
     * Log tag used by the native ad listener callbacks.
     */
    private final String TAG = "EnglishFilipinoLesson49";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_latin_lesson);

        // ads
        AudienceNetworkAds.initialize(this);
        // The placement ID comes from a string resource; the view is added to its container before
        // loadAd so it has a place to render once loaded.
        adView = new AdView(this, getResources().getString(R.string.meta_banner), AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer = findViewById(R.id.banner_container);
        adContainer.addView(adView);
        adView.loadAd();

        //native banner ad
        loadNativeBanner();

        myRecyclerView = findViewById(R.id.myRecyclerView);
        // setData must run before prepareRecyclerView, because preAdapter builds the adapter from
        // allLessonsModelList.
        setData();
        prepareRecyclerView();
        CardView btnNextLesson = findViewById(R.id.nextLessonCard);
        ImageView back = findViewById(R.id.backIcon);
        ImageView share = findViewById(R.id.shareIcon);

        btnNextLesson.setOnClickListener(this);
        back.setOnClickListener(this);
        share.setOnClickListener(this);

        // Initialization is asynchronous; onInit reports the outcome later, so the language is set
        // only once the engine is ready.
        textToSpeech = new TextToSpeech(this, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if (status == TextToSpeech.SUCCESS) {
                    // Set language to Filipino (Tagalog)
                    int result = textToSpeech.setLanguage(new Locale("fil", "PH")); // Using Filipino/Tagalog locale

                    // A missing or unsupported Filipino voice is only logged: no toast appears,
                    // and row taps still call speak.
                    if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                        Log.e("TTS", "Language not supported");
                    }
                } else {
                    Log.e("TTS", "Initialization failed");
                    // Show toast message
                    Toast.makeText(getApplicationContext(), getApplicationContext().getResources().getString(R.string.txt_tts_initialization_failed) + "\n Initialization failed", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // The header shows lesson 49, and the preview card shows lesson 50; the preview must match
        // the activity that nextLessonCard opens in onClick.
        TextView lessonNumber = findViewById(R.id.lessonNumber);
        lessonNumber.setText(getResources().getString(R.string.txt_english_lesson_number_49));

        TextView lessonTitle = findViewById(R.id.lessonTitle);
        lessonTitle.setText(getResources().getString(R.string.txt_english_lesson_title_49));

        TextView nextLessonNumber = findViewById(R.id.nextLessonNumber);
        nextLessonNumber.setText(getResources().getString(R.string.txt_english_lesson_number_50));

        TextView nextLessonTitle = findViewById(R.id.nextLessonTitle);
        nextLessonTitle.setText(getResources().getString(R.string.txt_english_lesson_title_50));

    }

    /**
     * Builds the native banner request, attaches a listener, and starts loading; the view is
     * filled in later, only from onAdLoaded.
     */
    private void loadNativeBanner() {
        // Instantiate a NativeBannerAd object.
        nativeBannerAd = new NativeBannerAd(this, getResources().getString(R.string.meta_native_banner_ad));
        // Of these callbacks, only onAdLoaded changes the screen; the others just log.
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
                // Only show the ad that belongs to the current request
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
    }

    /**
     * Binds a loaded native banner ad's assets to an inflated layout and registers which views
     * count as ad clicks.
     */
    private void inflateAd(NativeBannerAd nativeBannerAd) {
        // Clears any earlier view registration on this ad before it is bound again below.
        nativeBannerAd.unregisterView();

        // Add the Ad view into the ad container.
        nativeAdLayout = findViewById(R.id.native_banner_ad_container);
        LayoutInflater inflater = LayoutInflater.from(this);
        // Inflate the Ad view.
        nativeAdView = (LinearLayout) inflater.inflate(R.layout.native_banner_ad_layout, nativeAdLayout, false);
        nativeAdLayout.addView(nativeAdView);

        // Add the AdOptionsView
        RelativeLayout adChoicesContainer = nativeAdView.findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(this, nativeBannerAd, nativeAdLayout);
        // Emptying the container first leaves exactly one ad options view, at index 0.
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
        // INVISIBLE, not GONE, keeps the button's space when the ad has no call to action, so the
        // layout does not shift.
        nativeAdCallToAction.setVisibility(nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
        nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
        sponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());

        // Specify the clickable areas.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        nativeBannerAd.registerViewForInteraction(
                nativeAdView,
                nativeAdIconView,
                clickableViews);
    }

    @Override
    public void onBackPressed() {
        // Only delegates to the default back handling, which closes this screen.
        super.onBackPressed();
    }

    /**
     * Appends sixteen rows, pairing English text resources 01 to 16 with the Tagalog resources of
     * the same number; each row carries the fixed string "Description" and the play icon. Calling
     * it again would append the rows a second time.
     */
    public void setData() {
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_49_english_text_01), getResources().getString(R.string.arabic_tagalog_lesson_49_tagalog_text_01), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_49_english_text_02), getResources().getString(R.string.arabic_tagalog_lesson_49_tagalog_text_02), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_49_english_text_03), getResources().getString(R.string.arabic_tagalog_lesson_49_tagalog_text_03), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_49_english_text_04), getResources().getString(R.string.arabic_tagalog_lesson_49_tagalog_text_04), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_49_english_text_05), getResources().getString(R.string.arabic_tagalog_lesson_49_tagalog_text_05), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_49_english_text_06), getResources().getString(R.string.arabic_tagalog_lesson_49_tagalog_text_06), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_49_english_text_07), getResources().getString(R.string.arabic_tagalog_lesson_49_tagalog_text_07), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_49_english_text_08), getResources().getString(R.string.arabic_tagalog_lesson_49_tagalog_text_08), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_49_english_text_09), getResources().getString(R.string.arabic_tagalog_lesson_49_tagalog_text_09), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_49_english_text_10), getResources().getString(R.string.arabic_tagalog_lesson_49_tagalog_text_10), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_49_english_text_11), getResources().getString(R.string.arabic_tagalog_lesson_49_tagalog_text_11), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_49_english_text_12), getResources().getString(R.string.arabic_tagalog_lesson_49_tagalog_text_12), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_49_english_text_13), getResources().getString(R.string.arabic_tagalog_lesson_49_tagalog_text_13), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_49_english_text_14), getResources().getString(R.string.arabic_tagalog_lesson_49_tagalog_text_14), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_49_english_text_15), getResources().getString(R.string.arabic_tagalog_lesson_49_tagalog_text_15), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_49_english_text_16), getResources().getString(R.string.arabic_tagalog_lesson_49_tagalog_text_16), "Description", R.drawable.onclick_play_icon));
    }

    public void prepareRecyclerView() {
        // A vertical list in normal order, so text_01 appears at the top.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(EnglishFilipinoLesson49.this, RecyclerView.VERTICAL, false);
        myRecyclerView.setLayoutManager(linearLayoutManager);
        preAdapter();
    }

    public void preAdapter() {
        // The method reference routes each row tap back to selectedUser on this activity.
        allLessonsAdapter = new AllLessonsAdapter(allLessonsModelList, EnglishFilipinoLesson49.this, this::selectedUser);
        myRecyclerView.setAdapter(allLessonsAdapter);
    }

    @Override
    public void selectedUser(AllLessonsModel allLessonsModel) {
        String textToSpeak = allLessonsModel.getTextForeign();

        // QUEUE_FLUSH drops any phrase still being spoken, so rapid taps do not queue up.
        textToSpeech.speak(textToSpeak, TextToSpeech.QUEUE_FLUSH, null);
        // The rate is set after speak, so it applies one tap late. Starting from counter 1: tap
        // one speaks at the engine default and sets 1.0, tap two speaks at 1.0 and sets 0.5, tap
        // three speaks at 0.5 and sets 1.0. From then on, taps alternate between normal and half
        // speed.
        if (counter == 1) {
            textToSpeech.setSpeechRate((float) 1.0);
            counter = 2;
        } else {
            textToSpeech.setSpeechRate((float) 0.5);
            counter = 1;
        }
    }

    @Override
    public void onClick(View view) {
        // Dispatches on the clicked view's id; any id other than these three is ignored.
        int id = view.getId();
        if (id == R.id.shareIcon) {
            Intent share = new Intent(Intent.ACTION_SEND);
            final String shareWith = getResources().getString(R.string.txt_share_with);
            final String shareContent = getResources().getString(R.string.txt_share_body);
            final String shareSubject = getResources().getString(R.string.txt_share_sub);
            final String shareLink = getResources().getString(R.string.txt_share_link);
            share.setType("text/plain");
            // The shared text is the share body, a newline, and the link, each separated by spaced
            // newlines.
            final String shareBody = shareContent + " \n " + shareLink + " \n ";
            share.putExtra(Intent.EXTRA_SUBJECT, shareSubject);
            share.putExtra(Intent.EXTRA_TEXT, shareBody);
            // The chooser lets the user pick the receiving app, with the txt_share_with string as
            // its title.
            startActivity(Intent.createChooser(share, shareWith));
        } else if (id == R.id.nextLessonCard) {
            // Starts lesson 50 as a new activity on top of this one; this screen is not finished.
            startActivity(new Intent(EnglishFilipinoLesson49.this, EnglishFilipinoLesson50.class));
        } else if (id == R.id.backIcon) {
            // Opens the lesson list as a new activity instead of calling finish, so this lesson
            // stays in the back stack.
            startActivity(new Intent(EnglishFilipinoLesson49.this, EnglishFilipinoLessonsP3.class));
        }
    }

    @Override
    protected void onDestroy() {
        // Any phrase still playing is stopped before shutdown releases the engine.
        if (textToSpeech.isSpeaking()){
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
