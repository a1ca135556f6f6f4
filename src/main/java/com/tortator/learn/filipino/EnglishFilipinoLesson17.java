/*
 * Runs one phrase-lesson screen. onCreate requests a banner ad and a native banner ad, fills
 * eleven English/Filipino phrase pairs from string resources, binds them to a vertical
 * RecyclerView through AllLessonsAdapter, and starts a text-to-speech engine set to a Filipino
 * locale. A tapped row reaches selectedUser, which speaks that row's foreign text and uses the
 * counter field to switch the speech rate. The back icon, next-lesson card and share icon all go
 * through the one onClick. onDestroy releases the speech engine and both ads before the activity
 * is torn down.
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
 * The activity is its own row-tap listener and view-click listener, so adapter taps and the three
 * header and footer controls all land in methods of this one instance.
 */
public class EnglishFilipinoLesson17 extends AppCompatActivity implements AllLessonsAdapter.UserClickListener, View.OnClickListener {
    /**
     * Filled by setData and then handed to the adapter in preAdapter, so setData must run before
     * prepareRecyclerView or the list would show no rows.
     */
    List<AllLessonsModel> allLessonsModelList = new ArrayList<>();
    RecyclerView myRecyclerView;
    AllLessonsAdapter allLessonsAdapter;
    private TextToSpeech textToSpeech;
    /**
     * Holds 1 or 2 and picks the rate that selectedUser sets after each tap; it starts at 1 and
     * lives only as long as this activity instance.
     */
    private int counter = 1;

    private AdView adView;
    private LinearLayout nativeAdView;
    private NativeBannerAd nativeBannerAd;
    private NativeAdLayout nativeAdLayout;

