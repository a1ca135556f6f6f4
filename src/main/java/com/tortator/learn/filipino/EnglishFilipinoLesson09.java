/*
 * Shows one lesson screen: twelve English–Filipino phrase pairs in a vertical RecyclerView, with
 * the Filipino text of a tapped row read aloud by TextToSpeech. onCreate sets things up in order:
 * it starts the Audience Network SDK, loads a banner and a native banner ad, fills
 * allLessonsModelList, attaches the adapter, hooks three icons to onClick and creates the speech
 * engine. The adapter reports taps through selectedUser, which also flips the shared counter to
 * alternate the speech rate. onDestroy releases the speech engine and the ads that onCreate
 * created.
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

public class EnglishFilipinoLesson09 extends AppCompatActivity implements AllLessonsAdapter.UserClickListener, View.OnClickListener {
    RecyclerView myRecyclerView;
    AllLessonsAdapter allLessonsAdapter;
    List<AllLessonsModel> allLessonsModelList = new ArrayList<>();
    private TextToSpeech textToSpeech;
    /**
     * Alternates between 1 and 2 on every tap in selectedUser; it picks which speech rate the tap
     * sets for the following utterance.
     */
    private int counter = 1;
    //ad
    private LinearLayout nativeAdView;
    /**
     * Kept as a field so onAdLoaded can compare the callback's ad against it and onDestroy can
     * release it.
     */
    private NativeBannerAd nativeBannerAd;
    private AdView adView;
    private NativeAdLayout nativeAdLayout;
    /**
     * Tag for the log calls in the native ad listener.
     */
    private final String TAG = "EnglishFilipinoLesson09";



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before every findViewById below, since they all look up views in this layout.
        setContentView(R.layout.activity_latin_lesson);
        // ---------------------- Initialize the Audience Network SDK
        AudienceNetworkAds.initialize(this);



        // ---------------------- banner ad
        adView = new AdView(this, getResources().getString(R.string.meta_banner), AdSize.BANNER_HEIGHT_50);
        // The AdView is added to its container before loadAd, so the served banner already has a
        // place on screen.
        LinearLayout adContainer = findViewById(R.id.banner_container);
        adContainer.addView(adView);
        // load the ad
        adView.loadAd();

        // ---------------------- native banner ad
        loadNativeBanner();

        myRecyclerView = findViewById(R.id.myRecyclerView);
        // setData runs before prepareRecyclerView, so the adapter is created over a list that
        // already holds all twelve rows.
        setData();
        prepareRecyclerView();
        CardView nextLessonCard = findViewById(R.id.nextLessonCard);
        ImageView backIcon = findViewById(R.id.backIcon);
        ImageView shareIcon = findViewById(R.id.shareIcon);
        nextLessonCard.setOnClickListener(this);
        backIcon.setOnClickListener(this);
        shareIcon.setOnClickListener(this);

        // The engine starts asynchronously, so onInit can arrive after the list is visible; a tap
        // before then calls speak on an engine that has not finished starting.
        textToSpeech = new TextToSpeech(this, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if (status == TextToSpeech.SUCCESS) {
                    int result = textToSpeech.setLanguage(new Locale("fil", "PH")); // Set language to Filipino
                    // An unsupported or missing locale is only logged; the engine stays in use and
                    // later taps still call speak with its current language.
                    if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                        Log.e("TTS", "Language not supported");
                    }
                } else {
                    Log.e("TTS", "Initialization failed");
                    // The toast shows the localised message, then a newline, then the fixed text "
                    // Initialization failed".
                    Toast.makeText(getApplicationContext(), getApplicationContext().getResources().getString(R.string.txt_tts_initialization_failed) + "\n Initialization failed", Toast.LENGTH_SHORT).show();
                }
            }
        });
        TextView lessonNumber = findViewById(R.id.lessonNumber);
        // Fills the header with lesson 9 and the next-lesson card with lesson 10, matching the
        // screen that onClick opens for that card.
        lessonNumber.setText(getResources().getString(R.string.txt_english_lesson_number_9));
        TextView lessonTitle = findViewById(R.id.lessonTitle);
        lessonTitle.setText(getResources().getString(R.string.txt_english_lesson_title_9));
        TextView next_lesson_number = findViewById(R.id.nextLessonNumber);
        next_lesson_number.setText(getResources().getString(R.string.txt_english_lesson_number_10));
        TextView next_lesson_title = findViewById(R.id.nextLessonTitle);
        next_lesson_title.setText(getResources().getString(R.string.txt_english_lesson_title_10));


    }

    private void loadNativeBanner() {
        // The placement id comes from string resources, so the ad unit can change without touching
        // this code.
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
                // Only show the ad this activity requested
                if (nativeBannerAd == null || nativeBannerAd != ad) {
                    return;
                }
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


        // The listener goes in through the load config, so the callbacks above fire for this load
        // request.
        nativeBannerAd.loadAd(
                nativeBannerAd.buildLoadAdConfig()
                        .withAdListener(nativeAdListener)
                        .build());
    }

    /**
     * The parameter shadows the field; its only caller, onAdLoaded, passes the field's own
     * instance.
     */
    private void inflateAd(NativeBannerAd nativeBannerAd) {

        // Unregister last ad
        nativeBannerAd.unregisterView();

        // Add the Ad view into the ad container.
        nativeAdLayout = findViewById(R.id.native_banner_ad_container);
        LayoutInflater inflater = LayoutInflater.from(EnglishFilipinoLesson09.this);
        // Inflate the Ad view.
        nativeAdView = (LinearLayout) inflater.inflate(R.layout.native_banner_ad_layout, nativeAdLayout, false);
        nativeAdLayout.addView(nativeAdView);

        // Add the AdOptionsView
        RelativeLayout adChoicesContainer = nativeAdView.findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(EnglishFilipinoLesson09.this, nativeBannerAd, nativeAdLayout);
        // Clearing first leaves exactly one options view in the container even if it held children
        // from the layout.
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
        // INVISIBLE rather than GONE keeps the button's space, so the row layout does not shift
        // when there is no call to action.
        nativeAdCallToAction.setVisibility(
                nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
        nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
        sponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());

        // Register the Title and CTA button to listen for clicks.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        // The icon view shows the ad icon; only the title and button are passed as click targets.
        nativeBannerAd.registerViewForInteraction(
                nativeAdView, nativeAdIconView, clickableViews);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }

    /**
     * Each row holds the English text, the Filipino text, a placeholder "Description" and the play
     * icon; rows appear in the order they are added here.
     */
    public void setData() {
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_9_english_text_01), getResources().getString(R.string.arabic_tagalog_lesson_9_tagalog_text_01), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_9_english_text_02), getResources().getString(R.string.arabic_tagalog_lesson_9_tagalog_text_02), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_9_english_text_03), getResources().getString(R.string.arabic_tagalog_lesson_9_tagalog_text_03), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_9_english_text_04), getResources().getString(R.string.arabic_tagalog_lesson_9_tagalog_text_04), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_9_english_text_05), getResources().getString(R.string.arabic_tagalog_lesson_9_tagalog_text_05), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_9_english_text_06), getResources().getString(R.string.arabic_tagalog_lesson_9_tagalog_text_06), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_9_english_text_07), getResources().getString(R.string.arabic_tagalog_lesson_9_tagalog_text_07), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_9_english_text_08), getResources().getString(R.string.arabic_tagalog_lesson_9_tagalog_text_08), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_9_english_text_09), getResources().getString(R.string.arabic_tagalog_lesson_9_tagalog_text_09), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_9_english_text_10), getResources().getString(R.string.arabic_tagalog_lesson_9_tagalog_text_10), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_9_english_text_11), getResources().getString(R.string.arabic_tagalog_lesson_9_tagalog_text_11), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_9_english_text_12), getResources().getString(R.string.arabic_tagalog_lesson_9_tagalog_text_12), "Description", R.drawable.onclick_play_icon));
    }

    public void prepareRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        myRecyclerView.setLayoutManager(linearLayoutManager);
        preAdapter();
    }

    public void preAdapter() {
        // The adapter gets the list, a context and a method reference to selectedUser, which it
        // calls on a row tap.
        allLessonsAdapter = new AllLessonsAdapter(allLessonsModelList, this, this::selectedUser);
        myRecyclerView.setAdapter(allLessonsAdapter);
    }

    @Override
    public void selectedUser(AllLessonsModel allLessonsModel) {
        // Only the foreign-language text is spoken; the English text is never read aloud.
        String textToSpeak = allLessonsModel.getTextForeign();
        // QUEUE_FLUSH drops whatever is playing or queued, so a new tap cuts off the previous
        // phrase.
        textToSpeech.speak(textToSpeak, TextToSpeech.QUEUE_FLUSH, null);

        // The rate set here takes effect on the next speak, not the one just issued. Trace: first
        // tap speaks at the default rate and sets 1.0; second speaks at 1.0 and sets 0.5; third
        // speaks at 0.5 and sets 1.0; from then on taps alternate normal and half speed.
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
        // Dispatches by view id; the three ids match the views given this listener in onCreate.
        int id = v.getId();
        if (id == R.id.nextLessonCard) {
            startActivity(new Intent(this, EnglishFilipinoLesson10.class));
        } else if (id == R.id.backIcon) {
            // Opens ActivityMain with a plain intent and no finish call, so this screen stays on
            // the back stack.
            startActivity(new Intent(this, ActivityMain.class));
        } else if (id == R.id.shareIcon) {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            String sharewith = getResources().getString(R.string.txt_share_with);
            String body = getResources().getString(R.string.txt_share_body);
            String sub = getResources().getString(R.string.txt_share_sub);
            String link = getResources().getString(R.string.txt_share_link);
            shareIntent.setType("text/plain");
            // With body "Learn" and link L, the shared text becomes "Learn \n L \n ", with the
            // link on its own line.
            body = body + " \n " + link + " \n ";
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, sub);
            shareIntent.putExtra(Intent.EXTRA_TEXT, body);
            // The chooser lets the user pick the receiving app, titled with the txt_share_with
            // string.
            startActivity(Intent.createChooser(shareIntent, sharewith));
        }
    }

    @Override
    protected void onDestroy() {
        // Stops any phrase still playing before shutdown releases the engine.
        if (textToSpeech.isSpeaking()) {
            textToSpeech.stop();
        }
        textToSpeech.shutdown();
        adView.destroy();
        // Null-checked because loadNativeBanner is what assigns this field.
        if (nativeBannerAd != null) {
            nativeBannerAd.destroy();
        }

        // super.onDestroy runs last, after the speech engine and ads have been released.
        super.onDestroy();
    }
}
