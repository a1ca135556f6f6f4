/*
 * Shows one phrase lesson as a vertical list and reads the tapped phrase aloud, while also showing
 * a banner ad and a native banner ad. onCreate sets up the ads, fills allLessonsModelList through
 * setData, attaches it to the RecyclerView, wires the three navigation views and starts the
 * TextToSpeech engine. A tap on a list row calls selectedUser, which speaks that row's foreign
 * text and toggles the speech rate through counter. onClick handles going back, sharing and
 * opening the next lesson. onDestroy releases the speech engine and both ads.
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
 * Serves as the row-click listener for the adapter and as the click listener for the back, share
 * and next-lesson views.
 */
public class EnglishFilipinoLesson67 extends AppCompatActivity implements AllLessonsAdapter.UserClickListener, View.OnClickListener {

    /**
     * Holds the rows shown in the list; setData appends to it and preAdapter hands this same list
     * to the adapter.
     */
    List<AllLessonsModel> allLessonsModelList = new ArrayList<>();
    AllLessonsAdapter allLessonsAdapter;
    RecyclerView myRecyclerView;
    private TextToSpeech textToSpeech;
    /**
     * Alternates between 1 and 2 on each spoken phrase and decides which speech rate selectedUser
     * sets next.
     */
    private int counter;
    private AdView adView;
    private NativeBannerAd nativeBannerAd;
    private NativeAdLayout nativeAdLayout;
    private LinearLayout nativeAdView;
    private final String TAG = "EnglishFilipinoLesson67";

