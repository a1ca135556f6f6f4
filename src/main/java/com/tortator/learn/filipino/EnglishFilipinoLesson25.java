/*
 * Shows one vocabulary lesson as a vertical list of phrase pairs, each of which speaks its foreign
 * text aloud when tapped, alongside a banner ad and a native banner ad. onCreate sets the layout,
 * starts both ad loads, fills allLessonsModelList through setData, then builds the RecyclerView
 * and adapter. It then wires the three header controls to onClick, creates the TextToSpeech engine
 * and fills the lesson number and title texts. Row taps reach selectedUser through the adapter
 * callback, which speaks the phrase and flips the speech rate kept in counter. The native ad is
 * drawn only once its listener reports a load, and onDestroy releases the speech engine and both
 * ads.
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
 * Serves as the adapter's row-click listener and as the click listener for the next, back and
 * share controls, so one onClick switch handles all three.
 */
public class EnglishFilipinoLesson25 extends AppCompatActivity implements AllLessonsAdapter.UserClickListener, View.OnClickListener {

    RecyclerView myRecyclerView;
    /**
     * Filled once by setData and handed to the adapter; its order is the row order on screen.
     */
    List<AllLessonsModel> allLessonsModelList = new ArrayList<>();
    private TextToSpeech textToSpeech;
    /**
     * Toggles between 1 and 2 on each row tap to alternate the speech rate; it starts at 1, so the
     * first tap sets normal speed.
     */
    private int counter = 1;
    /**
     * Kept so onAdLoaded can match the callback's ad against the current request and onDestroy can
     * release it; null until loadNativeBanner runs.
     */
    private NativeBannerAd nativeBannerAd;
    private NativeAdLayout nativeAdLayout;
    private LinearLayout nativeAdView;
    private AdView adView;
    /**
     * Log tag for the native ad callbacks; the speech callbacks log under their own fixed tag.
     */
    private final String TAG = "EnglishFilipinoLesson25";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses a shared lesson layout, so every view ID looked up below must exist in it.
        setContentView(R.layout.activity_latin_lesson);

        // TODO Initialize AudienceNetwork SDK
        AudienceNetworkAds.initialize(this);

        // TODO Facebook Ads Banner Ad
        adView = new AdView(this, getResources().getString(R.string.meta_banner), AdSize.BANNER_HEIGHT_50);
        // Find the Ad Container
        LinearLayout adContainer = findViewById(R.id.banner_container);
        // Add the ad view to your activity layout
        adContainer.addView(adView);
        // Request an ad
        adView.loadAd();

        // TODO Facebook Ads Native Banner Ad
        loadNativeBanner();

        // The field must be set before prepareRecyclerView, because preAdapter attaches the
        // adapter to it.
        myRecyclerView = findViewById(R.id.myRecyclerView);
        // setData runs before prepareRecyclerView so the list already holds all 18 rows when the
        // adapter is created.
        setData();
        prepareRecyclerView();

        // These views are looked up as locals because only their click listeners are needed after
        // onCreate.
        CardView nextLessonCard = findViewById(R.id.nextLessonCard);
        ImageView backIcon = findViewById(R.id.backIcon);
        ImageView shareIcon = findViewById(R.id.shareIcon);
        nextLessonCard.setOnClickListener(this);
        backIcon.setOnClickListener(this);
        shareIcon.setOnClickListener(this);

