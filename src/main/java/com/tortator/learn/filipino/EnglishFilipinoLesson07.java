/*
 * Shows lesson seven as a list of English phrases paired with Filipino ones, which the user can
 * tap to hear spoken aloud. onCreate loads a Meta banner ad and a native banner ad, fills
 * allLessonsModelList with fifteen phrase models from string resources, binds that list to a
 * vertical RecyclerView through AllLessonsAdapter, and starts a Filipino text-to-speech engine. A
 * row tap reaches selectedUser, which speaks the row's foreign text and flips the speech rate for
 * the next tap using counter. Header taps go through onClick to the main screen, a share chooser
 * or lesson eight. onDestroy releases the speech engine and both ads.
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
 * One instance serves as both the row-tap listener handed to the adapter and the click listener
 * for the back, share and next-lesson views.
 */
public class EnglishFilipinoLesson07 extends AppCompatActivity implements AllLessonsAdapter.UserClickListener, View.OnClickListener {

    RecyclerView myRecyclerView;
    AllLessonsAdapter allLessonsAdapter;
    List<AllLessonsModel> allLessonsModelList = new ArrayList<>();
    private TextToSpeech textToSpeech;
    /**
     * Flag for the speech-rate toggle in selectedUser: 1 means the next tap sets normal speed
     * after speaking, 2 means it sets half speed.
     */
    private int counter = 1;

    private AdView adView;