    /**
     * Starts counter at 1, so the first tap sets the rate to 1.0 and the second tap sets it to
     * 0.5.
     */
    public EnglishFilipinoLesson67() {
        counter = 1;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_latin_lesson);
        // The Audience Network SDK is initialized before any ad object below is created or loaded.
        AudienceNetworkAds.initialize(this);
        // The banner placement ID comes from a string resource, and the banner is 50 dp tall.
        adView = new AdView(this, getResources().getString(R.string.meta_banner), AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer = findViewById(R.id.banner_container);
        adContainer.addView(adView);
        adView.loadAd();

        // Loading is asynchronous, and the ad appears only later, when onAdLoaded calls inflateAd.
        loadNativeBanner();


        myRecyclerView = findViewById(R.id.myRecyclerView);

        // setData must run before prepareRecyclerView so the adapter is built over a list that is
        // already filled.
        setData();
        prepareRecyclerView();


        CardView nextLesson = findViewById(R.id.nextLessonCard);
        ImageView bckBtn = findViewById(R.id.backIcon);
        ImageView shrBtn = findViewById(R.id.shareIcon);


        nextLesson.setOnClickListener(this);
        bckBtn.setOnClickListener(this);
        shrBtn.setOnClickListener(this);

        // The engine starts asynchronously, so a tap on a row can reach selectedUser before onInit
        // has set the language.
        textToSpeech = new TextToSpeech(this, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if (status == TextToSpeech.SUCCESS) {
                    // Asks for Filipino as spoken in the Philippines. A missing or unsupported
                    // language is only logged, and the engine is still used.
                    int result = textToSpeech.setLanguage(new Locale("fil", "PH"));
                    if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                        Log.e("TTS", "Language not supported");
                    }
                } else {
                    Log.e("TTS", "Initialization failed");
                    // Builds the message from the localized resource string followed by a fixed
                    // English suffix on a new line.
                    Toast.makeText(getApplicationContext(), getApplicationContext().getResources().getString(R.string.txt_tts_initialization_failed) + "\n Initialization failed", Toast.LENGTH_SHORT).show();
                }

            }
        });

        // The header shows lesson 67 and the next-lesson card shows lesson 68, which matches the
        // activity that nextLessonCard opens in onClick.
        TextView lessonNumber = findViewById(R.id.lessonNumber);
        lessonNumber.setText(getResources().getString(R.string.txt_english_lesson_number_67));
        TextView lessonTitle = findViewById(R.id.lessonTitle);
        lessonTitle.setText(getResources().getString(R.string.txt_english_lesson_title_67));
        TextView nextLessonNumber = findViewById(R.id.nextLessonNumber);
        nextLessonNumber.setText(getResources().getString(R.string.txt_english_lesson_number_68));
        TextView nextLessonTitle = findViewById(R.id.nextLessonTitle);
        nextLessonTitle.setText(getResources().getString(R.string.txt_english_lesson_title_68));
    }

    /**
     * Stores the request in the nativeBannerAd field and then loads it with a listener. Only
     * onAdLoaded acts on the result, and the other callbacks just log.
     */
    private void loadNativeBanner() {
        // Instantiate a NativeBannerAd object.
        nativeBannerAd = new NativeBannerAd(this, getResources().getString(R.string.meta_native_banner_ad));

        // Create the NativeAdListener object.
        NativeAdListener nativeAdListener = new NativeAdListener() {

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
                    // Ignores a load result for any ad object that is no longer the one held in
                    // the field, for example after the field has been replaced.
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
                nativeBannerAd.buildLoadAdConfig()
                        .withAdListener(nativeAdListener)
                        .build());
    }

    /**
     * Binds the loaded ad's text and views to a freshly inflated layout and registers which views
     * respond to clicks.
     */
    private void inflateAd(NativeBannerAd nativeBannerAd) {

        // Clears any earlier view registration of this ad before it is bound to the new views.
        nativeBannerAd.unregisterView();

        // Add the Ad view into the ad container.
        nativeAdLayout = findViewById(R.id.native_banner_ad_container);
        LayoutInflater inflater = LayoutInflater.from(EnglishFilipinoLesson67.this);
        // Inflate the Ad view.
        nativeAdView = (LinearLayout) inflater.inflate(R.layout.native_banner_ad_layout, nativeAdLayout, false);
        // The layout is inflated with attachToRoot false so that it can be added to the container
        // explicitly here.
        nativeAdLayout.addView(nativeAdView);

        // Add the AdOptionsView
        RelativeLayout adChoicesContainer = nativeAdView.findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(EnglishFilipinoLesson67.this, nativeBannerAd, nativeAdLayout);
        // Removes any old AdOptionsView first, so the container holds exactly one options view at
        // index 0.
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        // Create native UI using the ad metadata.
        TextView nativeAdTitle = nativeAdView.findViewById(R.id.native_ad_title);
        TextView nativeAdSocialContext = nativeAdView.findViewById(R.id.native_ad_social_context);
        TextView sponsoredLabel = nativeAdView.findViewById(R.id.native_ad_sponsored_label);
        MediaView nativeAdIconView = nativeAdView.findViewById(R.id.native_icon_view);
        Button nativeAdCallToAction = nativeAdView.findViewById(R.id.native_ad_call_to_action);

        // Setting the Text.
        nativeAdCallToAction.setText(nativeBannerAd.getAdCallToAction());
        // INVISIBLE rather than GONE keeps the button's space in the layout when the ad has no
        // call to action.
        nativeAdCallToAction.setVisibility(
                nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
        nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
        sponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());

        // Specify the clickable areas.
        List<View> clickableViews = new ArrayList<>();
        // Only the title and the call-to-action button are clickable. The icon view is passed to
        // registerViewForInteraction separately.
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        nativeBannerAd.registerViewForInteraction(
                nativeAdView, nativeAdIconView, clickableViews);
    }

    /**
     * Only delegates to the default back behaviour.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Appends 14 rows. Each row pairs an english_spanish text resource with the matching
     * arabic_tagalog text resource, adds the fixed string "Description" and uses the play icon.
     * Calling this method again would append duplicate rows.
     */
    public void setData() {

        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_67_english_text_01), getResources().getString(R.string.arabic_tagalog_lesson_67_tagalog_text_01), "Description", R.drawable.onclick_play_icon));

        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_67_english_text_02), getResources().getString(R.string.arabic_tagalog_lesson_67_tagalog_text_02), "Description", R.drawable.onclick_play_icon));

        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_67_english_text_03), getResources().getString(R.string.arabic_tagalog_lesson_67_tagalog_text_03), "Description", R.drawable.onclick_play_icon));

        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_67_english_text_04), getResources().getString(R.string.arabic_tagalog_lesson_67_tagalog_text_04), "Description", R.drawable.onclick_play_icon));

        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_67_english_text_05), getResources().getString(R.string.arabic_tagalog_lesson_67_tagalog_text_05), "Description", R.drawable.onclick_play_icon));

        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_67_english_text_06), getResources().getString(R.string.arabic_tagalog_lesson_67_tagalog_text_06), "Description", R.drawable.onclick_play_icon));

        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_67_english_text_07), getResources().getString(R.string.arabic_tagalog_lesson_67_tagalog_text_07), "Description", R.drawable.onclick_play_icon));

        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_67_english_text_08), getResources().getString(R.string.arabic_tagalog_lesson_67_tagalog_text_08), "Description", R.drawable.onclick_play_icon));

        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_67_english_text_09), getResources().getString(R.string.arabic_tagalog_lesson_67_tagalog_text_09), "Description", R.drawable.onclick_play_icon));

        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_67_english_text_10), getResources().getString(R.string.arabic_tagalog_lesson_67_tagalog_text_10), "Description", R.drawable.onclick_play_icon));

        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_67_english_text_11), getResources().getString(R.string.arabic_tagalog_lesson_67_tagalog_text_11), "Description", R.drawable.onclick_play_icon));

        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_67_english_text_12), getResources().getString(R.string.arabic_tagalog_lesson_67_tagalog_text_12), "Description", R.drawable.onclick_play_icon));

        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_67_english_text_13), getResources().getString(R.string.arabic_tagalog_lesson_67_tagalog_text_13), "Description", R.drawable.onclick_play_icon));

        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_67_english_text_14), getResources().getString(R.string.arabic_tagalog_lesson_67_tagalog_text_14), "Description", R.drawable.onclick_play_icon));
    }

    public void prepareRecyclerView() {
        // Vertical and not reversed, so row 01 appears at the top.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        myRecyclerView.setLayoutManager(layoutManager);
        preAdapter();
    }

    public void preAdapter() {
        // Passes this::selectedUser as the click callback, so row taps come back to this activity.
        allLessonsAdapter = new AllLessonsAdapter(allLessonsModelList, this, this::selectedUser);
        myRecyclerView.setAdapter(allLessonsAdapter);
    }

    @Override
    public void selectedUser(AllLessonsModel allLessonsModel) {
        // The text that gets spoken is the row's foreign text. QUEUE_FLUSH drops anything still
        // queued or playing.
        String text = allLessonsModel.getTextForeign();
        textToSpeech.speak(text, TextToSpeech.QUEUE_FLUSH, null);
        // The rate is changed only after speak has been called. Successive taps set the rate to
        // 1.0, then 0.5, then 1.0, and so on, as counter goes 1→2→1.
        if (counter == 1) {
            textToSpeech.setSpeechRate((float) 1);
            counter = 2;

        } else {
            textToSpeech.setSpeechRate((float) 0.5);
            counter = 1;
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's ID, and any other ID does nothing.
        switch (v.getId()) {
            case R.id.backIcon:
                // Starts the lesson index activity as a new activity, without finishing this one.
                startActivity(new Intent(EnglishFilipinoLesson67.this, EnglishFilipinoLessonsP4.class));
                break;
            case R.id.shareIcon:
                Intent sendInt = new Intent(Intent.ACTION_SEND);
                String shareWith = getResources().getString(R.string.txt_share_with);
                String msgBody = getResources().getString(R.string.txt_share_body);
                String msgSubject = getResources().getString(R.string.txt_share_sub);
                String msgSrc = getResources().getString(R.string.txt_share_link);
                sendInt.setType("text/plain");
                // Puts the share body and the link on separate lines, each followed by " \n ".
                String message = msgBody + " \n " + msgSrc + " \n ";
                sendInt.putExtra(Intent.EXTRA_SUBJECT, msgSubject);
                sendInt.putExtra(Intent.EXTRA_TEXT, message);
                // The chooser lets the user pick a target app for the plain-text share, and its
                // title comes from txt_share_with.
                startActivity(Intent.createChooser(sendInt, shareWith));
                break;
            case R.id.nextLessonCard:
                startActivity(new Intent(EnglishFilipinoLesson67.this, EnglishFilipinoLesson68.class));
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Stops any current speech before shutdown releases the engine.
        if (textToSpeech.isSpeaking()) {
            textToSpeech.stop();
        }
        textToSpeech.shutdown();
        // Each ad is destroyed only if it was created, before the call to super.onDestroy.
        if (nativeBannerAd != null) {
            nativeBannerAd.destroy();
        }
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
