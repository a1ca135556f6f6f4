/*
 * Shows one fixed lesson of English and Tagalog phrase pairs in a list, speaks the foreign phrase
 * aloud when a row is tapped, and carries a banner ad and a native banner ad. onCreate sets up
 * both ads, fills allLessonsModelList through setData, then prepareRecyclerView and preAdapter
 * bind that list to AllLessonsAdapter with selectedUser as the row callback. The TextToSpeech
 * engine is built at the end of onCreate and picks its Filipino locale later, in its asynchronous
 * onInit callback. onClick handles navigation to the next lesson and to the lesson list, plus
 * sharing, and onDestroy releases the speech engine and both ads.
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
 * View.OnClickListener so one onClick serves the next-lesson card and the back and share icons.
 */
public class EnglishFilipinoLesson50 extends AppCompatActivity implements AllLessonsAdapter.UserClickListener, View.OnClickListener {
    /**
     * Shared by selectedUser, which speaks and changes the rate, and by onDestroy, which stops and
     * shuts it down; its language is only set once onInit reports success.
     */
    private TextToSpeech textToSpeech;
    RecyclerView myRecyclerView;
    /**
     * Filled once by setData before the adapter is created, and the adapter is handed this same
     * list instance.
     */
    List<AllLessonsModel> allLessonsModelList = new ArrayList<>();
    private AdView adView;
    private NativeBannerAd nativeBannerAd;
    private NativeAdLayout nativeAdLayout;
    private LinearLayout nativeAdView;

    /**
     * Toggles between 1 and 2 on every tap; it decides which rate selectedUser sets after
     * speaking, so it controls the speed of the following tap, not the current one.
     */
    private int counter = 1;

    /**
     * Log tag used by the native ad listener's messages.
     */
    private final String TAG = "EnglishFilipinoLesson50";

    AllLessonsAdapter allLessonsAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must be set before any findViewById call below, or those lookups find
        // nothing.
        setContentView(R.layout.activity_latin_lesson);

        // The ad SDK is initialized before either ad object is created or loaded.
        AudienceNetworkAds.initialize(this);

