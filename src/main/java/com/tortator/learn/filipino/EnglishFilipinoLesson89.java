/*
 * Shows one lesson screen: a vertical list of fourteen phrase pairs, where tapping a row reads its
 * Filipino text aloud through TextToSpeech, plus a banner ad and a native banner ad from Audience
 * Network. onCreate requests both ads, fills the phrase list before attaching the adapter, then
 * starts the speech engine, whose setup finishes later in an asynchronous callback. Row taps
 * arrive through selectedUser, while the back icon, share icon and next-lesson card share onClick.
 * onDestroy releases the speech engine and both ads before the superclass teardown.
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
 * Acts as the row-tap listener for the adapter and as the click listener for the three navigation
 * views, so every callback lands on this one instance.
 */
public class EnglishFilipinoLesson89 extends AppCompatActivity implements AllLessonsAdapter.UserClickListener, View.OnClickListener {

    RecyclerView myRecyclerView;
    AllLessonsAdapter allLessonsAdapter;
    private TextToSpeech textToSpeech;
    /**
     * Filled once by setData and then handed to the adapter; entries are only appended, so calling
     * setData again would show each phrase twice.
     */
    List<AllLessonsModel> allLessonsModelList = new ArrayList<>();
    /**
     * Alternates between 1 and 2 on each row tap and decides which speech rate selectedUser sets
     * next.
     */
    private int counter = 1;
    private AdView adView;
    /**
     * Holds the latest native request; onAdLoaded compares its argument against this field before
     * showing anything.
     */
    private NativeBannerAd nativeBannerAd;
    private NativeAdLayout nativeAdLayout;
    private LinearLayout nativeAdView;
    private final String TAG = "EnglishFilipinoLesson89";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_latin_lesson);

        // The Audience Network SDK is initialised before any ad object is built or asked to load.
        AudienceNetworkAds.initialize(this);
        // A 50dp-high banner whose placement id comes from a string resource; it is added to the
        // container before loadAd so it has somewhere to draw.
        adView = new AdView(this, getResources().getString(R.string.meta_banner), AdSize.BANNER_HEIGHT_50);
        // Find the Ad Container
        LinearLayout adContainer = findViewById(R.id.banner_container);
        // Add the ad view to your activity layout
        adContainer.addView(adView);
        // Request an ad
        adView.loadAd();
        // Only sends the request; the ad is laid out later in inflateAd, once the listener reports
        // it loaded.
        loadNativeBanner();

        myRecyclerView = findViewById(R.id.myRecyclerView);
        // The adapter is built over this same list, so filling it first means all rows are present
        // when it is attached, with no change notification needed.
        setData();
        prepareRecyclerView();

        CardView nextLesson = findViewById(R.id.nextLessonCard);
        ImageView backIcon = findViewById(R.id.backIcon);
        ImageView shareIcon = findViewById(R.id.shareIcon);

        nextLesson.setOnClickListener(this);
        backIcon.setOnClickListener(this);
        shareIcon.setOnClickListener(this);

        // The engine binds asynchronously, so the language is set only once onInit runs, after
        // onCreate has already returned.
        textToSpeech = new TextToSpeech(this, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if (status == TextToSpeech.SUCCESS) {
                    // On LANG_MISSING_DATA or LANG_NOT_SUPPORTED the code only logs; the activity
                    // carries on and taps still call speak.
                    int result = textToSpeech.setLanguage(new Locale("fil", "PH"));
                    if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                        Log.e("TTS", "Language not supported");
                    }
                } else {
                    Log.e("TTS", "Initialization failed");
                    // The toast joins the localised resource text with a fixed English suffix on a
                    // new line.
                    Toast.makeText(getApplicationContext(),getApplicationContext().getResources().getString(R.string.txt_tts_initialization_failed) + "\n Initialization failed",Toast.LENGTH_SHORT).show();
                }
            }
        });

        // The header shows lesson 89 and the footer card shows lesson 90, matching the activity
        // that nextLessonCard opens.
        TextView lessonNumber = findViewById(R.id.lessonNumber);
        lessonNumber.setText(getResources().getString(R.string.txt_english_lesson_number_89));

        TextView lessonTitle = findViewById(R.id.lessonTitle);
        lessonTitle.setText(getResources().getString(R.string.txt_english_lesson_title_89));

        TextView nextLessonNumber = findViewById(R.id.nextLessonNumber);
        nextLessonNumber.setText(getResources().getString(R.string.txt_english_lesson_number_90));

        TextView nextLessonTitle = findViewById(R.id.nextLessonTitle);
        nextLessonTitle.setText(getResources().getString(R.string.txt_english_lesson_title_90));

    }

    // Load Native Banner Ads
    private void loadNativeBanner() {
        nativeBannerAd = new NativeBannerAd(this, getResources().getString(R.string.meta_native_banner_ad));

        // Create listeners for the Native Ad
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

    // Inflate Native Banner Ad into Container
    private void inflateAd(NativeBannerAd nativeBannerAd) {
        // Unregister last ad
        nativeBannerAd.unregisterView();

        // Inflate the ad layout into the container
        nativeAdLayout = findViewById(R.id.native_banner_ad_container);
        LayoutInflater inflater = LayoutInflater.from(EnglishFilipinoLesson89.this);
        // Inflated with attachToRoot false so the layout params come from the container, and the
        // view is added explicitly on the next line; each call adds one more child.
        nativeAdView = (LinearLayout) inflater.inflate(R.layout.native_banner_ad_layout, nativeAdLayout, false);
        nativeAdLayout.addView(nativeAdView);

        // Add the AdOptionsView
        RelativeLayout adChoicesContainer = nativeAdView.findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(EnglishFilipinoLesson89.this, nativeBannerAd, nativeAdLayout);
        // The options container is emptied first so it holds exactly one AdOptionsView, placed at
        // index 0.
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        // Create native UI using the ad metadata.
        TextView nativeAdTitle = nativeAdView.findViewById(R.id.native_ad_title);
        TextView nativeAdSocialContext = nativeAdView.findViewById(R.id.native_ad_social_context);
        TextView sponsoredLabel = nativeAdView.findViewById(R.id.native_ad_sponsored_label);
        MediaView nativeAdIconView = nativeAdView.findViewById(R.id.native_icon_view);
        Button nativeAdCallToAction = nativeAdView.findViewById(R.id.native_ad_call_to_action);

        // Setting the Text
        nativeAdCallToAction.setText(nativeBannerAd.getAdCallToAction());
        // INVISIBLE keeps the button's space in the layout when the ad has no call to action, so
        // the rest of the row does not shift.
        nativeAdCallToAction.setVisibility(
                nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
        nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
        sponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());

        // Clickable areas of the ad
        List<View> clickableViews = new ArrayList<>();
        // Only the title and call-to-action button respond to taps; the icon view is passed
        // separately as the ad's icon.
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        nativeBannerAd.registerViewForInteraction(
                nativeAdView, nativeAdIconView, clickableViews);
    }

    /**
     * Only delegates, so Back behaves exactly as in the superclass.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    public void setData() {
        // Each row gets an English string, a Tagalog string, the fixed text "Description" and the
        // play icon; the resource suffixes 01 to 14 set the row order.
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_89_english_text_01),getResources().getString(R.string.arabic_tagalog_lesson_89_tagalog_text_01),"Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_89_english_text_02),getResources().getString(R.string.arabic_tagalog_lesson_89_tagalog_text_02),"Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_89_english_text_03),getResources().getString(R.string.arabic_tagalog_lesson_89_tagalog_text_03),"Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_89_english_text_04),getResources().getString(R.string.arabic_tagalog_lesson_89_tagalog_text_04),"Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_89_english_text_05),getResources().getString(R.string.arabic_tagalog_lesson_89_tagalog_text_05),"Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_89_english_text_06),getResources().getString(R.string.arabic_tagalog_lesson_89_tagalog_text_06),"Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_89_english_text_07),getResources().getString(R.string.arabic_tagalog_lesson_89_tagalog_text_07),"Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_89_english_text_08),getResources().getString(R.string.arabic_tagalog_lesson_89_tagalog_text_08),"Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_89_english_text_09),getResources().getString(R.string.arabic_tagalog_lesson_89_tagalog_text_09),"Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_89_english_text_10),getResources().getString(R.string.arabic_tagalog_lesson_89_tagalog_text_10),"Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_89_english_text_11),getResources().getString(R.string.arabic_tagalog_lesson_89_tagalog_text_11),"Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_89_english_text_12),getResources().getString(R.string.arabic_tagalog_lesson_89_tagalog_text_12),"Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_89_english_text_13),getResources().getString(R.string.arabic_tagalog_lesson_89_tagalog_text_13),"Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_89_english_text_14),getResources().getString(R.string.arabic_tagalog_lesson_89_tagalog_text_14),"Description", R.drawable.onclick_play_icon));
    }

    public void prepareRecyclerView() {
        // Vertical and not reversed, so row 01 is shown at the top.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        myRecyclerView.setLayoutManager(layoutManager);
        preAdapter();
    }

    public void preAdapter() {
        // The method reference to selectedUser is the callback the adapter calls on a row tap.
        allLessonsAdapter = new AllLessonsAdapter(allLessonsModelList, this, this::selectedUser);
        myRecyclerView.setAdapter(allLessonsAdapter);
    }

    @Override
    public void selectedUser(AllLessonsModel allLessonsModel) {

        // Only the foreign text is spoken; QUEUE_FLUSH drops any utterance still playing, so quick
        // taps cut each other off.
        String textForeign = allLessonsModel.getTextForeign();
        textToSpeech.speak(textForeign, TextToSpeech.QUEUE_FLUSH, null);
        // The rate is changed after speak, so it applies to the next tap: tap 1 speaks at the
        // current rate and sets 1.0 (counter 2), tap 2 speaks at 1.0 and sets 0.5 (counter 1), tap
        // 3 speaks at 0.5 and sets 1.0.
        if (counter == 1) {
            textToSpeech.setSpeechRate(1f);
            counter = 2;
        } else {
            textToSpeech.setSpeechRate(0.5f);
            counter = 1;
        }

    }

    @Override
    public void onClick(View view) {

        int id = view.getId();
        if (id == R.id.backIcon) {
            // Starts the lesson list as a new activity without finishing this one, so this screen
            // stays on the back stack.
            startActivity(new Intent(EnglishFilipinoLesson89.this, EnglishFilipinoLessonsP5.class));
        } else if (id == R.id.nextLessonCard) {
            startActivity(new Intent(EnglishFilipinoLesson89.this, EnglishFilipinoLesson90.class));
        } else if (id == R.id.shareIcon) {
            // A plain-text ACTION_SEND whose subject and body come from string resources.
            Intent share = new Intent(Intent.ACTION_SEND);
            String with = getResources().getString(R.string.txt_share_with);
            String text = getResources().getString(R.string.txt_share_body);
            String subject = getResources().getString(R.string.txt_share_sub);
            String link = getResources().getString(R.string.txt_share_link);

            share.setType("text/plain");
            // The body is the share text, then the link, each followed by a spaced newline.
            String shareBody = text + " \n " + link + " \n ";
            share.putExtra(Intent.EXTRA_SUBJECT, subject);
            share.putExtra(Intent.EXTRA_TEXT, shareBody);

            // The chooser lets the user pick the receiving app and is titled with the
            // txt_share_with string.
            startActivity(Intent.createChooser(share, with));
        }
    }

    @Override
    protected void onDestroy() {

        // TTS
        // Stop speaking
        if (textToSpeech.isSpeaking()){
            // Any speech still playing is stopped before shutdown releases the engine.
            textToSpeech.stop();
        }
        textToSpeech.shutdown();

        // Meta Banner Ad
        if (adView != null) {
            // Both ad objects are null-checked before being destroyed.
            adView.destroy();
        }

        // Meta Native Banner Ad
        // Release Native Banner Ad resources
        if (nativeBannerAd != null) {
            nativeBannerAd.destroy();
        }

        // The superclass teardown runs last, after the speech engine and ads are released.
        super.onDestroy();
    }
}
