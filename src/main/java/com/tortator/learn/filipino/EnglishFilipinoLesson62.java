/*
 * Shows one English-to-Filipino phrase lesson: it fills a list of thirteen phrase pairs from
 * string resources, shows them in a vertical RecyclerView, and speaks a tapped row's Filipino text
 * with TextToSpeech. onCreate sets things up in order: it starts the Audience Network SDK and
 * loads a banner and a native banner ad, builds the list and adapter, wires the navigation and
 * share icons, starts the speech engine, and fills in the lesson and next-lesson labels. Taps on
 * rows come back through selectedUser, and taps on icons through onClick. onDestroy releases the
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

/**
 * Acts as the adapter's row-click listener and as the click listener for the next-lesson card,
 * back icon and share icon, so one onClick handles all three views by id.
 */
public class EnglishFilipinoLesson62 extends AppCompatActivity implements AllLessonsAdapter.UserClickListener, View.OnClickListener {
    /**
     * Created in onCreate and shut down in onDestroy; selectedUser uses it in between, once its
     * asynchronous init has finished.
     */
    private TextToSpeech textToSpeech;
    RecyclerView myRecyclerView;
    List<AllLessonsModel> allLessonsModelList = new ArrayList<>();
    AllLessonsAdapter allLessonsAdapter;
    /**
     * Toggle between 1 and 2 that alternates the speech rate on each row tap; it starts at 1, so
     * the first tap sets the normal rate.
     */
    private int counter = 1;
    private LinearLayout nativeAdView;
    /**
     * Kept as a field so onAdLoaded can check that a loaded ad belongs to the current request, and
     * so onDestroy can release it.
     */
    private NativeBannerAd nativeBannerAd;
    private final String TAG = EnglishFilipinoLesson62.class.getSimpleName();
    private NativeAdLayout nativeAdLayout;

    private AdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses a shared lesson layout, and every view id looked up below must exist in it.
        setContentView(R.layout.activity_latin_lesson);

        // meta initialization
        AudienceNetworkAds.initialize(this);
        // banner ad
        adView = new AdView(this, getResources().getString(R.string.meta_banner), AdSize.BANNER_HEIGHT_50);
        // The ad view is added to its container before loadAd, so the banner appears there as soon
        // as it loads.
        LinearLayout bannerContainer = findViewById(R.id.banner_container);
        bannerContainer.addView(adView);
        adView.loadAd();
        // native banner ad
        loadNativeBanner();

        // findViewById
        myRecyclerView = findViewById(R.id.myRecyclerView);
        // setData must run before prepareRecyclerView, because the adapter gets the list when it
        // is built and no change notification is sent later.
        setData();
        prepareRecyclerView();

        CardView nextLessonCard = findViewById(R.id.nextLessonCard);
        ImageView backIcon = findViewById(R.id.backIcon);
        ImageView shareIcon = findViewById(R.id.shareIcon);

        // set View
        nextLessonCard.setOnClickListener(this);
        backIcon.setOnClickListener(this);
        shareIcon.setOnClickListener(this);

