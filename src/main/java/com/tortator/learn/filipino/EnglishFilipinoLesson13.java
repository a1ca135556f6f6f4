/*
 * Shows a lesson as a vertical list of paired phrase strings, speaks a row's foreign text aloud
 * when the row is tapped, and shows a banner ad plus a native banner ad. onCreate starts both ads,
 * fills allLessonsModelList through setData before prepareRecyclerView hands it to the adapter,
 * wires the three bottom controls, and starts a TextToSpeech engine set to Filipino (PH). Row taps
 * come back through selectedUser, which speaks and alternates the speech rate using counter.
 * onClick routes back, next-lesson and share taps, and onDestroy releases the speech engine and
 * both ads.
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
 * Implements the adapter's UserClickListener so row taps arrive in selectedUser, and
 * View.OnClickListener so one onClick serves the back icon, share icon and next-lesson card.
 */
public class EnglishFilipinoLesson13 extends AppCompatActivity implements AllLessonsAdapter.UserClickListener, View.OnClickListener {

    /**
     * Filled only by setData; it must be filled before preAdapter builds the adapter from it,
     * which is why onCreate calls setData ahead of prepareRecyclerView.
     */
    List<AllLessonsModel> allLessonsModelList = new ArrayList<>();
    RecyclerView myRecyclerView;
    AllLessonsAdapter allLessonsAdapter;
    private TextToSpeech textToSpeech;
    /**
     * Toggles between 1 and 2 on each tap and picks the speech rate that selectedUser sets next.
     */
    private int counter = 1;

