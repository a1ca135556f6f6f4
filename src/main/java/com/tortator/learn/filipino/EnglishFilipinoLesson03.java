/*
 * Displays lesson three as a vertical list of 19 phrase rows, speaks the tapped row's foreign text
 * in Filipino through TextToSpeech, and shows a banner ad and a native banner ad from Audience
 * Network. In onCreate the ad SDK is initialized before either ad is built, and setData fills the
 * list before prepareRecyclerView hands that same list to the adapter. TextToSpeech starts up
 * asynchronously, and its language is only set once onInit reports success. The header and footer
 * controls share one onClick that goes to lesson four, goes to ActivityMain, or opens a share
 * chooser. onDestroy releases the speech engine and both ads.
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
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Row taps reach selectedUser through a method reference passed to the adapter. View clicks reach
 * onClick, which tells the three controls apart by view id.
 */
public class EnglishFilipinoLesson03 extends AppCompatActivity implements AllLessonsAdapter.UserClickListener, View.OnClickListener{
    RecyclerView myRecyclerView;
    AllLessonsAdapter allLessonsAdapter;
    /**
     * Filled once by setData and given to the adapter as this same list object, so the adapter
     * shows its 19 entries in insertion order.
     */
    List<AllLessonsModel> allLessonsModelList = new ArrayList<>();
    /**
     * Holds only 1 or 2. It picks the speech rate set after each utterance, so it decides the
     * speed of the next tap, not the current one.
     */
    private int counter = 1;  // Global variable to track even/odd state
    private AdView adView;
    /**
     * Root of the inflated native ad layout. It is reassigned each time inflateAd runs.
     */
    private LinearLayout nativeAdView;
    /**
     * Set in loadNativeBanner and compared in onAdLoaded, so that only a callback for this exact
     * ad gets rendered.
     */
    private NativeBannerAd nativeBannerAd;

    private NativeAdLayout nativeAdLayout;
    private final String TAG = "EnglishFilipinoLesson03";