        // Engine setup is asynchronous; onInit reports the result later, and the language is only
        // set once the status is SUCCESS.
        textToSpeech = new TextToSpeech(this, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if (status == TextToSpeech.SUCCESS) {
                    // Asks for Filipino as spoken in the Philippines; a missing or unsupported
                    // result is only logged, and the engine stays usable with whatever language it
                    // has.
                    int result = textToSpeech.setLanguage(new Locale("fil", "PH"));
                    if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                        // tagalog language is not supported or the language data is missing
                        Log.e("TTS", "Language not supported");
                    }
                } else {
                    // initialization failed
                    Log.e("TTS", "Initialization failed");
                    // The failure toast shows the localized message followed by a fixed English
                    // line.
                    String initialization_failed = getApplicationContext().getResources().getString(R.string.txt_tts_initialization_failed);
                    Toast.makeText(getApplicationContext(), initialization_failed + "\n Initialization failed", Toast.LENGTH_SHORT).show();
                }
            }
        });

        TextView lessonNumber = findViewById(R.id.lessonNumber);
        // The lesson number and title come from lesson 62 resources, and the next-lesson card
        // shows lesson 63 to match the activity onClick opens.
        lessonNumber.setText(getResources().getString(R.string.txt_english_lesson_number_62));

        TextView lessonTitle = findViewById(R.id.lessonTitle);
        lessonTitle.setText(getResources().getString(R.string.txt_english_lesson_title_62));

        // set next lesson
        TextView nextLessonNumber = findViewById(R.id.nextLessonNumber);
        nextLessonNumber.setText(getResources().getString(R.string.txt_english_lesson_number_63));

        TextView nextLessonTitle = findViewById(R.id.nextLessonTitle);
        nextLessonTitle.setText(getResources().getString(R.string.txt_english_lesson_title_63));

    }

    /**
     * Builds the native banner request with a listener and starts loading it; the ad appears only
     * when onAdLoaded passes the result to inflateAd, and errors are just logged.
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

            // The identity check drops callbacks for any ad object other than the one in the
            // field, for example a result that arrives after the field has been cleared.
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

        // load the ad
        nativeBannerAd.loadAd(nativeBannerAd.buildLoadAdConfig().withAdListener(nativeAdListener).build());
    }

    /**
     * Inflates the native banner layout into its container, fills its text fields from the loaded
     * ad, and registers the title and call-to-action button as clickable so the SDK handles ad
     * clicks.
     */
    private void inflateAd(NativeBannerAd nativeBannerAd) {
        // unregister previous view
        nativeBannerAd.unregisterView();
        // find native ad layout container
        nativeAdLayout = findViewById(R.id.native_banner_ad_container);
        LayoutInflater inflater = LayoutInflater.from(this);

        // inflate the native ad view
        nativeAdView = (LinearLayout) inflater.inflate(R.layout.native_banner_ad_layout, nativeAdLayout, false);
        nativeAdLayout.addView(nativeAdView);

        // add ad choices view
        RelativeLayout adOptionsContainer = nativeAdView.findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(this, nativeBannerAd, nativeAdLayout);
        // Clearing the container first leaves the single new AdOptionsView at index 0.
        adOptionsContainer.removeAllViews();
        adOptionsContainer.addView(adOptionsView, 0);

        // find native ad elements
        TextView nativeAdTitle = nativeAdView.findViewById(R.id.native_ad_title);
        TextView nativeAdSocialContext = nativeAdView.findViewById(R.id.native_ad_social_context);
        TextView sponsoredLabel = nativeAdView.findViewById(R.id.native_ad_sponsored_label);
        MediaView nativeAdIconView = nativeAdView.findViewById(R.id.native_icon_view);
        Button nativeAdCallToAction = nativeAdView.findViewById(R.id.native_ad_call_to_action);

        // setting values to these elements
        nativeAdCallToAction.setText(nativeBannerAd.getAdCallToAction());
        // INVISIBLE rather than GONE keeps the button's space in the row when the ad has no call
        // to action.
        nativeAdCallToAction.setVisibility(nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
        nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
        sponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());

        // add view in array for register them for interaction
        List<View> clickableViews = new ArrayList<>();
        // Only these two views respond to clicks; the icon view is passed on its own as the media
        // view in the call below.
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);

        // Registration links the ad to these views for impression and click tracking;
        // unregisterView at the top of this method clears any earlier link.
        nativeBannerAd.registerViewForInteraction(nativeAdView, nativeAdIconView, clickableViews);

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Appends the thirteen rows in display order, each pairing an English string with its Tagalog
     * string, the fixed text "Description" and the play icon. Calling it again would add
     * duplicates, because the list is never cleared.
     */
    public void setData() {

        allLessonsModelList.add(new AllLessonsModel
                (getResources().getString(R.string.english_spanish_lesson_62_english_text_01), getResources().getString(R.string.arabic_tagalog_lesson_62_tagalog_text_01), "Description", R.drawable.onclick_play_icon)
        );
        allLessonsModelList.add(new AllLessonsModel
                (getResources().getString(R.string.english_spanish_lesson_62_english_text_02), getResources().getString(R.string.arabic_tagalog_lesson_62_tagalog_text_02), "Description", R.drawable.onclick_play_icon)
        );
        allLessonsModelList.add(new AllLessonsModel
                (getResources().getString(R.string.english_spanish_lesson_62_english_text_03), getResources().getString(R.string.arabic_tagalog_lesson_62_tagalog_text_03), "Description", R.drawable.onclick_play_icon)
        );
        allLessonsModelList.add(new AllLessonsModel
                (getResources().getString(R.string.english_spanish_lesson_62_english_text_04), getResources().getString(R.string.arabic_tagalog_lesson_62_tagalog_text_04), "Description", R.drawable.onclick_play_icon)
        );
        allLessonsModelList.add(new AllLessonsModel
                (getResources().getString(R.string.english_spanish_lesson_62_english_text_05), getResources().getString(R.string.arabic_tagalog_lesson_62_tagalog_text_05), "Description", R.drawable.onclick_play_icon)
        );
        allLessonsModelList.add(new AllLessonsModel
                (getResources().getString(R.string.english_spanish_lesson_62_english_text_06), getResources().getString(R.string.arabic_tagalog_lesson_62_tagalog_text_06), "Description", R.drawable.onclick_play_icon)
        );
        allLessonsModelList.add(new AllLessonsModel
                (getResources().getString(R.string.english_spanish_lesson_62_english_text_07), getResources().getString(R.string.arabic_tagalog_lesson_62_tagalog_text_07), "Description", R.drawable.onclick_play_icon)
        );
        allLessonsModelList.add(new AllLessonsModel
                (getResources().getString(R.string.english_spanish_lesson_62_english_text_08), getResources().getString(R.string.arabic_tagalog_lesson_62_tagalog_text_08), "Description", R.drawable.onclick_play_icon)
        );
        allLessonsModelList.add(new AllLessonsModel
                (getResources().getString(R.string.english_spanish_lesson_62_english_text_09), getResources().getString(R.string.arabic_tagalog_lesson_62_tagalog_text_09), "Description", R.drawable.onclick_play_icon)
        );
        allLessonsModelList.add(new AllLessonsModel
                (getResources().getString(R.string.english_spanish_lesson_62_english_text_10), getResources().getString(R.string.arabic_tagalog_lesson_62_tagalog_text_10), "Description", R.drawable.onclick_play_icon)
        );
        allLessonsModelList.add(new AllLessonsModel
                (getResources().getString(R.string.english_spanish_lesson_62_english_text_11), getResources().getString(R.string.arabic_tagalog_lesson_62_tagalog_text_11), "Description", R.drawable.onclick_play_icon)
        );
        allLessonsModelList.add(new AllLessonsModel
                (getResources().getString(R.string.english_spanish_lesson_62_english_text_12), getResources().getString(R.string.arabic_tagalog_lesson_62_tagalog_text_12), "Description", R.drawable.onclick_play_icon)
        );
        allLessonsModelList.add(new AllLessonsModel
                (getResources().getString(R.string.english_spanish_lesson_62_english_text_13), getResources().getString(R.string.arabic_tagalog_lesson_62_tagalog_text_13), "Description", R.drawable.onclick_play_icon)
        );

    }

    /**
     * Sets a vertical, non-reversed linear layout and then attaches the adapter through
     * preAdapter.
     */
    public void prepareRecyclerView() {
        LinearLayoutManager recyclerViewLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        myRecyclerView.setLayoutManager(recyclerViewLayoutManager);
        preAdapter(); // call this for initialization
    }

    public void preAdapter() {
        // Passes the activity's list, so the adapter shows exactly the rows setData added, and
        // routes row taps to selectedUser.
        allLessonsAdapter = new AllLessonsAdapter(allLessonsModelList, this, this::selectedUser);
        myRecyclerView.setAdapter(allLessonsAdapter);
    }

    /**
     * Speaks the tapped row's foreign text and then flips the speech rate. Because the rate is
     * changed after speak is called, each new rate is in place for the next tap: with counter at
     * 1, taps set 1.0, then 0.5, then 1.0, and so on.
     */
    @Override
    public void selectedUser(AllLessonsModel allLessonsModel) {
        String spokenText = allLessonsModel.getTextForeign();
        // QUEUE_FLUSH drops any utterance still playing or queued, so a new tap cuts off the
        // previous phrase.
        textToSpeech.speak(spokenText, TextToSpeech.QUEUE_FLUSH, null);
        if (counter == 1) {
            textToSpeech.setSpeechRate(1.0f); //normal
            counter = 2;
        } else {
            textToSpeech.setSpeechRate(0.5f); //slow playing
            counter = 1;
        }
    }

    @Override
    public void onClick(View v) {
        // Handles clicks by view id: the next-lesson card opens lesson 63, the back icon opens the
        // lesson list screen, and the share icon opens a chooser for a plain-text message.
        int id = v.getId();
        if (id == R.id.nextLessonCard) {
            startActivity(new Intent(this, EnglishFilipinoLesson63.class));
        } else if (id == R.id.backIcon) {
            startActivity(new Intent(this, EnglishFilipinoLessonsP4.class));
        } else if (id == R.id.shareIcon) {
            // An implicit ACTION_SEND intent wrapped in a chooser lets the user pick any app that
            // accepts text/plain.
            Intent intent = new Intent(Intent.ACTION_SEND);
            String shareWith = getResources().getString(R.string.txt_share_with);
            String shareBody = getResources().getString(R.string.txt_share_body);
            String shareSubject = getResources().getString(R.string.txt_share_sub);
            String shareLink = getResources().getString(R.string.txt_share_link);
            intent.setType("text/plain");
            // The message body is the share text, then the link, each followed by a newline, and
            // the subject goes in EXTRA_SUBJECT.
            String shareMessage = shareBody + " \n " + shareLink + " \n ";
            intent.putExtra(android.content.Intent.EXTRA_SUBJECT, shareSubject);
            intent.putExtra(android.content.Intent.EXTRA_TEXT, shareMessage);
            startActivity(Intent.createChooser(intent, shareWith));
        }
    }

    /**
     * Releases resources before calling super: the speech engine first, then the banner and native
     * ads, each of which is checked for null.
     */
    @Override
    protected void onDestroy() {
        // Playback is stopped only if an utterance is in progress. The engine is then shut down.
        if (textToSpeech.isSpeaking()) {
            textToSpeech.stop();
        }
        // shutdown runs whether or not anything was playing, which frees the engine bound in
        // onCreate.
        textToSpeech.shutdown();
        // The null checks cover the case where onCreate did not get as far as creating the ads.
        if (adView != null) {
            adView.destroy();
        }
        if (nativeBannerAd != null) {
            nativeBannerAd.destroy();
        }
        super.onDestroy();
    }
}
