/*
 * Shows one phrase lesson: a vertical list of 17 English and Filipino phrase pairs, where tapping
 * a row reads its foreign text aloud through the platform TextToSpeech engine. onCreate builds the
 * list with setData and then prepareRecyclerView, which hands the filled list and selectedUser to
 * the adapter, so row taps come back to selectedUser. Alongside the list it requests a banner ad
 * and a native banner ad; the native one is drawn by inflateAd only once its listener reports a
 * load. The speech engine and both ads are held in fields and released in onDestroy, while onClick
 * handles back, next-lesson and share taps.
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

public class EnglishFilipinoLesson29 extends AppCompatActivity implements AllLessonsAdapter.UserClickListener, View.OnClickListener {
    RecyclerView myRecyclerView;
    List<AllLessonsModel> allLessonsModelList = new ArrayList<>();
    AllLessonsAdapter allLessonsAdapter;
    private TextToSpeech textToSpeech;
    /**
     * Holds 1 or 2 and decides which speech rate selectedUser sets after each tap.
     */
    private int counter = 1;
    private AdView adView;
    private LinearLayout nativeAdView;
    private NativeBannerAd nativeBannerAd;
    private NativeAdLayout nativeAdLayout;
    /**
     * Log tag for the native ad callbacks; the speech callbacks log under their own tag.
     */
    private final String TAG = "EnglishFilipinoLesson29";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_latin_lesson);

        // Starts the ad SDK before either ad object below is created and loaded.
        AudienceNetworkAds.initialize(this);
        // The banner placement id is read from a string resource, and the banner is 50 dp high.
        adView = new AdView(this, getResources().getString(R.string.meta_banner), AdSize.BANNER_HEIGHT_50);
        // Find the Ad Container
        LinearLayout adContainer = findViewById(R.id.banner_container);
        // Add the ad view to your activity layout
        adContainer.addView(adView);
        // Request an ad
        adView.loadAd();

        // The native banner loads in the background; its view appears later, from onAdLoaded, not
        // from this call.
        loadNativeBanner();
        myRecyclerView = findViewById(R.id.myRecyclerView);
        // setData has to fill the list before prepareRecyclerView, because the adapter is built
        // over that list and only what is in it at that point is shown.
        setData();
        prepareRecyclerView();

        CardView nextLessonCard = findViewById(R.id.nextLessonCard);
        ImageView backIcon = findViewById(R.id.backIcon);
        ImageView shareIcon = findViewById(R.id.shareIcon);

        nextLessonCard.setOnClickListener(this);
        backIcon.setOnClickListener(this);
        shareIcon.setOnClickListener(this);

        // The engine starts up asynchronously, so the language is chosen inside onInit rather than
        // right after construction.
        textToSpeech = new TextToSpeech(this, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if (status == TextToSpeech.SUCCESS) {
                    // Asks for Filipino as spoken in the Philippines; the return code shows
                    // whether the device has that voice.
                    int result = textToSpeech.setLanguage(new Locale("fil", "PH"));
                    // A missing or unsupported language is only logged, and no message is shown to
                    // the user.
                    if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                        Log.e("TTS", "Language not supported");
                    }
                } else {
                    Log.e("TTS", "Initialization failed");
                    // The toast joins the localized failure text with a fixed English suffix on a
                    // new line.
                    Toast.makeText(getApplicationContext(), getApplicationContext().getResources().getString(R.string.txt_tts_initialization_failed) + "\n Initialization failed", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // The header shows lesson 29, and the card below points to lesson 30, matching the
        // activity opened from nextLessonCard in onClick.
        TextView lessonNumber = findViewById(R.id.lessonNumber);
        lessonNumber.setText(getResources().getString(R.string.txt_english_lesson_number_29));

        TextView lessonTitle = findViewById(R.id.lessonTitle);
        lessonTitle.setText(getResources().getString(R.string.txt_english_lesson_title_29));

        TextView nextLessonNumber = findViewById(R.id.nextLessonNumber);
        nextLessonNumber.setText(getResources().getString(R.string.txt_english_lesson_number_30));

        TextView nextLessonTitle = findViewById(R.id.nextLessonTitle);
        nextLessonTitle.setText(getResources().getString(R.string.txt_english_lesson_title_30));
    }

    /**
     * Builds the native banner request and a listener whose onAdLoaded draws the ad, so the view
     * exists only after a load succeeds.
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

            @Override
            public void onAdLoaded(Ad ad) {
                // Native ad is loaded and ready to be displayed
                Log.d(TAG, "Native ad is loaded and ready to be displayed!");
                // Only show the ad this activity currently holds
                if (nativeBannerAd == null || nativeBannerAd != ad) {
                    // A callback for any ad other than the one now in the nativeBannerAd field is
                    // ignored, so only the current request is drawn.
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
     * Fills the native banner layout from the loaded ad's data and registers it so the SDK can
     * track clicks and impressions.
     */
    private void inflateAd(NativeBannerAd nativeBannerAd) {
        // Unregister last ad
        nativeBannerAd.unregisterView();

        // Add the Ad view into the ad container.
        nativeAdLayout = findViewById(R.id.native_banner_ad_container);
        // The layout is inflated with attachToRoot false and then added by hand, so addView is the
        // single point where it joins the container.
        LayoutInflater inflater = LayoutInflater.from(this);
        // Inflate the Ad view.
        nativeAdView = (LinearLayout) inflater.inflate(R.layout.native_banner_ad_layout, nativeAdLayout, false);
        nativeAdLayout.addView(nativeAdView);

        // Add the AdOptionsView
        RelativeLayout adChoicesContainer = nativeAdView.findViewById(R.id.ad_choices_container);
        // The options view gets the ad and its outer NativeAdLayout; old children of the choices
        // container are removed first so it holds just this one view.
        AdOptionsView adOptionsView = new AdOptionsView(this, nativeBannerAd, nativeAdLayout);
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
        // Only the title and the call-to-action button are clickable; the social context and
        // sponsored label are not added.
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);

        // The MediaView is passed as the icon view, so the SDK draws the ad icon there.
        nativeBannerAd.registerViewForInteraction(nativeAdView, nativeAdIconView, clickableViews);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Adds 17 rows in display order, each from a pair of string resources: English text first,
     * then the foreign text that selectedUser speaks.
     */
    public void setData() {

        // Each row also gets the fixed text "Description" and the play icon drawable.
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_29_english_text_01),
                getResources().getString(R.string.arabic_tagalog_lesson_29_tagalog_text_01),
                "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_29_english_text_02),
                getResources().getString(R.string.arabic_tagalog_lesson_29_tagalog_text_02),
                "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_29_english_text_03),
                getResources().getString(R.string.arabic_tagalog_lesson_29_tagalog_text_03),
                "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_29_english_text_04),
                getResources().getString(R.string.arabic_tagalog_lesson_29_tagalog_text_04),
                "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_29_english_text_05),
                getResources().getString(R.string.arabic_tagalog_lesson_29_tagalog_text_05),
                "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_29_english_text_06),
                getResources().getString(R.string.arabic_tagalog_lesson_29_tagalog_text_06),
                "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_29_english_text_07),
                getResources().getString(R.string.arabic_tagalog_lesson_29_tagalog_text_07),
                "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_29_english_text_08),
                getResources().getString(R.string.arabic_tagalog_lesson_29_tagalog_text_08),
                "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_29_english_text_09),
                getResources().getString(R.string.arabic_tagalog_lesson_29_tagalog_text_09),
                "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_29_english_text_10),
                getResources().getString(R.string.arabic_tagalog_lesson_29_tagalog_text_10),
                "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_29_english_text_11),
                getResources().getString(R.string.arabic_tagalog_lesson_29_tagalog_text_11),
                "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_29_english_text_12),
                getResources().getString(R.string.arabic_tagalog_lesson_29_tagalog_text_12),
                "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_29_english_text_13),
                getResources().getString(R.string.arabic_tagalog_lesson_29_tagalog_text_13),
                "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_29_english_text_14),
                getResources().getString(R.string.arabic_tagalog_lesson_29_tagalog_text_14),
                "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_29_english_text_15),
                getResources().getString(R.string.arabic_tagalog_lesson_29_tagalog_text_15),
                "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_29_english_text_16),
                getResources().getString(R.string.arabic_tagalog_lesson_29_tagalog_text_16),
                "Description", R.drawable.onclick_play_icon));
        // Adding a row means adding its two string resources as well, and the list only grows
        // here.
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_29_english_text_17),
                getResources().getString(R.string.arabic_tagalog_lesson_29_tagalog_text_17),
                "Description", R.drawable.onclick_play_icon));
    }

    /**
     * Sets a top-to-bottom, non-reversed linear layout before the adapter is attached.
     */
    public void prepareRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        myRecyclerView.setLayoutManager(linearLayoutManager);
        preAdapter();
    }

    public void preAdapter() {
        // The adapter takes the lesson list, this activity, and selectedUser as the row click
        // callback.
        allLessonsAdapter = new AllLessonsAdapter(allLessonsModelList, this, this::selectedUser);
        myRecyclerView.setAdapter(allLessonsAdapter);
    }

    @Override
    public void selectedUser(AllLessonsModel allLessonsModel) {
        String text = allLessonsModel.getTextForeign();
        // QUEUE_FLUSH drops any phrase still playing, so a new tap cuts off the previous one.
        textToSpeech.speak(text, TextToSpeech.QUEUE_FLUSH, null);
        // Alternate between normal and slow speech on each tap
        if (counter == 1) {
            textToSpeech.setSpeechRate(1);
            counter = 2;
        } else {
            textToSpeech.setSpeechRate(Float.valueOf(0.5f));
            counter = 1;
        }
    }

    @Override
    public void onClick(View v) {
        // Matches the clicked view's id against the three views given this listener in onCreate.
        int id = v.getId();
        if (id == R.id.backIcon) {
            // Back opens the lessons page as a new activity rather than calling finish, so this
            // lesson stays on the back stack beneath it.
            startActivity(new Intent(EnglishFilipinoLesson29.this, EnglishFilipinoLessonsP2.class));
        } else if (id == R.id.nextLessonCard) {
            startActivity(new Intent(EnglishFilipinoLesson29.this, EnglishFilipinoLesson30.class));
        } else if (id == R.id.shareIcon) {
            // Shares plain text through the system chooser, with the chooser title, subject, body
            // and link all read from string resources.
            Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
            String shareWith = getResources().getString(R.string.txt_share_with);
            String shareBody = getResources().getString(R.string.txt_share_body);
            String shareSub = getResources().getString(R.string.txt_share_sub);
            String shareLookup = getResources().getString(R.string.txt_share_link);
            sharingIntent.setType("text/plain");
            // The link goes on its own line after the body text, and a newline follows it.
            shareBody = shareBody + " \n " + shareLookup + " \n ";
            sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, shareSub);
            sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
            startActivity(Intent.createChooser(sharingIntent, shareWith));
        }
    }

    @Override
    protected void onDestroy() {
        // An utterance still playing is stopped before shutdown releases the engine; textToSpeech
        // is always set in onCreate, so no null check is made.
        if (textToSpeech.isSpeaking()) {
            textToSpeech.stop();
        }
        textToSpeech.shutdown();
        // The native banner ad and the banner AdView are released here.
        if (adView != null) {
            adView.destroy();
        }
        if (nativeBannerAd != null) {
            nativeBannerAd.destroy();
        }
        // super.onDestroy runs last, after the speech engine and both ads have been released.
        super.onDestroy();
    }
}
