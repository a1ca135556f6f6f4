/*
 * Shows lesson 18 as a scrolling list of phrase pairs and reads the foreign phrase aloud when a
 * row is tapped. onCreate loads two ads, fills the shared list with 13 entries from string
 * resources, attaches it to the RecyclerView through AllLessonsAdapter, wires the header buttons
 * to onClick and starts a TextToSpeech engine set to the Filipino locale. Row taps come back
 * through selectedUser, which speaks the text and switches the rate used for the next tap.
 * onDestroy releases the speech engine and both ads.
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
 * The activity is its own row-tap listener and button-click listener, so the adapter and the three
 * header views all report back to this one object.
 */
public class EnglishFilipinoLesson18 extends AppCompatActivity implements AllLessonsAdapter.UserClickListener, View.OnClickListener {
    RecyclerView myRecyclerView;
    AllLessonsAdapter allLessonsAdapter;
    /**
     * Filled once by setData and passed as the same list object to the adapter in preAdapter.
     */
    List<AllLessonsModel> allLessonsModelList = new ArrayList<>();
    private TextToSpeech textToSpeech;
    /**
     * Holds only 1 or 2; selectedUser reads it to pick the next speech rate and then flips it.
     */
    private int counter = 1;

    // Banner Ad
    private AdView adView;

