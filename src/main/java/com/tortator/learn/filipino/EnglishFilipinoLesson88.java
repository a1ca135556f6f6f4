/*
 * Shows one lesson screen: a vertical list of twenty phrase pairs, each read aloud by
 * text-to-speech when tapped, with a banner ad, a native banner ad, and controls to go back, open
 * the next lesson or share the app. onCreate starts both ad requests, fills allLessonsModelList
 * before the adapter is built, wires the three header controls to onClick and creates the
 * TextToSpeech engine, whose language is set later in the asynchronous onInit callback. The list
 * adapter calls selectedUser on each tap, which speaks that row and flips the speech rate through
 * counter. onDestroy releases the speech engine and both ads.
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
 * Serves as the list adapter's tap listener through selectedUser and as the click listener for the
 * back icon, share icon and next-lesson card through onClick.
 */
public class EnglishFilipinoLesson88 extends AppCompatActivity implements AllLessonsAdapter.UserClickListener, View.OnClickListener {

    private TextToSpeech textToSpeech;
    private NativeAdLayout nativeAdLayout;
    private AdView adView;
    private NativeBannerAd nativeBannerAd;

    RecyclerView myRecyclerView;
    private LinearLayout nativeAdView;
    AllLessonsAdapter allLessonsAdapter;
    List<AllLessonsModel> allLessonsModelList = new ArrayList<>();
    /**
     * Holds only 1 or 2 and chooses the rate set after each utterance. Because the rate is changed
     * after speak is called, it takes effect on the following tap: the first tap uses the engine's
     * default rate and then sets 1.0, the second tap plays at 1.0 and sets 0.5, the third plays at
     * 0.5 and sets 1.0, and so on.
     */
    private int counter = 1;

