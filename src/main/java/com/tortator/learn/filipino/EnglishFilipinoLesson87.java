/*
 * Shows one English–Filipino phrase lesson as a vertical list, reads a row's foreign text aloud
 * when it is tapped, and shows a Meta banner ad plus a native banner ad. onCreate builds
 * everything in order: it sets the layout, starts both ad loads, fills the phrase list, attaches
 * it to the RecyclerView, wires the header buttons and creates the TextToSpeech engine. The native
 * ad finishes later through its listener, which calls inflateAd, and row taps come back through
 * selectedUser. onDestroy releases the speech engine and both ads.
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
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Acts as the click target for list rows, through the adapter callback, and for the back, share
 * and next-lesson views, through onClick.
 */
public class EnglishFilipinoLesson87 extends AppCompatActivity implements AllLessonsAdapter.UserClickListener,
        View.OnClickListener {

    /**
     * Filled by setData and then handed to the adapter in preAdapter, so it must hold its rows
     * before prepareRecyclerView runs.
     */
    List<AllLessonsModel> allLessonsModelList = new ArrayList<>();
    AllLessonsAdapter allLessonsAdapter;
    RecyclerView myRecyclerView;
    private TextToSpeech textToSpeech;
    /**
     * Flips between 1 and 2 on every tap and decides which speech rate is set after the current
     * phrase is spoken.
     */
    private int counter = 1;

    private NativeAdLayout nativeAdLayout;
    private LinearLayout nativeAdView;
    /**
     * Kept as a field so onAdLoaded can check that a callback belongs to this request, and so
     * onDestroy can destroy it; it stays null until loadNativeBanner runs.
     */
    private NativeBannerAd nativeBannerAd;
    private com.facebook.ads.AdView adView;
    private final String TAG = "EnglishFilipinoLesson87";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_latin_lesson);

        // Initialize the Audience Network SDK
        AudienceNetworkAds.initialize(this);

        // Load a banner ad
        adView = new com.facebook.ads.AdView(this, getResources()
                .getString(R.string.meta_banner), AdSize.BANNER_HEIGHT_50);
        // The banner container must exist in the inflated layout, because the result of
        // findViewById is used without a null check.
        LinearLayout adContainer = findViewById(R.id.banner_container);
        adContainer.addView(adView);
        adView.loadAd();

        // Only starts the request; the ad views are built later, when the listener receives
        // onAdLoaded.
        loadNativeBanner();

        myRecyclerView = findViewById(R.id.myRecyclerView);

        // Runs before prepareRecyclerView because the adapter is created over this list.
        setData();
        prepareRecyclerView();

        CardView nextLessonCard = findViewById(R.id.nextLessonCard);
        ImageView backButton = findViewById(R.id.backIcon);
        ImageView shareButton = findViewById(R.id.shareIcon);

        // All three views share one listener, and onClick tells them apart by view id.
        nextLessonCard.setOnClickListener(this);
        backButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);

        // TTS initialization
        textToSpeech = new TextToSpeech(this, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if (status == TextToSpeech.SUCCESS) {
                    // Asks for Filipino (Philippines); if its voice data is missing or
                    // unsupported, the failure is only logged and the user gets no toast, unlike
                    // an initialization failure.
                    int result = textToSpeech.setLanguage(new Locale("fil", "PH"));
                    if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                        Log.e("TTS", "Language not supported");
                    }
                } else {
                    Log.e("TTS", "Initialization failed");
                    Toast.makeText(getApplicationContext(),
                            getApplicationContext().getResources()
                                    .getString(R.string.txt_tts_initialization_failed) + "\n Initialization failed",
                            Toast.LENGTH_SHORT).show();
                }
            }
        });

        ((TextView) findViewById(R.id.lessonNumber)).setText(getResources().getString(R.string.txt_english_lesson_number_87));
        ((TextView) findViewById(R.id.lessonTitle)).setText(getResources().getString(R.string.txt_english_lesson_title_87));
        ((TextView) findViewById(R.id.nextLessonNumber)).setText(getResources().getString(R.string.txt_english_lesson_number_88));
        ((TextView) findViewById(R.id.nextLessonTitle)).setText(getResources().getString(R.string.txt_english_lesson_title_88));

    }

    /**
     * Creates the native banner ad from the placement id in resources, attaches a listener that
     * mostly logs, and starts the asynchronous load.
     */
    private void loadNativeBanner() {

        nativeBannerAd = new NativeBannerAd(this,
                getResources().getString(R.string.meta_native_banner_ad));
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
                // Drops callbacks that do not belong to the ad now stored in the field, so a stale
                // or unrelated ad is never inflated.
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
        nativeBannerAd.loadAd(nativeBannerAd.buildLoadAdConfig().withAdListener(nativeAdListener).build());

    }

    /**
     * Builds the native banner views from the loaded ad's metadata and registers them with the SDK
     * so that impressions and clicks are tracked.
     */
    private void inflateAd(NativeBannerAd nativeBannerAd) {

        // Clears any earlier view registration on this ad before new views are registered below.
        nativeBannerAd.unregisterView();

        // Add the Ad view into the ad container.
        nativeAdLayout = findViewById(R.id.native_banner_ad_container);
        LayoutInflater inflater = LayoutInflater.from(this);
        // Inflate the Ad view.
        nativeAdView = (LinearLayout) inflater.inflate(R.layout.native_banner_ad_layout,
                nativeAdLayout, false);
        // The inflate call above does not attach to the root, so the view is added to the
        // container explicitly here.
        nativeAdLayout.addView(nativeAdView);

        // Add the AdOptionsView
        RelativeLayout adChoicesContainer = nativeAdView.findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(this, nativeBannerAd, nativeAdLayout);
        // Empties the choices container first so that the options view is its only child, at index
        // 0.
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        // Create native UI using the ad metadata.
        TextView nativeAdAdvertiserTitle = nativeAdView.findViewById(R.id.native_ad_title);
        TextView nativeAdSocialContext = nativeAdView.findViewById(R.id.native_ad_social_context);
        TextView nativeAdSponsoredLabel = nativeAdView.findViewById(R.id.native_ad_sponsored_label);
        MediaView nativeAdIconView = nativeAdView.findViewById(R.id.native_icon_view);
        Button nativeAdCallToAction = nativeAdView.findViewById(R.id.native_ad_call_to_action);

        // Set the Text.
        nativeAdCallToAction.setText(nativeBannerAd.getAdCallToAction());
        // INVISIBLE rather than GONE keeps the button's space, so the banner layout does not shift
        // when the ad has no call to action.
        nativeAdCallToAction.setVisibility(nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdAdvertiserTitle.setText(nativeBannerAd.getAdvertiserName());
        nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
        nativeAdSponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());

        // Register the Title and CTA button to listen for clicks.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdAdvertiserTitle);
        clickableViews.add(nativeAdCallToAction);
        // Only the title and the call-to-action button are registered as clickable; the icon is
        // passed as the ad's MediaView.
        nativeBannerAd.registerViewForInteraction(
                nativeAdView,
                nativeAdIconView,
                clickableViews);
    }

    @Override
    public void onBackPressed() {
        // Adds nothing beyond the default back behavior.
        super.onBackPressed();
    }

    /**
     * Appends eleven rows, each with an English string, a Tagalog string, the literal
     * "Description" and the play icon; calling it again would add the same eleven rows a second
     * time.
     */
    public void setData() {

        allLessonsModelList.add(new AllLessonsModel(
                getResources().getString(R.string.english_spanish_lesson_87_english_text_01),
                getResources().getString(R.string.arabic_tagalog_lesson_87_tagalog_text_01),
                "Description",
                R.drawable.onclick_play_icon
        ));
        allLessonsModelList.add(new AllLessonsModel(
                getResources().getString(R.string.english_spanish_lesson_87_english_text_02),
                getResources().getString(R.string.arabic_tagalog_lesson_87_tagalog_text_02),
                "Description",
                R.drawable.onclick_play_icon
        ));
        allLessonsModelList.add(new AllLessonsModel(
                getResources().getString(R.string.english_spanish_lesson_87_english_text_03),
                getResources().getString(R.string.arabic_tagalog_lesson_87_tagalog_text_03),
                "Description",
                R.drawable.onclick_play_icon
        ));
        allLessonsModelList.add(new AllLessonsModel(
                getResources().getString(R.string.english_spanish_lesson_87_english_text_04),
                getResources().getString(R.string.arabic_tagalog_lesson_87_tagalog_text_04),
                "Description",
                R.drawable.onclick_play_icon
        ));
        allLessonsModelList.add(new AllLessonsModel(
                getResources().getString(R.string.english_spanish_lesson_87_english_text_05),
                getResources().getString(R.string.arabic_tagalog_lesson_87_tagalog_text_05),
                "Description",
                R.drawable.onclick_play_icon
        ));
        allLessonsModelList.add(new AllLessonsModel(
                getResources().getString(R.string.english_spanish_lesson_87_english_text_06),
                getResources().getString(R.string.arabic_tagalog_lesson_87_tagalog_text_06),
                "Description",
                R.drawable.onclick_play_icon
        ));
        allLessonsModelList.add(new AllLessonsModel(
                getResources().getString(R.string.english_spanish_lesson_87_english_text_07),
                getResources().getString(R.string.arabic_tagalog_lesson_87_tagalog_text_07),
                "Description",
                R.drawable.onclick_play_icon
        ));
        allLessonsModelList.add(new AllLessonsModel(
                getResources().getString(R.string.english_spanish_lesson_87_english_text_08),
                getResources().getString(R.string.arabic_tagalog_lesson_87_tagalog_text_08),
                "Description",
                R.drawable.onclick_play_icon
        ));
        allLessonsModelList.add(new AllLessonsModel(
                getResources().getString(R.string.english_spanish_lesson_87_english_text_09),
                getResources().getString(R.string.arabic_tagalog_lesson_87_tagalog_text_09),
                "Description",
                R.drawable.onclick_play_icon
        ));
        allLessonsModelList.add(new AllLessonsModel(
                getResources().getString(R.string.english_spanish_lesson_87_english_text_10),
                getResources().getString(R.string.arabic_tagalog_lesson_87_tagalog_text_10),
                "Description",
                R.drawable.onclick_play_icon
        ));
        allLessonsModelList.add(new AllLessonsModel(
                getResources().getString(R.string.english_spanish_lesson_87_english_text_11),
                getResources().getString(R.string.arabic_tagalog_lesson_87_tagalog_text_11),
                "Description",
                R.drawable.onclick_play_icon
        ));
    }

    public void prepareRecyclerView() {
        // Vertical and not reversed, so the rows appear in the order setData added them.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        myRecyclerView.setLayoutManager(linearLayoutManager);
        preAdapter();
    }

    public void preAdapter() {
        // Passes the activity and a method reference to selectedUser, so a row tap ends up in that
        // method with the tapped model.
        allLessonsAdapter = new AllLessonsAdapter(allLessonsModelList, this, this::selectedUser);
        myRecyclerView.setAdapter(allLessonsAdapter);
    }

    @Override
    public void selectedUser(AllLessonsModel allLessonsModel) {
        String textForeign = allLessonsModel.getTextForeign();
        // QUEUE_FLUSH drops anything still being spoken or queued, so a fast second tap replaces
        // the first phrase instead of waiting for it.
        textToSpeech.speak(textForeign, TextToSpeech.QUEUE_FLUSH, null);
        // The rate is set after speak, so it applies to the next tap: the first tap uses the
        // engine's default rate and sets 1.0, the second speaks at 1.0 and sets 0.5, the third
        // speaks at 0.5 and sets 1.0, and so on.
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
        // A view id not listed here does nothing.
        switch (v.getId()) {
            case R.id.backIcon:
                // Starts the lesson-list screen as a new activity and does not finish this one, so
                // this lesson stays on the back stack.
                startActivity(new Intent(this, EnglishFilipinoLessonsP5.class));
                break;
            case R.id.nextLessonCard:
                startActivity(new Intent(this, EnglishFilipinoLesson88.class));
                break;
            case R.id.shareIcon:
                Intent intent = new Intent(Intent.ACTION_SEND);
                String shareWith = getResources().getString(R.string.txt_share_with);
                String shareBody = getResources().getString(R.string.txt_share_body);
                String shareSubject = getResources().getString(R.string.txt_share_sub);
                String shareLink = getResources().getString(R.string.txt_share_link);
                intent.setType("text/plain");
                // Puts the body and then the share link on separate lines, for example "body \n
                // link \n ".
                String shareBodyText = shareBody + " \n " + shareLink + " \n ";
                intent.putExtra(Intent.EXTRA_SUBJECT, shareSubject);
                intent.putExtra(Intent.EXTRA_TEXT, shareBodyText);
                // The chooser lets the user pick the target app, with the shareWith text as its
                // title.
                startActivity(Intent.createChooser(intent, shareWith));
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Interrupts any phrase still playing before the engine is released.
        if (textToSpeech.isSpeaking()) {
            textToSpeech.stop();
        }
        textToSpeech.shutdown();
        // adView is always set in onCreate, so it is destroyed here without a null check.
        adView.destroy();
        // Null only if loadNativeBanner never ran.
        if (nativeBannerAd != null) {
            nativeBannerAd.destroy();
        }
        // The superclass call comes last, after the speech engine and the ads have been released.
        super.onDestroy();
    }

}
