/*
 * Shows one phrase lesson as a vertical list of English and Filipino pairs and speaks a row's
 * foreign text aloud when it is tapped, with a banner ad and a native banner ad around the list.
 * onCreate starts the ad SDK and both ad requests, fills allLessonsModelList through setData, then
 * binds it through prepareRecyclerView and preAdapter, and only after that creates the
 * TextToSpeech engine. Row taps reach selectedUser through the adapter callback, where the counter
 * field alternates the speech rate. onClick handles the back, next-lesson and share controls, and
 * onDestroy releases the speech engine and both ads.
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
 * Serves as its own listener twice: the adapter reports row taps to selectedUser, and the back,
 * share and next-lesson views report clicks to onClick.
 */
public class EnglishFilipinoLesson84 extends AppCompatActivity implements AllLessonsAdapter.UserClickListener, View.OnClickListener {

    RecyclerView myRecyclerView;
    AllLessonsAdapter allLessonsAdapter;
    /**
     * Filled once by setData in onCreate and passed to the adapter in preAdapter, so the row order
     * here is the order on screen.
     */
    List<AllLessonsModel> allLessonsModelList = new ArrayList<>();
    /**
     * Flips between 1 and 2 on every row tap and picks the rate that selectedUser sets after
     * queuing speech.
     */
    private int counter = 1;
    private NativeBannerAd nativeBannerAd;
    /**
     * Used only by the native ad callbacks; the TextToSpeech logs use their own "TTS" tag.
     */
    private final String TAG = "EnglishFilipinoLesson84";
    private AdView adView;
    private NativeAdLayout nativeAdLayout;
    private LinearLayout nativeAdView;
    private TextToSpeech textToSpeech;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must contain every id looked up below, because each findViewById result is
        // used without a null check.
        setContentView(R.layout.activity_latin_lesson);

        // The Audience Network SDK is initialised before any ad object is created or asked to
        // load.
        AudienceNetworkAds.initialize(this);

        // The banner placement id comes from a string resource, and the view is fixed at the 50dp
        // banner height.
        adView = new AdView(
                this,
                getResources().getString(R.string.meta_banner),
                AdSize.BANNER_HEIGHT_50
        );

        // Find the Ad Container
        LinearLayout adContainer = findViewById(R.id.banner_container);

        // Add the ad view to your activity layout
        adContainer.addView(adView);

        // Request an ad
        adView.loadAd();

        // Only starts the request; the native ad is drawn later, from the listener callback once
        // loading succeeds.
        loadNativeBanner();

        myRecyclerView = findViewById(R.id.myRecyclerView);

        // setData must run before prepareRecyclerView so the adapter is built over the full list;
        // running it again would append the same twelve rows a second time.
        setData();
        prepareRecyclerView();

        CardView nextLessonCard = findViewById(R.id.nextLessonCard);
        ImageView backIcon = findViewById(R.id.backIcon);
        ImageView shareIcon = findViewById(R.id.shareIcon);


        // All three views share the onClick switch below, which branches on the clicked view's id.
        nextLessonCard.setOnClickListener(this);
        backIcon.setOnClickListener(this);
        shareIcon.setOnClickListener(this);

