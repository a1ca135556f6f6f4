/*
 * Shows one lesson of English phrases paired with Filipino translations in a vertical list, and
 * reads the Filipino text aloud with Android's TextToSpeech when a row is tapped. onCreate builds
 * the screen in a fixed order. It initializes the Audience Network SDK, loads a banner and a
 * native banner ad, fills the phrase list from string resources, attaches the adapter, wires the
 * back, share and next-lesson views, and starts the speech engine, whose Filipino locale is set
 * later in its init callback. The adapter calls back into selectedUser, which uses the shared
 * speech engine and a two-state counter to alternate the speaking rate. onDestroy stops and
 * releases the speech engine and both ads.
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
 * Acts as its own click listener for the back, share and next-lesson views, and as the adapter's
 * row callback, so all user interaction lands in onClick and selectedUser.
 */
public class EnglishFilipinoLesson33 extends AppCompatActivity implements AllLessonsAdapter.UserClickListener, View.OnClickListener {
    private TextToSpeech textToSpeech;
    RecyclerView myRecyclerView;
    AllLessonsAdapter allLessonsAdapter;
    /**
     * Rows shown by the adapter. setData fills the list once before the adapter is created, so the
     * adapter sees all fifteen entries from the start.
     */
    List<AllLessonsModel> allLessonsModelList= new ArrayList<>();
    /**
     * Toggle between 1 and 2 that selects which speech rate is set after each spoken row. It
     * starts at 1, so the first tap sets the normal rate.
     */
    private int counter=1;
    private AdView adView;

    /**
     * The current native banner request. onAdLoaded compares the loaded ad against this field and
     * inflates only the ad this activity started.
     */
    private NativeBannerAd nativeBannerAd;
    private LinearLayout nativeAdView;
    private NativeAdLayout nativeAdLayout;

