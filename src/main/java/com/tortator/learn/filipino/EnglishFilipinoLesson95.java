/*
 * Shows one phrase lesson: 17 English and Filipino string pairs fill a vertical list, and tapping
 * a row speaks its foreign text through TextToSpeech, switching between normal and half speed on
 * successive taps. onCreate wires everything in order: it starts the banner and native banner ads,
 * fills the list, binds the adapter, attaches the three header click handlers, starts the speech
 * engine and sets the header texts for this lesson and the next one. The speech engine and both
 * ads are held in fields so onDestroy can release them.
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
 * Serves as the row-tap listener handed to the adapter and as the single click handler for the
 * next-lesson card, back icon and share icon, with onClick telling them apart by view id.
 */
public class EnglishFilipinoLesson95 extends AppCompatActivity implements AllLessonsAdapter.UserClickListener, View.OnClickListener {
    private TextToSpeech textToSpeech;
    RecyclerView myRecyclerView;
    AllLessonsAdapter allLessonsAdapter;
    /**
     * Filled once by setData and handed to the adapter as is, so it must hold its rows before
     * preAdapter runs.
     */
    List<AllLessonsModel> allLessonsModelList = new ArrayList<>();
    /**
     * Only ever 1 or 2; it records which speech rate selectedUser sets after the current
     * utterance, so the rate chosen on one tap applies to the next tap.
     */
    private int counter = 1;

    // META
    private NativeBannerAd nativeBannerAd;
    /**
     * Found and filled in inflateAd only after a native ad has loaded; it stays null until then.
     */
    private NativeAdLayout nativeAdLayout;
    private LinearLayout nativeAdView;
    /**
     * Kept in a field so onDestroy can destroy the banner.
     */
    private AdView adView;
    private final String TAG = "EnglishFilipinoLesson95";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every view looked up below is used without a null check, so this layout must contain all
        // of those ids.
        setContentView(R.layout.activity_latin_lesson);

