/*
 * Shows one lesson as a vertical list of paired text strings and reads a row's foreign text aloud
 * in the Filipino (fil-PH) locale when that row is tapped. It also hosts a Meta banner ad and a
 * native banner ad. onCreate loads both ads, fills the model list and only then attaches the
 * adapter, starts the text-to-speech engine asynchronously, and fills the header with this
 * lesson's and the next lesson's number and title. Row taps return through selectedUser, which
 * speaks the text and alternates the speech rate. The next-lesson card, back icon and share icon
 * are routed through onClick. onDestroy releases the speech engine and both ads before calling
 * super.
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
 * The activity is its own listener twice over: the adapter gets selectedUser as a method reference
 * for row taps, and onClick handles the three header and footer views.
 */
public class EnglishFilipinoLesson70 extends AppCompatActivity implements AllLessonsAdapter.UserClickListener, View.OnClickListener {

    /**
     * Filled once by setData and handed to the adapter as is; setData never clears it, so calling
     * it a second time would append all 13 rows again.
     */
    List<AllLessonsModel> allLessonsModelList = new ArrayList<>();
    AllLessonsAdapter allLessonsAdapter;
    RecyclerView myRecyclerView;


    private TextToSpeech textToSpeech;
    /**
     * Holds only 1 or 2, flipped on every tap in selectedUser to choose the speech rate that the
     * following tap will use.
     */
    private int counter = 1;//Controls playback speed

    //-----------Meta-----------
    private AdView adView;
    /**
     * Kept in a field so onAdLoaded can tell whether the loaded ad is the current request and
     * onDestroy can destroy it.
     */
    private NativeBannerAd nativeBannerAd;
    private final String TAG = EnglishFilipinoLesson70.class.getSimpleName();
    private LinearLayout nativeAdView;
    private NativeAdLayout nativeAdLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every findViewById below depends on this layout containing the banner, native ad, list,
        // header and icon ids.
        setContentView(R.layout.activity_latin_lesson);

        //-----Banner Ad------
        AudienceNetworkAds.initialize(this);
        //---Meta Banner Ad----
        adView = new AdView(this, getResources().getString(R.string.meta_banner), AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer = findViewById(R.id.banner_container);
        adContainer.addView(adView);
        // Loading is asynchronous, so the empty banner container is already in place while the
        // request runs.
        adView.loadAd();
        //-----Native Banner Ad-----
        loadNativeBanner();

        //------RecyclerView------
        myRecyclerView = findViewById(R.id.myRecyclerView);
        // setData must run before prepareRecyclerView, because the adapter gets the list when it
        // is built and no change notification is sent afterwards.
        setData();
        prepareRecyclerView();

        CardView nextLesson = findViewById(R.id.nextLessonCard);
        ImageView backIcon = findViewById(R.id.backIcon);
        ImageView shareIcon = findViewById(R.id.shareIcon);

        nextLesson.setOnClickListener(this);
        backIcon.setOnClickListener(this);
        shareIcon.setOnClickListener(this);


        // Construction returns at once and onInit runs later, so a row tapped before then reaches
        // an engine whose language has not yet been set.
        textToSpeech = new TextToSpeech(this, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {

                if (status == TextToSpeech.SUCCESS) {
                    // The locale is set once on the engine and applies to every later speak call;
                    // an unsupported or missing language is only logged, and the engine stays in
                    // use.
                    int result = textToSpeech.setLanguage(new Locale("fil", "PH"));
                    if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                        // Language data is missing or the language is not supported.
                        Log.e("TTS", "Language not supported");
                    }
                } else {
                    // Initialization failed.
                    Log.e("TTS", "Initialization failed");
                    // Initialization failure is the only case the user is told about; an
                    // unsupported language is logged silently.
                    Toast.makeText(getApplicationContext(),getApplicationContext().getResources().getString(R.string.txt_tts_initialization_failed)+"\n Initialization failed",Toast.LENGTH_SHORT).show();
                }
            }
        });

