/*
 * Shows one lesson screen: a vertical list of 23 phrase pairs taken from string resources, where
 * tapping a row reads its foreign text aloud through a TextToSpeech engine set to the Filipino
 * (Philippines) locale. onCreate attaches a banner ad, requests a native banner ad, fills
 * allLessonsModelList in setData before prepareRecyclerView hands that list to the adapter, wires
 * the back, share and next-lesson controls, and starts the speech engine. Row taps come back
 * through selectedUser, which alternates the speech rate from tap to tap. onDestroy stops and
 * shuts down the speech engine and destroys both ads.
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
 * Implements both listener interfaces so the activity itself receives row taps from the adapter
 * and clicks from the header and next-lesson views.
 */
public class EnglishFilipinoLesson16 extends AppCompatActivity implements AllLessonsAdapter.UserClickListener,
        View.OnClickListener {

    /**
     * Built and loaded in onCreate and released in onDestroy, so it lives exactly as long as the
     * screen.
     */
    private AdView adView;
    private LinearLayout nativeAdView;
    RecyclerView myRecyclerView;
    AllLessonsAdapter allLessonsAdapter;
    /**
     * Created empty at construction so setData can append rows before the adapter is built; the
     * adapter receives this same list object.
     */
    List<AllLessonsModel> allLessonsModelList = new ArrayList<>();
    private TextToSpeech textToSpeech;
    private NativeAdLayout nativeAdLayout;
    /**
     * Kept as a field so the load listener can check that a loaded ad is the current one and so
     * onDestroy can release it.
     */
    private NativeBannerAd nativeBannerAd;
    /**
     * Holds 1 or 2 and flips on every row tap to pick the next speech rate.
     */
    private int counter = 1;
    private final String TAG = "EnglishFilipinoLesson16";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before any findViewById call below, or those lookups find
        // nothing.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_latin_lesson);
        // The ad SDK is initialized before either ad object is created and loaded.
        AudienceNetworkAds.initialize(this);
        adView = new AdView(this, getResources().getString(R.string.meta_banner), AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer = findViewById(R.id.banner_container);
        // The banner is placed in its container first, then loadAd fills it when the response
        // arrives.
        adContainer.addView(adView);
        adView.loadAd();
        loadNativeBanner();
        myRecyclerView = findViewById(R.id.myRecyclerView);
        // Rows are added before prepareRecyclerView so the adapter already holds all 23 when it is
        // first attached.
        setData();
        prepareRecyclerView();

        CardView nextLessonCard = findViewById(R.id.nextLessonCard);
        ImageView backIcon = findViewById(R.id.backIcon);
        ImageView shareIcon = findViewById(R.id.shareIcon);

        nextLessonCard.setOnClickListener(this);
        backIcon.setOnClickListener(this);
        shareIcon.setOnClickListener(this);

        // The engine starts asynchronously; onInit runs later, and setLanguage is only called once
        // initialization reports SUCCESS.
        textToSpeech = new TextToSpeech(this, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if (status == TextToSpeech.SUCCESS) {
                    int availability = textToSpeech.setLanguage(new Locale("fil", "PH"));
                    // A missing or unsupported language is only logged here; no other action is
                    // taken.
                    if (availability == TextToSpeech.LANG_MISSING_DATA || availability == TextToSpeech.LANG_NOT_SUPPORTED) {
                        Log.e("TTS", "Language not supported");
                    }
                } else {
                    Log.e("TTS", "Initialization failed");
                    // The toast joins the localized message with a fixed English suffix on a new
                    // line.
                    Toast.makeText(getApplicationContext(), getApplicationContext().getResources().getString(R.string.txt_tts_initialization_failed) + "\n Initialization failed", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // The header shows lesson 16, while the next-lesson card shows lesson 17, matching the
        // activity that card opens in onClick.
        TextView lessonNumber = findViewById(R.id.lessonNumber);
        lessonNumber.setText(getResources().getString(R.string.txt_english_lesson_number_16));

        TextView lessonTitle = findViewById(R.id.lessonTitle);
        lessonTitle.setText(getResources().getString(R.string.txt_english_lesson_title_16));

        TextView nextLessonNumber = findViewById(R.id.nextLessonNumber);
        nextLessonNumber.setText(getResources().getString(R.string.txt_english_lesson_number_17));

        TextView nextLessonTitle = findViewById(R.id.nextLessonTitle);
        nextLessonTitle.setText(getResources().getString(R.string.txt_english_lesson_title_17));
    }

    /**
     * Creates the native banner ad and requests it; loading is asynchronous, and only a successful
     * onAdLoaded leads to inflateAd building the visible view.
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
                // Ignores a load callback for any ad object other than the one currently held, so
                // stale callbacks do not inflate a view.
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
     * Builds the ad view from the loaded ad's metadata and binds it so the SDK can track clicks
     * and impressions.
     */
    private void inflateAd(NativeBannerAd nativeBannerAd) {

        // Clears any earlier view registration for this ad before new views are bound to it below.
        nativeBannerAd.unregisterView();

        // Add the Ad view into the ad container.
        nativeAdLayout = findViewById(R.id.native_banner_ad_container);
        LayoutInflater inflater = LayoutInflater.from(EnglishFilipinoLesson16.this);

        // Inflate the Ad view.
        nativeAdView = (LinearLayout) inflater.inflate(R.layout.native_banner_ad_layout, nativeAdLayout, false);
        nativeAdLayout.addView(nativeAdView);

        // Add the AdChoices icon
        RelativeLayout adChoicesContainer = nativeAdView.findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(EnglishFilipinoLesson16.this, nativeBannerAd, nativeAdLayout);
        // Removing old children first leaves exactly one AdChoices view, inserted at index 0.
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
        // Only the title and the call-to-action button respond to clicks; the MediaView is passed
        // separately to show the ad icon.
        nativeBannerAd.registerViewForInteraction(nativeAdView, nativeAdIconView, clickableViews);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Appends 23 rows in display order; each row pairs an English text resource with a second text
     * resource, the fixed text "Description" and the play-icon drawable.
     */
    public void setData(){
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_16_english_text_01),
                getResources().getString(R.string.arabic_tagalog_lesson_16_tagalog_text_01), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_16_english_text_02),
                getResources().getString(R.string.arabic_tagalog_lesson_16_tagalog_text_02), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_16_english_text_03),
                getResources().getString(R.string.arabic_tagalog_lesson_16_tagalog_text_03), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_16_english_text_04),
                getResources().getString(R.string.arabic_tagalog_lesson_16_tagalog_text_04), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_16_english_text_05),
                getResources().getString(R.string.arabic_tagalog_lesson_16_tagalog_text_05), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_16_english_text_06),
                getResources().getString(R.string.arabic_tagalog_lesson_16_tagalog_text_06), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_16_english_text_07),
                getResources().getString(R.string.arabic_tagalog_lesson_16_tagalog_text_07), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_16_english_text_08),
                getResources().getString(R.string.arabic_tagalog_lesson_16_tagalog_text_08), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_16_english_text_09),
                getResources().getString(R.string.arabic_tagalog_lesson_16_tagalog_text_09), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_16_english_text_10),
                getResources().getString(R.string.arabic_tagalog_lesson_16_tagalog_text_10), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_16_english_text_11),
                getResources().getString(R.string.arabic_tagalog_lesson_16_tagalog_text_11), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_16_english_text_12),
                getResources().getString(R.string.arabic_tagalog_lesson_16_tagalog_text_12), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_16_english_text_13),
                getResources().getString(R.string.arabic_tagalog_lesson_16_tagalog_text_13), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_16_english_text_14),
                getResources().getString(R.string.arabic_tagalog_lesson_16_tagalog_text_14), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_16_english_text_15),
                getResources().getString(R.string.arabic_tagalog_lesson_16_tagalog_text_15), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_16_english_text_16),
                getResources().getString(R.string.arabic_tagalog_lesson_16_tagalog_text_16), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_16_english_text_17),
                getResources().getString(R.string.arabic_tagalog_lesson_16_tagalog_text_17), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_16_english_text_18),
                getResources().getString(R.string.arabic_tagalog_lesson_16_tagalog_text_18), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_16_english_text_19),
                getResources().getString(R.string.arabic_tagalog_lesson_16_tagalog_text_19), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_16_english_text_20),
                getResources().getString(R.string.arabic_tagalog_lesson_16_tagalog_text_20), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_16_english_text_21),
                getResources().getString(R.string.arabic_tagalog_lesson_16_tagalog_text_21), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_16_english_text_22),
                getResources().getString(R.string.arabic_tagalog_lesson_16_tagalog_text_22), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_16_english_text_23),
                getResources().getString(R.string.arabic_tagalog_lesson_16_tagalog_text_23), "Description", R.drawable.onclick_play_icon));
    }

    /**
     * Sets a vertical, non-reversed linear layout and then attaches the adapter.
     */
    public void prepareRecyclerView(){
        LinearLayoutManager rLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL,
                false);
        myRecyclerView.setLayoutManager(rLayoutManager);
        preAdapter();
    }

    public void preAdapter(){
        // The adapter gets the row list, this activity as context, and a reference to selectedUser
        // as its row-tap callback.
        allLessonsAdapter = new AllLessonsAdapter(allLessonsModelList, this, this :: selectedUser);
        myRecyclerView.setAdapter(allLessonsAdapter);
    }

    @Override
    public void selectedUser(AllLessonsModel allLessonsModel) {
        String getAudioText = allLessonsModel.getTextForeign();
        // QUEUE_FLUSH drops any phrase still playing so the new one starts at once.
        textToSpeech.speak(getAudioText, TextToSpeech.QUEUE_FLUSH, null);
        // Trace: the first tap plays at the engine's starting rate and sets 1.0; the second plays
        // at 1.0 and sets 0.5; the third plays at 0.5 and sets 1.0, so later taps alternate normal
        // and half speed.
        if (counter == 1){
            textToSpeech.setSpeechRate((float) 1.0);
            counter = 2;
        }else{
            textToSpeech.setSpeechRate((float) 0.5);
            counter = 1;
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id; any other id falls through and does nothing.
        switch (v.getId()){
            case R.id.backIcon:
                // Opens the main screen with a plain intent; this activity is not finished here.
                startActivity(new Intent(this, ActivityMain.class));
                break;
            case R.id.nextLessonCard:
                startActivity(new Intent(EnglishFilipinoLesson16.this, EnglishFilipinoLesson17.class));
                break;
            case R.id.shareIcon:
                // Builds a plain-text share intent and lets the user choose the target app through
                // a chooser.
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                String strShareSelect = getResources().getString(R.string.txt_share_with);
                String strShareMessage = getResources().getString(R.string.txt_share_body);
                String strShareSubject = getResources().getString(R.string.txt_share_sub);
                String strShareApph = getResources().getString(R.string.txt_share_link);
                shareIntent.setType("text/plain");
                // For a body "Learn" and link text "L", the message becomes "Learn \n L \n ".
                strShareMessage = strShareMessage + " \n " + strShareApph + " \n ";
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, strShareSubject);
                shareIntent.putExtra(Intent.EXTRA_TEXT, strShareMessage);
                // The chooser title comes from the txt_share_with resource.
                startActivity(Intent.createChooser(shareIntent, strShareSelect));
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Stops any speech in progress before shutdown releases the engine.
        if (textToSpeech.isSpeaking()) {
            textToSpeech.stop();
        }
        textToSpeech.shutdown();
        // Destroys the banner created in onCreate; the native ad is destroyed only when its field
        // is set.
        adView.destroy();
        if (nativeBannerAd != null) {
            nativeBannerAd.destroy();
        }
        // The superclass call comes last, after the speech engine and ads are released.
        super.onDestroy();
    }
}
