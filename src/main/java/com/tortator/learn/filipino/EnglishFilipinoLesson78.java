/*
 * Shows English–Filipino lesson 78 as a tappable list of phrase pairs that are read aloud, with a
 * banner ad and a native banner ad around it. onCreate starts both ad loads, fills the phrase list
 * from string resources, binds it to a vertical RecyclerView through AllLessonsAdapter, and wires
 * the next, back and share controls to onClick. Tapping a row reaches selectedUser, which speaks
 * that row's foreign text with a TextToSpeech engine set to Filipino (Philippines) and switches
 * the speech rate between taps. The native ad is drawn by inflateAd only when the load callback
 * reports the ad this activity holds. onDestroy stops and shuts down the speech engine and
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

public class EnglishFilipinoLesson78 extends AppCompatActivity implements AllLessonsAdapter.UserClickListener, View.OnClickListener {
    /**
     * Looked up in onCreate and given its layout manager and adapter by prepareRecyclerView.
     */
    RecyclerView myRecyclerView;
    /**
     * Filled once by setData and handed to the adapter in preAdapter, so setData must run before
     * the adapter is built.
     */
    List<AllLessonsModel> allLessonsModelList = new ArrayList<>();
    AllLessonsAdapter allLessonsAdapter;
    private TextToSpeech textToSpeech;
    /**
     * Only ever 1 or 2, toggled by selectedUser to decide which speech rate to set after each
     * utterance.
     */
    private int counter = 1;
    /**
     * Kept so onAdLoaded can check that a callback belongs to this ad, and so onDestroy can
     * destroy it.
     */
    private NativeBannerAd nativeBannerAd;
    private AdView adView;
    /**
     * Both assigned in inflateAd only after a native ad has loaded; until then they stay null.
     */
    private NativeAdLayout nativeAdLayout;
    private LinearLayout nativeAdView;
    private final String TAG = "EnglishFilipinoLesson78";


    /**
     * Order matters: setContentView must come before every findViewById, and setData fills the
     * list before prepareRecyclerView builds the adapter from it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This layout must contain banner_container, native_banner_ad_container, myRecyclerView,
        // nextLessonCard, backIcon, shareIcon and the four lesson text views looked up below.
        setContentView(R.layout.activity_latin_lesson);


        // Build and load Meta Audience Network Banner Ad
        // Initialize Audience Network SDK
        AudienceNetworkAds.initialize(this);
        // The placement id comes from a string resource; the banner uses the fixed 50-high banner
        // size.
        adView = new AdView(this, getResources().getString(R.string.meta_banner), AdSize.BANNER_HEIGHT_50);

        // Find the Ad Container
        LinearLayout adContainer = findViewById(R.id.banner_container);

        // Add the ad view to the activity layout
        adContainer.addView(adView);

        // load the ad.
        adView.loadAd();

        // Returns right away; the native ad only shows up later, when its listener's onAdLoaded
        // calls inflateAd.
        loadNativeBanner();


        myRecyclerView = findViewById(R.id.myRecyclerView);
        setData();

        prepareRecyclerView();

        CardView nextLesson = findViewById(R.id.nextLessonCard);
        ImageView backIcon = findViewById(R.id.backIcon);
        ImageView shareIcon = findViewById(R.id.shareIcon);

        // All three controls share this activity as listener, and onClick tells them apart by view
        // id.
        nextLesson.setOnClickListener(this);
        backIcon.setOnClickListener(this);
        shareIcon.setOnClickListener(this);


        // The engine reports readiness through onInit; the language is set only there, after a
        // SUCCESS status.
        textToSpeech = new TextToSpeech(this, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if (status == TextToSpeech.SUCCESS) {
                    int result = textToSpeech.setLanguage(new Locale("fil", "PH"));
                    // An unsupported or missing Filipino voice is only logged; the engine is kept
                    // and still used by selectedUser.
                    if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                        Log.e("TTS", "Language not supported");
                    }
                } else {
                    Log.e("TTS", "Initialization failed");
                    // The localized failure message gets a fixed English suffix on a new line.
                    Toast.makeText(getApplicationContext(), getApplicationContext().getResources().getString(R.string.txt_tts_initialization_failed) + "\n Initialization failed", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // The header shows lesson 78 while the next-lesson card shows lesson 79, matching the
        // activity that nextLessonCard opens in onClick.
        TextView LessonNumber = findViewById(R.id.lessonNumber);
        LessonNumber.setText(getResources().getString(R.string.txt_english_lesson_number_78));
        TextView lessonTitle = findViewById(R.id.lessonTitle);
        lessonTitle.setText(getResources().getString(R.string.txt_english_lesson_title_78));
        TextView nLesNo = findViewById(R.id.nextLessonNumber);
        nLesNo.setText(getResources().getString(R.string.txt_english_lesson_number_79));
        TextView nLesTi = findViewById(R.id.nextLessonTitle);
        nLesTi.setText(getResources().getString(R.string.txt_english_lesson_title_79));
    }

    /**
     * Creates the native banner ad from its placement id, attaches a listener whose onAdLoaded
     * drives inflateAd, and starts the asynchronous load.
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

                // Ignore any ad other than the current one
                if (nativeBannerAd == null || nativeBannerAd != ad) {
                    // The check compares references, so a callback for any other ad object stops
                    // here and never reaches inflateAd.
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
        nativeBannerAd.loadAd(nativeBannerAd.buildLoadAdConfig().withAdListener(nativeAdListener).build());
    }

    /**
     * Fills the native ad layout from the loaded ad's metadata and registers it for clicks; it
     * runs only from onAdLoaded after the identity check.
     */
    private void inflateAd(NativeBannerAd nativeBannerAd) {

        // Unregister last ad
        nativeBannerAd.unregisterView();

        // Add the Ad view into the ad container.
        nativeAdLayout = findViewById(R.id.native_banner_ad_container);
        LayoutInflater inflater = LayoutInflater.from(EnglishFilipinoLesson78.this);
        // Inflate the Ad view.
        nativeAdView = (LinearLayout) inflater.inflate(R.layout.native_banner_ad_layout, nativeAdLayout, false);
        nativeAdLayout.addView(nativeAdView);

        // Add the AdOptionsView
        RelativeLayout adChoicesContainer = nativeAdView.findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(EnglishFilipinoLesson78.this, nativeBannerAd, nativeAdLayout);
        // Clearing first keeps exactly one options view in the container, placed at index 0.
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
        // INVISIBLE rather than GONE keeps the button's space, so the layout does not shift when
        // an ad has no call to action.
        nativeAdCallToAction.setVisibility(nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
        nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
        sponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());

        // Register the Title and CTA button to listen for clicks.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        // Only the title and the call-to-action button respond to clicks; the icon view is passed
        // as the ad's media view.
        nativeBannerAd.registerViewForInteraction(nativeAdView, nativeAdIconView, clickableViews);
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Appends 15 rows, each pairing an English resource string with a Tagalog one plus the fixed
     * "Description" text and the play icon; calling it again would append the same 15 rows a
     * second time.
     */
    public void setData() {
        allLessonsModelList.add(new AllLessonsModel(
                getResources().getString(R.string.english_spanish_lesson_78_english_text_01),
                getResources().getString(R.string.arabic_tagalog_lesson_78_tagalog_text_01),
                "Description", R.drawable.onclick_play_icon
        ));

        allLessonsModelList.add(new AllLessonsModel(
                getResources().getString(R.string.english_spanish_lesson_78_english_text_02),
                getResources().getString(R.string.arabic_tagalog_lesson_78_tagalog_text_02),
                "Description", R.drawable.onclick_play_icon
        ));

        allLessonsModelList.add(new AllLessonsModel(
                getResources().getString(R.string.english_spanish_lesson_78_english_text_03),
                getResources().getString(R.string.arabic_tagalog_lesson_78_tagalog_text_03),
                "Description", R.drawable.onclick_play_icon
        ));

        allLessonsModelList.add(new AllLessonsModel(
                getResources().getString(R.string.english_spanish_lesson_78_english_text_04),
                getResources().getString(R.string.arabic_tagalog_lesson_78_tagalog_text_04),
                "Description", R.drawable.onclick_play_icon
        ));

        allLessonsModelList.add(new AllLessonsModel(
                getResources().getString(R.string.english_spanish_lesson_78_english_text_05),
                getResources().getString(R.string.arabic_tagalog_lesson_78_tagalog_text_05),
                "Description", R.drawable.onclick_play_icon
        ));

        allLessonsModelList.add(new AllLessonsModel(
                getResources().getString(R.string.english_spanish_lesson_78_english_text_06),
                getResources().getString(R.string.arabic_tagalog_lesson_78_tagalog_text_06),
                "Description", R.drawable.onclick_play_icon
        ));

        allLessonsModelList.add(new AllLessonsModel(
                getResources().getString(R.string.english_spanish_lesson_78_english_text_07),
                getResources().getString(R.string.arabic_tagalog_lesson_78_tagalog_text_07),
                "Description", R.drawable.onclick_play_icon
        ));

        allLessonsModelList.add(new AllLessonsModel(
                getResources().getString(R.string.english_spanish_lesson_78_english_text_08),
                getResources().getString(R.string.arabic_tagalog_lesson_78_tagalog_text_08),
                "Description", R.drawable.onclick_play_icon
        ));

        allLessonsModelList.add(new AllLessonsModel(
                getResources().getString(R.string.english_spanish_lesson_78_english_text_09),
                getResources().getString(R.string.arabic_tagalog_lesson_78_tagalog_text_09),
                "Description", R.drawable.onclick_play_icon
        ));

        allLessonsModelList.add(new AllLessonsModel(
                getResources().getString(R.string.english_spanish_lesson_78_english_text_10),
                getResources().getString(R.string.arabic_tagalog_lesson_78_tagalog_text_10),
                "Description", R.drawable.onclick_play_icon
        ));

        allLessonsModelList.add(new AllLessonsModel(
                getResources().getString(R.string.english_spanish_lesson_78_english_text_11),
                getResources().getString(R.string.arabic_tagalog_lesson_78_tagalog_text_11),
                "Description", R.drawable.onclick_play_icon
        ));

        allLessonsModelList.add(new AllLessonsModel(
                getResources().getString(R.string.english_spanish_lesson_78_english_text_12),
                getResources().getString(R.string.arabic_tagalog_lesson_78_tagalog_text_12),
                "Description", R.drawable.onclick_play_icon
        ));

        allLessonsModelList.add(new AllLessonsModel(
                getResources().getString(R.string.english_spanish_lesson_78_english_text_13),
                getResources().getString(R.string.arabic_tagalog_lesson_78_tagalog_text_13),
                "Description", R.drawable.onclick_play_icon
        ));

        allLessonsModelList.add(new AllLessonsModel(
                getResources().getString(R.string.english_spanish_lesson_78_english_text_14),
                getResources().getString(R.string.arabic_tagalog_lesson_78_tagalog_text_14),
                "Description", R.drawable.onclick_play_icon
        ));

        allLessonsModelList.add(new AllLessonsModel(
                getResources().getString(R.string.english_spanish_lesson_78_english_text_15),
                getResources().getString(R.string.arabic_tagalog_lesson_78_tagalog_text_15),
                "Description", R.drawable.onclick_play_icon
        ));
    }

    /**
     * A vertical, non-reversed layout, so rows appear top to bottom in the order setData added
     * them.
     */
    public void prepareRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        myRecyclerView.setLayoutManager(linearLayoutManager);
        preAdapter();
    }

    public void preAdapter() {
        // The method reference hands row taps back to selectedUser on this activity.
        allLessonsAdapter = new AllLessonsAdapter(allLessonsModelList, this, this::selectedUser);
        myRecyclerView.setAdapter(allLessonsAdapter);
    }

    /**
     * Speaks the tapped row's foreign text, then sets the rate that the next tap will use.
     */
    @Override
    public void selectedUser(AllLessonsModel currentLesson) {

        String text = currentLesson.getTextForeign();

        // QUEUE_FLUSH drops any phrase still playing, so quick taps cut off the previous phrase
        // instead of queueing.
        textToSpeech.speak(text, TextToSpeech.QUEUE_FLUSH, null);

        // Alternate between normal and slow speech for the next tap
        if (counter == 1) {
            // The rate set here affects only the next speak call: the first tap uses the engine's
            // starting rate and sets 1.0, the second speaks at 1.0 and sets 0.5, the third speaks
            // at 0.5 and sets 1.0, and so on.
            textToSpeech.setSpeechRate(1.0f);
            counter = 2;
        } else {
            textToSpeech.setSpeechRate(0.5f);
            counter = 1;
        }
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        // Ids other than the three cases fall through and do nothing; neither navigation case
        // finishes this activity, so it stays on the back stack.
        switch (view.getId()) {
            case R.id.nextLessonCard:
                // Opens lesson 79, the lesson named on the next-lesson card in onCreate.
                intent = new Intent(this, EnglishFilipinoLesson79.class);
                startActivity(intent);
                break;

            case R.id.backIcon:
                // Opens the lesson list screen as a new activity rather than returning to an
                // earlier one.
                intent = new Intent(this, EnglishFilipinoLessonsP4.class);
                startActivity(intent);
                break;

            case R.id.shareIcon:
                // A plain-text ACTION_SEND whose subject and text come from string resources,
                // shown through a chooser titled with txt_share_with.
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                String shareBody = getResources().getString(R.string.txt_share_body);
                String shareSubject = getResources().getString(R.string.txt_share_sub);
                String shareLink = getResources().getString(R.string.txt_share_link);
                String shareWith = getResources().getString(R.string.txt_share_with);
                sharingIntent.setType("text/plain");
                // The message text is the share body, then the link, each followed by " \n ".
                String shareBodyToSend = shareBody + " \n " + shareLink + " \n ";
                sharingIntent.putExtra(Intent.EXTRA_SUBJECT, shareSubject);
                sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBodyToSend);
                startActivity(Intent.createChooser(sharingIntent, shareWith));
                break;

        }
    }


    /**
     * Releases resources in reverse order of creation: speech is stopped and the engine shut down,
     * then each ad is destroyed if it was created, and only then does the superclass finish
     * tearing down.
     */
    @Override
    protected void onDestroy() {
        // stop text to speech
        if (textToSpeech.isSpeaking()) {
            textToSpeech.stop();
        }
        // Shutdown runs whether or not speech was playing, releasing the engine created in
        // onCreate.
        textToSpeech.shutdown();

        // Destroy native banner ad.
        if (nativeBannerAd != null) {
            nativeBannerAd.destroy();
        }
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
