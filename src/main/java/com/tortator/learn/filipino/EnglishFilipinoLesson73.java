/*
 * Shows one phrase lesson as a vertical list of twelve English/Filipino pairs and speaks the
 * Filipino side aloud through a TextToSpeech engine set to the fil-PH locale. onCreate builds the
 * screen in order: it adds a banner ad, starts an asynchronous native banner load, fills the list,
 * attaches the adapter, wires the header and footer clicks, starts the speech engine and sets the
 * lesson titles. Row taps reach selectedUser through the adapter. Icon and card taps reach
 * onClick. The native ad is only placed on screen later, from its load callback via inflateAd.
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
 * Serves as the click target for two sources: the adapter reports row taps to selectedUser, and
 * the back icon, share icon and next-lesson card report to onClick.
 */
public class EnglishFilipinoLesson73 extends AppCompatActivity implements AllLessonsAdapter.UserClickListener, View.OnClickListener {

    RecyclerView myRecyclerView;
    /**
     * Filled once by setData and handed to the adapter by reference in preAdapter, so both share
     * this list.
     */
    List<AllLessonsModel> allLessonsModelList = new ArrayList<>();
    AllLessonsAdapter allLessonsAdapter;
    /**
     * Created in onCreate. It is used by selectedUser to speak rows and is stopped and shut down
     * in onDestroy.
     */
    private TextToSpeech textToSpeech;
    /**
     * Holds only 1 or 2 and chooses which speech rate selectedUser sets after the current
     * utterance.
     */
    private int counter = 1;
    private AdView adView;
    /**
     * Kept as a field so the load callback can check that the loaded ad is this one, and so
     * onDestroy can destroy it.
     */
    private NativeBannerAd nativeBannerAd;
    private LinearLayout nativeAdView;
    private NativeAdLayout nativeAdLayout;
    private final String TAG = "EnglishFilipinoLesson73";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_latin_lesson);

        // The Audience Network SDK is initialized before any ad object is built from it.
        AudienceNetworkAds.initialize(this);
        adView = new AdView(this, getResources().getString(R.string.meta_banner), AdSize.BANNER_HEIGHT_50);

        // Find the Ad Container
        LinearLayout adContainer = findViewById(R.id.banner_container);

        // Add the ad view to your activity layout
        adContainer.addView(adView);

        // Request an ad
        adView.loadAd();

        // The native banner only starts loading here. Its views are created later, when onAdLoaded
        // calls inflateAd.
        loadNativeBanner();

        myRecyclerView = findViewById(R.id.myRecyclerView);

        // setData must run before prepareRecyclerView, so the adapter receives a full list when it
        // is first attached.
        setData();

        prepareRecyclerView();

        CardView nextLessonCard = findViewById(R.id.nextLessonCard);

        ImageView backIcon = findViewById(R.id.backIcon);
        ImageView shareIcon = findViewById(R.id.shareIcon);

        nextLessonCard.setOnClickListener(this);
        backIcon.setOnClickListener(this);
        shareIcon.setOnClickListener(this);

        // Initialization is asynchronous. The locale is only set once onInit reports SUCCESS, so
        // the language is not yet applied right after this call.
        textToSpeech = new TextToSpeech(this, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if (status == TextToSpeech.SUCCESS) {
                    // A missing-data or unsupported-language result is only logged. Unlike an
                    // initialization failure, it shows no toast and the screen keeps running.
                    int result = textToSpeech.setLanguage(new Locale("fil", "PH"));
                    if (result == TextToSpeech.LANG_MISSING_DATA
                            || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                        Log.e("TTS", "Language not supported");
                    }
                } else {
                    Log.e("TTS", "Initialization failed");
                    // Only a failed engine start produces a user-visible toast. It adds a fixed
                    // English line after the localized message.
                    Toast.makeText(getApplicationContext(), getApplicationContext().getResources().getString(R.string.txt_tts_initialization_failed) + "\n Initialization failed", Toast.LENGTH_SHORT).show();
                }
            }
        });

        TextView lessonNumber = findViewById(R.id.lessonNumber);
        // The header shows lesson 73's number and title.
        lessonNumber.setText(getResources().getString(R.string.txt_english_lesson_number_73));
        TextView lessonTitle = findViewById(R.id.lessonTitle);
        lessonTitle.setText(getResources().getString(R.string.txt_english_lesson_title_73));

        TextView nextLessonNumber = findViewById(R.id.nextLessonNumber);
        // The footer card shows lesson 74, which matches the activity that onClick opens for
        // nextLessonCard.
        nextLessonNumber.setText(getResources().getString(R.string.txt_english_lesson_number_74));
        TextView nextLessonTitle = findViewById(R.id.nextLessonTitle);
        nextLessonTitle.setText(getResources().getString(R.string.txt_english_lesson_title_74));
    }

    /**
     * Builds a native banner ad with a listener whose onAdLoaded places it on screen. The other
     * callbacks only log.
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
                // The callback is ignored when the field was cleared or when it reports an ad
                // other than the one held in the field, so stale loads are never inflated.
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
     * Binds a loaded native banner to a freshly inflated layout inside native_banner_ad_container
     * and registers its clickable views.
     */
    private void inflateAd(NativeBannerAd nativeBannerAd) {

        // Any earlier view registration on this ad is cleared before it is bound to the new views.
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
        // The choices container is emptied first, so repeated inflation never stacks more than one
        // AdOptionsView.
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
        // INVISIBLE rather than GONE keeps the button's space, so the row layout does not shift
        // when the ad has no call to action.
        nativeAdCallToAction.setVisibility(nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
        nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
        sponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());

        // Specify the clickable areas.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        // Only the title and the call-to-action button are registered as clickable. The icon view
        // is passed as the ad's icon media view.
        nativeBannerAd.registerViewForInteraction(nativeAdView, nativeAdIconView, clickableViews);
    }

    @Override
    public void onBackPressed() {
        // Only defers to the default behaviour, which finishes this activity.
        super.onBackPressed();
    }

    public void setData() {
        // Each row pairs an English string with a Filipino string from resources and gets the
        // fixed text "Description" and the play icon. The pairs are numbered 01 to 12 in display
        // order.
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_73_english_text_01), getResources().getString(R.string.arabic_tagalog_lesson_73_tagalog_text_01), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_73_english_text_02), getResources().getString(R.string.arabic_tagalog_lesson_73_tagalog_text_02), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_73_english_text_03), getResources().getString(R.string.arabic_tagalog_lesson_73_tagalog_text_03), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_73_english_text_04), getResources().getString(R.string.arabic_tagalog_lesson_73_tagalog_text_04), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_73_english_text_05), getResources().getString(R.string.arabic_tagalog_lesson_73_tagalog_text_05), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_73_english_text_06), getResources().getString(R.string.arabic_tagalog_lesson_73_tagalog_text_06), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_73_english_text_07), getResources().getString(R.string.arabic_tagalog_lesson_73_tagalog_text_07), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_73_english_text_08), getResources().getString(R.string.arabic_tagalog_lesson_73_tagalog_text_08), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_73_english_text_09), getResources().getString(R.string.arabic_tagalog_lesson_73_tagalog_text_09), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_73_english_text_10), getResources().getString(R.string.arabic_tagalog_lesson_73_tagalog_text_10), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_73_english_text_11), getResources().getString(R.string.arabic_tagalog_lesson_73_tagalog_text_11), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_73_english_text_12), getResources().getString(R.string.arabic_tagalog_lesson_73_tagalog_text_12), "Description", R.drawable.onclick_play_icon));
    }

    public void prepareRecyclerView() {
        // A vertical layout that is not reversed, so row 01 appears at the top.
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        myRecyclerView.setLayoutManager(mLayoutManager);
        preAdapter();
    }

    public void preAdapter() {
        // The adapter gets the shared list, this activity as context and a method reference to
        // selectedUser for row taps.
        allLessonsAdapter = new AllLessonsAdapter(allLessonsModelList, this, this::selectedUser);
        myRecyclerView.setAdapter(allLessonsAdapter);
    }

    @Override
    public void selectedUser(AllLessonsModel user) {
        // Only the Filipino side of the tapped row is spoken.
        String text = user.getTextForeign();

        // QUEUE_FLUSH drops any utterance still playing, so a new tap interrupts the previous one
        // instead of queuing behind it.
        textToSpeech.speak(text, TextToSpeech.QUEUE_FLUSH, null);

        // Alternate between normal and slow speech rate on each tap
        if (counter == 1) {
            // The rate is set after speak, so it applies to the next tap. Tap 1 uses the engine's
            // current rate and sets 1.0, tap 2 plays at 1.0 and sets 0.5, and tap 3 plays at 0.5
            // and sets 1.0 again.
            textToSpeech.setSpeechRate(1f);
            counter = 2;
        } else {
            textToSpeech.setSpeechRate(0.5f);
            counter = 1;
        }
    }

    @Override
    public void onClick(View v) {

        // Dispatches by view id. Ids other than the three wired in onCreate do nothing.
        int id = v.getId();
        if (id == R.id.backIcon) {
            // The lesson list is started without finish(), so this screen stays on the back stack
            // beneath it.
            Intent backIntent = new Intent(this, EnglishFilipinoLessonsP4.class);
            startActivity(backIntent);
        } else if (id == R.id.nextLessonCard) {
            // Opens lesson 74 the same way, leaving this lesson on the back stack.
            Intent nextIntent = new Intent(this, EnglishFilipinoLesson74.class);
            startActivity(nextIntent);
        } else if (id == R.id.shareIcon) {
            Intent i = new Intent(android.content.Intent.ACTION_SEND);
            String shareWith = getResources().getString(R.string.txt_share_with);
            String shareBody = getResources().getString(R.string.txt_share_body);
            String shareSubject = getResources().getString(R.string.txt_share_sub);
            String shareLink = getResources().getString(R.string.txt_share_link);
            // A plain-text send intent lets any app that accepts text handle the share.
            i.setType("text/plain");
            // The message is the share body, a line break, then the link, each followed by " \n ".
            String shareMessage = shareBody + " \n " + shareLink + " \n ";
            i.putExtra(android.content.Intent.EXTRA_SUBJECT, shareSubject);
            i.putExtra(android.content.Intent.EXTRA_TEXT, shareMessage);
            // A chooser is always shown, titled with the share_with string, instead of opening a
            // default app directly.
            startActivity(Intent.createChooser(i, shareWith));
        }

    }

    @Override
    protected void onDestroy() {
        // Any utterance in progress is stopped before the engine is shut down and its resources
        // are released.
        if (textToSpeech.isSpeaking()) {
            textToSpeech.stop();
        }
        textToSpeech.shutdown();
        // adView is always created in onCreate, so it is destroyed without a null check. The
        // native ad is checked first.
        adView.destroy();
        if (nativeBannerAd != null) {
            nativeBannerAd.destroy();
        }
        // super.onDestroy runs last, after the activity's own resources are released.
        super.onDestroy();
    }
}
