/*
 * Shows one phrase lesson: a vertical list of eleven English and Filipino phrase pairs read from
 * string resources, a Filipino text-to-speech voice, a fixed banner ad and a native banner ad.
 * onCreate drives the setup: it initializes the ad SDK, starts the banner load, requests the
 * native banner (whose listener fills its container later), builds the list data, attaches the
 * adapter, then creates the speech engine, which finishes initializing asynchronously. Tapping a
 * row speaks that row's foreign text and flips the speech rate held in counter. The header icons
 * open the lessons list, open lesson 75 or share a link, and onDestroy releases the speech engine
 * and both ads.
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
 * Implements both listener interfaces, so the activity itself is the row-tap target for the
 * adapter and the click target for the three header views.
 */
public class EnglishFilipinoLesson74 extends AppCompatActivity implements AllLessonsAdapter.UserClickListener, View.OnClickListener {
    /**
     * Filled only by setData and handed to the adapter in preAdapter, so rows must be added before
     * the adapter is built.
     */
    List<AllLessonsModel> allLessonsModelList = new ArrayList<>();
    AllLessonsAdapter allLessonsAdapter;
    RecyclerView myRecyclerView;
    private TextToSpeech textToSpeech;
    private NativeBannerAd nativeBannerAd;
    private LinearLayout nativeAdView;
    private NativeAdLayout nativeAdLayout;
    private AdView adView;
    /**
     * Toggles between 1 and 2 on every row tap; 1 means the next tap sets normal speed, 2 means it
     * sets half speed.
     */
    private int counter = 1;
    private final String TAG = "EnglishFilipinoLesson74";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_latin_lesson);
        // Initializes the ad SDK before any ad object below is created or loaded.
        AudienceNetworkAds.initialize(this);
        // Inflate the Banner Ad
        adView = new AdView(this, getResources().getString(R.string.meta_banner), AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer = findViewById(R.id.banner_container);
        // The banner is attached to its container before loadAd, so it shows in place as soon as
        // the request fills.
        adContainer.addView(adView);
        adView.loadAd();
        //Inflate the native Banner Ad
        loadNativeBanner();
        myRecyclerView = findViewById(R.id.myRecyclerView);
        // setData must run before prepareRecyclerView, because preAdapter builds the adapter from
        // whatever allLessonsModelList holds at that moment.
        setData();
        prepareRecyclerView();
        CardView nextLessonCard = findViewById(R.id.nextLessonCard);
        ImageView newBackIcon = findViewById(R.id.backIcon);
        ImageView shareIcon = findViewById(R.id.shareIcon);
        nextLessonCard.setOnClickListener(this);
        newBackIcon.setOnClickListener(this);
        shareIcon.setOnClickListener(this);
        // The engine is usable only after onInit reports SUCCESS, and the Filipino locale is
        // selected inside that callback rather than here.
        textToSpeech = new TextToSpeech(this, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if (status == TextToSpeech.SUCCESS) {
                    int result = textToSpeech.setLanguage(new Locale("fil", "PH"));
                    // A missing or unsupported Filipino voice is only logged; the user sees no
                    // message and speak calls still go to the engine.
                    if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                        Log.e("TTS", "Language not supported");
                    }
                } else {
                    Log.e("TTS", "Initialization failed");
                    // Shown only when the engine itself fails to start; the localized message gets
                    // a fixed English suffix on a second line.
                    Toast.makeText(getApplicationContext(), getApplicationContext().getResources().getString(R.string.txt_tts_initialization_failed) + "\n Initialization failed", Toast.LENGTH_SHORT).show();
                }
            }
        });
        ((TextView) findViewById(R.id.lessonNumber)).setText(getResources().getString(R.string.txt_english_lesson_number_74));
        ((TextView) findViewById(R.id.lessonTitle)).setText(getResources().getString(R.string.txt_english_lesson_title_74));
        ((TextView) findViewById(R.id.nextLessonNumber)).setText(getResources().getString(R.string.txt_english_lesson_number_75));
        ((TextView) findViewById(R.id.nextLessonTitle)).setText(getResources().getString(R.string.txt_english_lesson_title_75));
    }

    /**
     * Creates the native banner ad and starts an asynchronous load; the view is built only when
     * the listener's onAdLoaded fires, and errors, clicks, impressions and media downloads are
     * just logged.
     */
    private void loadNativeBanner() {
        // Instantiate a NativeBannerAd object.
        nativeBannerAd = new NativeBannerAd(this, getResources().getString(R.string.meta_native_banner_ad));
        NativeAdListener nativeBannerAdListener = new NativeAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                // Native Banner ad failed to load
                Log.e(TAG, "Native ad failed to load: " + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Native Banner ad is loaded and ready to be displayed
                Log.d(TAG, "Native ad is loaded and ready to be displayed!");
                // Only show the ad that is still the current one
                if (nativeBannerAd == null || nativeBannerAd != ad) {
                    // Skips the callback unless it belongs to the ad object currently held in
                    // nativeBannerAd, so a stale or replaced ad never gets inflated.
                    return;
                }
                // Inflate Native Banner Ad into Container
                inflateAd(nativeBannerAd);
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Native Banner ad clicked
                Log.d(TAG, "Native ad clicked!");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Native Banner ad impression is logged!
                Log.d(TAG, "Native ad impression logged!");
            }

            @Override
            public void onMediaDownloaded(Ad ad) {
                // Native Banner ad's assets are downloaded.
                Log.e(TAG, "Native ad finished downloading all assets.");
            }
        };
        // Request an ad
        nativeBannerAd.loadAd(
                nativeBannerAd.buildLoadAdConfig()
                        .withAdListener(nativeBannerAdListener)
                        .build());
    }

    /**
     * Builds the native banner view from the loaded ad's metadata and hands its views to the SDK
     * for click and impression tracking. Runs only from onAdLoaded, after the ad's data is
     * available.
     */
    private void inflateAd(NativeBannerAd nativeBannerAd) {
        // Unregister last ad
        nativeBannerAd.unregisterView();
        // Add the Ad view into the ad container.
        nativeAdLayout = findViewById(R.id.native_banner_ad_container);
        LayoutInflater inflater = LayoutInflater.from(EnglishFilipinoLesson74.this);
        // Inflate the Ad view.
        nativeAdView = (LinearLayout) inflater.inflate(R.layout.native_banner_ad_layout, nativeAdLayout, false);
        // Inflated with attachToRoot false and then added by hand, so the inflated root keeps the
        // container's layout params yet is returned as the LinearLayout itself.
        nativeAdLayout.addView(nativeAdView);
        // Add the AdOptionsView
        RelativeLayout adChoicesContainer = nativeAdView.findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(EnglishFilipinoLesson74.this, nativeBannerAd, nativeAdLayout);
        adChoicesContainer.removeAllViews();
        // The choices container is cleared first so it holds exactly one options view, placed at
        // index 0.
        adChoicesContainer.addView(adOptionsView, 0);

        // Create native UI using the ad metadata.
        TextView nativeAdTitle = nativeAdView.findViewById(R.id.native_ad_title);
        TextView nativeAdSocialContext = nativeAdView.findViewById(R.id.native_ad_social_context);
        TextView sponsoredLabel = nativeAdView.findViewById(R.id.native_ad_sponsored_label);
        MediaView nativeAdIconView = nativeAdView.findViewById(R.id.native_icon_view);
        Button nativeAdCallToAction = nativeAdView.findViewById(R.id.native_ad_call_to_action);
        // Set the Text.
        nativeAdCallToAction.setText(nativeBannerAd.getAdCallToAction());
        // INVISIBLE rather than GONE keeps the button's space, so the title and labels do not
        // shift when the ad has no call to action.
        nativeAdCallToAction.setVisibility(nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
        nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
        sponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());
        // Register the Title and CTA button to listen for clicks.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        // Only the title and call-to-action button are registered as clickable; the MediaView is
        // passed as the ad's icon view.
        nativeBannerAd.registerViewForInteraction(nativeAdView, nativeAdIconView, clickableViews);
    }

    /**
     * Uses the default back behaviour, which finishes this screen, unlike the back icon, which
     * starts the lessons list as a new activity.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Appends eleven rows, each pairing an English string with a Tagalog string, plus a fixed
     * "Description" label and the play icon. Calling it again appends all eleven once more rather
     * than replacing them.
     */
    public void setData() {
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_74_english_text_01), getResources().getString(R.string.arabic_tagalog_lesson_74_tagalog_text_01), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_74_english_text_02), getResources().getString(R.string.arabic_tagalog_lesson_74_tagalog_text_02), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_74_english_text_03), getResources().getString(R.string.arabic_tagalog_lesson_74_tagalog_text_03), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_74_english_text_04), getResources().getString(R.string.arabic_tagalog_lesson_74_tagalog_text_04), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_74_english_text_05), getResources().getString(R.string.arabic_tagalog_lesson_74_tagalog_text_05), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_74_english_text_06), getResources().getString(R.string.arabic_tagalog_lesson_74_tagalog_text_06), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_74_english_text_07), getResources().getString(R.string.arabic_tagalog_lesson_74_tagalog_text_07), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_74_english_text_08), getResources().getString(R.string.arabic_tagalog_lesson_74_tagalog_text_08), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_74_english_text_09), getResources().getString(R.string.arabic_tagalog_lesson_74_tagalog_text_09), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_74_english_text_10), getResources().getString(R.string.arabic_tagalog_lesson_74_tagalog_text_10), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_74_english_text_11), getResources().getString(R.string.arabic_tagalog_lesson_74_tagalog_text_11), "Description", R.drawable.onclick_play_icon));
    }

    public void prepareRecyclerView() {
        // Vertical and not reversed, so row 01 appears at the top.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayout.VERTICAL, false);
        myRecyclerView.setLayoutManager(layoutManager);
        preAdapter();
    }

    public void preAdapter() {
        // The method reference routes row taps to selectedUser, so speech and the rate toggle
        // happen here, not in the adapter.
        allLessonsAdapter = new AllLessonsAdapter(allLessonsModelList, this, this::selectedUser);
        myRecyclerView.setAdapter(allLessonsAdapter);
    }

    /**
     * Speaks the tapped row's foreign text, then flips the speech rate. Because the rate changes
     * after speak is called, each new rate applies to the following tap: the first tap uses the
     * engine's current rate, the second normal speed 1.0, the third half speed 0.5, the fourth 1.0
     * again, and so on.
     */
    @Override
    public void selectedUser(AllLessonsModel user) {
        String textToSpeak = user.getTextForeign();
        // QUEUE_FLUSH drops anything still being spoken, so a quick second tap cuts off the first
        // phrase instead of queuing after it.
        textToSpeech.speak(textToSpeak, TextToSpeech.QUEUE_FLUSH, null);
        if (counter == 1) {
            textToSpeech.setSpeechRate(1.0f);
            counter = 2;
        } else {
            textToSpeech.setSpeechRate(0.5f);
            counter = 1;
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Starts the lessons list screen as a new activity instead of finishing this one, so this
        // lesson stays on the back stack.
        if (id == R.id.backIcon) {
            Intent intent = new Intent(EnglishFilipinoLesson74.this, EnglishFilipinoLessonsP4.class);
            startActivity(intent);
        } else if (id == R.id.nextLessonCard) {
            // Lesson 75 is pushed on top of this one, matching the next-lesson labels set in
            // onCreate.
            Intent nextPageIntent = new Intent(EnglishFilipinoLesson74.this, EnglishFilipinoLesson75.class);
            startActivity(nextPageIntent);
        } else if (id == R.id.shareIcon) {
            Intent myIntent = new Intent(Intent.ACTION_SEND);
            String shareWith = getResources().getString(R.string.txt_share_with);
            String body = getResources().getString(R.string.txt_share_body);
            String sub = getResources().getString(R.string.txt_share_sub);
            String link = getResources().getString(R.string.txt_share_link);
            myIntent.setType("text/plain");
            // The shared text is the body, then the link, each followed by a spaced newline.
            String shareLink = body + " \n " + link + " \n ";
            myIntent.putExtra(Intent.EXTRA_SUBJECT, sub);
            myIntent.putExtra(Intent.EXTRA_TEXT, shareLink);
            // Wrapping the intent in a chooser always shows the app picker, titled with
            // txt_share_with, instead of reusing a default share target.
            startActivity(Intent.createChooser(myIntent, shareWith));
        }
    }

    @Override
    protected void onDestroy() {
        // Stops any current utterance before shutdown, which frees the engine. Everything here is
        // released before super.onDestroy.
        if (textToSpeech.isSpeaking()) {
            textToSpeech.stop();
        }
        textToSpeech.shutdown();
        // Both ads are destroyed when they exist, so their SDK resources are freed with the
        // activity.
        if (adView != null) {
            adView.destroy();
        }
        if (nativeBannerAd != null) {
            nativeBannerAd.destroy();
        }
        super.onDestroy();
    }
}
