/*
 * Runs one phrase lesson screen: it fills a vertical list with seventeen phrase pairs, speaks the
 * tapped phrase aloud, and shows a banner ad and a native banner ad. onCreate sets up the ads,
 * then builds the list, wires the header icons and the next-lesson card, and starts the speech
 * engine, whose callback picks the Filipino (Philippines) locale. Each list tap goes through
 * selectedUser, which reads the shared text-to-speech instance and flips the shared counter
 * between normal and half speed. onDestroy releases the speech engine and both ad objects.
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

public class EnglishFilipinoLesson52 extends AppCompatActivity implements AllLessonsAdapter.UserClickListener, View.OnClickListener {


    /**
     * Created in onCreate and only usable once onInit reports SUCCESS; shut down in onDestroy.
     */
    private TextToSpeech textToSpeech;
    RecyclerView myRecyclerView;
    AllLessonsAdapter allLessonsAdapter;
    /**
     * Filled once by setData and handed to the adapter; setData appends, so each extra call would
     * add the seventeen rows again.
     */
    List<AllLessonsModel> allLessonsModelList = new ArrayList<>();
    /**
     * Only ever 1 or 2, choosing the speech rate applied on the next tap.
     */
    private int counter = 1;

    private AdView adView;
    private final String TAG = EnglishFilipinoLesson52.class.getSimpleName();
    private NativeBannerAd nativeBannerAd;
    private NativeAdLayout nativeAdLayout;
    private LinearLayout nativeAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_latin_lesson);


        // The ads SDK is initialized before either ad object is created or loaded below.
        AudienceNetworkAds.initialize(this);

        //Add Facebook Banner Ad
        adView = new AdView(this, getResources().getString(R.string.meta_banner), AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer = findViewById(R.id.banner_container);
        adContainer.addView(adView);
        // The banner loads asynchronously and shows in banner_container without any listener.
        adView.loadAd();

        //Facebook Native Ad
        loadNativeBanner();

        myRecyclerView = findViewById(R.id.myRecyclerView);

        // setData must run before prepareRecyclerView so the list already holds its rows when the
        // adapter is created in preAdapter.
        setData();
        prepareRecyclerView();

        CardView nextLessonCard = findViewById(R.id.nextLessonCard);
        ImageView backIcon = findViewById(R.id.backIcon);
        ImageView shareIcon = findViewById(R.id.shareIcon);

        nextLessonCard.setOnClickListener(this);
        backIcon.setOnClickListener(this);
        shareIcon.setOnClickListener(this);

        // Engine start-up is asynchronous: onInit runs later with SUCCESS or an error status, and
        // speech before then may not be heard.
        textToSpeech = new TextToSpeech(this, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if(status == TextToSpeech.SUCCESS) {
                    Locale locale = new Locale("fil", "PH");
                    int result = textToSpeech.setLanguage(locale);
                    // A missing or unsupported locale is only logged; no toast is shown and taps
                    // still call speak().
                    if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                        Log.e("TTS", "Language not supported");
                    }


                }
                else{

                    Log.e("TTS", "Initialization failed");
                    // The toast shows the localized message followed by an extra English line.
                    Toast.makeText(getApplicationContext(), getApplicationContext().getResources().getString(R.string.txt_tts_initialization_failed)+"\n Initialization failed", Toast.LENGTH_SHORT).show();

                }

            }
        });

        TextView lessonNumber = findViewById(R.id.lessonNumber);
        // Header texts are fixed resources for this lesson and the following one; the next-lesson
        // card text matches the class opened by the nextLessonCard click.
        lessonNumber.setText(getResources().getString(R.string.txt_english_lesson_number_52));

        TextView lessonTitle = findViewById(R.id.lessonTitle);
        lessonTitle.setText(getResources().getString(R.string.txt_english_lesson_title_52));

        TextView nextLessonNumber = findViewById(R.id.nextLessonNumber);
        nextLessonNumber.setText(getResources().getString(R.string.txt_english_lesson_number_53));

        TextView nextLessonTitle = findViewById(R.id.nextLessonTitle);
        nextLessonTitle.setText(getResources().getString(R.string.txt_english_lesson_title_53));

    }

    /**
     * Creates the native banner ad, attaches a listener that logs every event, and starts the
     * load; only onAdLoaded builds any UI, by calling inflateAd.
     */
    private void loadNativeBanner(){
        nativeBannerAd = new NativeBannerAd(this, getResources().getString(R.string.meta_native_banner_ad));
        NativeAdListener nativeAdListener = new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
                Log.e(TAG, "Native ad finished downloading all assets.");
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // A failed load only logs the SDK message, so the native ad container stays empty.
                Log.e(TAG, "Native ad failed to load: " + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                Log.d(TAG, "Native ad is loaded and ready to be displayed!");
                // Ignores a loaded callback for any ad that is not the instance currently held in
                // the field, e.g. an older request replaced by a later loadNativeBanner call.
                if (nativeBannerAd == null || nativeBannerAd != ad) {
                    return;
                }
                inflateAd(nativeBannerAd);
            }

            @Override
            public void onAdClicked(Ad ad) {
                Log.d(TAG, "Native ad clicked!");
            }
            @Override
            public void onLoggingImpression(Ad ad) {
                Log.d(TAG, "Native ad impression logged!");
            }
        };
        nativeBannerAd.loadAd(
                nativeBannerAd.buildLoadAdConfig()
                        .withAdListener(nativeAdListener)
                        .build());
    }

    /**
     * Builds the native banner view from the loaded ad's metadata and registers it with the SDK;
     * each call adds a fresh inflated view to native_banner_ad_container.
     */
    private void inflateAd(NativeBannerAd nativeBannerAd) {

        // Clears any earlier view registration for this ad before the new views are registered at
        // the end of this method.
        nativeBannerAd.unregisterView();

        // Add the Ad view into the ad container.
        nativeAdLayout = findViewById(R.id.native_banner_ad_container);
        LayoutInflater inflater = LayoutInflater.from(this);
        // Inflate the Ad view.
        nativeAdView = (LinearLayout) inflater.inflate(R.layout.native_banner_ad_layout, nativeAdLayout, false);
        nativeAdLayout.addView(nativeAdView);

        // Add the AdChoices icon
        RelativeLayout adChoicesContainer = nativeAdView.findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(EnglishFilipinoLesson52.this, nativeBannerAd, nativeAdLayout);
        adChoicesContainer.removeAllViews();
        // The AdChoices view is placed first in its container after any previous child has been
        // removed.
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
        // Only the title and the call-to-action button are registered as clickable; the icon is
        // passed as the media view.
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        nativeBannerAd.registerViewForInteraction(
                nativeAdView, nativeAdIconView, clickableViews);
    }




    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Adds seventeen rows in order, each built from an English text resource, a matching Tagalog
     * text resource, the literal "Description" and the play icon.
     */
    public void setData(){
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_52_english_text_01),
                getResources().getString(R.string.arabic_tagalog_lesson_52_tagalog_text_01) , "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_52_english_text_02),
                getResources().getString(R.string.arabic_tagalog_lesson_52_tagalog_text_02), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_52_english_text_03),
                getResources().getString(R.string.arabic_tagalog_lesson_52_tagalog_text_03), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_52_english_text_04),
                getResources().getString(R.string.arabic_tagalog_lesson_52_tagalog_text_04), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_52_english_text_05),
                getResources().getString(R.string.arabic_tagalog_lesson_52_tagalog_text_05), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_52_english_text_06),
                getResources().getString(R.string.arabic_tagalog_lesson_52_tagalog_text_06), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_52_english_text_07),
                getResources().getString(R.string.arabic_tagalog_lesson_52_tagalog_text_07), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_52_english_text_08),
                getResources().getString(R.string.arabic_tagalog_lesson_52_tagalog_text_08), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_52_english_text_09),
                getResources().getString(R.string.arabic_tagalog_lesson_52_tagalog_text_09), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_52_english_text_10),
                getResources().getString(R.string.arabic_tagalog_lesson_52_tagalog_text_10), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_52_english_text_11),
                getResources().getString(R.string.arabic_tagalog_lesson_52_tagalog_text_11), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_52_english_text_12),
                getResources().getString(R.string.arabic_tagalog_lesson_52_tagalog_text_12), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_52_english_text_13),
                getResources().getString(R.string.arabic_tagalog_lesson_52_tagalog_text_13), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_52_english_text_14),
                getResources().getString(R.string.arabic_tagalog_lesson_52_tagalog_text_14), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_52_english_text_15),
                getResources().getString(R.string.arabic_tagalog_lesson_52_tagalog_text_15), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_52_english_text_16),
                getResources().getString(R.string.arabic_tagalog_lesson_52_tagalog_text_16), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_52_english_text_17),
                getResources().getString(R.string.arabic_tagalog_lesson_52_tagalog_text_17), "Description", R.drawable.onclick_play_icon));
    }

    public void prepareRecyclerView() {
        // Vertical, not reversed, so row 1 appears at the top.
        LinearLayoutManager llm = new LinearLayoutManager(this,LinearLayoutManager.VERTICAL, false);
        myRecyclerView.setLayoutManager(llm);

        preAdapter();
    }

    public void preAdapter() {
        // The activity is passed both as the context and, through the method reference, as the
        // click callback, so row taps land in selectedUser below.
        allLessonsAdapter = new AllLessonsAdapter(allLessonsModelList,this, this::selectedUser);
        myRecyclerView.setAdapter(allLessonsAdapter);
    }

    @Override
    public void selectedUser(AllLessonsModel allLessonsModel) {

        // Only the foreign-language text of the tapped row is spoken.
        String textToSpeak = allLessonsModel.getTextForeign();

        // QUEUE_FLUSH drops any utterance still playing or queued, so a new tap interrupts the
        // previous phrase instead of waiting behind it.
        textToSpeech.speak(textToSpeak,TextToSpeech.QUEUE_FLUSH,null);

        // Alternate between normal and slow speech rate on each tap
        if (counter == 1) {
            textToSpeech.setSpeechRate(1.0f);

            counter=2;
        }else {
            textToSpeech.setSpeechRate(0.5f);

            counter=1;
        }
    }

    @Override
    public void onClick(View v) {

        // Dispatches on the view id because one listener serves the card and both icons.
        int componentId = v.getId();
        if (componentId == R.id.nextLessonCard) {

            Intent nextLesson = new Intent(this, EnglishFilipinoLesson53.class);
            // finish() is not called, so this lesson stays on the back stack under the next one.
            startActivity(nextLesson);
        }
        else if (componentId == R.id.backIcon) {
            // Opens the lessons list as a new activity instead of returning to an existing one;
            // this screen also remains on the back stack.
            Intent backScreen = new Intent(this, EnglishFilipinoLessonsP3.class);
            startActivity(backScreen);
        }
        else if (componentId == R.id.shareIcon) {
            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            String shareHeading = getResources().getString(R.string.txt_share_with);
            String shareBodyText = getResources().getString(R.string.txt_share_body);
            String shareSub = getResources().getString(R.string.txt_share_sub);
            String shareLink = getResources().getString(R.string.txt_share_link);
            sharingIntent.setType("text/plain");
            // The body is the share text and the link, each followed by a spaced line break.
            String shareBody = shareBodyText + " \n " + shareLink + " \n ";
            sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, shareSub);
            sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
            // The chooser lets the user pick the receiving app, titled with the share heading.
            startActivity(Intent.createChooser(sharingIntent, shareHeading));
        }
    }

    @Override
    protected void onDestroy() {

        // Any utterance in progress is stopped before shutdown() releases the engine; the field is
        // always set by onCreate, so no null check is made here.
        if (textToSpeech.isSpeaking()){
            textToSpeech.stop();
        }
        textToSpeech.shutdown();
        // Both ad objects are destroyed before super.onDestroy(); the null checks cover cases
        // where onCreate did not reach their creation.
        if (adView != null) {
            adView.destroy();
        }
        if (nativeBannerAd != null) {
            nativeBannerAd.destroy();
        }
        super.onDestroy();
    }

}
