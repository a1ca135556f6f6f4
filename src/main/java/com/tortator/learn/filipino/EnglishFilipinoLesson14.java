/*
 * Shows one lesson screen: a vertical list of ten English and Filipino phrase pairs that are
 * spoken aloud when tapped, with a banner ad and a native banner ad around them. onCreate sets
 * things up in a fixed order: the ad SDK and banner, the native ad request, the list data and then
 * its adapter, the click listeners, the text-to-speech engine, and finally the lesson header text.
 * The native ad's listener hands a loaded ad to inflateAd only when it matches the current
 * request. Row taps reach selectedUser, which uses the counter field to switch speech rates, and
 * onDestroy releases the speech engine and both ads.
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
 * Acts as its own click handler twice over: selectedUser receives taps on list rows, and onClick
 * receives the back, next-lesson and share controls.
 */
public class EnglishFilipinoLesson14 extends AppCompatActivity implements AllLessonsAdapter.UserClickListener, View.OnClickListener {

    RecyclerView myRecyclerView; //My Recycler View
    List<AllLessonsModel> allLessonsModelList = new ArrayList<>(); //Recycler View Items List
    AllLessonsAdapter allLessonsAdapter;
    /**
     * Holds 1 or 2 and decides which speech rate the next row tap sets; only selectedUser reads or
     * changes it.
     */
    private int counter = 1;
    /**
     * Created in onCreate and read without a null check in selectedUser and onDestroy, so it must
     * be assigned before either of those can run.
     */
    private TextToSpeech textToSpeech;

    private LinearLayout nativeAdView;
    private NativeBannerAd nativeBannerAd;
    private NativeAdLayout nativeAdLayout;
    /**
     * Log tag built from the class name; the native ad callbacks use it.
     */
    private final String TAG = EnglishFilipinoLesson14.class.getSimpleName();
    private AdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every findViewById below depends on the ids in this layout, including the banner, native
        // ad and list containers.
        setContentView(R.layout.activity_latin_lesson);

