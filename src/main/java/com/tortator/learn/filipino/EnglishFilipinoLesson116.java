/*
 * An Android screen for a single phrase lesson. It lists phrase pairs in a vertical RecyclerView,
 * speaks a row's foreign text with TextToSpeech when the row is tapped, and shows a banner ad and
 * a native banner ad. onCreate wires everything in order: ad SDK and ads, list data, adapter,
 * click listeners, the speech engine, and the header texts. Row taps come back from
 * AllLessonsAdapter through selectedUser, which alternates the speech rate between taps. The
 * header icons and the next-lesson card go through onClick, and onDestroy releases the speech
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

/**
 * Acts as the adapter's row-tap callback and as the shared click listener for the back icon, share
 * icon and next-lesson card.
 */
public class EnglishFilipinoLesson116 extends AppCompatActivity implements AllLessonsAdapter.UserClickListener, View.OnClickListener {

    /**
     * Rows shown by the RecyclerView; filled once by setData and handed to the adapter in
     * preAdapter.
     */
    List<AllLessonsModel> allLessonsModelList = new ArrayList<>();
    RecyclerView myRecyclerView;
    AllLessonsAdapter allLessonsAdapter;
    private TextToSpeech textToSpeech;
    /**
     * Two-state toggle (1 or 2) that picks the speech rate set after each utterance, so it affects
     * the next tap rather than the current one.
     */
    private int counter = 1;

    private AdView adView;

