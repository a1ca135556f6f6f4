/*
 * Shows lesson 38 of an English–Filipino phrase course as a list of thirteen phrase pairs read
 * from string resources; tapping a row speaks its foreign text with the device text-to-speech
 * engine. onCreate builds the screen in a fixed order: content view, ad network setup with a
 * banner and a native banner request, the phrase list and its RecyclerView, listeners for the
 * back, share and next-lesson controls, the speech engine, then the lesson headings. The native
 * banner arrives later through a listener, which passes it to inflateAd only if it belongs to the
 * current request. onDestroy releases the speech engine and both ads.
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
 * Serves as both the row-tap listener for the adapter (selectedUser) and the click listener for
 * the header and footer controls (onClick).
 */
public class EnglishFilipinoLesson38 extends AppCompatActivity implements AllLessonsAdapter.UserClickListener, View.OnClickListener {

    /**
     * Filled once by setData and handed to the adapter in preAdapter, so it must be populated
     * before prepareRecyclerView runs.
     */
    List<AllLessonsModel> allLessonsModelList = new ArrayList<>();

    /**
     * Created in onCreate and used by selectedUser; onDestroy stops and shuts it down, after which
     * it must not be used again.
     */
    private TextToSpeech textToSpeech;

    private AdView adView;
    /**
     * Holds the current native banner request; onAdLoaded compares incoming ads against this
     * field, so reassigning it makes earlier responses be ignored.
     */
    private NativeBannerAd nativeBannerAd;
    private NativeAdLayout nativeAdLayout;
    private LinearLayout nativeAdView;

    RecyclerView myRecyclerView;
    AllLessonsAdapter allLessonsAdapter;

    /**
     * Toggles between 1 and 2 on each row tap to choose the next speech rate.
     */
    private int counter = 1;
    private final String TAG = EnglishFilipinoLesson38.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must come before any findViewById call, because the views looked up below only exist
        // once this layout is inflated.
        setContentView(R.layout.activity_latin_lesson);

        // Initializes the Audience Network SDK before the banner and native banner below are
        // created and loaded.
        AudienceNetworkAds.initialize(this);