    private NativeBannerAd nativeBannerAd;
    private NativeAdLayout nativeAdLayout;
    private LinearLayout nativeAdView;
    private AdView adView;
    private final String TAG = EnglishFilipinoLesson13.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_latin_lesson);
        // Audience Network is initialized here, before any ad object below is created or loaded.
        AudienceNetworkAds.initialize(this);

        // The placement id comes from a string resource, and the banner is 50dp tall; the view
        // must sit in the container before loadAd so it has somewhere to render.
        adView = new AdView(this, getResources().getString(R.string.meta_banner), AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer = findViewById(R.id.banner_container);
        adContainer.addView(adView);
        adView.loadAd();

        //********************** Load Native Ad ****************************
        loadNativeBanner();


        myRecyclerView = findViewById(R.id.myRecyclerView);
        // Rows are built first and the RecyclerView is configured second, so the adapter sees all
        // 19 rows when it is attached.
        setData();
        prepareRecyclerView();

        //*******************************Bottom Buttons*/
        CardView nextLesson = findViewById(R.id.nextLessonCard);
        ImageView backIcon = findViewById(R.id.backIcon);
        ImageView shareIcon = findViewById(R.id.shareIcon);
        nextLesson.setOnClickListener(this);
        backIcon.setOnClickListener(this);
        shareIcon.setOnClickListener(this);


        //*************************Text To Speech ***********************
        textToSpeech = new TextToSpeech(this, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if (status == TextToSpeech.SUCCESS) {
                    int result = textToSpeech.setLanguage(new Locale("fil", "PH")); // Set language to Filipino (PH)

                    // A missing or unsupported Filipino voice is only logged, with no message
                    // shown to the user.
                    if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                        Log.e("TTS", "Language not supported");
                    }
                } else {
                    Log.e("TTS", "Initialization failed");
                    // Only a failed engine start shows a toast: the resource text followed by a
                    // literal "Initialization failed" line.
                    Toast.makeText(getApplicationContext(), getApplicationContext().getResources().getString(R.string.txt_tts_initialization_failed) + "\n Initialization failed", Toast.LENGTH_SHORT).show();
                }
            }
        });

        //*******************************Bottom Buttons Banner *************************/
        TextView lessonNumber = findViewById(R.id.lessonNumber);
        // The header shows lesson 13 and the card shows lesson 14, matching the
        // EnglishFilipinoLesson14 screen that onClick opens from that card.
        lessonNumber.setText(getResources().getString(R.string.txt_english_lesson_number_13));
        TextView topicName = findViewById(R.id.lessonTitle);
        topicName.setText(getResources().getString(R.string.txt_english_lesson_title_13));

        TextView nextLessonNumber = findViewById(R.id.nextLessonNumber);
        nextLessonNumber.setText(getResources().getString(R.string.txt_english_lesson_number_14));
        TextView nextLessonTitle = findViewById(R.id.nextLessonTitle);
        nextLessonTitle.setText(getResources().getString(R.string.txt_english_lesson_title_14));

    }

    private void loadNativeBanner() {
        // Of the listener's callbacks, only onAdLoaded changes the screen; the others just log.
        nativeBannerAd = new NativeBannerAd(this, getResources().getString(R.string.meta_native_banner_ad));
        NativeAdListener listener = new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
                Log.e(TAG, "Native ad finished downloading all assets.");
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                Log.e(TAG, "Native ad failed to load: " + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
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
                Log.d(TAG, "Native ad clicked!");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                Log.d(TAG, "Native ad impression logged!");
            }
        };
        // Load the Native Banner ad.
        nativeBannerAd.loadAd(nativeBannerAd.buildLoadAdConfig().withAdListener(listener).build());
    }

    /**
     * Called from onAdLoaded; it builds the ad's layout inside the native ad container and hooks
     * the ad's click and impression tracking to it.
     */
    private void inflateAd(NativeBannerAd nativeBannerAd) {
        // Clears any earlier view registration for this ad before the new view is registered
        // below.
        nativeBannerAd.unregisterView();
        // Add the Ad view into the ad container.
        nativeAdLayout = findViewById(R.id.native_banner_ad_container);
        LayoutInflater inflater = LayoutInflater.from(EnglishFilipinoLesson13.this);
        // Inflate the Ad view.
        nativeAdView = (LinearLayout) inflater.inflate(R.layout.native_banner_ad_layout, nativeAdLayout, false);
        nativeAdLayout.addView(nativeAdView);

        // Add the AdOptionsView
        RelativeLayout adChoicesContainer = nativeAdView.findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(EnglishFilipinoLesson13.this, nativeBannerAd, nativeAdLayout);
        // Emptying the choices container first means only one AdOptionsView ends up in it.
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
        nativeAdCallToAction.setVisibility(nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
        nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
        sponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());

        // Register the Title and CTA button to listen for clicks.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        // The icon is passed as the ad's media view, and only the title and call-to-action button
        // are listed as clickable.
        nativeBannerAd.registerViewForInteraction(nativeAdView, nativeAdIconView, clickableViews);

    }


    /**
     * Adds nothing beyond the default back handling.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    /**
     * Adds 19 rows, pairing text_NN with tagalog_text_NN for NN from 01 to 19, each with a literal
     * "Description" and the play icon; a second call would append the same 19 rows again.
     */
    public void setData() {
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_13_english_text_01), getResources().getString(R.string.arabic_tagalog_lesson_13_tagalog_text_01), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_13_english_text_02), getResources().getString(R.string.arabic_tagalog_lesson_13_tagalog_text_02), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_13_english_text_03), getResources().getString(R.string.arabic_tagalog_lesson_13_tagalog_text_03), "Description", R.drawable.onclick_play_icon));

        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_13_english_text_04), getResources().getString(R.string.arabic_tagalog_lesson_13_tagalog_text_04), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_13_english_text_05), getResources().getString(R.string.arabic_tagalog_lesson_13_tagalog_text_05), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_13_english_text_06), getResources().getString(R.string.arabic_tagalog_lesson_13_tagalog_text_06), "Description", R.drawable.onclick_play_icon));

        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_13_english_text_07), getResources().getString(R.string.arabic_tagalog_lesson_13_tagalog_text_07), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_13_english_text_08), getResources().getString(R.string.arabic_tagalog_lesson_13_tagalog_text_08), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_13_english_text_09), getResources().getString(R.string.arabic_tagalog_lesson_13_tagalog_text_09), "Description", R.drawable.onclick_play_icon));

        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_13_english_text_10), getResources().getString(R.string.arabic_tagalog_lesson_13_tagalog_text_10), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_13_english_text_11), getResources().getString(R.string.arabic_tagalog_lesson_13_tagalog_text_11), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_13_english_text_12), getResources().getString(R.string.arabic_tagalog_lesson_13_tagalog_text_12), "Description", R.drawable.onclick_play_icon));

        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_13_english_text_13), getResources().getString(R.string.arabic_tagalog_lesson_13_tagalog_text_13), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_13_english_text_14), getResources().getString(R.string.arabic_tagalog_lesson_13_tagalog_text_14), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_13_english_text_15), getResources().getString(R.string.arabic_tagalog_lesson_13_tagalog_text_15), "Description", R.drawable.onclick_play_icon));

        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_13_english_text_16), getResources().getString(R.string.arabic_tagalog_lesson_13_tagalog_text_16), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_13_english_text_17), getResources().getString(R.string.arabic_tagalog_lesson_13_tagalog_text_17), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_13_english_text_18), getResources().getString(R.string.arabic_tagalog_lesson_13_tagalog_text_18), "Description", R.drawable.onclick_play_icon));

        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_13_english_text_19), getResources().getString(R.string.arabic_tagalog_lesson_13_tagalog_text_19), "Description", R.drawable.onclick_play_icon));

    }

    public void prepareRecyclerView() {
        // Vertical and not reversed, so row 01 is at the top.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        myRecyclerView.setLayoutManager(layoutManager);
        preAdapter();
    }

    public void preAdapter() {
        // The method reference routes each row tap back into selectedUser on this activity.
        allLessonsAdapter = new AllLessonsAdapter(allLessonsModelList, this, this::selectedUser);
        myRecyclerView.setAdapter(allLessonsAdapter);

    }

    @Override
    public void selectedUser(AllLessonsModel allLessonsModel) {
        String text = allLessonsModel.getTextForeign(); // The text you want to convert to speech
        // QUEUE_FLUSH drops whatever is playing or queued, so a quick second tap cuts off the
        // first phrase.
        textToSpeech.speak(text, TextToSpeech.QUEUE_FLUSH, null);
        // setSpeechRate runs after speak, so it governs later utterances, not the one just
        // started. Trace: tap 1 sets rate 1.0 and counter 2, tap 2 sets 0.5 and counter 1, tap 3
        // sets 1.0 again, so the rate alternates normal and half speed.
        if (counter == 1) {
            textToSpeech.setSpeechRate(1f);
            counter = 2;
        } else {
            textToSpeech.setSpeechRate(0.5f);
            counter = 1;
        }
    }


    @Override
    public void onClick(View v) {
        // Views are told apart by id; a view with any other id falls through and nothing happens.
        int id = v.getId();
        if (id == R.id.backIcon) {
            // Starts ActivityMain with a plain intent and leaves this activity in place on the
            // back stack.
            startActivity(new Intent(EnglishFilipinoLesson13.this, ActivityMain.class));
        } else if (id == R.id.nextLessonCard) {
            startActivity(new Intent(EnglishFilipinoLesson13.this, EnglishFilipinoLesson14.class));
        } else if (id == R.id.shareIcon) {
            // Builds a plain-text share of the body and the link, each followed by a line break,
            // with a separate subject, shown through a chooser titled with shareWith.
            Intent myIntent = new Intent(Intent.ACTION_SEND);
            String shareWith = getResources().getString(R.string.txt_share_with);
            String shareBody = getResources().getString(R.string.txt_share_body);
            String shareSub = getResources().getString(R.string.txt_share_sub);
            String shareLink = getResources().getString(R.string.txt_share_link);
            myIntent.setType("text/plain");
            String shareExtraText = shareBody + " \n " + shareLink + " \n ";
            myIntent.putExtra(Intent.EXTRA_SUBJECT, shareSub);
            myIntent.putExtra(Intent.EXTRA_TEXT, shareExtraText);
            startActivity(Intent.createChooser(myIntent, shareWith));
        }
    }

    @Override
    protected void onDestroy() {
        // Any phrase still playing is stopped before the activity goes away, and the engine is
        // then shut down.
        if (textToSpeech.isSpeaking()) {
            textToSpeech.stop(); // Stop any speech in progress
        }
        textToSpeech.shutdown();
        // The banner is created in onCreate, so it is destroyed without a null check; the native
        // ad keeps its check.
        adView.destroy();
        if (nativeBannerAd != null) {
            nativeBannerAd.destroy();
        }
        // Resources are released before the superclass finishes tearing down the activity.
        super.onDestroy();
    }
}
