/*
 * Shows one phrase lesson: it fills a list of English and Tagalog phrase pairs from string
 * resources, hands it to an AllLessonsAdapter on a vertical RecyclerView, and speaks a row's
 * foreign text through TextToSpeech when the adapter reports a tap via selectedUser. In onCreate,
 * setData runs before prepareRecyclerView, so the adapter receives a full list. Alongside the
 * lesson it loads an Audience Network banner and a native banner ad. The header icons go back to
 * the lesson list, forward to lesson 35, or open a share chooser. onDestroy releases the speech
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

public class EnglishFilipinoLesson34 extends AppCompatActivity implements AllLessonsAdapter.UserClickListener,
        View.OnClickListener{

    CardView nextLessonCard;

    ImageView backIcon, shareIcon;

    RecyclerView myRecyclerView;

    private TextToSpeech textToSpeech;

    AllLessonsAdapter allLessonsAdapter;
    /**
     * Holds the rows shown by the adapter; preAdapter passes this same list instance to it.
     */
    List<AllLessonsModel> allLessonsModelList = new ArrayList<>();
    /**
     * Toggles between 1 and 2 on each row tap to alternate the speech rate in selectedUser; it
     * starts at 1, so the first tap sets normal speed.
     */
    private int counter = 1;

    // Facebook Banner.
    private AdView adView;

    /**
     * The native ad fields are written by loadNativeBanner and inflateAd, and nativeBannerAd is
     * also read in onDestroy to destroy the ad.
     */
    private NativeAdLayout nativeAdLayout;
    private NativeBannerAd nativeBannerAd;
    private LinearLayout nativeAdView;

    private final String TAG = "EnglishFilipinoLesson34";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_latin_lesson);

        // Facebook Banner.
        AudienceNetworkAds.initialize(this);

        // The SDK is initialized just before this, and the AdView is created and added to
        // banner_container before loadAd is called.
        adView = new AdView(
                EnglishFilipinoLesson34.this,
                getResources().getString(R.string.meta_banner),
                AdSize.BANNER_HEIGHT_50);

        // Find the Ad Container
        LinearLayout adContainer = findViewById(R.id.banner_container);

        // Add the ad view to your activity layout
        adContainer.addView(adView);

        // Request an ad
        adView.loadAd();

        // The native banner request runs asynchronously, and its view is built later in inflateAd
        // once the listener reports a loaded ad.
        loadNativeBanner();

        myRecyclerView = findViewById(R.id.myRecyclerView);
        setData();
        prepareRecyclerView();

        nextLessonCard = findViewById(R.id.nextLessonCard);
        backIcon = findViewById(R.id.backIcon);
        shareIcon = findViewById(R.id.shareIcon);

        nextLessonCard.setOnClickListener(this);
        backIcon.setOnClickListener(this);
        shareIcon.setOnClickListener(this);

        // Engine setup is asynchronous, so the language is set inside the callback rather than
        // right after construction.
        textToSpeech = new TextToSpeech(this, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                // TTS engine initialization.
                if (status == TextToSpeech.SUCCESS) {

                    // Requests Filipino as spoken in the Philippines. If the data is missing or
                    // the language is unsupported, the code only logs this, and taps still call
                    // speak.
                    int result = textToSpeech.setLanguage(new Locale("fil", "PH"));

                    if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {

                        Log.e("TTS", "Language not supported");
                    }
                } else {

                    Log.e("TTS", "Initialization failed");
                    // On failure the user sees the localized resource text followed by a newline
                    // and the fixed English suffix.
                    Toast.makeText(
                            getApplicationContext(),
                            getApplicationContext().getResources().getString(R.string.txt_tts_initialization_failed) + "\n Initialization failed",
                            Toast.LENGTH_SHORT
                    ).show();
                }
            }
        });

        // The header shows lesson 34, and the next-lesson card shows lesson 35, matching the
        // activity that nextLessonCard opens in onClick.
        TextView lessonNumber = findViewById(R.id.lessonNumber);
        lessonNumber.setText(getResources().getString(R.string.txt_english_lesson_number_34));

        TextView textView = findViewById(R.id.lessonTitle);
        textView.setText(getResources().getString(R.string.txt_english_lesson_title_34));

        TextView nextLessonNumber = findViewById(R.id.nextLessonNumber);
        nextLessonNumber.setText(getResources().getString(R.string.txt_english_lesson_number_35));

        TextView nextLessonTitle = findViewById(R.id.nextLessonTitle);
        nextLessonTitle.setText(getResources().getString(R.string.txt_english_lesson_title_35));
    }

    /**
     * Builds a native banner ad from the placement string resource and loads it with a listener
     * that only logs, except in onAdLoaded.
     */
    private void loadNativeBanner() {
        nativeBannerAd = new NativeBannerAd(this, getResources().getString(R.string.meta_native_banner_ad));
        NativeAdListener nativeAdListener = new NativeAdListener() {
            @Override
            public void onAdLoaded(Ad ad) {
                Log.d(TAG, "Native ad is loaded and ready to be displayed!");

                // The ad is inflated only when the loaded ad is the same instance as the one held
                // in the field, so a callback for any other ad object is ignored.
                if (nativeBannerAd == null || nativeBannerAd != ad) {
                    // Only show the ad that was requested.
                    return;
                }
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

            @Override
            public void onMediaDownloaded(Ad ad) {
                Log.e(TAG, "Native ad finished downloading all assets.");
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                Log.e(TAG, "Native ad failed to load: " + adError.getErrorMessage());
            }
        };

        // Request an ad
        nativeBannerAd.loadAd(nativeBannerAd.buildLoadAdConfig().withAdListener(nativeAdListener).build());
    }

    /**
     * Builds the ad's view inside native_banner_ad_container and binds the ad's text to it. Each
     * call inflates and adds a new child layout to that container.
     */
    private void inflateAd(NativeBannerAd nativeBannerAd) {

        // Clears any earlier view registration on this ad before it is registered again at the end
        // of this method.
        nativeBannerAd.unregisterView();

        // Add the Ad view into the ad container.
        nativeAdLayout = findViewById(R.id.native_banner_ad_container);
        LayoutInflater inflater = LayoutInflater.from(EnglishFilipinoLesson34.this);
        // Inflate the Ad view.
        nativeAdView = (LinearLayout) inflater.inflate(R.layout.native_banner_ad_layout, nativeAdLayout, false);
        nativeAdLayout.addView(nativeAdView);

        // Add the AdOptionsView
        RelativeLayout adChoicesContainer = nativeAdView.findViewById(R.id.ad_choices_container);

        // The options view is inserted at index 0 after the holder is emptied, so the choices
        // container keeps only this one child.
        AdOptionsView adOptionsView = new AdOptionsView(EnglishFilipinoLesson34.this, nativeBannerAd, nativeAdLayout);
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        // Create native UI using the ad metadata.
        TextView nativeAdTitle = nativeAdView.findViewById(R.id.native_ad_title);
        TextView nativeAdSocialContext = nativeAdView.findViewById(R.id.native_ad_social_context);
        TextView sponsoredLabel = nativeAdView.findViewById(R.id.native_ad_sponsored_label);

        // MediaView for the ad's icon.
        MediaView nativeAdIconView = nativeAdView.findViewById(R.id.native_icon_view);
        Button nativeAdCallToAction = nativeAdView.findViewById(R.id.native_ad_call_to_action);

        // Set the Text.
        nativeAdCallToAction.setText(nativeBannerAd.getAdCallToAction());
        // INVISIBLE, rather than GONE, keeps the button's space in the layout when the ad has no
        // call to action.
        nativeAdCallToAction.setVisibility(nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
        nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
        sponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());

        // Register the Title and CTA button to listen for clicks.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        // The MediaView shows the ad icon, and only the title and the call-to-action button are
        // passed as clickable views.
        nativeBannerAd.registerViewForInteraction(
                nativeAdView, nativeAdIconView, clickableViews);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Appends thirteen rows, numbered 01 to 13. Each row pairs an English string with a Tagalog
     * string from the lesson 34 resources, plus the literal "Description" and the play icon
     * drawable. Each call appends again, so a second call would duplicate every row.
     */
    public void setData() {
        allLessonsModelList.add(new AllLessonsModel(
                getResources().getString(R.string.english_spanish_lesson_34_english_text_01),
                getResources().getString(R.string.arabic_tagalog_lesson_34_tagalog_text_01),
                "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(
                getResources().getString(R.string.english_spanish_lesson_34_english_text_02),
                getResources().getString(R.string.arabic_tagalog_lesson_34_tagalog_text_02),
                "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(
                getResources().getString(R.string.english_spanish_lesson_34_english_text_03),
                getResources().getString(R.string.arabic_tagalog_lesson_34_tagalog_text_03),
                "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(
                getResources().getString(R.string.english_spanish_lesson_34_english_text_04),
                getResources().getString(R.string.arabic_tagalog_lesson_34_tagalog_text_04),
                "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(
                getResources().getString(R.string.english_spanish_lesson_34_english_text_05),
                getResources().getString(R.string.arabic_tagalog_lesson_34_tagalog_text_05),
                "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(
                getResources().getString(R.string.english_spanish_lesson_34_english_text_06),
                getResources().getString(R.string.arabic_tagalog_lesson_34_tagalog_text_06),
                "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(
                getResources().getString(R.string.english_spanish_lesson_34_english_text_07),
                getResources().getString(R.string.arabic_tagalog_lesson_34_tagalog_text_07),
                "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(
                getResources().getString(R.string.english_spanish_lesson_34_english_text_08),
                getResources().getString(R.string.arabic_tagalog_lesson_34_tagalog_text_08),
                "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(
                getResources().getString(R.string.english_spanish_lesson_34_english_text_09),
                getResources().getString(R.string.arabic_tagalog_lesson_34_tagalog_text_09),
                "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(
                getResources().getString(R.string.english_spanish_lesson_34_english_text_10),
                getResources().getString(R.string.arabic_tagalog_lesson_34_tagalog_text_10),
                "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(
                getResources().getString(R.string.english_spanish_lesson_34_english_text_11),
                getResources().getString(R.string.arabic_tagalog_lesson_34_tagalog_text_11),
                "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(
                getResources().getString(R.string.english_spanish_lesson_34_english_text_12),
                getResources().getString(R.string.arabic_tagalog_lesson_34_tagalog_text_12),
                "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(
                getResources().getString(R.string.english_spanish_lesson_34_english_text_13),
                getResources().getString(R.string.arabic_tagalog_lesson_34_tagalog_text_13),
                "Description", R.drawable.onclick_play_icon));
    }

    public void prepareRecyclerView() {
        // Sets a vertical list that is not reversed, so rows appear in the order setData added
        // them.
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        myRecyclerView.setLayoutManager(mLayoutManager);
        preAdapter();
    }

    public void preAdapter() {
        // Passes the activity as well as a method reference to selectedUser, which the adapter
        // calls when a row is tapped.
        allLessonsAdapter = new AllLessonsAdapter(allLessonsModelList, this, this::selectedUser);
        myRecyclerView.setAdapter(allLessonsAdapter);
    }

    @Override
    public void selectedUser(AllLessonsModel userModel) {
        // QUEUE_FLUSH drops any utterance still playing or queued, so a new tap cuts off the
        // previous phrase.
        String textToSpeak = userModel.getTextForeign();
        textToSpeech.speak(textToSpeak, TextToSpeech.QUEUE_FLUSH, null);
        // The rate is set only after the text has been queued. Tap one sets 1.0 and changes
        // counter to 2, tap two sets 0.5 and changes counter back to 1, and tap three sets 1.0
        // again.
        if(counter == 1) {
            textToSpeech.setSpeechRate(1.0f);
            counter = 2;
        } else {
            textToSpeech.setSpeechRate(0.5f);
            counter = 1;
        }
    }

    @Override
    public void onClick(View view) {
        // Branches on the clicked view's id. Each navigation branch starts a new activity without
        // finishing this one.
        int i = view.getId();
        if (i == R.id.backIcon) {
            startActivity(new Intent(EnglishFilipinoLesson34.this, EnglishFilipinoLessonsP2.class));
        } else if (i == R.id.nextLessonCard) {
            startActivity(new Intent(EnglishFilipinoLesson34.this, EnglishFilipinoLesson35.class));
        } else if (i == R.id.shareIcon) {
            Intent intent = new Intent(Intent.ACTION_SEND);

            String shareWith = getResources().getString(R.string.txt_share_with);
            String shareBody = getResources().getString(R.string.txt_share_body);
            String shareSub = getResources().getString(R.string.txt_share_sub);
            String shareGooglePlayStoreLink = getResources().getString(R.string.txt_share_link);

            intent.setType("text/plain");
            // For example, a body of "B" and a link of "L" give "B \n L \n ", which is sent as
            // EXTRA_TEXT, with the subject string as EXTRA_SUBJECT.
            String body = shareBody +
                    " \n " +
                    shareGooglePlayStoreLink +
                    " \n ";
            intent.putExtra(Intent.EXTRA_SUBJECT, shareSub);
            intent.putExtra(Intent.EXTRA_TEXT, body);
            // Wrapping the intent in a chooser titled with the share-with string lets the user
            // pick the receiving app.
            startActivity(Intent.createChooser(intent, shareWith));
        }
    }

    /**
     * Releases resources before calling super. textToSpeech is created in onCreate, so it is
     * always non-null here, while the ads are null-checked.
     */
    @Override
    protected void onDestroy() {

        // Stop speaking.
        if (textToSpeech.isSpeaking()) {
            textToSpeech.stop();
        }
        // Shutdown is required even when nothing is speaking, because it frees the engine binding
        // made in onCreate.
        textToSpeech.shutdown();

        // Facebook Native Banner.
        if(nativeBannerAd != null) {
            nativeBannerAd.destroy();
        }

        if (adView != null) {
            adView.destroy();
        }

        super.onDestroy();
    }
}
