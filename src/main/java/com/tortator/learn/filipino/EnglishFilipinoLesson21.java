/*
 * Shows one phrase lesson as a vertical list in which tapping a row speaks its Filipino text
 * aloud, with a banner ad and a native banner ad above or around it. onCreate fills
 * allLessonsModelList through setData, then prepareRecyclerView and preAdapter hand that list to
 * an AllLessonsAdapter that reports taps back through selectedUser. The TextToSpeech engine is
 * created in onCreate, shared by selectedUser, and released in onDestroy along with both ads.
 * Native ad loading is asynchronous: loadNativeBanner starts the request, and its listener calls
 * inflateAd once the matching ad arrives. Clicks on the next-lesson card, back icon and share icon
 * all go through onClick, which switches on the view id.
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
 * Implements both listener interfaces so the activity itself can be passed to the adapter and set
 * on each header view, instead of using separate listener objects.
 */
public class EnglishFilipinoLesson21 extends AppCompatActivity implements AllLessonsAdapter.UserClickListener, View.OnClickListener {

    AllLessonsAdapter allLessonsAdapter;
    RecyclerView myRecyclerView;
    /**
     * Filled only by setData and passed by reference to the adapter, so calling setData a second
     * time would append all fifteen rows again.
     */
    List<AllLessonsModel> allLessonsModelList = new ArrayList<>();
    private AdView adView;


    private TextToSpeech textToSpeech;

    /**
     * Speech-rate toggle: 1 means the next tap sets the normal rate, and 2 means it sets the slow
     * rate.
     */
    private int counter = 1;

