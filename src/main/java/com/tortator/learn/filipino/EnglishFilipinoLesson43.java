/*
 * Shows one phrase lesson as a vertical list of string pairs from resources, speaks a tapped row's
 * foreign text with a Filipino-locale text-to-speech engine, and offers navigation and sharing.
 * onCreate sets everything up in order. It starts the ad SDK and requests a banner and a native
 * banner, fills the list model before the adapter is built on it, wires click listeners, and
 * starts the speech engine asynchronously. The adapter calls back into selectedUser, which speaks
 * the text and flips the speech rate through the counter field. onDestroy releases the speech
 * engine and both ads.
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
 * Acts as the row-tap listener for AllLessonsAdapter and as the click listener for the header and
 * footer views.
 */
public class EnglishFilipinoLesson43 extends AppCompatActivity implements AllLessonsAdapter.UserClickListener, View.OnClickListener {

    RecyclerView myRecyclerView;
    /**
     * Filled once by setData and handed to the adapter by reference, so the adapter shows whatever
     * this list holds.
     */
    List<AllLessonsModel> allLessonsModelList = new ArrayList<>();
    AllLessonsAdapter allLessonsAdapter;

    /**
     * Holds only 1 or 2, and each tap flips it to choose the speech rate set after speaking.
     */
    private int counter = 1;

    /**
     * Built in onCreate; its language is set only inside onInit, and onDestroy shuts it down.
     */
    private TextToSpeech textToSpeech;

