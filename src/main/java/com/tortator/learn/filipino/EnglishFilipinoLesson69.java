/*
 * Shows one lesson screen: a vertical list of nine phrase pairs read from string resources, where
 * tapping a row speaks its foreign text with the Android text-to-speech engine, framed by a banner
 * ad and a native banner ad from the Audience Network SDK. onCreate sets things up in order: SDK
 * init, banner request, native banner request, list data and adapter, click listeners, the speech
 * engine, then the header and footer texts. Row taps come back from the adapter into selectedUser,
 * which uses the counter field to switch the speech rate between taps. The back, next and share
 * controls all go through onClick, and onDestroy releases the speech engine and both ads.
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
 * Acts as the row-click listener for AllLessonsAdapter and as the click listener for the back,
 * share and next-lesson views, so both kinds of taps land in methods of this class.
 */
public class EnglishFilipinoLesson69 extends AppCompatActivity implements AllLessonsAdapter.UserClickListener, View.OnClickListener {

    AllLessonsAdapter allLessonsAdapter;
    /**
     * Filled once by setData before the adapter is built; the adapter is given this same list
     * object, so rows appear in the order they are appended.
     */
    List<AllLessonsModel> allLessonsModelList = new ArrayList<>();
    RecyclerView myRecyclerView;
    private TextToSpeech textToSpeech;
    /**
     * Holds 1 or 2 and flips on every row tap to pick the next speech rate; it starts at 1, so the
     * first tap sets normal speed.
     */
    private int counter = 1;
    private final String TAG = "EnglishFilipinoLesson69";

    private LinearLayout nativeAdView;
    private AdView adView;
    /**
     * Holds the native banner currently being requested; onAdLoaded compares callbacks against it,
     * and onDestroy releases it.
     */
    private NativeBannerAd nativeBannerAd;
    private NativeAdLayout nativeAdLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout has to be set first, because every findViewById below looks inside it.
        setContentView(R.layout.activity_latin_lesson);

        // Initialize the Audience Network SDK
        AudienceNetworkAds.initialize(this);

        //Banner Ad
        adView = new AdView(this, getResources().getString(R.string.meta_banner), AdSize.BANNER_HEIGHT_50);
        // Find the Ad Container
        LinearLayout adContainer = findViewById(R.id.banner_container);
        // Add the ad view to your activity layout
        adContainer.addView(adView);
        // Request an ad
        adView.loadAd();

        //Native Ads
        loadNativeBanner();

        // Must be found before prepareRecyclerView, since that method and preAdapter work on this
        // field.
        myRecyclerView = findViewById(R.id.myRecyclerView);
        setData();
        prepareRecyclerView();

        CardView nextLessonCard = findViewById(R.id.nextLessonCard);
        ImageView backIcon = findViewById(R.id.backIcon);
        ImageView shareIcon = findViewById(R.id.shareIcon);

        nextLessonCard.setOnClickListener(this);
        backIcon.setOnClickListener(this);
        shareIcon.setOnClickListener(this);