    /**
     * Log tag used by the native ad callbacks; the speech engine logs under its own literal tag
     * instead.
     */
    private final String TAG = EnglishFilipinoLesson17.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_latin_lesson);

        // The Audience Network SDK is initialized before either ad object is built or loaded
        // below.
        AudienceNetworkAds.initialize(this);

        //Banner ad code start here
        adView = new AdView(this, getResources().getString(R.string.meta_banner), AdSize.BANNER_HEIGHT_50);

        // Find the Ad Container
        LinearLayout adContainer = findViewById(R.id.banner_container);

        // Add the ad view to your activity layout
        adContainer.addView(adView);

        // Request an ad
        adView.loadAd();

        //Native Banner ad code start here
        loadNativeBanner();

        // The RecyclerView must be looked up before prepareRecyclerView runs, since that method
        // sets its layout manager and adapter.
        myRecyclerView = findViewById(R.id.myRecyclerView);

        setData();

        prepareRecyclerView();

        CardView nextLessonCard = findViewById(R.id.nextLessonCard);
        ImageView backIcon = findViewById(R.id.backIcon);
        ImageView shareIcon = findViewById(R.id.shareIcon);

        nextLessonCard.setOnClickListener(this);
        backIcon.setOnClickListener(this);
        shareIcon.setOnClickListener(this);

        // The engine starts asynchronously, and onInit reports the outcome later; the field is
        // assigned when the constructor returns, and the callback reads it to set the language.
        textToSpeech = new TextToSpeech(this, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if (status == TextToSpeech.SUCCESS) {
                    // Asks for the language "fil" with region "PH"; the return code shows whether
                    // voice data for that locale is present.
                    int result = textToSpeech.setLanguage(new Locale("fil", "PH")); // Set Filipino as the language

                    // Both failure codes only write a log entry, so the engine stays in use with
                    // whatever language it falls back to.
                    if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                        // Language not supported
                        Log.e("TTS", "Language not supported");
                    }
                } else {
                    // TTS initialization failed
                    Log.e("TTS", "Initialization failed");
                    // The toast shows the localized resource text followed by a fixed English
                    // line.
                    Toast.makeText(getApplicationContext(), getApplicationContext().getResources().getString(R.string.txt_tts_initialization_failed) + "\n Initialization failed", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // The headings come from lesson-17 resources, and the next-lesson card shows lesson 18,
        // which matches the activity that onClick starts for that card.
        TextView lessonNumber = findViewById(R.id.lessonNumber);
        lessonNumber.setText(getResources().getString(R.string.txt_english_lesson_number_17));

        TextView lessonTitle = findViewById(R.id.lessonTitle);
        lessonTitle.setText(getResources().getString(R.string.txt_english_lesson_title_17));

        TextView nextLessonNumber = findViewById(R.id.nextLessonNumber);
        nextLessonNumber.setText(getResources().getString(R.string.txt_english_lesson_number_18));

        TextView nextLessonTitle = findViewById(R.id.nextLessonTitle);
        nextLessonTitle.setText(getResources().getString(R.string.txt_english_lesson_title_18));
    }

    /**
     * Builds the native banner ad, attaches a listener, and requests it; the ad is shown only
     * later, from onAdLoaded, by inflateAd.
     */
    private void loadNativeBanner() {
        // Instantiate a NativeBannerAd object.
        nativeBannerAd = new NativeBannerAd(EnglishFilipinoLesson17.this, getResources().getString(R.string.meta_native_banner_ad));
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
                // Inflate Native Ad into Container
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
                nativeBannerAd
                        .buildLoadAdConfig()
                        .withAdListener(nativeAdListener)
                        .build());
    }

    /**
     * The parameter shadows the field of the same name; onAdLoaded passes the field itself, so
     * both refer to the same ad.
     */
    private void inflateAd(NativeBannerAd nativeBannerAd) {
        // Unregister last ad
        nativeBannerAd.unregisterView();

        // The container comes from the activity layout, and each call adds another inflated ad
        // view to it.
        nativeAdLayout = findViewById(R.id.native_banner_ad_container);
        LayoutInflater inflater = LayoutInflater.from(EnglishFilipinoLesson17.this);
        // Inflate the Ad view.
        nativeAdView = (LinearLayout) inflater.inflate(R.layout.native_banner_ad_layout, nativeAdLayout, false);
        // inflate is called with attachToRoot set to false, so the view is added here explicitly.
        nativeAdLayout.addView(nativeAdView);

        // Add the AdOptionsView
        RelativeLayout adChoicesContainer = nativeAdView.findViewById(R.id.ad_choices_container);
        // The ad options view is tied to both the ad and its layout, and it is placed first in its
        // own container.
        AdOptionsView adOptionsView = new AdOptionsView(EnglishFilipinoLesson17.this, nativeBannerAd, nativeAdLayout);
        // Clearing the container first means it holds exactly one options view after this step.
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        // Create native UI using the ad metadata.
        TextView adTitle = nativeAdView.findViewById(R.id.native_ad_title);
        TextView adSocialContext = nativeAdView.findViewById(R.id.native_ad_social_context);
        TextView sponsoredLabel = nativeAdView.findViewById(R.id.native_ad_sponsored_label);
        MediaView nativeAdIconView = nativeAdView.findViewById(R.id.native_icon_view);
        Button nativeAdCallToAction = nativeAdView.findViewById(R.id.native_ad_call_to_action);


        // Set the Text.
        nativeAdCallToAction.setText(nativeBannerAd.getAdCallToAction());
        // INVISIBLE hides the button but keeps its space, so the rest of the ad row does not shift
        // when there is no call to action.
        nativeAdCallToAction.setVisibility(
                nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        adTitle.setText(nativeBannerAd.getAdvertiserName());
        adSocialContext.setText(nativeBannerAd.getAdSocialContext());
        sponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());

        // Create a list of clickable views
        List<View> clickableViews = new ArrayList<>();
        // Only the title and the button are passed as clickable; the icon goes to
        // registerViewForInteraction as its own argument.
        clickableViews.add(adTitle);
        clickableViews.add(nativeAdCallToAction);

        // Register the Title and CTA button to listen for clicks.
        nativeBannerAd.registerViewForInteraction(
                nativeAdView, nativeAdIconView, clickableViews);

    }

    /**
     * Only calls the default behaviour, so back pops this screen like any activity.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Appends eleven rows, numbered 01 to 11. Each row takes its English text from an
     * english_spanish_lesson_17 key and its second text from an arabic_tagalog_lesson_17 key, plus
     * the literal "Description" and the play icon. A second call would append the same eleven rows
     * again.
     */
    public void setData() {
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_17_english_text_01), getResources().getString(R.string.arabic_tagalog_lesson_17_tagalog_text_01), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_17_english_text_02), getResources().getString(R.string.arabic_tagalog_lesson_17_tagalog_text_02), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_17_english_text_03), getResources().getString(R.string.arabic_tagalog_lesson_17_tagalog_text_03), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_17_english_text_04), getResources().getString(R.string.arabic_tagalog_lesson_17_tagalog_text_04), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_17_english_text_05), getResources().getString(R.string.arabic_tagalog_lesson_17_tagalog_text_05), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_17_english_text_06), getResources().getString(R.string.arabic_tagalog_lesson_17_tagalog_text_06), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_17_english_text_07), getResources().getString(R.string.arabic_tagalog_lesson_17_tagalog_text_07), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_17_english_text_08), getResources().getString(R.string.arabic_tagalog_lesson_17_tagalog_text_08), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_17_english_text_09), getResources().getString(R.string.arabic_tagalog_lesson_17_tagalog_text_09), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_17_english_text_10), getResources().getString(R.string.arabic_tagalog_lesson_17_tagalog_text_10), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_17_english_text_11), getResources().getString(R.string.arabic_tagalog_lesson_17_tagalog_text_11), "Description", R.drawable.onclick_play_icon));
    }

    public void prepareRecyclerView() {
        // Vertical and not reversed, so row 01 is at the top.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        myRecyclerView.setLayoutManager(layoutManager);
        preAdapter();
    }

    public void preAdapter() {
        // Passes the list, this activity as context, and a method reference to selectedUser as the
        // tap callback.
        allLessonsAdapter = new AllLessonsAdapter(allLessonsModelList, this, this::selectedUser);
        myRecyclerView.setAdapter(allLessonsAdapter);
    }

    @Override
    public void selectedUser(AllLessonsModel allLessonsModel) {
        // QUEUE_FLUSH on the next line drops any phrase still playing, so fast taps interrupt
        // rather than queue up.
        String textForeign = allLessonsModel.getTextForeign();
        textToSpeech.speak(textForeign, TextToSpeech.QUEUE_FLUSH, null);

        // Alternate between normal and slow speech on each tap
        if (counter == 1) {
            // The rate is changed after speak has been called, so each tap sets the rate for the
            // following tap. The first tap plays at the engine default, the second at 1.0, the
            // third at 0.5, the fourth at 1.0, and so on.
            textToSpeech.setSpeechRate(1f);
            counter = 2;
        } else {
            textToSpeech.setSpeechRate(0.5f);
            counter = 1;
        }
    }

    @Override
    public void onClick(View view) {
        // Views without a matching id fall through every branch and do nothing.
        int id = view.getId();
        if (id == R.id.backIcon) {
            // This starts a new instance of the lesson list without calling finish, so this lesson
            // screen stays on the back stack beneath it.
            Intent backIntent = new Intent(this, EnglishFilipinoLessonsP2.class);
            startActivity(backIntent);
        } else if (id == R.id.nextLessonCard) {
            Intent intent = new Intent(this, EnglishFilipinoLesson18.class);
            startActivity(intent);
        } else if (id == R.id.shareIcon) {
            // A plain-text send intent is built from four resource strings.
            Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
            String shareWith = getResources().getString(R.string.txt_share_with);
            String shareBodyText = getResources().getString(R.string.txt_share_body);
            String shareSub = getResources().getString(R.string.txt_share_sub);
            String shareLink = getResources().getString(R.string.txt_share_link);

            shareIntent.setType("text/plain");

            // With body "Learn" and link "L", the shared text is "Learn \n L \n " (literal spaces
            // around each newline).
            String shareBody = shareBodyText + " \n " +shareLink + " \n ";

            shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, shareSub);
            shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
            // Wrapping the intent in a chooser titled with shareWith makes the system show its app
            // picker on each share.
            startActivity(Intent.createChooser(shareIntent, shareWith));
        }
    }

    @Override
    protected void onDestroy() {
        // Playback is stopped before shutdown so no sound continues after the screen is gone; once
        // shutdown runs, the engine cannot be used again.
        if (textToSpeech.isSpeaking()) {
            textToSpeech.stop();
        }
        textToSpeech.shutdown();
        adView.destroy();
        // The null check guards the native ad, while the banner adView is destroyed without one
        // because onCreate always assigns it.
        if (nativeBannerAd != null) {
            nativeBannerAd.destroy();
        }

        super.onDestroy();
    }
}