    /**
     * Current native ad; onAdLoaded compares the loaded ad against this field before inflating it.
     */
    private NativeBannerAd nativeBannerAd;
    private NativeAdLayout nativeAdLayout;
    private LinearLayout nativeAdView;
    private final String TAG = EnglishFilipinoLesson116.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_latin_lesson);

        // The Audience Network SDK is initialized before any ad object is created or loaded below.
        AudienceNetworkAds.initialize(this);

        // Banner ad 50 dp high, with its placement id read from string resources; it is added to
        // the container before loading so it has a place to render.
        adView = new AdView(this, getResources().getString(R.string.meta_banner), AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer = findViewById(R.id.banner_container);
        adContainer.addView(adView);
        adView.loadAd();


        // Starts an asynchronous load; the native ad view is only built later, in onAdLoaded.
        loadNativeBanner();

        myRecyclerView = findViewById(R.id.myRecyclerView);
        // setData must run before prepareRecyclerView, because the adapter is built from
        // allLessonsModelList inside preAdapter.
        setData();
        prepareRecyclerView();

        CardView next_lesson_card = findViewById(R.id.nextLessonCard);
        ImageView backIcon = findViewById(R.id.backIcon);
        ImageView shareIcon = findViewById(R.id.shareIcon);

        next_lesson_card.setOnClickListener(this);
        backIcon.setOnClickListener(this);
        shareIcon.setOnClickListener(this);

        // The engine starts asynchronously and onInit runs later, so a row tapped before then may
        // not be spoken. Failures are only logged or toasted, and the screen keeps working without
        // speech.
        textToSpeech = new TextToSpeech(this, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if (status == TextToSpeech.SUCCESS) {
                    // Requests Filipino as spoken in the Philippines; missing or unsupported
                    // language data is reported through the return code, not an exception.
                    int result = textToSpeech.setLanguage(new Locale("fil", "PH"));
                    if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                        Log.e("TTS", "Language not supported");
                    }
                } else {
                    Log.e("TTS", "Initialization failed");
                    Toast.makeText(getApplicationContext(), getApplicationContext().getResources().getString(R.string.txt_tts_initialization_failed) + "\n Initialization failed", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Header shows this lesson's number and title; the next-lesson card shows the following
        // lesson's, matching the activity opened in onClick.
        TextView lessonNumber = findViewById(R.id.lessonNumber);
        lessonNumber.setText(getResources().getString(R.string.txt_english_lesson_number_116));

        TextView lessonTitle = findViewById(R.id.lessonTitle);
        lessonTitle.setText(getResources().getString(R.string.txt_english_lesson_title_116));

        TextView nextLessonNumber = findViewById(R.id.nextLessonNumber);
        nextLessonNumber.setText(getResources().getString(R.string.txt_english_lesson_number_117));

        TextView nextLessonTitle = findViewById(R.id.nextLessonTitle);
        nextLessonTitle.setText(getResources().getString(R.string.txt_english_lesson_title_117));

    }

    /**
     * Builds the native banner ad with its placement id and attaches a listener. Only onAdLoaded
     * does real work; the other callbacks just log.
     */
    private void loadNativeBanner() {
        nativeBannerAd = new NativeBannerAd(this, getResources().getString(R.string.meta_native_banner_ad));
        // Create listeners for the Native Ad
        NativeAdListener nativeAdListener = new NativeAdListener() {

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
                // Ignores a callback for any ad that is not the one held in the field, for example
                // after the field was cleared or replaced.
                if (nativeBannerAd == null || nativeBannerAd != ad) {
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

        // The listener travels inside the load config, so it must be set before build() is called.
        nativeBannerAd.loadAd(
                nativeBannerAd.buildLoadAdConfig()
                        .withAdListener(nativeAdListener)
                        .build());

    }

    /**
     * Puts a loaded native ad on screen. It drops any earlier view registration, inflates the ad
     * layout into the container, fills the texts and registers the clickable views.
     */
    private void inflateAd(NativeBannerAd nativeBannerAd) {

        nativeBannerAd.unregisterView();
        nativeAdLayout = findViewById(R.id.native_banner_ad_container);
        LayoutInflater inflater = LayoutInflater.from(this);
        // Add the Native Ad layout to the NativeAdLayout container
        nativeAdView = (LinearLayout) inflater.inflate(R.layout.native_banner_ad_layout, nativeAdLayout, false);
        nativeAdLayout.addView(nativeAdView);
        // Add the AdOptionsView
        RelativeLayout adChoicesContainer = nativeAdView.findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(this, nativeBannerAd, nativeAdLayout);
        // Clears the ad-choices slot so only one options view appears, then inserts the new one at
        // index 0.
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
        // there is no call to action.
        nativeAdCallToAction.setVisibility(nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
        nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
        sponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());

        // Register the Title and CTA button to listen for clicks.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        // The whole ad view is registered, with the MediaView as the icon; only the title and the
        // call-to-action button respond to clicks.
        nativeBannerAd.registerViewForInteraction(
                nativeAdView, nativeAdIconView, clickableViews);

    }

    @Override
    public void onBackPressed() {
        // Only delegates to the default back behaviour.
        super.onBackPressed();
    }

    /**
     * Adds 13 rows in display order. Each row pairs two string resources with the same index
     * suffix 01–13, a fixed "Description" label and the play icon. Calling it again would append
     * duplicates.
     */
    public void setData() {
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_116_english_text_01), getResources().getString(R.string.arabic_tagalog_lesson_116_tagalog_text_01), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_116_english_text_02), getResources().getString(R.string.arabic_tagalog_lesson_116_tagalog_text_02), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_116_english_text_03), getResources().getString(R.string.arabic_tagalog_lesson_116_tagalog_text_03), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_116_english_text_04), getResources().getString(R.string.arabic_tagalog_lesson_116_tagalog_text_04), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_116_english_text_05), getResources().getString(R.string.arabic_tagalog_lesson_116_tagalog_text_05), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_116_english_text_06), getResources().getString(R.string.arabic_tagalog_lesson_116_tagalog_text_06), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_116_english_text_07), getResources().getString(R.string.arabic_tagalog_lesson_116_tagalog_text_07), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_116_english_text_08), getResources().getString(R.string.arabic_tagalog_lesson_116_tagalog_text_08), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_116_english_text_09), getResources().getString(R.string.arabic_tagalog_lesson_116_tagalog_text_09), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_116_english_text_10), getResources().getString(R.string.arabic_tagalog_lesson_116_tagalog_text_10), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_116_english_text_11), getResources().getString(R.string.arabic_tagalog_lesson_116_tagalog_text_11), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_116_english_text_12), getResources().getString(R.string.arabic_tagalog_lesson_116_tagalog_text_12), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_116_english_text_13), getResources().getString(R.string.arabic_tagalog_lesson_116_tagalog_text_13), "Description", R.drawable.onclick_play_icon));

    }

    public void prepareRecyclerView() {
        // Vertical list, not reversed, so row 01 is at the top.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        myRecyclerView.setLayoutManager(linearLayoutManager);
        preAdapter();
    }

    public void preAdapter() {
        // The activity serves as the context, and its selectedUser method is passed as the row-tap
        // callback.
        allLessonsAdapter = new AllLessonsAdapter(allLessonsModelList, this, this::selectedUser);
        myRecyclerView.setAdapter(allLessonsAdapter);
    }

    @Override
    public void selectedUser(AllLessonsModel model) {
        String text = model.getTextForeign();
        // QUEUE_FLUSH cuts off any phrase still playing, so rapid taps speak only the latest row.
        textToSpeech.speak(text, TextToSpeech.QUEUE_FLUSH, null);
        // The rate is changed after speak(), so it applies to the next tap. Tap 1 uses the engine
        // default and sets 1.0; tap 2 plays at 1.0 and sets 0.5; tap 3 plays at 0.5 and sets 1.0,
        // and so on.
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
        // Dispatches on the clicked view's id; any other id does nothing.
        int id = v.getId();
        if (id == R.id.backIcon) {
            // Back opens the lessons overview screen with a new Intent.
            startActivity(new Intent(EnglishFilipinoLesson116.this, EnglishFilipinoLessonsP6.class));
        } else if (id == R.id.nextLessonCard) {
            startActivity(new Intent(EnglishFilipinoLesson116.this, EnglishFilipinoLesson117.class));
        } else if (id == R.id.shareIcon) {
            // Plain-text ACTION_SEND carrying a subject and a body made of the share message
            // followed by the link.
            Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
            String shareWith = getResources().getString(R.string.txt_share_with);
            String shareBody = getResources().getString(R.string.txt_share_body);
            String shareSub = getResources().getString(R.string.txt_share_sub);
            String shareLink = getResources().getString(R.string.txt_share_link);
            sharingIntent.setType("text/plain");
            // Body and link are separated by spaced newlines, and a trailing newline follows the
            // link.
            String sharedLink = shareBody + " \n " + shareLink + " \n ";
            sharingIntent.putExtra(Intent.EXTRA_SUBJECT, shareSub);
            sharingIntent.putExtra(Intent.EXTRA_TEXT, sharedLink);
            // The chooser lets the user pick the receiving app, titled with the share-with text.
            startActivity(Intent.createChooser(sharingIntent, shareWith));
        }
    }

    @Override
    protected void onDestroy() {
        // Any speech in progress is stopped and the engine shut down, releasing its service
        // connection before the activity goes away.
        if (textToSpeech.isSpeaking()) {
            textToSpeech.stop();
        }
        textToSpeech.shutdown();
        // Both ads are null-checked and destroyed before super.onDestroy() runs last.
        if (nativeBannerAd != null) {
            nativeBannerAd.destroy();
        }
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
