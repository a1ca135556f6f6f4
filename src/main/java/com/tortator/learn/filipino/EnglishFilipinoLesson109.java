/*
 * Shows one vocabulary lesson screen: it loads a Meta banner ad and a native banner ad, fills a
 * vertical RecyclerView with fourteen phrase rows read from string resources, and speaks the
 * foreign text of a tapped row with TextToSpeech set to the fil-PH locale. onCreate wires
 * everything in a fixed order: ads, list data then adapter, click listeners, the speech engine,
 * then the header texts. The native ad goes from loadNativeBanner through the listener's
 * onAdLoaded into inflateAd, which builds its view. The counter field carries the speech-rate
 * toggle from one tap to the next, and onDestroy releases the speech engine and both ads.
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
 * Implements both listener interfaces so that adapter row taps arrive in selectedUser and header
 * or card clicks arrive in onClick.
 */
public class EnglishFilipinoLesson109 extends AppCompatActivity implements AllLessonsAdapter.UserClickListener, View.OnClickListener {
    /**
     * Filled once by setData before preAdapter hands it to the adapter; list order is display
     * order.
     */
    List<AllLessonsModel> allLessonsModelList = new ArrayList<>();
    AllLessonsAdapter allLessonsAdapter;
    private TextToSpeech textToSpeech;
    /**
     * Speech-rate toggle: 1 means the next tap sets normal rate, 2 means it sets half rate.
     */
    private int counter = 1;
    RecyclerView myRecyclerView;

    // Meta Ads
    private AdView adView;
    private LinearLayout nativeAdView;
    private NativeBannerAd nativeBannerAd;
    /**
     * Looked up in inflateAd, not in onCreate, so it stays null until a native ad has loaded.
     */
    private NativeAdLayout nativeAdLayout;

    /**
     * Used only by the native ad callbacks; the speech code logs under its own "TTS" tag.
     */
    private final String TAG = "EnglishFilipinoLesson109";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must hold every id looked up below; a missing one makes findViewById return
        // null and the following method call throws NullPointerException.
        setContentView(R.layout.activity_latin_lesson);

