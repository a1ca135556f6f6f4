/*
 * Shows a lesson screen: a vertical list of phrase rows built from string resources, with a
 * text-to-speech engine that speaks the text a row returns from getTextForeign when the row is
 * picked. onCreate loads a banner ad and a native banner ad, fills allLessonsModelList through
 * setData, and binds it via prepareRecyclerView and preAdapter. It then wires the back, share and
 * next-lesson views to onClick and creates the speech engine with a fil-PH locale. Row clicks come
 * back through selectedUser, which shares the textToSpeech and counter fields with onCreate and
 * onDestroy. onDestroy stops speech and releases the engine and both ads.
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

public class EnglishFilipinoLesson10 extends AppCompatActivity
implements AllLessonsAdapter.UserClickListener,View.OnClickListener{
    RecyclerView myRecyclerView;
    AllLessonsAdapter allLessonsAdapter;
    /**
     * Created with the field so setData can append to it before preAdapter passes this same list
     * to the adapter.
     */
    List<AllLessonsModel> allLessonsModelList = new ArrayList<>();
    private TextToSpeech textToSpeech;
    /**
     * Speech-rate toggle used by selectedUser: 1 means the rate is set to normal after the next
     * utterance, 2 means it is set to half.
     */
    private int counter = 1;

    private AdView adView;
    private NativeBannerAd nativeBannerAd;
    private NativeAdLayout nativeAdLayout;
    private LinearLayout nativeAdView;
    private final String TAG = "EnglishFilipinoLesson10";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_latin_lesson);
        // The Audience Network SDK is initialized before any AdView or NativeBannerAd is created
        // below.
        AudienceNetworkAds.initialize(this);
        // A 50dp-high banner, identified by the meta_banner string resource, is added to
        // banner_container and requested right away.
        adView = new AdView(this, getResources().getString(R.string.meta_banner),
                AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer = findViewById(R.id.banner_container);
        adContainer.addView(adView);
        adView.loadAd();

        loadNativeBanner();

        myRecyclerView = findViewById(R.id.myRecyclerView);
        // The list must be filled before prepareRecyclerView creates the adapter, so the order of
        // these two calls matters.
        setData();
        prepareRecyclerView();
        CardView nextLessonCard = findViewById(R.id.nextLessonCard);
        ImageView backArrow = findViewById(R.id.backIcon);
        ImageView shareIcon = findViewById(R.id.shareIcon);

        nextLessonCard.setOnClickListener(this);
        backArrow.setOnClickListener(this);
        shareIcon.setOnClickListener(this);

        //               text to speech
        textToSpeech = new TextToSpeech(this, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if (status == TextToSpeech.SUCCESS) {
                    // When the fil-PH voice data is missing or unsupported, this is only logged;
                    // later speak calls still run with whatever language the engine falls back to.
                    int result = textToSpeech.setLanguage(new Locale("fil", "PH"));
                    if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                        Log.e("TTS", "Language not supported");
                    }
                } else {
                    Log.e("TTS", "Initialization failed");
                    // The toast joins the localized resource text with a fixed English suffix on a
                    // new line.
                    Toast.makeText(getApplicationContext(),getApplicationContext().getResources().getString(R.string.txt_tts_initialization_failed)+"\n Initialization failed",Toast.LENGTH_SHORT).show();
                }
            }
        });

        TextView lessonNumber = findViewById(R.id.lessonNumber);
        TextView lessonTitle = findViewById(R.id.lessonTitle);
        TextView nextLessonNumber = findViewById(R.id.nextLessonNumber);
        TextView nextLessonTitle = findViewById(R.id.nextLessonTitle);

        // The header shows lesson 10, and the footer card advertises lesson 11, which matches the
        // activity that onClick opens for nextLessonCard.
        lessonNumber.setText(getResources().getString(R.string.txt_english_lesson_number_10));
        lessonTitle.setText(getResources().getString(R.string.txt_english_lesson_title_10));
        nextLessonNumber.setText(getResources().getString(R.string.txt_english_lesson_number_11));
        nextLessonTitle.setText(getResources().getString(R.string.txt_english_lesson_title_11));
    }
    /**
     * Builds a native banner ad from the meta_native_banner_ad resource and requests it, and
     * inflateAd renders it only once onAdLoaded fires.
     */
    private void loadNativeBanner() {
        // Instantiate a NativeBannerAd object.
        nativeBannerAd =
                new NativeBannerAd(
                        this, getResources().getString(R.string.meta_native_banner_ad));
        NativeAdListener nativeAdListener =
                new NativeAdListener() {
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
     * Renders a loaded native banner into native_banner_ad_container by inflating
     * native_banner_ad_layout, filling its text views from the ad, and registering the views for
     * clicks.
     */
    private void inflateAd(NativeBannerAd nativeBannerAd) {
        // Clears any earlier view registration on this ad before registerViewForInteraction is
        // called again at the end of this method.
        nativeBannerAd.unregisterView();
        // Add the Ad view into the ad container.
        nativeAdLayout = findViewById(R.id.native_banner_ad_container);
        LayoutInflater inflater = LayoutInflater.from(this);
        // Inflate the Ad view.
        nativeAdView = (LinearLayout) inflater.inflate(R.layout.native_banner_ad_layout, nativeAdLayout, false);
        nativeAdLayout.addView(nativeAdView);

        // Add the AdChoices icon
        RelativeLayout adChoicesContainer = nativeAdView.findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(this, nativeBannerAd, nativeAdLayout);
        // The AdChoices container is emptied first so only one AdOptionsView ends up in it, at
        // index 0.
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        // Create native UI using the ad metadata.
        TextView nativeAdTitle = nativeAdView.findViewById(R.id.native_ad_title);
        TextView nativeAdSocialContext = nativeAdView.findViewById(R.id.native_ad_social_context);

        TextView nativeAdSponsoredLabel = nativeAdView.findViewById(R.id.native_ad_sponsored_label);
        MediaView nativeAdIconView = nativeAdView.findViewById(R.id.native_icon_view);
        Button nativeAdCallToAction = nativeAdView.findViewById(R.id.native_ad_call_to_action);


        // Set the Text.
        nativeAdCallToAction.setText(nativeBannerAd.getAdCallToAction());
        // INVISIBLE rather than GONE keeps the button's space in the layout when the ad has no
        // call to action.
        nativeAdCallToAction.setVisibility(nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);

        nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());

        nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());

        nativeAdSponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());

        // Register the Title and CTA button to listen for clicks.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        nativeBannerAd.registerViewForInteraction(
                nativeAdView, nativeAdIconView, clickableViews);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Appends twelve rows in display order, each with an English text resource, a paired text
     * resource, the literal "Description" and the play icon. It does not clear the list first, so
     * a second call would duplicate every row.
     */
    public void setData()
    {
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_10_english_text_01),
                getResources().getString(R.string.arabic_tagalog_lesson_10_tagalog_text_01),"Description",R.drawable.onclick_play_icon));

        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_10_english_text_02),
                getResources().getString(R.string.arabic_tagalog_lesson_10_tagalog_text_02),"Description",R.drawable.onclick_play_icon));

        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_10_english_text_03),
                getResources().getString(R.string.arabic_tagalog_lesson_10_tagalog_text_03),"Description",R.drawable.onclick_play_icon));

        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_10_english_text_04),
                getResources().getString(R.string.arabic_tagalog_lesson_10_tagalog_text_04),"Description",R.drawable.onclick_play_icon));

        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_10_english_text_05),
                getResources().getString(R.string.arabic_tagalog_lesson_10_tagalog_text_05),"Description",R.drawable.onclick_play_icon));

        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_10_english_text_06),
                getResources().getString(R.string.arabic_tagalog_lesson_10_tagalog_text_06),"Description",R.drawable.onclick_play_icon));

        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_10_english_text_07),
                getResources().getString(R.string.arabic_tagalog_lesson_10_tagalog_text_07),"Description",R.drawable.onclick_play_icon));

        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_10_english_text_08),
                getResources().getString(R.string.arabic_tagalog_lesson_10_tagalog_text_08),"Description",R.drawable.onclick_play_icon));

        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_10_english_text_09),
                getResources().getString(R.string.arabic_tagalog_lesson_10_tagalog_text_09),"Description",R.drawable.onclick_play_icon));

        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_10_english_text_10),
                getResources().getString(R.string.arabic_tagalog_lesson_10_tagalog_text_10),"Description",R.drawable.onclick_play_icon));

        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_10_english_text_11),
                getResources().getString(R.string.arabic_tagalog_lesson_10_tagalog_text_11),"Description",R.drawable.onclick_play_icon));

        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_10_english_text_12),
                getResources().getString(R.string.arabic_tagalog_lesson_10_tagalog_text_12),"Description",R.drawable.onclick_play_icon));

    }

    public void prepareRecyclerView()
    {
        // The false argument is reverseLayout, so the first row added in setData appears at the
        // top.
        RecyclerView.LayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        myRecyclerView.setLayoutManager(linearLayoutManager);
        preAdapter();
    }

    public void preAdapter()
    {
        // The activity is passed as the context and as the click target through the method
        // reference, so row taps land in selectedUser below.
        allLessonsAdapter = new AllLessonsAdapter(allLessonsModelList,this,this::selectedUser);
        myRecyclerView.setAdapter(allLessonsAdapter);
    }

    @Override
    public void selectedUser(AllLessonsModel model) {
        String pText = model.getTextForeign();
        //        texttospeech voice
        textToSpeech.speak(pText,TextToSpeech.QUEUE_FLUSH,null);
//        alternate normal and slow speech rate for the next utterance
        if (counter == 1) {
            textToSpeech.setSpeechRate((float) 1);
            counter = 2;
        }
        else {
            textToSpeech.setSpeechRate((float) 0.5);
            counter = 1;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            case R.id.backIcon:
                // Opens ActivityMain as a new activity without calling finish, so this lesson
                // stays on the back stack beneath it.
                Intent intent = new Intent(EnglishFilipinoLesson10.this,ActivityMain.class);
                startActivity(intent);
                break;
            case R.id.shareIcon:
                String shareBody, shareSubject,shareWith,shareLink;

                Intent nIntent = new Intent(Intent.ACTION_SEND);
                shareWith = getResources().getString(R.string.txt_share_with);
                shareBody = getResources().getString(R.string.txt_share_body);
                shareSubject = getResources().getString(R.string.txt_share_sub);
                shareLink = getResources().getString(R.string.txt_share_link);
                // A plain-text ACTION_SEND intent, shown through a chooser titled with
                // txt_share_with, lets the user pick the app that receives it.
                nIntent.setType("text/plain");

                // The body is the share text followed by the share link, each followed by a spaced
                // newline.
                String body = shareBody+" \n "+shareLink+" \n ";

                nIntent.putExtra(Intent.EXTRA_SUBJECT, shareSubject);
                nIntent.putExtra(Intent.EXTRA_TEXT, body);
                startActivity(Intent.createChooser(nIntent, shareWith));
                break;
            case R.id.nextLessonCard:
                // Moves forward to lesson 11 without finishing this screen.
                startActivity(new Intent(EnglishFilipinoLesson10.this,EnglishFilipinoLesson11.class));
                break;

            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Speech is stopped if a phrase is still playing, then the engine is shut down.
        if (textToSpeech.isSpeaking()) {
            // Stop speaking
            textToSpeech.stop();
        }
        // Shutdown releases the engine's resources. The engine cannot be used after this, which is
        // why it is the last use of textToSpeech.
        textToSpeech.shutdown();
        // Destroy the NativeBanner ad
        if (nativeBannerAd != null) {
            nativeBannerAd.destroy();
        }
        if (adView != null) {
            adView.destroy();
        }
        // The superclass teardown runs last, after the speech engine and ads are released.
        super.onDestroy();
    }
}
