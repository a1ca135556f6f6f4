/*
 * Shows lesson 22 as a vertical list of phrase rows, speaks the tapped phrase through Android
 * text-to-speech, and carries a banner ad plus a native banner ad. onCreate sets things up in
 * order: the ads start loading, setData fills allLessonsModelList, prepareRecyclerView hands that
 * list to an AllLessonsAdapter whose row callback is selectedUser, and a TextToSpeech engine is
 * created for a Filipino locale. Taps on the back icon, share icon and next-lesson card go through
 * onClick, which starts another activity or a share chooser. The native ad arrives asynchronously
 * and is drawn by inflateAd from the listener built in loadNativeBanner. onDestroy releases the
 * speech engine and both ads.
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
 * The activity is its own listener twice: as AllLessonsAdapter.UserClickListener it receives row
 * taps through selectedUser, and as View.OnClickListener it handles the three navigation controls
 * wired in onCreate.
 */
public class EnglishFilipinoLesson22 extends AppCompatActivity implements AllLessonsAdapter.UserClickListener, View.OnClickListener {

    RecyclerView myRecyclerView;
    /**
     * Filled only by setData, which runs before the adapter is built, so rows appear in the order
     * they are appended there.
     */
    List<AllLessonsModel> allLessonsModelList = new ArrayList<>();
    AllLessonsAdapter allLessonsAdapter;
    private TextToSpeech textToSpeech;
    /**
     * Toggle used by selectedUser that is only ever 1 or 2; it chooses the speech rate set after
     * each utterance, so it governs the next tap rather than the current one.
     */
    private int counter = 1;
    private AdView adView;
    /**
     * Reference to the current native banner request; onAdLoaded compares the loaded ad against
     * it, and onDestroy releases it when it is not null.
     */
    private NativeBannerAd nativeBannerAd;
    private LinearLayout nativeAdView;
    private NativeAdLayout nativeAdLayout;
    private final String TAG = "EnglishFilipinoLesson22";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById call below, or those lookups return null.
        setContentView(R.layout.activity_latin_lesson);

        // The Audience Network SDK is initialized before any ad object is created from it.
        AudienceNetworkAds.initialize(this);
        // Banner placement id comes from a string resource; the banner is 50dp tall and is added
        // to banner_container before loading starts.
        adView = new AdView(this, getResources().getString(R.string.meta_banner), AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer = findViewById(R.id.banner_container);
        adContainer.addView(adView);
        adView.loadAd();
        // Returns immediately; the native ad is only drawn later, when its load callback fires.
        loadNativeBanner();

        myRecyclerView = findViewById(R.id.myRecyclerView);
        // setData runs before prepareRecyclerView so the adapter is built over all 15 rows.
        setData();
        prepareRecyclerView();
        final CardView lesson_number = findViewById(R.id.nextLessonCard);
        final ImageView back_icon = findViewById(R.id.backIcon);
        final ImageView share_icon = findViewById(R.id.shareIcon);
        lesson_number.setOnClickListener(this);
        back_icon.setOnClickListener(this);
        share_icon.setOnClickListener(this);

        // The constructor returns before the engine is ready; onInit is called later with the
        // result, so a row tapped in between may reach an engine that is not yet initialized.
        textToSpeech = new TextToSpeech(this, new TextToSpeech.OnInitListener() {
            public void onInit(int statut) {
                if (statut == TextToSpeech.SUCCESS) {
                    // Requests Filipino as spoken in the Philippines; setLanguage returns -1 for
                    // missing language data and -2 for an unsupported language.
                    int resultat = textToSpeech.setLanguage(new Locale("fil", "PH"));
                    // Both failure codes are only logged, so the user sees no message and later
                    // speak calls still go through.
                    if (resultat == -1 || resultat == -2)
                        Log.e("TTS", "Language not supported");
                } else {
                    Log.e("TTS", "Initialization failed");
                    // The toast joins the localized message with a fixed English suffix.
                    Toast.makeText(getApplicationContext(), getApplicationContext().getResources().getString(R.string.txt_tts_initialization_failed) + "\n Initialization failed", Toast.LENGTH_SHORT).show();
                }
            }
        });

        TextView lesson_number_text = findViewById(R.id.lessonNumber);
        // Header texts come from resources: lesson 22 labels the current screen, and the
        // next-lesson labels below name lesson 23, matching the activity that nextLessonCard opens
        // in onClick.
        lesson_number_text.setText(getResources().getString(R.string.txt_english_lesson_number_22));

        TextView lesson_title = findViewById(R.id.lessonTitle);
        lesson_title.setText(getResources().getString(R.string.txt_english_lesson_title_22));

        TextView next_lesson_number = findViewById(R.id.nextLessonNumber);
        next_lesson_number.setText(getResources().getString(R.string.txt_english_lesson_number_23));

        TextView next_lesson_title = findViewById(R.id.nextLessonTitle);
        next_lesson_title.setText(getResources().getString(R.string.txt_english_lesson_title_23));
    }

