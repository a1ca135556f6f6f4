/*
 * Shows lesson 121 as a vertical list of twelve phrase rows built from string resources, and
 * speaks a tapped row's foreign text through TextToSpeech using the Filipino (Philippines) locale.
 * It also loads a banner ad and a native banner ad, and wires the next-lesson card, back icon and
 * share icon. onCreate runs setData before prepareRecyclerView so the adapter receives an already
 * filled list. The counter field carries the speech-rate toggle across taps. onDestroy releases
 * the speech engine and both ads before the superclass call.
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
 * Implements the adapter's UserClickListener so row taps arrive in selectedUser, and
 * View.OnClickListener so the three navigation views share one onClick that branches on view ID.
 */
public class EnglishFilipinoLesson121 extends AppCompatActivity implements AllLessonsAdapter.UserClickListener, View.OnClickListener{

    RecyclerView myRecyclerView;
    AllLessonsAdapter allLessonsAdapter;
    /**
     * Filled only by setData and handed to the adapter as-is; because setData only appends, a
     * second call would show every row twice.
     */
    List<AllLessonsModel> allLessonsModelList = new ArrayList<>();
    /**
     * Assigned in onCreate and configured asynchronously in its OnInitListener; onDestroy stops
     * and shuts it down.
     */
    private TextToSpeech textToSpeech;
    private AdView adView;
    private NativeBannerAd nativeBannerAd;
    private NativeAdLayout nativeAdLayout;
    private LinearLayout nativeAdView;
    /**
     * Tag used by the native-ad listener's log lines; the TTS logs use their own literal tag.
     */
    private final String TAG = "EnglishFilipinoLesson121";
    /**
     * Toggles between 1 and 2 on each row tap to choose the speech rate applied after the current
     * utterance starts.
     */
    private int counter = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // All later findViewById calls depend on this layout, which must supply the banner
        // container, the RecyclerView, the native ad container and the navigation views.
        setContentView(R.layout.activity_latin_lesson);