        // The engine starts asynchronously and reports through onInit; the language is only set
        // there, and only when the status is SUCCESS.
        textToSpeech = new TextToSpeech(this, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                // Only set up the language when initialization succeeded
                if(status==TextToSpeech.SUCCESS){
                    // To Choose language of speech
                    int result = textToSpeech.setLanguage(new Locale("fil", "PH"));
                    // A missing or unsupported language is only logged; nothing here stops later
                    // speak calls from being made.
                    if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                        Log.e("TTS", "Language not supported");
                    }
                } else {
                    Log.e("TTS", "Initialization failed");
                    // On failure the user also sees a short toast joining the localized message
                    // with a fixed English suffix.
                    Toast.makeText(getApplicationContext(), getApplicationContext().getResources().getString(R.string.txt_tts_initialization_failed) + "\n Initialization failed", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // The header shows this lesson's number and title, and the footer card previews lesson 70,
        // which is where nextLessonCard navigates in onClick.
        TextView lessonNumber = findViewById(R.id.lessonNumber);
        lessonNumber.setText(getResources().getString(R.string.txt_english_lesson_number_69));

        TextView lessonTitle = findViewById(R.id.lessonTitle);
        lessonTitle.setText(getResources().getString(R.string.txt_english_lesson_title_69));

        TextView nextLessonNumber = findViewById(R.id.nextLessonNumber);
        nextLessonNumber.setText(getResources().getString(R.string.txt_english_lesson_number_70));

        TextView nextLessonTitle = findViewById(R.id.nextLessonTitle);
        nextLessonTitle.setText(getResources().getString(R.string.txt_english_lesson_title_70));
    }

    /**
     * Starts an asynchronous native banner request; the listener gets the result, and only
     * onAdLoaded builds any UI.
     */
    private void loadNativeBanner() {
        // Create a native banner ad
        nativeBannerAd = new NativeBannerAd(EnglishFilipinoLesson69.this, getResources().getString(R.string.meta_native_banner_ad));

        // Create a listener for the native banner ad
        NativeAdListener nativeAdListener = new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
                Log.e(TAG, "Native ad finished downloading all assets.");
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Load failures are only logged; no retry is made, and inflateAd is never called,
                // so nothing is added to the native container.
                Log.e(TAG, "Native ad failed to load: " + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                Log.d(TAG, "Native ad is loaded and ready to be displayed!");
                // Only show the ad that is currently requested
                if (nativeBannerAd == null || nativeBannerAd != ad) {
                    return;
                }
                // Inflate Native Banner Ad into Container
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

        // Request an ad
        nativeBannerAd.loadAd(
                nativeBannerAd
                        .buildLoadAdConfig()
                        .withAdListener(nativeAdListener)
                        .build());
    }

    /**
     * Builds the native banner UI from the loaded ad's metadata and registers it for clicks; the
     * parameter shadows the field of the same name, and onAdLoaded passes that field's object.
     */
    private void inflateAd(NativeBannerAd nativeBannerAd) {

        // Unregister last ad
        nativeBannerAd.unregisterView();

        // Add the Ad view into the ad container.
        nativeAdLayout = findViewById(R.id.native_banner_ad_container);
        LayoutInflater inflater = LayoutInflater.from(EnglishFilipinoLesson69.this);
        // Inflate the Ad view.
        nativeAdView = (LinearLayout) inflater.inflate(R.layout.native_banner_ad_layout, nativeAdLayout, false);
        // Inflating with attachToRoot false returns the inflated layout itself, which is then
        // added to the container explicitly.
        nativeAdLayout.addView(nativeAdView);

        // Add the AdOptionsView
        RelativeLayout adChoicesContainer = nativeAdView.findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(EnglishFilipinoLesson69.this, nativeBannerAd, nativeAdLayout);
        // Emptying the container first leaves exactly one options view in it, placed at index 0.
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
        // Only the title and the call-to-action button respond to clicks; the icon view is handed
        // over as the media view for the SDK to fill.
        nativeBannerAd.registerViewForInteraction(
                nativeAdView, nativeAdIconView, clickableViews);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Appends nine rows, each pairing an English string with the matching foreign string, the
     * fixed text Description and the play icon; suffixes 01 to 09 set the order. It only appends,
     * so a second call would add every row again.
     */
    public void setData() {
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_69_english_text_01),
                getResources().getString(R.string.arabic_tagalog_lesson_69_tagalog_text_01), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_69_english_text_02),
                getResources().getString(R.string.arabic_tagalog_lesson_69_tagalog_text_02), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_69_english_text_03),
                getResources().getString(R.string.arabic_tagalog_lesson_69_tagalog_text_03), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_69_english_text_04),
                getResources().getString(R.string.arabic_tagalog_lesson_69_tagalog_text_04), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_69_english_text_05),
                getResources().getString(R.string.arabic_tagalog_lesson_69_tagalog_text_05), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_69_english_text_06),
                getResources().getString(R.string.arabic_tagalog_lesson_69_tagalog_text_06), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_69_english_text_07),
                getResources().getString(R.string.arabic_tagalog_lesson_69_tagalog_text_07), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_69_english_text_08),
                getResources().getString(R.string.arabic_tagalog_lesson_69_tagalog_text_08), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_69_english_text_09),
                getResources().getString(R.string.arabic_tagalog_lesson_69_tagalog_text_09), "Description", R.drawable.onclick_play_icon));
    }

    /**
     * Uses a vertical, non-reversed layout; the layout manager is set before preAdapter attaches
     * the adapter.
     */
    public void prepareRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        myRecyclerView.setLayoutManager(linearLayoutManager);

        preAdapter();
    }

    public void preAdapter() {
        // The activity is passed as the context and, through the method reference, as the
        // row-click callback, so taps reach selectedUser.
        allLessonsAdapter = new AllLessonsAdapter(allLessonsModelList, this, this::selectedUser);
        myRecyclerView.setAdapter(allLessonsAdapter);
    }

    /**
     * Speaks the tapped row's foreign text with QUEUE_FLUSH, dropping anything still queued or
     * playing, and then changes the rate. Trace: counter 1 sets rate 1.0 and counter 2; the next
     * tap sets 0.5 and counter 1; so the rate alternates on every tap. Because the rate changes
     * after speak, it applies to the following speak call, not this one.
     */
    @Override
    public void selectedUser(AllLessonsModel userModel) {
        String text = userModel.getTextForeign();
        textToSpeech.speak(text, TextToSpeech.QUEUE_FLUSH, null);

        if (counter == 1) {
            //For Normal Speed
            textToSpeech.setSpeechRate(1.0f);
            counter = 2;
        } else {
            //for Slow Speed
            textToSpeech.setSpeechRate((float) 0.5);
            counter = 1;
        }

    }

    /**
     * Dispatches on the clicked view's id; any other id does nothing. Back and next each start a
     * new activity without finishing this one.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.backIcon) {
            startActivity(new Intent(EnglishFilipinoLesson69.this, EnglishFilipinoLessonsP4.class));
        } else if (id == R.id.nextLessonCard) {
            startActivity(new Intent(EnglishFilipinoLesson69.this, EnglishFilipinoLesson70.class));
        } else if (id == R.id.shareIcon) {
            // Builds a plain-text send intent whose body is the share text and link, each followed
            // by a newline, and offers it through a chooser titled with share_with.
            Intent share = new Intent(Intent.ACTION_SEND);
            String share_with = getResources().getString(R.string.txt_share_with);
            String share_body = getResources().getString(R.string.txt_share_body);
            String share_sub = getResources().getString(R.string.txt_share_sub);
            String share_link = getResources().getString(R.string.txt_share_link);
            share.setType("text/plain");
            String body = share_body + " \n " + share_link + " \n ";
            String sub = share_sub + "";
            share.putExtra(Intent.EXTRA_SUBJECT, sub);
            share.putExtra(Intent.EXTRA_TEXT, body);
            startActivity(Intent.createChooser(share, share_with));
        }
    }

    @Override
    protected void onDestroy() {
        // Stops any speech in progress before shutting the engine down; the ads are then destroyed
        // behind null checks, and super.onDestroy runs last.
        if (textToSpeech.isSpeaking()) {
            textToSpeech.stop();
        }
        textToSpeech.shutdown();
        if (nativeBannerAd != null) {
            nativeBannerAd.destroy();
        }
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
