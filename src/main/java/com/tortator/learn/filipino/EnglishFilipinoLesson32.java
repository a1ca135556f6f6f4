/*
 * Displays one phrase lesson: ten pairs of English and Filipino texts in a vertical list, a
 * fixed-size banner ad, and a native banner ad that is filled in once it loads. When the adapter
 * reports a selected item, the Filipino text is spoken through a TextToSpeech engine, and each
 * pick switches the speech rate for the next one. onCreate builds the ads, fills the list before
 * creating the adapter, wires the three header and footer controls to onClick, and starts the
 * speech engine. onDestroy releases the engine and both ads that onCreate created.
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
 * Serves as the adapter's selection listener and as the click listener for the next-lesson card,
 * the back icon and the share icon.
 */
public class EnglishFilipinoLesson32 extends AppCompatActivity implements AllLessonsAdapter.UserClickListener, View.OnClickListener {
    private NativeBannerAd nativeBannerAd;
    private NativeAdLayout nativeAdLayout;
    private LinearLayout nativeAdView;
    private AdView adView;
    RecyclerView myRecyclerView;
    AllLessonsAdapter allLessonsAdapter;
    /**
     * setData fills this list, and preAdapter hands the same list to the adapter.
     */
    List<AllLessonsModel> allLessonsModelList = new ArrayList<>();
    private TextToSpeech textToSpeech;
    /**
     * Holds only 1 or 2; it picks which speech rate selectedUser sets after each utterance.
     */
    private int counter = 1;
    private final String TAG = EnglishFilipinoLesson32.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_latin_lesson);

        //Facebook Banner Ad
        AudienceNetworkAds.initialize(this);
        // Both the placement id and the 50-unit banner height are fixed at creation; the view is
        // added to its container before loadAd is called.
        adView = new AdView(this, getResources().getString(R.string.meta_banner), AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer = findViewById(R.id.banner_container);
        adContainer.addView(adView);
        adView.loadAd();
        //Facebook Native Banner Ads
        loadNativeBanner();

        myRecyclerView = findViewById(R.id.myRecyclerView);
        // Runs before prepareRecyclerView so the adapter is created with all ten items already in
        // the list.
        setData();
        prepareRecyclerView();
        CardView nextLessonCard = findViewById(R.id.nextLessonCard);
        ImageView backIcon = findViewById(R.id.backIcon);
        ImageView shareIcon = findViewById(R.id.shareIcon);
        nextLessonCard.setOnClickListener(this);
        backIcon.setOnClickListener(this);
        shareIcon.setOnClickListener(this);

        // Initialization finishes asynchronously, and its result arrives in onInit.
        textToSpeech = new TextToSpeech(this, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if (status == TextToSpeech.SUCCESS) {
                    // Set the language
                    int result = textToSpeech.setLanguage(new Locale("fil", "PH"));
                    if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                        // Language not supported
                        Log.e("TTS", "Language not supported");
                    }
                } else {
                    Log.e("TTS", "Initialization failed");
                    String initializationFailedMessage = getApplicationContext().getResources().getString(R.string.txt_tts_initialization_failed);
                    // The toast joins the localized resource text with a fixed English suffix on a
                    // second line.
                    Toast.makeText(getApplicationContext(), initializationFailedMessage + "\n Initialization failed", Toast.LENGTH_SHORT).show();
                }
            }
        });

        TextView lessonNumber = findViewById(R.id.lessonNumber);
        TextView lessonTitle = findViewById(R.id.lessonTitle);
        TextView nextLessonNumber = findViewById(R.id.nextLessonNumber);
        TextView nextLessonTitle = findViewById(R.id.nextLessonTitle);

        // The header shows lesson 32 and the footer card announces lesson 33, which matches the
        // activity that onClick opens for that card.
        lessonNumber.setText(getResources().getString(R.string.txt_english_lesson_number_32));
        lessonTitle.setText(getResources().getString(R.string.txt_english_lesson_title_32));
        nextLessonNumber.setText(getResources().getString(R.string.txt_english_lesson_number_33));
        nextLessonTitle.setText(getResources().getString(R.string.txt_english_lesson_title_33));
    }

    //Native Banner Ad
    private void loadNativeBanner() {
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

                // Views are only built when the callback refers to the ad currently held in the
                // field, so a callback for any other ad object is ignored.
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

        // The listener is attached through the load config, so every callback above belongs to
        // this load request.
        nativeBannerAd.loadAd(nativeBannerAd.buildLoadAdConfig().withAdListener(nativeAdListener).build());
    }

    private void inflateAd(NativeBannerAd nativeBannerAd) {
        // Clears any earlier view registration before this ad is bound to a freshly inflated
        // layout.
        nativeBannerAd.unregisterView();

        nativeAdLayout = findViewById(R.id.native_banner_ad_container);
        LayoutInflater inflater = LayoutInflater.from(EnglishFilipinoLesson32.this);

        // Inflated with attachToRoot set to false and then added explicitly, so every call appends
        // one more child to the container.
        nativeAdView = (LinearLayout) inflater.inflate(R.layout.native_banner_ad_layout, nativeAdLayout, false);
        nativeAdLayout.addView(nativeAdView);

        RelativeLayout adChoicesContainer = nativeAdView.findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(EnglishFilipinoLesson32.this, nativeBannerAd, nativeAdLayout);
        // Emptying the container first leaves the new AdOptionsView as its only child, at index 0.
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        TextView nativeAdTitle = nativeAdView.findViewById(R.id.native_ad_title);
        TextView nativeAdSocialContext = nativeAdView.findViewById(R.id.native_ad_social_context);
        TextView sponsoredLabel = nativeAdView.findViewById(R.id.native_ad_sponsored_label);
        MediaView nativeAdIconView = nativeAdView.findViewById(R.id.native_icon_view);
        Button nativeAdCallToAction = nativeAdView.findViewById(R.id.native_ad_call_to_action);

        nativeAdCallToAction.setText(nativeBannerAd.getAdCallToAction());
        // INVISIBLE rather than GONE keeps the button's space in the layout when the ad has no
        // call to action.
        nativeAdCallToAction.setVisibility(nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
        nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
        sponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());

        // Register the Title and CTA button to listen for clicks.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        // The icon goes in as the media view, and only the title and the call-to-action button
        // respond to clicks.
        nativeBannerAd.registerViewForInteraction(nativeAdView, nativeAdIconView, clickableViews);
    }

    @Override
    public void onBackPressed() {
        // Only delegates, so the default back behaviour applies.
        super.onBackPressed();
    }

    /**
     * Each row holds the English text, the Tagalog text, the literal "Description" and the play
     * icon; the resource suffixes run 01 to 10, in display order.
     */
    public void setData() {
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_32_english_text_01),
                getResources().getString(R.string.arabic_tagalog_lesson_32_tagalog_text_01), "Description", R.drawable.onclick_play_icon));

        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_32_english_text_02),
                getResources().getString(R.string.arabic_tagalog_lesson_32_tagalog_text_02), "Description", R.drawable.onclick_play_icon));

        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_32_english_text_03),
                getResources().getString(R.string.arabic_tagalog_lesson_32_tagalog_text_03), "Description", R.drawable.onclick_play_icon));

        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_32_english_text_04),
                getResources().getString(R.string.arabic_tagalog_lesson_32_tagalog_text_04), "Description", R.drawable.onclick_play_icon));

        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_32_english_text_05),
                getResources().getString(R.string.arabic_tagalog_lesson_32_tagalog_text_05), "Description", R.drawable.onclick_play_icon));

        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_32_english_text_06),
                getResources().getString(R.string.arabic_tagalog_lesson_32_tagalog_text_06), "Description", R.drawable.onclick_play_icon));

        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_32_english_text_07),
                getResources().getString(R.string.arabic_tagalog_lesson_32_tagalog_text_07), "Description", R.drawable.onclick_play_icon));

        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_32_english_text_08),
                getResources().getString(R.string.arabic_tagalog_lesson_32_tagalog_text_08), "Description", R.drawable.onclick_play_icon));

        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_32_english_text_09),
                getResources().getString(R.string.arabic_tagalog_lesson_32_tagalog_text_09), "Description", R.drawable.onclick_play_icon));

        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_32_english_text_10),
                getResources().getString(R.string.arabic_tagalog_lesson_32_tagalog_text_10), "Description", R.drawable.onclick_play_icon));
    }

    public void prepareRecyclerView() {
        // Vertical and not reversed, so the rows appear top to bottom in list order.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        myRecyclerView.setLayoutManager(linearLayoutManager);
        preAdapter();
    }

    public void preAdapter() {
        // The selection callback is passed as a method reference to selectedUser.
        allLessonsAdapter = new AllLessonsAdapter(allLessonsModelList, this, this::selectedUser);
        myRecyclerView.setAdapter(allLessonsAdapter);
    }

    @Override
    public void selectedUser(AllLessonsModel user) {
        String text = user.getTextForeign();
        // QUEUE_FLUSH drops anything still being spoken, so a fast second pick cuts off the first
        // utterance.
        textToSpeech.speak(text, TextToSpeech.QUEUE_FLUSH, null);
        // The rate is set after speak, so it only applies to the next pick: the first speaks at
        // the engine default and sets 1.0, the second speaks at 1.0 and sets 0.5, and the third
        // speaks at 0.5 and sets 1.0 again.
        if (counter == 1) {
            textToSpeech.setSpeechRate(1.0f);
            counter = 2;
        } else {
            textToSpeech.setSpeechRate(0.5f);
            counter = 1;
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches on view id; only the three views registered in onCreate reach this method.
        if (v.getId() == R.id.nextLessonCard) {
            Intent intent = new Intent(EnglishFilipinoLesson32.this, EnglishFilipinoLesson33.class);
            // finish is not called, so this lesson stays on the back stack beneath lesson 33.
            startActivity(intent);
        } else if (v.getId() == R.id.backIcon) {
            // Opens the lessons list as a new activity rather than returning to an earlier one.
            Intent intent = new Intent(EnglishFilipinoLesson32.this, EnglishFilipinoLessonsP2.class);
            startActivity(intent);
        } else if (v.getId() == R.id.shareIcon) {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            String title = getResources().getString(R.string.txt_share_with);
            String shareBody = getResources().getString(R.string.txt_share_body);
            String shareSub = getResources().getString(R.string.txt_share_sub);
            String shareLink = getResources().getString(R.string.txt_share_link);
            shareIntent.setType("text/plain");
            // The body and the link go on separate lines, each followed by a spaced line break.
            String shareMessage = shareBody + " \n " + shareLink + " \n ";
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, shareSub);
            shareIntent.putExtra(Intent.EXTRA_TEXT, shareMessage);
            // The chooser lets the user pick the target app, with the resource string as its
            // title.
            startActivity(Intent.createChooser(shareIntent, title));
        }
    }

    @Override
    protected void onDestroy() {
        // Stops any speech in progress, then always shuts the engine down to release it.
        if (textToSpeech.isSpeaking()) {
            textToSpeech.stop();
        }
        textToSpeech.shutdown();

        // The null checks guard the two ad fields before destroy is called on them.
        if (adView != null) {
            adView.destroy();
        }

        if (nativeBannerAd != null) {
            nativeBannerAd.destroy();
        }
        // The base class is called last, after this activity's own resources are released.
        super.onDestroy();
    }
}
