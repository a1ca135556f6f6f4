/*
 * Displays lesson 53 as a tappable list of English and Filipino phrase pairs, and speaks the
 * Filipino side aloud through the platform TextToSpeech engine. It also shows two Meta Audience
 * Network ads, a fixed banner and a native banner, and offers buttons to go back, open lesson 54
 * or share a text message. onCreate sets up the ads, fills the phrase list, binds it to the
 * RecyclerView, wires the buttons and starts TTS. Taps on a row reach selectedUser through the
 * adapter, while button taps reach onClick. onDestroy releases the TTS engine and both ads.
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
 * Serves as both the adapter's row listener (selectedUser) and the click listener for the back,
 * share and next-lesson views, so one instance handles every user action on the screen.
 */
public class EnglishFilipinoLesson53 extends AppCompatActivity implements AllLessonsAdapter.UserClickListener, View.OnClickListener {

    RecyclerView myRecyclerView;
    AllLessonsAdapter allLessonsAdapter;
    /**
     * Filled once by setData and then passed to the adapter in preAdapter, so it must be populated
     * before preAdapter runs.
     */
    List<AllLessonsModel> allLessonsModelList = new ArrayList<>();
    private TextToSpeech textToSpeech;
    /**
     * Holds 1 or 2 and picks which speech rate selectedUser sets after each tap; starting at 1
     * means the first tap sets the normal rate.
     */
    private int counter = 1;

    /**
     * Log tag used by the native ad listener callbacks.
     */
    private final String TAG = "EnglishFilipinoLesson53";
    /**
     * Kept as a field so onAdLoaded can match the loaded ad against it and onDestroy can destroy
     * it.
     */
    private NativeBannerAd nativeBannerAd;
    private NativeAdLayout nativeAdLayout;
    /**
     * The inflated native ad row; it is rebuilt and replaced each time inflateAd runs.
     */
    private LinearLayout nativeAdView;
    // banner ad
    private AdView adView;

