/*
 * Shows one phrase lesson as a scrolling list and reads a tapped phrase aloud, with Meta Audience
 * Network ads around it. onCreate starts the ad SDK, then a 50dp banner and a native banner ad. It
 * then fills the phrase list, attaches it to the RecyclerView through AllLessonsAdapter, wires the
 * header buttons and starts a TextToSpeech engine set to the fil-PH locale. Row taps come back
 * through selectedUser, which speaks the row's getTextForeign value and switches the speech rate
 * for the next tap. onDestroy releases the speech engine and both ads.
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
 * OnClickListener so the back, share and next-lesson views share one onClick that branches on view
 * id.
 */
public class EnglishFilipinoLesson96 extends AppCompatActivity
        implements AllLessonsAdapter.UserClickListener,
        View.OnClickListener {

    AllLessonsAdapter allLessonsAdapter;
    RecyclerView myRecyclerView;
    /**
     * Filled once by setData in onCreate; the adapter receives this same list, and calling setData
     * again would append all 17 rows a second time because nothing clears it.
     */
    List<AllLessonsModel> allLessonsModelList = new ArrayList<>();

    private TextToSpeech textToSpeech;
    /**
     * Holds only 1 or 2; it picks the speech rate that selectedUser sets after each utterance,
     * starting from 1.
     */
    private int counter = 1;
    /**
     * Assigned only inside inflateAd, so it stays null until a native ad has loaded.
     */
    private NativeAdLayout nativeAdLayout;

    private AdView adView;
    private LinearLayout nativeAdView;
    private final String TAG = "EnglishFilipinoLesson96";
    /**
     * Kept in a field so onAdLoaded can check which ad object reported and onDestroy can release
     * it.
     */
    private NativeBannerAd nativeBannerAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must contain every id looked up below (banner_container, myRecyclerView,
        // nextLessonCard, native_banner_ad_container and the header views), or findViewById
        // returns null and the following calls throw.
        setContentView(R.layout.activity_latin_lesson);

        // The SDK is initialised before any ad object is created in this method.
        AudienceNetworkAds.initialize(this);
        adView = new AdView(this, getResources().getString(R.string.meta_banner), AdSize.BANNER_HEIGHT_50);

        LinearLayout adContainer = findViewById(R.id.banner_container);
        // The banner is attached to its container before loadAd, so the ad has a place on screen
        // once it arrives.
        adContainer.addView(adView);
        adView.loadAd();

        // Native Banner Ad
        loadNativeBanner();

        myRecyclerView = findViewById(R.id.myRecyclerView);
        // setData runs before prepareRecyclerView so the adapter is built over an already filled
        // list and needs no change notification.
        setData();

        prepareRecyclerView();


        CardView nextLessonCard = findViewById(R.id.nextLessonCard);
        ImageView backIcon = findViewById(R.id.backIcon);
        ImageView shareIcon = findViewById(R.id.shareIcon);

        // All three views use this activity's onClick.
        nextLessonCard.setOnClickListener(this);
        backIcon.setOnClickListener(this);
        shareIcon.setOnClickListener(this);

        // Initialisation is asynchronous: onInit runs later on the callback, so the locale is
        // applied only after the constructor has returned.
        textToSpeech = new TextToSpeech(this, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if (status == TextToSpeech.SUCCESS) {
                    int result = textToSpeech.setLanguage(new Locale("fil", "PH"));
                    // Missing or unsupported language data is only logged here; the user sees a
                    // toast only when the engine itself fails to start.
                    if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                        Log.e("TTS", "Language not supported");
                    }
                } else {
                    Log.e("TTS", "Initialization failed");
                    Toast.makeText(
                            getApplicationContext(),
                            getApplicationContext().getResources().getString(R.string.txt_tts_initialization_failed) + "\n Initialization failed",
                            Toast.LENGTH_SHORT
                    ).show();
                }
            }
        });

        TextView lessonNumber = findViewById(R.id.lessonNumber);
        TextView lessonTitle = findViewById(R.id.lessonTitle);
        // The header shows lesson 96 while the next card shows lesson 97, matching the activity
        // that onClick opens for nextLessonCard.
        lessonNumber.setText(getResources().getString(R.string.txt_english_lesson_number_96));
        lessonTitle.setText(getResources().getString(R.string.txt_english_lesson_title_96));

        TextView nextLessonNumber = findViewById(R.id.nextLessonNumber);
        TextView nextLessonTitle = findViewById(R.id.nextLessonTitle);
        nextLessonNumber.setText(getResources().getString(R.string.txt_english_lesson_number_97));
        nextLessonTitle.setText(getResources().getString(R.string.txt_english_lesson_title_97));
    }

    private void loadNativeBanner() {

        // The placement id comes from resources, as with the banner above.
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
                // A callback for any ad object other than the one now held in the field is
                // ignored. If loadNativeBanner ran again, a late callback from the earlier ad
                // would find a different object here and return without inflating.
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
     * The parameter shadows the field of the same name; onAdLoaded passes the field, so both refer
     * to the same ad.
     */
    private void inflateAd(NativeBannerAd nativeBannerAd) {

        // Unregister last ad
        nativeBannerAd.unregisterView();

        // Add the Ad view into the ad container.
        nativeAdLayout = findViewById(R.id.native_banner_ad_container);
        LayoutInflater inflater = LayoutInflater.from(EnglishFilipinoLesson96.this);
        // Inflate the Ad view.
        nativeAdView = (LinearLayout) inflater.inflate(R.layout.native_banner_ad_layout, nativeAdLayout, false);
        nativeAdLayout.addView(nativeAdView);

        // Add the AdOptionsView
        RelativeLayout adChoicesContainer = nativeAdView.findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(EnglishFilipinoLesson96.this, nativeBannerAd, nativeAdLayout);
        // Emptying the container before inserting at index 0 leaves a single AdOptionsView even if
        // this method runs again.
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
        // INVISIBLE rather than GONE keeps the button's space in the layout, so the row does not
        // shift when the ad has no call to action.
        nativeAdCallToAction.setVisibility(nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
        nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
        sponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());

        // Register the Title and CTA button to listen for clicks.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        // The whole inflated view and the icon MediaView are handed to the ad, but only the title
        // and the call-to-action button are registered to respond to clicks.
        nativeBannerAd.registerViewForInteraction(
                nativeAdView, nativeAdIconView, clickableViews);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Adds 17 rows in display order. Row n pairs resource _0n or _nn from the
     * english_spanish_lesson_96_english family with the matching arabic_tagalog_lesson_96_tagalog
     * string, plus the literal "Description" and the play icon drawable.
     */
    public void setData() {

        allLessonsModelList.add(new AllLessonsModel(
                getResources().getString(R.string.english_spanish_lesson_96_english_text_01),
                getResources().getString(R.string.arabic_tagalog_lesson_96_tagalog_text_01),
                "Description",
                R.drawable.onclick_play_icon
        ));
        allLessonsModelList.add(new AllLessonsModel(
                getResources().getString(R.string.english_spanish_lesson_96_english_text_02),
                getResources().getString(R.string.arabic_tagalog_lesson_96_tagalog_text_02),
                "Description",
                R.drawable.onclick_play_icon
        ));
        allLessonsModelList.add(new AllLessonsModel(
                getResources().getString(R.string.english_spanish_lesson_96_english_text_03),
                getResources().getString(R.string.arabic_tagalog_lesson_96_tagalog_text_03),
                "Description",
                R.drawable.onclick_play_icon
        ));
        allLessonsModelList.add(new AllLessonsModel(
                getResources().getString(R.string.english_spanish_lesson_96_english_text_04),
                getResources().getString(R.string.arabic_tagalog_lesson_96_tagalog_text_04),
                "Description",
                R.drawable.onclick_play_icon
        ));
        allLessonsModelList.add(new AllLessonsModel(
                getResources().getString(R.string.english_spanish_lesson_96_english_text_05),
                getResources().getString(R.string.arabic_tagalog_lesson_96_tagalog_text_05),
                "Description",
                R.drawable.onclick_play_icon
        ));
        allLessonsModelList.add(new AllLessonsModel(
                getResources().getString(R.string.english_spanish_lesson_96_english_text_06),
                getResources().getString(R.string.arabic_tagalog_lesson_96_tagalog_text_06),
                "Description",
                R.drawable.onclick_play_icon
        ));
        allLessonsModelList.add(new AllLessonsModel(
                getResources().getString(R.string.english_spanish_lesson_96_english_text_07),
                getResources().getString(R.string.arabic_tagalog_lesson_96_tagalog_text_07),
                "Description",
                R.drawable.onclick_play_icon
        ));
        allLessonsModelList.add(new AllLessonsModel(
                getResources().getString(R.string.english_spanish_lesson_96_english_text_08),
                getResources().getString(R.string.arabic_tagalog_lesson_96_tagalog_text_08),
                "Description",
                R.drawable.onclick_play_icon
        ));
        allLessonsModelList.add(new AllLessonsModel(
                getResources().getString(R.string.english_spanish_lesson_96_english_text_09),
                getResources().getString(R.string.arabic_tagalog_lesson_96_tagalog_text_09),
                "Description",
                R.drawable.onclick_play_icon
        ));
        allLessonsModelList.add(new AllLessonsModel(
                getResources().getString(R.string.english_spanish_lesson_96_english_text_10),
                getResources().getString(R.string.arabic_tagalog_lesson_96_tagalog_text_10),
                "Description",
                R.drawable.onclick_play_icon
        ));
        allLessonsModelList.add(new AllLessonsModel(
                getResources().getString(R.string.english_spanish_lesson_96_english_text_11),
                getResources().getString(R.string.arabic_tagalog_lesson_96_tagalog_text_11),
                "Description",
                R.drawable.onclick_play_icon
        ));
        allLessonsModelList.add(new AllLessonsModel(
                getResources().getString(R.string.english_spanish_lesson_96_english_text_12),
                getResources().getString(R.string.arabic_tagalog_lesson_96_tagalog_text_12),
                "Description",
                R.drawable.onclick_play_icon
        ));
        allLessonsModelList.add(new AllLessonsModel(
                getResources().getString(R.string.english_spanish_lesson_96_english_text_13),
                getResources().getString(R.string.arabic_tagalog_lesson_96_tagalog_text_13),
                "Description",
                R.drawable.onclick_play_icon
        ));
        allLessonsModelList.add(new AllLessonsModel(
                getResources().getString(R.string.english_spanish_lesson_96_english_text_14),
                getResources().getString(R.string.arabic_tagalog_lesson_96_tagalog_text_14),
                "Description",
                R.drawable.onclick_play_icon
        ));
        allLessonsModelList.add(new AllLessonsModel(
                getResources().getString(R.string.english_spanish_lesson_96_english_text_15),
                getResources().getString(R.string.arabic_tagalog_lesson_96_tagalog_text_15),
                "Description",
                R.drawable.onclick_play_icon
        ));
        allLessonsModelList.add(new AllLessonsModel(
                getResources().getString(R.string.english_spanish_lesson_96_english_text_16),
                getResources().getString(R.string.arabic_tagalog_lesson_96_tagalog_text_16),
                "Description",
                R.drawable.onclick_play_icon
        ));
        allLessonsModelList.add(new AllLessonsModel(
                getResources().getString(R.string.english_spanish_lesson_96_english_text_17),
                getResources().getString(R.string.arabic_tagalog_lesson_96_tagalog_text_17),
                "Description",
                R.drawable.onclick_play_icon
        ));

    }

    public void prepareRecyclerView() {
        // set layout manager
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        myRecyclerView.setLayoutManager(linearLayoutManager);
        // call the pre adapter
        preAdapter();

    }

    public void preAdapter() {
        // The activity is passed as the context, and its selectedUser method is passed as the
        // click callback. Because the class implements UserClickListener, passing this would call
        // the same method.
        allLessonsAdapter = new AllLessonsAdapter(allLessonsModelList, this, this::selectedUser);
        myRecyclerView.setAdapter(allLessonsAdapter);
    }

    @Override
    public void selectedUser(AllLessonsModel allLessonsModelList) {
        String textToSpeak = allLessonsModelList.getTextForeign();
        // QUEUE_FLUSH drops whatever is playing or queued, so tapping quickly restarts speech with
        // the newest row instead of queueing rows.
        textToSpeech.speak(textToSpeak, TextToSpeech.QUEUE_FLUSH, null);
        // Alternate between normal and half speech rate on each tap
        if (counter == 1) {
            textToSpeech.setSpeechRate(1.0f);
            counter = 2;
        } else {
            textToSpeech.setSpeechRate(0.5f);
            counter = 1;
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // An id that matches none of the three branches does nothing.
        if (id == R.id.backIcon) {
            // Starts the list screen as a new activity without calling finish, so this lesson
            // stays on the back stack beneath it.
            startActivity(new Intent(EnglishFilipinoLesson96.this, EnglishFilipinoLessonsP5.class));
        } else if (id == R.id.nextLessonCard) {
            startActivity(new Intent(EnglishFilipinoLesson96.this, EnglishFilipinoLesson97.class));
        } else if (id == R.id.shareIcon) {
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            String shareWith = getResources().getString(R.string.txt_share_with);
            String shareBody = getResources().getString(R.string.txt_share_body);
            String shareSub = getResources().getString(R.string.txt_share_sub);
            String shareLink = getResources().getString(R.string.txt_share_link);
            sendIntent.setType("text/plain");
            // The shared text is the body, then the link, each followed by a newline.
            String shareMessage = shareBody + " \n " + shareLink + " \n ";
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, shareSub);
            sendIntent.putExtra(Intent.EXTRA_TEXT, shareMessage);
            // The chooser uses txt_share_with as its title, and the user picks the receiving app.
            startActivity(Intent.createChooser(sendIntent, shareWith));
        }
    }

    @Override
    protected void onDestroy() {

        // Speech still in progress is stopped, then shutdown releases the engine; textToSpeech
        // must not be used after this point.
        if (textToSpeech.isSpeaking()) {
            textToSpeech.stop();
        }
        textToSpeech.shutdown();

        // The banner is released before the native ad, and super.onDestroy runs last, after both
        // ads and the speech engine are released.
        adView.destroy();

        if (nativeBannerAd != null) {
            nativeBannerAd.destroy();
        }
        super.onDestroy();
    }
}