        // ------------- Start Meta Ads -------------
        AudienceNetworkAds.initialize(this);
        // The placement id comes from a string resource; BANNER_HEIGHT_50 requests the 50dp banner
        // format.
        adView = new AdView(this, getResources().getString(R.string.meta_banner),
                AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer = findViewById(R.id.banner_container);
        adContainer.addView(adView);
        adView.loadAd();
        // Only starts an asynchronous load; the ad appears later, when onAdLoaded fires.
        loadNativeBanner();
        // ------------- Meta Ads end -------------

        myRecyclerView = findViewById(R.id.myRecyclerView);
        // Runs before prepareRecyclerView so the adapter is created over an already filled list.
        setData();
        prepareRecyclerView();

        CardView nextLessonPage = findViewById(R.id.nextLessonCard);
        ImageView backTopBar = findViewById(R.id.backIcon);
        ImageView shareTopBar = findViewById(R.id.shareIcon);
        nextLessonPage.setOnClickListener(this);
        backTopBar.setOnClickListener(this);
        shareTopBar.setOnClickListener(this);

        // ----------------- Text To Speech -----------------
        textToSpeech = new TextToSpeech(EnglishFilipinoLesson109.this, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int i) {
                if (i == TextToSpeech.SUCCESS) {
                    // Set language to Filipino
                    int result = textToSpeech.setLanguage(new Locale("fil", "PH"));
                    // Missing or unsupported language data is only logged, with no message to the
                    // user, unlike an initialization failure.
                    if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                        // Handle error
                        Log.e("TTS", "Language not supported");
                    }
                } else {
                    // Handle error
                    Log.e("TTS", "Initialization failed");
                    // The localized message gets a fixed English suffix appended after a line
                    // break.
                    Toast.makeText(getApplicationContext(), getApplicationContext().getResources().getString(R.string.txt_tts_initialization_failed) + "\n Initialization failed", Toast.LENGTH_SHORT).show();
                }
            }
        });

        TextView tv_lesson_number = findViewById(R.id.lessonNumber);
        TextView tv_lesson_name = findViewById(R.id.lessonTitle);
        TextView tv_next_lesson_number = findViewById(R.id.nextLessonNumber);
        TextView tv_next_lesson_title = findViewById(R.id.nextLessonTitle);

        // The header shows lesson 109 and the next-lesson card shows lesson 110, matching the
        // activity that nextLessonCard opens in onClick.
        tv_lesson_number.setText(getResources().getString(R.string.txt_english_lesson_number_109));
        tv_lesson_name.setText(getResources().getString(R.string.txt_english_lesson_title_109));
        tv_next_lesson_number.setText(getResources().getString(R.string.txt_english_lesson_number_110));
        tv_next_lesson_title.setText(getResources().getString(R.string.txt_english_lesson_title_110));
    }

    /**
     * Creates the native banner ad and stores it in the field before loading, so onAdLoaded can
     * compare the ad it receives with the one currently held.
     */
    private void loadNativeBanner() {
        nativeBannerAd = new NativeBannerAd(this, getResources().getString(R.string.meta_native_banner_ad));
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
                // Race condition, load() called again before last ad was displayed
                if (nativeBannerAd == null || nativeBannerAd != ad) {
                    return;
                }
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
        // The listener is attached through the load config, so every callback above belongs to
        // this single load.
        nativeBannerAd.loadAd(nativeBannerAd.buildLoadAdConfig().withAdListener(nativeAdListener).build());
    }

    /**
     * The parameter shadows the field; onAdLoaded passes the field itself, so both refer to the
     * same ad.
     */
    private void inflateAd(NativeBannerAd nativeBannerAd) {
        // Unregister last ad
        nativeBannerAd.unregisterView();
        nativeAdLayout = findViewById(R.id.native_banner_ad_container);
        LayoutInflater inflater = LayoutInflater.from(EnglishFilipinoLesson109.this);
        // Inflated with attachToRoot false and then added explicitly, so the container's layout
        // params apply and the view is added exactly once per call.
        nativeAdView = (LinearLayout) inflater.inflate(R.layout.native_banner_ad_layout, nativeAdLayout, false);
        nativeAdLayout.addView(nativeAdView);
        // Add the AdOptionsView
        RelativeLayout adChoicesContainer = nativeAdView.findViewById(R.id.ad_choices_container);
        // The options view is built from this ad and its layout; the container is emptied first
        // and the view placed at index 0.
        AdOptionsView adOptionsView = new AdOptionsView(EnglishFilipinoLesson109.this, nativeBannerAd, nativeAdLayout);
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
        // INVISIBLE rather than GONE keeps the button's space, so the row layout does not shift
        // when there is no call to action.
        nativeAdCallToAction.setVisibility(nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
        nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
        sponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());
        // Register the Title and CTA button to listen for clicks.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        // The icon MediaView is passed separately; only the title and the button are listed as
        // clickable.
        nativeBannerAd.registerViewForInteraction(nativeAdView, nativeAdIconView, clickableViews);
    }

    /**
     * Only delegates to the default behaviour, which finishes this activity.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Each row pairs an English string with a second resource string, a literal "Description"
     * placeholder and the play icon; resources 01 to 14 are added in order.
     */
    public void setData() {
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_109_english_text_01), getResources().getString(R.string.arabic_tagalog_lesson_109_tagalog_text_01), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_109_english_text_02), getResources().getString(R.string.arabic_tagalog_lesson_109_tagalog_text_02), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_109_english_text_03), getResources().getString(R.string.arabic_tagalog_lesson_109_tagalog_text_03), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_109_english_text_04), getResources().getString(R.string.arabic_tagalog_lesson_109_tagalog_text_04), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_109_english_text_05), getResources().getString(R.string.arabic_tagalog_lesson_109_tagalog_text_05), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_109_english_text_06), getResources().getString(R.string.arabic_tagalog_lesson_109_tagalog_text_06), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_109_english_text_07), getResources().getString(R.string.arabic_tagalog_lesson_109_tagalog_text_07), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_109_english_text_08), getResources().getString(R.string.arabic_tagalog_lesson_109_tagalog_text_08), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_109_english_text_09), getResources().getString(R.string.arabic_tagalog_lesson_109_tagalog_text_09), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_109_english_text_10), getResources().getString(R.string.arabic_tagalog_lesson_109_tagalog_text_10), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_109_english_text_11), getResources().getString(R.string.arabic_tagalog_lesson_109_tagalog_text_11), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_109_english_text_12), getResources().getString(R.string.arabic_tagalog_lesson_109_tagalog_text_12), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_109_english_text_13), getResources().getString(R.string.arabic_tagalog_lesson_109_tagalog_text_13), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_109_english_text_14), getResources().getString(R.string.arabic_tagalog_lesson_109_tagalog_text_14), "Description", R.drawable.onclick_play_icon));
    }

    public void prepareRecyclerView() {
        // Vertical and not reversed, so row 01 is at the top.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        myRecyclerView.setLayoutManager(linearLayoutManager);
        preAdapter();
    }

    public void preAdapter(){
        // The adapter gets the list, this activity as context, and selectedUser as the tap
        // callback.
        allLessonsAdapter = new AllLessonsAdapter(allLessonsModelList, this, this::selectedUser);
        myRecyclerView.setAdapter(allLessonsAdapter);
    }

    @Override
    public void selectedUser(AllLessonsModel allLessonsModel) {
        // Only the foreign text is spoken; the English text of the row is not used here.
        String textToSpeak = allLessonsModel.getTextForeign();

        // Set the text to be spoken
        textToSpeech.speak(textToSpeak, TextToSpeech.QUEUE_FLUSH, null);
        // speak is called before the rate changes, so each new rate applies to the following tap:
        // the first tap uses the engine's current rate, the second 1.0, the third 0.5, the fourth
        // 1.0 again. QUEUE_FLUSH drops anything still playing, so rapid taps do not pile up.
        if (counter == 1) {
            textToSpeech.setSpeechRate(1f);
            counter = 2;
        } else {
            textToSpeech.setSpeechRate(0.5f);
            counter = 1;
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches on view id; clicks from any other view fall through without effect.
        int id = v.getId();
        if (id == R.id.backIcon) {
            // Starts the lesson list as a new activity without finishing this one, so this lesson
            // stays on the back stack.
            Intent intentBackTopBar = new Intent(EnglishFilipinoLesson109.this, EnglishFilipinoLessonsP6.class);
            startActivity(intentBackTopBar);
        } else if (id == R.id.nextLessonCard) {
            Intent intentNextLessonPage = new Intent(EnglishFilipinoLesson109.this, EnglishFilipinoLesson110.class);
            startActivity(intentNextLessonPage);
        } else if (id == R.id.shareIcon) {
            // Plain-text ACTION_SEND built from four string resources.
            Intent intentShareTopBar = new Intent(Intent.ACTION_SEND);
            String shareWith = getResources().getString(R.string.txt_share_with);
            String shareBody = getResources().getString(R.string.txt_share_body);
            String shareSubTitle = getResources().getString(R.string.txt_share_sub);
            String shareToAllSocialMedia = getResources().getString(R.string.txt_share_link);
            intentShareTopBar.setType("text/plain");
            // The body and the link text are joined with spaced line breaks, giving body, link,
            // then a trailing break.
            String shareMessage = shareBody + " \n " + shareToAllSocialMedia + " \n ";
            intentShareTopBar.putExtra(Intent.EXTRA_SUBJECT, shareSubTitle);
            intentShareTopBar.putExtra(Intent.EXTRA_TEXT, shareMessage);
            // The chooser lets the user pick the target app, with shareWith as its title.
            startActivity(Intent.createChooser(intentShareTopBar, shareWith));
        }
    }

    @Override
    protected void onDestroy() {
        // Stops current speech first, then shutdown releases the engine; selectedUser must not run
        // after this point.
        if (textToSpeech.isSpeaking()) {
            textToSpeech.stop();
        }
        textToSpeech.shutdown();
        // Both ad fields are checked for null before destroy; nativeBannerAd is set in
        // loadNativeBanner, and adView is assigned in onCreate.
        if (adView != null) {
            adView.destroy();
        }
        // Destroy native banner ad
        if (nativeBannerAd != null) {
            nativeBannerAd.destroy();
        }
        // The superclass call comes last, after the engine and both ads have been released.
        super.onDestroy();
    }
}