        // The Audience Network SDK is initialized before either ad object is created or loaded.
        AudienceNetworkAds.initialize(this);
        // The banner is 50 high and takes its placement ID from a string resource; it is attached
        // to the container before loadAd so it appears in place once filled.
        adView = new AdView(this, getResources().getString(R.string.meta_banner), AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer = findViewById(R.id.banner_container);
        adContainer.addView(adView);
        adView.loadAd();
        // Loading is asynchronous; the native ad views are only built later, from onAdLoaded via
        // inflateAd.
        loadNativeBanner();

        myRecyclerView = findViewById(R.id.myRecyclerView);
        // Must precede prepareRecyclerView, because preAdapter passes this same list to the
        // adapter.
        setData();
        prepareRecyclerView();

        CardView nextLessonCard = findViewById(R.id.nextLessonCard);
        ImageView backIcon = findViewById(R.id.backIcon);
        ImageView shareIcon = findViewById(R.id.shareIcon);

        // The activity is the single listener; onClick tells the three views apart by their IDs.
        nextLessonCard.setOnClickListener(this);
        backIcon.setOnClickListener(this);
        shareIcon.setOnClickListener(this);

        // onInit runs after the engine binds, so setLanguage can only be called there. A missing
        // or unsupported language is only logged, while a failed init also shows a toast.
        textToSpeech = new TextToSpeech(this, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if (status == TextToSpeech.SUCCESS) {
                    int result = textToSpeech.setLanguage(new Locale("fil", "PH"));
                    if (result == TextToSpeech.LANG_MISSING_DATA ||
                            result == TextToSpeech.LANG_NOT_SUPPORTED) {
                        Log.e("TTS", "Language not supported");
                    }
                } else {
                    Log.e("TTS", "Initialization failed");
                    // The toast text is the localized resource string followed by a fixed English
                    // suffix on a new line.
                    Toast.makeText(getApplicationContext(), getApplicationContext().getResources()
                            .getString(R.string.txt_tts_initialization_failed) + "\n Initialization failed", Toast.LENGTH_SHORT).show();
                }
            }
        });

        TextView lessonNumber = findViewById(R.id.lessonNumber);
        TextView lessonTitle = findViewById(R.id.lessonTitle);
        TextView nextLessonNumber = findViewById(R.id.nextLessonNumber);
        TextView nextLessonTitle = findViewById(R.id.nextLessonTitle);

        // Set the text using getResources().getString()
        lessonNumber.setText(getResources().getString(R.string.txt_english_lesson_number_121));
        lessonTitle.setText(getResources().getString(R.string.txt_english_lesson_title_121));
        // The next-lesson labels show lesson 1, matching onClick, which opens
        // EnglishFilipinoLesson01, so the sequence wraps from 121 back to the start.
        nextLessonNumber.setText(getResources().getString(R.string.txt_english_lesson_number_1));
        nextLessonTitle.setText(getResources().getString(R.string.txt_english_lesson_title_1));
    }

    /**
     * Creates the native banner from a placement resource, attaches a listener that logs every
     * callback, and starts the load. Only a successful load leads to inflateAd.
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
                // Skips inflation unless the loaded ad is the instance held in the field, so a
                // callback for any other ad object cannot populate the views.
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

        nativeBannerAd.loadAd(nativeBannerAd.buildLoadAdConfig().withAdListener(nativeAdListener).build());
    }

    private void inflateAd(NativeBannerAd nativeBannerAd) {
        // Clears any earlier view binding of this ad before new views are registered at the end of
        // the method.
        nativeBannerAd.unregisterView();

        nativeAdLayout = findViewById(R.id.native_banner_ad_container);
        LayoutInflater inflater = LayoutInflater.from(EnglishFilipinoLesson121.this);
        // Inflated with attachToRoot false and then added explicitly, so each call appends another
        // ad view to the container.
        nativeAdView = (LinearLayout) inflater.inflate(R.layout.native_banner_ad_layout, nativeAdLayout, false);
        nativeAdLayout.addView(nativeAdView);

        RelativeLayout adChoicesContainer = nativeAdView.findViewById(R.id.ad_choices_container);
        // The ad options view is built against the outer NativeAdLayout. The choices container is
        // emptied first so only one options view sits at index 0.
        AdOptionsView adOptionsView = new AdOptionsView(EnglishFilipinoLesson121.this, nativeBannerAd, nativeAdLayout);
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        TextView nativeAdTitle = nativeAdView.findViewById(R.id.native_ad_title);
        TextView nativeAdSocialContext = nativeAdView.findViewById(R.id.native_ad_social_context);
        TextView sponsoredLabel = nativeAdView.findViewById(R.id.native_ad_sponsored_label);
        MediaView nativeIconView = nativeAdView.findViewById(R.id.native_icon_view);
        Button nativeAdCallToAction = nativeAdView.findViewById(R.id.native_ad_call_to_action);

        nativeAdCallToAction.setText(nativeBannerAd.getAdCallToAction());
        // INVISIBLE rather than GONE keeps the button's space, so the layout does not shift when
        // an ad has no call to action.
        nativeAdCallToAction.setVisibility(nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
        nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
        sponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());

        // Only the title and the call-to-action button respond to clicks. The icon is passed
        // separately as the media view for the icon image.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        nativeBannerAd.registerViewForInteraction(nativeAdView, nativeIconView, clickableViews);
    }

    @Override
    public void onBackPressed() {
        // Only delegates, so system back gets the default behaviour, unlike the back icon, which
        // starts a new list activity.
        super.onBackPressed();
    }

    /**
     * Appends twelve rows. Each row pairs the lesson 121 english_text_NN string with the
     * tagalog_text_NN string of the same index NN from 01 to 12, a fixed "Description" placeholder
     * and the play icon drawable.
     */
    public void setData() {

        // Lesson 121
        allLessonsModelList.add(new AllLessonsModel(
                getResources().getString(R.string.english_spanish_lesson_121_english_text_01),
                getResources().getString(R.string.arabic_tagalog_lesson_121_tagalog_text_01),
                "Description", R.drawable.onclick_play_icon));

        allLessonsModelList.add(new AllLessonsModel(
                getResources().getString(R.string.english_spanish_lesson_121_english_text_02),
                getResources().getString(R.string.arabic_tagalog_lesson_121_tagalog_text_02),
                "Description", R.drawable.onclick_play_icon));

        allLessonsModelList.add(new AllLessonsModel(
                getResources().getString(R.string.english_spanish_lesson_121_english_text_03),
                getResources().getString(R.string.arabic_tagalog_lesson_121_tagalog_text_03),
                "Description", R.drawable.onclick_play_icon));

        allLessonsModelList.add(new AllLessonsModel(
                getResources().getString(R.string.english_spanish_lesson_121_english_text_04),
                getResources().getString(R.string.arabic_tagalog_lesson_121_tagalog_text_04),
                "Description", R.drawable.onclick_play_icon));

        allLessonsModelList.add(new AllLessonsModel(
                getResources().getString(R.string.english_spanish_lesson_121_english_text_05),
                getResources().getString(R.string.arabic_tagalog_lesson_121_tagalog_text_05),
                "Description", R.drawable.onclick_play_icon));

        allLessonsModelList.add(new AllLessonsModel(
                getResources().getString(R.string.english_spanish_lesson_121_english_text_06),
                getResources().getString(R.string.arabic_tagalog_lesson_121_tagalog_text_06),
                "Description", R.drawable.onclick_play_icon));

        allLessonsModelList.add(new AllLessonsModel(
                getResources().getString(R.string.english_spanish_lesson_121_english_text_07),
                getResources().getString(R.string.arabic_tagalog_lesson_121_tagalog_text_07),
                "Description", R.drawable.onclick_play_icon));

        allLessonsModelList.add(new AllLessonsModel(
                getResources().getString(R.string.english_spanish_lesson_121_english_text_08),
                getResources().getString(R.string.arabic_tagalog_lesson_121_tagalog_text_08),
                "Description", R.drawable.onclick_play_icon));

        allLessonsModelList.add(new AllLessonsModel(
                getResources().getString(R.string.english_spanish_lesson_121_english_text_09),
                getResources().getString(R.string.arabic_tagalog_lesson_121_tagalog_text_09),
                "Description", R.drawable.onclick_play_icon));

        allLessonsModelList.add(new AllLessonsModel(
                getResources().getString(R.string.english_spanish_lesson_121_english_text_10),
                getResources().getString(R.string.arabic_tagalog_lesson_121_tagalog_text_10),
                "Description", R.drawable.onclick_play_icon));

        allLessonsModelList.add(new AllLessonsModel(
                getResources().getString(R.string.english_spanish_lesson_121_english_text_11),
                getResources().getString(R.string.arabic_tagalog_lesson_121_tagalog_text_11),
                "Description", R.drawable.onclick_play_icon));

        allLessonsModelList.add(new AllLessonsModel(
                getResources().getString(R.string.english_spanish_lesson_121_english_text_12),
                getResources().getString(R.string.arabic_tagalog_lesson_121_tagalog_text_12),
                "Description", R.drawable.onclick_play_icon));
    }

    public void prepareRecyclerView() {

        /*
         * There are different types of layouts:
         * For horizontal use: new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
         * For vertical use: new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
         * For Grid View use: new GridLayoutManager(this,2);
         * */

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        // The layout manager is set before preAdapter attaches the adapter.
        myRecyclerView.setLayoutManager(linearLayoutManager);
        preAdapter();
    }

    public void preAdapter() {
        // The activity is passed both as the adapter's context and, through the method reference,
        // as its click listener, so taps reach selectedUser below.
        allLessonsAdapter = new AllLessonsAdapter(allLessonsModelList, EnglishFilipinoLesson121.this, EnglishFilipinoLesson121.this::selectedUser);
        myRecyclerView.setAdapter(allLessonsAdapter);
    }

    @Override
    public void selectedUser(AllLessonsModel allLessonsModel) {

        // Speaks the model's getTextForeign value, which comes from whatever text setData passed
        // to the model.
        String textToSpeak = allLessonsModel.getTextForeign();
        // Queue mode 0 is "Queue Flush", 1 is "Append"
        textToSpeech.speak(textToSpeak, TextToSpeech.QUEUE_FLUSH, null);

        // Check the current counter state to set the speed rate
        if (counter == 1) {
            // The rate is changed after speak, so it applies to the next tap. Trace: tap 1 uses
            // the engine default and sets 1.0 with counter 2; tap 2 plays at 1.0 and sets 0.5 with
            // counter 1; tap 3 plays at 0.5 and sets 1.0. From the second tap on, playback
            // alternates between normal and half speed.
            textToSpeech.setSpeechRate(1.0f); // Set the speech rate to 1.0
            counter = 2; // Update the counter state
        } else {
            textToSpeech.setSpeechRate(0.5f); // Set the speech rate to 0.5
            counter = 1; // Update the counter state
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.nextLessonCard) {
            // Starts the first lesson without finishing this activity, so this one stays on the
            // back stack.
            Intent next_lesson = new Intent(EnglishFilipinoLesson121.this, EnglishFilipinoLesson01.class);
            startActivity(next_lesson);
        } else if (v.getId() == R.id.backIcon) {
            // Starts a fresh EnglishFilipinoLessonsP6 on top instead of returning to an existing
            // one, again keeping this activity below it.
            Intent next_lesson = new Intent(EnglishFilipinoLesson121.this, EnglishFilipinoLessonsP6.class);
            startActivity(next_lesson);
        } else if (v.getId() == R.id.shareIcon) {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            String textForShare = getResources().getString(R.string.txt_share_with);
            String dynamicText = getResources().getString(R.string.txt_share_body);
            String subText = getResources().getString(R.string.txt_share_sub);
            String subLink = getResources().getString(R.string.txt_share_link);
            shareIntent.setType("text/plain");
            // The body text and link go into EXTRA_TEXT separated by newlines. The subject travels
            // separately, and txt_share_with only titles the chooser.
            String shareMessage = dynamicText + " \n " + subLink + " \n ";
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, subText);
            shareIntent.putExtra(Intent.EXTRA_TEXT, shareMessage);
            startActivity(Intent.createChooser(shareIntent, textForShare));
        }
    }

    @Override
    protected void onDestroy() {
        // Stop any ongoing speech
        if (textToSpeech.isSpeaking()) {
            // In-progress speech is stopped first, then shutdown releases the engine's connection
            // so the activity does not keep it bound.
            textToSpeech.stop();
        }
        textToSpeech.shutdown();

        // Destroy the native banner ad
        if (nativeBannerAd != null) {
            nativeBannerAd.destroy();
        }

        if (adView != null) {
            adView.destroy();
        }

        // The superclass is called last, after the speech engine and both ads have been released.
        super.onDestroy();
    }
}