    /**
     * Created in onCreate, used by selectedUser and shut down in onDestroy. Its language stays
     * unset until onInit succeeds.
     */
    private TextToSpeech textToSpeech;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The banner container, list, cards, icons and lesson labels looked up below must all
        // exist in this layout, or findViewById returns null and the calls on them fail.
        setContentView(R.layout.activity_latin_lesson);
        // Initialize the Audience Network SDK
        AudienceNetworkAds.initialize(this);
        // The placement id comes from a string resource. This constructor depends on the
        // initialize call just above having run first.
        adView = new AdView(this, getResources().getString(R.string.meta_banner), AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer = findViewById(R.id.banner_container);
        // The view is attached to its container before loadAd, so the ad can appear in place once
        // it loads.
        adContainer.addView(adView);
        adView.loadAd();

        // This only sends the request. The native ad view is built later in onAdLoaded through
        // inflateAd.
        loadNativeBanner();

        myRecyclerView = findViewById(R.id.myRecyclerView);
        // setData must run before prepareRecyclerView, because the adapter is created with
        // whatever the list holds at that moment.
        setData();
        prepareRecyclerView();

        CardView nextLessonCard = findViewById(R.id.nextLessonCard);
        ImageView backIcon = findViewById(R.id.backIcon);
        ImageView shareIcon = findViewById(R.id.shareIcon);
        // All three controls use the activity as their listener, and onClick switches on their
        // ids.
        nextLessonCard.setOnClickListener(this);
        backIcon.setOnClickListener(this);
        shareIcon.setOnClickListener(this);

        // The engine binds asynchronously, so rows tapped before onInit runs are spoken without
        // the Filipino locale having been set.
        textToSpeech = new TextToSpeech(this, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                // The Filipino language code with the Philippines region is applied only on
                // success, and its result is checked just below.
                if (status == TextToSpeech.SUCCESS) {
                    // Set the language for TTS engine
                    int result = textToSpeech.setLanguage(new Locale("fil", "PH"));

                    // A missing or unsupported language is only logged. Speech stays available
                    // with whatever voice the engine falls back to.
                    if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                        // Language data is missing or the language is not supported
                        Log.e("TTS", "Language not supported");
                    }
                } else {
                    Log.e("TTS", "Initialization failed");
                    // The localized message is followed by a newline and a fixed English suffix.
                    Toast.makeText(getApplicationContext(),getApplicationContext().getResources().getString(R.string.txt_tts_initialization_failed) + "\n Initialization failed", Toast.LENGTH_SHORT).show();
                }
            }
        });

        ((TextView) findViewById(R.id.lessonNumber)).setText(getResources().getString(R.string.txt_english_lesson_number_3));
        ((TextView) findViewById(R.id.lessonTitle)).setText(getResources().getString(R.string.txt_english_lesson_title_3));
        ((TextView) findViewById(R.id.nextLessonNumber)).setText(getResources().getString(R.string.txt_english_lesson_number_4));
        ((TextView) findViewById(R.id.nextLessonTitle)).setText(getResources().getString(R.string.txt_english_lesson_title_4));
    }

    // [START load_native_banner]
    private void loadNativeBanner() {
        // Instantiate a NativeBannerAd object.
        nativeBannerAd = new NativeBannerAd(this, getResources().getString(R.string.meta_native_banner_ad));
        // Each callback only logs, except onAdLoaded, which renders the ad.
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
                // Ignores callbacks for any ad object other than the current field. This guards
                // against a stale or destroyed ad being drawn.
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
        NativeAdBase.NativeLoadAdConfig loadAdConfig = nativeBannerAd.buildLoadAdConfig().withAdListener(nativeAdListener).build();
        // Loading is asynchronous, and its outcome arrives only through the listener attached in
        // this config.
        nativeBannerAd.loadAd(loadAdConfig);
    }
    // [END load_native_banner]

    // [START inflate_ad]
    private void inflateAd(NativeBannerAd nativeBannerAd) {

        // Unregister last ad
        nativeBannerAd.unregisterView();

        // Add the Ad view into the ad container.
        nativeAdLayout = findViewById(R.id.native_banner_ad_container);
        // The activity context is used so the inflated views pick up the activity theme.
        LayoutInflater inflater = LayoutInflater.from(EnglishFilipinoLesson03.this);
        // Inflate the Ad view.
        nativeAdView = (LinearLayout) inflater.inflate(R.layout.native_banner_ad_layout, nativeAdLayout, false);
        // The ad view must be in the NativeAdLayout, because the AdOptionsView below is created
        // against that layout.
        nativeAdLayout.addView(nativeAdView);

        // Add the AdOptionsView
        RelativeLayout adChoicesContainer = nativeAdView.findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(EnglishFilipinoLesson03.this, nativeBannerAd, nativeAdLayout);
        // Clearing the container first keeps a single AdOptionsView, which is placed at index 0.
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
        // INVISIBLE, unlike GONE, keeps the button's space, so the layout does not shift when
        // there is no call to action.
        nativeAdCallToAction.setVisibility(
                nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
        nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
        sponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());

        // Register the Title and CTA button to listen for clicks.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        // The icon is given as the MediaView, and only the title and the call-to-action button
        // respond to clicks.
        nativeBannerAd.registerViewForInteraction(
                nativeAdView, nativeAdIconView, clickableViews);
    }
    // [END inflate_ad]

    @Override
    public void onBackPressed() {
        // This only delegates, so back pops this activity as usual without going through onClick's
        // backIcon path.
        super.onBackPressed();
    }
    /**
     * Appends 19 rows, numbered 01 to 19, each with an English string, a second resource string, a
     * fixed "Description" label and the play icon. Calling it again would duplicate every row,
     * because it never clears the list.
     */
    public void setData() {
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_3_english_text_01), getResources().getString(R.string.arabic_tagalog_lesson_3_tagalog_text_01), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_3_english_text_02), getResources().getString(R.string.arabic_tagalog_lesson_3_tagalog_text_02), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_3_english_text_03), getResources().getString(R.string.arabic_tagalog_lesson_3_tagalog_text_03), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_3_english_text_04), getResources().getString(R.string.arabic_tagalog_lesson_3_tagalog_text_04), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_3_english_text_05), getResources().getString(R.string.arabic_tagalog_lesson_3_tagalog_text_05), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_3_english_text_06), getResources().getString(R.string.arabic_tagalog_lesson_3_tagalog_text_06), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_3_english_text_07), getResources().getString(R.string.arabic_tagalog_lesson_3_tagalog_text_07), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_3_english_text_08), getResources().getString(R.string.arabic_tagalog_lesson_3_tagalog_text_08), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_3_english_text_09), getResources().getString(R.string.arabic_tagalog_lesson_3_tagalog_text_09), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_3_english_text_10), getResources().getString(R.string.arabic_tagalog_lesson_3_tagalog_text_10), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_3_english_text_11), getResources().getString(R.string.arabic_tagalog_lesson_3_tagalog_text_11), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_3_english_text_12), getResources().getString(R.string.arabic_tagalog_lesson_3_tagalog_text_12), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_3_english_text_13), getResources().getString(R.string.arabic_tagalog_lesson_3_tagalog_text_13), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_3_english_text_14), getResources().getString(R.string.arabic_tagalog_lesson_3_tagalog_text_14), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_3_english_text_15), getResources().getString(R.string.arabic_tagalog_lesson_3_tagalog_text_15), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_3_english_text_16), getResources().getString(R.string.arabic_tagalog_lesson_3_tagalog_text_16), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_3_english_text_17), getResources().getString(R.string.arabic_tagalog_lesson_3_tagalog_text_17), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_3_english_text_18), getResources().getString(R.string.arabic_tagalog_lesson_3_tagalog_text_18), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_3_english_text_19), getResources().getString(R.string.arabic_tagalog_lesson_3_tagalog_text_19), "Description", R.drawable.onclick_play_icon));
    }
    public void prepareRecyclerView() {
        // Vertical and not reversed, so row 01 is at the top.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(EnglishFilipinoLesson03.this, LinearLayoutManager.VERTICAL, false);
        myRecyclerView.setLayoutManager(linearLayoutManager);
        preAdapter();
    }
    public void preAdapter() {
        // The adapter gets the list, the activity as context, and selectedUser as its tap
        // callback.
        allLessonsAdapter = new AllLessonsAdapter(allLessonsModelList, EnglishFilipinoLesson03.this, this::selectedUser);
        myRecyclerView.setAdapter(allLessonsAdapter);

    }

    @Override
    public void selectedUser(AllLessonsModel userData) {
        // Only the foreign text is spoken. The other fields of the row are not used here.
        String textToSpeak = userData.getTextForeign();

        // Speak the text
        textToSpeech.speak(textToSpeak, TextToSpeech.QUEUE_FLUSH, null);

        // Toggle counter for next click
        if (counter == 1) {
            // The rate changes after speak, so the sequence is: tap 1 at the engine's default rate
            // then set 1.0, tap 2 at 1.0 then set 0.5, tap 3 at 0.5 then set 1.0, and so on
            // alternating.
            textToSpeech.setSpeechRate(1.0f);  // Even -> 2 (Fast)
            counter = 2;
        } else {
            textToSpeech.setSpeechRate(0.5f); // Odd -> 1 (Slow)
            counter = 1;
        }

    }

    @Override
    public void onClick(View v) {
        // Any other view id falls through without action.
        switch (v.getId()) {
            case R.id.nextLessonCard:
                // finish is not called, so lesson three stays on the back stack under lesson four.
                Intent nextLesson = new Intent(EnglishFilipinoLesson03.this, EnglishFilipinoLesson04.class);
                startActivity(nextLesson);
                break;
            case R.id.shareIcon:
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                String txtShareWith = getResources().getString(R.string.txt_share_with);
                String txtShareBody = getResources().getString(R.string.txt_share_body);
                String txtShareSub = getResources().getString(R.string.txt_share_sub);
                String txtShareLink = getResources().getString(R.string.txt_share_link);

                sendIntent.setType("text/plain");
                // Produces the body text, then a line with the link text, each followed by " \n ".
                String shareMessage = txtShareBody + " \n "+txtShareLink+" \n ";
                sendIntent.putExtra(Intent.EXTRA_SUBJECT, txtShareSub);
                sendIntent.putExtra(Intent.EXTRA_TEXT, shareMessage);
                // A chooser titled with the share-with string always appears, rather than going
                // straight to a default app.
                startActivity(Intent.createChooser(sendIntent, txtShareWith));

                break;
            case R.id.backIcon:
                // This starts ActivityMain as a new activity instead of going back, and this
                // lesson also stays on the back stack.
                Intent back = new Intent(EnglishFilipinoLesson03.this, ActivityMain.class);
                startActivity(back);
                break;
        }

    }
    @Override
    protected void onDestroy() {
        // Stop TTS if it's speaking
        if (textToSpeech.isSpeaking()) {
            textToSpeech.stop();
        }
        textToSpeech.shutdown();
        // adView is always created in onCreate, so no null check is needed here, unlike
        // nativeBannerAd below.
        adView.destroy();
        if (nativeBannerAd != null) {
            nativeBannerAd.destroy();
        }
        // The base class is called last, after every resource has been released.
        super.onDestroy();
    }
}