    /**
     * Order matters here: the SDK is initialized before any ad object is created, and the list is
     * filled before the adapter is built. TTS setup finishes asynchronously in onInit, after
     * onCreate returns.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_latin_lesson);

        AudienceNetworkAds.initialize(this);

        // Meta ads banner
        adView = new AdView(this, getResources().getString(R.string.meta_banner), AdSize.BANNER_HEIGHT_50);
        // Find the Ad Container
        LinearLayout adContainer = findViewById(R.id.banner_container);
        // Add the ad view to your activity layout
        adContainer.addView(adView);

        // Request an ad
        adView.loadAd();

        // meta native banner
        loadNativeBanner();

        // setData must run before prepareRecyclerView, because preAdapter hands
        // allLessonsModelList to the adapter.
        myRecyclerView = findViewById(R.id.myRecyclerView);
        setData();
        prepareRecyclerView();

        // All three views share this activity as listener, and onClick tells them apart by view
        // id.
        CardView nextLessonCard = findViewById(R.id.nextLessonCard);
        ImageView backIcon = findViewById(R.id.backIcon);
        ImageView shareIcon = findViewById(R.id.shareIcon);

        nextLessonCard.setOnClickListener(this);
        backIcon.setOnClickListener(this);
        shareIcon.setOnClickListener(this);

        // Initialize TTS
        textToSpeech = new TextToSpeech(this, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                // Called once the engine has started; status tells whether it can be used at all.
                if (status == TextToSpeech.SUCCESS) {
                    // Set the language (Filipino in the Philippines)
                    int result = textToSpeech.setLanguage(new Locale("fil", "PH"));

                    // An unsupported or missing Filipino voice is only logged, and the engine
                    // stays in use with whatever language it has.
                    if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                        // Language is not supported
                        Log.e("TTS", "Language not supported");
                    }
                } else {
                    // Initialization failed
                    Log.e("TTS", "Initialization failed");
                    // Only a failed startup reaches the user, as a short toast built from a string
                    // resource plus a fixed suffix.
                    Toast.makeText(getApplicationContext(),getApplicationContext().getResources().getString(R.string.txt_tts_initialization_failed)+"\n Initialization failed",Toast.LENGTH_SHORT).show();
                }
            }
        });
        ((TextView) findViewById(R.id.lessonNumber)).setText(getResources().getString(R.string.txt_english_lesson_number_53));
        ((TextView) findViewById(R.id.lessonTitle)).setText(getResources().getString(R.string.txt_english_lesson_title_53));
        ((TextView) findViewById(R.id.nextLessonNumber)).setText(getResources().getString(R.string.txt_english_lesson_number_54));
        ((TextView) findViewById(R.id.nextLessonTitle)).setText(getResources().getString(R.string.txt_english_lesson_title_54));

    }

    /**
     * Creates the native banner ad, attaches a listener and starts an asynchronous load. Only the
     * onAdLoaded callback does real work, passing the ad to inflateAd, while the other callbacks
     * just log.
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

            @Override
            public void onAdLoaded(Ad ad) {
                // Native ad is loaded and ready to be displayed
                Log.d(TAG, "Native ad is loaded and ready to be displayed!");
                // Only show the ad that belongs to the current NativeBannerAd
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

        // load the ad.
        nativeBannerAd.loadAd(
                nativeBannerAd.buildLoadAdConfig()
                        .withAdListener(nativeAdListener)
                        .build());
    }
    /**
     * Builds the visible ad row from the loaded ad's metadata. It unregisters old view bindings,
     * inflates the row layout into the container, adds the AdOptionsView, fills the text fields
     * and registers the clickable views with the SDK.
     */
    private void inflateAd(NativeBannerAd nativeBannerAd) {

        // Unregister last ad
        nativeBannerAd.unregisterView();

        // Add the Ad view into the ad container.
        nativeAdLayout = findViewById(R.id.native_banner_ad_container);
        LayoutInflater inflater = LayoutInflater.from(EnglishFilipinoLesson53.this);
        // Inflate the Ad view.
        nativeAdView = (LinearLayout) inflater.inflate(R.layout.native_banner_ad_layout, nativeAdLayout, false);
        nativeAdLayout.addView(nativeAdView);

        // Add the AdOptionsView
        RelativeLayout adChoicesContainer = nativeAdView.findViewById(R.id.ad_choices_container);

        AdOptionsView adOptionsView = new AdOptionsView(EnglishFilipinoLesson53.this, nativeBannerAd, nativeAdLayout);

        // Clearing first means a repeat call leaves a single options view in the slot, at index 0.
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        // Create native UI using the ad metadata.
        TextView nativeAdTitle = nativeAdView.findViewById(R.id.native_ad_title);
        TextView nativeAdSocialContext = nativeAdView.findViewById(R.id.native_ad_social_context);
        TextView sponsoredLabel = nativeAdView.findViewById(R.id.native_ad_sponsored_label);
        MediaView nativeAdIconView = nativeAdView.findViewById(R.id.native_icon_view);
        Button nativeAdCallToAction = nativeAdView.findViewById(R.id.native_ad_call_to_action);

        // Set the Text.
        nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
        nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
        // INVISIBLE rather than GONE keeps the button's space in the row when the ad has no call
        // to action.
        nativeAdCallToAction.setVisibility(nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(nativeBannerAd.getAdCallToAction());
        sponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());

        // Clickable areas of the ad.
        List<View> clickableViews = new ArrayList<>();
        // Only the title and the call-to-action button are clickable; the icon is passed
        // separately as the media view.
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);

