/*
 * Shows one lesson screen of English and Filipino phrase pairs. onCreate loads a banner ad and
 * starts a native banner request, fills allLessonsModelList with thirteen string-resource pairs,
 * gives that list to an AllLessonsAdapter in a vertical list, and wires the next, back and share
 * controls. Tapping a row calls selectedUser, which speaks the row's foreign text through a
 * TextToSpeech engine set to the fil-PH locale and switches the speech rate held in counter. The
 * native ad arrives later, and its listener inflates it only when the loaded ad is the one stored
 * in nativeBannerAd. onDestroy releases the speech engine and both ad objects.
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
 * Serves as the adapter's row-tap listener and as the click listener for the three controls, so
 * both callbacks share the textToSpeech and counter fields.
 */
public class EnglishFilipinoLesson107 extends AppCompatActivity implements AllLessonsAdapter.UserClickListener,View.OnClickListener {

    RecyclerView myRecyclerView;
    AllLessonsAdapter allLessonsAdapter;
    /**
     * Filled once by setData. The adapter receives this same list, so its order is the order of
     * rows on screen.
     */
    List<AllLessonsModel> allLessonsModelList = new ArrayList<>();
    /**
     * Speech-rate toggle state. 1 means the next tap sets normal rate, and 2 means it sets half
     * rate.
     */
    private int counter = 1;
    /**
     * Created in onCreate and shut down in onDestroy. Its onInit callback runs later, after the
     * constructor returns.
     */
    private TextToSpeech textToSpeech;
    private AdView adView;
    private NativeAdLayout nativeAdLayout;
    private LinearLayout nativeAdView;
    /**
     * Holds the current native request, and onAdLoaded compares the delivered ad against it by
     * reference.
     */
    private NativeBannerAd nativeBannerAd;
    private final String TAG = EnglishFilipinoLesson107.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_latin_lesson);

        // The ad SDK is initialised before either ad object in this method is built or loaded.
        AudienceNetworkAds.initialize(this);
        // The banner is 50 dp high and uses the unit id from string resources. It is added to
        // banner_container before loadAd starts the request.
        adView = new AdView(this, getResources().getString(R.string.meta_banner), AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer = findViewById(R.id.banner_container);
        adContainer.addView(adView);
        adView.loadAd();

        loadNativeBanner();

        // setData must run before prepareRecyclerView, because preAdapter hands
        // allLessonsModelList to the adapter, and the rows shown come from that list.
        myRecyclerView = findViewById(R.id.myRecyclerView);

        //data list set
        setData();

        //recyclerview
        prepareRecyclerView();

        CardView nextLesson = findViewById(R.id.nextLessonCard);
        ImageView backLesson = findViewById(R.id.backIcon);
        ImageView shareIcon = findViewById(R.id.shareIcon);

        // All three controls go to onClick, which tells them apart by view id.
        nextLesson.setOnClickListener(this);
        backLesson.setOnClickListener(this);
        shareIcon.setOnClickListener(this);

        // The engine starts initialising here, and onInit is called back later with the outcome.
        textToSpeech = new TextToSpeech(this, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if (status == TextToSpeech.SUCCESS) {
                    // setLanguage reports whether the locale is available. On LANG_MISSING_DATA or
                    // LANG_NOT_SUPPORTED the code only logs, so later speech uses whatever
                    // language the engine already had.
                    int result = textToSpeech.setLanguage(new Locale("fil", "PH"));
                    if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                        Log.e("TTS", "Language not supported");
                    }
                } else {
                    Log.e("TTS", "Initialization failed");
                    // The toast text is the resource string followed by a newline and the fixed
                    // English phrase.
                    Toast.makeText(getApplicationContext(), getApplicationContext().getResources().getString(R.string.txt_tts_initialization_failed)
                            + "\n Initialization failed", Toast.LENGTH_SHORT).show();
                }
            }
        });

        TextView lessonNum = findViewById(R.id.lessonNumber);
        TextView lessonTitle = findViewById(R.id.lessonTitle);
        TextView nextLessonNum = findViewById(R.id.nextLessonNumber);
        TextView nextLessonTitle = findViewById(R.id.nextLessonTitle);

        // The header shows lesson 107. The footer card previews lesson 108, the same lesson that a
        // nextLessonCard click opens.
        lessonNum.setText(getResources().getString(R.string.txt_english_lesson_number_107));
        lessonTitle.setText(getResources().getString(R.string.txt_english_lesson_title_107));
        nextLessonNum.setText(getResources().getString(R.string.txt_english_lesson_number_108));
        nextLessonTitle.setText(getResources().getString(R.string.txt_english_lesson_title_108));
    }

    /**
     * Starts a native banner request that completes later through the listener below. Only
     * onAdLoaded leads to anything visible, by calling inflateAd. Errors are only logged, so after
     * a failure the native container stays as the layout defines it.
     */
    private void loadNativeBanner() {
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

            // The null check and the reference comparison ignore a callback for any ad other than
            // the one held in nativeBannerAd when the callback runs.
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
     * Builds the native ad UI. It inflates native_banner_ad_layout into native_banner_ad_container
     * and puts an AdOptionsView into ad_choices_container. It copies the call-to-action,
     * advertiser name, social context and sponsored label from the ad. It then registers the views
     * so the SDK handles clicks and impressions.
     */
    private void inflateAd(NativeBannerAd nativeBannerAd) {

        // Unregister last ad
        nativeBannerAd.unregisterView();

        // Add the Ad view into the ad container.
        nativeAdLayout = findViewById(R.id.native_banner_ad_container);
        LayoutInflater inflater = LayoutInflater.from(this);

        // Inflate the Ad view.
        nativeAdView = (LinearLayout) inflater.inflate(R.layout.native_banner_ad_layout, nativeAdLayout, false);
        nativeAdLayout.addView(nativeAdView);

        // Add the AdOptionsView
        RelativeLayout adChoicesContainer = nativeAdView.findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(this, nativeBannerAd, nativeAdLayout);
        // Clearing the container before adding at index 0 leaves the options view as its only
        // child.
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
        nativeAdCallToAction.setVisibility(
                nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
        nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
        sponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());

        // Register the Title and CTA button to listen for clicks.
        List<View> clickableViews = new ArrayList<>();
        // Only the title and the button are passed as clickable views. The icon goes to the SDK
        // separately as the MediaView argument.
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        nativeBannerAd.registerViewForInteraction(
                nativeAdView, nativeAdIconView, clickableViews);
    }

    /**
     * Only hands over to the default back handling.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Adds thirteen rows in fixed order. Each row pairs the English string and the Tagalog string
     * with the same suffix, 01 to 13, together with the literal "Description" and the shared play
     * icon. The method appends to the list and does not clear it.
     */
    public void setData(){
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_107_english_text_01),
                getResources().getString(R.string.arabic_tagalog_lesson_107_tagalog_text_01),
                "Description",R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_107_english_text_02),
                getResources().getString(R.string.arabic_tagalog_lesson_107_tagalog_text_02),
                "Description",R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_107_english_text_03),
                getResources().getString(R.string.arabic_tagalog_lesson_107_tagalog_text_03),
                "Description",R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_107_english_text_04),
                getResources().getString(R.string.arabic_tagalog_lesson_107_tagalog_text_04),
                "Description",R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_107_english_text_05),
                getResources().getString(R.string.arabic_tagalog_lesson_107_tagalog_text_05),
                "Description",R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_107_english_text_06),
                getResources().getString(R.string.arabic_tagalog_lesson_107_tagalog_text_06),
                "Description",R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_107_english_text_07),
                getResources().getString(R.string.arabic_tagalog_lesson_107_tagalog_text_07),
                "Description",R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_107_english_text_08),
                getResources().getString(R.string.arabic_tagalog_lesson_107_tagalog_text_08),
                "Description",R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_107_english_text_09),
                getResources().getString(R.string.arabic_tagalog_lesson_107_tagalog_text_09),
                "Description",R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_107_english_text_10),
                getResources().getString(R.string.arabic_tagalog_lesson_107_tagalog_text_10),
                "Description",R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_107_english_text_11),
                getResources().getString(R.string.arabic_tagalog_lesson_107_tagalog_text_11),
                "Description",R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_107_english_text_12),
                getResources().getString(R.string.arabic_tagalog_lesson_107_tagalog_text_12),
                "Description",R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_107_english_text_13),
                getResources().getString(R.string.arabic_tagalog_lesson_107_tagalog_text_13),
                "Description",R.drawable.onclick_play_icon));
    }


    public void prepareRecyclerView(){
        // The list is vertical and not reversed, so row 01 appears at the top.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false);
        myRecyclerView.setLayoutManager(linearLayoutManager);
        preAdapter();
    }

    public void preAdapter(){
        // this::selectedUser is the row-tap callback. The adapter holds the same list object that
        // setData filled.
        allLessonsAdapter = new AllLessonsAdapter(allLessonsModelList,this,this::selectedUser);
        myRecyclerView.setAdapter(allLessonsAdapter);
    }

    /**
     * Speaks the tapped row's foreign text, and QUEUE_FLUSH drops any phrase still playing. The
     * rate is changed after speak, so each change takes effect on the following tap. The first tap
     * plays at the engine's default rate and sets 1.0, the second plays at 1.0 and sets 0.5, and
     * the third plays at 0.5 and sets 1.0 again.
     */
    @Override
    public void selectedUser(AllLessonsModel allLessonsModel) {
        String word = allLessonsModel.getTextForeign();
        textToSpeech.speak(word, TextToSpeech.QUEUE_FLUSH, null);

        // Alternate between normal and slow speech on each tap
        if(counter==1){
            textToSpeech.setSpeechRate(1f);
            counter=2;
        }else{
            textToSpeech.setSpeechRate(0.5f);
            counter=1;
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the id of the clicked view. An id not listed here matches no case, so
        // nothing happens.
        switch(v.getId()){

            case R.id.nextLessonCard:
                // Neither navigation case calls finish, so this screen stays on the back stack
                // under the activity it starts.
                startActivity(new Intent(this,EnglishFilipinoLesson108.class));
                break;

            case R.id.backIcon:
                startActivity(new Intent(this,EnglishFilipinoLessonsP6.class));
                break;

            case R.id.shareIcon:
                // Sends a plain-text share through the system chooser, whose title comes from
                // txt_share_with.
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                String share_with = getResources().getString(R.string.txt_share_with);
                String share_body = getResources().getString(R.string.txt_share_body);
                String share_sub = getResources().getString(R.string.txt_share_sub);
                String share_link = getResources().getString(R.string.txt_share_link);
                shareIntent.setType("text/plain");
                // Body and link are joined with spaced newlines, so body "B" and link "L" give "B
                // \n L \n ".
                share_body = share_body + " \n " + share_link + " \n ";
                shareIntent.putExtra(Intent.EXTRA_SUBJECT,share_sub);
                shareIntent.putExtra(Intent.EXTRA_TEXT,share_body);
                startActivity(Intent.createChooser(shareIntent,share_with));
                break;
        }
    }

    /**
     * Stops the speech engine if it is mid-utterance and then shuts it down. It destroys each ad
     * object that was assigned before calling super.onDestroy.
     */
    @Override
    protected void onDestroy() {
        // Close the TTS engine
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