        adView = new AdView(this, getResources().getString(R.string.meta_banner), AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer = findViewById(R.id.banner_container);
        // The banner is added to its container before loadAd, so it can show as soon as the ad
        // arrives.
        adContainer.addView(adView);
        adView.loadAd();

        loadNativeBanner();

        myRecyclerView = findViewById(R.id.myRecyclerView);
        // setData fills the list before prepareRecyclerView builds the adapter, so the adapter is
        // created with all thirteen rows.
        setData();
        prepareRecyclerView();

        CardView nextLessonCard = this.findViewById(R.id.nextLessonCard);
        final ImageView backIcon = this.findViewById(R.id.backIcon);
        final ImageView shareIcon = this.findViewById(R.id.shareIcon);

        nextLessonCard.setOnClickListener(this);
        backIcon.setOnClickListener(this);
        shareIcon.setOnClickListener(this);


        // The engine starts asynchronously; the language is chosen only in onInit, once
        // initialization has reported its status.
        textToSpeech = new TextToSpeech(this, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if (status == TextToSpeech.SUCCESS) {
                    int language_result = textToSpeech.setLanguage(new Locale("fil", "PH"));
                    // A missing or unsupported Filipino voice is only logged; the engine stays in
                    // use with whatever language it has.
                    if (language_result == TextToSpeech.LANG_MISSING_DATA ||
                            language_result == TextToSpeech.LANG_NOT_SUPPORTED) {
                        Log.e("TTS", "Language not supported");
                    }
                } else {
                    Log.e("TTS", "Initialization failed");
                    // The localized message from resources is followed by a newline and a fixed
                    // English suffix.
                    Toast.makeText(getApplicationContext(), getApplicationContext().getResources().getString(R.string.txt_tts_initialization_failed) + "\n" + " Initialization failed", Toast.LENGTH_SHORT).show();
                }
            }
        });

        TextView lessonNumber = this.findViewById(R.id.lessonNumber);
        // The header shows this lesson's number and title, and the next-lesson card below shows
        // the strings for lesson 39, matching the activity that card opens.
        lessonNumber.setText(this.getResources().getString(R.string.txt_english_lesson_number_38));

        TextView lessonTitle = this.findViewById(R.id.lessonTitle);
        lessonTitle.setText(this.getResources().getString(R.string.txt_english_lesson_title_38));

        TextView nextLessonNumber = this.findViewById(R.id.nextLessonNumber);
        nextLessonNumber.setText(this.getResources().getString(R.string.txt_english_lesson_number_39));

        TextView nextLessonTitle = this.findViewById(R.id.nextLessonTitle);
        nextLessonTitle.setText(this.getResources().getString(R.string.txt_english_lesson_title_39));

    }

    /**
     * Starts an asynchronous native banner request; the listener built here decides when inflateAd
     * runs.
     */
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
                    // Returns early when the field was cleared or replaced by a newer request, so
                    // only the ad for the current request is shown.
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
     * The parameter shadows the field of the same name; the layout is filled and registered for
     * the ad actually passed in.
     */
    private void inflateAd(NativeBannerAd nativeBannerAd) {

        // Unregister last ad
        nativeBannerAd.unregisterView();

        // Add the Ad view into the ad container.
        nativeAdLayout = findViewById(R.id.native_banner_ad_container);
        LayoutInflater inflater = LayoutInflater.from(EnglishFilipinoLesson38.this);
        // Inflate the Ad view.
        nativeAdView = (LinearLayout) inflater.inflate(R.layout.native_banner_ad_layout, nativeAdLayout, false);
        // Inflated with attachToRoot false and then added explicitly, so the container's layout
        // params are used without the inflater attaching the view itself.
        nativeAdLayout.addView(nativeAdView);

        // Add the AdOptionsView
        RelativeLayout adChoicesContainer = nativeAdView.findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(EnglishFilipinoLesson38.this, nativeBannerAd, nativeAdLayout);
        adChoicesContainer.removeAllViews();
        // Clearing the container first leaves exactly one options view at index 0, even if this
        // method runs again.
        adChoicesContainer.addView(adOptionsView, 0);

        // Create native UI using the ad metadata.
        TextView nativeAdTitle = nativeAdView.findViewById(R.id.native_ad_title);
        TextView nativeAdSocialContext = nativeAdView.findViewById(R.id.native_ad_social_context);
        TextView nativeAdSponsoredLabel = nativeAdView.findViewById(R.id.native_ad_sponsored_label);
        MediaView nativeAdIconView = nativeAdView.findViewById(R.id.native_icon_view);
        Button nativeAdCallToAction = nativeAdView.findViewById(R.id.native_ad_call_to_action);

        // Set the Text.
        nativeAdCallToAction.setText(nativeBannerAd.getAdCallToAction());
        // INVISIBLE rather than GONE keeps the button's space in the layout, so the banner keeps
        // its shape when the ad has no call to action.
        nativeAdCallToAction.setVisibility(nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
        nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
        nativeAdSponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());

        // Register the Title and CTA button to listen for clicks.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        // Only the title and the call-to-action button respond to clicks; the icon view is passed
        // separately so the SDK can show the ad icon in it.
        nativeBannerAd.registerViewForInteraction(
                nativeAdView, nativeAdIconView, clickableViews);
    }

    @Override
    public void onBackPressed() {
        // Keeps the default back behavior, which finishes this activity without going through
        // onClick.
        super.onBackPressed();
    }

    /**
     * Each row pairs an English string with a Tagalog string for phrases 01 to 13, plus the
     * literal "Description" and the same play icon; the order of these calls sets the on-screen
     * order.
     */
    public void setData() {

        allLessonsModelList.add(new AllLessonsModel(
                getResources().getString(R.string.english_spanish_lesson_38_english_text_01),
                getResources().getString(R.string.arabic_tagalog_lesson_38_tagalog_text_01),
                "Description",
                R.drawable.onclick_play_icon
        ));
        allLessonsModelList.add(new AllLessonsModel(
                getResources().getString(R.string.english_spanish_lesson_38_english_text_02),
                getResources().getString(R.string.arabic_tagalog_lesson_38_tagalog_text_02),
                "Description",
                R.drawable.onclick_play_icon
        ));
        allLessonsModelList.add(new AllLessonsModel(
                getResources().getString(R.string.english_spanish_lesson_38_english_text_03),
                getResources().getString(R.string.arabic_tagalog_lesson_38_tagalog_text_03),
                "Description",
                R.drawable.onclick_play_icon
        ));
        allLessonsModelList.add(new AllLessonsModel(
                getResources().getString(R.string.english_spanish_lesson_38_english_text_04),
                getResources().getString(R.string.arabic_tagalog_lesson_38_tagalog_text_04),
                "Description",
                R.drawable.onclick_play_icon
        ));
        allLessonsModelList.add(new AllLessonsModel(
                getResources().getString(R.string.english_spanish_lesson_38_english_text_05),
                getResources().getString(R.string.arabic_tagalog_lesson_38_tagalog_text_05),
                "Description",
                R.drawable.onclick_play_icon
        ));
        allLessonsModelList.add(new AllLessonsModel(
                getResources().getString(R.string.english_spanish_lesson_38_english_text_06),
                getResources().getString(R.string.arabic_tagalog_lesson_38_tagalog_text_06),
                "Description",
                R.drawable.onclick_play_icon
        ));
        allLessonsModelList.add(new AllLessonsModel(
                getResources().getString(R.string.english_spanish_lesson_38_english_text_07),
                getResources().getString(R.string.arabic_tagalog_lesson_38_tagalog_text_07),
                "Description",
                R.drawable.onclick_play_icon
        ));
        allLessonsModelList.add(new AllLessonsModel(
                getResources().getString(R.string.english_spanish_lesson_38_english_text_08),
                getResources().getString(R.string.arabic_tagalog_lesson_38_tagalog_text_08),
                "Description",
                R.drawable.onclick_play_icon
        ));
        allLessonsModelList.add(new AllLessonsModel(
                getResources().getString(R.string.english_spanish_lesson_38_english_text_09),
                getResources().getString(R.string.arabic_tagalog_lesson_38_tagalog_text_09),
                "Description",
                R.drawable.onclick_play_icon
        ));
        allLessonsModelList.add(new AllLessonsModel(
                getResources().getString(R.string.english_spanish_lesson_38_english_text_10),
                getResources().getString(R.string.arabic_tagalog_lesson_38_tagalog_text_10),
                "Description",
                R.drawable.onclick_play_icon
        ));
        allLessonsModelList.add(new AllLessonsModel(
                getResources().getString(R.string.english_spanish_lesson_38_english_text_11),
                getResources().getString(R.string.arabic_tagalog_lesson_38_tagalog_text_11),
                "Description",
                R.drawable.onclick_play_icon
        ));
        allLessonsModelList.add(new AllLessonsModel(
                getResources().getString(R.string.english_spanish_lesson_38_english_text_12),
                getResources().getString(R.string.arabic_tagalog_lesson_38_tagalog_text_12),
                "Description",
                R.drawable.onclick_play_icon
        ));
        allLessonsModelList.add(new AllLessonsModel(
                getResources().getString(R.string.english_spanish_lesson_38_english_text_13),
                getResources().getString(R.string.arabic_tagalog_lesson_38_tagalog_text_13),
                "Description",
                R.drawable.onclick_play_icon
        ));
    }

    // Sets a vertical LinearLayoutManager on the RecyclerView, then calls preAdapter

    public void prepareRecyclerView() {
        // Vertical and not reversed, so row 01 is at the top.
        LinearLayoutManager linearLayoutManager
                = new LinearLayoutManager(EnglishFilipinoLesson38.this, LinearLayoutManager.VERTICAL, false);

        myRecyclerView.setLayoutManager(linearLayoutManager);
        preAdapter();
    }

    // Sets the adapter for the RecyclerView

    public void preAdapter() {
        // The activity itself is passed as context, and selectedUser is passed as the tap callback
        // through a method reference.
        allLessonsAdapter = new AllLessonsAdapter(allLessonsModelList, EnglishFilipinoLesson38.this, this::selectedUser);
        myRecyclerView.setAdapter(allLessonsAdapter);
    }

    @Override
    public void selectedUser(AllLessonsModel allLessonsModel) {

        String wordToSpeak = allLessonsModel.getTextForeign();
        // QUEUE_FLUSH drops any phrase still queued or playing, so fast taps only speak the latest
        // row.
        textToSpeech.speak(wordToSpeak, TextToSpeech.QUEUE_FLUSH, null);

        // Alternate between normal and slow speech rate on each tap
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
        // Dispatches on view id because one listener serves all three controls; any other id does
        // nothing.
        int id = v.getId();
        if (id == R.id.backIcon) {
            // Opens the lesson list screen with a new intent rather than returning through the
            // back stack.
            Intent backIntent = new Intent(EnglishFilipinoLesson38.this, EnglishFilipinoLessonsP3.class);
            startActivity(backIntent);
        } else if (id == R.id.nextLessonCard) {
            Intent nextLessonIntent = new Intent(EnglishFilipinoLesson38.this, EnglishFilipinoLesson39.class);
            startActivity(nextLessonIntent);
        } else if (id == R.id.shareIcon) {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            String shareWith = getResources().getString(R.string.txt_share_with);
            String shareBody = getResources().getString(R.string.txt_share_body);
            String shareSub = getResources().getString(R.string.txt_share_sub);
            String shareLink = getResources().getString(R.string.txt_share_link);
            shareIntent.setType("text/plain");
            // Joins body and link with spaced line breaks; for body "B" and link "L" the text
            // becomes "B \n L \n ".
            shareBody = shareBody + " " + "\n" + " " + shareLink + " " + "\n" + " ";
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, shareSub);
            shareIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
            // The chooser is titled with the txt_share_with string and lets the user pick the
            // receiving app.
            startActivity(Intent.createChooser(shareIntent, shareWith));
        }
    }

    @Override
    protected void onDestroy() {
        // Stops any phrase in progress before shutdown releases the engine.
        if (textToSpeech.isSpeaking()) {
            textToSpeech.stop();
        }
        textToSpeech.shutdown();
        adView.destroy();
        // nativeBannerAd is set in loadNativeBanner during onCreate; the null check only guards
        // against that assignment not having happened.
        if (nativeBannerAd != null) {
            nativeBannerAd.destroy();
        }
        // super.onDestroy runs last, after the speech engine and both ads are released.
        super.onDestroy();
    }
}
