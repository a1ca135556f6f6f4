/*
 * Shows lesson 12 as a scrolling list of phrase pairs, speaks the foreign text of a tapped row
 * with TextToSpeech in a Filipino locale, and fills two ad slots: a fixed banner and a native
 * banner that loads asynchronously. onCreate sets up the ads, fills the phrase list, builds the
 * RecyclerView, wires the header buttons, and starts the speech engine. Row taps come back through
 * selectedUser, and header taps go through onClick. The counter field carries the speech rate
 * across taps. onDestroy releases the speech engine and both ads.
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
 * Implements UserClickListener so the adapter can report row taps to selectedUser, and
 * View.OnClickListener so one onClick can handle the back icon, share icon and next-lesson card.
 */
public class EnglishFilipinoLesson12 extends AppCompatActivity implements AllLessonsAdapter.UserClickListener, View.OnClickListener {

    /**
     * setData must fill this list before preAdapter hands it to the adapter, so the list is
     * complete when the RecyclerView first binds its rows.
     */
    List<AllLessonsModel> allLessonsModelList = new ArrayList<>();
    AllLessonsAdapter allLessonsAdapter;
    RecyclerView myRecyclerView;
    /**
     * Toggles between 1 and 2 on every tap; it picks the speech rate for the following utterance,
     * not the one being spoken.
     */
    private int counter = 1;

    /**
     * Kept as a field so onDestroy can destroy the banner.
     */
    private AdView adView;
    private final String TAG = "EnglishFilipinoLesson12";
    /**
     * Holds the current native request; onAdLoaded compares the loaded ad against it and ignores
     * any other instance.
     */
    private NativeBannerAd nativeBannerAd;
    private NativeAdLayout nativeAdLayout;
    private LinearLayout nativeAdView;
    /**
     * Initialisation finishes asynchronously in onInit, which is why the language is set there and
     * not right after construction.
     */
    private TextToSpeech textToSpeech;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must contain every id looked up below; findViewById returns null for a
        // missing id, and the next call on that view would throw.
        setContentView(R.layout.activity_latin_lesson);

        // The Audience Network SDK is initialised before any ad object is created or loaded.
        AudienceNetworkAds.initialize(this);

        // Placement id comes from a string resource; BANNER_HEIGHT_50 requests a 50dp-high banner.
        adView = new AdView(this, getResources().getString(R.string.meta_banner), AdSize.BANNER_HEIGHT_50);

        LinearLayout adContainer = findViewById(R.id.banner_container);
        // The view is attached to the container before loadAd, so the banner appears in place once
        // it arrives.
        adContainer.addView(adView);

        adView.loadAd();

        // Only starts the request; the native ad reaches the screen later through onAdLoaded and
        // inflateAd.
        loadNativeBanner();

        myRecyclerView = findViewById(R.id.myRecyclerView);
        // setData runs before prepareRecyclerView because the adapter is created over the
        // already-filled list.
        setData();
        prepareRecyclerView();

        CardView next_lesson_card = findViewById(R.id.nextLessonCard);
        ImageView back_icon = findViewById(R.id.backIcon);
        ImageView share_icon = findViewById(R.id.shareIcon);
        next_lesson_card.setOnClickListener(this);
        back_icon.setOnClickListener(this);
        share_icon.setOnClickListener(this);