    private final String TAG = EnglishFilipinoLesson88.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_latin_lesson);

        // The Audience Network SDK is initialized before any AdView or NativeBannerAd is created
        // below.
        AudienceNetworkAds.initialize(this);

        // The placement id comes from a string resource, and the banner is fixed at a height of
        // 50.
        adView = new AdView(this, getResources().getString(R.string.meta_banner), AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer = findViewById(R.id.banner_container);
        adContainer.addView(adView);
        adView.loadAd();

        // Returns at once; the native ad is shown later from onAdLoaded, only if the load
        // succeeds.
        loadNativeBanner();

        myRecyclerView = findViewById(R.id.myRecyclerView);
        // Must run before prepareRecyclerView, so the adapter is built over an already filled
        // list.
        setData();
        prepareRecyclerView();

        CardView nextLessonCard;
        ImageView backIcon, shareIcon;
        nextLessonCard = findViewById(R.id.nextLessonCard);
        backIcon = findViewById(R.id.backIcon);
        shareIcon = findViewById(R.id.shareIcon);

        nextLessonCard.setOnClickListener(this);
        backIcon.setOnClickListener(this);
        shareIcon.setOnClickListener(this);


        //Text To Speech Language
        textToSpeech = new TextToSpeech(this, new TextToSpeech.OnInitListener() {
            // Runs once the engine finishes starting, which can be after the user has already
            // tapped a row.
            @Override
            public void onInit(int ttsInit) {
                if (ttsInit == TextToSpeech.SUCCESS) {
                    // Asks for Filipino as spoken in the Philippines.
                    int result = textToSpeech.setLanguage(new Locale("fil", "PH"));
                    // A missing or unsupported language is only logged; later speak calls are
                    // still made, with no message to the user.
                    if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                        Log.e("TTS", "Language not supported");
                    }
                } else {
                    Log.e("TTS", "Initialization failed");
                    // The toast shows the localized message followed by a fixed English line.
                    Toast.makeText(getApplicationContext(), getApplicationContext().getResources().getString(R.string.txt_tts_initialization_failed) + "\n " +
                            "Initialization failed", Toast.LENGTH_SHORT).show();
                }
            }
        });

        TextView lessonNumber;
        TextView lessonTitle;
        TextView nextLessonNumber;
        TextView nextLessonTitle;
        lessonNumber = findViewById(R.id.lessonNumber);
        lessonTitle = findViewById(R.id.lessonTitle);
        nextLessonNumber = findViewById(R.id.nextLessonNumber);
        nextLessonTitle = findViewById(R.id.nextLessonTitle);
        // Sets the header to lesson 88 and fills the next-lesson card with lesson 89's number and
        // title, which must match the activity opened in onClick.
        lessonNumber.setText(getResources().getString(R.string.txt_english_lesson_number_88));
        lessonTitle.setText(getResources().getString(R.string.txt_english_lesson_title_88));
        nextLessonNumber.setText(getResources().getString(R.string.txt_english_lesson_number_89));
        nextLessonTitle.setText(getResources().getString(R.string.txt_english_lesson_title_89));
    }

    /**
     * Creates the native banner from its placement id and requests it with a listener. The result
     * arrives through callbacks, and only onAdLoaded changes the screen.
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
                // Skips callbacks for any ad object other than the one now held in the field, so a
                // stale ad is never inflated.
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
     * Builds the native banner view from the loaded ad's metadata and registers it with the SDK so
     * impressions and clicks are tracked.
     */
    private void inflateAd(NativeBannerAd nativeBannerAd) {

        // Unregister last ad
        nativeBannerAd.unregisterView();

        // Add the Native Ad View to your ad container
        nativeAdLayout = findViewById(R.id.native_banner_ad_container);
        LayoutInflater inflater = LayoutInflater.from(this);
        // Inflated with attachToRoot false so the layout gets the container's parameters, then
        // added explicitly on the next line.
        nativeAdView = (LinearLayout) inflater.inflate(R.layout.native_banner_ad_layout, nativeAdLayout, false);
        nativeAdLayout.addView(nativeAdView);

        // Add the AdOptionsView
        RelativeLayout adChoicesContainer = nativeAdView.findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(this, nativeBannerAd, nativeAdLayout);
        // Cleared first so the container holds exactly one options view, placed at index 0.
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
        // INVISIBLE rather than GONE, so the button keeps its space and the layout does not shift
        // when the ad has no call to action.
        nativeAdCallToAction.setVisibility(
                nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
        nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
        sponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());

        // Create a list of clickable views
        List<View> clickableViews = new ArrayList<>();
        // Only the title and the call-to-action button respond to taps; the icon view is passed to
        // the SDK separately.
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);

        // Register the Title and CTA button to listen for clicks.
        nativeBannerAd.registerViewForInteraction(
                nativeAdView, nativeAdIconView, clickableViews);
    }

    /**
     * Only delegates to the default back behaviour.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Appends twenty rows built from numbered string resources 01 to 20. Each row is an English
     * text, a Tagalog text, the literal "Description" and the play icon. The list is not cleared
     * first, so each call adds twenty more rows.
     */
    public void setData() {

        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_88_english_text_01),
                getResources().getString(R.string.arabic_tagalog_lesson_88_tagalog_text_01),
                "Description", R.drawable.onclick_play_icon));

        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_88_english_text_02),
                getResources().getString(R.string.arabic_tagalog_lesson_88_tagalog_text_02),
                "Description", R.drawable.onclick_play_icon));

        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_88_english_text_03),
                getResources().getString(R.string.arabic_tagalog_lesson_88_tagalog_text_03),
                "Description", R.drawable.onclick_play_icon));

        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_88_english_text_04),
                getResources().getString(R.string.arabic_tagalog_lesson_88_tagalog_text_04),
                "Description", R.drawable.onclick_play_icon));

        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_88_english_text_05),
                getResources().getString(R.string.arabic_tagalog_lesson_88_tagalog_text_05),
                "Description", R.drawable.onclick_play_icon));

        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_88_english_text_06),
                getResources().getString(R.string.arabic_tagalog_lesson_88_tagalog_text_06),
                "Description", R.drawable.onclick_play_icon));

        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_88_english_text_07),
                getResources().getString(R.string.arabic_tagalog_lesson_88_tagalog_text_07),
                "Description", R.drawable.onclick_play_icon));

        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_88_english_text_08),
                getResources().getString(R.string.arabic_tagalog_lesson_88_tagalog_text_08),
                "Description", R.drawable.onclick_play_icon));

        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_88_english_text_09),
                getResources().getString(R.string.arabic_tagalog_lesson_88_tagalog_text_09),
                "Description", R.drawable.onclick_play_icon));

        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_88_english_text_10),
                getResources().getString(R.string.arabic_tagalog_lesson_88_tagalog_text_10),
                "Description", R.drawable.onclick_play_icon));

        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_88_english_text_11),
                getResources().getString(R.string.arabic_tagalog_lesson_88_tagalog_text_11),
                "Description", R.drawable.onclick_play_icon));

        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_88_english_text_12),
                getResources().getString(R.string.arabic_tagalog_lesson_88_tagalog_text_12),
                "Description", R.drawable.onclick_play_icon));

        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_88_english_text_13),
                getResources().getString(R.string.arabic_tagalog_lesson_88_tagalog_text_13),
                "Description", R.drawable.onclick_play_icon));

        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_88_english_text_14),
                getResources().getString(R.string.arabic_tagalog_lesson_88_tagalog_text_14),
                "Description", R.drawable.onclick_play_icon));

        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_88_english_text_15),
                getResources().getString(R.string.arabic_tagalog_lesson_88_tagalog_text_15),
                "Description", R.drawable.onclick_play_icon));

        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_88_english_text_16),
                getResources().getString(R.string.arabic_tagalog_lesson_88_tagalog_text_16),
                "Description", R.drawable.onclick_play_icon));

        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_88_english_text_17),
                getResources().getString(R.string.arabic_tagalog_lesson_88_tagalog_text_17),
                "Description", R.drawable.onclick_play_icon));

        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_88_english_text_18),
                getResources().getString(R.string.arabic_tagalog_lesson_88_tagalog_text_18),
                "Description", R.drawable.onclick_play_icon));

        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_88_english_text_19),
                getResources().getString(R.string.arabic_tagalog_lesson_88_tagalog_text_19),
                "Description", R.drawable.onclick_play_icon));

        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_88_english_text_20),
                getResources().getString(R.string.arabic_tagalog_lesson_88_tagalog_text_20),
                "Description", R.drawable.onclick_play_icon));
    }

    public void prepareRecyclerView() {
        // A vertical list that is not reversed, so row 01 appears at the top.
        LinearLayoutManager llm = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        myRecyclerView.setLayoutManager(llm);
        preAdapter();
    }

    public void preAdapter() {
        // Passes the shared model list and a reference to selectedUser, which the adapter calls
        // with the tapped row's model.
        allLessonsAdapter = new AllLessonsAdapter(allLessonsModelList, this, this::selectedUser);
        myRecyclerView.setAdapter(allLessonsAdapter);
    }

    @Override
    public void selectedUser(AllLessonsModel model) {
        // QUEUE_FLUSH drops any utterance still playing, so quick repeated taps cut each other off
        // rather than queueing up.
        String text = model.getTextForeign();
        textToSpeech.speak(text, TextToSpeech.QUEUE_FLUSH, null);
        // Alternates between normal and half speed so a learner can hear the same phrase again
        // more slowly.
        if (counter == 1) {
            textToSpeech.setSpeechRate(1.0f);
            counter = 2;
        } else {
            textToSpeech.setSpeechRate((float) 0.5);
            counter = 1;
        }
    }

    @Override
    public void onClick(View view) {
        // Dispatches on the view id; clicks from any other view are ignored.
        int id = view.getId();
        if (R.id.backIcon == id) {
            // Opens the lesson list screen without finishing this activity, so it stays on the
            // back stack.
            startActivity(new Intent(EnglishFilipinoLesson88.this, EnglishFilipinoLessonsP5.class));
        } else if (R.id.nextLessonCard == id) {
            // Must stay consistent with the lesson 89 texts set in onCreate.
            startActivity(new Intent(EnglishFilipinoLesson88.this, EnglishFilipinoLesson89.class));
        } else if (R.id.shareIcon == id) {
            Intent intentShare = new Intent(android.content.Intent.ACTION_SEND);
            String shareWith = getResources().getString(R.string.txt_share_with);
            String shareBody = getResources().getString(R.string.txt_share_body);
            String shareSub = getResources().getString(R.string.txt_share_sub);
            String shareLink = getResources().getString(R.string.txt_share_link);
            intentShare.setType("text/plain");
            // The message is the share body, then the link, with each followed by a newline
            // between spaces.
            String shareMessage = shareBody + " \n " + shareLink + " \n ";
            intentShare.putExtra(android.content.Intent.EXTRA_SUBJECT, shareSub);
            intentShare.putExtra(android.content.Intent.EXTRA_TEXT, shareMessage);
            // Wrapping the intent in a chooser shows the share-with title and lets the user pick a
            // target app each time.
            startActivity(Intent.createChooser(intentShare, shareWith));
        }
    }

    @Override
    protected void onDestroy() {
        // Any speech in progress is stopped before shutdown releases the engine.
        if (textToSpeech.isSpeaking()) {
            textToSpeech.stop();
        }
        textToSpeech.shutdown();
        // Both ads are destroyed before super.onDestroy so their resources are freed along with
        // the activity.
        if (nativeBannerAd != null) {
            nativeBannerAd.destroy();
        }
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
