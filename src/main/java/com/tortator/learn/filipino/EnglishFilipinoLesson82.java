/*
 * Builds one lesson screen: a vertical list of 17 phrase pairs read from string resources, a Meta
 * banner ad, a Meta native banner ad, and a text-to-speech engine set to Filipino (Philippines)
 * that reads a tapped row aloud. onCreate sets things up in a fixed order: ads first, then the
 * list data and its adapter, then click listeners, the speech engine and the header texts. Row
 * taps come back through selectedUser, which speaks the row's text and flips the speech rate used
 * on the next tap. onClick handles the back, next-lesson and share controls, and onDestroy
 * releases the speech engine and both ads before the base class call.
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

public class EnglishFilipinoLesson82 extends AppCompatActivity implements AllLessonsAdapter.UserClickListener, View.OnClickListener {

    /**
     * Assigned in onCreate before setData and prepareRecyclerView run, because prepareRecyclerView
     * and preAdapter use it directly.
     */
    RecyclerView myRecyclerView;
    /**
     * Filled only by setData and passed to the adapter as the same list object. setData never
     * clears it, so a second call would add all 17 rows again.
     */
    List<AllLessonsModel> allLessonsModelList = new ArrayList<>();
    AllLessonsAdapter allLessonsAdapter;
    /**
     * Kept in a field so onAdLoaded can check that the loaded ad is still the current one, and so
     * onDestroy can destroy it.
     */
    private NativeBannerAd nativeBannerAd;
    private NativeAdLayout nativeAdLayout;
    /**
     * The inflated row that shows the native ad. inflateAd finds the ad's title, labels, icon and
     * button inside it.
     */
    private LinearLayout nativeAdView;

    private AdView adView;
    /**
     * Created in onCreate, used by selectedUser and shut down in onDestroy. The engine starts up
     * asynchronously and reports back through onInit.
     */
    private TextToSpeech textToSpeech;
    /**
     * Only ever 1 or 2. Its value decides which rate selectedUser sets after each utterance,
     * starting at 1.
     */
    private int counter = 1;
    /**
     * Log tag used by the native ad listener.
     */
    private final String TAG = "EnglishFilipinoLesson82";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_latin_lesson);

        //Meta Audience Networks
        AudienceNetworkAds.initialize(this);
        // The banner uses the placement id from resources and a 50dp-high standard size. It is
        // attached to its container before loadAd is called.
        adView = new AdView(this,
                getResources().getString(R.string.meta_banner),
                AdSize.BANNER_HEIGHT_50);

        // The activity_latin_lesson layout must contain a LinearLayout with this id. Otherwise
        // adContainer is null and the next line throws.
        LinearLayout adContainer = findViewById(R.id.banner_container);
        adContainer.addView(adView);
        adView.loadAd();

        //Native Banner
        loadNativeBanner();

        //Initializing the RecyclerView, content and its layout manager
        myRecyclerView = findViewById(R.id.myRecyclerView);
        // Must run before prepareRecyclerView, because preAdapter hands the list to the adapter.
        setData();
        prepareRecyclerView();

        //Initialize Views
        CardView nextLessonCard = findViewById(R.id.nextLessonCard);
        ImageView backIcon = findViewById(R.id.backIcon);
        ImageView shareIcon = findViewById(R.id.shareIcon);

        //Listeners
        nextLessonCard.setOnClickListener(this);
        backIcon.setOnClickListener(this);
        shareIcon.setOnClickListener(this);

        //Text To Speech
        textToSpeech = new TextToSpeech(this, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                // A failed start-up is the only case that shows a toast. A language problem below
                // is only logged.
                if (status == TextToSpeech.SUCCESS) {
                    Locale locale = new Locale("fil", "PH"); // Filipino (Philippines)
                    // The locale is set only after initialization succeeds. Calling setLanguage
                    // before onInit reports success would happen before the engine is ready.
                    int result = textToSpeech.setLanguage(locale);
                    // Missing voice data and an unsupported language are treated alike. Both are
                    // only logged, and later speak calls still go ahead.
                    if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                        Log.e("TTS", "Language not supported");
                    }
                } else {
                    Log.e("TTS", "Initialization failed");
                    // The toast shows the localized message followed by a fixed English line.
                    Toast.makeText(getApplicationContext(), getApplicationContext().getResources().getString(R.string.txt_tts_initialization_failed) + "\n Initialization failed", Toast.LENGTH_SHORT).show();
                }
            }
        });

        //Set Text
        TextView lessonNumber = findViewById(R.id.lessonNumber);
        // The header shows lesson 82 and the next-lesson card shows lesson 83, which matches the
        // activity onClick opens for nextLessonCard.
        lessonNumber.setText(getResources().getString(R.string.txt_english_lesson_number_82));

        TextView lessonTitle = findViewById(R.id.lessonTitle);
        lessonTitle.setText(getResources().getString(R.string.txt_english_lesson_title_82));

        TextView nextLessonNumber = findViewById(R.id.nextLessonNumber);
        nextLessonNumber.setText(getResources().getString(R.string.txt_english_lesson_number_83));

        TextView nextLessonTitle = findViewById(R.id.nextLessonTitle);
        nextLessonTitle.setText(getResources().getString(R.string.txt_english_lesson_title_83));

    }

    //Meta Native Ad
    private void loadNativeBanner() {
        // Creates the native banner with its placement id from resources. The ad is shown only
        // later, when onAdLoaded fires and calls inflateAd.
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
                // Ignores callbacks for any ad object other than the one held in the field, so
                // only the current ad is inflated.
                if (nativeBannerAd == null || nativeBannerAd != ad) {
                    return;
                }
                // Inflate Native Ad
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
     * Called only from onAdLoaded after the identity check. The parameter shadows the field, but
     * both refer to the same object there.
     */
    private void inflateAd(NativeBannerAd nativeBannerAd) {

        // Unregister last ad
        nativeBannerAd.unregisterView();

        // Add the Ad view into the ad container.
        nativeAdLayout = findViewById(R.id.native_banner_ad_container);
        LayoutInflater inflater = LayoutInflater.from(this);
        // Inflate the Ad view.
        nativeAdView = (LinearLayout) inflater.inflate(R.layout.native_banner_ad_layout, nativeAdLayout, false);
        // Each call adds another view to the container and never removes earlier ones. The screen
        // shows a single ad only because loadNativeBanner runs once, from onCreate.
        nativeAdLayout.addView(nativeAdView);

        // Add the AdOptionsView
        RelativeLayout adChoicesContainer = nativeAdView.findViewById(R.id.ad_choices_container);
        // The options view is created with the ad and its layout. The container is cleared first,
        // so a single options view sits at index 0.
        AdOptionsView adOptionsView = new AdOptionsView(this, nativeBannerAd, nativeAdLayout);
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
        // INVISIBLE rather than GONE keeps the button's space in the layout when the ad has no
        // call to action.
        nativeAdCallToAction.setVisibility(
                nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
        nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
        sponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());

        // Register the Title and CTA button to listen for clicks.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        // The whole row and the icon MediaView are registered with the ad, but only the title and
        // the call-to-action button are passed as clickable.
        nativeBannerAd.registerViewForInteraction(
                nativeAdView, nativeAdIconView, clickableViews);
    }

    /**
     * Only delegates to the default behavior, which finishes this activity.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Each of the 17 rows pairs an English text with a Tagalog text that share the same index, 01
     * to 17. Every row uses the fixed label "Description" and the play icon. The order added here
     * is the order shown.
     */
    public void setData() {
        allLessonsModelList.add(new AllLessonsModel(
                getResources().getString(R.string.english_spanish_lesson_82_english_text_01),
                getResources().getString(R.string.arabic_tagalog_lesson_82_tagalog_text_01),
                "Description",
                R.drawable.onclick_play_icon
        ));
        allLessonsModelList.add(new AllLessonsModel(
                getResources().getString(R.string.english_spanish_lesson_82_english_text_02),
                getResources().getString(R.string.arabic_tagalog_lesson_82_tagalog_text_02),
                "Description",
                R.drawable.onclick_play_icon
        ));
        allLessonsModelList.add(new AllLessonsModel(
                getResources().getString(R.string.english_spanish_lesson_82_english_text_03),
                getResources().getString(R.string.arabic_tagalog_lesson_82_tagalog_text_03),
                "Description",
                R.drawable.onclick_play_icon
        ));
        allLessonsModelList.add(new AllLessonsModel(
                getResources().getString(R.string.english_spanish_lesson_82_english_text_04),
                getResources().getString(R.string.arabic_tagalog_lesson_82_tagalog_text_04),
                "Description",
                R.drawable.onclick_play_icon
        ));
        allLessonsModelList.add(new AllLessonsModel(
                getResources().getString(R.string.english_spanish_lesson_82_english_text_05),
                getResources().getString(R.string.arabic_tagalog_lesson_82_tagalog_text_05),
                "Description",
                R.drawable.onclick_play_icon
        ));
        allLessonsModelList.add(new AllLessonsModel(
                getResources().getString(R.string.english_spanish_lesson_82_english_text_06),
                getResources().getString(R.string.arabic_tagalog_lesson_82_tagalog_text_06),
                "Description",
                R.drawable.onclick_play_icon
        ));
        allLessonsModelList.add(new AllLessonsModel(
                getResources().getString(R.string.english_spanish_lesson_82_english_text_07),
                getResources().getString(R.string.arabic_tagalog_lesson_82_tagalog_text_07),
                "Description",
                R.drawable.onclick_play_icon
        ));
        allLessonsModelList.add(new AllLessonsModel(
                getResources().getString(R.string.english_spanish_lesson_82_english_text_08),
                getResources().getString(R.string.arabic_tagalog_lesson_82_tagalog_text_08),
                "Description",
                R.drawable.onclick_play_icon
        ));
        allLessonsModelList.add(new AllLessonsModel(
                getResources().getString(R.string.english_spanish_lesson_82_english_text_09),
                getResources().getString(R.string.arabic_tagalog_lesson_82_tagalog_text_09),
                "Description",
                R.drawable.onclick_play_icon
        ));
        allLessonsModelList.add(new AllLessonsModel(
                getResources().getString(R.string.english_spanish_lesson_82_english_text_10),
                getResources().getString(R.string.arabic_tagalog_lesson_82_tagalog_text_10),
                "Description",
                R.drawable.onclick_play_icon
        ));
        allLessonsModelList.add(new AllLessonsModel(
                getResources().getString(R.string.english_spanish_lesson_82_english_text_11),
                getResources().getString(R.string.arabic_tagalog_lesson_82_tagalog_text_11),
                "Description",
                R.drawable.onclick_play_icon
        ));
        allLessonsModelList.add(new AllLessonsModel(
                getResources().getString(R.string.english_spanish_lesson_82_english_text_12),
                getResources().getString(R.string.arabic_tagalog_lesson_82_tagalog_text_12),
                "Description",
                R.drawable.onclick_play_icon
        ));
        allLessonsModelList.add(new AllLessonsModel(
                getResources().getString(R.string.english_spanish_lesson_82_english_text_13),
                getResources().getString(R.string.arabic_tagalog_lesson_82_tagalog_text_13),
                "Description",
                R.drawable.onclick_play_icon
        ));
        allLessonsModelList.add(new AllLessonsModel(
                getResources().getString(R.string.english_spanish_lesson_82_english_text_14),
                getResources().getString(R.string.arabic_tagalog_lesson_82_tagalog_text_14),
                "Description",
                R.drawable.onclick_play_icon
        ));
        allLessonsModelList.add(new AllLessonsModel(
                getResources().getString(R.string.english_spanish_lesson_82_english_text_15),
                getResources().getString(R.string.arabic_tagalog_lesson_82_tagalog_text_15),
                "Description",
                R.drawable.onclick_play_icon
        ));
        allLessonsModelList.add(new AllLessonsModel(
                getResources().getString(R.string.english_spanish_lesson_82_english_text_16),
                getResources().getString(R.string.arabic_tagalog_lesson_82_tagalog_text_16),
                "Description",
                R.drawable.onclick_play_icon
        ));
        allLessonsModelList.add(new AllLessonsModel(
                getResources().getString(R.string.english_spanish_lesson_82_english_text_17),
                getResources().getString(R.string.arabic_tagalog_lesson_82_tagalog_text_17),
                "Description",
                R.drawable.onclick_play_icon
        ));
    }

    public void prepareRecyclerView() {
        // A vertical, non-reversed layout, so row 01 appears at the top.
        LinearLayoutManager layoutManager = new LinearLayoutManager(
                this,
                LinearLayoutManager.VERTICAL,
                false
        );
        myRecyclerView.setLayoutManager(layoutManager);
        preAdapter();
    }

    public void preAdapter() {
        // Passes the shared list, this activity as context, and a method reference to selectedUser
        // as the row click callback.
        allLessonsAdapter = new AllLessonsAdapter(allLessonsModelList, this, this::selectedUser);
        myRecyclerView.setAdapter(allLessonsAdapter);
    }

    @Override
    public void selectedUser(AllLessonsModel allLessonsModel) {
        // The text spoken is whatever getTextForeign returns for the tapped row. Nothing else in
        // the model is read here.
        String tagalogWord = allLessonsModel.getTextForeign();
        // QUEUE_FLUSH drops any utterance that is still playing, so a fast second tap cuts off the
        // first one.
        textToSpeech.speak(tagalogWord, TextToSpeech.QUEUE_FLUSH, null);
        // Alternate between normal and slow speech for the next tap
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

        // Compares against view ids because onCreate registers this single listener on three
        // different views.
        int id = view.getId();

        if (id == R.id.backIcon) {
            // Back and next both start a new activity without finishing this one, so this screen
            // stays on the back stack behind the one opened.
            startActivity(new Intent(
                    EnglishFilipinoLesson82.this,
                    EnglishFilipinoLessonsP5.class)
            );
        } else if (id == R.id.nextLessonCard) {
            startActivity(new Intent(
                    EnglishFilipinoLesson82.this,
                    EnglishFilipinoLesson83.class)
            );
        } else if (id == R.id.shareIcon) {
            // A plain-text send intent with the subject in EXTRA_SUBJECT and the message in
            // EXTRA_TEXT.
            Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
            String ShareWith = getResources().getString(R.string.txt_share_with);
            String ShareBody = getResources().getString(R.string.txt_share_body);
            String Sub = getResources().getString(R.string.txt_share_sub);
            String Link = getResources().getString(R.string.txt_share_link);
            sharingIntent.setType("text/plain");
            // The message is the share body and the link, each followed by a newline.
            String ShareMessage = ShareBody + " \n " + Link + " \n ";
            sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, Sub);
            sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, ShareMessage);
            // Wraps the intent in a chooser titled with the share_with text, so the user always
            // picks the target app.
            startActivity(Intent.createChooser(sharingIntent, ShareWith));
        }
    }

    @Override
    protected void onDestroy() {
        // Any speech still in progress is stopped first. shutdown then releases the engine
        // unconditionally, which is possible because onCreate always assigns textToSpeech.
        if (textToSpeech.isSpeaking()) {
            textToSpeech.stop();
        }
        textToSpeech.shutdown();
        // Destroy native banner ad
        if (nativeBannerAd != null) {
            nativeBannerAd.destroy();
        }
        if (adView != null) {
            adView.destroy();
        }
        // The base class call comes last, after the speech and the ads are released.
        super.onDestroy();
    }
}
