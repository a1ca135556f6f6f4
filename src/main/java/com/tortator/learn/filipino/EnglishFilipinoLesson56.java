/*
 * Shows one English–Filipino phrase lesson as a vertical list, speaks a row's Filipino text aloud
 * when it is tapped, and shows a banner ad and a native banner ad. onCreate sets up the ads first,
 * then fills allLessonsModelList through setData before prepareRecyclerView builds the adapter
 * over that list, so rows exist when the list first draws. The same onCreate wires the header
 * icons and next-lesson card to onClick and starts a TextToSpeech engine, which selectedUser later
 * uses with an alternating speech rate. onDestroy stops and shuts down the speech engine and
 * destroys both ads.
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
 * The activity is its own row-tap listener through selectedUser and its own view click listener
 * through onClick, so one instance handles list taps, the two header icons and the next-lesson
 * card.
 */
public class EnglishFilipinoLesson56 extends AppCompatActivity implements AllLessonsAdapter.UserClickListener, View.OnClickListener {

    private AdView adView;
    private TextToSpeech textToSpeech;
    RecyclerView myRecyclerView;
    /**
     * Filled once by setData and handed to the adapter in preAdapter; rows are only ever added,
     * never removed.
     */
    List<AllLessonsModel> allLessonsModelList = new ArrayList<>();
    AllLessonsAdapter allLessonsAdapter;
    /**
     * Holds only 1 or 2 and flips on every tap, so consecutive taps alternate between two speech
     * rates.
     */
    private int counter = 1;
    /**
     * Kept as a field so onAdLoaded can check which ad finished loading and onDestroy can release
     * it.
     */
    private NativeBannerAd nativeBannerAd;
    private final String TAG = "EnglishFilipinoLesson56";
    private NativeAdLayout nativeAdLayout;
    private LinearLayout nativeAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_latin_lesson);

        // The Audience Network SDK is initialized before either ad object is created.
        AudienceNetworkAds.initialize(this);
        adView = new AdView(this, getResources().getString(R.string.meta_banner), AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer = findViewById(R.id.banner_container);
        adContainer.addView(adView);
        adView.loadAd();

        // The native banner loads asynchronously; its views are only built later, in inflateAd,
        // once onAdLoaded fires.
        loadNativeBanner();

        myRecyclerView = findViewById(R.id.myRecyclerView);
        // The list must be filled before prepareRecyclerView, because preAdapter builds the
        // adapter from allLessonsModelList at that point.
        setData();
        prepareRecyclerView();

        CardView nextLesson = findViewById(R.id.nextLessonCard);
        ImageView backIcon = findViewById(R.id.backIcon);
        ImageView shareIcon = findViewById(R.id.shareIcon);

        // All three views share this activity's onClick, which tells them apart by view id.
        nextLesson.setOnClickListener(this);
        backIcon.setOnClickListener(this);
        shareIcon.setOnClickListener(this);

        // Initialize the TextToSpeech engine
        textToSpeech = new TextToSpeech(this, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if (status == TextToSpeech.SUCCESS) {
                    // Set language to Filipino
                    Locale l = new Locale("fil", "PH");
                    int result = textToSpeech.setLanguage(l);
                    // Missing or unsupported Filipino voice data is only logged here; unlike an
                    // init failure, no toast is shown.
                    if (result == TextToSpeech.LANG_MISSING_DATA ||
                            result == TextToSpeech.LANG_NOT_SUPPORTED) {
                        Log.e("TTS", "Language not supported");
                    }
                } else {
                    Log.e("TTS", "Initialization failed");
                    // The toast text is the localized failure message followed by a fixed English
                    // suffix on a new line.
                    Toast.makeText(getApplicationContext(), getApplicationContext().getResources().getString(R.string.txt_tts_initialization_failed) + "\n Initialization failed", Toast.LENGTH_SHORT).show();
                }
            }
        });
        TextView lesson_number = findViewById(R.id.lessonNumber);
        TextView lesson_title = findViewById(R.id.lessonTitle);
        TextView next_lesson_number = findViewById(R.id.nextLessonNumber);
        TextView next_lesson_title = findViewById(R.id.nextLessonTitle);
        // The header shows lesson 56 and the next-lesson card shows lesson 57, which matches the
        // activity that nextLessonCard opens in onClick.
        lesson_number.setText(getResources().getString(R.string.txt_english_lesson_number_56));
        lesson_title.setText(getResources().getString(R.string.txt_english_lesson_title_56));
        next_lesson_number.setText(getResources().getString(R.string.txt_english_lesson_number_57));
        next_lesson_title.setText(getResources().getString(R.string.txt_english_lesson_title_57));
    }

    private void loadNativeBanner() {
        // The placement id comes from a string resource, and the ad object is stored in the field
        // so later callbacks can compare against it.
        nativeBannerAd = new NativeBannerAd(this, getResources().getString(R.string.meta_native_banner_ad));
        // Create listeners for the Native Ad
        NativeAdListener nativeAdListener = new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
                // Native ad finished downloading all assets.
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
                // Ignores a load callback for any ad other than the one currently held, for
                // example when the field is null, so only the current ad gets inflated.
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
     * Builds the native banner's views from the loaded ad's metadata and registers them for clicks
     * and impressions; it runs only from onAdLoaded.
     */
    private void inflateAd(NativeBannerAd nativeBannerAd) {

        // Clears any earlier registration before the views are registered again at the end of this
        // method.
        nativeBannerAd.unregisterView();

        // Add the Ad view into the ad container.
        nativeAdLayout = findViewById(R.id.native_banner_ad_container);
        LayoutInflater inflater = LayoutInflater.from(EnglishFilipinoLesson56.this);
        // Inflate the Ad view.
        nativeAdView = (LinearLayout) inflater.inflate(R.layout.native_banner_ad_layout, nativeAdLayout, false);
        nativeAdLayout.addView(nativeAdView);

        // Add the AdOptionsView
        RelativeLayout adChoicesContainer = nativeAdView.findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(EnglishFilipinoLesson56.this, nativeBannerAd, nativeAdLayout);
        // Emptying the choices container first ensures it holds only this single AdOptionsView at
        // index 0.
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
        // when there is no call to action.
        nativeAdCallToAction.setVisibility(
                nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
        nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
        sponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());

        // Register the Title and CTA button to listen for clicks.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        // Only the title and the call-to-action button respond to clicks; the MediaView is passed
        // as the icon view.
        nativeBannerAd.registerViewForInteraction(
                nativeAdView, nativeAdIconView, clickableViews);
    }

    @Override
    public void onBackPressed() {
        // Only delegates to the default back behaviour.
        super.onBackPressed();
    }

    /**
     * Adds thirteen rows, numbered 01 to 13; each row takes an English string, a Tagalog string,
     * the literal "Description" and the play icon.
     */
    public void setData(){

        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_56_english_text_01),  getResources().getString(R.string.arabic_tagalog_lesson_56_tagalog_text_01),"Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_56_english_text_02),  getResources().getString(R.string.arabic_tagalog_lesson_56_tagalog_text_02),"Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_56_english_text_03),  getResources().getString(R.string.arabic_tagalog_lesson_56_tagalog_text_03),"Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_56_english_text_04),  getResources().getString(R.string.arabic_tagalog_lesson_56_tagalog_text_04),"Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_56_english_text_05),  getResources().getString(R.string.arabic_tagalog_lesson_56_tagalog_text_05),"Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_56_english_text_06),  getResources().getString(R.string.arabic_tagalog_lesson_56_tagalog_text_06),"Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_56_english_text_07),  getResources().getString(R.string.arabic_tagalog_lesson_56_tagalog_text_07),"Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_56_english_text_08),  getResources().getString(R.string.arabic_tagalog_lesson_56_tagalog_text_08),"Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_56_english_text_09),  getResources().getString(R.string.arabic_tagalog_lesson_56_tagalog_text_09),"Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_56_english_text_10),  getResources().getString(R.string.arabic_tagalog_lesson_56_tagalog_text_10),"Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_56_english_text_11),  getResources().getString(R.string.arabic_tagalog_lesson_56_tagalog_text_11),"Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_56_english_text_12),  getResources().getString(R.string.arabic_tagalog_lesson_56_tagalog_text_12),"Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_56_english_text_13),  getResources().getString(R.string.arabic_tagalog_lesson_56_tagalog_text_13),"Description", R.drawable.onclick_play_icon));
    }

    public void prepareRecyclerView(){
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        myRecyclerView.setLayoutManager(linearLayoutManager);
        preAdapter();
    }

    public void preAdapter(){
        // Passes the activity and a method reference to selectedUser, which the adapter calls when
        // a row is tapped.
        allLessonsAdapter = new AllLessonsAdapter(allLessonsModelList, this, this::selectedUser);
        myRecyclerView.setAdapter(allLessonsAdapter);
    }

    @Override
    public void selectedUser(AllLessonsModel allLessonsModel) {

        String myText =  allLessonsModel.getTextForeign();
        // QUEUE_FLUSH drops whatever is playing or queued, so a quick second tap replaces the
        // first phrase instead of waiting for it.
        textToSpeech.speak(myText, TextToSpeech.QUEUE_FLUSH, null);
        // The rate is changed after speak is called, so each tap sets the rate used by the next
        // one. First tap: default rate, then 1.0 and counter 2. Second tap: then 0.5 and counter
        // 1. Third tap: then 1.0 again, and so on.
        if(counter == 1){
            textToSpeech.setSpeechRate(1.0f);
            counter = 2;
        }else{
            textToSpeech.setSpeechRate(0.5f);
            counter = 1;
        }
    }

    @Override
    public void onClick(View view) {

        // Ids not listed below fall through the switch and do nothing.
        switch (view.getId()) {

            case R.id.shareIcon:
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                String shareWith = getResources().getString(R.string.txt_share_with);
                String shareBody = getResources().getString(R.string.txt_share_body);
                String shareSub = getResources().getString(R.string.txt_share_sub);
                String shareLink = getResources().getString(R.string.txt_share_link);
                shareIntent.setType("text/plain");
                // The shared text is the body and the link, each padded with spaces and a newline.
                String link = shareBody + " " + "\n" + " " + shareLink + " " + "\n" + " ";
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, shareSub);
                shareIntent.putExtra(Intent.EXTRA_TEXT, link);
                // The chooser's title is the localized txt_share_with string.
                startActivity(Intent.createChooser(shareIntent, shareWith));
                break;
            case R.id.backIcon:
                // Starts the lesson list as a new activity without calling finish, so this lesson
                // remains on the back stack.
                startActivity(new Intent(this, EnglishFilipinoLessonsP3.class));
                break;
            case R.id.nextLessonCard:
                startActivity(new Intent(this, EnglishFilipinoLesson57.class));
                break;
        }
    }
    @Override
    protected void onDestroy() {
        // Playback is stopped before shutdown so the engine releases its resources while silent;
        // textToSpeech is always set in onCreate, so it needs no null check here.
        if (textToSpeech.isSpeaking()) {
            textToSpeech.stop();
        }
        textToSpeech.shutdown();
        // The null checks cover the ad fields; nativeBannerAd is set in loadNativeBanner, which
        // onCreate calls.
        if (adView != null) {
            adView.destroy();
        }
        if (nativeBannerAd != null) {
            nativeBannerAd.destroy();
        }
        // super.onDestroy runs last, after the speech engine and both ads are released.
        super.onDestroy();
    }
}