    private void loadNativeBanner() {
        // Native banner placement id comes from a string resource; the listener is attached when
        // the load is requested at the end of this method.
        nativeBannerAd = new NativeBannerAd(this, getResources().getString(R.string.meta_native_banner_ad));

// Set a listener to get notified on changes or when the native ad is clicked.
        NativeAdListener nativeBannerAdListener = new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
                Log.e(TAG, "Native ad finished downloading all assets.");
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                Log.e(TAG, "Native ad failed to load: " + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                Log.d(TAG, "Native ad is loaded and ready to be displayed!");
                if (nativeBannerAd == null || nativeBannerAd != ad) {
                    // Ignore ads other than the current one
                    return;
                }
                // Inflate Native Banner Ad into Container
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

// Request an ad
        nativeBannerAd.loadAd(
                nativeBannerAd.buildLoadAdConfig()
                        .withAdListener(nativeBannerAdListener)
                        .build());

    }

    /**
     * Builds the native ad view from native_banner_ad_layout, fills it with the ad's text, and
     * registers it so the SDK handles clicks and impressions. Called only from onAdLoaded, after
     * the loaded ad has been confirmed to be the current nativeBannerAd.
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
        // The options view is tied both to this ad and to its layout container.
        AdOptionsView adOptionsView = new AdOptionsView(this, nativeBannerAd, nativeAdLayout);
        // Clearing first keeps a single options view in the container, and index 0 places it
        // before any other children.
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
        // INVISIBLE rather than GONE keeps the button's space in the layout when the ad has no
        // call to action.
        nativeAdCallToAction.setVisibility(nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
        nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
        sponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());


        // Register the Title and CTA button to listen for clicks.
        List<View> clickableViews = new ArrayList<>();
        // Only the title and the call-to-action button respond to clicks; the icon is passed
        // separately as the media view.
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        nativeBannerAd.registerViewForInteraction(
                nativeAdView,
                nativeAdIconView,
                clickableViews);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Appends 15 rows, each from a pair of string resources numbered 01 to 15 plus the fixed
     * "Description" text and the play icon. It never clears the list, so a second call would show
     * every phrase twice.
     */
    public void setData() {
        allLessonsModelList.add(
                new AllLessonsModel(
                        getResources().getString(R.string.english_spanish_lesson_22_english_text_01),
                        getResources().getString(R.string.arabic_tagalog_lesson_22_tagalog_text_01),
                        "Description",
                        R.drawable.onclick_play_icon
                ));

        allLessonsModelList.add(
                new AllLessonsModel(
                        getResources().getString(R.string.english_spanish_lesson_22_english_text_02),
                        getResources().getString(R.string.arabic_tagalog_lesson_22_tagalog_text_02),
                        "Description",
                        R.drawable.onclick_play_icon
                ));

        allLessonsModelList.add(
                new AllLessonsModel(
                        getResources().getString(R.string.english_spanish_lesson_22_english_text_03),
                        getResources().getString(R.string.arabic_tagalog_lesson_22_tagalog_text_03),
                        "Description",
                        R.drawable.onclick_play_icon
                ));

        allLessonsModelList.add(
                new AllLessonsModel(
                        getResources().getString(R.string.english_spanish_lesson_22_english_text_04),
                        getResources().getString(R.string.arabic_tagalog_lesson_22_tagalog_text_04),
                        "Description",
                        R.drawable.onclick_play_icon
                ));

        allLessonsModelList.add(
                new AllLessonsModel(
                        getResources().getString(R.string.english_spanish_lesson_22_english_text_05),
                        getResources().getString(R.string.arabic_tagalog_lesson_22_tagalog_text_05),
                        "Description",
                        R.drawable.onclick_play_icon
                ));

        allLessonsModelList.add(
                new AllLessonsModel(
                        getResources().getString(R.string.english_spanish_lesson_22_english_text_06),
                        getResources().getString(R.string.arabic_tagalog_lesson_22_tagalog_text_06),
                        "Description",
                        R.drawable.onclick_play_icon
                ));

        allLessonsModelList.add(
                new AllLessonsModel(
                        getResources().getString(R.string.english_spanish_lesson_22_english_text_07),
                        getResources().getString(R.string.arabic_tagalog_lesson_22_tagalog_text_07),
                        "Description",
                        R.drawable.onclick_play_icon
                ));

        allLessonsModelList.add(
                new AllLessonsModel(
                        getResources().getString(R.string.english_spanish_lesson_22_english_text_08),
                        getResources().getString(R.string.arabic_tagalog_lesson_22_tagalog_text_08),
                        "Description",
                        R.drawable.onclick_play_icon
                ));

        allLessonsModelList.add(
                new AllLessonsModel(
                        getResources().getString(R.string.english_spanish_lesson_22_english_text_09),
                        getResources().getString(R.string.arabic_tagalog_lesson_22_tagalog_text_09),
                        "Description",
                        R.drawable.onclick_play_icon
                ));

        allLessonsModelList.add(
                new AllLessonsModel(
                        getResources().getString(R.string.english_spanish_lesson_22_english_text_10),
                        getResources().getString(R.string.arabic_tagalog_lesson_22_tagalog_text_10),
                        "Description",
                        R.drawable.onclick_play_icon
                ));

        allLessonsModelList.add(
                new AllLessonsModel(
                        getResources().getString(R.string.english_spanish_lesson_22_english_text_11),
                        getResources().getString(R.string.arabic_tagalog_lesson_22_tagalog_text_11),
                        "Description",
                        R.drawable.onclick_play_icon
                ));

        allLessonsModelList.add(
                new AllLessonsModel(
                        getResources().getString(R.string.english_spanish_lesson_22_english_text_12),
                        getResources().getString(R.string.arabic_tagalog_lesson_22_tagalog_text_12),
                        "Description",
                        R.drawable.onclick_play_icon
                ));

        allLessonsModelList.add(
                new AllLessonsModel(
                        getResources().getString(R.string.english_spanish_lesson_22_english_text_13),
                        getResources().getString(R.string.arabic_tagalog_lesson_22_tagalog_text_13),
                        "Description",
                        R.drawable.onclick_play_icon
                ));

        allLessonsModelList.add(
                new AllLessonsModel(
                        getResources().getString(R.string.english_spanish_lesson_22_english_text_14),
                        getResources().getString(R.string.arabic_tagalog_lesson_22_tagalog_text_14),
                        "Description",
                        R.drawable.onclick_play_icon
                ));

        allLessonsModelList.add(
                new AllLessonsModel(
                        getResources().getString(R.string.english_spanish_lesson_22_english_text_15),
                        getResources().getString(R.string.arabic_tagalog_lesson_22_tagalog_text_15),
                        "Description",
                        R.drawable.onclick_play_icon
                ));

    }

    public void prepareRecyclerView() {
        // Vertical and not reversed, so row 01 sits at the top.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        myRecyclerView.setLayoutManager(layoutManager);
        preAdapter();
    }

    public void preAdapter() {
        // The method reference makes selectedUser the callback for row taps; the list passed here
        // is the one setData filled.
        allLessonsAdapter = new AllLessonsAdapter(allLessonsModelList, this, this::selectedUser);
        myRecyclerView.setAdapter(allLessonsAdapter);
    }

    @Override
    public void selectedUser(AllLessonsModel allLessonsModelPosition) {


        String textForeign;
        // The spoken text is whatever getTextForeign returns for the tapped row.
        textForeign = allLessonsModelPosition.getTextForeign();

        // QUEUE_FLUSH drops any utterance still playing, so rapid taps restart speech instead of
        // queuing it.
        textToSpeech.speak(textForeign, TextToSpeech.QUEUE_FLUSH, null);
        // Alternate between normal and slow speech on each tap
        if (counter == 1) {
            textToSpeech.setSpeechRate(1);
            counter = 2;
        } else {
            textToSpeech.setSpeechRate((float) 0.5);
            counter = 1;
        }

    }

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id; a view with any other id falls through with no
        // action.
        switch (v.getId()) {

            case R.id.backIcon: {
                // Opens the lesson list screen as a new activity.
                Intent backIntent = new Intent(this, EnglishFilipinoLessonsP2.class);
                startActivity(backIntent);
                break;
            }
            case R.id.shareIcon: {

                Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
                String shareWith = getResources().getString(R.string.txt_share_with);
                String shareBody = getResources().getString(R.string.txt_share_body);
                String shareSub = getResources().getString(R.string.txt_share_sub);
                String shareFullLink = getResources().getString(R.string.txt_share_link);
                shareIntent.setType("text/plain");
                // With body B and link L this yields "B \n L \n ", sent as the message text with
                // the subject as a separate extra.
                String shareBuild = shareBody + " \n " + shareFullLink + " \n ";
                shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, shareSub);
                shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBuild);
                // The chooser lets the user pick the receiving app, titled with the txt_share_with
                // string.
                startActivity(Intent.createChooser(shareIntent, shareWith));

                break;
            }
            case R.id.nextLessonCard: {
                // Starts lesson 23, the lesson named on the next-lesson card's labels.
                Intent back_intent = new Intent(this, EnglishFilipinoLesson23.class);
                startActivity(back_intent);
                break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        // textToSpeech is created unconditionally in onCreate, so it is not null here; any speech
        // in progress is stopped before the engine is shut down.
        if (textToSpeech.isSpeaking()) {
            textToSpeech.stop();
        }
        textToSpeech.shutdown();

        // Each ad is destroyed only if it was created, which onCreate does before anything else
        // can fail.
        if (nativeBannerAd != null) {
            nativeBannerAd.destroy();
        }
        if (adView != null) {
            adView.destroy();
        }
        // The parent call comes last, after the engine and both ads have been released.
        super.onDestroy();
    }
}