    //For Native Banner Ad
    private LinearLayout nativeAdView;
    /**
     * Kept in a field so onAdLoaded can check that a callback belongs to the current ad, and so
     * onDestroy can destroy it.
     */
    private NativeBannerAd nativeBannerAd;
    private final String TAG = EnglishFilipinoLesson43.class.getSimpleName();
    private NativeAdLayout nativeAdLayout;
    private AdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_latin_lesson);

        // The SDK is initialised before any ad object is created or loaded below.
        AudienceNetworkAds.initialize(EnglishFilipinoLesson43.this);

        // The banner is added to its container before loadAd, so it appears in place once the load
        // finishes.
        adView = new AdView(this, getResources().getString(R.string.meta_banner), AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer = findViewById(R.id.banner_container);
        adContainer.addView(adView);
        adView.loadAd();

        // Loads asynchronously; the ad views are built only later, from onAdLoaded through
        // inflateAd.
        loadNativeBanner();

        myRecyclerView = findViewById(R.id.myRecyclerView);
        // setData must run before prepareRecyclerView, because the adapter is created on the list
        // and rows added afterwards would not be shown without notifying it.
        setData();
        prepareRecyclerView();

        //NextLesson CardView Initializing
        CardView nextLessonCardView = findViewById(R.id.nextLessonCard);

        //Initializing All ImageViews Button
        ImageView backButton = findViewById(R.id.backIcon);
        ImageView shareButton = findViewById(R.id.shareIcon);

        //Initializing Click Listeners
        nextLessonCardView.setOnClickListener(this);
        backButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);

        //Assigning TTS
        textToSpeech = new TextToSpeech(this, new TextToSpeech.OnInitListener() {

            @Override
            public void onInit(int status) {
                if (status == TextToSpeech.SUCCESS) {
                    int result = textToSpeech.setLanguage(new Locale("fil", "PH"));
                    // A missing or unsupported language is only logged; the user sees no message
                    // and taps still call speak.
                    if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                        Log.e("TTS", "Language not supported");
                    }
                } else {
                    Log.e("TTS", "Initialization failed");
                    // The toast text is the resource string followed by a fixed English suffix.
                    Toast.makeText(getApplicationContext(), getApplicationContext().getResources().getString(R.string.txt_tts_initialization_failed) + "\n Initialization failed", Toast.LENGTH_SHORT).show();
                }
            }
        });

        TextView lessonNumber = findViewById(R.id.lessonNumber);
        TextView lessonTitle = findViewById(R.id.lessonTitle);
        TextView nextLessonNumber = findViewById(R.id.nextLessonNumber);
        TextView nextLessonTitle = findViewById(R.id.nextLessonTitle);

        // The header shows this lesson's number and title, and the footer card shows lesson 44,
        // which matches the activity that nextLessonCard opens in onClick.
        lessonNumber.setText(getResources().getString(R.string.txt_english_lesson_number_43));
        lessonTitle.setText(getResources().getString(R.string.txt_english_lesson_title_43));
        nextLessonNumber.setText(getResources().getString(R.string.txt_english_lesson_number_44));
        nextLessonTitle.setText(getResources().getString(R.string.txt_english_lesson_title_44));
    }

    /**
     * Creates the native banner from a placement string resource and attaches a listener whose
     * only real work is in onAdLoaded. The other callbacks just log.
     */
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
                Log.e(TAG, "Native ad failed to load: " + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Native ad is loaded and ready to be displayed
                Log.d(TAG, "Native ad is loaded and ready to be displayed!");
                // Ignores loads for any ad object other than the one currently held in the field,
                // so a stale callback never inflates views.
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
        nativeBannerAd.loadAd(
                nativeBannerAd.buildLoadAdConfig()
                        .withAdListener(nativeAdListener)
                        .build());
    }


    /**
     * Builds the native banner's UI from ad metadata inside native_banner_ad_container and then
     * registers it for clicks. It must run only after the ad has loaded, because the text getters
     * read loaded data.
     */
    private void inflateAd(NativeBannerAd nativeBannerAd) {

        // Unregister last ad
        nativeBannerAd.unregisterView();
        nativeAdLayout = findViewById(R.id.native_banner_ad_container);
        LayoutInflater inflater = LayoutInflater.from(EnglishFilipinoLesson43.this);
        // Inflates with attachToRoot false and then adds the view explicitly, so each call appends
        // one more ad view to the container.
        nativeAdView = (LinearLayout) inflater.inflate(R.layout.native_banner_ad_layout, nativeAdLayout, false);
        nativeAdLayout.addView(nativeAdView);
        // Add the AdOptionsView
        RelativeLayout adChoicesContainer = nativeAdView.findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(EnglishFilipinoLesson43.this, nativeBannerAd, nativeAdLayout);
        // The choices container is cleared before the options view is added at index 0, so it
        // never holds more than one.
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);
        // Create native UI using the ad metadata.
        TextView nativeAdTitle = nativeAdView.findViewById(R.id.native_ad_title);
        TextView nativeAdSocialContext = nativeAdView.findViewById(R.id.native_ad_social_context);
        TextView sponsoredLabel = nativeAdView.findViewById(R.id.native_ad_sponsored_label);
        MediaView nativeIconView = nativeAdView.findViewById(R.id.native_icon_view);
        Button nativeAdCallToAction = nativeAdView.findViewById(R.id.native_ad_call_to_action);
        // Set the Text.
        nativeAdCallToAction.setText(nativeBannerAd.getAdCallToAction());
        // INVISIBLE, unlike GONE, keeps the button's space in the layout when the ad has no call
        // to action.
        nativeAdCallToAction.setVisibility(
                nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
        nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
        sponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());

        // Register the Title and CTA button to listen for clicks.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        // Only the title and the call-to-action button react to clicks, and the icon view is
        // passed as the ad's media view.
        nativeBannerAd.registerViewForInteraction(
                nativeAdView, nativeIconView, clickableViews);

    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    //Setting up Data to List from String Resource
    public void setData() {

        // Each row takes two string resources with the same two-digit index, the fixed text
        // "Description" and the play icon. Thirteen rows are added in order from 01 to 13.
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_43_english_text_01), getResources().getString(R.string.arabic_tagalog_lesson_43_tagalog_text_01), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_43_english_text_02), getResources().getString(R.string.arabic_tagalog_lesson_43_tagalog_text_02), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_43_english_text_03), getResources().getString(R.string.arabic_tagalog_lesson_43_tagalog_text_03), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_43_english_text_04), getResources().getString(R.string.arabic_tagalog_lesson_43_tagalog_text_04), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_43_english_text_05), getResources().getString(R.string.arabic_tagalog_lesson_43_tagalog_text_05), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_43_english_text_06), getResources().getString(R.string.arabic_tagalog_lesson_43_tagalog_text_06), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_43_english_text_07), getResources().getString(R.string.arabic_tagalog_lesson_43_tagalog_text_07), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_43_english_text_08), getResources().getString(R.string.arabic_tagalog_lesson_43_tagalog_text_08), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_43_english_text_09), getResources().getString(R.string.arabic_tagalog_lesson_43_tagalog_text_09), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_43_english_text_10), getResources().getString(R.string.arabic_tagalog_lesson_43_tagalog_text_10), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_43_english_text_11), getResources().getString(R.string.arabic_tagalog_lesson_43_tagalog_text_11), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_43_english_text_12), getResources().getString(R.string.arabic_tagalog_lesson_43_tagalog_text_12), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_43_english_text_13), getResources().getString(R.string.arabic_tagalog_lesson_43_tagalog_text_13), "Description", R.drawable.onclick_play_icon));


    }

    public void prepareRecyclerView() {
        // The list is vertical and not reversed, so row 01 is at the top.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        myRecyclerView.setLayoutManager(linearLayoutManager);
        preAdapter();
    }

    public void preAdapter() {
        // The method reference routes each row tap to selectedUser below.
        allLessonsAdapter = new AllLessonsAdapter(allLessonsModelList, EnglishFilipinoLesson43.this, this::selectedUser);
        myRecyclerView.setAdapter(allLessonsAdapter);
    }

    @Override
    public void selectedUser(AllLessonsModel model) {
        // The speech rate is changed only after speak is queued, so it applies to the next tap.
        // The first tap uses the engine's default rate and sets 1.0. The second speaks at 1.0 and
        // sets 0.5. The third speaks at 0.5 and sets 1.0 again, so from the second tap on,
        // playback alternates between normal and slow.
        String textToSpeak = model.getTextForeign();
        // QUEUE_FLUSH drops any utterance still playing, so a new tap cuts off the previous
        // phrase.
        textToSpeech.speak(textToSpeak, TextToSpeech.QUEUE_FLUSH, null);
        if (counter == 1) {
            //below code sets TTS to normal speed
            textToSpeech.setSpeechRate(1.0f);
            counter = 2;
        } else {
            //below code slow down TTS
            textToSpeech.setSpeechRate(0.5f);
            counter = 1;
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.backIcon:
                // Opens the lesson list without finishing this activity, so this screen stays on
                // the back stack.
                startActivity(new Intent(EnglishFilipinoLesson43.this, EnglishFilipinoLessonsP3.class));
                break;


            case R.id.nextLessonCard:
                // Moves forward to lesson 44, and this activity also stays on the back stack.
                startActivity(new Intent(EnglishFilipinoLesson43.this, EnglishFilipinoLesson44.class));
                break;

            case R.id.shareIcon:
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                String sharingWith = getResources().getString(R.string.txt_share_with);
                String bodyLines = getResources().getString(R.string.txt_share_body);
                String subjectLine = getResources().getString(R.string.txt_share_sub);
                String shareApp = getResources().getString(R.string.txt_share_link);
                shareIntent.setType("text/plain");
                // The body is the share text, a newline, the share_link string and a trailing
                // newline, each newline padded by spaces.
                String body = bodyLines + " \n " + shareApp + " \n ";
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, subjectLine);
                shareIntent.putExtra(Intent.EXTRA_TEXT, body);
                // The chooser lets the user pick the receiving app, with the txt_share_with string
                // as its title.
                startActivity(Intent.createChooser(shareIntent, sharingWith));
                break;
        }
    }

    @Override
    protected void onDestroy() {
        //Stop TTS if it is speaking
        if (textToSpeech.isSpeaking()) {
            textToSpeech.stop();
        }
        textToSpeech.shutdown();
        // The native banner is destroyed only if loadNativeBanner created it.
        if (nativeBannerAd != null) {
            nativeBannerAd.destroy();
        }
        if (adView != null) {
            adView.destroy();
        }
        // The superclass runs last, after this activity's own resources are released.
        super.onDestroy();
    }
}