        // TODO TextToSpeech Initialization
        textToSpeech = new TextToSpeech(this, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if (status == TextToSpeech.SUCCESS) {
                    // Asks for Filipino as spoken in the Philippines; the result code tells
                    // whether the engine has voice data for it.
                    int result = textToSpeech.setLanguage(new Locale("fil", "PH"));  // Filipino
                    // Missing data or an unsupported language is only logged; no other locale is
                    // tried here.
                    if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                        Log.e("TTS", "Language not supported");
                    }
                } else {
                    Log.e("TTS", "Initialization failed");
                    // Shown only when the engine itself fails to start; the toast text is the
                    // localized resource message followed by a fixed English line.
                    Toast.makeText(getApplicationContext(), getApplicationContext().getResources().getString(R.string.txt_tts_initialization_failed) + "\n Initialization failed", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // TODO Lesson Details
        TextView currentLessonNumber = findViewById(R.id.lessonNumber);
        TextView currentLessonTitle = findViewById(R.id.lessonTitle);
        TextView nextLessonNumber = findViewById(R.id.nextLessonNumber);
        TextView nextLessonTitle = findViewById(R.id.nextLessonTitle);
        // Lesson 25's number and title fill the header, and lesson 26's fill the next-lesson card
        // that opens EnglishFilipinoLesson26 in onClick.
        String currentNumber = getResources().getString(R.string.txt_english_lesson_number_25);
        String currentTitle = getResources().getString(R.string.txt_english_lesson_title_25);
        String nextNumber = getResources().getString(R.string.txt_english_lesson_number_26);
        String nextTitle = getResources().getString(R.string.txt_english_lesson_title_26);
        currentLessonNumber.setText(currentNumber);
        currentLessonTitle.setText(currentTitle);
        nextLessonNumber.setText(nextNumber);
        nextLessonTitle.setText(nextTitle);
    }

    // TODO Load Native Banner Ad
    private void loadNativeBanner() {
        // Instantiate a NativeBannerAd object with the placement ID from resources.
        nativeBannerAd = new NativeBannerAd(this, getResources().getString(R.string.meta_native_banner_ad));

        // Only onAdLoaded acts on the ad; the other callbacks just log, so a failed load leaves
        // the native ad container empty.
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

    // TODO Inflate Native Banner Ad into Container
    private void inflateAd(NativeBannerAd nativeBannerAd) {

        // Clears any views registered earlier for this ad before new ones are registered at the
        // end of this method.
        nativeBannerAd.unregisterView();

        // Add the Ad view into the ad container.
        nativeAdLayout = findViewById(R.id.native_banner_ad_container);
        LayoutInflater inflater = LayoutInflater.from(EnglishFilipinoLesson25.this);
        // Inflate the Ad view.
        nativeAdView = (LinearLayout) inflater.inflate(R.layout.native_banner_ad_layout, nativeAdLayout, false);
        // The view was inflated with attachToRoot false, so it takes its layout params from the
        // container but must be added to it explicitly here.
        nativeAdLayout.addView(nativeAdView);

        // Add the AdOptionsView
        RelativeLayout adChoicesContainer = nativeAdView.findViewById(R.id.ad_choices_container);
        // The options view is built against the ad and its NativeAdLayout and placed at index 0
        // after any old children are removed, so the choices container holds just this one view.
        AdOptionsView adOptionsView = new AdOptionsView(EnglishFilipinoLesson25.this, nativeBannerAd, nativeAdLayout);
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
        // A hidden button keeps its space in the row, since INVISIBLE reserves layout room where
        // GONE would not.
        nativeAdCallToAction.setVisibility(nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
        nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
        sponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());

        // Register the Title and CTA button to listen for clicks.
        List<View> clickableViews = new ArrayList<>();
        // Only the title and the call-to-action button are registered as clickable; the icon is
        // passed separately as the media view, and the social context and sponsored labels are not
        // registered.
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        nativeBannerAd.registerViewForInteraction(nativeAdView, nativeAdIconView, clickableViews);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Adds 18 rows, each pairing the English string and the foreign string for lesson 25 with the
     * fixed text "Description" and the same play icon; rows appear in the order added, 01 through
     * 18.
     */
    public void setData() {
        // TODO Table for English to Tagalog Translations.
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_25_english_text_01), getResources().getString(R.string.arabic_tagalog_lesson_25_tagalog_text_01), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_25_english_text_02), getResources().getString(R.string.arabic_tagalog_lesson_25_tagalog_text_02), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_25_english_text_03), getResources().getString(R.string.arabic_tagalog_lesson_25_tagalog_text_03), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_25_english_text_04), getResources().getString(R.string.arabic_tagalog_lesson_25_tagalog_text_04), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_25_english_text_05), getResources().getString(R.string.arabic_tagalog_lesson_25_tagalog_text_05), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_25_english_text_06), getResources().getString(R.string.arabic_tagalog_lesson_25_tagalog_text_06), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_25_english_text_07), getResources().getString(R.string.arabic_tagalog_lesson_25_tagalog_text_07), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_25_english_text_08), getResources().getString(R.string.arabic_tagalog_lesson_25_tagalog_text_08), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_25_english_text_09), getResources().getString(R.string.arabic_tagalog_lesson_25_tagalog_text_09), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_25_english_text_10), getResources().getString(R.string.arabic_tagalog_lesson_25_tagalog_text_10), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_25_english_text_11), getResources().getString(R.string.arabic_tagalog_lesson_25_tagalog_text_11), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_25_english_text_12), getResources().getString(R.string.arabic_tagalog_lesson_25_tagalog_text_12), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_25_english_text_13), getResources().getString(R.string.arabic_tagalog_lesson_25_tagalog_text_13), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_25_english_text_14), getResources().getString(R.string.arabic_tagalog_lesson_25_tagalog_text_14), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_25_english_text_15), getResources().getString(R.string.arabic_tagalog_lesson_25_tagalog_text_15), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_25_english_text_16), getResources().getString(R.string.arabic_tagalog_lesson_25_tagalog_text_16), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_25_english_text_17), getResources().getString(R.string.arabic_tagalog_lesson_25_tagalog_text_17), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_25_english_text_18), getResources().getString(R.string.arabic_tagalog_lesson_25_tagalog_text_18), "Description", R.drawable.onclick_play_icon));
    }

    public void prepareRecyclerView() {
        // Vertical and not reversed, so row 01 sits at the top.
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        myRecyclerView.setLayoutManager(mLayoutManager);
        // preAdapter relies on the layout manager already being set and on the list already being
        // filled.
        preAdapter();
    }

    public void preAdapter() {
        // The row callback is passed as a method reference to selectedUser, so a tap on any row
        // calls back into this activity with that row's model.
        allLessonsAdapter = new AllLessonsAdapter(allLessonsModelList,EnglishFilipinoLesson25.this, this::selectedUser);
        myRecyclerView.setAdapter(allLessonsAdapter);
    }

    /**
     * Set only by preAdapter, so it stays null until prepareRecyclerView runs.
     */
    AllLessonsAdapter allLessonsAdapter;

    @Override
    public void selectedUser(AllLessonsModel allLessonsModel) {
        // The foreign text is spoken, not the English one; QUEUE_FLUSH drops anything still
        // playing, so rapid taps do not pile up.
        String speak = allLessonsModel.getTextForeign();
        textToSpeech.speak(speak, TextToSpeech.QUEUE_FLUSH, null);

        // The rate is changed after speak has been queued, so it governs the next tap. Trace: tap
        // 1 plays at the engine's starting rate, sets 1.0 and makes counter 2; tap 2 plays at 1.0,
        // sets 0.5 and makes counter 1; tap 3 plays at 0.5 and sets 1.0 again, so later taps
        // alternate between normal and half speed.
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
        // Each case starts a new activity and none calls finish, so the current lesson stays on
        // the back stack.
        switch (view.getId()) {
            case R.id.nextLessonCard:
                Intent intent0 = new Intent(this, EnglishFilipinoLesson26.class);
                startActivity(intent0);
                break;

            case R.id.backIcon:
                // The back icon opens the lesson list as a new activity instead of returning,
                // unlike the system back button, which onBackPressed passes straight to the
                // default handling.
                Intent intent1 = new Intent(this, EnglishFilipinoLessonsP2.class);
                startActivity(intent1);
                break;

            case R.id.shareIcon:
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                String shareWith = getResources().getString(R.string.txt_share_with);
                String shareBody = getResources().getString(R.string.txt_share_body);
                String shareSub = getResources().getString(R.string.txt_share_sub);
                String shareLink = getResources().getString(R.string.txt_share_link);
                sendIntent.setType("text/plain");
                // Joins body and link with a spaced newline after each, giving body, line break,
                // link, line break; the subject travels in its own extra.
                String shareText = shareBody + " \n " + shareLink + " \n ";
                sendIntent.putExtra(Intent.EXTRA_SUBJECT, shareSub);
                sendIntent.putExtra(Intent.EXTRA_TEXT, shareText);
                // Wrapping the intent in a chooser titled with shareWith shows the app picker each
                // time instead of using a remembered default.
                startActivity(Intent.createChooser(sendIntent, shareWith));
                break;
        }
    }

    // TODO Stop TextToSpeech and release the native banner ad
    @Override
    protected void onDestroy() {
        // Stopping first cuts off any phrase still playing; shutdown then releases the engine,
        // after which it cannot speak again.
        if (textToSpeech.isSpeaking()) {
            textToSpeech.stop();
        }
        textToSpeech.shutdown();

        // TODO Facebook Ads
        adView.destroy();
        // nativeBannerAd is set by loadNativeBanner during onCreate, so this check only matters if
        // onCreate never reached that call.
        if (nativeBannerAd != null) {
            nativeBannerAd.destroy();
        }

        // The superclass call comes last, after the speech engine and both ads have been released.
        super.onDestroy();
    }
}
