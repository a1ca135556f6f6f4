/*
 * Lesson 28 screen of English–Filipino phrases. It loads ten phrase pairs from string resources
 * into a vertical RecyclerView and speaks the foreign text of a tapped row through TextToSpeech.
 * It also shows a banner ad and a native banner ad. onCreate runs the setup in order: ad SDK and
 * ads, list data, recycler, button listeners, speech engine, then header texts. Row taps come back
 * through selectedUser, and onClick handles back, share and next-lesson navigation. onDestroy
 * releases the speech engine and both ads.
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

public class EnglishFilipinoLesson28 extends AppCompatActivity implements AllLessonsAdapter.UserClickListener, View.OnClickListener {

    AllLessonsAdapter allLessonsAdapter;
    RecyclerView myRecyclerView;
    /**
     * Filled once by setData and handed to the adapter by reference, so it must hold its rows
     * before preAdapter runs.
     */
    List<AllLessonsModel> allLessonsModelList = new ArrayList<>();
    private TextToSpeech textToSpeech;
    /**
     * Holds only 1 or 2; selectedUser flips it on every tap to alternate the speech rate.
     */
    private int counter = 1;
    private NativeBannerAd nativeBannerAd;
    private AdView adView;
    private NativeAdLayout nativeAdLayout;
    private LinearLayout nativeAdView;
    private final String TAG = "EnglishFilipinoLesson28";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_latin_lesson);

        // The Audience Network SDK is initialized before either ad object is created or loaded
        // below.
        AudienceNetworkAds.initialize(this);

        // The banner is built from the placement id in R.string.meta_banner with a 50dp height and
        // loads as soon as it is attached to banner_container.
        adView = new AdView(this, getResources().getString(R.string.meta_banner), AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer = findViewById(R.id.banner_container);
        adContainer.addView(adView);
        adView.loadAd();

        // Loading is asynchronous; the native banner view is only added later, from the listener's
        // onAdLoaded callback.
        loadNativeBanner();

        myRecyclerView = findViewById(R.id.myRecyclerView);

        // setData must come before prepareRecyclerView, because the adapter is created over this
        // list and would otherwise start empty.
        setData();

        prepareRecyclerView();

        CardView nextBtn = findViewById(R.id.nextLessonCard);
        ImageView backBtn = findViewById(R.id.backIcon);
        ImageView shareBtn = findViewById(R.id.shareIcon);

        nextBtn.setOnClickListener(this);
        backBtn.setOnClickListener(this);
        shareBtn.setOnClickListener(this);

        // The engine is created asynchronously; the language is only set once onInit reports
        // SUCCESS, so taps before that speak with the engine default.
        textToSpeech = new TextToSpeech(this, new TextToSpeech.OnInitListener() {

            @Override
            public void onInit(int i) {
                if (i == TextToSpeech.SUCCESS) {

                    int result = textToSpeech.setLanguage(new Locale("fil", "PH"));

                    // A missing or unsupported fil-PH voice is only logged; no message is shown,
                    // and later taps still call speak.
                    if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                        Log.e("TTS", "Language not supported");
                    }

                } else {
                    Log.e("TTS", "Initialization failed");
                    // Only a total initialization failure shows a toast, made from a resource
                    // string followed by a fixed English suffix.
                    Toast.makeText(getApplicationContext(), getApplicationContext().getResources().getString(R.string.txt_tts_initialization_failed) + "\n Initialization failed", Toast.LENGTH_SHORT).show();
                }
            }
        });

        TextView lessonNumber = findViewById(R.id.lessonNumber);
        TextView lessonTitle = findViewById(R.id.lessonTitle);

        TextView nextLessonNumber = findViewById(R.id.nextLessonNumber);
        TextView nextLessonTitle = findViewById(R.id.nextLessonTitle);

        // The header shows lesson 28 while the next-lesson card shows lesson 29, matching the
        // activity that nextLessonCard opens.
        lessonNumber.setText(getResources().getString(R.string.txt_english_lesson_number_28));
        lessonTitle.setText(getResources().getString(R.string.txt_english_lesson_title_28));
        nextLessonNumber.setText(getResources().getString(R.string.txt_english_lesson_number_29));
        nextLessonTitle.setText(getResources().getString(R.string.txt_english_lesson_title_29));
    }

    private void loadNativeBanner()
    {
        // The field keeps the ad instance so onAdLoaded can compare against it and onDestroy can
        // destroy it.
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

                // Ignores a callback that carries no ad or any ad other than the one currently
                // held, so only the current ad is inflated.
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

        nativeBannerAd.loadAd(
                nativeBannerAd.buildLoadAdConfig()
                        .withAdListener(nativeAdListener)
                        .build());
    }

    private void inflateAd(NativeBannerAd nativeBannerAd)
    {
        // Detaches any earlier view binding before this ad is bound to the newly inflated layout.
        nativeBannerAd.unregisterView();

        nativeAdLayout = findViewById(R.id.native_banner_ad_container);
        LayoutInflater inflater = LayoutInflater.from(this);
        // Inflated with attachToRoot false so the LinearLayout itself is returned, then added to
        // the container on the next line.
        nativeAdView = (LinearLayout) inflater.inflate(R.layout.native_banner_ad_layout, nativeAdLayout, false);
        nativeAdLayout.addView(nativeAdView);

        RelativeLayout adChoicesContainer = nativeAdView.findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(this, nativeBannerAd, nativeAdLayout);
        // Clears the container first so only one AdOptionsView is shown, placed at index 0.
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        TextView nativeAdTitle = nativeAdView.findViewById(R.id.native_ad_title);
        TextView nativeAdSocialContext = nativeAdView.findViewById(R.id.native_ad_social_context);
        TextView sponsoredLabel = nativeAdView.findViewById(R.id.native_ad_sponsored_label);
        MediaView nativeAdIconView = nativeAdView.findViewById(R.id.native_icon_view);
        Button nativeAdCallToAction = nativeAdView.findViewById(R.id.native_ad_call_to_action);

        nativeAdCallToAction.setText(nativeBannerAd.getAdCallToAction());
        // INVISIBLE rather than GONE keeps the button's space, so the row layout does not shift
        // when there is no call to action.
        nativeAdCallToAction.setVisibility(nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
        nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
        sponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());

        // Only the title and the call-to-action button are made clickable; the icon is passed
        // separately as the media view.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);

        nativeBannerAd.registerViewForInteraction(nativeAdView, nativeAdIconView, clickableViews);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    public void setData() {

        // Each row pairs an English string with its foreign string, a fixed "Description" literal
        // and the play icon. Insertion order is the on-screen order, so ten calls give rows 01 to
        // 10.
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_28_english_text_01), getResources().getString(R.string.arabic_tagalog_lesson_28_tagalog_text_01), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_28_english_text_02), getResources().getString(R.string.arabic_tagalog_lesson_28_tagalog_text_02), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_28_english_text_03), getResources().getString(R.string.arabic_tagalog_lesson_28_tagalog_text_03), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_28_english_text_04), getResources().getString(R.string.arabic_tagalog_lesson_28_tagalog_text_04), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_28_english_text_05), getResources().getString(R.string.arabic_tagalog_lesson_28_tagalog_text_05), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_28_english_text_06), getResources().getString(R.string.arabic_tagalog_lesson_28_tagalog_text_06), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_28_english_text_07), getResources().getString(R.string.arabic_tagalog_lesson_28_tagalog_text_07), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_28_english_text_08), getResources().getString(R.string.arabic_tagalog_lesson_28_tagalog_text_08), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_28_english_text_09), getResources().getString(R.string.arabic_tagalog_lesson_28_tagalog_text_09), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_28_english_text_10), getResources().getString(R.string.arabic_tagalog_lesson_28_tagalog_text_10), "Description", R.drawable.onclick_play_icon));
    }

    public void prepareRecyclerView() {

        // Vertical and not reversed, so row 01 is at the top.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);

        myRecyclerView.setLayoutManager(linearLayoutManager);

        preAdapter();

    }

    public void preAdapter() {

        // The adapter gets the shared list, this activity as context, and selectedUser as its
        // row-click callback.
        allLessonsAdapter = new AllLessonsAdapter(allLessonsModelList, this, this::selectedUser);

        myRecyclerView.setAdapter(allLessonsAdapter);
    }

    @Override
    public void selectedUser(AllLessonsModel allLessonsModel) {

        // Only the foreign text is spoken; the English text of the row is not used here.
        String translatedText = allLessonsModel.getTextForeign();

        // QUEUE_FLUSH drops anything still speaking or queued, so a new tap interrupts the
        // previous phrase.
        textToSpeech.speak(translatedText, TextToSpeech.QUEUE_FLUSH, null);

        // The rate is changed after speak is called, so it applies to the next tap. Trace: tap 1
        // speaks at the engine default and sets 1.0; tap 2 speaks at 1.0 and sets 0.5; tap 3
        // speaks at 0.5 and sets 1.0, so from the second tap on, taps alternate normal and half
        // speed.
        if (counter == 1) {
            textToSpeech.setSpeechRate(1f);
            counter = 2;
        } else {
            textToSpeech.setSpeechRate(0.5f);
            counter = 1;
        }
    }

    @Override
    public void onClick(View view) {
        // The switch uses the view id of whichever of the three registered views was clicked; any
        // other id falls through with no action.
        switch (view.getId()) {


            case R.id.backIcon:
                // Opens the lessons list as a new activity instead of finishing this one, so this
                // screen stays on the back stack.
                startActivity(new Intent(EnglishFilipinoLesson28.this, EnglishFilipinoLessonsP2.class));
                break;

            case R.id.shareIcon:
                Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
                String shareTitle = getResources().getString(R.string.txt_share_with);
                String shareMessage = getResources().getString(R.string.txt_share_body);
                String shareSub = getResources().getString(R.string.txt_share_sub);
                String shareLink = getResources().getString(R.string.txt_share_link);
                sharingIntent.setType("text/plain");
                // The body is the share message, then the link, each followed by a
                // space-newline-space separator.
                String sAux = shareMessage + " \n " + shareLink + " \n ";
                sharingIntent.putExtra(Intent.EXTRA_SUBJECT, shareSub);
                sharingIntent.putExtra(Intent.EXTRA_TEXT, sAux);
                // The chooser, titled from txt_share_with, lets the user pick the app that
                // receives the plain-text intent.
                startActivity(Intent.createChooser(sharingIntent, shareTitle));
                break;

            case R.id.nextLessonCard:
                // Moves forward to lesson 29, matching the next-lesson texts set in onCreate.
                startActivity(new Intent(EnglishFilipinoLesson28.this, EnglishFilipinoLesson29.class));
                break;



        }
    }

    @Override
    protected void onDestroy() {
        // Stop the TTS if it's speaking when the user exits the activity
        if (textToSpeech.isSpeaking()) {
            textToSpeech.stop();
        }
        // shutdown frees the engine after any speech is stopped; this instance cannot speak again
        // afterwards.
        textToSpeech.shutdown();

        // The native ad field is only set once loadNativeBanner has run, so it is checked for null
        // before being destroyed.
        if (nativeBannerAd != null) {
            nativeBannerAd.destroy();
        }
        if (adView != null) {
            adView.destroy();
        }

        // Called last, after the speech engine and ad resources owned by this activity have been
        // released.
        super.onDestroy();
    }
}