        textToSpeech = new TextToSpeech(this, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if (status == TextToSpeech.SUCCESS) {
                    // A missing or unsupported locale is only logged, so later speak calls still
                    // go to the engine with whatever language it ended up on.
                    int result = textToSpeech.setLanguage(new Locale("fil", "PH")); // Set language to a Filipino locale
                    if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                        Log.e("TTS", "Language not supported");
                    }
                } else {
                    Log.e("TTS", "Initialization failed");
                    // The toast joins the localised resource text with a fixed English suffix on a
                    // new line.
                    Toast.makeText(getApplicationContext(), getApplicationContext().getResources().getString(R.string.txt_tts_initialization_failed) + "\n Initialization failed", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // The header shows lesson 12's number and title, and the next-lesson card shows lesson 13,
        // which matches the activity opened in onClick.
        TextView lessonNumber = findViewById(R.id.lessonNumber);
        lessonNumber.setText(getResources().getString(R.string.txt_english_lesson_number_12));

        TextView lessonTitle = findViewById(R.id.lessonTitle);
        lessonTitle.setText(getResources().getString(R.string.txt_english_lesson_title_12));

        TextView nextLessonNumber = findViewById(R.id.nextLessonNumber);
        nextLessonNumber.setText(getResources().getString(R.string.txt_english_lesson_number_13));

        TextView nextLessonTitle = findViewById(R.id.nextLessonTitle);
        nextLessonTitle.setText(getResources().getString(R.string.txt_english_lesson_title_13));
    }

    /**
     * Builds the native banner request with a listener and sends it; of all the callbacks, only
     * onAdLoaded changes the UI.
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
                // Native ad failed to load
                Log.e(TAG, "Native ad failed to load: " + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Native ad is loaded and ready to be displayed
                Log.d(TAG, "Native ad is loaded and ready to be displayed!");
                // Only show the ad that belongs to the current request
                if (nativeBannerAd == null || nativeBannerAd != ad) {
                    // Drops the callback if the field is null or points to a different ad object,
                    // so only the ad from the current request is inflated.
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
     * Inflates native_banner_ad_layout into the native container, adds the AdChoices view, copies
     * the ad's text into the views, and registers them with the SDK for clicks and impressions.
     */
    private void inflateAd(NativeBannerAd nativeBannerAd) {

        // Unregister last ad
        nativeBannerAd.unregisterView();

        // Add the Ad view into the ad container.
        nativeAdLayout = findViewById(R.id.native_banner_ad_container);
        LayoutInflater inflater = LayoutInflater.from(this);
        // Inflate the Ad view.
        nativeAdView = (LinearLayout) inflater.inflate(R.layout.native_banner_ad_layout, nativeAdLayout, false);
        // The inflate call passes false for attach, so the view is added to the container
        // explicitly here.
        nativeAdLayout.addView(nativeAdView);

        // Add the AdOptionsView
        RelativeLayout adChoicesContainer = nativeAdView.findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(this, nativeBannerAd, nativeAdLayout);
        // Clearing the container first leaves exactly one AdOptionsView, at index 0.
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
        // INVISIBLE, unlike GONE, keeps the button's space in the layout when the ad has no call
        // to action.
        nativeAdCallToAction.setVisibility(nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
        nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
        sponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());

        // Register the Title and CTA button to listen for clicks.
        List<View> clickableViews = new ArrayList<>();
        // Only the title and the call-to-action button are registered as clickable; the icon view
        // is passed separately as the media view.
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        nativeBannerAd.registerViewForInteraction(
                nativeAdView, nativeAdIconView, clickableViews);
    }

    /**
     * Adds nothing to the default back behaviour.
     */
    @Override
    public void onBackPressed() {
        /*
          Super Classe OnBackPressed
         */
        super.onBackPressed();
    }

    /**
     * Appends 15 rows. Each row pairs an English string with a Tagalog string, the fixed text
     * "Description" and the play icon. Calling this again would append duplicate rows.
     */
    public void setData() {

        allLessonsModelList.add(new AllLessonsModel(
                getResources().getString(R.string.english_spanish_lesson_12_english_text_01),
                getResources().getString(R.string.arabic_tagalog_lesson_12_tagalog_text_01),
                "Description", R.drawable.onclick_play_icon));

        allLessonsModelList.add(new AllLessonsModel(
                getResources().getString(R.string.english_spanish_lesson_12_english_text_02),
                getResources().getString(R.string.arabic_tagalog_lesson_12_tagalog_text_02),
                "Description", R.drawable.onclick_play_icon));

        allLessonsModelList.add(new AllLessonsModel(
                getResources().getString(R.string.english_spanish_lesson_12_english_text_03),
                getResources().getString(R.string.arabic_tagalog_lesson_12_tagalog_text_03),
                "Description", R.drawable.onclick_play_icon));

        allLessonsModelList.add(new AllLessonsModel(
                getResources().getString(R.string.english_spanish_lesson_12_english_text_04),
                getResources().getString(R.string.arabic_tagalog_lesson_12_tagalog_text_04),
                "Description", R.drawable.onclick_play_icon));

        allLessonsModelList.add(new AllLessonsModel(
                getResources().getString(R.string.english_spanish_lesson_12_english_text_05),
                getResources().getString(R.string.arabic_tagalog_lesson_12_tagalog_text_05),
                "Description", R.drawable.onclick_play_icon));

        allLessonsModelList.add(new AllLessonsModel(
                getResources().getString(R.string.english_spanish_lesson_12_english_text_06),
                getResources().getString(R.string.arabic_tagalog_lesson_12_tagalog_text_06),
                "Description", R.drawable.onclick_play_icon));

        allLessonsModelList.add(new AllLessonsModel(
                getResources().getString(R.string.english_spanish_lesson_12_english_text_07),
                getResources().getString(R.string.arabic_tagalog_lesson_12_tagalog_text_07),
                "Description", R.drawable.onclick_play_icon));

        allLessonsModelList.add(new AllLessonsModel(
                getResources().getString(R.string.english_spanish_lesson_12_english_text_08),
                getResources().getString(R.string.arabic_tagalog_lesson_12_tagalog_text_08),
                "Description", R.drawable.onclick_play_icon));

        allLessonsModelList.add(new AllLessonsModel(
                getResources().getString(R.string.english_spanish_lesson_12_english_text_09),
                getResources().getString(R.string.arabic_tagalog_lesson_12_tagalog_text_09),
                "Description", R.drawable.onclick_play_icon));

        allLessonsModelList.add(new AllLessonsModel(
                getResources().getString(R.string.english_spanish_lesson_12_english_text_10),
                getResources().getString(R.string.arabic_tagalog_lesson_12_tagalog_text_10),
                "Description", R.drawable.onclick_play_icon));

        allLessonsModelList.add(new AllLessonsModel(
                getResources().getString(R.string.english_spanish_lesson_12_english_text_11),
                getResources().getString(R.string.arabic_tagalog_lesson_12_tagalog_text_11),
                "Description", R.drawable.onclick_play_icon));

        allLessonsModelList.add(new AllLessonsModel(
                getResources().getString(R.string.english_spanish_lesson_12_english_text_12),
                getResources().getString(R.string.arabic_tagalog_lesson_12_tagalog_text_12),
                "Description", R.drawable.onclick_play_icon));

        allLessonsModelList.add(new AllLessonsModel(
                getResources().getString(R.string.english_spanish_lesson_12_english_text_13),
                getResources().getString(R.string.arabic_tagalog_lesson_12_tagalog_text_13),
                "Description", R.drawable.onclick_play_icon));

        allLessonsModelList.add(new AllLessonsModel(
                getResources().getString(R.string.english_spanish_lesson_12_english_text_14),
                getResources().getString(R.string.arabic_tagalog_lesson_12_tagalog_text_14),
                "Description", R.drawable.onclick_play_icon));

        allLessonsModelList.add(new AllLessonsModel(
                getResources().getString(R.string.english_spanish_lesson_12_english_text_15),
                getResources().getString(R.string.arabic_tagalog_lesson_12_tagalog_text_15),
                "Description", R.drawable.onclick_play_icon));
    }

    public void prepareRecyclerView() {
        // A vertical list with reverseLayout false, so row 1 is at the top.
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        myRecyclerView.setLayoutManager(layoutManager);
        preAdapter();
    }

    /**
     * Passes this::selectedUser as the tap callback, so every row tap ends up in selectedUser
     * below.
     */
    public void preAdapter() {
        /*
         * Creating a new instance of the AllLessonsAdapter
         * over the lesson list
         */
        allLessonsAdapter = new AllLessonsAdapter(allLessonsModelList, this, this::selectedUser);
        // Set the adapter as the adapter for the RecyclerView.
        myRecyclerView.setAdapter(allLessonsAdapter);
    }

    /**
     * Speaks the row's foreign text and then changes the rate used by later calls. With counter
     * starting at 1, the first tap uses the engine's default rate and sets 1.0, the second speaks
     * at 1.0 and sets 0.5, and the third speaks at 0.5 and sets 1.0 again.
     */
    @Override
    public void selectedUser(AllLessonsModel allLessonsModel) {
        // Get the foreign-language text
        String textLang_A = allLessonsModel.getTextForeign();

        // Speak the text; the rate alternates between normal and slow speed for the next utterance
        textToSpeech.speak(textLang_A, TextToSpeech.QUEUE_FLUSH, null);

        if (counter == 1) {
            textToSpeech.setSpeechRate(1.0f); // Normal speed
            counter = 2;
        } else {
            textToSpeech.setSpeechRate(0.5f); // Slower speed
            counter = 1;
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches on view id; a view whose id matches none of the three branches does nothing.
        int id = v.getId();
        if (id == R.id.backIcon) {
            // Opens ActivityMain with a plain explicit Intent and does not finish this activity.
            startActivity(new Intent(EnglishFilipinoLesson12.this, ActivityMain.class));
        } else if (id == R.id.nextLessonCard) {
            startActivity(new Intent(EnglishFilipinoLesson12.this, EnglishFilipinoLesson13.class));
        } else if (id == R.id.shareIcon) {

            // Builds a text/plain ACTION_SEND that carries a subject and a body, and shows it in a
            // chooser titled with the share-with string.
            Intent intent = new Intent(Intent.ACTION_SEND);

            String sharewith = getResources().getString(R.string.txt_share_with);
            String sharebody = getResources().getString(R.string.txt_share_body);
            String sharesub = getResources().getString(R.string.txt_share_sub);
            String sharelink = getResources().getString(R.string.txt_share_link);
            intent.setType("text/plain");

            // For example, a body of "Learn" and a link of "L" give "Learn \n L \n ", with the
            // spaces kept around each newline.
            String body = sharebody + " \n " + sharelink + " \n ";
            intent.putExtra(Intent.EXTRA_SUBJECT, sharesub);
            intent.putExtra(Intent.EXTRA_TEXT, body);
            startActivity(Intent.createChooser(intent, sharewith));
        }
    }

    /**
     * Releases resources in order: stop speech, shut down the engine, destroy whichever ads exist,
     * then call the superclass.
     */
    @Override
    protected void onDestroy() {

        // Stop any ongoing speech
        if (textToSpeech.isSpeaking()) {
            textToSpeech.stop();
        }
        // textToSpeech is set in onCreate, so it is non-null here; after shutdown, this instance
        // cannot be used to speak again.
        textToSpeech.shutdown();

        if (adView != null) {
            adView.destroy();
        }

        // nativeBannerAd is assigned inside loadNativeBanner, which onCreate calls, so this check
        // mainly guards a destroy that runs before that point.
        if (nativeBannerAd != null) {
            nativeBannerAd.destroy();
        }

        super.onDestroy();
    }
}
