/*
 * Shows one lesson screen: ten English and Filipino phrase pairs in a vertical list, where tapping
 * a row speaks its foreign text through a TextToSpeech engine set to the Filipino (Philippines)
 * locale. onCreate loads a banner ad and a native banner ad, fills the list with setData, then
 * builds the list with prepareRecyclerView and preAdapter, wires the back, share and next-lesson
 * clicks, and starts the speech engine. The engine reports readiness later through onInit, which
 * is where the language is set. onDestroy stops and shuts down the engine and destroys both ads.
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
 * Implements both listener interfaces so that the list adapter's row taps and the three header and
 * footer views all call back into this activity.
 */
public class EnglishFilipinoLesson61 extends AppCompatActivity implements AllLessonsAdapter.UserClickListener, View.OnClickListener{
    private TextToSpeech textToSpeech;
    RecyclerView myRecyclerView;
    AllLessonsAdapter allLessonsAdapter;
    List<AllLessonsModel> allLessonsModelList = new ArrayList<>();
    /**
     * Takes only the values 1 and 2. selectedUser reads it after each tap to choose the speech
     * rate for the following tap.
     */
    private int counter = 1;
    /**
     * Tag for the ad log messages only. The speech engine logs under its own "TTS" tag.
     */
    private final String TAG = "EnglishFilipinoLesson61";

    /**
     * Ad objects are kept in fields so that onAdLoaded can compare against the current ad and
     * onDestroy can release them.
     */
    private NativeAdLayout nativeAdLayout;
    private LinearLayout nativeAdView;
    private com.facebook.ads.NativeBannerAd nativeBannerAd;
    private AdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before any findViewById call. The layout has to supply the banner container,
        // list, lesson labels, icons and native ad container used below.
        setContentView(R.layout.activity_latin_lesson);

        // Initialize Meta Audience Network SDK
        AudienceNetworkAds.initialize(this);

