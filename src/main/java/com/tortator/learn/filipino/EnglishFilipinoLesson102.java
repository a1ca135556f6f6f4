/*
 * Shows one phrase lesson as a vertical list of fifteen text pairs from string resources, and
 * speaks a row's foreign text through text-to-speech with the Filipino (Philippines) locale when
 * it is tapped. onCreate adds a banner ad, requests a native banner ad, fills the list with
 * setData, builds the list through prepareRecyclerView and preAdapter, wires the back, next and
 * share controls, and starts the speech engine. Each tap speaks the row, then switches the speech
 * rate for the following tap between normal and half speed using counter. onDestroy stops and
 * releases the speech engine and destroys both ads.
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

public class EnglishFilipinoLesson102 extends AppCompatActivity implements AllLessonsAdapter.UserClickListener, View.OnClickListener {
    /**
     * The rows shown by the list; setData fills it in onCreate before preAdapter hands it to the
     * adapter.
     */
    List<AllLessonsModel> allLessonsModelList = new ArrayList<>();
    RecyclerView myRecyclerView;
    AllLessonsAdapter allLessonsAdapter;
    /**
     * Kept in a field so onAdLoaded can check that the ad reported is this one and onDestroy can
     * release it.
     */
    private NativeBannerAd nativeBannerAd;
    private NativeAdLayout nativeAdLayout;
    private LinearLayout nativeAdView;
    private TextToSpeech textToSpeech;
    /**
     * Rate toggle for selectedUser: 1 means the next tap sets the rate to normal, 2 means it sets
     * half speed.
     */
    private int counter = 1;
    private AdView adView;

    private final String TAG = "EnglishFilipinoLesson102";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_latin_lesson);

        // The Audience Network SDK is initialized before any ad object is created or loaded below.
        AudienceNetworkAds.initialize(this);
        // 1. Initialize it
        adView = new AdView(this, getResources().getString(R.string.meta_banner), AdSize.BANNER_HEIGHT_50);

        // 2. Find the ads container and add the banner to it
        LinearLayout adContainer = findViewById(R.id.banner_container);
        adContainer.addView(adView);

        // 3. Load it
        adView.loadAd();

        // Starts an asynchronous request; the ad is only drawn later, when onAdLoaded calls
        // inflateAd.
        loadNativeBanner();

        myRecyclerView = findViewById(R.id.myRecyclerView);

        // setData must run before prepareRecyclerView so the adapter is created over the filled
        // list.
        setData();
        prepareRecyclerView();


        final CardView nextLessonCard = findViewById(R.id.nextLessonCard);
        ImageView backIcon = findViewById(R.id.backIcon);
        ImageView shareIcon = findViewById(R.id.shareIcon);
        nextLessonCard.setOnClickListener(this);
        backIcon.setOnClickListener(this);
        shareIcon.setOnClickListener(this);
        // The engine binds asynchronously, so the language is set inside onInit rather than right
        // after construction; a speak call made before a successful init produces no speech.
        textToSpeech = new TextToSpeech(this, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if (status == TextToSpeech.SUCCESS) {
                    // Set the language for speaking:
                    int result = textToSpeech.setLanguage(new Locale("fil", "PH"));

                    // An unsupported or missing language is only logged; no other locale is
                    // chosen, so later speak calls still go to this engine.
                    if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                        // Language not supported
                        Log.e("TTS", "Language not supported");
                    }
                } else {
                    // Initialization failed
                    Log.e("TTS", "Initialization failed");
                    // The toast shows the resource message followed by a fixed English suffix on a
                    // new line.
                    Toast.makeText(EnglishFilipinoLesson102.this.getApplicationContext(), EnglishFilipinoLesson102.this.getApplicationContext().getResources().getString(R.string.txt_tts_initialization_failed) + "\n Initialization failed", Toast.LENGTH_SHORT).show();

                }
            }
        });

        TextView lessonNumber = findViewById(R.id.lessonNumber);
        TextView lessonTitle = findViewById(R.id.lessonTitle);
        TextView nextLessonNumber = findViewById(R.id.nextLessonNumber);
        TextView nextLessonTitle = findViewById(R.id.nextLessonTitle);
        // The header names this lesson (102), and the next-lesson card names lesson 103, which
        // matches the activity that onClick opens for nextLessonCard.
        lessonNumber.setText(getResources().getString(R.string.txt_english_lesson_number_102));
        lessonTitle.setText(getResources().getString(R.string.txt_english_lesson_title_102));
        nextLessonNumber.setText(getResources().getString(R.string.txt_english_lesson_number_103));
        nextLessonTitle.setText(getResources().getString(R.string.txt_english_lesson_title_103));

    }

    /**
     * Builds the native banner ad from the placement id in resources and requests it with a
     * listener; every callback only logs, except onAdLoaded, which draws the ad.
     */
    private void loadNativeBanner() {
        nativeBannerAd = new NativeBannerAd(this, getString(R.string.meta_native_banner_ad));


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
                // Only show the ad this listener was registered for
                if (nativeBannerAd == null || nativeBannerAd != ad) {
                    // Ignores load results for any ad object other than the current field,
                    // including after the field has been cleared.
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
                nativeBannerAd
                        .buildLoadAdConfig()
                        .withAdListener(nativeAdListener)
                        .build());
    }

    /**
     * Inflates the native banner layout into its container, fills it from the ad's metadata, and
     * registers it with the SDK so that impressions and clicks are tracked.
     */
    private void inflateAd(NativeBannerAd nativeBannerAd) {


        // Unregister last ad
        nativeBannerAd.unregisterView();

        // Add the Ad view into the ad container
        nativeAdLayout = findViewById(R.id.native_banner_ad_container);
        LayoutInflater inflater = LayoutInflater.from(EnglishFilipinoLesson102.this);
        // Inflate the Ad view.
        nativeAdView = (LinearLayout) inflater.inflate(R.layout.native_banner_ad_layout, nativeAdLayout, false);
        nativeAdLayout.addView(nativeAdView);

        // Add the AdOptionsView
        RelativeLayout adChoicesContainer = nativeAdView.findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView =
                new AdOptionsView(EnglishFilipinoLesson102.this, nativeBannerAd, nativeAdLayout);
        // Clearing first leaves exactly one AdOptionsView, at index 0 of the choices container.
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
        // INVISIBLE rather than GONE keeps the button's space, so the row keeps its layout when
        // the ad has no call to action.
        nativeAdCallToAction.setVisibility(
                nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
        nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
        sponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());

        // Register the Title and CTA button to listen for clicks.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        // The icon is drawn by the SDK into the MediaView; only the title and the call-to-action
        // button respond to clicks.
        nativeBannerAd.registerViewForInteraction(
                nativeAdView, nativeAdIconView, clickableViews);
    }


    @Override
    public void onBackPressed() {
        // Default back behaviour: this activity finishes and the previous one on the stack shows.
        super.onBackPressed();
    }

    /**
     * Appends fifteen models in order, each with an English resource text, a foreign resource
     * text, the fixed "Description" string and the play icon; each call appends, so a second call
     * would list every pair twice.
     */
    public void setData() {

        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_102_english_text_01), getResources().getString(R.string.arabic_tagalog_lesson_102_tagalog_text_01), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_102_english_text_02), getResources().getString(R.string.arabic_tagalog_lesson_102_tagalog_text_02), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_102_english_text_03), getResources().getString(R.string.arabic_tagalog_lesson_102_tagalog_text_03), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_102_english_text_04), getResources().getString(R.string.arabic_tagalog_lesson_102_tagalog_text_04), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_102_english_text_05), getResources().getString(R.string.arabic_tagalog_lesson_102_tagalog_text_05), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_102_english_text_06), getResources().getString(R.string.arabic_tagalog_lesson_102_tagalog_text_06), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_102_english_text_07), getResources().getString(R.string.arabic_tagalog_lesson_102_tagalog_text_07), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_102_english_text_08), getResources().getString(R.string.arabic_tagalog_lesson_102_tagalog_text_08), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_102_english_text_09), getResources().getString(R.string.arabic_tagalog_lesson_102_tagalog_text_09), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_102_english_text_10), getResources().getString(R.string.arabic_tagalog_lesson_102_tagalog_text_10), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_102_english_text_11), getResources().getString(R.string.arabic_tagalog_lesson_102_tagalog_text_11), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_102_english_text_12), getResources().getString(R.string.arabic_tagalog_lesson_102_tagalog_text_12), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_102_english_text_13), getResources().getString(R.string.arabic_tagalog_lesson_102_tagalog_text_13), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_102_english_text_14), getResources().getString(R.string.arabic_tagalog_lesson_102_tagalog_text_14), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_102_english_text_15), getResources().getString(R.string.arabic_tagalog_lesson_102_tagalog_text_15), "Description", R.drawable.onclick_play_icon));


    }


    public void prepareRecyclerView() {


        // Vertical and not reversed, so the first pair added by setData appears at the top.
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        myRecyclerView.setLayoutManager(mLayoutManager);
        preAdapter();
    }

    public void preAdapter() {


        // The activity serves as both the context and the row-tap callback, so a tapped row comes
        // back to selectedUser.
        allLessonsAdapter = new AllLessonsAdapter(allLessonsModelList, this, this::selectedUser);
        myRecyclerView.setAdapter(allLessonsAdapter);
    }

    @Override
    public void selectedUser(AllLessonsModel selectedName) {
        // Only the foreign text is spoken; the English text in the model is used for display only.
        String foreignText = selectedName.getTextForeign();
        // QUEUE_FLUSH cuts off any phrase still playing, so quick taps never queue up.
        textToSpeech.speak(foreignText, TextToSpeech.QUEUE_FLUSH, null);
        // Alternate between normal and slow speech on each tap
        if (counter == 1) {
            textToSpeech.setSpeechRate(1);
            counter = 2;
        } else {
            textToSpeech.setSpeechRate(0.5f);
            counter = 1;
        }

    }

    @Override
    public void onClick(View v) {
        // Chooses the action by view id; the three ids match the listeners set in onCreate.
        int id = v.getId();
        if (id == R.id.backIcon) {
            // A new instance of the lesson list activity is started; this activity is not
            // finished, so it stays on the back stack, as it does for the next-lesson card.
            Intent intentBack = new Intent(EnglishFilipinoLesson102.this, EnglishFilipinoLessonsP6.class);
            startActivity(intentBack);
        } else if (id == R.id.nextLessonCard) {
            Intent nextLesson = new Intent(EnglishFilipinoLesson102.this, EnglishFilipinoLesson103.class);
            startActivity(nextLesson);
        } else if (id == R.id.shareIcon) {
            Intent shareFile = new Intent(Intent.ACTION_SEND);
            String shareWith = getResources().getString(R.string.txt_share_with);
            String txtShareBody = getResources().getString(R.string.txt_share_body);
            String txtShareSub = getResources().getString(R.string.txt_share_sub);
            String txtShareLink = getResources().getString(R.string.txt_share_link);


            shareFile.setType("text/plain");
            // The shared text is the body, then the link, each followed by a space-padded line
            // break.
            String str = txtShareBody + " \n " + txtShareLink + " \n ";

            shareFile.putExtra(Intent.EXTRA_SUBJECT, txtShareSub);
            shareFile.putExtra(Intent.EXTRA_TEXT, str);
            // Opens the system chooser, titled with the share-with string, instead of sending to
            // one default app.
            startActivity(Intent.createChooser(shareFile, shareWith));
        }
    }

    @Override
    protected void onDestroy() {
        // Any phrase in progress is stopped before shutdown releases the engine's connection.
        if (textToSpeech.isSpeaking()) {
            textToSpeech.stop();
        }
        textToSpeech.shutdown();
        // Both ads are released when present; adView is checked for null even though onCreate
        // always assigns it.
        if (adView != null) {
            adView.destroy();
        }
        if (nativeBannerAd != null) {
            nativeBannerAd.destroy();
        }

        // The superclass call comes last, after all speech and ad resources have been released.
        super.onDestroy();
    }


}
