/*
 * Shows one phrase lesson as a vertical list and reads each phrase's foreign text aloud when its
 * row is tapped, alternating the speech rate between taps. onCreate loads a banner ad and a native
 * banner ad, fills the phrase list, attaches it to the RecyclerView through the adapter, and
 * creates the TextToSpeech engine with a Filipino (Philippines) locale. The header cards, back,
 * next and share controls route through one onClick switch. onDestroy releases the speech engine
 * and both ads. The list must be filled before the adapter is built, because the adapter receives
 * the same list object.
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
 * Acts as its own click listener for the header views and as the adapter's row listener, so both
 * kinds of taps land in this class.
 */
public class EnglishFilipinoLesson24 extends AppCompatActivity implements AllLessonsAdapter.UserClickListener, View.OnClickListener {

    /*
    MARK: - Variables
    */

    private final String TAG = "EnglishFilipinoLesson24";

    /**
     * Assigned in onCreate before prepareRecyclerView runs; calling the setup methods earlier
     * would hit a null view.
     */
    RecyclerView myRecyclerView;
    /**
     * Holds one entry per phrase and is handed to the adapter as-is, so later changes must also
     * notify the adapter.
     */
    List<AllLessonsModel> allLessonsModelList = new ArrayList<>();
    AllLessonsAdapter allLessonsAdapter;

    /**
     * Created in onCreate and shut down in onDestroy; its init callback runs separately, so the
     * language may not be set yet when the first row is tapped.
     */
    private TextToSpeech textToSpeech;
    /**
     * Flip value used by selectedUser: 1 means the next tap sets the normal rate, 2 means it sets
     * the slow rate.
     */
    private int counter = 1;

    /*
    MARK:- Banner-Ad
    */

    private AdView adView;

    /*
    MARK:- Native-Banner-Ad
    */

    private NativeBannerAd nativeBannerAd;
    /**
     * Container found in inflateAd; it stays null until a native ad has loaded.
     */
    private NativeAdLayout nativeAdLayout;
    /**
     * Most recently inflated native ad row, added into nativeAdLayout.
     */
    private LinearLayout nativeAdView;

    /*
    MARK:- onCreate
    */

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must run before setContentView and every findViewById below.
        super.onCreate(savedInstanceState);
        // Every id looked up in this class (banner container, list, header and ad views) must
        // exist in this layout.
        setContentView(R.layout.activity_latin_lesson);

        /*
        MARK:- Banner-Ad
        */

        // Initialize the Audience Network SDK
        AudienceNetworkAds.initialize(this);

        // Instantiate an AdView object.
        adView = new AdView(this, getResources().getString(R.string.meta_banner),
                AdSize.BANNER_HEIGHT_50);

        // Find the Ad Container
        LinearLayout adContainer = findViewById(R.id.banner_container);

        // Add the ad view to your activity layout
        adContainer.addView(adView);

        // Request an ad
        adView.loadAd();

        /*
        MARK:- Native-Banner-Ad
        */

        // Load the Banner-Native Ad:
        loadNativeBanner();

        myRecyclerView = findViewById(R.id.myRecyclerView);

        // Fills allLessonsModelList first so the adapter built in prepareRecyclerView sees all
        // rows.
        setData();
        prepareRecyclerView();

        CardView nextLessonCard = findViewById(R.id.nextLessonCard);
        ImageView backIcon = findViewById(R.id.backIcon);
        ImageView shareIcon = findViewById(R.id.shareIcon);

        // All three views share onClick, which tells them apart by view id.
        nextLessonCard.setOnClickListener(this);
        backIcon.setOnClickListener(this);
        shareIcon.setOnClickListener(this);