        // The engine starts asynchronously, and onInit is called later with the result; the
        // Filipino locale is chosen only after a successful start.
        textToSpeech = new TextToSpeech(this, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if (status == TextToSpeech.SUCCESS) {
                    int result = textToSpeech.setLanguage(new Locale("fil", "PH"));
                    // A missing or unsupported language is only logged; the user is not told and
                    // the engine is kept.
                    if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                        Log.e("TTS", "Language not supported");
                    }
                } else {
                    Log.e("TTS", "Initialization failed");
                    // The toast joins the localized failure text with a fixed English suffix on a
                    // new line.
                    Toast.makeText(EnglishFilipinoLesson84.this.getApplicationContext(), EnglishFilipinoLesson84.this.getApplicationContext().getResources().getString(R.string.txt_tts_initialization_failed) +
                            "\n Initialization failed", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // The header shows lesson 84 strings, while the next-lesson card shows lesson 85 strings,
        // matching the activity that nextLessonCard opens in onClick.
        TextView lessonNumber = findViewById(R.id.lessonNumber);
        lessonNumber.setText(getResources().getString(R.string.txt_english_lesson_number_84));

        TextView lessonTitle = findViewById(R.id.lessonTitle);
        lessonTitle.setText(getResources().getString(R.string.txt_english_lesson_title_84));

        TextView nextLessonNumber = findViewById(R.id.nextLessonNumber);
        nextLessonNumber.setText(getResources().getString(R.string.txt_english_lesson_number_85));

        TextView nextLessonTitle = findViewById(R.id.nextLessonTitle);
        nextLessonTitle.setText(getResources().getString(R.string.txt_english_lesson_title_85));

    }

    private void loadNativeBanner() {
        // Stored in the field before loading so onAdLoaded can check that the loaded ad is this
        // same object.
        nativeBannerAd = new NativeBannerAd(this, getResources().getString(R.string.meta_native_banner_ad));

        NativeAdListener nativeAdListener =
                new NativeAdListener() {
                    @Override
                    public void onMediaDownloaded(Ad ad) {
                        // Native ad finished downloading all assets
                        Log.e(TAG, "Native ad finished downloading all assets.");
                    }

                    // Failure is only logged; no retry is made, so the native ad container stays
                    // empty.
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
                        // This is the only place the native ad is drawn, so inflateAd runs only
                        // after a successful load of the current request.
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
     * Clears any earlier view bindings on the ad first, so the registerViewForInteraction call at
     * the end starts fresh.
     */
    private void inflateAd(NativeBannerAd nativeBannerAd) {
        nativeBannerAd.unregisterView();

        // Add the Ad view into the ad container.
        nativeAdLayout = findViewById(R.id.native_banner_ad_container);
        LayoutInflater inflater = LayoutInflater.from(this);
        // Inflate the Ad view.
        nativeAdView = (LinearLayout) inflater.inflate(R.layout.native_banner_ad_layout, nativeAdLayout, false);
        nativeAdLayout.addView(nativeAdView);

        // Add the AdOptionsView
        RelativeLayout adChoicesContainer = nativeAdView.findViewById(R.id.ad_choices_container);
        // The options view is bound to both the ad and the outer NativeAdLayout that holds the
        // inflated view.
        AdOptionsView adOptionsView = new AdOptionsView(this, nativeBannerAd, nativeAdLayout);
        // Emptying the container first keeps exactly one options view in it; index 0 puts it ahead
        // of any later children.
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        // Create native UI using the ad metadata.
        TextView nativeAdTitle = nativeAdView.findViewById(R.id.native_ad_title);
        TextView nativeAdSocialContext = nativeAdView.findViewById(R.id.native_ad_social_context);
        TextView sponsoredLabel = nativeAdView.findViewById(R.id.native_ad_sponsored_label);
        MediaView nativeAdIconView = nativeAdView.findViewById(R.id.native_icon_view);
        Button nativeAdCallToAction = nativeAdView.findViewById(R.id.native_ad_call_to_action);

        // Setting the Text.
        nativeAdCallToAction.setText(nativeBannerAd.getAdCallToAction());
        // INVISIBLE rather than GONE keeps the button's space in the row, so the layout does not
        // shift when the ad has no call to action.
        nativeAdCallToAction.setVisibility(
                nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
        nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
        sponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());

        // Clickable areas of the ad.
        List<View> clickableViews = new ArrayList<>();
        // Only the title and the button react to taps; the icon view is passed separately as the
        // media view.
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        nativeBannerAd.registerViewForInteraction(
                nativeAdView, nativeAdIconView, clickableViews);
    }

    @Override
    public void onBackPressed() {
        // Only delegates, so Back keeps the default behaviour of closing this screen.
        super.onBackPressed();
    }

    /**
     * Builds twelve rows in order 01 to 12; each pairs an English string with a Filipino string,
     * the literal "Description" and the play icon.
     */
    public void setData() {

        allLessonsModelList.add(new AllLessonsModel(
                getResources().getString(R.string.english_spanish_lesson_84_english_text_01), getResources().getString(R.string.arabic_tagalog_lesson_84_tagalog_text_01),
                "Description", R.drawable.onclick_play_icon));

        allLessonsModelList.add(new AllLessonsModel(
                getResources().getString(R.string.english_spanish_lesson_84_english_text_02), getResources().getString(R.string.arabic_tagalog_lesson_84_tagalog_text_02),
                "Description", R.drawable.onclick_play_icon));

        allLessonsModelList.add(new AllLessonsModel(
                getResources().getString(R.string.english_spanish_lesson_84_english_text_03), getResources().getString(R.string.arabic_tagalog_lesson_84_tagalog_text_03),
                "Description", R.drawable.onclick_play_icon));

        allLessonsModelList.add(new AllLessonsModel(
                getResources().getString(R.string.english_spanish_lesson_84_english_text_04), getResources().getString(R.string.arabic_tagalog_lesson_84_tagalog_text_04),
                "Description", R.drawable.onclick_play_icon));

        allLessonsModelList.add(new AllLessonsModel(
                getResources().getString(R.string.english_spanish_lesson_84_english_text_05), getResources().getString(R.string.arabic_tagalog_lesson_84_tagalog_text_05),
                "Description", R.drawable.onclick_play_icon));

        allLessonsModelList.add(new AllLessonsModel(
                getResources().getString(R.string.english_spanish_lesson_84_english_text_06), getResources().getString(R.string.arabic_tagalog_lesson_84_tagalog_text_06),
                "Description", R.drawable.onclick_play_icon));

        allLessonsModelList.add(new AllLessonsModel(
                getResources().getString(R.string.english_spanish_lesson_84_english_text_07), getResources().getString(R.string.arabic_tagalog_lesson_84_tagalog_text_07),
                "Description", R.drawable.onclick_play_icon));

        allLessonsModelList.add(new AllLessonsModel(
                getResources().getString(R.string.english_spanish_lesson_84_english_text_08), getResources().getString(R.string.arabic_tagalog_lesson_84_tagalog_text_08),
                "Description", R.drawable.onclick_play_icon));

        allLessonsModelList.add(new AllLessonsModel(
                getResources().getString(R.string.english_spanish_lesson_84_english_text_09), getResources().getString(R.string.arabic_tagalog_lesson_84_tagalog_text_09),
                "Description", R.drawable.onclick_play_icon));

        allLessonsModelList.add(new AllLessonsModel(
                getResources().getString(R.string.english_spanish_lesson_84_english_text_10), getResources().getString(R.string.arabic_tagalog_lesson_84_tagalog_text_10),
                "Description", R.drawable.onclick_play_icon));

        allLessonsModelList.add(new AllLessonsModel(
                getResources().getString(R.string.english_spanish_lesson_84_english_text_11), getResources().getString(R.string.arabic_tagalog_lesson_84_tagalog_text_11),
                "Description", R.drawable.onclick_play_icon));

        allLessonsModelList.add(new AllLessonsModel(
                getResources().getString(R.string.english_spanish_lesson_84_english_text_12), getResources().getString(R.string.arabic_tagalog_lesson_84_tagalog_text_12),
                "Description", R.drawable.onclick_play_icon));

    }

    public void prepareRecyclerView() {
        // Vertical and not reversed, so row 01 appears at the top.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        myRecyclerView.setLayoutManager(layoutManager);

        preAdapter();

    }

    public void preAdapter() {

        // The adapter gets the row list, this activity as context and a method reference to
        // selectedUser as its tap callback.
        allLessonsAdapter = new AllLessonsAdapter(allLessonsModelList, this, this::selectedUser);
        myRecyclerView.setAdapter(allLessonsAdapter);
    }

    @Override
    public void selectedUser(AllLessonsModel allLessonsModelList) {

        String wordSpeak = allLessonsModelList.getTextForeign();
        // QUEUE_FLUSH drops any phrase still playing or queued, so a quick second tap cuts off the
        // first.
        textToSpeech.speak(wordSpeak, TextToSpeech.QUEUE_FLUSH, null);

        // The rate is set after speak is called, so it applies to the next tap. Trace: counter 1
        // on the first tap sets 1.0 and becomes 2; the second tap plays at 1.0, then sets 0.5 and
        // becomes 1; the third tap plays at 0.5.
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
        switch (view.getId()) {

            case R.id.backIcon:
                // Opens the lesson list as a new activity without calling finish, so this lesson
                // stays on the back stack.
                startActivity(new Intent(EnglishFilipinoLesson84.this, EnglishFilipinoLessonsP5.class));
                break;

            case R.id.nextLessonCard:
                // Opens lesson 85 the same way, leaving this screen on the back stack.
                startActivity(new Intent(EnglishFilipinoLesson84.this, EnglishFilipinoLesson85.class));
                break;

            case R.id.shareIcon:

                Intent shareIntent = new Intent(Intent.ACTION_SEND);

                String txtShareWith = getResources().getString(R.string.txt_share_with);
                String txtShareBody = getResources().getString(R.string.txt_share_body);
                String txtShareSub = getResources().getString(R.string.txt_share_sub);
                String txtShareLink = getResources().getString(R.string.txt_share_link);

                shareIntent.setType("text/plain");
                // Joins the share body and the link, each followed by a space, newline and space,
                // e.g. "Body \n Link \n ".
                String shareBody = txtShareBody + " \n " + txtShareLink + " \n ";
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, txtShareSub);
                shareIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                // The chooser uses the localized share title, so the user picks the target app
                // every time.
                startActivity(Intent.createChooser(shareIntent, txtShareWith));

                break;
        }
    }

    /**
     * The speech engine is assigned in onCreate, so it is stopped and shut down here without a
     * null check; the ads are guarded instead.
     */
    @Override
    protected void onDestroy() {

        // Stopping and shutting down TextToSpeech
        if (textToSpeech.isSpeaking()) {
            // Stops only an utterance that is playing; shutdown below then releases the engine, so
            // it must not be used after this point.
            textToSpeech.stop();
        }
        textToSpeech.shutdown();

        if (nativeBannerAd != null) {
            nativeBannerAd.destroy();
        }
        if (adView != null) {
            adView.destroy();
        }
        // The parent's onDestroy runs last, after the speech engine and both ads are released.
        super.onDestroy();
    }
}
