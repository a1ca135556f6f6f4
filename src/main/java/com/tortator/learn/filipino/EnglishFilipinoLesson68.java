/*
 * Shows one phrase lesson as a vertical list of fifteen English and foreign-language pairs, reads
 * the foreign text aloud when a row is tapped, and carries Meta Audience Network banner and native
 * banner ads. onCreate sets the layout, starts both ad requests, fills the list model, binds it to
 * the RecyclerView through AllLessonsAdapter, wires the next, back and share controls, and creates
 * the TextToSpeech engine. Row taps come back through selectedUser, which shares the textToSpeech
 * and counter fields to alternate speech speed between taps. onDestroy stops and shuts down the
 * speech engine and destroys both ads before the superclass teardown.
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
 * Acts as its own listener twice: AllLessonsAdapter row taps arrive at selectedUser, and taps on
 * the three header and footer controls arrive at onClick.
 */
public class EnglishFilipinoLesson68 extends AppCompatActivity implements AllLessonsAdapter.UserClickListener, View.OnClickListener {

    RecyclerView myRecyclerView;
    AllLessonsAdapter allLessonsAdapter;
    /**
     * Filled once by setData; onCreate calls setData before prepareRecyclerView, so the list
     * already holds its entries when preAdapter builds the adapter from it.
     */
    List<AllLessonsModel> allLessonsModelList = new ArrayList<>();
    private TextToSpeech textToSpeech;
    /**
     * Toggle for speech speed, starting at 1. The rate set on one tap is the one in force when the
     * next tap calls speak, so the first tap uses the engine's default rate, the second 1.0 and
     * the third 0.5, and then it alternates.
     */
    private int counter = 1;

    //------------------- Native Banner Ads ----------------------------------
    private NativeBannerAd nativeBannerAd;
    /**
     * Assigned only inside inflateAd, which runs after a native ad has loaded, so this stays null
     * until then.
     */
    private NativeAdLayout nativeAdLayout;
    private LinearLayout nativeAdView;

    private final String TAG = "EnglishFilipinoLesson68";

