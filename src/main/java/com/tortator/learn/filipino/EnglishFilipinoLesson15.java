/*
 * An Android screen for one lesson that lists English phrases beside their Tagalog translations
 * and reads the Tagalog aloud when a row is tapped. onCreate starts the ad SDK, adds a banner ad,
 * requests a native banner ad, and fills the list through setData before prepareRecyclerView
 * attaches the adapter. It also creates a TextToSpeech engine whose language is set only later, in
 * its asynchronous init callback. Row taps come back through selectedUser. Header taps go to
 * onClick, which opens the main screen, opens the next lesson or shares a text message. onDestroy
 * releases the speech engine and both ads before the activity goes away.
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

public class EnglishFilipinoLesson15 extends AppCompatActivity implements AllLessonsAdapter.UserClickListener,View.OnClickListener {

    /**
     * Rows shown by the adapter, which receives this same list object in preAdapter; setData fills
     * it exactly once, in onCreate.
     */
    List<AllLessonsModel> allLessonsModelList = new ArrayList<>();
    RecyclerView myRecyclerView;
    AllLessonsAdapter allLessonsAdapter;
    private TextToSpeech textToSpeech;
    /**
     * Toggles between 1 and 2 on every row tap so that successive taps alternate the speech rate.
     */
    private int counter = 1;

    private final String TAG = "EnglishFilipinoLesson15";

    /**
     * The current native ad request; onAdLoaded compares incoming ads against it, and onDestroy
     * destroys it.
     */
    private NativeBannerAd nativeBannerAd;
    private NativeAdLayout nativeAdLayout;
    private LinearLayout nativeAdView;
    private AdView adView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must contain every view id looked up below, or findViewById returns null and
        // the later calls on it throw.
        setContentView(R.layout.activity_latin_lesson);

        // The Audience Network SDK is initialized before any ad object in this activity is created
        // or loaded.
        AudienceNetworkAds.initialize(this);

        // The banner placement id comes from a string resource, and the view is added to its
        // container before loadAd is called.
        adView = new AdView(this, getResources().getString(R.string.meta_banner), AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer = findViewById(R.id.banner_container);
        adContainer.addView(adView);
        adView.loadAd();
        loadNativeBanner();



        myRecyclerView = findViewById(R.id.myRecyclerView);
        // setData runs before prepareRecyclerView so the list already holds all eleven rows when
        // the adapter is built.
        setData();
        prepareRecyclerView();

        CardView nextLessonCard = findViewById(R.id.nextLessonCard);
        ImageView backIcon = findViewById(R.id.backIcon);
        ImageView shareIcon = findViewById(R.id.shareIcon);


        nextLessonCard.setOnClickListener(this);
        backIcon.setOnClickListener(this);
        shareIcon.setOnClickListener(this);

        // onInit is called asynchronously once the engine binds, so the Filipino locale is only
        // applied after that callback reports SUCCESS.
        textToSpeech = new TextToSpeech(this, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if (status == TextToSpeech.SUCCESS) {
                    // Set language for the TTS engine
                    int result = textToSpeech.setLanguage(new Locale("fil", "PH"));

                    // A missing or unsupported language is only logged here; unlike a failed init,
                    // the user sees no message.
                    if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                        // Language data is missing or the language is not supported.
                        Log.e("TTS", "Language not supported");
                    }
                } else {
                    Log.e("TTS", "Initialization failed");
                    // Uses the application context, and appends a fixed English suffix after the
                    // localized failure text.
                    Toast.makeText(getApplicationContext(), getApplicationContext().getResources().getString(R.string.txt_tts_initialization_failed) + "\n Initialization failed", Toast.LENGTH_SHORT).show();

                }
            }
        });

        TextView lessonNumber = findViewById(R.id.lessonNumber);
        // The header shows lesson 15, while the card below shows lesson 16, which matches the
        // activity that onClick opens for nextLessonCard.
        lessonNumber.setText(getResources().getString(R.string.txt_english_lesson_number_15));

        TextView lessonTitle = findViewById(R.id.lessonTitle);
        lessonTitle.setText(getResources().getString(R.string.txt_english_lesson_title_15));

        TextView nextLessonNumber = findViewById(R.id.nextLessonNumber);
        nextLessonNumber.setText(getResources().getString(R.string.txt_english_lesson_number_16));

        TextView nextLessonTitle = findViewById(R.id.nextLessonTitle);
        nextLessonTitle.setText(getResources().getString(R.string.txt_english_lesson_title_16));


    }

    private void loadNativeBanner() {
        // The placement id comes from a string resource; the listener below decides what happens
        // when the request completes.
        nativeBannerAd = new NativeBannerAd(this, getResources().getString(R.string.meta_native_banner_ad));

        // Set a NativeAdListener to handle native ad events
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
                // Ignore ads other than the current one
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
     * The parameter shadows the field; onAdLoaded passes the field itself, so both refer to the
     * same ad.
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
        RelativeLayout adChoicesContainer = nativeAdView.findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(this, nativeBannerAd, nativeAdLayout);
        // Clearing the container first leaves exactly one AdOptionsView, placed at index 0.
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        // Create native UI using the ad metadata.
        TextView nativeAdTitle = nativeAdView.findViewById(R.id.native_ad_title);
        TextView nativeAdSocialContext = nativeAdView.findViewById(R.id.native_ad_social_context);
        TextView sponsoredLabel = nativeAdView.findViewById(R.id.native_ad_sponsored_label);
        MediaView nativeAdIconView = nativeAdView.findViewById(R.id.native_icon_view);
        Button nativeAdCallToAction = nativeAdView.findViewById(R.id.native_ad_call_to_action);

        // Setting the Text.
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
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);

        // Register the Title and Call to Action to the native ad.
        nativeBannerAd.registerViewForInteraction(
                nativeAdView, /*mediaView=*/nativeAdIconView, clickableViews);
    }

    @Override
    public void onBackPressed() {
        // Only the default back behavior runs; nothing extra is done here.
        super.onBackPressed();



    }

    /**
     * Builds eleven rows, each pairing an English string with a Tagalog string, a fixed
     * "Description" label and the play icon.
     */
    public void setData() {
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_15_english_text_01), getResources().getString(R.string.arabic_tagalog_lesson_15_tagalog_text_01), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_15_english_text_02), getResources().getString(R.string.arabic_tagalog_lesson_15_tagalog_text_02), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_15_english_text_03), getResources().getString(R.string.arabic_tagalog_lesson_15_tagalog_text_03), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_15_english_text_04), getResources().getString(R.string.arabic_tagalog_lesson_15_tagalog_text_04), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_15_english_text_05), getResources().getString(R.string.arabic_tagalog_lesson_15_tagalog_text_05), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_15_english_text_06), getResources().getString(R.string.arabic_tagalog_lesson_15_tagalog_text_06), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_15_english_text_07), getResources().getString(R.string.arabic_tagalog_lesson_15_tagalog_text_07), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_15_english_text_08), getResources().getString(R.string.arabic_tagalog_lesson_15_tagalog_text_08), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_15_english_text_09), getResources().getString(R.string.arabic_tagalog_lesson_15_tagalog_text_09), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_15_english_text_10), getResources().getString(R.string.arabic_tagalog_lesson_15_tagalog_text_10), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_15_english_text_11), getResources().getString(R.string.arabic_tagalog_lesson_15_tagalog_text_11), "Description", R.drawable.onclick_play_icon));
    }

    public void prepareRecyclerView() {
        // A vertical list that is not reversed, so the first row added in setData appears at the
        // top.
        LinearLayoutManager myLayoutManager = new LinearLayoutManager(EnglishFilipinoLesson15.this, LinearLayoutManager.VERTICAL, false);
        myRecyclerView.setLayoutManager(myLayoutManager);
        preAdapter();
    }

    public void preAdapter() {
        // The adapter gets the activity and a method reference to selectedUser, which is how row
        // taps reach the speech code.
        allLessonsAdapter = new AllLessonsAdapter(allLessonsModelList, EnglishFilipinoLesson15.this, this::selectedUser);
        myRecyclerView.setAdapter(allLessonsAdapter);
    }

    @Override
    public void selectedUser(AllLessonsModel allLessonsModel) {
        // Only the foreign text is spoken; the English side is never read aloud.
        String textToSpeak = allLessonsModel.getTextForeign();
        // QUEUE_FLUSH drops whatever is still playing, so tapping another row cuts off the current
        // phrase immediately.
        textToSpeech.speak(textToSpeak, TextToSpeech.QUEUE_FLUSH, null);
        // The rate is changed after speak is called, so it governs the next tap. Trace: the first
        // tap speaks at the default rate and sets 1.0; the second speaks at 1.0 and sets 0.5; the
        // third speaks at 0.5 and sets 1.0 again.
        if(counter == 1){
            textToSpeech.setSpeechRate(1.0f);
            counter = 2;
        }
        else{
            textToSpeech.setSpeechRate(0.5f);
            counter = 1;
        }
    }

    @Override
    public void onClick(View view) {
        // Dispatch is by view id, and a click on any other view is ignored.
        int id = view.getId();

        if (id == R.id.backIcon) {
            // The activity is not finished before this call, so this lesson stays on the back
            // stack under the new screen.
            startActivity(new Intent(EnglishFilipinoLesson15.this, ActivityMain.class));

        } else if (id == R.id.nextLessonCard) {
            startActivity(new Intent(EnglishFilipinoLesson15.this, EnglishFilipinoLesson16.class));

        } else if (id == R.id.shareIcon) {
            Intent intent = new Intent(Intent.ACTION_SEND);
            String mShareWith = getResources().getString(R.string.txt_share_with);
            String mShareBody = getResources().getString(R.string.txt_share_body);
            String mShareSub = getResources().getString(R.string.txt_share_sub);
            String mShareLink = getResources().getString(R.string.txt_share_link);

            intent.setType("text/plain");
            // The message is the body, then a newline, then the link and a trailing newline, all
            // taken from string resources.
            String shareMessage = mShareBody + " \n " +  mShareLink + " \n ";
            intent.putExtra(Intent.EXTRA_SUBJECT, mShareSub);
            intent.putExtra(Intent.EXTRA_TEXT, shareMessage);
            // Wrapping the intent in a chooser shows the app picker titled with the share-with
            // string on every share.
            startActivity(Intent.createChooser(intent, mShareWith));
        }
    }

    @Override
    protected void onDestroy() {

        // Any utterance still playing is stopped before shutdown releases the engine; textToSpeech
        // is always set in onCreate, so it is not null here.
        if (textToSpeech.isSpeaking()) {
            textToSpeech.stop();
        }
        textToSpeech.shutdown();

        // Both ad objects are destroyed only if they exist, and this runs before super.onDestroy,
        // while the activity is still valid.
        if (adView != null) {
            adView.destroy();
        }

        if (nativeBannerAd != null) {
            nativeBannerAd.destroy();
        }

        super.onDestroy();
    }
}
