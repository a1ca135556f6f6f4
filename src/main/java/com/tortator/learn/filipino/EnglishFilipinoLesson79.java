/*
 * Shows lesson 79 as a scrolling list of sixteen English and Tagalog phrase pairs and speaks the
 * tapped phrase aloud with a Filipino (fil-PH) TextToSpeech engine. onCreate wires everything: it
 * starts the Audience Network SDK, requests a fixed banner and a native banner ad, fills the
 * phrase list from string resources, binds it to the RecyclerView, and sets click listeners on the
 * header icons and the next-lesson card. Row taps come back through selectedUser, header taps
 * through onClick, and onDestroy releases the speech engine and both ads.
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

public class EnglishFilipinoLesson79 extends AppCompatActivity implements AllLessonsAdapter.UserClickListener, View.OnClickListener {

    /**
     * Created in preAdapter over allLessonsModelList, so it shows whatever setData has put in that
     * list.
     */
    AllLessonsAdapter allLessonsAdapter;
    RecyclerView myRecyclerView;
    /**
     * Filled only by setData; the add order is the order of rows on screen.
     */
    List<AllLessonsModel> allLessonsModelList = new ArrayList<>();

    /**
     * Created in onCreate and shut down in onDestroy; every row tap speaks through this one
     * instance.
     */
    private TextToSpeech textToSpeech;
    /**
     * Flips between 1 and 2 on each row tap to choose which speech rate selectedUser sets next.
     */
    private int counter = 1;

    private AdView adView;

    /**
     * Held in a field so onAdLoaded can tell the current request apart from any other ad object,
     * and so onDestroy can release it.
     */
    private NativeBannerAd nativeBannerAd;
    private NativeAdLayout nativeAdLayout;
    private LinearLayout nativeAdView;
    private final String TAG = EnglishFilipinoLesson79.class.getSimpleName();



    /**
     * Order matters here: the SDK is initialized before any ad object is built, and setData runs
     * before prepareRecyclerView so the adapter is created over an already full list.
     */
    @Override
    protected void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        setContentView(R.layout.activity_latin_lesson);

        // Must run before the AdView and NativeBannerAd below are constructed.
        AudienceNetworkAds.initialize(this);

        // The placement ID comes from a string resource; the banner is 50dp high and is loaded as
        // soon as it has been added to banner_container.
        adView = new AdView(this, getResources().getString(R.string.meta_banner), AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer = findViewById(R.id.banner_container);
        // Add the ad view to your activity layout
        adContainer.addView(adView);
        // Request an ad
        adView.loadAd();

        // Loading is asynchronous; the native ad view is built later, in onAdLoaded, not here.
        loadNativeBanner();

        // The RecyclerView must be looked up first, because prepareRecyclerView and preAdapter use
        // this field directly.
        myRecyclerView = findViewById(R.id.myRecyclerView);
        setData();
        prepareRecyclerView();

        final CardView nextLessonCard = findViewById(R.id.nextLessonCard);
        final ImageView backIcon = findViewById(R.id.backIcon);
        final ImageView shareIcon = findViewById(R.id.shareIcon);


        nextLessonCard.setOnClickListener(this);
        backIcon.setOnClickListener(this);
        shareIcon.setOnClickListener(this);

        // Initialization finishes later on a callback, so a row tapped before onInit runs may
        // speak with the default language.
        textToSpeech = new TextToSpeech(this, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if (status == TextToSpeech.SUCCESS) {
                    // An unsupported language or missing voice data is only logged; speak is still
                    // called on later taps.
                    int language = textToSpeech.setLanguage(new Locale("fil", "PH"));
                    if (language == TextToSpeech.LANG_MISSING_DATA || language == TextToSpeech.LANG_NOT_SUPPORTED) {
                        Log.e("TTS", "Language not supported");
                    }
                } else {
                    Log.e("TTS", "Initialization failed");
                    // Shows the localized message with the English text "Initialization failed"
                    // added on a second line.
                    Toast.makeText(getApplicationContext(), getApplicationContext().getResources().getString(R.string.txt_tts_initialization_failed) + "\n Initialization failed", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // The header shows lesson 79 and the card shows lesson 80, matching the activity that
        // nextLessonCard opens in onClick.
        TextView lessonNumber = findViewById(R.id.lessonNumber);
        lessonNumber.setText(getResources().getString(R.string.txt_english_lesson_number_79));

        TextView lessonTitle = findViewById(R.id.lessonTitle);
        lessonTitle.setText(getResources().getString(R.string.txt_english_lesson_title_79));

        TextView nextLessonNumber = findViewById(R.id.nextLessonNumber);
        nextLessonNumber.setText(getResources().getString(R.string.txt_english_lesson_number_80));

        TextView nextLessonTitle = findViewById(R.id.nextLessonTitle);
        nextLessonTitle.setText(getResources().getString(R.string.txt_english_lesson_title_80));

    }

    /**
     * Builds the native banner ad, attaches a listener that hands a loaded ad to inflateAd, and
     * starts the request; only onAdLoaded changes the screen, and the other callbacks just log.
     */
    private void loadNativeBanner() {
        // Instantiate a NativeBannerAd object.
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

            // The guard means a callback for any ad object other than the one in the field is
            // ignored, so the view is built only for the current request.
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

    /**
     * Builds the native banner UI from the loaded ad's metadata and registers it for clicks; it is
     * reached only from onAdLoaded.
     */
    private void inflateAd(NativeBannerAd nativeBannerAd) {
        // Unregister last ad
        nativeBannerAd.unregisterView();
        // Add the Ad view into the ad container.
        nativeAdLayout = findViewById(R.id.native_banner_ad_container);
        LayoutInflater inflater = LayoutInflater.from(this);
        // Inflate the Ad view.
        nativeAdView = (LinearLayout) inflater.inflate(R.layout.native_banner_ad_layout, nativeAdLayout, false);
        // The inflated view is attached with attachToRoot false and then added here by hand, so it
        // is added exactly once per call.
        nativeAdLayout.addView(nativeAdView);
        // Add the AdOptionsView
        RelativeLayout adChoicesContainer = nativeAdView.findViewById(R.id.ad_choices_container);
        // The options view is inserted at index 0 after removeAllViews, so the choices container
        // holds only this one view.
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
        nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
        nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
        // INVISIBLE rather than GONE keeps the button's space, so the layout does not shift when
        // an ad has no call to action.
        nativeAdCallToAction.setVisibility(nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        sponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());

        // Register the Title and CTA button to listen for clicks.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        // Only the title and the call-to-action button react to clicks; the icon is passed as the
        // media view for the ad's icon.
        nativeBannerAd.registerViewForInteraction(nativeAdView, nativeAdIconView, clickableViews);
    }

    /**
     * Only delegates to the default behaviour, so back closes this activity as usual.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Each entry pairs an English string with its Tagalog string, a fixed "Description" text and
     * the play icon. The list is never cleared, so a second call would append sixteen duplicate
     * rows.
     */
    public void setData() {
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_79_english_text_01), getResources().getString(R.string.arabic_tagalog_lesson_79_tagalog_text_01), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_79_english_text_02), getResources().getString(R.string.arabic_tagalog_lesson_79_tagalog_text_02), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_79_english_text_03), getResources().getString(R.string.arabic_tagalog_lesson_79_tagalog_text_03), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_79_english_text_04), getResources().getString(R.string.arabic_tagalog_lesson_79_tagalog_text_04), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_79_english_text_05), getResources().getString(R.string.arabic_tagalog_lesson_79_tagalog_text_05), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_79_english_text_06), getResources().getString(R.string.arabic_tagalog_lesson_79_tagalog_text_06), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_79_english_text_07), getResources().getString(R.string.arabic_tagalog_lesson_79_tagalog_text_07), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_79_english_text_08), getResources().getString(R.string.arabic_tagalog_lesson_79_tagalog_text_08), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_79_english_text_09), getResources().getString(R.string.arabic_tagalog_lesson_79_tagalog_text_09), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_79_english_text_10), getResources().getString(R.string.arabic_tagalog_lesson_79_tagalog_text_10), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_79_english_text_11), getResources().getString(R.string.arabic_tagalog_lesson_79_tagalog_text_11), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_79_english_text_12), getResources().getString(R.string.arabic_tagalog_lesson_79_tagalog_text_12), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_79_english_text_13), getResources().getString(R.string.arabic_tagalog_lesson_79_tagalog_text_13), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_79_english_text_14), getResources().getString(R.string.arabic_tagalog_lesson_79_tagalog_text_14), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_79_english_text_15), getResources().getString(R.string.arabic_tagalog_lesson_79_tagalog_text_15), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_79_english_text_16), getResources().getString(R.string.arabic_tagalog_lesson_79_tagalog_text_16), "Description", R.drawable.onclick_play_icon));

    }


    public void prepareRecyclerView() {
        // Vertical and not reversed, so the first phrase added appears at the top.
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        myRecyclerView.setLayoutManager(layoutManager);
        preAdapter();
    }

    public void preAdapter() {
        // The method reference to selectedUser is the listener, so row taps are routed to
        // selectedUser below.
        allLessonsAdapter = new AllLessonsAdapter(allLessonsModelList, this, this::selectedUser);
        myRecyclerView.setAdapter(allLessonsAdapter);
    }

    /**
     * Speaks the tapped row's foreign text and then changes the rate, so each new rate applies to
     * the next tap. Trace: tap 1 with counter 1 speaks at the engine default, sets 1.0 and counter
     * 2; tap 2 speaks at 1.0, sets 0.5 and counter 1; tap 3 speaks at 0.5, sets 1.0; after that
     * the rate keeps alternating between normal and half speed.
     */
    @Override
    public void selectedUser(AllLessonsModel model) {

        //recyclerView model text to be spoken by tts
        String text_foreign = model.getTextForeign();
        // QUEUE_FLUSH drops any phrase still playing, so a quick second tap cuts off the first.
        textToSpeech.speak(text_foreign, TextToSpeech.QUEUE_FLUSH, null);

        if(counter == 1){
            textToSpeech.setSpeechRate((float) 1.0);
            counter = 2;
        }else {
            textToSpeech.setSpeechRate((float) 0.5);
            counter = 1;
        }
    }


    /**
     * Chooses the action by view ID. Each navigation starts a new activity without calling finish,
     * so this lesson stays on the back stack.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.backIcon:
                // Opens the lesson list activity instead of returning to the previous screen.
                startActivity(new Intent(this, EnglishFilipinoLessonsP4.class));

                break;

            case R.id.nextLessonCard:
                startActivity(new Intent(this, EnglishFilipinoLesson80.class));

                break;

            // Builds a plain-text send intent: the subject from txt_share_sub, and a body made of
            // the share text and the link, each followed by a newline.
            case R.id.shareIcon:
                Intent intent = new Intent(Intent.ACTION_SEND);
                String share_with = getResources().getString(R.string.txt_share_with);
                String share_body = getResources().getString(R.string.txt_share_body);
                String share_sub = getResources().getString(R.string.txt_share_sub);
                String share_link = getResources().getString(R.string.txt_share_link);

                // Set type of Intent
                intent.setType("text/plain");

                // Share text along with the link
                String shareBody = share_body + " \n " + share_link + " \n ";

                /*Adding the Email Subject*/
                intent.putExtra(Intent.EXTRA_SUBJECT, share_sub);
                intent.putExtra(Intent.EXTRA_TEXT, shareBody);
                // The chooser is titled with txt_share_with and lets the user pick the app that
                // receives the text.
                startActivity(Intent.createChooser(intent, share_with));

                break;
            // IDs other than the three registered in onCreate fall through and do nothing.
            default:
                //Unknown Command
        }
    }

    /**
     * Stops any speech still playing, then shuts the engine down so its resources are released;
     * the ads are destroyed only if they were created, and super runs last.
     */
    @Override
    protected void onDestroy() {
        if (textToSpeech.isSpeaking()) {
            textToSpeech.stop();
        }
        textToSpeech.shutdown();
        if (adView != null) {
            adView.destroy();
        }
        if (nativeBannerAd != null) {
            nativeBannerAd.destroy();
        }

        super.onDestroy();
    }

}
