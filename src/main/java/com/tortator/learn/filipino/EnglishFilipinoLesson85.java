/*
 * Shows one phrase lesson as a vertical list of fifteen entries read from string resources, and
 * speaks an entry's foreign-language text through the platform TextToSpeech engine, set to the
 * Filipino (Philippines) locale, when the entry is tapped. onCreate sets up the ad SDK, a banner
 * ad and a native banner ad, then fills the list before building the adapter, and finally starts
 * the speech engine, whose setup finishes asynchronously in its init callback. Taps on the back
 * icon, the next-lesson card and the share icon all go through onClick, which starts other
 * activities or a share chooser. onDestroy releases the speech engine and both ads.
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
 * Acts as its own click handler for the header views and for the list rows, because the adapter
 * receives selectedUser as its row-click callback.
 */
public class EnglishFilipinoLesson85 extends AppCompatActivity implements AllLessonsAdapter.UserClickListener, View.OnClickListener {
    RecyclerView myRecyclerView;
    AllLessonsAdapter allLessonsAdapter;
    /**
     * Filled once by setData before preAdapter hands this same list to the adapter.
     */
    List<AllLessonsModel> allLessonsModelList = new ArrayList<>();
    private TextToSpeech textToSpeech;
    /**
     * Holds 1 or 2 and picks the speech rate that selectedUser sets after each utterance. Starting
     * from 1, the first tap speaks at the engine's default rate and sets 1.0, the second speaks at
     * 1.0 and sets 0.5, and the third speaks at 0.5 and sets 1.0 again.
     */
    private int counter = 1;
    private AdView adView;