    private LinearLayout nativeAdView;
    private NativeBannerAd nativeBannerAd;
    private NativeAdLayout nativeAdLayout;
    private final String TAG = "EnglishFilipinoLesson21";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_latin_lesson);


        // The ad SDK is initialized before any AdView or NativeBannerAd is constructed below.
        AudienceNetworkAds.initialize(this);
        adView = new AdView(this, getResources().getString(R.string.meta_banner), AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer =  findViewById(R.id.banner_container);
        // The banner is attached to its container before loadAd, so the container already holds
        // the view when the ad content arrives.
        adContainer.addView(adView);
        adView.loadAd();
        loadNativeBanner();


        myRecyclerView = findViewById(R.id.myRecyclerView);

        // setData must run before prepareRecyclerView, because preAdapter gives the adapter this
        // list and does not tell it about later changes.
        setData();
        prepareRecyclerView();

        CardView nextLessonCard = findViewById(R.id.nextLessonCard);

        ImageView backIcon = findViewById(R.id.backIcon);
        ImageView shareIcon = findViewById(R.id.shareIcon);


        nextLessonCard.setOnClickListener(this);
        backIcon.setOnClickListener(this);
        shareIcon.setOnClickListener(this);


        // The engine initializes asynchronously, so onInit can run after onCreate returns; the
        // same field is read inside the callback once it has been assigned.
        textToSpeech = new TextToSpeech(this, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if (status == TextToSpeech.SUCCESS) {
                    // Set the language for TTS
                    int result = textToSpeech.setLanguage(new Locale("fil", "PH")); // Set Filipino language for TTS

                    // A missing or unsupported fil-PH voice is only logged here, and the engine
                    // stays in use with whatever language it already has.
                    if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                        Log.e("TTS", "Language not supported");
                    }
                } else {
                    Log.e("TTS", "Initialization failed");

                    // Builds the toast from the localized resource text with a fixed English
                    // suffix on a second line.
                    Toast.makeText(getApplicationContext(),getApplicationContext().getResources().getString(R.string.txt_tts_initialization_failed) + "\n Initialization failed", Toast.LENGTH_SHORT).show();
                }
            }
        });


        TextView lessonNumber = findViewById(R.id.lessonNumber);
        TextView lessonTitle = findViewById(R.id.lessonTitle);

        // Header strings come from resources numbered 21, and the next-lesson card below uses the
        // 22 strings, matching the EnglishFilipinoLesson22 target in onClick.
        lessonNumber.setText(getResources().getString(R.string.txt_english_lesson_number_21));
        lessonTitle.setText(getResources().getString(R.string.txt_english_lesson_title_21));


        TextView nextLessonNumber = findViewById(R.id.nextLessonNumber);
        TextView nextLessonTitle = findViewById(R.id.nextLessonTitle);

        nextLessonNumber.setText(getResources().getString(R.string.txt_english_lesson_number_22));
        nextLessonTitle.setText(getResources().getString(R.string.txt_english_lesson_title_22));


    }

    private void loadNativeBanner() {

        // The field keeps the newest request, and onAdLoaded compares against it, so a reply for
        // any other ad object is ignored.
        nativeBannerAd = new NativeBannerAd(this, getResources().getString(R.string.meta_native_banner_ad));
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
                    return;
                }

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

        // Loading is asynchronous; nothing is inflated until onAdLoaded fires for this same ad.
        nativeBannerAd.loadAd(
                nativeBannerAd.buildLoadAdConfig()
                        .withAdListener(nativeAdListener)
                        .build());


    }

    private void inflateAd(NativeBannerAd nativeBannerAd) {

        // Unregister last ad
        nativeBannerAd.unregisterView();


        // The container is looked up on each call, and every call adds another inflated child to
        // it rather than replacing the previous one.
        nativeAdLayout = findViewById(R.id.native_banner_ad_container);

        LayoutInflater inflater = LayoutInflater.from(this);

        // Add the Ad view into the ad container.
        nativeAdView = (LinearLayout) inflater.inflate(R.layout.native_banner_ad_layout, nativeAdLayout, false);
        // Inflated with attachToRoot false so the cast result is the LinearLayout root itself,
        // which is then added to the container explicitly.
        nativeAdLayout.addView(nativeAdView);

        // Create native UI using the ad metadata.
        // Set the AdChoices icon
        RelativeLayout adChoicesContainer = nativeAdView.findViewById(R.id.ad_choices_container);
        // The AdChoices view is built for this ad and layout, and the old children are cleared
        // first so repeated inflation leaves only one options icon at index 0.
        AdOptionsView adOptionsView = new AdOptionsView(this, nativeBannerAd, nativeAdLayout);
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);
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
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        // Only the title and call-to-action button are registered as clickable, while the icon
        // MediaView is passed separately for the ad's icon image.
        nativeBannerAd.registerViewForInteraction(
                nativeAdView, nativeAdIconView, clickableViews);

    }

    @Override
    public void onBackPressed() {
        // Only delegates to the default behavior, which finishes this activity.
        super.onBackPressed();
    }

    /**
     * Adds fifteen rows in a fixed order, each pairing an English string with its Tagalog
     * counterpart, the literal "Description" and the play icon; the resource prefixes are used as
     * they stand.
     */
    public void setData() {

        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_21_english_text_01), getResources().getString(R.string.arabic_tagalog_lesson_21_tagalog_text_01), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_21_english_text_02), getResources().getString(R.string.arabic_tagalog_lesson_21_tagalog_text_02), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_21_english_text_03), getResources().getString(R.string.arabic_tagalog_lesson_21_tagalog_text_03), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_21_english_text_04), getResources().getString(R.string.arabic_tagalog_lesson_21_tagalog_text_04), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_21_english_text_05), getResources().getString(R.string.arabic_tagalog_lesson_21_tagalog_text_05), "Description", R.drawable.onclick_play_icon));

        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_21_english_text_06), getResources().getString(R.string.arabic_tagalog_lesson_21_tagalog_text_06), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_21_english_text_07), getResources().getString(R.string.arabic_tagalog_lesson_21_tagalog_text_07), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_21_english_text_08), getResources().getString(R.string.arabic_tagalog_lesson_21_tagalog_text_08), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_21_english_text_09), getResources().getString(R.string.arabic_tagalog_lesson_21_tagalog_text_09), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_21_english_text_10), getResources().getString(R.string.arabic_tagalog_lesson_21_tagalog_text_10), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_21_english_text_11), getResources().getString(R.string.arabic_tagalog_lesson_21_tagalog_text_11), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_21_english_text_12), getResources().getString(R.string.arabic_tagalog_lesson_21_tagalog_text_12), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_21_english_text_13), getResources().getString(R.string.arabic_tagalog_lesson_21_tagalog_text_13), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_21_english_text_14), getResources().getString(R.string.arabic_tagalog_lesson_21_tagalog_text_14), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_21_english_text_15), getResources().getString(R.string.arabic_tagalog_lesson_21_tagalog_text_15), "Description", R.drawable.onclick_play_icon));
    }

    public void prepareRecyclerView() {
        // Vertical and not reversed, so row one of setData appears at the top.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);

        myRecyclerView.setLayoutManager(linearLayoutManager);

        preAdapter();
    }

    public void preAdapter() {
        // this::selectedUser is passed as the click callback, so row taps reach selectedUser below
        // with the tapped model.
        allLessonsAdapter = new AllLessonsAdapter(allLessonsModelList, this, this::selectedUser);
        myRecyclerView.setAdapter(allLessonsAdapter);
    }

    @Override
    public void selectedUser(AllLessonsModel allLessonsModel) {

        // Only the foreign text is spoken; the English field of the model is not read here.
        String toSpeak = allLessonsModel.getTextForeign(); // Text to be spoken

        // QUEUE_FLUSH drops any phrase still playing, so rapid taps do not queue up.
        textToSpeech.speak(toSpeak, TextToSpeech.QUEUE_FLUSH, null);

        // The rate is changed after speak is called, so it governs the following tap. Starting
        // from counter 1, the first tap sets 1.0 and counter 2, the second sets 0.5 and counter 1,
        // and the third sets 1.0 again.
        if (counter == 1) {
            //for normal
            textToSpeech.setSpeechRate(1.0f);

            counter = 2;
        } else {
            //for slow

            textToSpeech.setSpeechRate(0.5f);

            counter = 1;
        }
    }

    @Override
    public void onClick(View view) {


        // Every view that shares this listener is identified by its id; any other id falls through
        // with no action.
        int id = view.getId();


        if (id == R.id.nextLessonCard) {
            // Starts the next lesson on top of this one without finishing it.
            startActivity(new Intent(this, EnglishFilipinoLesson22.class));
        } else if (id == R.id.shareIcon) {
            //For Sharing the App...
            Intent intent = new Intent(Intent.ACTION_SEND);


            String shareWith = getResources().getString(R.string.txt_share_with);
            String extra_text = getResources().getString(R.string.txt_share_body);
            String extra_text_title = getResources().getString(R.string.txt_share_sub);
            String extra_text_link = getResources().getString(R.string.txt_share_link);

            intent.setType("text/plain");
            // Joins the body and the link with line breaks, giving for example "Learn now \n link
            // \n" for a body "Learn now" and a link "link".
            String body = extra_text + " \n " + extra_text_link + " \n ";
            intent.putExtra(Intent.EXTRA_SUBJECT, extra_text_title);
            intent.putExtra(Intent.EXTRA_TEXT, body);

            // shareWith is used only as the chooser's title.
            startActivity(Intent.createChooser(intent, shareWith));

        } else if (id == R.id.backIcon) {
            // Opens the lesson list as a new activity rather than finishing this one.
            startActivity(new Intent(this, EnglishFilipinoLessonsP2.class));
        }


    }


    @Override
    protected void onDestroy() {

        // Stop any speech still in progress
        if (textToSpeech.isSpeaking()) {
            textToSpeech.stop();
        }
        // shutdown releases the engine; textToSpeech is assigned in onCreate, so it is not null
        // here once onCreate has completed.
        textToSpeech.shutdown();


        // Both ad objects are checked for null before destroy and are released before
        // super.onDestroy runs.
        if (nativeBannerAd != null) {
            nativeBannerAd.destroy();
        }
        if (adView != null) {
            adView.destroy();
        }

        super.onDestroy();
    }
}
