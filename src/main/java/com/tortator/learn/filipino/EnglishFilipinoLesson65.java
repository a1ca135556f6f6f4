/*
 * Runs one lesson screen that lists nine English phrase entries and reads a chosen phrase aloud in
 * Filipino. onCreate builds the screen in a fixed order: it starts the Audience Network SDK and
 * requests a banner and a native banner ad, fills the phrase list and attaches it to the
 * RecyclerView, wires the three buttons, and starts the text-to-speech engine. Row taps reach
 * selectedUser through the adapter callback. selectedUser speaks the row's foreign text and
 * switches the speech rate for the next tap using the shared counter. onDestroy releases the
 * speech engine and both ads.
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

public class EnglishFilipinoLesson65 extends AppCompatActivity implements
        AllLessonsAdapter.UserClickListener,
        View.OnClickListener {

    private static final String TAG = "EnglishFilipinoLesson65";

    private TextToSpeech textToSpeech;
    /**
     * Decides the speech rate for the next playback. A value of 1 means the next tap switches to
     * normal speed, and 2 means it switches to half speed. It starts at 1 and is shared by every
     * row.
     */
    private int counter = 1;
    RecyclerView myRecyclerView;
    /**
     * Filled once by setData before the adapter is built, and then passed to the adapter.
     */
    List<AllLessonsModel> allLessonsModelList = new ArrayList<>();
    AllLessonsAdapter allLessonsAdapter;
    private AdView adView;
    private NativeBannerAd nativeBannerAd;
    private NativeAdLayout nativeAdLayout;
    private LinearLayout nativeAdView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById call below, or those lookups return null.
        setContentView(R.layout.activity_latin_lesson);

        // Initialize the Audience Network SDK
        AudienceNetworkAds.initialize(EnglishFilipinoLesson65.this);

        // The banner is added to its container before loadAd, so the view is already attached to
        // the screen when the ad arrives.
        adView = new AdView(this, getResources().getString(R.string.meta_banner), AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer = findViewById(R.id.banner_container);
        adContainer.addView(adView);
        adView.loadAd();

        loadNativeBanner();

        myRecyclerView = findViewById(R.id.myRecyclerView);
        // setData must run before prepareRecyclerView, so the adapter is handed a list that
        // already holds all nine entries.
        setData();
        prepareRecyclerView();

        CardView nextLessonCard = findViewById(R.id.nextLessonCard);
        ImageView backIcon = findViewById(R.id.backIcon);
        ImageView shareIcon = findViewById(R.id.shareIcon);
        nextLessonCard.setOnClickListener(this);
        backIcon.setOnClickListener(this);
        shareIcon.setOnClickListener(this);

        // The engine starts up asynchronously. onInit runs later, on success or failure, and only
        // then is the language chosen.
        textToSpeech = new TextToSpeech(this,
                new TextToSpeech.OnInitListener() {
                    @Override
                    public void onInit(int status) {
                        if (status == TextToSpeech.SUCCESS) {
                            // set Filipino as language for tts
                            Locale locale = new Locale("fil", "PH");
                            // setLanguage returns a status code rather than throwing. Missing
                            // voice data or an unsupported locale is logged here, and the engine
                            // is still used later in selectedUser.
                            int result = textToSpeech.setLanguage(locale);

                            if (result == TextToSpeech.LANG_MISSING_DATA ||
                                    result == TextToSpeech.LANG_NOT_SUPPORTED)
                            {
                                Log.e("TTS", "Language not supported");
                            }
                        }
                        else {
                            Log.e("TTS", "Initialization failed");
                            // The toast appends a fixed English suffix to the localized message.
                            Toast.makeText(getApplicationContext(),
                                    getApplicationContext().getResources().
                                            getString(R.string.txt_tts_initialization_failed) + "\n Initialization failed",
                                    Toast.LENGTH_SHORT
                            ).show();
                        }
                    }
                }
        );

        TextView lessonNumberTV = findViewById(R.id.lessonNumber);
        // This screen shows its own lesson number and title, plus the number and title of lesson
        // 66. Lesson 66 is the activity that the next-lesson card opens.
        lessonNumberTV.setText(getResources().getString(R.string.txt_english_lesson_number_65));

        TextView lessonTitleTV = findViewById(R.id.lessonTitle);
        lessonTitleTV.setText(getResources().getString(R.string.txt_english_lesson_title_65));

        TextView nextLessonNumberTV = findViewById(R.id.nextLessonNumber);
        nextLessonNumberTV.setText(getResources().getString(R.string.txt_english_lesson_number_66));

        TextView nextLessonTitleTV = findViewById(R.id.nextLessonTitle);
        nextLessonTitleTV.setText(getResources().getString(R.string.txt_english_lesson_title_66));
    }

    private void loadNativeBanner() {
        // Creates the native banner, attaches the listener, and requests it. The ad is drawn only
        // when onAdLoaded fires.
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
                // Ignores a load callback that belongs to any ad other than the one held in the
                // field. After onDestroy has run, that could be one that was replaced or
                // destroyed.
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
     * Builds the native banner view from the loaded ad's metadata and hands it back to the SDK for
     * click and impression tracking.
     */
    private void inflateAd(NativeBannerAd nativeBannerAd) {

        // Unregister last ad
        nativeBannerAd.unregisterView();

        // Add the Ad view into the ad container.
        nativeAdLayout = findViewById(R.id.native_banner_ad_container);
        LayoutInflater inflater = LayoutInflater.from(this);
        // Inflate the Ad view.
        nativeAdView = (LinearLayout) inflater.inflate(R.layout.native_banner_ad_layout, nativeAdLayout, false);
        nativeAdLayout.addView(nativeAdView);

        // Add the AdChoices icon
        RelativeLayout adChoicesContainer = nativeAdView.findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(this, nativeBannerAd, nativeAdLayout);
        // The AdChoices slot is cleared and the options view is put at index 0, so only one
        // options icon is shown.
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
        // the ad has no call to action.
        nativeAdCallToAction.setVisibility(
                nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
        nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
        sponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());

        // Register the Title and CTA button to listen for clicks.
        List<View> clickableViews = new ArrayList<>();
        // Only the title and the call-to-action button are passed as clickable views. The icon is
        // registered separately as the media view.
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
     * Adds nine entries in display order. Each entry pairs a lesson-65 text resource with a second
     * text resource, and uses the fixed placeholder "Description" and the play icon. Calling this
     * more than once appends duplicate rows.
     */
    public void setData() {

        allLessonsModelList.add(new AllLessonsModel(getResources().
                getString(R.string.english_spanish_lesson_65_english_text_01),
                getResources().
                        getString(R.string.arabic_tagalog_lesson_65_tagalog_text_01),
                "Description", R.drawable.onclick_play_icon
        ));

        allLessonsModelList.add(new AllLessonsModel(getResources().
                getString(R.string.english_spanish_lesson_65_english_text_02),
                getResources().
                        getString(R.string.arabic_tagalog_lesson_65_tagalog_text_02),
                "Description", R.drawable.onclick_play_icon
        ));

        allLessonsModelList.add(new AllLessonsModel(getResources().
                getString(R.string.english_spanish_lesson_65_english_text_03),
                getResources().
                        getString(R.string.arabic_tagalog_lesson_65_tagalog_text_03),
                "Description", R.drawable.onclick_play_icon
        ));

        allLessonsModelList.add(new AllLessonsModel(getResources().
                getString(R.string.english_spanish_lesson_65_english_text_04),
                getResources().
                        getString(R.string.arabic_tagalog_lesson_65_tagalog_text_04),
                "Description", R.drawable.onclick_play_icon
        ));
        allLessonsModelList.add(new AllLessonsModel(getResources().
                getString(R.string.english_spanish_lesson_65_english_text_05),
                getResources().
                        getString(R.string.arabic_tagalog_lesson_65_tagalog_text_05),
                "Description", R.drawable.onclick_play_icon
        ));
        allLessonsModelList.add(new AllLessonsModel(getResources().
                getString(R.string.english_spanish_lesson_65_english_text_06),
                getResources().
                        getString(R.string.arabic_tagalog_lesson_65_tagalog_text_06),
                "Description", R.drawable.onclick_play_icon
        ));
        allLessonsModelList.add(new AllLessonsModel(getResources().
                getString(R.string.english_spanish_lesson_65_english_text_07),
                getResources().
                        getString(R.string.arabic_tagalog_lesson_65_tagalog_text_07),
                "Description", R.drawable.onclick_play_icon
        ));
        allLessonsModelList.add(new AllLessonsModel(getResources().
                getString(R.string.english_spanish_lesson_65_english_text_08),
                getResources().
                        getString(R.string.arabic_tagalog_lesson_65_tagalog_text_08),
                "Description", R.drawable.onclick_play_icon
        ));
        allLessonsModelList.add(new AllLessonsModel(getResources().
                getString(R.string.english_spanish_lesson_65_english_text_09),
                getResources().
                        getString(R.string.arabic_tagalog_lesson_65_tagalog_text_09),
                "Description", R.drawable.onclick_play_icon
        ));
    }

    public void prepareRecyclerView() {
        // A vertical, non-reversed layout, so entry 01 appears at the top.
        LinearLayoutManager layoutManager= new LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL,false);
        myRecyclerView.setLayoutManager(layoutManager);
        preAdapter();
    }

    public void preAdapter() {

        // The method reference goes to the adapter as its click listener, so a tapped row's model
        // arrives in selectedUser.
        allLessonsAdapter = new AllLessonsAdapter(
                allLessonsModelList, this,
                this::selectedUser);
        myRecyclerView.setAdapter(allLessonsAdapter);
    }

    @Override
    public void selectedUser(AllLessonsModel allLessonsModel) {
        String textForeign = allLessonsModel.getTextForeign();
        textToSpeech.speak(textForeign, TextToSpeech.QUEUE_FLUSH, null);

        // Alternate between normal and slow speech for the next playback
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
        // Dispatches on the view id. Only the next-lesson card, the back icon and the share icon
        // are registered with this listener.
        int viewId = view.getId();
        switch (viewId)
        {
            case R.id.nextLessonCard:
                // Opens lesson 66 on top of this screen. This activity is not finished, so it
                // stays on the back stack.
                Intent moveToNextLesson = new Intent(this,
                        EnglishFilipinoLesson66.class);
                startActivity(moveToNextLesson);
                break;

            case R.id.backIcon:
                // Starts the lesson list as a new activity instead of finishing this one. Pressing
                // the system back button from there can return here.
                Intent backToLessonList = new Intent(this,
                        EnglishFilipinoLessonsP4.class);
                startActivity(backToLessonList);
                break;

            case R.id.shareIcon:
                Intent simpleIntent = new Intent(Intent.ACTION_SEND);
                String sharingFooter = getResources().
                        getString(R.string.txt_share_with);
                String shareBody = getResources().
                        getString(R.string.txt_share_body);
                String shareSub = getResources().
                        getString(R.string.txt_share_sub);
                String shareLink = getResources().
                        getString(R.string.txt_share_link);

                simpleIntent.setType("text/plain");
                // The share text is the body, then the link, each followed by a newline with
                // surrounding spaces.
                shareBody = shareBody+ " \n " +shareLink+ " \n ";
                simpleIntent.putExtra(Intent.EXTRA_SUBJECT, shareSub);
                simpleIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                // The chooser lets the user pick the receiving app, and its title is the
                // share-with string.
                startActivity(Intent.createChooser(simpleIntent,
                        sharingFooter));
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Any phrase still playing is stopped first. shutdown then releases the engine, and the
        // object is not used again after that.
        if (textToSpeech.isSpeaking()) {
            textToSpeech.stop();
        }
        textToSpeech.shutdown();

        // The null checks cover ads that were never created. destroy releases each ad's resources
        // before the activity itself is torn down.
        if (nativeBannerAd != null) {
            nativeBannerAd.destroy();
        }
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