    // Native Banner Ad
    private NativeBannerAd nativeBannerAd;
    /**
     * Both views stay null until the native ad loads and inflateAd runs.
     */
    private NativeAdLayout nativeAdLayout;
    private LinearLayout nativeAdView;
    /**
     * Log tag for the ad callbacks, taken from the class name.
     */
    private final String TAG = EnglishFilipinoLesson18.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_latin_lesson);

        // FAN : Banner Ad
        AudienceNetworkAds.initialize(this);
        // Placement ID comes from a string resource; the banner is a fixed 50dp-high strip.
        adView = new AdView(this, getResources().getString(R.string.meta_banner), AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer = findViewById(R.id.banner_container);
        // The banner is attached to its container before loadAd, so the ad fills a view that is
        // already on screen.
        adContainer.addView(adView);
        adView.loadAd();

        // Native Ad
        loadNativeBanner();

        myRecyclerView = findViewById(R.id.myRecyclerView);

        // setData must run before prepareRecyclerView so the adapter is built over a list that
        // already holds all 13 entries.
        setData();
        prepareRecyclerView();

        CardView nextLessonCard = findViewById(R.id.nextLessonCard);
        ImageView backIcon = findViewById(R.id.backIcon);
        ImageView shareIcon = findViewById(R.id.shareIcon);

        nextLessonCard.setOnClickListener(this);
        backIcon.setOnClickListener(this);
        shareIcon.setOnClickListener(this);

        // initialise text to speech
        textToSpeech = new TextToSpeech(this, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int i) {
                if (i == TextToSpeech.SUCCESS){
                    // onInit runs after the engine binds, which is later than onCreate returns. A
                    // missing or unsupported Filipino voice is only logged and no other language
                    // is chosen here.
                    int languageStatus = textToSpeech.setLanguage(new Locale("fil","PH"));
                    
                    if (languageStatus == TextToSpeech.LANG_MISSING_DATA || languageStatus == TextToSpeech.LANG_NOT_SUPPORTED){
                        Log.e("TTS","Language not supported");
                    }
                    
                } else {
                    Log.e("TTS","Initialization failed");
                    // The toast text is the localized resource string followed by a fixed English
                    // suffix on a new line.
                    Toast.makeText(getApplicationContext(), getApplicationContext().getResources().getString(R.string.txt_tts_initialization_failed)+"\n Initialization failed", Toast.LENGTH_SHORT).show();
                }
            }
        });

        //TextViewS
        TextView lessonNumberText = findViewById(R.id.lessonNumber);
        TextView lessonTitleText = findViewById(R.id.lessonTitle);
        TextView nextLessonNumber = findViewById(R.id.nextLessonNumber);
        TextView nextLessonTitle = findViewById(R.id.nextLessonTitle);

        lessonNumberText.setText(getResources().getString(R.string.txt_english_lesson_number_18));
        lessonTitleText.setText(getResources().getString(R.string.txt_english_lesson_title_18));
        nextLessonNumber.setText(getResources().getString(R.string.txt_english_lesson_number_19));
        nextLessonTitle.setText(getResources().getString(R.string.txt_english_lesson_title_19));

    }

    // Load Native Ad
    private void loadNativeBanner() {
        // Instantiate a NativeBannerAd object.
        nativeBannerAd = new NativeBannerAd(this, getResources().getString(R.string.meta_native_banner_ad));

        // Only onAdLoaded does real work; the other four callbacks just log.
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
                // Skips a callback for any ad object other than the one held in the field, so only
                // the current native ad is inflated.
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

        // load the ad
        nativeBannerAd.loadAd(
                nativeBannerAd.buildLoadAdConfig()
                        .withAdListener(nativeAdListener)
                        .build());
    }

    /**
     * Builds the native ad UI from the loaded ad's metadata and registers it for clicks; the ad
     * must already be loaded, since its text fields are read here.
     */
    private void inflateAd(NativeBannerAd nativeBannerAd) {
        // Clears any views bound earlier to this ad before new ones are registered.
        nativeBannerAd.unregisterView();

        // Add the Ad view into the ad container.
        nativeAdLayout = findViewById(R.id.native_banner_ad_container);
        LayoutInflater inflater = LayoutInflater.from(EnglishFilipinoLesson18.this);
        // Inflate the Ad view.
        nativeAdView = (LinearLayout) inflater.inflate(R.layout.native_banner_ad_layout, nativeAdLayout, false);
        nativeAdLayout.addView(nativeAdView);

        // Add the AdOptionsView
        RelativeLayout adChoicesContainer = nativeAdView.findViewById(R.id.ad_choices_container);
        // The options view is tied to both the ad and its layout, and the container is emptied
        // first so it holds exactly one at index 0.
        AdOptionsView adOptionsView = new AdOptionsView(EnglishFilipinoLesson18.this, nativeBannerAd, nativeAdLayout);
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
        // INVISIBLE rather than GONE keeps the button's space, so the layout does not shift when
        // the ad has no call to action.
        nativeAdCallToAction.setVisibility(
                nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
        nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
        sponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());

        // Create a list of clickable views
        List<View> clickableViews = new ArrayList<>();
        // Only the title and the call-to-action button respond to clicks; the icon is passed on
        // its own as the media view.
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);

        // Register the Title and CTA button to listen for clicks.
        nativeBannerAd.registerViewForInteraction(
                nativeAdView, nativeAdIconView, clickableViews);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    public void setData(){

        // Each entry takes the English phrase, its Tagalog counterpart, a placeholder
        // "Description" and the play icon. The thirteen lines differ only in the numeric suffix of
        // the two resource keys, from 01 to 13, which sets the row order.
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_18_english_text_01), getResources().getString(R.string.arabic_tagalog_lesson_18_tagalog_text_01),"Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_18_english_text_02), getResources().getString(R.string.arabic_tagalog_lesson_18_tagalog_text_02),"Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_18_english_text_03), getResources().getString(R.string.arabic_tagalog_lesson_18_tagalog_text_03),"Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_18_english_text_04), getResources().getString(R.string.arabic_tagalog_lesson_18_tagalog_text_04),"Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_18_english_text_05), getResources().getString(R.string.arabic_tagalog_lesson_18_tagalog_text_05),"Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_18_english_text_06), getResources().getString(R.string.arabic_tagalog_lesson_18_tagalog_text_06),"Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_18_english_text_07), getResources().getString(R.string.arabic_tagalog_lesson_18_tagalog_text_07),"Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_18_english_text_08), getResources().getString(R.string.arabic_tagalog_lesson_18_tagalog_text_08),"Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_18_english_text_09), getResources().getString(R.string.arabic_tagalog_lesson_18_tagalog_text_09),"Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_18_english_text_10), getResources().getString(R.string.arabic_tagalog_lesson_18_tagalog_text_10),"Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_18_english_text_11), getResources().getString(R.string.arabic_tagalog_lesson_18_tagalog_text_11),"Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_18_english_text_12), getResources().getString(R.string.arabic_tagalog_lesson_18_tagalog_text_12),"Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_18_english_text_13), getResources().getString(R.string.arabic_tagalog_lesson_18_tagalog_text_13),"Description", R.drawable.onclick_play_icon));

    }

    public void prepareRecyclerView(){
        // Vertical and not reversed, so the first entry added sits at the top.
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        myRecyclerView.setLayoutManager(layoutManager);
        preAdapter();

    }

    public void preAdapter(){

        // The adapter receives the list, the activity, and a method reference to selectedUser as
        // its click callback.
        allLessonsAdapter = new AllLessonsAdapter(allLessonsModelList, this, this::selectedUser);
        myRecyclerView.setAdapter(allLessonsAdapter);

    }

    @Override
    public void selectedUser(AllLessonsModel user) {
        // Only the foreign-language text is spoken; the English text is shown in the row but never
        // passed to the engine.
        String text = user.getTextForeign();
        // QUEUE_FLUSH drops any utterance still playing or queued, so a fast second tap cuts off
        // the first.
        textToSpeech.speak(text,TextToSpeech.QUEUE_FLUSH, null);

        // Alternate between normal and slow speech on each tap
        if (counter == 1) {
            // The rate is set after speak, so it governs the following tap. Trace: first tap
            // speaks at the engine's current rate, then sets 1.0 and counter 2; second tap speaks
            // at 1.0, then sets 0.5 and counter 1; third tap speaks at 0.5, and the pattern
            // repeats.
            textToSpeech.setSpeechRate(1.0f);
            counter = 2;
        } else {
            textToSpeech.setSpeechRate(0.5f);
            counter = 1;
        }

    }

    @Override
    public void onClick(View v) {
        // View IDs are compared in an if chain, and an ID that matches none of the three does
        // nothing.
        final int id = v.getId();

        if (id == R.id.backIcon) {
            // Opens the lesson list with a new intent and does not finish this activity, so it
            // stays on the back stack.
            Intent intentMain = new Intent(EnglishFilipinoLesson18.this, EnglishFilipinoLessonsP2.class);
            startActivity(intentMain);

        } else if (id == R.id.nextLessonCard) {
            // Moves forward to lesson 19, matching the next-lesson text set in onCreate.
            Intent intentFilipino = new Intent(EnglishFilipinoLesson18.this, EnglishFilipinoLesson19.class);
            startActivity(intentFilipino);

        } else if (id == R.id.shareIcon) {
            // Intent for sharing app
            Intent intent = new Intent(Intent.ACTION_SEND);
            String shareWith = getResources().getString(R.string.txt_share_with);
            String shareBody = getResources().getString(R.string.txt_share_body);
            String shareSubject = getResources().getString(R.string.txt_share_sub);
            String shareLink = getResources().getString(R.string.txt_share_link);

            // Plain text type lets any app that accepts shared text appear in the chooser.
            intent.setType("text/plain");

            // Joins the body and the link with " \n " separators and a trailing " \n "; a body
            // "Try this" and a link "L" give "Try this \n L \n ".
            String shareMessage = shareBody + " \n "+ shareLink + " \n ";
            intent.putExtra(Intent.EXTRA_SUBJECT, shareSubject);
            intent.putExtra(Intent.EXTRA_TEXT, shareMessage);
            // The chooser's title comes from txt_share_with, and the user picks the target app.
            startActivity(Intent.createChooser(intent, shareWith));
        }

    }

    @Override
    protected void onDestroy() {
        // Stops speech if it is still playing, then shuts the engine down when the activity is destroyed.
        if(textToSpeech.isSpeaking()){
            textToSpeech.stop();

        }
        // textToSpeech is created in onCreate, so it is set here, and shutdown frees the engine
        // binding even when nothing was speaking.
        textToSpeech.shutdown();

        // The null checks cover teardown before either ad field was assigned.
        if (nativeBannerAd != null) {
            nativeBannerAd.destroy();
        }

        if (adView != null) {
            adView.destroy();
        }

        // The superclass call comes last, after the speech engine and both ads are released.
        super.onDestroy();
    }

}