    private NativeBannerAd nativeBannerAd;
    /**
     * Log tag used by the native ad callbacks.
     */
    private final String TAG = EnglishFilipinoLesson07.class.getSimpleName();
    private NativeAdLayout nativeAdLayout;
    private LinearLayout nativeAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_latin_lesson);

        // The Audience Network SDK is initialized before either ad object is created.
        AudienceNetworkAds.initialize(this);
        // The banner placement id comes from a string resource, and the banner uses the fixed
        // 50-high size.
        adView = new com.facebook.ads.AdView(this, getResources().getString(R.string.meta_banner), AdSize.BANNER_HEIGHT_50);

        // Find the Ad Container
        LinearLayout adContainer = findViewById(R.id.banner_container);

        // Add the ad view to your activity layout
        adContainer.addView(adView);

        // Request an ad
        adView.loadAd();

        // Only starts an asynchronous request; the ad is drawn later by inflateAd from the
        // onAdLoaded callback.
        loadNativeBanner();

        myRecyclerView = findViewById(R.id.myRecyclerView);
        // setData must run before prepareRecyclerView, because the adapter is built over
        // allLessonsModelList and would otherwise start empty.
        setData();
        prepareRecyclerView();

        CardView nextLessonCard = findViewById(R.id.nextLessonCard);
        ImageView backIcon = findViewById(R.id.backIcon);
        ImageView shareIcon = findViewById(R.id.shareIcon);

        nextLessonCard.setOnClickListener(this);
        backIcon.setOnClickListener(this);
        shareIcon.setOnClickListener(this);

        // Engine start-up is asynchronous; onInit reports the outcome and, on success, selects the
        // Filipino language.
        textToSpeech = new TextToSpeech(this, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if (status == android.speech.tts.TextToSpeech.SUCCESS) {
                    // Filipino as spoken in the Philippines; if the engine lacks it, setLanguage
                    // returns one of the two codes checked below.
                    Locale locale = new Locale("fil", "PH");
                    int result = textToSpeech.setLanguage(locale);

                    // Only missing-data or unsupported results are logged; the engine is neither
                    // shut down nor retried, and no message is shown.
                    if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                        // Handle language missing or not supported
                        Log.e("TTS", "Language not supported");
                    }
                } else {
                    // Initialization failed
                    Log.e("TTS", "Initialization failed");
                    // The toast joins the localized resource message with a fixed English suffix
                    // on a new line.
                    Toast.makeText(getApplicationContext(), getApplicationContext().getResources().getString(R.string.txt_tts_initialization_failed) + "\n Initialization failed", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Header texts for this lesson and for the next-lesson card come from resources, with
        // lesson numbers seven and eight fixed in code.
        TextView lessonNumber = findViewById(R.id.lessonNumber);
        lessonNumber.setText(getResources().getString(R.string.txt_english_lesson_number_7));

        TextView lessonTitle = findViewById(R.id.lessonTitle);
        lessonTitle.setText(getResources().getString(R.string.txt_english_lesson_title_7));

        TextView nextLessonNumber = findViewById(R.id.nextLessonNumber);
        nextLessonNumber.setText(getResources().getString(R.string.txt_english_lesson_number_8));

        TextView nextLessonTitle = findViewById(R.id.nextLessonTitle);
        nextLessonTitle.setText(getResources().getString(R.string.txt_english_lesson_title_8));
    }

    private void loadNativeBanner() {
        // Instantiate a NativeBannerAd object.
        nativeBannerAd = new NativeBannerAd(this, getResources().getString(R.string.meta_native_banner_ad));

        // Set a listener to get notified on changes or when the user interact with the ad.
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
                // Only show the ad that is currently held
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
     * Builds the native banner view from the loaded ad's metadata and registers it for clicks;
     * runs on the main thread from onAdLoaded.
     */
    private void inflateAd(NativeBannerAd nativeBannerAd) {
        // Unregister last ad
        nativeBannerAd.unregisterView();

        // Add the Ad view into the ad container.
        nativeAdLayout = findViewById(R.id.native_banner_ad_container);
        // The row layout is inflated with attachToRoot false and then added explicitly, so the
        // returned view is the LinearLayout itself.
        LayoutInflater inflater = LayoutInflater.from(this);
        // Inflate the Ad view.
        nativeAdView = (LinearLayout) inflater.inflate(R.layout.native_banner_ad_layout, nativeAdLayout, false);
        nativeAdLayout.addView(nativeAdView);

        // Add the AdOptionsView
        RelativeLayout adChoicesContainer = nativeAdView.findViewById(R.id.ad_choices_container);
        // The choices icon is tied to both the ad and the outer NativeAdLayout.
        AdOptionsView adOptionsView = new AdOptionsView(this, nativeBannerAd, nativeAdLayout);
        // Clearing first keeps a single choices icon in the container, inserted at index 0.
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

        // Create a list of clickable views
        List<View> clickableViews = new ArrayList<>();
        // Only the title and the call-to-action button respond to clicks; the icon is passed
        // separately as the media view.
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);

        // Register the Title and CTA button to listen for clicks.
        nativeBannerAd.registerViewForInteraction(
                nativeAdView,
                nativeAdIconView,
                clickableViews);
    }

    @Override
    public void onBackPressed() {
        // Defers entirely to the default back behaviour, which closes this activity.
        super.onBackPressed();
    }

    /**
     * Appends one model per phrase: English text, Tagalog text, the literal "Description" and the
     * play icon, in order from 01 to 15. Because it appends, a second call would list every phrase
     * twice.
     */
    public void setData() {
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_7_english_text_01), getResources().getString(R.string.arabic_tagalog_lesson_7_tagalog_text_01), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_7_english_text_02), getResources().getString(R.string.arabic_tagalog_lesson_7_tagalog_text_02), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_7_english_text_03), getResources().getString(R.string.arabic_tagalog_lesson_7_tagalog_text_03), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_7_english_text_04), getResources().getString(R.string.arabic_tagalog_lesson_7_tagalog_text_04), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_7_english_text_05), getResources().getString(R.string.arabic_tagalog_lesson_7_tagalog_text_05), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_7_english_text_06), getResources().getString(R.string.arabic_tagalog_lesson_7_tagalog_text_06), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_7_english_text_07), getResources().getString(R.string.arabic_tagalog_lesson_7_tagalog_text_07), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_7_english_text_08), getResources().getString(R.string.arabic_tagalog_lesson_7_tagalog_text_08), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_7_english_text_09), getResources().getString(R.string.arabic_tagalog_lesson_7_tagalog_text_09), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_7_english_text_10), getResources().getString(R.string.arabic_tagalog_lesson_7_tagalog_text_10), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_7_english_text_11), getResources().getString(R.string.arabic_tagalog_lesson_7_tagalog_text_11), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_7_english_text_12), getResources().getString(R.string.arabic_tagalog_lesson_7_tagalog_text_12), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_7_english_text_13), getResources().getString(R.string.arabic_tagalog_lesson_7_tagalog_text_13), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_7_english_text_14), getResources().getString(R.string.arabic_tagalog_lesson_7_tagalog_text_14), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_7_english_text_15), getResources().getString(R.string.arabic_tagalog_lesson_7_tagalog_text_15), "Description", R.drawable.onclick_play_icon));

    }

    /**
     * Sets a vertical, non-reversed layout manager and then attaches the adapter.
     */
    public void prepareRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        myRecyclerView.setLayoutManager(linearLayoutManager);

        preAdapter();
    }

    public void preAdapter() {
        // The adapter gets the list, this activity and a method reference to selectedUser, so each
        // row tap routes back into this class.
        allLessonsAdapter = new AllLessonsAdapter(allLessonsModelList, this, this::selectedUser);
        myRecyclerView.setAdapter(allLessonsAdapter);
    }

    @Override
    public void selectedUser(AllLessonsModel allLessonsModel) {
        // Only the foreign text of the tapped model is spoken, never the English side.
        String textToSpeak = allLessonsModel.getTextForeign();

        // QUEUE_FLUSH cuts off any speech still playing, so fast taps voice only the latest row.
        textToSpeech.speak(textToSpeak, TextToSpeech.QUEUE_FLUSH, null);

        // Alternate between normal and half speed for the next utterance
        if (counter == 1) {
            // The rate is set after speak, so it applies to the following tap. Trace: the first
            // tap speaks at the engine default and then sets 1.0; the second speaks at 1.0 and
            // sets 0.5; the third speaks at 0.5 and sets 1.0. From the second tap on, taps
            // alternate between normal and half speed.
            textToSpeech.setSpeechRate(1.0f);
            counter = 2;
        } else {
            textToSpeech.setSpeechRate(0.5f);
            counter = 1;


        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id; ids other than the three registered in onCreate
        // fall through with no action.
        switch (v.getId()) {

            case R.id.backIcon:

                // Opens ActivityMain as a new activity without calling finish on this one.
                startActivity(new Intent(EnglishFilipinoLesson07.this, ActivityMain.class));

                break;

            case R.id.shareIcon:

                // Plain-text send intent, offered through a chooser titled from a resource.
                Intent intent = new Intent(Intent.ACTION_SEND);

                String share_with = getResources().getString(R.string.txt_share_with);
                String share_body = getResources().getString(R.string.txt_share_body);
                String share_sub = getResources().getString(R.string.txt_share_sub);
                String share_link = getResources().getString(R.string.txt_share_link);

                intent.setType("text/plain");
                // The body is the share text and the link, each followed by a line break.
                String body = share_body + " \n " + share_link + " \n ";
                intent.putExtra(Intent.EXTRA_SUBJECT, share_sub);
                intent.putExtra(Intent.EXTRA_TEXT, body);
                startActivity(Intent.createChooser(intent, share_with));

                break;

            case R.id.nextLessonCard:

                // Moves to lesson eight; this activity stays on the back stack.
                startActivity(new Intent(EnglishFilipinoLesson07.this, EnglishFilipinoLesson08.class));

                break;

        }

    }

    @Override
    protected void onDestroy() {
        // Any speech in progress is stopped before shutdown releases the engine.
        if (textToSpeech.isSpeaking()) {
            textToSpeech.stop();
        }
        textToSpeech.shutdown();

        // Destroy the Facebook banner
        if (adView != null) {
            adView.destroy();
        }

        // Destroy the Facebook native banner
        if (nativeBannerAd != null) {
            nativeBannerAd.destroy();
        }

        super.onDestroy();
    }
}
