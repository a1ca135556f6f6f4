/*
 * Shows one phrase lesson as a scrolling list of fifteen rows, each of which reads its foreign
 * text aloud when tapped, together with a Meta Audience Network banner and a native banner ad.
 * onCreate builds everything in order: ad SDK and banner, native ad request, list data and
 * adapter, click handlers, text-to-speech engine, then the header texts for this lesson and the
 * next one. Row taps come back through selectedUser, which shares the speech engine and the
 * counter field that toggles the speaking rate. The footer card, back icon and share icon all
 * route through onClick, and onDestroy releases the speech engine and both ads.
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
 * Acts as its own listener twice: the adapter calls selectedUser for row taps, and the three
 * navigation views send their clicks to onClick.
 */
public class EnglishFilipinoLesson23 extends AppCompatActivity implements AllLessonsAdapter.UserClickListener, View.OnClickListener{
    RecyclerView myRecyclerView;
    AllLessonsAdapter allLessonsAdapter;
    /**
     * Filled once by setData and handed to the adapter, so rows appear in the order they are
     * added.
     */
    List<AllLessonsModel> allLessonsModelList = new ArrayList<>();
    private NativeBannerAd nativeBannerAd;
    private NativeAdLayout nativeAdLayout;
    private LinearLayout nativeAdView;
    private AdView adView;
    /**
     * Holds only 1 or 2 and picks which speech rate selectedUser sets next.
     */
    private int counter = 1;
    /**
     * Created in onCreate but usable only after its asynchronous onInit reports success; a tap
     * before that reaches an engine that is not ready yet.
     */
    private TextToSpeech textToSpeech;
    private final String TAG = "EnglishFilipinoLesson23";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_latin_lesson);

        // The Audience Network SDK is initialised before any ad object is created or loaded below.
        AudienceNetworkAds.initialize(this);
        adView = new AdView(this, getResources().getString(R.string.meta_banner), AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer = findViewById(R.id.banner_container);
        adContainer.addView(adView);
        adView.loadAd();

        // The request is asynchronous; the native view is built later in onAdLoaded, not here.
        loadNativeBanner();

        myRecyclerView = findViewById(R.id.myRecyclerView);
        // The list must be filled before prepareRecyclerView creates the adapter, which receives
        // this same list.
        setData();
        prepareRecyclerView();

        CardView nextLessonCard = findViewById(R.id.nextLessonCard);
        ImageView backIcon = findViewById(R.id.backIcon);
        ImageView shareIcon = findViewById(R.id.shareIcon);

        nextLessonCard.setOnClickListener(this);
        backIcon.setOnClickListener(this);
        shareIcon.setOnClickListener(this);

        // Passing this activity as context ties the engine to it, which is why onDestroy shuts it
        // down.
        textToSpeech = new TextToSpeech(this, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {

                if (status == TextToSpeech.SUCCESS) {
                    // Requests the Filipino language for the Philippines locale; setLanguage
                    // returns a status code rather than throwing, so an unusable language is
                    // detected only by the check below.
                    int result = textToSpeech.setLanguage(new Locale("fil", "PH"));
                    // A missing or unsupported language is only logged; the engine stays on its
                    // previous language and taps still speak.
                    if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                        Log.e("TTS", "Language not supported");
                    }
                } else {
                    Log.e("TTS", "Initialization failed");
                    // The localised failure message gets an extra English line appended after a
                    // newline.
                    Toast.makeText(getApplicationContext(), getApplicationContext().getResources().getString(R.string.txt_tts_initialization_failed) + "\n Initialization failed", Toast.LENGTH_SHORT).show();
                }

            }
        });

        // The header shows lesson 23 and the footer card advertises lesson 24, matching the
        // activity that onClick opens.
        TextView lessonNumber = findViewById(R.id.lessonNumber);
        lessonNumber.setText(getResources().getString(R.string.txt_english_lesson_number_23));
        TextView lessonTitle = findViewById(R.id.lessonTitle);
        lessonTitle.setText(getResources().getString(R.string.txt_english_lesson_title_23));
        TextView nextLessonNumber = findViewById(R.id.nextLessonNumber);
        nextLessonNumber.setText(getResources().getString(R.string.txt_english_lesson_number_24));
        TextView nextLessonTitle = findViewById(R.id.nextLessonTitle);
        nextLessonTitle.setText(getResources().getString(R.string.txt_english_lesson_title_24));
    }

    /**
     * Builds a new native banner ad, stores it in the field and requests it with a listener that
     * reacts only to the load result; the other callbacks just log.
     */
    private void loadNativeBanner(){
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
                // Only show the ad that belongs to the current request
                if (nativeBannerAd == null || nativeBannerAd != ad) {
                    return;
                }
                // Uses the field after the identity check, so only the most recently requested ad
                // is ever inflated.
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
     * Inflates the native banner layout into its container, fills it from the ad's metadata and
     * registers it so the SDK can track impressions and clicks.
     */
    private void inflateAd(NativeBannerAd nativeBannerAd) {

        // Detaches the ad from any views registered earlier before it is bound to the new layout.
        nativeBannerAd.unregisterView();

        // Add the Ad view into the ad container.
        nativeAdLayout = findViewById(R.id.native_banner_ad_container);
        LayoutInflater inflater = LayoutInflater.from(this);
        // Inflate the Ad view.
        nativeAdView = (LinearLayout) inflater.inflate(R.layout.native_banner_ad_layout, nativeAdLayout, false);
        nativeAdLayout.addView(nativeAdView);

        // Add the AdOptionsView
        RelativeLayout adChoicesContainer = nativeAdView.findViewById(R.id.ad_choices_container);
        // The AdOptionsView is placed at index 0 after the container is cleared, so only one
        // options icon is shown.
        AdOptionsView adOptionsView = new AdOptionsView(this, nativeBannerAd, nativeAdLayout);
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        // Create native UI using the ad metadata.
        TextView nativeAdSocialContext = nativeAdView.findViewById(R.id.native_ad_social_context);
        TextView nativeAdTitle = nativeAdView.findViewById(R.id.native_ad_title);
        TextView sponsoredLabel = nativeAdView.findViewById(R.id.native_ad_sponsored_label);
        MediaView nativeAdIconView = nativeAdView.findViewById(R.id.native_icon_view);
        Button nativeAdCallToAction = nativeAdView.findViewById(R.id.native_ad_call_to_action);

        // Set the Text.
        nativeAdCallToAction.setText(nativeBannerAd.getAdCallToAction());
        // INVISIBLE rather than GONE keeps the button's space in the layout when there is no call
        // to action.
        nativeAdCallToAction.setVisibility(nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
        nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
        sponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());

        // Register the Title and CTA button to listen for clicks.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        // Only the title and call-to-action button accept clicks; the icon is registered
        // separately as the media view.
        nativeBannerAd.registerViewForInteraction(nativeAdView, nativeAdIconView, clickableViews);

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Adds fifteen rows, numbered 01 to 15, each built from an English string and a matching
     * foreign string resource, the fixed text "Description" and the play icon drawable.
     */
    public void setData() {
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_23_english_text_01),
                getResources().getString(R.string.arabic_tagalog_lesson_23_tagalog_text_01),
                "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_23_english_text_02),
                getResources().getString(R.string.arabic_tagalog_lesson_23_tagalog_text_02),
                "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_23_english_text_03),
                getResources().getString(R.string.arabic_tagalog_lesson_23_tagalog_text_03),
                "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_23_english_text_04),
                getResources().getString(R.string.arabic_tagalog_lesson_23_tagalog_text_04),
                "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_23_english_text_05),
                getResources().getString(R.string.arabic_tagalog_lesson_23_tagalog_text_05),
                "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_23_english_text_06),
                getResources().getString(R.string.arabic_tagalog_lesson_23_tagalog_text_06),
                "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_23_english_text_07),
                getResources().getString(R.string.arabic_tagalog_lesson_23_tagalog_text_07),
                "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_23_english_text_08),
                getResources().getString(R.string.arabic_tagalog_lesson_23_tagalog_text_08),
                "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_23_english_text_09),
                getResources().getString(R.string.arabic_tagalog_lesson_23_tagalog_text_09),
                "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_23_english_text_10),
                getResources().getString(R.string.arabic_tagalog_lesson_23_tagalog_text_10),
                "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_23_english_text_11),
                getResources().getString(R.string.arabic_tagalog_lesson_23_tagalog_text_11),
                "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_23_english_text_12),
                getResources().getString(R.string.arabic_tagalog_lesson_23_tagalog_text_12),
                "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_23_english_text_13),
                getResources().getString(R.string.arabic_tagalog_lesson_23_tagalog_text_13),
                "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_23_english_text_14),
                getResources().getString(R.string.arabic_tagalog_lesson_23_tagalog_text_14),
                "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_23_english_text_15),
                getResources().getString(R.string.arabic_tagalog_lesson_23_tagalog_text_15),
                "Description", R.drawable.onclick_play_icon));
    }

    /**
     * A vertical, non-reversed layout manager must be set before the adapter so the rows can be
     * measured and shown.
     */
    public void prepareRecyclerView() {
        RecyclerView.LayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        myRecyclerView.setLayoutManager(manager);
        preAdapter();
    }

    public void preAdapter() {
        // Passes this activity twice, once as context and once through the selectedUser method
        // reference as the tap listener.
        allLessonsAdapter = new AllLessonsAdapter(allLessonsModelList, this, this::selectedUser);
        myRecyclerView.setAdapter(allLessonsAdapter);
    }

    @Override
    public void selectedUser(AllLessonsModel allLessonsModel) {
        String text = allLessonsModel.getTextForeign();
        // QUEUE_FLUSH makes a quick second tap cut off the first phrase instead of queueing after
        // it.
        textToSpeech.speak(text, TextToSpeech.QUEUE_FLUSH, null);
        // Alternate between normal and slow speech on each tap
        if (counter == 1) {
            textToSpeech.setSpeechRate((float) 1.0);
            counter = 2;
        } else {
            textToSpeech.setSpeechRate((float) 0.5);
            counter = 1;
        }
    }

    /**
     * Dispatches on the id of the clicked view; clicks from any other view fall through and do
     * nothing.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.nextLessonCard) {
            Intent nextLessonIntent = new Intent(EnglishFilipinoLesson23.this, EnglishFilipinoLesson24.class);
            startActivity(nextLessonIntent);
        } else if (id == R.id.backIcon) {
            // Opens the lesson list screen as a new activity; this activity is not finished here.
            Intent backIntent = new Intent(EnglishFilipinoLesson23.this, EnglishFilipinoLessonsP2.class);
            startActivity(backIntent);
        } else if (id == R.id.shareIcon) {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            String txtShareWith = getResources().getString(R.string.txt_share_with);
            String txtShareBody = getResources().getString(R.string.txt_share_body);
            String txtShareSub = getResources().getString(R.string.txt_share_sub);
            String txtShareLink = getResources().getString(R.string.txt_share_link);
            shareIntent.setType("text/plain");
            // Joins the body and the link, each followed by a spaced newline, into the single text
            // extra.
            String link = txtShareBody + " \n " + txtShareLink + " \n ";
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, txtShareSub);
            shareIntent.putExtra(Intent.EXTRA_TEXT, link);
            // Wrapping the intent in a chooser makes the system show its app picker titled with
            // the share prompt text.
            startActivity(Intent.createChooser(shareIntent, txtShareWith));
        }
    }

    @Override
    protected void onDestroy() {
        // Stops any phrase in progress before shutdown releases the engine's resources.
        if (textToSpeech.isSpeaking()) {
            textToSpeech.stop();
        }
        textToSpeech.shutdown();

        // Either ad can be null if onCreate did not reach its creation, so each one is checked
        // before it is destroyed.
        if (nativeBannerAd != null) {
            nativeBannerAd.destroy();
        }
        if (adView != null) {
            adView.destroy();
        }
        // The superclass call comes last, after this activity's own resources have been released.
        super.onDestroy();
    }
}
