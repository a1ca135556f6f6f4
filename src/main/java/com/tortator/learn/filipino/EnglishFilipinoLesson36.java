/*
 * Builds one lesson screen, starts an ad request and a speech engine, and routes every tap through
 * the activity. onCreate first attaches the banner and asks for the native banner, then fills
 * allLessonsModelList and hands it to a new adapter. Row taps return through selectedUser, which
 * speaks the Filipino text and flips the speech rate held in counter. The next-lesson card, back
 * icon and share icon all go to onClick, which starts a new screen or the share chooser. onDestroy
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

/**
 * Screen for lesson 36. It lists the lesson's phrases, speaks the tapped one in Filipino, shows a
 * banner ad and a native banner ad, and links to lesson 37.
 */
public class EnglishFilipinoLesson36 extends AppCompatActivity implements AllLessonsAdapter.UserClickListener, View.OnClickListener {

    /**
     * Shared with the adapter. setData fills it before preAdapter passes it on, so the adapter is
     * built with every row.
     */
    List<AllLessonsModel> allLessonsModelList = new ArrayList<>();
    RecyclerView myRecyclerView;
    AllLessonsAdapter allLessonsAdapter;

    private NativeBannerAd nativeBannerAd;
    private NativeAdLayout nativeAdLayout;
    private LinearLayout nativeAdView;
    private AdView adView;
    private TextToSpeech textToSpeech;
    /**
     * Holds only 1 or 2 and picks the rate that selectedUser sets after the current phrase.
     */
    private int counter = 1;
    /**
     * Tag for the native ad listener's log lines. The speech callbacks log under "TTS" instead.
     */
    private final String TAG = "EnglishFilipinoLesson36";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_latin_lesson);

        // Banner Meta Ads
        AudienceNetworkAds.initialize(this);
        // The placement id comes from resources. The view is added to banner_container before
        // loadAd, so whatever loads has a place on screen.
        adView = new AdView(this, getResources().getString(R.string.meta_banner), AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer = findViewById(R.id.banner_container);
        adContainer.addView(adView);
        adView.loadAd();
        // The native banner is only requested here. It is drawn later, in inflateAd, once
        // onAdLoaded reports this same ad.
        loadNativeBanner();


        myRecyclerView = findViewById(R.id.myRecyclerView);

        // This order matters: the list is filled first, so the adapter created in
        // prepareRecyclerView starts out with all fifteen rows.
        setData();
        prepareRecyclerView();

        CardView nextLessonCard = findViewById(R.id.nextLessonCard);
        ImageView backIcon = findViewById(R.id.backIcon);
        ImageView shareIcon = findViewById(R.id.shareIcon);

        // All three views share one listener, and onClick tells them apart by view id.
        nextLessonCard.setOnClickListener(this);
        backIcon.setOnClickListener(this);
        shareIcon.setOnClickListener(this);

        // The engine reports its setup through onInit with a status. The rest of onCreate does not
        // wait for it.
        textToSpeech = new TextToSpeech(this, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if (status == TextToSpeech.SUCCESS) {
                    // This asks for Filipino as spoken in the Philippines. If that voice is
                    // missing or unsupported, the problem is only logged, and the user sees no
                    // message.
                    Locale locale = new Locale("fil", "PH");
                    int result = textToSpeech.setLanguage(locale);
                    if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                        Log.e("TTS", "Language not supported");
                    }
                } else {
                    Log.e("TTS", "Initialization failed");
                    // A toast appears only when the engine itself fails to start. A language
                    // problem gives no toast.
                    Toast.makeText(getApplicationContext(),
                            getApplicationContext().getResources().getString(R.string.txt_tts_initialization_failed) + "\n Initialization failed",
                            Toast.LENGTH_SHORT).show();
                }
            }
        });

        TextView lessonNu = findViewById(R.id.lessonNumber);
        TextView lessonTitle = findViewById(R.id.lessonTitle);
        TextView nextLessonNu = findViewById(R.id.nextLessonNumber);
        TextView nextLessonTitle = findViewById(R.id.nextLessonTitle);
        // The header shows lesson 36, and the card shows lesson 37, which matches the screen
        // onClick opens for nextLessonCard.
        lessonNu.setText(getResources().getString(R.string.txt_english_lesson_number_36));
        lessonTitle.setText(getResources().getString(R.string.txt_english_lesson_title_36));
        nextLessonNu.setText(getResources().getString(R.string.txt_english_lesson_number_37));
        nextLessonTitle.setText(getResources().getString(R.string.txt_english_lesson_title_37));

    }

    /**
     * The ad is stored in the field before the request, so onAdLoaded can compare what it receives
     * against it.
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

            @Override
            public void onAdLoaded(Ad ad) {
                // Native ad is loaded and ready to be displayed
                Log.d(TAG, "Native ad is loaded and ready to be displayed!");
                // The identity check makes sure only the ad held in nativeBannerAd is drawn. A
                // callback for any other ad object is ignored.
                if (nativeBannerAd == null || nativeBannerAd != ad) {
                    return;
                }
                // Inflate Native Ad into Container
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
     * Clears any earlier view binding from the ad, then builds the native banner layout inside
     * native_banner_ad_container. Finally it fills the layout with the ad's own texts.
     */
    private void inflateAd(NativeBannerAd nativeBannerAd) {
        // Unregister last ad
        nativeBannerAd.unregisterView();

        // Add the Ad view into the ad container.
        nativeAdLayout = findViewById(R.id.native_banner_ad_container);
        LayoutInflater inflater = LayoutInflater.from(this);
        // Inflate the Ad view.
        nativeAdView = (LinearLayout) inflater.inflate(R.layout.native_banner_ad_layout, nativeAdLayout, false);
        // The layout was inflated with attachToRoot false, so this addView is what places it in
        // the container.
        nativeAdLayout.addView(nativeAdView);

        // Add the AdOptionsView
        RelativeLayout adChoicesContainer = nativeAdView.findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(this, nativeBannerAd, nativeAdLayout);
        // The choices container is emptied first, so only one options view sits in it.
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
        // With no call to action the button is INVISIBLE rather than GONE, so it still keeps its
        // space in the row.
        nativeAdCallToAction.setVisibility(
                nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
        nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
        sponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());

        // Register the Title and CTA button to listen for clicks.
        List<View> clickableViews = new ArrayList<>();
        // Only the title and the button take clicks. The icon goes to registerViewForInteraction
        // separately, as the media view.
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        nativeBannerAd.registerViewForInteraction(
                nativeAdView, nativeAdIconView, clickableViews);
    }

    /**
     * The system back button runs the default behaviour. backIcon, by contrast, opens the lessons
     * list as a new screen.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Adds the fifteen phrase rows of this lesson in display order. Each row uses the same play
     * icon and the literal "Description".
     */
    public void setData() {
        // Row n pairs english_spanish_lesson_36_english_text_n with
        // arabic_tagalog_lesson_36_tagalog_text_n, for n from 01 to 15.
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_36_english_text_01),
                getResources().getString(R.string.arabic_tagalog_lesson_36_tagalog_text_01), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_36_english_text_02),
                getResources().getString(R.string.arabic_tagalog_lesson_36_tagalog_text_02), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_36_english_text_03),
                getResources().getString(R.string.arabic_tagalog_lesson_36_tagalog_text_03), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_36_english_text_04),
                getResources().getString(R.string.arabic_tagalog_lesson_36_tagalog_text_04), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_36_english_text_05),
                getResources().getString(R.string.arabic_tagalog_lesson_36_tagalog_text_05), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_36_english_text_06),
                getResources().getString(R.string.arabic_tagalog_lesson_36_tagalog_text_06), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_36_english_text_07),
                getResources().getString(R.string.arabic_tagalog_lesson_36_tagalog_text_07), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_36_english_text_08),
                getResources().getString(R.string.arabic_tagalog_lesson_36_tagalog_text_08), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_36_english_text_09),
                getResources().getString(R.string.arabic_tagalog_lesson_36_tagalog_text_09), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_36_english_text_10),
                getResources().getString(R.string.arabic_tagalog_lesson_36_tagalog_text_10), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_36_english_text_11),
                getResources().getString(R.string.arabic_tagalog_lesson_36_tagalog_text_11), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_36_english_text_12),
                getResources().getString(R.string.arabic_tagalog_lesson_36_tagalog_text_12), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_36_english_text_13),
                getResources().getString(R.string.arabic_tagalog_lesson_36_tagalog_text_13), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_36_english_text_14),
                getResources().getString(R.string.arabic_tagalog_lesson_36_tagalog_text_14), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_36_english_text_15),
                getResources().getString(R.string.arabic_tagalog_lesson_36_tagalog_text_15), "Description", R.drawable.onclick_play_icon));

    }

    public void prepareRecyclerView() {
        // Vertical and not reversed, so rows show in setData order, 01 at the top.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        myRecyclerView.setLayoutManager(linearLayoutManager);
        preAdapter();
    }

    public void preAdapter() {
        // The activity is both the context and the click target, and selectedUser receives the
        // tapped row's model.
        allLessonsAdapter = new AllLessonsAdapter(allLessonsModelList, this, this::selectedUser);
        myRecyclerView.setAdapter(allLessonsAdapter);
    }

    @Override
    public void selectedUser(AllLessonsModel allLessonsModel) {
        // Only the Filipino text is spoken. QUEUE_FLUSH drops any phrase still playing or queued,
        // so a new tap cuts off the old one.
        String textToSpeak = allLessonsModel.getTextForeign();
        textToSpeech.speak(textToSpeak, TextToSpeech.QUEUE_FLUSH, null);

        // Alternate between normal and slow speech rate on each tap
        if (counter == 1) {
            // The rate is set after speak, so it applies to the next tap. Traced: counter starts
            // at 1, so the first tap speaks at the engine's default rate, then sets 1.0 and
            // counter becomes 2. The second tap speaks at 1.0, then sets 0.5 and counter becomes
            // 1. The third speaks at 0.5, and so on, alternating.
            textToSpeech.setSpeechRate(1.0f);
            counter = 2;
        } else {
            textToSpeech.setSpeechRate(0.5f);
            counter = 1;
        }

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Each branch starts a new activity without finishing this one, so the user can come back
        // here with the back button.
        if (id == R.id.nextLessonCard) {
            startActivity(new Intent(EnglishFilipinoLesson36.this, EnglishFilipinoLesson37.class));
        } else if (id == R.id.backIcon) {
            startActivity(new Intent(EnglishFilipinoLesson36.this, EnglishFilipinoLessonsP2.class));
        } else if (id == R.id.shareIcon) {
            // A plain-text send intent wrapped in a chooser titled with txt_share_with, so the
            // user picks the app that receives it.
            Intent i = new Intent(android.content.Intent.ACTION_SEND);

            String Share_It = getResources().getString(R.string.txt_share_with) ;
            String ShareBody = getResources().getString(R.string.txt_share_body) ;
            String shareSub = getResources().getString(R.string.txt_share_sub);
            String shareApp = getResources().getString(R.string.txt_share_link);

            i.setType("text/plain");
            // The share text is the body, then the link, each followed by " \n ".
            String shareText = ShareBody + " \n " + shareApp + " \n " ;
            i.putExtra(android.content.Intent.EXTRA_SUBJECT, shareSub);
            i.putExtra(android.content.Intent.EXTRA_TEXT, shareText);
            startActivity(Intent.createChooser(i, Share_It));
        }
    }

    @Override
    protected void onDestroy() {
        // Speech is stopped if something is playing, then the engine is shut down.
        if (textToSpeech.isSpeaking()){
            // stop is called only while a phrase is playing. shutdown always follows and frees the
            // engine, since onCreate always creates one.
            textToSpeech.stop();
        }
        textToSpeech.shutdown();
        // Destroy banner ad
        if (adView != null) {
            // Both ads are created in onCreate, and the null checks only guard against a screen
            // destroyed before they exist.
            adView.destroy();
        }
        // Destroy native banner ad
        if (nativeBannerAd != null) {
            nativeBannerAd.destroy();
        }
        // The parent's onDestroy runs last, after the engine and ads are released.
        super.onDestroy();
    }
}