        // Show Facebook Banner Ad
        AudienceNetworkAds.initialize(this);
        // The placement id comes from a string resource, and the banner is 50 units tall.
        adView = new AdView(this, getResources().getString(R.string.meta_banner), AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer = findViewById(R.id.banner_container);
        adContainer.addView(adView);
        // Loading runs in the background; the view is already in its container, so it shows once
        // content arrives.
        adView.loadAd();

        // Show Facebook Native Banner Ad
        loadNativeBanner();

        myRecyclerView = findViewById(R.id.myRecyclerView); //My Recycler View Object
        // setData must run before prepareRecyclerView, because the adapter receives the list when
        // it is built, and later additions would not be announced to it.
        setData(); //Calling the setData Function
        prepareRecyclerView(); //Calling the prepareRecyclerView Function

        // Add Click Listener for Expressing 'Move Back, Next Lesson & Share' Functionalities
        CardView nextLessonCard = findViewById(R.id.nextLessonCard);
        ImageView backIcon = findViewById(R.id.backIcon);
        ImageView shareIcon = findViewById(R.id.shareIcon);
        nextLessonCard.setOnClickListener(this);
        backIcon.setOnClickListener(this);
        shareIcon.setOnClickListener(this);

        //Getting TTS to Translate the Foreign Text into Speech
        textToSpeech = new TextToSpeech(this, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if (status == TextToSpeech.SUCCESS) {
                    // Asks for Filipino as spoken in the Philippines; on missing data or no
                    // support it only logs, and later speak calls still go ahead.
                    int result = textToSpeech.setLanguage(new Locale("fil", "PH"));//Setting the Foreign Language TTS
                    if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                        Log.e("TTS", "Language not supported");
                    }
                } else {
                    Log.e("TTS", "Initialization failed");
                    // Adds a fixed English suffix after the localized error text before showing it
                    // as a short toast.
                    String errorMessage = getApplicationContext().getResources().getString(R.string.txt_tts_initialization_failed) + "\n Initialization failed";
                    Toast.makeText(getApplicationContext(), errorMessage, Toast.LENGTH_SHORT).show();
                }
            }
        });

        //Show Lesson Title & Number Description
        TextView currentLessonNumber = findViewById(R.id.lessonNumber);
        // The header shows lesson 14 as current and lesson 15 as next, which matches the activity
        // that onClick opens from nextLessonCard.
        String numberText = getResources().getString(R.string.txt_english_lesson_number_14);
        currentLessonNumber.setText(numberText);
        TextView currentLessonTitle = findViewById(R.id.lessonTitle);
        String titleText = getResources().getString(R.string.txt_english_lesson_title_14);
        currentLessonTitle.setText(titleText);
        TextView nextLessonNumber = findViewById(R.id.nextLessonNumber);
        String nextNumber = getResources().getString(R.string.txt_english_lesson_number_15);
        nextLessonNumber.setText(nextNumber);
        TextView nextLessonTitle = findViewById(R.id.nextLessonTitle);
        String nextTitle = getResources().getString(R.string.txt_english_lesson_title_15);
        nextLessonTitle.setText(nextTitle);
    }

    // Method to show Facebook Native Banner Ad
    private void loadNativeBanner() {

        // Instantiate a NativeBannerAd object.
        nativeBannerAd = new NativeBannerAd(this, getResources().getString(R.string.meta_native_banner_ad));

        // Only onAdLoaded changes the screen; the other callbacks just log, so a failed load
        // leaves the native ad container empty.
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

            // nativeBannerAd is the field, so the identity check drops callbacks for any ad object
            // other than the one most recently requested.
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
     * Takes the loaded ad, builds its view inside native_banner_ad_container, fills in the ad's
     * text fields, and registers the view so the SDK can track impressions and clicks.
     */
    private void inflateAd(NativeBannerAd nativeBannerAd) {

        // Unregister last ad
        nativeBannerAd.unregisterView();

        // Add the Ad view into the ad container.
        nativeAdLayout = findViewById(R.id.native_banner_ad_container);
        LayoutInflater inflater = LayoutInflater.from(EnglishFilipinoLesson14.this);
        // Inflate the Ad view.
        nativeAdView = (LinearLayout) inflater.inflate(R.layout.native_banner_ad_layout, nativeAdLayout, false);
        nativeAdLayout.addView(nativeAdView);

        // Add the AdOptionsView
        RelativeLayout adChoicesContainer = nativeAdView.findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(EnglishFilipinoLesson14.this, nativeBannerAd, nativeAdLayout);
        // Empties the choices container so only one options view sits at index 0.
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

        // You can use the following to specify the clickable areas.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        // The MediaView gets the ad icon; only the title and the call-to-action button respond to
        // taps, and the rest of the ad view does not.
        nativeBannerAd.registerViewForInteraction(
                nativeAdView, nativeAdIconView, clickableViews);
    }

    /**
     * Only defers to the default back behaviour; it adds nothing.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Builds the ten rows in display order; each row gets an English string, a Tagalog string, the
     * literal "Description" and the play icon.
     */
    public void setData() {
        //Setting the data into the List which will sent it to the Adapter for further execution
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_14_english_text_01), getResources().getString(R.string.arabic_tagalog_lesson_14_tagalog_text_01), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_14_english_text_02), getResources().getString(R.string.arabic_tagalog_lesson_14_tagalog_text_02), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_14_english_text_03), getResources().getString(R.string.arabic_tagalog_lesson_14_tagalog_text_03), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_14_english_text_04), getResources().getString(R.string.arabic_tagalog_lesson_14_tagalog_text_04), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_14_english_text_05), getResources().getString(R.string.arabic_tagalog_lesson_14_tagalog_text_05), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_14_english_text_06), getResources().getString(R.string.arabic_tagalog_lesson_14_tagalog_text_06), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_14_english_text_07), getResources().getString(R.string.arabic_tagalog_lesson_14_tagalog_text_07), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_14_english_text_08), getResources().getString(R.string.arabic_tagalog_lesson_14_tagalog_text_08), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_14_english_text_09), getResources().getString(R.string.arabic_tagalog_lesson_14_tagalog_text_09), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_14_english_text_10), getResources().getString(R.string.arabic_tagalog_lesson_14_tagalog_text_10), "Description", R.drawable.onclick_play_icon));
    }

    public void prepareRecyclerView() {

        // Vertical and not reversed, so the first item in the list appears at the top.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        myRecyclerView.setLayoutManager(linearLayoutManager);
        preAdapter();
    }

    public void preAdapter() {
        // The adapter gets the list, this activity as context, and selectedUser as its row-tap
        // callback.
        allLessonsAdapter = new AllLessonsAdapter(allLessonsModelList, this, this::selectedUser);
        myRecyclerView.setAdapter(allLessonsAdapter);
    }

    @Override
    public void selectedUser(AllLessonsModel user) {
        String text = user.getTextForeign(); //Getting the Foreign Text
        // QUEUE_FLUSH drops any utterance still playing or queued, so fast repeated taps restart
        // speech instead of piling up.
        textToSpeech.speak(text, TextToSpeech.QUEUE_FLUSH, null);//Getting the TTS Speak the Filipino Text

        // Alternate between normal and slow speech rate on each click
        if (counter == 1) {
            textToSpeech.setSpeechRate(1f);//Set speech speed rate to normal
            counter = 2;
        } else {
            textToSpeech.setSpeechRate(0.5f);//Set speech speed rate, lower it to 0.5f
            counter = 1;
        }
    }

    @Override
    public void onClick(View view) {

        // Picks the action by the id of the view that was clicked; any other id does nothing.
        switch (view.getId()) {

            case R.id.backIcon:
                // Starts the main screen without calling finish, so this lesson stays on the back
                // stack underneath it.
                startActivity(new Intent(EnglishFilipinoLesson14.this, ActivityMain.class));
                break;

            case R.id.nextLessonCard:
                // Moves forward by opening the lesson 15 activity, which the header names as the
                // next lesson.
                startActivity(new Intent(EnglishFilipinoLesson14.this, EnglishFilipinoLesson15.class));
                break;

            case R.id.shareIcon:
                Intent myIntent = new Intent(Intent.ACTION_SEND);
                String shareTitle = getResources().getString(R.string.txt_share_with);

                String shareBody = getResources().getString(R.string.txt_share_body);
                String shareSubject = getResources().getString(R.string.txt_share_sub);
                String shareLink = getResources().getString(R.string.txt_share_link);
                myIntent.setType("text/plain");
                // The shared text is the body, a new line, the link and a trailing new line; the
                // subject goes in a separate extra.
                String shareMessage = shareBody + " \n " + shareLink + " \n ";
                myIntent.putExtra(Intent.EXTRA_SUBJECT, shareSubject);
                myIntent.putExtra(Intent.EXTRA_TEXT, shareMessage);
                // Always shows a chooser titled from txt_share_with, even when a default share app
                // is set.
                startActivity(Intent.createChooser(myIntent, shareTitle));
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Stops any speech still playing, then shuts the engine down so it releases its resources;
        // the engine cannot be used after shutdown.
        if (textToSpeech.isSpeaking())
            textToSpeech.stop();
        textToSpeech.shutdown();

        // Release resources for Facebook Native Banner Ad
        if (nativeBannerAd != null) {
            // The null checks cover teardown before the ads were assigned; each ad is released
            // before super.onDestroy runs.
            nativeBannerAd.destroy();
        }
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