        // The banner placement id comes from a string resource; the view is attached to
        // banner_container before loadAd so it has a parent when content arrives.
        adView = new AdView(this, getResources().getString(R.string.meta_banner), AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer = findViewById(R.id.banner_container);
        adContainer.addView(adView);
        adView.loadAd();

        // Only starts an asynchronous request; the ad is shown later from the listener's
        // onAdLoaded.
        loadNativeBanner();

        myRecyclerView = findViewById(R.id.myRecyclerView);

        // setData runs before prepareRecyclerView so the adapter is built over the already filled
        // list.
        setData();
        prepareRecyclerView();

        CardView nextLessonCard = findViewById(R.id.nextLessonCard);
        ImageView backIcon = findViewById(R.id.backIcon);
        ImageView shareIcon = findViewById(R.id.shareIcon);

        nextLessonCard.setOnClickListener(this);
        backIcon.setOnClickListener(this);
        shareIcon.setOnClickListener(this);

        // The init callback reads the textToSpeech field, which has been assigned by the time the
        // engine reports its status.
        textToSpeech = new TextToSpeech(this, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {

                if (status == TextToSpeech.SUCCESS) {

                    // Asks for Filipino as spoken in the Philippines; the return code says whether
                    // voice data for that locale is available.
                    int result = textToSpeech.setLanguage(new Locale("fil", "PH"));

                    // Missing data and unsupported language are only logged, so later taps still
                    // call speak with whatever language the engine ends up using.
                    if (result != TextToSpeech.LANG_MISSING_DATA && result != TextToSpeech.LANG_NOT_SUPPORTED) {
                        // Set language is supported, you can proceed.
                    } else {
                        // Handle language not supported
                        Log.e("TTS", "Language not supported");
                    }
                } else {
                    // Handle initialization failure
                    Log.e("TTS", "Initialization failed");

                    // Uses the application context so the toast does not depend on this activity's
                    // window.
                    Toast.makeText(getApplicationContext(), getApplicationContext().getResources().getString(R.string.txt_tts_initialization_failed) + "\n Initialization failed", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Header texts name lesson 50, and the footer card below names lesson 51, matching the
        // activity that onClick opens from nextLessonCard.
        TextView txtLessonNumber = findViewById(R.id.lessonNumber);
        txtLessonNumber.setText(getResources().getString(R.string.txt_english_lesson_number_50));

        TextView txtLessonTitle = findViewById(R.id.lessonTitle);
        txtLessonTitle.setText(getResources().getString(R.string.txt_english_lesson_title_50));

        TextView txtNextLessonNumber = findViewById(R.id.nextLessonNumber);
        txtNextLessonNumber.setText(getResources().getString(R.string.txt_english_lesson_number_51));

        TextView txtNextLessonTitle = findViewById(R.id.nextLessonTitle);
        txtNextLessonTitle.setText(getResources().getString(R.string.txt_english_lesson_title_51));

    }

    /**
     * Keeps the ad in the nativeBannerAd field so onAdLoaded can check that the loaded ad is the
     * current one and onDestroy can destroy it.
     */
    private void loadNativeBanner() {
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
                nativeBannerAd.buildLoadAdConfig()
                        .withAdListener(nativeAdListener)
                        .build());
    }

    /**
     * Builds the native banner view from the loaded ad. It detaches earlier view registrations,
     * inflates native_banner_ad_layout into native_banner_ad_container, adds the AdChoices view,
     * fills the texts from the ad's metadata, and registers the title and call-to-action as
     * clickable, with the icon shown in a MediaView.
     */
    private void inflateAd(NativeBannerAd nativeBannerAd) {

        // Unregister last ad
        nativeBannerAd.unregisterView();

        // Add the Ad view into the ad container.
        nativeAdLayout = findViewById(R.id.native_banner_ad_container);
        LayoutInflater inflater = LayoutInflater.from(EnglishFilipinoLesson50.this);
        // Inflate the Ad view.
        nativeAdView = (LinearLayout) inflater.inflate(R.layout.native_banner_ad_layout, nativeAdLayout, false);
        // The layout is inflated without attaching to the parent so it gets the container's layout
        // params, then it is added explicitly.
        nativeAdLayout.addView(nativeAdView);

        // Add the AdChoices icon
        RelativeLayout adChoicesContainer = nativeAdView.findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(EnglishFilipinoLesson50.this, nativeBannerAd, nativeAdLayout);
        // Clearing first means the container holds only the options view added next.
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
        // INVISIBLE rather than GONE keeps the button's space, so the layout does not shift when
        // the ad has no call to action.
        nativeAdCallToAction.setVisibility(
                nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
        nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
        sponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());

        // Register the Title and CTA button to listen for clicks.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        // Only the views in clickableViews respond as ad clicks, and the icon view is the one the
        // SDK fills with the ad's icon.
        nativeBannerAd.registerViewForInteraction(nativeAdView, nativeAdIconView, clickableViews);
    }

    /**
     * System back uses the default behavior, while backIcon in onClick starts the lesson list as a
     * new activity.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Adds fourteen rows in a fixed order. Each row takes its English text from an english_spanish
     * key and its foreign text from an arabic_tagalog key, plus the literal "Description" and the
     * same play icon. It appends rather than replaces, so a second call would duplicate every row.
     */
    public void setData() {

        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_50_english_text_01), getResources().getString(R.string.arabic_tagalog_lesson_50_tagalog_text_01), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_50_english_text_02), getResources().getString(R.string.arabic_tagalog_lesson_50_tagalog_text_02), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_50_english_text_03), getResources().getString(R.string.arabic_tagalog_lesson_50_tagalog_text_03), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_50_english_text_04), getResources().getString(R.string.arabic_tagalog_lesson_50_tagalog_text_04), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_50_english_text_05), getResources().getString(R.string.arabic_tagalog_lesson_50_tagalog_text_05), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_50_english_text_06), getResources().getString(R.string.arabic_tagalog_lesson_50_tagalog_text_06), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_50_english_text_07), getResources().getString(R.string.arabic_tagalog_lesson_50_tagalog_text_07), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_50_english_text_08), getResources().getString(R.string.arabic_tagalog_lesson_50_tagalog_text_08), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_50_english_text_09), getResources().getString(R.string.arabic_tagalog_lesson_50_tagalog_text_09), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_50_english_text_10), getResources().getString(R.string.arabic_tagalog_lesson_50_tagalog_text_10), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_50_english_text_11), getResources().getString(R.string.arabic_tagalog_lesson_50_tagalog_text_11), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_50_english_text_12), getResources().getString(R.string.arabic_tagalog_lesson_50_tagalog_text_12), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_50_english_text_13), getResources().getString(R.string.arabic_tagalog_lesson_50_tagalog_text_13), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_50_english_text_14), getResources().getString(R.string.arabic_tagalog_lesson_50_tagalog_text_14), "Description", R.drawable.onclick_play_icon));
    }

    /**
     * A vertical, non-reversed layout, so rows appear in the order setData added them.
     */
    public void prepareRecyclerView() {

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(EnglishFilipinoLesson50.this, LinearLayoutManager.VERTICAL, false);

        myRecyclerView.setLayoutManager(linearLayoutManager);

        preAdapter();
    }

    public void preAdapter() {
        // The row callback is passed as a method reference to selectedUser, and the activity is
        // also passed as the adapter's context.
        allLessonsAdapter = new AllLessonsAdapter(allLessonsModelList, this, this::selectedUser);
        myRecyclerView.setAdapter(allLessonsAdapter);
    }

    /**
     * Example trace: on the first tap counter is 1, so the phrase plays at the engine's current
     * rate, then the rate becomes 1.0 and counter becomes 2. The second tap plays at 1.0 and sets
     * 0.5, and the third plays at 0.5 and sets 1.0 again, so playback alternates between normal
     * and half speed.
     */
    @Override
    public void selectedUser(AllLessonsModel allLessonsModel) {
        String phrase = allLessonsModel.getTextForeign();
        // QUEUE_FLUSH drops anything still playing or queued, so quick repeated taps restart
        // speech instead of queuing up.
        textToSpeech.speak(phrase, TextToSpeech.QUEUE_FLUSH, null);

        // Alternate between normal and slow speech for the next playback
        if (counter == 1) {
            textToSpeech.setSpeechRate(1.0f);
            counter = 2;
        } else {
            textToSpeech.setSpeechRate(0.5f);
            counter = 1;
        }
    }

    /**
     * Dispatches on the id of the clicked view; only the three views registered in onCreate are
     * routed here.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.nextLessonCard) {
            // Starts the next lesson on top of this one without finishing this activity.
            startActivity(new Intent(EnglishFilipinoLesson50.this, EnglishFilipinoLesson51.class));
        } else if (id == R.id.backIcon) {
            startActivity(new Intent(EnglishFilipinoLesson50.this, EnglishFilipinoLessonsP3.class));
        } else if (id == R.id.shareIcon) {
            // The share body is the message and the link, each followed by " \n ", and the subject
            // comes from its own string resource.
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            String sharing = getResources().getString(R.string.txt_share_with);
            String applicationMessage = getResources().getString(R.string.txt_share_body);
            String shareSub = getResources().getString(R.string.txt_share_sub);
            String shareLink = getResources().getString(R.string.txt_share_link);

            shareIntent.setType("text/plain");
            String shareBody = applicationMessage + " \n " + shareLink + " \n ";
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, shareSub);
            shareIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
            // Wraps the intent in a chooser titled with txt_share_with, so the user picks the
            // target app every time.
            startActivity(Intent.createChooser(shareIntent, sharing));
        }
    }

    /**
     * Releases resources in order: speech first, then the banner, then the native ad, and the
     * superclass call comes last.
     */
    @Override
    protected void onDestroy() {

        // Stops only when something is playing; shutdown then runs in every case to free the
        // engine.
        if (textToSpeech.isSpeaking()) {
            textToSpeech.stop();
        }
        textToSpeech.shutdown();

        adView.destroy();

        // The null check guards the native ad, while adView is destroyed directly because onCreate
        // always creates it.
        if (nativeBannerAd != null) {
            nativeBannerAd.destroy();
        }

        super.onDestroy();
    }
}