    private NativeBannerAd nativeBannerAd;
    private LinearLayout nativeAdView;
    private NativeAdLayout nativeAdLayout;
    /**
     * Log tag for the native ad listener's messages.
     */
    private final String TAG = "EnglishFilipinoLesson85";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_latin_lesson);

        // The Audience Network SDK is initialized before any ad object is created below.
        AudienceNetworkAds.initialize(this);

        // The banner is attached to banner_container before loadAd, so the ad appears as soon as
        // it loads.
        adView = new AdView(this, getResources().getString(R.string.meta_banner), AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer = findViewById(R.id.banner_container);
        adContainer.addView(adView);

        adView.loadAd();

        //load native ads
        loadNativeBanner();

        // Looked up before setData and prepareRecyclerView, which call methods on this field.
        myRecyclerView = findViewById(R.id.myRecyclerView);

        // The list must be filled before prepareRecyclerView creates the adapter, so the first
        // layout already shows all fifteen rows.
        setData();
        prepareRecyclerView();

        CardView nextLessonCard = findViewById(R.id.nextLessonCard);
        ImageView backIcon = findViewById(R.id.backIcon);
        ImageView shareIcon = findViewById(R.id.shareIcon);

        nextLessonCard.setOnClickListener(this);
        backIcon.setOnClickListener(this);
        shareIcon.setOnClickListener(this);

        // The engine is not ready when the constructor returns. Language selection happens in
        // onInit once the engine reports its status.
        textToSpeech = new TextToSpeech(this, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if (status == TextToSpeech.SUCCESS) {
                    // setLanguage returns a status code. Missing data or an unsupported locale is
                    // only logged, so the engine keeps whatever language it had.
                    int result = textToSpeech.setLanguage(new Locale("fil", "PH"));
                    if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                        Log.e("TTS", "Language not supported");
                    }
                } else {
                    Log.e("TTS", "Initialization failed");
                    // The toast shows the localized failure text followed by a fixed English
                    // suffix on a new line.
                    Toast.makeText(getApplicationContext(), getApplicationContext().getResources().getString(R.string.txt_tts_initialization_failed) + "\n Initialization failed", Toast.LENGTH_SHORT).show();
                }
            }
        });

        //change the lesson number
        TextView lessonNumber = findViewById(R.id.lessonNumber);
        // The header shows this lesson's number and title, and the next-lesson card below shows
        // those of lesson 86.
        lessonNumber.setText(getResources().getString(R.string.txt_english_lesson_number_85));

        //change the lesson title
        TextView lessonTitle = findViewById(R.id.lessonTitle);
        lessonTitle.setText(getResources().getString(R.string.txt_english_lesson_title_85));

        //change the next lesson number
        TextView nextLessonNumber = findViewById(R.id.nextLessonNumber);
        nextLessonNumber.setText(getResources().getString(R.string.txt_english_lesson_number_86));

        //change the next lesson title
        TextView nextLessonTitle = findViewById(R.id.nextLessonTitle);
        nextLessonTitle.setText(getResources().getString(R.string.txt_english_lesson_title_86));
    }

    private void loadNativeBanner() {
        // Kept in a field so that onAdLoaded can compare the loaded ad with the current request
        // and onDestroy can release it.
        nativeBannerAd = new NativeBannerAd(this, getResources().getString(R.string.meta_native_banner_ad));

        // Create a native ad listener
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
                    // Ignores a load callback for an ad other than the one stored in the field, so
                    // a stale request is never inflated.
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
        nativeBannerAd.loadAd(nativeBannerAd.buildLoadAdConfig().withAdListener(nativeAdListener).build());
    }

    /**
     * The parameter has the same name as the field and hides it. onAdLoaded passes the field's ad
     * in.
     */
    private void inflateAd(NativeBannerAd nativeBannerAd) {

        // Unregister last ad
        nativeBannerAd.unregisterView();

        // Add the Ad view into the ad container.
        nativeAdLayout = findViewById(R.id.native_banner_ad_container);
        // Inflates with attachToRoot set to false, and the next lines add the view to the
        // container explicitly.
        LayoutInflater inflater = LayoutInflater.from(EnglishFilipinoLesson85.this);
        // Inflate the Ad view.
        nativeAdView = (LinearLayout) inflater.inflate(R.layout.native_banner_ad_layout, nativeAdLayout, false);
        nativeAdLayout.addView(nativeAdView);

        // Add the AdOptionsView
        RelativeLayout adChoicesContainer = nativeAdView.findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(EnglishFilipinoLesson85.this, nativeBannerAd, nativeAdLayout);
        // Clears the choices container so it holds exactly one AdOptionsView, at index 0.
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
        // INVISIBLE rather than GONE keeps the button's space, so the layout does not shift when
        // an ad has no call to action.
        nativeAdCallToAction.setVisibility(
                nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
        nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
        sponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());

        // Specify the clickable areas.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        // The icon MediaView shows the ad icon. Only the title and the call-to-action button are
        // registered as click targets.
        nativeBannerAd.registerViewForInteraction(nativeAdView, nativeAdIconView, clickableViews);
    }

    /**
     * Only delegates, so back navigation keeps the default behaviour.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Appends fifteen entries. Each holds an English text, a Tagalog text, the placeholder
     * "Description" and the play icon. Calling it again would add fifteen duplicates, and onCreate
     * calls it once.
     */
    public void setData() {
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_85_english_text_01), getResources().getString(R.string.arabic_tagalog_lesson_85_tagalog_text_01), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_85_english_text_02), getResources().getString(R.string.arabic_tagalog_lesson_85_tagalog_text_02), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_85_english_text_03), getResources().getString(R.string.arabic_tagalog_lesson_85_tagalog_text_03), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_85_english_text_04), getResources().getString(R.string.arabic_tagalog_lesson_85_tagalog_text_04), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_85_english_text_05), getResources().getString(R.string.arabic_tagalog_lesson_85_tagalog_text_05), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_85_english_text_06), getResources().getString(R.string.arabic_tagalog_lesson_85_tagalog_text_06), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_85_english_text_07), getResources().getString(R.string.arabic_tagalog_lesson_85_tagalog_text_07), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_85_english_text_08), getResources().getString(R.string.arabic_tagalog_lesson_85_tagalog_text_08), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_85_english_text_09), getResources().getString(R.string.arabic_tagalog_lesson_85_tagalog_text_09), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_85_english_text_10), getResources().getString(R.string.arabic_tagalog_lesson_85_tagalog_text_10), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_85_english_text_11), getResources().getString(R.string.arabic_tagalog_lesson_85_tagalog_text_11), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_85_english_text_12), getResources().getString(R.string.arabic_tagalog_lesson_85_tagalog_text_12), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_85_english_text_13), getResources().getString(R.string.arabic_tagalog_lesson_85_tagalog_text_13), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_85_english_text_14), getResources().getString(R.string.arabic_tagalog_lesson_85_tagalog_text_14), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_85_english_text_15), getResources().getString(R.string.arabic_tagalog_lesson_85_tagalog_text_15), "Description", R.drawable.onclick_play_icon));
    }

    public void prepareRecyclerView() {
        // Vertical and not reversed, so the first entry added by setData is at the top.
        LinearLayoutManager myLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        myRecyclerView.setLayoutManager(myLayoutManager);
        preAdapter();
    }

    public void preAdapter() {
        // Passes the selectedUser method reference as the row-click callback, so a tap on a row
        // reaches the speech code here.
        allLessonsAdapter = new AllLessonsAdapter(allLessonsModelList, this, this::selectedUser);
        myRecyclerView.setAdapter(allLessonsAdapter);
    }

    @Override
    public void selectedUser(AllLessonsModel model) {
        String textString = model.getTextForeign();
        // QUEUE_FLUSH drops any utterance still playing or queued, so quick taps never pile up
        // speech.
        textToSpeech.speak(textString, TextToSpeech.QUEUE_FLUSH, null);
        // Alternate between normal and slow speech rate for the next tap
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
        // Dispatches on view id. An id that matches none of the three branches is ignored.
        int id = view.getId();
        if (id == R.id.backIcon) {
            // Starts the lesson list activity with a new intent. This activity is not finished
            // here.
            Intent backIntent = new Intent(EnglishFilipinoLesson85.this, EnglishFilipinoLessonsP5.class);
            startActivity(backIntent);

        } else if (id == R.id.nextLessonCard) {
            Intent nextLessonIntent = new Intent(EnglishFilipinoLesson85.this, EnglishFilipinoLesson86.class);
            startActivity(nextLessonIntent);

        } else if (id == R.id.shareIcon) {
            //share

            Intent shareIntent = new Intent(Intent.ACTION_SEND); // action for sending
            String shareWith = getResources().getString(R.string.txt_share_with); // choose app to share with
            String shareBody = getResources().getString(R.string.txt_share_body); // message to be shared
            String shareSub = getResources().getString(R.string.txt_share_sub); // subject of the message
            String shareLink = getResources().getString(R.string.txt_share_link); // link to the app
            shareIntent.setType("text/plain"); //MIME type of the message to be shared
            // The link goes after the body with padded line breaks. For example, body "Learn" and
            // link L give "Learn \n L \n ".
            shareBody += " \n " + shareLink + " \n "; // combining the message and the link
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, shareSub); //shareSub = shareSubject
            shareIntent.putExtra(Intent.EXTRA_TEXT, shareBody); // putting the value of shareBody in the Intent
            // The chooser lets the user pick a target app and uses the shareWith text as its
            // title.
            startActivity(Intent.createChooser(shareIntent, shareWith));
        }
    }

    @Override
    protected void onDestroy() {
        // Speech still in progress is stopped before shutdown releases the engine.
        if (textToSpeech.isSpeaking()) {
            textToSpeech.stop();
        }
        textToSpeech.shutdown();
        // The ad fields are checked for null before being destroyed.
        if (adView != null) {
            adView.destroy();
        }
        if (nativeBannerAd != null) {
            nativeBannerAd.destroy();
        }
        // The superclass is called last, after this activity's own resources are released.
        super.onDestroy();
    }
}
