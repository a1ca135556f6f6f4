/*
 * Shows one vocabulary lesson as a vertical list of phrase pairs and reads a row's foreign phrase
 * aloud with the text-to-speech engine when that row is tapped. onCreate sets things up in order:
 * it starts a banner ad and a native banner ad request, fills the list model, attaches the
 * adapter, wires the header click handlers, starts the speech engine asynchronously and sets the
 * captions. Row taps reach selectedUser through the adapter callback. Header taps go through
 * onClick. onDestroy releases the speech engine and both ad objects.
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
 * Acts as both the adapter's row-click callback and the shared click handler for the back icon,
 * share icon and next-lesson card.
 */
public class EnglishFilipinoLesson64 extends AppCompatActivity implements AllLessonsAdapter.UserClickListener, View.OnClickListener {
    private final String TAG = "EnglishFilipinoLesson64";
    RecyclerView myRecyclerView;
    AllLessonsAdapter allLessonsAdapter;
    /**
     * Filled once by setData and handed to the adapter, which shows rows in the order they were
     * added.
     */
    List<AllLessonsModel> allLessonsModelList = new ArrayList<>();
    private NativeAdLayout nativeAdLayout;
    private LinearLayout nativeAdView;
    private AdView adView;
    private TextToSpeech textToSpeech;
    /**
     * Only ever holds 1 or 2 and picks the speech rate that selectedUser sets after each tap.
     */
    private int counter = 1;
    /**
     * Kept in a field so the load callback can tell whether a finished load belongs to the current
     * request, and so onDestroy can release it.
     */
    private NativeBannerAd nativeBannerAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_latin_lesson);

        // Load and show meta banner ad
        AudienceNetworkAds.initialize(this);
        // The banner is added to its container before loadAd, so it has somewhere to appear once
        // the ad arrives.
        adView = new AdView(this, getResources().getString(R.string.meta_banner), AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer = findViewById(R.id.banner_container);
        adContainer.addView(adView);
        adView.loadAd();

        //Load and show meta native banner ad
        loadNativeBanner();

        myRecyclerView = findViewById(R.id.myRecyclerView);
        // The list is filled before the adapter is built. Rows added after the adapter is attached
        // would not show unless the adapter were notified.
        setData();
        prepareRecyclerView();
        CardView nextLessonCard = findViewById(R.id.nextLessonCard);
        ImageView backIcon = findViewById(R.id.backIcon);
        ImageView shareIcon = findViewById(R.id.shareIcon);
        nextLessonCard.setOnClickListener(this);
        backIcon.setOnClickListener(this);
        shareIcon.setOnClickListener(this);

        // Engine start-up is asynchronous, so the language can only be chosen inside onInit. A row
        // tapped before then speaks with whatever the engine has at that moment.
        textToSpeech = new TextToSpeech(this, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if (status == TextToSpeech.SUCCESS) {
                    int result = textToSpeech.setLanguage(new Locale("fil", "PH"));    // Filipino (Tagalog) language code
                    // An unsupported or missing Filipino voice is only logged; no message is
                    // shown, and speech still goes to the engine.
                    if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                        Log.e("TTS", "Language not supported");
                    }
                } else {
                    Log.e("TTS", "Initialization failed");
                    // The toast joins the localized message with a fixed English suffix on a new
                    // line.
                    Toast.makeText(getApplicationContext(), getApplicationContext().getResources().getString(R.string.txt_tts_initialization_failed) + "\n Initialization failed", Toast.LENGTH_SHORT).show();
                }
            }
        });

        TextView lessonNumber = findViewById(R.id.lessonNumber);
        TextView lessonTitle = findViewById(R.id.lessonTitle);
        TextView nextLessonNumber = findViewById(R.id.nextLessonNumber);
        TextView nextLessonTitle = findViewById(R.id.nextLessonTitle);

        // Header captions name this lesson and the following one, matching the next-lesson card
        // that onClick opens.
        lessonNumber.setText(getResources().getString(R.string.txt_english_lesson_number_64));
        lessonTitle.setText(getResources().getString(R.string.txt_english_lesson_title_64));
        nextLessonNumber.setText(getResources().getString(R.string.txt_english_lesson_number_65));
        nextLessonTitle.setText(getResources().getString(R.string.txt_english_lesson_title_65));
    }

    private void loadNativeBanner() {
        // Create a native banner ad instance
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

                // Race condition, load() called again before last ad was displayed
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
        // Request an ad and attach the listener
        nativeBannerAd.loadAd(nativeBannerAd.buildLoadAdConfig().withAdListener(nativeAdListener).build());
    }

    private void inflateAd(NativeBannerAd nativeBannerAd) {

        // Unregister last ad
        nativeBannerAd.unregisterView();

        // Add the Ad view into the ad container
        nativeAdLayout = findViewById(R.id.native_banner_ad_container);
        LayoutInflater inflater = LayoutInflater.from(this);
        // Inflated with attachToRoot false, then added by hand. Each successful load adds one more
        // child to the container.
        nativeAdView = (LinearLayout) inflater.inflate(R.layout.native_banner_ad_layout, nativeAdLayout, false);
        nativeAdLayout.addView(nativeAdView);

        // Add the AdChoices icon
        RelativeLayout adChoicesContainer = nativeAdView.findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(this, nativeBannerAd, nativeAdLayout);
        // The container is cleared first, so the options view is its only child at index 0.
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        // Create native UI using the ad metadata.
        TextView nativeAdTitle = nativeAdView.findViewById(R.id.native_ad_title);
        TextView nativeAdSocialContext = nativeAdView.findViewById(R.id.native_ad_social_context);
        TextView sponsoredLabel = nativeAdView.findViewById(R.id.native_ad_sponsored_label);
        MediaView nativeAdIconView = nativeAdView.findViewById(R.id.native_icon_view);
        Button nativeAdCallToAction = nativeAdView.findViewById(R.id.native_ad_call_to_action);

        // Setting the Text
        nativeAdCallToAction.setText(nativeBannerAd.getAdCallToAction());
        // INVISIBLE rather than GONE keeps the button's space in the layout when the ad has no
        // call to action.
        nativeAdCallToAction.setVisibility(nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
        nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
        sponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());

        // Create a list of clickable views
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);

        // Register the Title and CTA button to listen for clicks.
        nativeBannerAd.registerViewForInteraction(
                nativeAdView,
                nativeAdIconView,
                clickableViews);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    public void setData() {
        // Each entry holds the English text, the Filipino text, a fixed "Description" label and
        // the play icon. selectedUser reads the Filipino text back through getTextForeign.
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_64_english_text_01),
                getResources().getString(R.string.arabic_tagalog_lesson_64_tagalog_text_01),
                "Description",
                R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_64_english_text_02),
                getResources().getString(R.string.arabic_tagalog_lesson_64_tagalog_text_02),
                "Description",
                R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_64_english_text_03),
                getResources().getString(R.string.arabic_tagalog_lesson_64_tagalog_text_03),
                "Description",
                R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_64_english_text_04),
                getResources().getString(R.string.arabic_tagalog_lesson_64_tagalog_text_04),
                "Description",
                R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_64_english_text_05),
                getResources().getString(R.string.arabic_tagalog_lesson_64_tagalog_text_05),
                "Description",
                R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_64_english_text_06),
                getResources().getString(R.string.arabic_tagalog_lesson_64_tagalog_text_06),
                "Description",
                R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_64_english_text_07),
                getResources().getString(R.string.arabic_tagalog_lesson_64_tagalog_text_07),
                "Description",
                R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_64_english_text_08),
                getResources().getString(R.string.arabic_tagalog_lesson_64_tagalog_text_08),
                "Description",
                R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_64_english_text_09),
                getResources().getString(R.string.arabic_tagalog_lesson_64_tagalog_text_09),
                "Description",
                R.drawable.onclick_play_icon));

    }

    public void prepareRecyclerView() {

        // A vertical, non-reversed layout, so the first item from setData appears at the top.
        LinearLayoutManager layoutManager = new LinearLayoutManager(EnglishFilipinoLesson64.this, RecyclerView.VERTICAL, false);
        myRecyclerView.setLayoutManager(layoutManager);
        preAdapter();
    }

    public void preAdapter() {

        // The method reference routes each row tap to selectedUser. The adapter also receives this
        // activity as its context.
        allLessonsAdapter = new AllLessonsAdapter(allLessonsModelList, this, EnglishFilipinoLesson64.this::selectedUser);
        myRecyclerView.setAdapter(allLessonsAdapter);
    }

    @Override
    public void selectedUser(AllLessonsModel data) {

        String text = data.getTextForeign();

        // QUEUE_FLUSH drops anything still playing or queued, so repeated taps never stack up.
        textToSpeech.speak(text, TextToSpeech.QUEUE_FLUSH, null);
        // The rate is changed after speak has been issued, so it applies to the next tap. First
        // tap: the counter is 1, so the phrase plays at the engine's current rate, then the rate
        // becomes 1.0 and the counter 2. Second tap: plays at 1.0, then the rate becomes 0.5 and
        // the counter 1. Third tap: plays at 0.5, then the rate returns to 1.0, and so normal and
        // slow alternate.
        if (counter == 1){
            textToSpeech.setSpeechRate(1f);
            counter = 2;
        }else {
            textToSpeech.setSpeechRate(0.5f);
            counter = 1;
        }
    }

    @Override
    public void onClick(View view) {

        int id = view.getId();
        if (id == R.id.backIcon) {
            // Opens the lessons list as a new activity; this lesson is not finished first.
            Intent i = new Intent(EnglishFilipinoLesson64.this, EnglishFilipinoLessonsP4.class);
            startActivity(i);
        } else if (id == R.id.nextLessonCard) {
            // Lesson 65 is started on top of this one, so pressing back returns here.
            Intent nextLesson = new Intent(EnglishFilipinoLesson64.this, EnglishFilipinoLesson65.class);
            startActivity(nextLesson);
        } else if (id == R.id.shareIcon) {
            Intent myIntent = new Intent(Intent.ACTION_SEND);
            String shareWith = getResources().getString(R.string.txt_share_with);
            String shareBody = getResources().getString(R.string.txt_share_body);
            String shareSub = getResources().getString(R.string.txt_share_sub);
            String shareLink = getResources().getString(R.string.txt_share_link);
            myIntent.setType("text/plain");
            // The shared text is the body and link, each followed by a newline; the subject is
            // sent as a separate extra.
            String shareMessage = shareBody + " \n " + shareLink + " \n ";
            myIntent.putExtra(Intent.EXTRA_SUBJECT, shareSub);
            myIntent.putExtra(Intent.EXTRA_TEXT, shareMessage);
            // The chooser lets the user pick the receiving app, with the localized title shown
            // above the choices.
            startActivity(Intent.createChooser(myIntent, shareWith));
        }
    }

    @Override
    protected void onDestroy() {
        // Speech is stopped if something is playing, then the engine is shut down when the activity goes away.
        if (textToSpeech.isSpeaking()) {
            textToSpeech.stop();
        }
        textToSpeech.shutdown();
        // Both ad objects are destroyed here so the ad SDK releases them with the activity; the
        // null checks skip any ad that was never created.
        if (adView != null) {
            adView.destroy();
        }
        if (nativeBannerAd != null) {
            nativeBannerAd.destroy();
        }
        super.onDestroy();
    }
}