        // Initialization finishes asynchronously and reports back through onInit, which reads the
        // field assigned here.
        textToSpeech = new TextToSpeech(this, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if (status == TextToSpeech.SUCCESS) {
                    // Language code "fil" with country "PH"; setLanguage reports whether the
                    // engine has voice data for it.
                    Locale locale = new Locale("fil", "PH");
                    int result = textToSpeech.setLanguage(locale);

                    // A missing or unsupported language is only logged, so taps still call speak
                    // on an engine without that voice.
                    if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                        Log.e("TTS", "Language not supported");
                    }
                } else {
                    Log.e("TTS", "Initialization failed");
                    // Shown only when the engine itself failed to start; the message joins a
                    // localized resource string with a fixed English suffix.
                    Toast.makeText(getApplicationContext(), getApplicationContext().getResources().getString(R.string.txt_tts_initialization_failed) + "\n Initialization failed", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Header labels come from string resources: this lesson's number and title, then the next
        // lesson's on the next-lesson card.
        TextView lessonNumber = findViewById(R.id.lessonNumber);
        lessonNumber.setText(getResources().getString(R.string.txt_english_lesson_number_24));

        TextView lessonTitle = findViewById(R.id.lessonTitle);
        lessonTitle.setText(getResources().getString(R.string.txt_english_lesson_title_24));

        TextView nextLessonNumber = findViewById(R.id.nextLessonNumber);
        nextLessonNumber.setText(getResources().getString(R.string.txt_english_lesson_number_25));

        TextView nextTitle = findViewById(R.id.nextLessonTitle);
        nextTitle.setText(getResources().getString(R.string.txt_english_lesson_title_25));
    }

    /*
    MARK:- Native-Banner-Ad (METHODS)
    */

    private void loadNativeBanner() {
        // Instantiate a NativeBannerAd object.
        nativeBannerAd = new NativeBannerAd(this, getResources().getString(R.string.meta_native_banner_ad));

        // Only onAdLoaded changes the screen; the other callbacks just log.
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

            // Runs once the requested ad arrives, then hands it to inflateAd.
            @Override
            public void onAdLoaded(Ad ad) {
                // Native ad is loaded and ready to be displayed
                Log.d(TAG, "Native ad is loaded and ready to be displayed!");

                // Only show the ad this activity currently holds
                if (nativeBannerAd == null || nativeBannerAd != ad) {
                    // Ignores a callback for any ad other than the one currently stored in the
                    // field, including after it was cleared.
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

        // load the banner ad.
        nativeBannerAd.loadAd(nativeBannerAd.buildLoadAdConfig().withAdListener(nativeAdListener).build());
    }

    /**
     * The parameter hides the field; at the only call site both refer to the same loaded ad.
     */
    private void inflateAd(NativeBannerAd nativeBannerAd) {

        // Unregister last ad
        nativeBannerAd.unregisterView();

        // Add the Ad view into the ad container.
        nativeAdLayout = findViewById(R.id.native_banner_ad_container);
        LayoutInflater inflater = LayoutInflater.from(this);
        // Inflate the Ad view.
        nativeAdView = (LinearLayout) inflater.inflate(R.layout.native_banner_ad_layout, nativeAdLayout, false);
        // Inflated with attachToRoot false so the container's layout params apply, then added here
        // exactly once.
        nativeAdLayout.addView(nativeAdView);

        // Add the AdOptionsView
        RelativeLayout adChoicesContainer = nativeAdView.findViewById(R.id.ad_choices_container);
        // Ad choices view bound to this ad and layout.
        AdOptionsView adOptionsView = new AdOptionsView(this, nativeBannerAd, nativeAdLayout);
        // Clears any earlier options view before inserting the new one at index 0.
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        // Find the native ad views.
        TextView adTitle = nativeAdView.findViewById(R.id.native_ad_title);
        TextView adSocialContext = nativeAdView.findViewById(R.id.native_ad_social_context);
        TextView sponsoredLabel = nativeAdView.findViewById(R.id.native_ad_sponsored_label);
        MediaView nativeAdIconView = nativeAdView.findViewById(R.id.native_icon_view);
        Button nativeAdCallToAction = nativeAdView.findViewById(R.id.native_ad_call_to_action);

        // Set the Text.
        nativeAdCallToAction.setText(nativeBannerAd.getAdCallToAction());
        // INVISIBLE rather than GONE keeps the button's space in the row when the ad has no call
        // to action.
        nativeAdCallToAction.setVisibility(nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        adTitle.setText(nativeBannerAd.getAdvertiserName());
        adSocialContext.setText(nativeBannerAd.getAdSocialContext());
        sponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());

        // Register the Title and CTA button to listen for clicks.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(adTitle);
        clickableViews.add(nativeAdCallToAction);
        // Only the title and call-to-action button react to clicks; the icon view is passed
        // separately as the ad's media icon.
        nativeBannerAd.registerViewForInteraction(nativeAdView, nativeAdIconView, clickableViews);
    }

    @Override
    public void onBackPressed() {
        // Adds nothing beyond the default back behaviour.
        super.onBackPressed();
    }

    /**
     * Adds 19 rows in display order, each pairing an English string with its foreign-text string,
     * a fixed "Description" label and the play icon; rows are appended, so a second call would
     * duplicate them.
     */
    public void setData() {
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_24_english_text_01), getResources().getString(R.string.arabic_tagalog_lesson_24_tagalog_text_01), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_24_english_text_02), getResources().getString(R.string.arabic_tagalog_lesson_24_tagalog_text_02), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_24_english_text_03), getResources().getString(R.string.arabic_tagalog_lesson_24_tagalog_text_03), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_24_english_text_04), getResources().getString(R.string.arabic_tagalog_lesson_24_tagalog_text_04), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_24_english_text_05), getResources().getString(R.string.arabic_tagalog_lesson_24_tagalog_text_05), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_24_english_text_06), getResources().getString(R.string.arabic_tagalog_lesson_24_tagalog_text_06), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_24_english_text_07), getResources().getString(R.string.arabic_tagalog_lesson_24_tagalog_text_07), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_24_english_text_08), getResources().getString(R.string.arabic_tagalog_lesson_24_tagalog_text_08), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_24_english_text_09), getResources().getString(R.string.arabic_tagalog_lesson_24_tagalog_text_09), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_24_english_text_10), getResources().getString(R.string.arabic_tagalog_lesson_24_tagalog_text_10), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_24_english_text_11), getResources().getString(R.string.arabic_tagalog_lesson_24_tagalog_text_11), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_24_english_text_12), getResources().getString(R.string.arabic_tagalog_lesson_24_tagalog_text_12), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_24_english_text_13), getResources().getString(R.string.arabic_tagalog_lesson_24_tagalog_text_13), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_24_english_text_14), getResources().getString(R.string.arabic_tagalog_lesson_24_tagalog_text_14), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_24_english_text_15), getResources().getString(R.string.arabic_tagalog_lesson_24_tagalog_text_15), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_24_english_text_16), getResources().getString(R.string.arabic_tagalog_lesson_24_tagalog_text_16), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_24_english_text_17), getResources().getString(R.string.arabic_tagalog_lesson_24_tagalog_text_17), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_24_english_text_18), getResources().getString(R.string.arabic_tagalog_lesson_24_tagalog_text_18), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_24_english_text_19), getResources().getString(R.string.arabic_tagalog_lesson_24_tagalog_text_19), "Description", R.drawable.onclick_play_icon));
    }

    /**
     * Sets a vertical, non-reversed layout manager, then builds and attaches the adapter.
     */
    public void prepareRecyclerView() {

        // Vertical layout manager
        LinearLayoutManager llm = new LinearLayoutManager(EnglishFilipinoLesson24.this, LinearLayoutManager.VERTICAL, false);
        myRecyclerView.setLayoutManager(llm);
        preAdapter();
    }

    public void preAdapter() {
        // The adapter receives the shared list, this activity as context, and selectedUser as the
        // row callback.
        allLessonsAdapter = new AllLessonsAdapter(allLessonsModelList, EnglishFilipinoLesson24.this, this::selectedUser);
        myRecyclerView.setAdapter(allLessonsAdapter);

    }

    /**
     * Called for each row tap with that row's model.
     */
    @Override
    public void selectedUser(AllLessonsModel allLessonsModel) {
        final String textForeign = allLessonsModel.getTextForeign();
        // QUEUE_FLUSH drops any phrase still playing so only the tapped one is heard.
        textToSpeech.speak(textForeign, TextToSpeech.QUEUE_FLUSH, null);

        // Alternate between normal and slow speech rate on each tap
        if (counter == 1) {
            // The rate is changed after speak, so it applies to the next tap: tap 1 uses the
            // engine default and sets 1.0, tap 2 plays at 1.0 and sets 0.5, tap 3 plays at 0.5 and
            // sets 1.0 again.
            textToSpeech.setSpeechRate(1.0f);
            counter = 2;
        } else {
            textToSpeech.setSpeechRate(0.5f);
            counter = 1;
        }
    }


    @Override
    public void onClick(View v) {
        // Only the three views registered in onCreate reach this switch.
        switch (v.getId()) {
            case R.id.backIcon:
                // Opens the lesson list as a new activity instead of finishing this one, so this
                // lesson stays on the back stack.
                startActivity(new Intent(EnglishFilipinoLesson24.this, EnglishFilipinoLessonsP2.class));
                break;
            case R.id.nextLessonCard:
                // Each lesson links forward by naming the next lesson's activity class directly.
                startActivity(new Intent(EnglishFilipinoLesson24.this, EnglishFilipinoLesson25.class));
                break;
            case R.id.shareIcon:
                // Plain-text share whose subject, body, link and chooser title all come from
                // string resources.
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                String with = getResources().getString(R.string.txt_share_with);
                String body = getResources().getString(R.string.txt_share_body);
                String sub = getResources().getString(R.string.txt_share_sub);
                String link = getResources().getString(R.string.txt_share_link);

                shareIntent.setType("text/plain");
                // Example: body "B" and link "L" give "B \n L \n ".
                body = body + " \n " + link + " \n ";
                shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, sub);
                shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, body);

                // The chooser lets the user pick the receiving app, titled by the "with" string.
                startActivity(Intent.createChooser(shareIntent, with));
        }
    }

    @Override
    protected void onDestroy() {
        // Stops any phrase still playing before the engine is released.
        if (textToSpeech.isSpeaking()) {
            textToSpeech.stop();
        }
        // Releases the engine; it must not be used after this point.
        textToSpeech.shutdown();

        /*
        MARK:- Native-Banner-Ad
        */

        if (nativeBannerAd != null) {
            // Each ad is null-checked because the banner and native banner are assigned in
            // onCreate and loadNativeBanner.
            nativeBannerAd.destroy();
        }
        if (adView != null) {
            adView.destroy();
        }
        // Called last, after the speech engine and both ads are released.
        super.onDestroy();
    }
}