        // Register the Title and CTA button to listen for clicks.
        nativeBannerAd.registerViewForInteraction(
                nativeAdView,
                nativeAdIconView,
                clickableViews);
    }

    /**
     * Adds nothing beyond the default back behaviour.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Adds 11 rows, each made of the English text, the Tagalog text, the literal "Description" and
     * the play icon drawable. The row order here is the order shown on screen.
     */
    public void setData() {
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_53_english_text_01), getResources().getString(R.string.arabic_tagalog_lesson_53_tagalog_text_01), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_53_english_text_02), getResources().getString(R.string.arabic_tagalog_lesson_53_tagalog_text_02), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_53_english_text_03), getResources().getString(R.string.arabic_tagalog_lesson_53_tagalog_text_03), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_53_english_text_04), getResources().getString(R.string.arabic_tagalog_lesson_53_tagalog_text_04), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_53_english_text_05), getResources().getString(R.string.arabic_tagalog_lesson_53_tagalog_text_05), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_53_english_text_06), getResources().getString(R.string.arabic_tagalog_lesson_53_tagalog_text_06), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_53_english_text_07), getResources().getString(R.string.arabic_tagalog_lesson_53_tagalog_text_07), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_53_english_text_08), getResources().getString(R.string.arabic_tagalog_lesson_53_tagalog_text_08), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_53_english_text_09), getResources().getString(R.string.arabic_tagalog_lesson_53_tagalog_text_09), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_53_english_text_10), getResources().getString(R.string.arabic_tagalog_lesson_53_tagalog_text_10), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_53_english_text_11), getResources().getString(R.string.arabic_tagalog_lesson_53_tagalog_text_11), "Description", R.drawable.onclick_play_icon));
    }

    public void prepareRecyclerView() {
        // Vertical and not reversed, so the rows appear top to bottom in the order setData added
        // them.
        RecyclerView.LayoutManager manager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        myRecyclerView.setLayoutManager(manager);
        preAdapter();

    }

    public void preAdapter() {
        // The adapter gets the phrase list, this activity as context, and selectedUser as its
        // row-tap callback.
        allLessonsAdapter = new AllLessonsAdapter(allLessonsModelList, this, this::selectedUser);
        myRecyclerView.setAdapter(allLessonsAdapter);

    }


    /**
     * Speaks the tapped row's foreign text, then switches the rate for the next tap. Because the
     * rate is set after speak, it affects the following utterance. Trace from counter = 1: the
     * first tap speaks and sets 1.0, the second speaks at 1.0 and sets 0.5, and the third speaks
     * at 0.5 and sets 1.0 again.
     */
    @Override
    public void selectedUser(AllLessonsModel user) {
        String textToSpeak = user.getTextForeign();
        // QUEUE_FLUSH drops any utterance still playing or queued, so a quick second tap cuts off
        // the first.
        textToSpeech.speak(textToSpeak, TextToSpeech.QUEUE_FLUSH, null);
        // Alternate the speech rate between normal and slow on each tap
        if (counter == 1) {
            textToSpeech.setSpeechRate(1.0f);
            counter = 2;
        } else {
            textToSpeech.setSpeechRate(0.5f);
            counter = 1;
        }

    }

    @Override
    public void onClick(View v) {
        // Views with any other id fall through all branches and nothing happens.
        int id = v.getId();
        if (id == R.id.backIcon) {
            // Opens the lesson list screen as a new activity start.
            startActivity(new Intent(EnglishFilipinoLesson53.this, EnglishFilipinoLessonsP3.class));
        } else if (id == R.id.nextLessonCard) {
            startActivity(new Intent(EnglishFilipinoLesson53.this, EnglishFilipinoLesson54.class));
        } else if (id == R.id.shareIcon) {
            // Builds a plain-text ACTION_SEND intent from four string resources and shows it
            // through a chooser titled with txt_share_with.
            Intent shareLessonIntent = new Intent(Intent.ACTION_SEND);
            String txtShareWith = getResources().getString(R.string.txt_share_with);
            String txtShareData = getResources().getString(R.string.txt_share_body);
            String txtShareSub = getResources().getString(R.string.txt_share_sub);
            String txtShareLink = getResources().getString(R.string.txt_share_link);
            shareLessonIntent.setType("text/plain");
            // Joins body and link with spaced newlines; a body B and link L produce "B \n L \n ".
            String shareMessage = txtShareData + " \n " + txtShareLink + " \n ";
            shareLessonIntent.putExtra(Intent.EXTRA_SUBJECT, txtShareSub);
            shareLessonIntent.putExtra(Intent.EXTRA_TEXT, shareMessage);
            startActivity(Intent.createChooser(shareLessonIntent, txtShareWith));
        }

    }
    // Release the TextToSpeech, banner ad and native ad resources
    @Override
    protected void onDestroy() {
        // Cuts off any utterance in progress before shutdown releases the engine. The ad objects
        // are destroyed only if they were created, and super.onDestroy runs last.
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