    //------------------- Banner Ads ----------------------------------
    private AdView adView;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_latin_lesson);

        //------------------- Initialize Meta Audience Ads ----------------------------------
        AudienceNetworkAds.initialize(this);

        //------------------- Meta Audience Banner Ads ----------------------------------
        adView = new AdView(this, getResources().getString(R.string.meta_banner), AdSize.BANNER_HEIGHT_50);
        // The banner view goes into its container before loadAd, so a loaded ad has a place on
        // screen.
        LinearLayout adContainer = findViewById(R.id.banner_container);
        adContainer.addView(adView);
        //request a new ad
        adView.loadAd();

        // Returns at once; the native ad arrives later through onAdLoaded, which then fills the
        // native container.
        loadNativeBanner();

        // Must be looked up before prepareRecyclerView, which calls setLayoutManager on this
        // field.
        myRecyclerView=findViewById(R.id.myRecyclerView);
        setData();
        prepareRecyclerView();

        CardView nextLessonCard = findViewById(R.id.nextLessonCard);
        ImageView backIcon = findViewById(R.id.backIcon);
        ImageView shareIcon = findViewById(R.id.shareIcon);
        nextLessonCard.setOnClickListener(this);
        backIcon.setOnClickListener(this);
        shareIcon.setOnClickListener(this);

        // Engine setup is asynchronous: onInit runs later and reads the textToSpeech field that
        // this assignment sets.
        textToSpeech = new TextToSpeech(EnglishFilipinoLesson68.this, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if (status == TextToSpeech.SUCCESS) {
                    // Requests Filipino for the Philippines. A missing or unsupported language is
                    // only logged, so taps still call speak with no message to the user.
                    int result = textToSpeech.setLanguage(new Locale("fil", "PH"));
                    if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                        Log.e("TTS", "Language not supported");
                    }
                } else {
                    Log.e("TTS", "Initialization failed");
                    // The toast joins the localized failure text with a fixed English suffix on a
                    // second line.
                    Toast.makeText(getApplicationContext(), getApplicationContext().getResources().getString(R.string.txt_tts_initialization_failed) + "\n Initialization failed", Toast.LENGTH_SHORT).show();
                }
            }
        });

        TextView lessonNumber = findViewById(R.id.lessonNumber);
        TextView lessonTitle = findViewById(R.id.lessonTitle);
        // The header shows lesson 68, while the next-lesson card below shows lesson 69, which
        // matches the activity that nextLessonCard opens.
        lessonNumber.setText(getResources().getString(R.string.txt_english_lesson_number_68));
        lessonTitle.setText(getResources().getString(R.string.txt_english_lesson_title_68));

        TextView nextLessonNumber = findViewById(R.id.nextLessonNumber);
        TextView nextLessonTitle = findViewById(R.id.nextLessonTitle);
        nextLessonNumber.setText(getResources().getString(R.string.txt_english_lesson_number_69));
        nextLessonTitle.setText(getResources().getString(R.string.txt_english_lesson_title_69));
    }

    //------------------- Native Banner Ads ----------------------------------
    private void loadNativeBanner() {
        // The placement ID comes from string resources; the object is kept in a field so
        // onAdLoaded can compare against it and onDestroy can release it.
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

            @Override
            public void onAdLoaded(Ad ad) {
                // Native ad is loaded and ready to be displayed
                Log.d(TAG, "Native ad is loaded and ready to be displayed!");
                // Only show the ad this listener was requested for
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
     * The parameter shadows the nativeBannerAd field; inside this method all calls go to the
     * passed ad.
     */
    private void inflateAd(NativeBannerAd nativeBannerAd) {
        // Unregister last ad
        nativeBannerAd.unregisterView();

        // Add the Ad view into the ad container.
        nativeAdLayout = findViewById(R.id.native_banner_ad_container);
        LayoutInflater inflater = LayoutInflater.from(this);
        // Inflate the Ad view.
        nativeAdView = (LinearLayout) inflater.inflate(R.layout.native_banner_ad_layout, nativeAdLayout, false);
        // Inflated with attachToRoot false and then added explicitly, so the layout parameters
        // come from nativeAdLayout while the addView call does the attaching.
        nativeAdLayout.addView(nativeAdView);

        // Add the AdOptionsView
        RelativeLayout adChoicesContainer = nativeAdView.findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(this, nativeBannerAd, nativeAdLayout);
        adChoicesContainer.removeAllViews();
        // removeAllViews first leaves exactly one AdOptionsView in the choices container, placed
        // at index 0.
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

        // You can use the following to specify the clickable areas.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        // Only the title and the call-to-action button are listed as clickable; the icon view is
        // passed separately as the ad's media view.
        nativeBannerAd.registerViewForInteraction(nativeAdView, nativeAdIconView, clickableViews);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Appends fifteen rows in display order, each with English text from an english_spanish
     * resource, foreign text from the arabic_tagalog resource with the same index, the literal
     * "Description" and the play icon. selectedUser later reads the foreign text back through
     * getTextForeign.
     */
    public void setData(){

        allLessonsModelList.add(new AllLessonsModel(
                getResources().getString(R.string.english_spanish_lesson_68_english_text_01),
                getResources().getString(R.string.arabic_tagalog_lesson_68_tagalog_text_01),
                "Description",
                R.drawable.onclick_play_icon));

        allLessonsModelList.add(new AllLessonsModel(
                getResources().getString(R.string.english_spanish_lesson_68_english_text_02),
                getResources().getString(R.string.arabic_tagalog_lesson_68_tagalog_text_02),
                "Description",
                R.drawable.onclick_play_icon));

        allLessonsModelList.add(new AllLessonsModel(
                getResources().getString(R.string.english_spanish_lesson_68_english_text_03),
                getResources().getString(R.string.arabic_tagalog_lesson_68_tagalog_text_03),
                "Description",
                R.drawable.onclick_play_icon));

        allLessonsModelList.add(new AllLessonsModel(
                getResources().getString(R.string.english_spanish_lesson_68_english_text_04),
                getResources().getString(R.string.arabic_tagalog_lesson_68_tagalog_text_04),
                "Description",
                R.drawable.onclick_play_icon));

        allLessonsModelList.add(new AllLessonsModel(
                getResources().getString(R.string.english_spanish_lesson_68_english_text_05),
                getResources().getString(R.string.arabic_tagalog_lesson_68_tagalog_text_05),
                "Description",
                R.drawable.onclick_play_icon));

        allLessonsModelList.add(new AllLessonsModel(
                getResources().getString(R.string.english_spanish_lesson_68_english_text_06),
                getResources().getString(R.string.arabic_tagalog_lesson_68_tagalog_text_06),
                "Description",
                R.drawable.onclick_play_icon));

        allLessonsModelList.add(new AllLessonsModel(
                getResources().getString(R.string.english_spanish_lesson_68_english_text_07),
                getResources().getString(R.string.arabic_tagalog_lesson_68_tagalog_text_07),
                "Description",
                R.drawable.onclick_play_icon));

        allLessonsModelList.add(new AllLessonsModel(
                getResources().getString(R.string.english_spanish_lesson_68_english_text_08),
                getResources().getString(R.string.arabic_tagalog_lesson_68_tagalog_text_08),
                "Description",
                R.drawable.onclick_play_icon));

        allLessonsModelList.add(new AllLessonsModel(
                getResources().getString(R.string.english_spanish_lesson_68_english_text_09),
                getResources().getString(R.string.arabic_tagalog_lesson_68_tagalog_text_09),
                "Description",
                R.drawable.onclick_play_icon));

        allLessonsModelList.add(new AllLessonsModel(
                getResources().getString(R.string.english_spanish_lesson_68_english_text_10),
                getResources().getString(R.string.arabic_tagalog_lesson_68_tagalog_text_10),
                "Description",
                R.drawable.onclick_play_icon));

        allLessonsModelList.add(new AllLessonsModel(
                getResources().getString(R.string.english_spanish_lesson_68_english_text_11),
                getResources().getString(R.string.arabic_tagalog_lesson_68_tagalog_text_11),
                "Description",
                R.drawable.onclick_play_icon));

        allLessonsModelList.add(new AllLessonsModel(
                getResources().getString(R.string.english_spanish_lesson_68_english_text_12),
                getResources().getString(R.string.arabic_tagalog_lesson_68_tagalog_text_12),
                "Description",
                R.drawable.onclick_play_icon));

        allLessonsModelList.add(new AllLessonsModel(
                getResources().getString(R.string.english_spanish_lesson_68_english_text_13),
                getResources().getString(R.string.arabic_tagalog_lesson_68_tagalog_text_13),
                "Description",
                R.drawable.onclick_play_icon));

        allLessonsModelList.add(new AllLessonsModel(
                getResources().getString(R.string.english_spanish_lesson_68_english_text_14),
                getResources().getString(R.string.arabic_tagalog_lesson_68_tagalog_text_14),
                "Description",
                R.drawable.onclick_play_icon));

        allLessonsModelList.add(new AllLessonsModel(
                getResources().getString(R.string.english_spanish_lesson_68_english_text_15),
                getResources().getString(R.string.arabic_tagalog_lesson_68_tagalog_text_15),
                "Description",
                R.drawable.onclick_play_icon));
    }

    public void prepareRecyclerView(){
        // Vertical and not reversed, so row 01 is at the top.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        myRecyclerView.setLayoutManager(layoutManager);
        preAdapter();
    }

    public void preAdapter(){
        // The activity is passed both as the second argument and, through the method reference, as
        // the row-click callback, so taps land in selectedUser.
        allLessonsAdapter = new AllLessonsAdapter(allLessonsModelList, this, this::selectedUser);
        myRecyclerView.setAdapter(allLessonsAdapter);
    }

    @Override
    public void selectedUser(AllLessonsModel user){
        String foreignText = user.getTextForeign();
        // QUEUE_FLUSH drops any utterance still playing or queued, so a new tap replaces the
        // current speech instead of waiting behind it.
        textToSpeech.speak(foreignText, TextToSpeech.QUEUE_FLUSH, null);
        // Alternate between normal and slow speech on each tap
        if(counter==1){
            textToSpeech.setSpeechRate(1.0f);
            counter = 2;
        }else{
            textToSpeech.setSpeechRate(0.5f);
            counter = 1;
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id; a view with any other id does nothing.
        if(v.getId() == R.id.nextLessonCard) {
            startActivity(new Intent(EnglishFilipinoLesson68.this, EnglishFilipinoLesson69.class));
        } else if(v.getId() == R.id.backIcon){
            // Opens the lessons list as a new activity; this lesson is not finished and stays on
            // the back stack.
            startActivity(new Intent(EnglishFilipinoLesson68.this, EnglishFilipinoLessonsP4.class));
        } else if(v.getId() == R.id.shareIcon){
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            String shareTitle = getResources().getString(R.string.txt_share_with);
            String shareMessage = getResources().getString(R.string.txt_share_body);
            String shareSub = getResources().getString(R.string.txt_share_sub);
            String shareLink = getResources().getString(R.string.txt_share_link);
            shareIntent.setType("text/plain");
            // Builds the body as the share text, then " \n ", the link, and a trailing " \n "; for
            // body B and link L the result is "B \n L \n ".
            shareMessage = shareMessage + " \n " + shareLink + " \n ";
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, shareSub);
            shareIntent.putExtra(Intent.EXTRA_TEXT, shareMessage);
            // createChooser lets the user pick the target app, with the chooser titled by the
            // txt_share_with string.
            startActivity(Intent.createChooser(shareIntent, shareTitle ));
        }
    }

    @Override
    protected void onDestroy() {
        //------------------- Text To Speech ----------------------------------
        if(textToSpeech.isSpeaking()){
            textToSpeech.stop();
        }
        // shutdown releases the engine's resources; after this the instance cannot speak again.
        textToSpeech.shutdown();
        //------------------- Native Banner Ads ----------------------------------
        if (nativeBannerAd != null) {
            nativeBannerAd.destroy();
        }
        if (adView != null) {
            adView.destroy();
        }
        // The superclass call comes last, after the speech engine and both ads have been released.
        super.onDestroy();
    }
}