        //Show Banner Ads
        adView = new AdView(this, getResources().getString(R.string.meta_banner), AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer = findViewById(R.id.banner_container);
        adContainer.addView(adView);
        // The banner view is attached to its container before loading, so it shows there once
        // filled.
        adView.loadAd();

        //Native Banner Ad
        loadNativeBanner();

        myRecyclerView = findViewById(R.id.myRecyclerView);

        // The list must be filled before preAdapter hands this same list to the adapter.
        setData();
        prepareRecyclerView();

        CardView nextLessonCard = findViewById(R.id.nextLessonCard);
        ImageView backIcon = findViewById(R.id.backIcon);
        ImageView shareIcon = findViewById(R.id.shareIcon);

        nextLessonCard.setOnClickListener(this);
        backIcon.setOnClickListener(this);
        shareIcon.setOnClickListener(this);

        // Initialize the TextToSpeech engine
        textToSpeech = new TextToSpeech(this, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if (status == TextToSpeech.SUCCESS)
                {
                    // Set the language to used
                    int language = textToSpeech.setLanguage(new Locale("fil", "PH"));
                    // Check if language is supported
                    if (language == TextToSpeech.LANG_MISSING_DATA || language == TextToSpeech.LANG_NOT_SUPPORTED)
                    {
                        // Language is not supported
                        Log.e("TTS", "Language not supported");
                    }
                } else {
                    // Initialization failed
                    Log.e("TTS", "Initialization failed");
                    String ttsFailedToInitialize = getApplicationContext().getResources().getString(R.string.txt_tts_initialization_failed);
                    // The toast shows the localized text followed by a fixed English suffix on a
                    // new line.
                    Toast.makeText(getApplicationContext(),ttsFailedToInitialize + "\n Initialization failed",Toast.LENGTH_SHORT).show();
                }
            }
        });

        TextView lessonNumber = findViewById(R.id.lessonNumber);
        TextView lessonTitle = findViewById(R.id.lessonTitle);
        TextView nextLessonNumber = findViewById(R.id.nextLessonNumber);
        TextView nextLessonTitle = findViewById(R.id.nextLessonTitle);

        // The lesson number and title labels are fixed to lesson 61, and the footer to lesson 62,
        // matching the activity that nextLessonCard opens.
        lessonNumber.setText(getResources().getString(R.string.txt_english_lesson_number_61));
        lessonTitle.setText(getResources().getString(R.string.txt_english_lesson_title_61));
        nextLessonNumber.setText(getResources().getString(R.string.txt_english_lesson_number_62));
        nextLessonTitle.setText(getResources().getString(R.string.txt_english_lesson_title_62));
    }

    /**
     * Creates the native banner ad and starts an asynchronous load. Display happens only in the
     * listener's onAdLoaded, which calls inflateAd.
     */
    private void loadNativeBanner() {
        nativeBannerAd = new com.facebook.ads.NativeBannerAd(this, getResources().getString(R.string.meta_native_banner_ad));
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
                //Native banner ad is loaded and ready to be displayed
                Log.d(TAG, "Native ad is loaded and ready to be displayed!");
                // Racing condition, ad loaded but another ad already
                // on screen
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
     * The parameter hides the field of the same name. Unregistering first clears any earlier view
     * registration before this ad is bound to the new views.
     */
    private void inflateAd(NativeBannerAd nativeBannerAd) {

        // Unregister last ad
        nativeBannerAd.unregisterView();

        // Add the Ad view into the ad container.
        nativeAdLayout = findViewById(R.id.native_banner_ad_container);
        LayoutInflater inflater = LayoutInflater.from(this);
        // Inflate the Ad view.
        nativeAdView = (LinearLayout) inflater.inflate(R.layout.native_banner_ad_layout, nativeAdLayout, false);
        nativeAdLayout.addView(nativeAdView);

        // Add the AdOptionsView
        RelativeLayout relativeLayout = nativeAdView.findViewById(R.id.ad_choices_container);
        // The options view is placed at index 0 after the container is emptied, so only one copy
        // exists in the choices area.
        AdOptionsView adOptionsView = new AdOptionsView(this, nativeBannerAd, nativeAdLayout);
        relativeLayout.removeAllViews();
        relativeLayout.addView(adOptionsView, 0);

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

        // Finally, register the inflated view for interactions, passing it the
        // NativeBannerAd instance, the ad view, along with the
        // call-to-action button(s) as a list.
        nativeBannerAd.registerViewForInteraction(nativeAdView, nativeAdIconView, clickableViews);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Appends ten rows, each pairing an English string resource with its foreign string, the
     * placeholder "Description" and the play icon. The list is never cleared, so a second call
     * would duplicate every row.
     */
    public void setData()
    {
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_61_english_text_01)
                ,getResources().getString(R.string.arabic_tagalog_lesson_61_tagalog_text_01),"Description",R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_61_english_text_02)
                ,getResources().getString(R.string.arabic_tagalog_lesson_61_tagalog_text_02),"Description",R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_61_english_text_03)
                ,getResources().getString(R.string.arabic_tagalog_lesson_61_tagalog_text_03),"Description",R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_61_english_text_04)
                ,getResources().getString(R.string.arabic_tagalog_lesson_61_tagalog_text_04),"Description",R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_61_english_text_05)
                ,getResources().getString(R.string.arabic_tagalog_lesson_61_tagalog_text_05),"Description",R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_61_english_text_06)
                ,getResources().getString(R.string.arabic_tagalog_lesson_61_tagalog_text_06),"Description",R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_61_english_text_07)
                ,getResources().getString(R.string.arabic_tagalog_lesson_61_tagalog_text_07),"Description",R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_61_english_text_08)
                ,getResources().getString(R.string.arabic_tagalog_lesson_61_tagalog_text_08),"Description",R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_61_english_text_09)
                ,getResources().getString(R.string.arabic_tagalog_lesson_61_tagalog_text_09),"Description",R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_61_english_text_10)
                ,getResources().getString(R.string.arabic_tagalog_lesson_61_tagalog_text_10),"Description",R.drawable.onclick_play_icon));
    }

    public void prepareRecyclerView(){
        // Vertical and not reversed, so the rows appear in the order setData added them.
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false);
        myRecyclerView.setLayoutManager(layoutManager);
        preAdapter();
    }

    public void preAdapter()
    {
        // The method reference routes each row tap to selectedUser.
        allLessonsAdapter = new AllLessonsAdapter(allLessonsModelList,this, this::selectedUser);
        myRecyclerView.setAdapter(allLessonsAdapter);
    }

    @Override
    public void selectedUser(AllLessonsModel userModel) {
        // Only the foreign text is spoken. QUEUE_FLUSH drops any utterance still playing or
        // queued, so rapid taps interrupt rather than stack up.
        String textToSpeak = userModel.getTextForeign();
        textToSpeech.speak(textToSpeak, TextToSpeech.QUEUE_FLUSH, null);

        // Alternate between normal and slow speech for the next playback
        if (counter == 1) {
            textToSpeech.setSpeechRate((float)1.0);
            counter = 2;
        } else {
            textToSpeech.setSpeechRate((float)0.5);
            counter = 1;
        }
    }

    @Override
    public void onClick(View v) {
        // Any other view id falls through with no action.
        switch (v.getId()) {
            case R.id.backIcon:
                // Starts the lessons screen without calling finish, so this lesson stays on the
                // back stack.
                Intent openPreviousLesson = new Intent(this, EnglishFilipinoLessonsP4.class);
                startActivity(openPreviousLesson);
                break;

            case R.id.shareIcon:
                Intent share = new Intent(Intent.ACTION_SEND);

                String shareWith = getResources().getString(R.string.txt_share_with);
                String bodyMessage = getResources().getString(R.string.txt_share_body);
                String shareSubject = getResources().getString(R.string.txt_share_sub);
                String playStoreLink = getResources().getString(R.string.txt_share_link);

                share.setType("text/plain");
                // The message is the body text, then the link on its own line, each followed by a
                // line break.
                String body = bodyMessage + " \n "+playStoreLink +" \n ";
                share.putExtra(Intent.EXTRA_SUBJECT, shareSubject);
                share.putExtra(Intent.EXTRA_TEXT, body);
                // The chooser, titled with the localized text, lets the user pick any app that
                // accepts plain text.
                startActivity(Intent.createChooser(share, shareWith));
                break;

            case R.id.nextLessonCard:
                Intent nextLesson = new Intent(this, EnglishFilipinoLesson62.class);
                startActivity(nextLesson);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Stop any ongoing speech
        if (textToSpeech.isSpeaking()) {
            textToSpeech.stop();
        }
        textToSpeech.shutdown();

        // Both ads are null-checked before destroy, since each is released only if it was created.
        if (nativeBannerAd != null) {
            nativeBannerAd.destroy();
        }

        if (adView != null) {
            adView.destroy();
        }

        // The superclass teardown runs last, after speech and ads are released.
        super.onDestroy();
    }

}