//----Present Lesson Numbers and Titles
        TextView presentLessonNumber = findViewById(R.id.lessonNumber);
        // The header shows lesson 70 and the card shows lesson 71, which matches the activity that
        // onClick opens for the card.
        presentLessonNumber.setText(getResources().getString(R.string.txt_english_lesson_number_70));
        TextView presentLessonTitle = findViewById(R.id.lessonTitle);
        presentLessonTitle.setText(getResources().getString(R.string.txt_english_lesson_title_70));
        TextView nextLessonNumber = findViewById(R.id.nextLessonNumber);
        nextLessonNumber.setText(getResources().getString(R.string.txt_english_lesson_number_71));
        TextView nextLessonTitle = findViewById(R.id.nextLessonTitle);
        nextLessonTitle.setText(getResources().getString(R.string.txt_english_lesson_title_71));
    }
    //-----------Meta-----------
    //-----Native Banner Ad-----
    private void loadNativeBanner() {
        // Instantiate a NativeBannerAd object.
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
                // Only show the ad that belongs to the current request
                if (nativeBannerAd == null || nativeBannerAd != ad) {
                    // A null field or a callback for an earlier request is ignored, so only the ad
                    // held in nativeBannerAd is ever inflated.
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

        // load the native banner ad
        nativeBannerAd.loadAd(
                nativeBannerAd.buildLoadAdConfig()
                        .withAdListener(nativeAdListener)
                        .build());
    }

    // Inflate the Native Ad into the NativeAdLayout
    private void inflateAd(NativeBannerAd nativeBannerAd) {
        // Unregister last ad
        nativeBannerAd.unregisterView();

        // Add the Ad view into the ad container.
        nativeAdLayout = findViewById(R.id.native_banner_ad_container);
        // Inflated with the activity context because AdOptionsView and the native layout are built
        // with the same context below.
        LayoutInflater inflater = LayoutInflater.from(EnglishFilipinoLesson70.this);
        // Inflate the Ad view.
        nativeAdView = (LinearLayout) inflater.inflate(R.layout.native_banner_ad_layout, nativeAdLayout, false);
        // The view is inflated with attachToRoot false and then added by hand; each inflateAd call
        // adds another child to the container.
        nativeAdLayout.addView(nativeAdView);

        // Add the AdOptionsView
        RelativeLayout adChoicesContainer = nativeAdView.findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(EnglishFilipinoLesson70.this, nativeBannerAd, nativeAdLayout);
        // Clearing first keeps exactly one AdOptionsView in the choices container, at index 0.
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
        // INVISIBLE rather than GONE keeps the button's space in the row, so the layout does not
        // shift when an ad has no call to action.
        nativeAdCallToAction.setVisibility(
                nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
        nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
        sponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());

        // Create a list of clickable views
        List<View> clickableViews = new ArrayList<>();
        // Only the title and the call-to-action button are clickable; the icon view is passed to
        // registerViewForInteraction separately as the media view.
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);

        // Register the Title and CTA button to listen for clicks.
        nativeBannerAd.registerViewForInteraction(
                nativeAdView, nativeAdIconView, clickableViews);
    }

    @Override
    public void onBackPressed() {
        // No extra work is done; the default back handling closes this lesson.
        super.onBackPressed();
    }

    /**
     * Builds 13 rows in display order, each made of an English-side string, a second string read
     * from a resource, the fixed literal "Description" and the play icon drawable; only the second
     * string is ever spoken.
     */
    public void setData() {

        allLessonsModelList.add(new AllLessonsModel(
                getResources().getString(R.string.english_spanish_lesson_70_english_text_01),
                getResources().getString(R.string.arabic_tagalog_lesson_70_tagalog_text_01), "Description", R.drawable.onclick_play_icon));

        allLessonsModelList.add(new AllLessonsModel(
                getResources().getString(R.string.english_spanish_lesson_70_english_text_02),
                getResources().getString(R.string.arabic_tagalog_lesson_70_tagalog_text_02), "Description", R.drawable.onclick_play_icon));

        allLessonsModelList.add(new AllLessonsModel(
                getResources().getString(R.string.english_spanish_lesson_70_english_text_03),
                getResources().getString(R.string.arabic_tagalog_lesson_70_tagalog_text_03), "Description", R.drawable.onclick_play_icon));

        allLessonsModelList.add(new AllLessonsModel(
                getResources().getString(R.string.english_spanish_lesson_70_english_text_04),
                getResources().getString(R.string.arabic_tagalog_lesson_70_tagalog_text_04), "Description", R.drawable.onclick_play_icon));

        allLessonsModelList.add(new AllLessonsModel(
                getResources().getString(R.string.english_spanish_lesson_70_english_text_05),
                getResources().getString(R.string.arabic_tagalog_lesson_70_tagalog_text_05), "Description", R.drawable.onclick_play_icon));

        allLessonsModelList.add(new AllLessonsModel(
                getResources().getString(R.string.english_spanish_lesson_70_english_text_06),
                getResources().getString(R.string.arabic_tagalog_lesson_70_tagalog_text_06), "Description", R.drawable.onclick_play_icon));

        allLessonsModelList.add(new AllLessonsModel(
                getResources().getString(R.string.english_spanish_lesson_70_english_text_07),
                getResources().getString(R.string.arabic_tagalog_lesson_70_tagalog_text_07), "Description", R.drawable.onclick_play_icon));

        allLessonsModelList.add(new AllLessonsModel(
                getResources().getString(R.string.english_spanish_lesson_70_english_text_08),
                getResources().getString(R.string.arabic_tagalog_lesson_70_tagalog_text_08), "Description", R.drawable.onclick_play_icon));

        allLessonsModelList.add(new AllLessonsModel(
                getResources().getString(R.string.english_spanish_lesson_70_english_text_09),
                getResources().getString(R.string.arabic_tagalog_lesson_70_tagalog_text_09), "Description", R.drawable.onclick_play_icon));

        allLessonsModelList.add(new AllLessonsModel(
                getResources().getString(R.string.english_spanish_lesson_70_english_text_10),
                getResources().getString(R.string.arabic_tagalog_lesson_70_tagalog_text_10), "Description", R.drawable.onclick_play_icon));

        allLessonsModelList.add(new AllLessonsModel(
                getResources().getString(R.string.english_spanish_lesson_70_english_text_11),
                getResources().getString(R.string.arabic_tagalog_lesson_70_tagalog_text_11), "Description", R.drawable.onclick_play_icon));

        allLessonsModelList.add(new AllLessonsModel(
                getResources().getString(R.string.english_spanish_lesson_70_english_text_12),
                getResources().getString(R.string.arabic_tagalog_lesson_70_tagalog_text_12), "Description", R.drawable.onclick_play_icon));

        allLessonsModelList.add(new AllLessonsModel(
                getResources().getString(R.string.english_spanish_lesson_70_english_text_13),
                getResources().getString(R.string.arabic_tagalog_lesson_70_tagalog_text_13), "Description", R.drawable.onclick_play_icon));

    }
    public void prepareRecyclerView() {
        // Vertical and not reversed, so row 01 appears at the top.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        myRecyclerView.setLayoutManager(linearLayoutManager);
        preAdapter();
    }

    public void preAdapter() {
        // The adapter receives the same list object, the activity as context, and selectedUser as
        // the row-click callback.
        allLessonsAdapter = new AllLessonsAdapter(allLessonsModelList, EnglishFilipinoLesson70.this, this::selectedUser);
        myRecyclerView.setAdapter(allLessonsAdapter);
    }

    @Override
    public void selectedUser(AllLessonsModel allLessonsModel) {
        // getTextForeign supplies the second string given to the model in setData, which is the
        // text read aloud.
        String textToSpeakText = allLessonsModel.getTextForeign();

        // QUEUE_FLUSH drops anything still queued or playing, so a quick second tap starts its own
        // text at once.
        textToSpeech.speak(textToSpeakText, TextToSpeech.QUEUE_FLUSH, null);
        // The rate is changed after speak, so the new rate takes effect from the following tap.
        // First tap: engine default rate, then 1.0 and counter 2. Second tap: 1.0, then 0.5 and
        // counter 1. Third tap: 0.5, then back to 1.0.
        if (counter == 1) {
            textToSpeech.setSpeechRate((float) 1.0);
            counter = 2;
        } else {
            textToSpeech.setSpeechRate((float) 0.5);
            counter = 1;
        }
    }

    @Override
    public void onClick(View v) {

        // Ids not listed fall through and nothing happens; only the three views registered in
        // onCreate reach here.
        switch (v.getId()) {
            case R.id.nextLessonCard:
                Intent intentNext = new Intent(this, EnglishFilipinoLesson71.class);
                // startActivity is called without finish(), so this lesson stays on the back stack
                // under lesson 71.
                startActivity(intentNext);
                break;
            case R.id.backIcon:
                Intent intentBack = new Intent(this, EnglishFilipinoLessonsP4.class);
                // Opens the lesson list as a new activity on top of this one instead of returning
                // to an existing instance.
                startActivity(intentBack);
                break;
            case R.id.shareIcon:
                Intent intentShare = new Intent(Intent.ACTION_SEND);
                String shareWith = getResources().getString(R.string.txt_share_with);
                String shareBodyText = getResources().getString(R.string.txt_share_body);
                String shareSubject = getResources().getString(R.string.txt_share_sub);
                String shareLongLink = getResources().getString(R.string.txt_share_link);

                intentShare.setType("text/plain");
                // The share text is the body string followed by the link string, each followed by
                // a line break.
                String shareBody = shareBodyText + " \n " + shareLongLink + " \n ";
                intentShare.putExtra(Intent.EXTRA_SUBJECT, shareSubject);
                intentShare.putExtra(Intent.EXTRA_TEXT, shareBody);

                // The chooser uses txt_share_with as its title, so the user picks the target app
                // each time.
                startActivity(Intent.createChooser(intentShare, shareWith));
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Stop and release the TextToSpeech engine when the activity is destroyed
        if (textToSpeech.isSpeaking()) {
            // Stopping first ends any utterance still playing before the engine is released.
            textToSpeech.stop();
        }
        // After shutdown the engine cannot speak again, so this must stay in onDestroy and never
        // move to an earlier lifecycle callback.
        textToSpeech.shutdown();
        // Destroying the native ad releases its registered views and the listener set in
        // loadNativeBanner.
        if (nativeBannerAd != null) {
            nativeBannerAd.destroy();
        }
        if (adView != null) {
            adView.destroy();
        }
        // super.onDestroy() runs after the engine and the ads are released.
        super.onDestroy();
    }
}
