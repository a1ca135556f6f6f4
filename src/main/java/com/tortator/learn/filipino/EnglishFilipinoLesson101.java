/*
 * Presents one phrase lesson as a vertical list of English and Filipino text pairs, and speaks a
 * row's foreign text aloud through TextToSpeech when that row is tapped. onCreate builds
 * everything in a fixed order: it starts the Audience Network SDK, requests a banner and a native
 * banner ad, fills the phrase list and binds it to the RecyclerView, wires the next, back and
 * share controls, starts the speech engine, and fills the current and next lesson labels. The
 * speech engine, the speech-rate toggle and both ads live in fields shared across callbacks, and
 * onDestroy releases the engine and the ads.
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
 * Acts as its own click listener, both for the adapter's row taps (selectedUser) and for the next,
 * back and share views (onClick).
 */
public class EnglishFilipinoLesson101 extends AppCompatActivity
        implements AllLessonsAdapter.UserClickListener, View.OnClickListener {

    RecyclerView myRecyclerView;

    /**
     * Holds the twelve rows built by setData; this same list object is handed to the adapter, so
     * it must be filled before preAdapter runs.
     */
    List<AllLessonsModel> allLessonsModelList = new ArrayList<>();
    AllLessonsAdapter allLessonsAdapter;
    /**
     * Two-state toggle read by selectedUser: 1 means the next tap sets normal speed, 2 means it
     * sets half speed.
     */
    private int counter = 1;
    /**
     * Created in onCreate and shut down in onDestroy; selectedUser calls it on each tap, while its
     * locale is set later in the asynchronous onInit callback.
     */
    private TextToSpeech textToSpeech;

    //Facebook Ads
    private NativeAdLayout nativeAdLayout;
    private LinearLayout nativeAdView;
    private AdView adView;
    private NativeBannerAd nativeBannerAd;
    /**
     * Log tag used by the native ad callbacks.
     */
    private final String TAG = EnglishFilipinoLesson101.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every findViewById below depends on this layout, so it must be set before any of them.
        setContentView(R.layout.activity_latin_lesson);

        // Initialize the Audience Network SDK
        AudienceNetworkAds.initialize(this);

        //Banner Ad
        adView = new AdView(EnglishFilipinoLesson101.this, getResources().getString(R.string.meta_banner), AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer = findViewById(R.id.banner_container);
        // The banner view is added to its container before loadAd, so the ad fills in place once
        // the request returns.
        adContainer.addView(adView);
        // Request an ad
        adView.loadAd();

        // Load the ad
        loadNativeBanner();

        // setData must run before prepareRecyclerView so that the adapter is built over a list
        // that already holds all rows.
        myRecyclerView = findViewById(R.id.myRecyclerView);
        setData();
        prepareRecyclerView();

        CardView nextLessonCard = findViewById(R.id.nextLessonCard);
        ImageView backIcon = findViewById(R.id.backIcon);
        ImageView shareIcon = findViewById(R.id.shareIcon);
        nextLessonCard.setOnClickListener(this);
        backIcon.setOnClickListener(this);
        shareIcon.setOnClickListener(this);


        //Text to Speech
        textToSpeech = new TextToSpeech(EnglishFilipinoLesson101.this, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if (status == TextToSpeech.SUCCESS) {
                    // Filipino for the Philippines; if the device lacks that voice data or
                    // language, the result is only logged and later speak calls still go to the
                    // engine.
                    int result = textToSpeech.setLanguage(new Locale("fil", "PH"));
                    if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                        Log.e("TTS", "Language not supported");
                    }
                } else {
                    Log.e("TTS", "Initialization failed");
                    // On a failed start the user sees a short toast built from the localized
                    // message plus a fixed English suffix.
                    Toast.makeText(getApplicationContext(), getApplicationContext().getResources().getString(R.string.txt_tts_initialization_failed) + "\n Initialization failed", Toast.LENGTH_SHORT).show();

                }
            }
        });

        // Update current lesson details
        TextView currentLessonNumber = findViewById(R.id.lessonNumber);
        // Labels for this lesson (101) and, below, for the next one (102), which nextLessonCard
        // opens.
        currentLessonNumber.setText(getResources().getString(R.string.txt_english_lesson_number_101));
        TextView currentLessonTitle = findViewById(R.id.lessonTitle);
        currentLessonTitle.setText(getResources().getString(R.string.txt_english_lesson_title_101));

        // Update next lesson details
        TextView nextLessonNumber = findViewById(R.id.nextLessonNumber);
        nextLessonNumber.setText(getResources().getString(R.string.txt_english_lesson_number_102));
        TextView nextLessonTitle = findViewById(R.id.nextLessonTitle);
        nextLessonTitle.setText(getResources().getString(R.string.txt_english_lesson_title_102));

    }


    /**
     * Builds a native banner ad from the meta_native_banner_ad placement string, attaches a
     * listener and requests it; the ad is displayed only from onAdLoaded, via inflateAd.
     */
    private void loadNativeBanner() {

        // Instantiate a NativeBannerAd object.
        nativeBannerAd =
                new NativeBannerAd(
                        this,
                        getResources().getString(R.string.meta_native_banner_ad)
                );
        NativeAdListener nativeAdListener =
                new NativeAdListener() {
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
                nativeBannerAd.buildLoadAdConfig().withAdListener(nativeAdListener).build());
    }

    /**
     * Fills the native ad container with a freshly inflated layout, puts the ad choices view in
     * its slot, copies the ad text into the views and registers the clickable areas. It must run
     * only after the ad has loaded, since it reads the ad's fields.
     */
    private void inflateAd(NativeBannerAd nativeBannerAd) {

        // Unregister last ad
        nativeBannerAd.unregisterView();

        // Add the Ad view into the ad container.
        nativeAdLayout = findViewById(R.id.native_banner_ad_container);
        LayoutInflater inflater = LayoutInflater.from(EnglishFilipinoLesson101.this);
        // Inflate the Ad view.
        nativeAdView = (LinearLayout) inflater.inflate(R.layout.native_banner_ad_layout, nativeAdLayout, false);
        nativeAdLayout.addView(nativeAdView);

        // Add the AdOptionsView
        RelativeLayout adChoicesContainer = nativeAdView.findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(EnglishFilipinoLesson101.this, nativeBannerAd, nativeAdLayout);
        // Emptied first so that the options view is the only child, placed at index 0.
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
        nativeAdCallToAction.setVisibility(
                nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
        nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
        sponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());

        // Specify the clickable areas.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        nativeBannerAd.registerViewForInteraction(
                nativeAdView, nativeAdIconView, clickableViews);
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Adds twelve rows, each made of an English text, its counterpart text, the fixed label
     * "Description" and the play icon; rows appear in the list in the order they are added here.
     */
    public void setData() {
        // here we set the data according to the items. Items are pairs of strings taken from the app resources.
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_101_english_text_01), getResources().getString(R.string.arabic_tagalog_lesson_101_tagalog_text_01), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_101_english_text_02), getResources().getString(R.string.arabic_tagalog_lesson_101_tagalog_text_02), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_101_english_text_03), getResources().getString(R.string.arabic_tagalog_lesson_101_tagalog_text_03), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_101_english_text_04), getResources().getString(R.string.arabic_tagalog_lesson_101_tagalog_text_04), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_101_english_text_05), getResources().getString(R.string.arabic_tagalog_lesson_101_tagalog_text_05), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_101_english_text_06), getResources().getString(R.string.arabic_tagalog_lesson_101_tagalog_text_06), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_101_english_text_07), getResources().getString(R.string.arabic_tagalog_lesson_101_tagalog_text_07), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_101_english_text_08), getResources().getString(R.string.arabic_tagalog_lesson_101_tagalog_text_08), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_101_english_text_09), getResources().getString(R.string.arabic_tagalog_lesson_101_tagalog_text_09), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_101_english_text_10), getResources().getString(R.string.arabic_tagalog_lesson_101_tagalog_text_10), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_101_english_text_11), getResources().getString(R.string.arabic_tagalog_lesson_101_tagalog_text_11), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_101_english_text_12), getResources().getString(R.string.arabic_tagalog_lesson_101_tagalog_text_12), "Description", R.drawable.onclick_play_icon));
    }

    public void prepareRecyclerView() {
        // we get the LayoutManager to represent how the RecycleView look on the screen.
        LinearLayoutManager layoutManager = new LinearLayoutManager(EnglishFilipinoLesson101.this, LinearLayoutManager.VERTICAL, false);
        // we attach the LayoutManager to the RecycleView
        myRecyclerView.setLayoutManager(layoutManager);
        // we call the preAdapter() method to set up the adapter.
        preAdapter();
    }

    public void preAdapter() {
        // The method reference sends each row tap from the adapter to selectedUser on this
        // activity.
        allLessonsAdapter = new AllLessonsAdapter(allLessonsModelList, EnglishFilipinoLesson101.this, this::selectedUser);
        // We call the setAdapter() method to pass the values to the RecycleView view.
        myRecyclerView.setAdapter(allLessonsAdapter);
    }

    /**
     * Speaks the tapped row's foreign text, then flips the speech rate, which takes effect from
     * the next speak call. Each tap therefore uses the rate chosen by the previous one: tap 1
     * speaks at the engine's starting rate and sets 1.0, tap 2 speaks at 1.0 and sets 0.5, tap 3
     * speaks at 0.5 and sets 1.0, and so on.
     */
    @Override
    public void selectedUser(AllLessonsModel allLessonsModel) {
        String textForeign = allLessonsModel.getTextForeign();
        // Text to speech triggered
        textToSpeech.speak(textForeign, TextToSpeech.QUEUE_FLUSH, null);
        if (counter == 1) {
            textToSpeech.setSpeechRate(1f);
            counter = 2;
        } else {
            textToSpeech.setSpeechRate(.5f);
            counter = 1;
        }
    }


    @Override
    public void onClick(View view) {
        // Ids are compared in an if-else chain; a view with none of these ids does nothing.
        int id = view.getId();
        if (id == R.id.nextLessonCard) {
            // Forward opens lesson 102 and back opens the lessons list screen; neither call
            // finishes this activity, so it stays on the back stack.
            startActivity(new Intent(EnglishFilipinoLesson101.this, EnglishFilipinoLesson102.class));
        } else if (id == R.id.backIcon) {
            startActivity(new Intent(EnglishFilipinoLesson101.this, EnglishFilipinoLessonsP6.class ));
        } else if (id == R.id.shareIcon) {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            String shareWith = getResources().getString(R.string.txt_share_with);
            String shareBody = getResources().getString(R.string.txt_share_body);
            String shareSubject = getResources().getString(R.string.txt_share_sub);
            String shareLink = getResources().getString(R.string.txt_share_link);
            shareIntent.setType("text/plain");
            // The share text is the body, then the link, each followed by " \n ".
            shareBody = shareBody + " \n " + shareLink + " \n ";
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, shareSubject);
            shareIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
            // The chooser shows txt_share_with as its title.
            startActivity(Intent.createChooser(shareIntent, shareWith));
        }
    }

    @Override
    protected void onDestroy() {
        // Stops any speech in progress, then shuts the engine down to release it. textToSpeech is
        // created unconditionally in onCreate, so it is not null-checked here, while both ads are.
        if (textToSpeech.isSpeaking()) {
            textToSpeech.stop();
        }
        textToSpeech.shutdown();
        if (adView != null) {
            adView.destroy();
        }
        if (nativeBannerAd != null) {
            nativeBannerAd.destroy();
        }
        // super.onDestroy is called last, after every resource is released.
        super.onDestroy();
    }
}
