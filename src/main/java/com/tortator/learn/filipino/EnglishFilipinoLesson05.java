/*
 * Shows one lesson screen: a vertical list of 18 phrase pairs read from string resources, where
 * tapping a row speaks that row's foreign text through a TextToSpeech engine set to the fil-PH
 * locale. onCreate builds everything in order: a Meta banner ad, a native banner ad that is only
 * laid out once its load callback fires, the list, the speech engine, and the header texts for
 * this and the next lesson. Clicks on the next-lesson card, back icon and share icon all go
 * through the single onClick handler. onDestroy stops and shuts down the speech engine and
 * destroys both ads.
 */
package com.tortator.learn.filipino;

import android.content.Context;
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

public class EnglishFilipinoLesson05 extends AppCompatActivity implements AllLessonsAdapter.UserClickListener , View.OnClickListener {

    /**
     * Banner ad created in onCreate and released in onDestroy.
     */
    private AdView adView;

    /**
     * Holds the native banner ad currently being loaded; onAdLoaded compares against it so that
     * only this instance is inflated.
     */
    private NativeBannerAd nativeBannerAd;
    private NativeAdLayout nativeAdLayout;
    private LinearLayout nativeAdView;

    private TextToSpeech textToSpeech;
    /**
     * Two-state toggle (1 or 2) read and flipped by selectedUser to alternate the speech rate
     * between taps.
     */
    private int counter = 1;
    RecyclerView myRecyclerView;
    List<AllLessonsModel> allLessonsModelList = new ArrayList<>();
    AllLessonsAdapter allLessonsAdapter;
    /**
     * Log tag used by the native-ad callbacks.
     */
    private final String TAG = "EnglishFilipinoLesson05";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_latin_lesson);

        // Initialize the Audience Network SDK
        AudienceNetworkAds.initialize(this);
        // The placement id comes from resources and the banner is 50dp tall; it is attached to
        // banner_container before loadAd so the container already holds the view when the ad
        // arrives.
        adView = new AdView(this, getResources().getString(R.string.meta_banner), AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer = findViewById(R.id.banner_container);
        adContainer.addView(adView);
        adView.loadAd();

        // Native Banner Implementation
        loadNativeBanner();


        // setData must fill the list before prepareRecyclerView builds the adapter from it.
        myRecyclerView = findViewById(R.id.myRecyclerView);

        setData();
        prepareRecyclerView();

        CardView nextLessonCard = findViewById(R.id.nextLessonCard);
        ImageView backIcon = findViewById(R.id.backIcon);
        ImageView shareIcon = findViewById(R.id.shareIcon);

        nextLessonCard.setOnClickListener(this);
        backIcon.setOnClickListener(this);
        shareIcon.setOnClickListener(this);

        // Engine startup is asynchronous, so the language can only be set inside onInit once the
        // engine reports its status.
        textToSpeech = new TextToSpeech(this, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if (status == TextToSpeech.SUCCESS) {
                    // setLanguage returns a status code instead of throwing; only the missing-data
                    // and not-supported codes are logged, and any other result is accepted as
                    // usable.
                    int result = textToSpeech.setLanguage(new Locale("fil", "PH")); // Filipino for Tagalog
                    if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                        // Handle language data missing or not supported error
                        Log.e("TTS", "Language not supported");
                    }
                } else {
                    Log.e("TTS", "Initialization failed");
                    // Failure is reported with the application context, using the localized
                    // resource text followed by a fixed English line.
                    Context context = getApplicationContext();
                    String title = context.getResources().getString(R.string.txt_tts_initialization_failed);
                    Toast.makeText(context, title +"\n Initialization failed" , Toast.LENGTH_SHORT).show();

                }
            }
        });

        TextView lessonNumber = findViewById(R.id.lessonNumber);
        TextView lessonTitle = findViewById(R.id.lessonTitle);

        //Set Lesson Number and Lesson Title
        lessonNumber.setText(getResources().getString(R.string.txt_english_lesson_number_5));
        lessonTitle.setText(getResources().getString(R.string.txt_english_lesson_title_5));

        TextView nextLessonNumber = findViewById(R.id.nextLessonNumber);
        TextView nextLessonTitle = findViewById(R.id.nextLessonTitle);

        //Next Lesson Number and Lesson Title
        nextLessonNumber.setText(getResources().getString(R.string.txt_english_lesson_number_6));
        nextLessonTitle.setText(getResources().getString(R.string.txt_english_lesson_title_6));

    }

    /**
     * Loading is asynchronous: this method only builds the ad and its listener and starts the
     * request; nothing is shown until onAdLoaded calls inflateAd.
     */
    private void loadNativeBanner() {
        // Instantiate a NativeBannerAd object.
        nativeBannerAd = new NativeBannerAd(this, getResources().getString(R.string.meta_native_banner_ad));

        // Apart from onAdLoaded, every callback only logs; a load error leaves the native ad
        // container empty.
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
                    // The callback is ignored when the field is null or refers to a different ad
                    // object than the one that loaded, so a stale ad is never inflated.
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
     * Takes the loaded ad, builds its view from native_banner_ad_layout, fills the text fields
     * from the ad's metadata and registers the views for tracking and clicks.
     */
    private void inflateAd(NativeBannerAd nativeBannerAd) {
        // Clears any earlier view registration on this ad before it is bound to the freshly
        // inflated layout.
        nativeBannerAd.unregisterView();
        // Add the Ad view into the ad container
        nativeAdLayout = findViewById(R.id.native_banner_ad_container);
        // The layout is inflated with attachToRoot false and then added explicitly, so
        // nativeAdView is the inflated LinearLayout itself and not its parent.
        LayoutInflater inflater = LayoutInflater.from(EnglishFilipinoLesson05.this);
        // Inflate the Ad view.
        nativeAdView = (LinearLayout) inflater.inflate(R.layout.native_banner_ad_layout, nativeAdLayout, false);
        nativeAdLayout.addView(nativeAdView);
        // Add the AdOptionsView
        RelativeLayout adChoicesContainer = nativeAdView.findViewById(R.id.ad_choices_container);
        // The ad-options control is built against the ad and its NativeAdLayout; the container is
        // emptied first so that only one control sits at index 0.
        AdOptionsView adOptionsView = new AdOptionsView(EnglishFilipinoLesson05.this, nativeBannerAd, nativeAdLayout);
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
        // Only the title and the call-to-action button are passed as clickable, so taps elsewhere
        // on the ad view are not registered as ad clicks.
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        // The icon view is passed separately so the ad library can draw the advertiser icon into
        // the MediaView.
        nativeBannerAd.registerViewForInteraction(
                nativeAdView, nativeAdIconView, clickableViews);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    /**
     * Appends 18 entries in display order. Each pairs two resource strings with the fixed text
     * "Description" and the same play icon, and calling it again would append duplicates.
     */
    public void setData() {
        AllLessonsModel allLessonsModel0 = new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_5_english_text_01), getResources().getString(R.string.arabic_tagalog_lesson_5_tagalog_text_01), "Description", R.drawable.onclick_play_icon);
        allLessonsModelList.add(allLessonsModel0);

        AllLessonsModel allLessonsModel1 = new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_5_english_text_02), getResources().getString(R.string.arabic_tagalog_lesson_5_tagalog_text_02), "Description", R.drawable.onclick_play_icon);
        allLessonsModelList.add(allLessonsModel1);

        AllLessonsModel allLessonsModel2 = new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_5_english_text_03), getResources().getString(R.string.arabic_tagalog_lesson_5_tagalog_text_03), "Description", R.drawable.onclick_play_icon);
        allLessonsModelList.add(allLessonsModel2);

        AllLessonsModel allLessonsModel3 = new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_5_english_text_04), getResources().getString(R.string.arabic_tagalog_lesson_5_tagalog_text_04), "Description", R.drawable.onclick_play_icon);
        allLessonsModelList.add(allLessonsModel3);

        AllLessonsModel allLessonsModel4 = new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_5_english_text_05), getResources().getString(R.string.arabic_tagalog_lesson_5_tagalog_text_05), "Description", R.drawable.onclick_play_icon);
        allLessonsModelList.add(allLessonsModel4);

        AllLessonsModel allLessonsModel5 = new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_5_english_text_06), getResources().getString(R.string.arabic_tagalog_lesson_5_tagalog_text_06), "Description", R.drawable.onclick_play_icon);
        allLessonsModelList.add(allLessonsModel5);

        AllLessonsModel allLessonsModel6 = new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_5_english_text_07), getResources().getString(R.string.arabic_tagalog_lesson_5_tagalog_text_07), "Description", R.drawable.onclick_play_icon);
        allLessonsModelList.add(allLessonsModel6);

        AllLessonsModel allLessonsModel7 = new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_5_english_text_08), getResources().getString(R.string.arabic_tagalog_lesson_5_tagalog_text_08), "Description", R.drawable.onclick_play_icon);
        allLessonsModelList.add(allLessonsModel7);

        AllLessonsModel allLessonsModel8 = new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_5_english_text_09), getResources().getString(R.string.arabic_tagalog_lesson_5_tagalog_text_09), "Description", R.drawable.onclick_play_icon);
        allLessonsModelList.add(allLessonsModel8);

        AllLessonsModel allLessonsModel9 = new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_5_english_text_10), getResources().getString(R.string.arabic_tagalog_lesson_5_tagalog_text_10), "Description", R.drawable.onclick_play_icon);
        allLessonsModelList.add(allLessonsModel9);

        AllLessonsModel allLessonsModel10 = new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_5_english_text_11), getResources().getString(R.string.arabic_tagalog_lesson_5_tagalog_text_11), "Description", R.drawable.onclick_play_icon);
        allLessonsModelList.add(allLessonsModel10);

        AllLessonsModel allLessonsModel11 = new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_5_english_text_12), getResources().getString(R.string.arabic_tagalog_lesson_5_tagalog_text_12), "Description", R.drawable.onclick_play_icon);
        allLessonsModelList.add(allLessonsModel11);

        AllLessonsModel allLessonsModel12 = new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_5_english_text_13), getResources().getString(R.string.arabic_tagalog_lesson_5_tagalog_text_13), "Description", R.drawable.onclick_play_icon);
        allLessonsModelList.add(allLessonsModel12);

        AllLessonsModel allLessonsModel13 = new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_5_english_text_14), getResources().getString(R.string.arabic_tagalog_lesson_5_tagalog_text_14), "Description", R.drawable.onclick_play_icon);
        allLessonsModelList.add(allLessonsModel13);

        AllLessonsModel allLessonsModel14 = new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_5_english_text_15), getResources().getString(R.string.arabic_tagalog_lesson_5_tagalog_text_15), "Description", R.drawable.onclick_play_icon);
        allLessonsModelList.add(allLessonsModel14);

        AllLessonsModel allLessonsModel15 = new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_5_english_text_16), getResources().getString(R.string.arabic_tagalog_lesson_5_tagalog_text_16), "Description", R.drawable.onclick_play_icon);
        allLessonsModelList.add(allLessonsModel15);

        AllLessonsModel allLessonsModel16 = new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_5_english_text_17), getResources().getString(R.string.arabic_tagalog_lesson_5_tagalog_text_17), "Description", R.drawable.onclick_play_icon);
        allLessonsModelList.add(allLessonsModel16);

        AllLessonsModel allLessonsModel17 = new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_5_english_text_18), getResources().getString(R.string.arabic_tagalog_lesson_5_tagalog_text_18), "Description", R.drawable.onclick_play_icon);
        allLessonsModelList.add(allLessonsModel17);

    }

    /**
     * A vertical, non-reversed LinearLayoutManager shows the entries top to bottom in the order
     * setData added them.
     */
    public void prepareRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        myRecyclerView.setLayoutManager(linearLayoutManager);
        preAdapter();
    }

    public void preAdapter() {
        // The method reference sends each row tap back to selectedUser with the model of the
        // tapped row.
        allLessonsAdapter = new AllLessonsAdapter(allLessonsModelList, this, this::selectedUser);
        myRecyclerView.setAdapter(allLessonsAdapter);
    }

    @Override
    public void selectedUser(AllLessonsModel userModel) {

        String text = userModel.getTextForeign();
        textToSpeech.speak(text, TextToSpeech.QUEUE_FLUSH, null);

        // Switch the counter between playing at Normal (1.0F) and Slow (0.5F)
        if (counter == 1) {
            // The rate is changed after speak has been called, so it applies to the following tap.
            // Trace: tap 1 speaks at the engine's current rate and sets 1.0 (counter 2), tap 2
            // speaks at 1.0 and sets 0.5 (counter 1), and tap 3 speaks at 0.5 and sets 1.0 again.
            textToSpeech.setSpeechRate(1.0f);
            counter = 2;
        } else {
            textToSpeech.setSpeechRate(0.5f);
            counter = 1;
        }
    }

    @Override
    public void onClick(View v) {
        // Views are told apart by id; a click from any other view falls through every branch and
        // does nothing.
        if (v.getId() == R.id.nextLessonCard) {
            // Opens the next lesson on top of this one; this activity is not finished, so Back
            // returns here.
            Intent intent = new Intent(this, EnglishFilipinoLesson06.class);
            startActivity(intent);
        } else if (v.getId() == R.id.backIcon) {
            // Starts ActivityMain through a new Intent with no flags, so this lesson stays beneath
            // it on the back stack.
            Intent intent = new Intent(this, ActivityMain.class);
            startActivity(intent);
        }else if (v.getId() == R.id.shareIcon) {

            // A plain-text ACTION_SEND intent, shown through a chooser whose title is the
            // txt_share_with string.
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);

            String title =
                    getResources().getString(R.string.txt_share_with);
            String body =
                    getResources().getString(R.string.txt_share_body);
            String subject =
                    getResources().getString(R.string.txt_share_sub);
            String shareAppLink =
                    getResources().getString(R.string.txt_share_link);

            sendIntent.setType("text/plain");
            // Concatenate URL and share message
            String shareMessage = body + " \n " + shareAppLink + " \n ";
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
            sendIntent.putExtra(Intent.EXTRA_TEXT, shareMessage);
            startActivity(Intent.createChooser(sendIntent, title));
        }
    }

    /**
     * Releases the resources created in onCreate; super.onDestroy runs last, after they are
     * released.
     */
    @Override
    protected void onDestroy() {
        // Shutdown TTS when the activity is destroyed
        if (textToSpeech.isSpeaking()) {
            // Any utterance still playing is stopped before shutdown releases the engine; the
            // engine must not be used after this point.
            textToSpeech.stop();
        }
        textToSpeech.shutdown();
        // Each ad is destroyed only when its field is non-null, so a screen that never created an
        // ad skips that step without error.
        if (nativeBannerAd != null) {
            nativeBannerAd.destroy();
        }
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