        // META BANNER AD/ADS
        AudienceNetworkAds.initialize(this);
        // Banner placement id comes from a string resource and the banner is 50dp tall.
        adView = new AdView(this, this.getResources().getString(R.string.meta_banner), AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer = findViewById(R.id.banner_container);
        adContainer.addView(adView);
        // Loads in the background with no listener attached, so a failed banner leaves the
        // container empty and logs nothing here.
        adView.loadAd();

        // META NATIVE BANNER AD/ADS
        loadNativeBanner();

        // RECYCLER VIEW
        myRecyclerView = findViewById(R.id.myRecyclerView);
        // setData must run before prepareRecyclerView, because the adapter reads the list when it
        // is bound and nothing here notifies it of later additions.
        setData();
        prepareRecyclerView();

        CardView nextLesson = findViewById(R.id.nextLessonCard);
        ImageView back = findViewById(R.id.backIcon);
        ImageView share = findViewById(R.id.shareIcon);

        nextLesson.setOnClickListener(this);
        back.setOnClickListener(this);
        share.setOnClickListener(this);


        // The engine starts asynchronously, and onInit reports whether it can be used.
        textToSpeech = new TextToSpeech(this, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if (status == TextToSpeech.SUCCESS) {
                    // A missing or unsupported Filipino voice is only logged; the engine stays
                    // usable and speaks with whatever language it ends up with.
                    int result = textToSpeech.setLanguage(new Locale("fil", "PH"));
                    if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                        Log.e("TTS", "Language not supported");
                    }
                } else {
                    Log.e("TTS", "Initialization failed");
                    // The toast shows the localized message followed by a fixed English line.
                    Toast.makeText(
                            getApplicationContext(), getApplicationContext().getResources().getString(R.string.txt_tts_initialization_failed)
                                    + "\n Initialization failed", Toast.LENGTH_SHORT).show();
                }
            }
        });

        TextView lessonNumber = findViewById(R.id.lessonNumber);
        TextView lessonTitle = findViewById(R.id.lessonTitle);
        // The header shows this lesson, and the card below previews lesson 96, which
        // nextLessonCard opens.
        lessonNumber.setText(getResources().getString(R.string.txt_english_lesson_number_95));
        lessonTitle.setText(getResources().getString(R.string.txt_english_lesson_title_95));

        TextView nextLessonNumber = findViewById(R.id.nextLessonNumber);
        TextView nextLessonTitle = findViewById(R.id.nextLessonTitle);
        nextLessonNumber.setText(getResources().getString(R.string.txt_english_lesson_number_96));
        nextLessonTitle.setText(getResources().getString(R.string.txt_english_lesson_title_96));
    }

    private void loadNativeBanner() {
        // The placement id comes from a string resource, and the ad is kept in a field so the
        // listener can check which ad a callback belongs to.
        nativeBannerAd = new NativeBannerAd(this, this.getResources().getString(R.string.meta_native_banner_ad));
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
                // Skips a callback that belongs to an ad other than the current field, so only the
                // ad this screen holds gets drawn.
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

    private void inflateAd(NativeBannerAd nativeBannerAd) {
        // Clears any earlier view registration before the views are inflated and registered again.
        nativeBannerAd.unregisterView();
        nativeAdLayout = findViewById(R.id.native_banner_ad_container);
        LayoutInflater inflater = LayoutInflater.from(EnglishFilipinoLesson95.this);
        // Inflated with attachToRoot false and then added explicitly, so the container's layout
        // params apply without attaching the view twice.
        nativeAdView = (LinearLayout) inflater.inflate(R.layout.native_banner_ad_layout, nativeAdLayout, false);
        nativeAdLayout.addView(nativeAdView);
        RelativeLayout adChoicesContainer = nativeAdView.findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(EnglishFilipinoLesson95.this, nativeBannerAd, nativeAdLayout);
        // Emptying the container first keeps exactly one AdChoices view in it.
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);
        TextView nativeAdTitle = nativeAdView.findViewById(R.id.native_ad_title);
        TextView nativeAdSocialContext = nativeAdView.findViewById(R.id.native_ad_social_context);
        TextView sponsoredLabel = nativeAdView.findViewById(R.id.native_ad_sponsored_label);
        MediaView nativeIconView = nativeAdView.findViewById(R.id.native_icon_view);
        Button nativeAdCallToAction = nativeAdView.findViewById(R.id.native_ad_call_to_action);
        nativeAdCallToAction.setText(nativeBannerAd.getAdCallToAction());
        // INVISIBLE rather than GONE keeps the button's space, so the row layout does not shift
        // when there is no call to action.
        nativeAdCallToAction.setVisibility(
                nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
        nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
        sponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());
        // Only the title and the call-to-action button respond to taps; the icon is passed
        // separately as the media view.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        nativeBannerAd.registerViewForInteraction(
                nativeAdView, nativeIconView, clickableViews);
    }

    /**
     * Only delegates, so the system back action keeps its default behaviour, unlike the back icon,
     * which opens the lesson list.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Adds 17 rows, numbered 01 to 17, each with an English string, a foreign string, the fixed
     * text "Description" and a play icon; calling it again would append duplicates.
     */
    public void setData() {
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_95_english_text_01), getResources().getString(R.string.arabic_tagalog_lesson_95_tagalog_text_01), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_95_english_text_02), getResources().getString(R.string.arabic_tagalog_lesson_95_tagalog_text_02), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_95_english_text_03), getResources().getString(R.string.arabic_tagalog_lesson_95_tagalog_text_03), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_95_english_text_04), getResources().getString(R.string.arabic_tagalog_lesson_95_tagalog_text_04), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_95_english_text_05), getResources().getString(R.string.arabic_tagalog_lesson_95_tagalog_text_05), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_95_english_text_06), getResources().getString(R.string.arabic_tagalog_lesson_95_tagalog_text_06), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_95_english_text_07), getResources().getString(R.string.arabic_tagalog_lesson_95_tagalog_text_07), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_95_english_text_08), getResources().getString(R.string.arabic_tagalog_lesson_95_tagalog_text_08), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_95_english_text_09), getResources().getString(R.string.arabic_tagalog_lesson_95_tagalog_text_09), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_95_english_text_10), getResources().getString(R.string.arabic_tagalog_lesson_95_tagalog_text_10), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_95_english_text_11), getResources().getString(R.string.arabic_tagalog_lesson_95_tagalog_text_11), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_95_english_text_12), getResources().getString(R.string.arabic_tagalog_lesson_95_tagalog_text_12), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_95_english_text_13), getResources().getString(R.string.arabic_tagalog_lesson_95_tagalog_text_13), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_95_english_text_14), getResources().getString(R.string.arabic_tagalog_lesson_95_tagalog_text_14), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_95_english_text_15), getResources().getString(R.string.arabic_tagalog_lesson_95_tagalog_text_15), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_95_english_text_16), getResources().getString(R.string.arabic_tagalog_lesson_95_tagalog_text_16), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_95_english_text_17), getResources().getString(R.string.arabic_tagalog_lesson_95_tagalog_text_17), "Description", R.drawable.onclick_play_icon));
    }

    public void prepareRecyclerView() {
        // Vertical and not reversed, so row 01 appears at the top.
        LinearLayoutManager manager = new LinearLayoutManager(EnglishFilipinoLesson95.this, LinearLayoutManager.VERTICAL, false);
        myRecyclerView.setLayoutManager(manager);
        preAdapter();
    }

    public void preAdapter() {
        // Receives a method reference to selectedUser as the click callback, so row taps reach
        // selectedUser.
        allLessonsAdapter = new AllLessonsAdapter(allLessonsModelList, EnglishFilipinoLesson95.this, this::selectedUser);
        myRecyclerView.setAdapter(allLessonsAdapter);
    }

    @Override
    public void selectedUser(AllLessonsModel allLessonsModel) {
        String textToSpeak = allLessonsModel.getTextForeign();
        // QUEUE_FLUSH drops any utterance still playing, so rapid taps interrupt each other
        // instead of queuing. The rate change below only affects the next call: the first tap uses
        // the engine's default rate, the second uses 1.0, the third 0.5, the fourth 1.0, and so
        // on.
        textToSpeech.speak(textToSpeak, TextToSpeech.QUEUE_FLUSH, null);

        // Alternate between normal and slow speech for the next tap
        if (counter == 1) {
            textToSpeech.setSpeechRate(1f);
            counter = 2;
        } else {
            textToSpeech.setSpeechRate(.5f);
            counter = 1;
        }

    }

    @Override
    public void onClick(View view) {
        // Views other than these three ids fall through and do nothing.
        if (view.getId() == R.id.nextLessonCard) {
            // Starts the next lesson without calling finish, so this screen stays on the back
            // stack.
            startActivity(new Intent(this, EnglishFilipinoLesson96.class));
        } else if (view.getId() == R.id.backIcon) {
            // Opens the lesson list as a new activity instead of finishing this one.
            startActivity(new Intent(this, EnglishFilipinoLessonsP5.class));
        } else if (view.getId() == R.id.shareIcon) {
            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            String shareBodyWith = this.getResources().getString(R.string.txt_share_with);
            String shareBody = getResources().getString(R.string.txt_share_body);
            String subject = getResources().getString(R.string.txt_share_sub);
            String shareLink = getResources().getString(R.string.txt_share_link);
            sharingIntent.setType("text/plain");
            // The message body is the share text, then the link, each followed by a line break.
            shareBody = shareBody + " \n " + shareLink + " \n ";
            sharingIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
            sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
            // The chooser is titled with the txt_share_with string and lists every app that
            // accepts plain-text sends.
            startActivity(Intent.createChooser(sharingIntent, shareBodyWith));
        }
    }

    @Override
    protected void onDestroy() {
        // Stops speech if something is playing when the activity is destroyed, then releases the engine.
        if (textToSpeech.isSpeaking()) {
            textToSpeech.stop();
        }
        textToSpeech.shutdown();
        // Both ad fields are null-checked, while textToSpeech above is used directly because
        // onCreate always assigns it.
        if (adView != null) {
            adView.destroy();
        }
        if (nativeBannerAd != null) {
            nativeBannerAd.destroy();
        }
        // The parent class is called last, after the speech engine and both ads have been
        // released.
        super.onDestroy();
    }
}