    private final String TAG = EnglishFilipinoLesson33.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_latin_lesson);

        // The SDK is initialized before any AdView or NativeBannerAd below is created and loaded.
        AudienceNetworkAds.initialize(this);

        // The banner uses the placement id from resources at 50dp height. It is added to its
        // container before loading, so it appears in place once an ad arrives.
        adView = new AdView(this, getResources().getString(R.string.meta_banner), AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer = findViewById(R.id.banner_container);
        adContainer.addView(adView);
        adView.loadAd();

        loadNativeBanner();


        // setData must run before prepareRecyclerView, because the adapter is built over the list
        // as it stands at that moment.
        myRecyclerView = findViewById(R.id.myRecyclerView);
        setData();
        prepareRecyclerView();

        CardView nextLessonCard = findViewById(R.id.nextLessonCard);
        ImageView backIcon = findViewById(R.id.backIcon);
        ImageView shareIcon = findViewById(R.id.shareIcon);

        nextLessonCard.setOnClickListener(this);
        backIcon.setOnClickListener(this);
        shareIcon.setOnClickListener(this);

        // The init status arrives through this callback. On success the fil_PH locale is
        // requested, and a missing-data or unsupported result is only logged. On failure a short
        // toast is shown as well as the log entry.
        textToSpeech = new TextToSpeech(EnglishFilipinoLesson33.this, status -> {
            if (status == TextToSpeech.SUCCESS) {
                Locale tagalogLocale = new Locale("fil", "PH");
                int result = textToSpeech.setLanguage(tagalogLocale);
                if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                    // Handle the case when language data is missing or not supported
                    Log.e("TTS", "Language not supported");
                }
            } else {
                // Initialization failed, handle the error
                Log.e("TTS", "Initialization failed");
                Toast.makeText(getApplicationContext(),
                        getApplicationContext().getResources().getString(R.string.txt_tts_initialization_failed) + "\n Initialization failed",
                        Toast.LENGTH_SHORT).show();
            }
        });


        // The header shows lesson 33 and the next-lesson card shows lesson 34, which matches the
        // activity that nextLessonCard opens in onClick.
        TextView tv_lessonNumber = findViewById(R.id.lessonNumber);

        tv_lessonNumber.setText(getResources().getString(R.string.txt_english_lesson_number_33));
        TextView tv_lessonTitle = findViewById(R.id.lessonTitle);
        tv_lessonTitle.setText(getResources().getString(R.string.txt_english_lesson_title_33));
        TextView tv_nextLessonNumber = findViewById(R.id.nextLessonNumber);
        tv_nextLessonNumber.setText(getResources().getString(R.string.txt_english_lesson_number_34));
        TextView tv_nextLessonTitle = findViewById(R.id.nextLessonTitle);
        tv_nextLessonTitle.setText(getResources().getString(R.string.txt_english_lesson_title_34));
    }

    /**
     * Builds the native banner request, attaches a listener, and starts loading. The ad's views
     * are built only later, when onAdLoaded calls inflateAd.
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

                Log.d(TAG, "Native ad is loaded and ready to be displayed!");

                // inflateAd is handed the field rather than the callback argument, so this
                // identity check keeps the two as the same object.
                if (nativeBannerAd == null || nativeBannerAd != ad) {
                    // Ignore ads other than the current one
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

        // The listener is attached through the load config, so no callbacks arrive before this
        // call.
        nativeBannerAd.loadAd(
                nativeBannerAd.buildLoadAdConfig().withAdListener(nativeAdListener).build());
    }

    /**
     * Turns the loaded ad into views. It unregisters the ad from any earlier views, inflates the
     * ad layout into the native ad container, adds the AdChoices view, fills in the text fields,
     * and registers the views the user can tap.
     */
    private void inflateAd(NativeBannerAd nativeBannerAd) {

        nativeBannerAd.unregisterView();

        // Add the Ad view into the ad container.
        nativeAdLayout = findViewById(R.id.native_banner_ad_container);
        LayoutInflater inflater = LayoutInflater.from(EnglishFilipinoLesson33.this);
        // Inflate the Ad view.
        nativeAdView = (LinearLayout) inflater.inflate(R.layout.native_banner_ad_layout, nativeAdLayout, false);
        nativeAdLayout.addView(nativeAdView);

        // Add the AdOptionsView
        RelativeLayout adChoicesContainer = nativeAdView.findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(EnglishFilipinoLesson33.this, nativeBannerAd, nativeAdLayout);
        // Clearing the container first leaves exactly one options view in it, at index 0.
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
        // INVISIBLE rather than GONE keeps the button's space in the row when the ad has no call
        // to action.
        nativeAdCallToAction.setVisibility(nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
        nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
        sponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());

        // Specify the clickable areas.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        // Only the title and the call-to-action button respond to taps. nativeAdView is passed as
        // the ad's container, and the MediaView receives the ad icon.
        nativeBannerAd.registerViewForInteraction(
                nativeAdView, nativeAdIconView, clickableViews);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Appends fifteen rows in order. Each row holds an English string resource, its Filipino
     * counterpart, a fixed description and the play icon. The list is never cleared, so a second
     * call would append duplicates.
     */
    public void setData() {
        allLessonsModelList.add(new AllLessonsModel(getResources()
                .getString(R.string.english_spanish_lesson_33_english_text_01),
                getResources().getString(R.string.arabic_tagalog_lesson_33_tagalog_text_01),"Description",R.drawable.onclick_play_icon));

        allLessonsModelList.add(new AllLessonsModel(getResources()
                .getString(R.string.english_spanish_lesson_33_english_text_02),
                getResources().getString(R.string.arabic_tagalog_lesson_33_tagalog_text_02),"Description",R.drawable.onclick_play_icon));

        allLessonsModelList.add(new AllLessonsModel(getResources()
                .getString(R.string.english_spanish_lesson_33_english_text_03),
                getResources().getString(R.string.arabic_tagalog_lesson_33_tagalog_text_03),"Description",R.drawable.onclick_play_icon));

        allLessonsModelList.add(new AllLessonsModel(getResources()
                .getString(R.string.english_spanish_lesson_33_english_text_04),
                getResources().getString(R.string.arabic_tagalog_lesson_33_tagalog_text_04),"Description",R.drawable.onclick_play_icon));

        allLessonsModelList.add(new AllLessonsModel(getResources()
                .getString(R.string.english_spanish_lesson_33_english_text_05),
                getResources().getString(R.string.arabic_tagalog_lesson_33_tagalog_text_05),"Description",R.drawable.onclick_play_icon));

        allLessonsModelList.add(new AllLessonsModel(getResources()
                .getString(R.string.english_spanish_lesson_33_english_text_06),
                getResources().getString(R.string.arabic_tagalog_lesson_33_tagalog_text_06),"Description",R.drawable.onclick_play_icon));

        allLessonsModelList.add(new AllLessonsModel(getResources()
                .getString(R.string.english_spanish_lesson_33_english_text_07),
                getResources().getString(R.string.arabic_tagalog_lesson_33_tagalog_text_07),"Description",R.drawable.onclick_play_icon));

        allLessonsModelList.add(new AllLessonsModel(getResources()
                .getString(R.string.english_spanish_lesson_33_english_text_08),
                getResources().getString(R.string.arabic_tagalog_lesson_33_tagalog_text_08),"Description",R.drawable.onclick_play_icon));

        allLessonsModelList.add(new AllLessonsModel(getResources()
                .getString(R.string.english_spanish_lesson_33_english_text_09),
                getResources().getString(R.string.arabic_tagalog_lesson_33_tagalog_text_09),"Description",R.drawable.onclick_play_icon));

        allLessonsModelList.add(new AllLessonsModel(getResources()
                .getString(R.string.english_spanish_lesson_33_english_text_10),
                getResources().getString(R.string.arabic_tagalog_lesson_33_tagalog_text_10),"Description",R.drawable.onclick_play_icon));

        allLessonsModelList.add(new AllLessonsModel(getResources()
                .getString(R.string.english_spanish_lesson_33_english_text_11),
                getResources().getString(R.string.arabic_tagalog_lesson_33_tagalog_text_11),"Description",R.drawable.onclick_play_icon));

        allLessonsModelList.add(new AllLessonsModel(getResources()
                .getString(R.string.english_spanish_lesson_33_english_text_12),
                getResources().getString(R.string.arabic_tagalog_lesson_33_tagalog_text_12),"Description",R.drawable.onclick_play_icon));

        allLessonsModelList.add(new AllLessonsModel(getResources()
                .getString(R.string.english_spanish_lesson_33_english_text_13),
                getResources().getString(R.string.arabic_tagalog_lesson_33_tagalog_text_13),"Description",R.drawable.onclick_play_icon));

        allLessonsModelList.add(new AllLessonsModel(getResources()
                .getString(R.string.english_spanish_lesson_33_english_text_14),
                getResources().getString(R.string.arabic_tagalog_lesson_33_tagalog_text_14),"Description",R.drawable.onclick_play_icon));

        allLessonsModelList.add(new AllLessonsModel(getResources()
                .getString(R.string.english_spanish_lesson_33_english_text_15),
                getResources().getString(R.string.arabic_tagalog_lesson_33_tagalog_text_15),"Description",R.drawable.onclick_play_icon));

    }

    /**
     * Sets a vertical, non-reversed layout. myRecyclerView must already be found, and preAdapter
     * then attaches the adapter.
     */
    public void prepareRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        myRecyclerView.setLayoutManager(linearLayoutManager);
        preAdapter();
    }

    public void preAdapter() {
        // Passes the row list, the activity as context, and selectedUser as the callback run when
        // a row is tapped.
        allLessonsAdapter = new AllLessonsAdapter(allLessonsModelList, this, this::selectedUser);
        myRecyclerView.setAdapter(allLessonsAdapter);
    }

    @Override
    public void selectedUser(AllLessonsModel user) {
        // Speak the foreign text of the selected item
        String textToSpeak =user.getTextForeign();
        // QUEUE_FLUSH drops anything still speaking or queued, so each tap speaks only the newest
        // row. The rate set below affects the next call to speak, not this one.
        textToSpeech.speak(textToSpeak, TextToSpeech.QUEUE_FLUSH, null);

        // Alternate between normal and slow speech rate on each click
        if (counter == 1) {
            // With counter starting at 1, the first tap speaks at the engine's current rate, then
            // sets 1.0 and moves counter to 2. The second tap speaks at 1.0 and sets 0.5. The
            // third speaks at 0.5 and sets 1.0 again, so from the second tap on, taps alternate
            // between normal and half speed.
            textToSpeech.setSpeechRate(1.0f);
            counter = 2;
        } else{
            textToSpeech.setSpeechRate(0.5f);
            counter = 1;
        }

    }

    @Override
    public void onClick(View view) {
        // Dispatches on the id of the clicked view. Any other id does nothing.
        int id = view.getId();
        if (id == R.id.backIcon) {
            // Opens the lesson list as a new activity instead of finishing this one.
            startActivity(new Intent(EnglishFilipinoLesson33.this, EnglishFilipinoLessonsP2.class));
        } else if (id == R.id.nextLessonCard) {
            startActivity(new Intent(EnglishFilipinoLesson33.this, EnglishFilipinoLesson34.class));
        } else if (id == R.id.shareIcon) {
            Intent sendIntent = new Intent();
            String shareWith = getResources().getString(R.string.txt_share_with);
            String share_body = getResources().getString(R.string.txt_share_body);
            String share_sub = getResources().getString(R.string.txt_share_sub);
            String share_link = getResources().getString(R.string.txt_share_link);

            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.setType("text/plain");
            // Joins the body and link with line breaks, giving the body, a newline, the link and a
            // trailing newline.
            String share = share_body + " \n " + share_link + " \n ";
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, share_sub);
            sendIntent.putExtra(Intent.EXTRA_TEXT, share);
            // The chooser lets the user pick which app receives the plain-text share, with the
            // shareWith text as its title.
            startActivity(Intent.createChooser(sendIntent, shareWith));
        }

    }

    @Override
    protected void onDestroy() {
        // Stops any speech in progress before shutdown releases the engine.
        if (textToSpeech.isSpeaking()) {
            textToSpeech.stop();
        }
        textToSpeech.shutdown();
        // Releases the native banner ad and the banner AdView.
        if (adView != null) {
            adView.destroy();
        }
        if (nativeBannerAd != null){
            nativeBannerAd.destroy();
        }
        // super.onDestroy runs last, after the speech engine and both ads have been released.
        super.onDestroy();
    }
}
