/*
 * Runs one phrase lesson as an Android screen: it shows fourteen text pairs in a vertical list and
 * reads a row's foreign text aloud with TextToSpeech when the row is tapped. onCreate builds
 * everything in order: a banner ad, a native banner ad request, the list data and adapter, click
 * listeners, the speech engine and the header texts for this lesson and the next. The native ad
 * arrives later through a listener, which compares the ad it gets with the nativeBannerAd field
 * before inflateAd builds the ad views. The counter field carries the speech rate choice from one
 * tap to the next. onDestroy releases the speech engine and both ad objects.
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

public class EnglishFilipinoLesson94 extends AppCompatActivity implements
    AllLessonsAdapter.UserClickListener, View.OnClickListener {

  AllLessonsAdapter allLessonsAdapter;
  /**
   * Backing list for the adapter, filled by setData; entries are only appended, so a second
   * setData call would list every phrase twice.
   */
  List<AllLessonsModel> allLessonsModelList = new ArrayList<>();
  RecyclerView myRecyclerView;
  private LinearLayout nativeAdView;
  /**
   * Holds the most recent native ad request; onAdLoaded compares the loaded ad against this field
   * so that only the current request is shown.
   */
  private NativeBannerAd nativeBannerAd;
  private NativeAdLayout nativeAdLayout;

  /**
   * Takes only the values 1 and 2; selectedUser flips it on every tap to pick the rate for the
   * next utterance.
   */
  private int counter = 1;
  private TextToSpeech textToSpeech;
  /**
   * Log tag used by the native ad callbacks.
   */
  private final String TAG = "EnglishFilipinoLesson94";



  private AdView adView;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The layout must be set before any findViewById call below, or those lookups return null.
    setContentView(R.layout.activity_latin_lesson);
    // The ad SDK is initialized before the banner and native ad objects are created and loaded.
    AudienceNetworkAds.initialize(this);
    // Creates a 50dp-high banner from the placement id in resources, adds it to banner_container
    // and starts loading it right away.
    adView =
        new AdView(this, getResources().getString(R.string.meta_banner), AdSize.BANNER_HEIGHT_50);
    LinearLayout adContainer = findViewById(R.id.banner_container);
    adContainer.addView(adView);
    adView.loadAd();
    //Native Banner
    loadNativeBanner();
    myRecyclerView = findViewById(R.id.myRecyclerView);
    // setData runs before prepareRecyclerView so the adapter is built over the full list of
    // fourteen entries.
    setData();
    prepareRecyclerView();
    CardView nextLessonCard = findViewById(R.id.nextLessonCard);
    ImageView backPastLesson = findViewById(R.id.backIcon);
    ImageView shareIcon = findViewById(R.id.shareIcon);
    nextLessonCard.setOnClickListener(this);
    backPastLesson.setOnClickListener(this);
    shareIcon.setOnClickListener(this);
    //TextToSpeech initialization
    textToSpeech =
        new TextToSpeech(
            this,
            new TextToSpeech.OnInitListener() {
              @Override
              public void onInit(int status) {
                // onInit is called asynchronously with the engine's status; only on success is the
                // Filipino (fil, PH) locale requested.
                if (status == TextToSpeech.SUCCESS) {
                  // Set language to use
                  int result = textToSpeech.setLanguage(new Locale("fil", "PH"));

                  // Missing data or an unsupported language is only logged, so later speak calls
                  // still go to the engine with whatever language it has.
                  if (result == TextToSpeech.LANG_MISSING_DATA
                      || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                    Log.e("TTS", "Language not supported");
                  }
                } else {
                  Log.e("TTS", "Initialization failed");
                  // The toast joins the localized failure text and a fixed English line, separated
                  // by a newline.
                  Toast.makeText(
                          getApplicationContext(),
                          getApplicationContext()
                              .getResources()
                              .getString(R.string.txt_tts_initialization_failed)
                              + "\n Initialization failed",
                          Toast.LENGTH_SHORT)
                      .show();
                }
              }
            });

    TextView lessonNumber = findViewById(R.id.lessonNumber);
    TextView lessonTitle = findViewById(R.id.lessonTitle);

    TextView nextLessonNumber = findViewById(R.id.nextLessonNumber);
    TextView nextLessonTitle = findViewById(R.id.nextLessonTitle);

    // The header shows lesson 94's number and title, and the next-lesson card shows lesson 95's,
    // matching the activity that onClick opens for nextLessonCard.
    lessonNumber.setText(
        getResources().getString(R.string.txt_english_lesson_number_94));
    lessonTitle.setText(
        getResources().getString(R.string.txt_english_lesson_title_94));
    nextLessonNumber.setText(
        getResources().getString(R.string.txt_english_lesson_number_95));
    nextLessonTitle.setText(
        getResources().getString(R.string.txt_english_lesson_title_95));
  }

  /**
   * Creates a new native banner request, stores it in the field and starts an asynchronous load;
   * the listener decides whether the result is displayed.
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
        // Race condition, load() called again before last ad was displayed
        if (nativeBannerAd == null || nativeBannerAd != ad) {
          return;
        }
        // Show the ad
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
   * Builds the native ad view from native_banner_ad_layout, fills it with the ad's text fields and
   * registers it so the SDK tracks impressions and clicks.
   */
  private void inflateAd(NativeBannerAd nativeBannerAd) {

    // Clears any earlier view registration for this ad before its views are built and registered
    // again at the end.
    nativeBannerAd.unregisterView();

    // Add the Ad view into the ad container.
    nativeAdLayout = findViewById(R.id.native_banner_ad_container);
    LayoutInflater inflater = LayoutInflater.from(EnglishFilipinoLesson94.this);
    // Inflate the Ad view.
    nativeAdView = (LinearLayout) inflater.inflate(R.layout.native_banner_ad_layout, nativeAdLayout, false);
    nativeAdLayout.addView(nativeAdView);

    // Add the AdOptionsView
    RelativeLayout adChoicesContainer = nativeAdView.findViewById(R.id.ad_choices_container);
    AdOptionsView adOptionsView = new AdOptionsView(EnglishFilipinoLesson94.this, nativeBannerAd, nativeAdLayout);
    // Emptying the container first keeps at most one AdOptionsView in it, placed at index 0.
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
    // INVISIBLE, unlike GONE, keeps the button's space in the layout when the ad has no call to
    // action.
    nativeAdCallToAction.setVisibility(nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
    nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
    nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
    sponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());

    // Clickable areas of the ad.
    List<View> clickableViews = new ArrayList<>();
    // Only the title and the call-to-action button are made clickable; the icon view is passed
    // separately as the ad's icon media view.
    clickableViews.add(nativeAdTitle);
    clickableViews.add(nativeAdCallToAction);
    nativeBannerAd.registerViewForInteraction(nativeAdView, nativeAdIconView, clickableViews);
  }

  @Override
  public void onBackPressed() {

    // Defers entirely to the default behavior, which finishes this screen.
    super.onBackPressed();
  }

  /**
   * Adds fourteen entries in display order, each pairing an English string with a Tagalog string
   * for the same index, plus a fixed description and the play icon.
   */
  public void setData() {
    allLessonsModelList.add(
        new AllLessonsModel(
            getResources().getString(R.string.english_spanish_lesson_94_english_text_01),
            getResources().getString(R.string.arabic_tagalog_lesson_94_tagalog_text_01),
            "Description",
            R.drawable.onclick_play_icon));
    allLessonsModelList.add(
        new AllLessonsModel(
            getResources().getString(R.string.english_spanish_lesson_94_english_text_02),
            getResources().getString(R.string.arabic_tagalog_lesson_94_tagalog_text_02),
            "Description",
            R.drawable.onclick_play_icon));
    allLessonsModelList.add(
        new AllLessonsModel(
            getResources().getString(R.string.english_spanish_lesson_94_english_text_03),
            getResources().getString(R.string.arabic_tagalog_lesson_94_tagalog_text_03),
            "Description",
            R.drawable.onclick_play_icon));
    allLessonsModelList.add(
        new AllLessonsModel(
            getResources().getString(R.string.english_spanish_lesson_94_english_text_04),
            getResources().getString(R.string.arabic_tagalog_lesson_94_tagalog_text_04),
            "Description",
            R.drawable.onclick_play_icon));
    allLessonsModelList.add(
        new AllLessonsModel(
            getResources().getString(R.string.english_spanish_lesson_94_english_text_05),
            getResources().getString(R.string.arabic_tagalog_lesson_94_tagalog_text_05),
            "Description",
            R.drawable.onclick_play_icon));
    allLessonsModelList.add(
        new AllLessonsModel(
            getResources().getString(R.string.english_spanish_lesson_94_english_text_06),
            getResources().getString(R.string.arabic_tagalog_lesson_94_tagalog_text_06),
            "Description",
            R.drawable.onclick_play_icon));
    allLessonsModelList.add(
        new AllLessonsModel(
            getResources().getString(R.string.english_spanish_lesson_94_english_text_07),
            getResources().getString(R.string.arabic_tagalog_lesson_94_tagalog_text_07),
            "Description",
            R.drawable.onclick_play_icon));
    allLessonsModelList.add(
        new AllLessonsModel(
            getResources().getString(R.string.english_spanish_lesson_94_english_text_08),
            getResources().getString(R.string.arabic_tagalog_lesson_94_tagalog_text_08),
            "Description",
            R.drawable.onclick_play_icon));
    allLessonsModelList.add(
        new AllLessonsModel(
            getResources().getString(R.string.english_spanish_lesson_94_english_text_09),
            getResources().getString(R.string.arabic_tagalog_lesson_94_tagalog_text_09),
            "Description",
            R.drawable.onclick_play_icon));
    allLessonsModelList.add(
        new AllLessonsModel(
            getResources().getString(R.string.english_spanish_lesson_94_english_text_10),
            getResources().getString(R.string.arabic_tagalog_lesson_94_tagalog_text_10),
            "Description",
            R.drawable.onclick_play_icon));
    allLessonsModelList.add(
        new AllLessonsModel(
            getResources().getString(R.string.english_spanish_lesson_94_english_text_11),
            getResources().getString(R.string.arabic_tagalog_lesson_94_tagalog_text_11),
            "Description",
            R.drawable.onclick_play_icon));
    allLessonsModelList.add(
        new AllLessonsModel(
            getResources().getString(R.string.english_spanish_lesson_94_english_text_12),
            getResources().getString(R.string.arabic_tagalog_lesson_94_tagalog_text_12),
            "Description",
            R.drawable.onclick_play_icon));
    allLessonsModelList.add(
        new AllLessonsModel(
            getResources().getString(R.string.english_spanish_lesson_94_english_text_13),
            getResources().getString(R.string.arabic_tagalog_lesson_94_tagalog_text_13),
            "Description",
            R.drawable.onclick_play_icon));
    allLessonsModelList.add(
        new AllLessonsModel(
            getResources().getString(R.string.english_spanish_lesson_94_english_text_14),
            getResources().getString(R.string.arabic_tagalog_lesson_94_tagalog_text_14),
            "Description",
            R.drawable.onclick_play_icon));
  }

  /**
   * The vertical, non-reversed layout manager is set before preAdapter attaches the adapter.
   */
  public void prepareRecyclerView() {
    LinearLayoutManager layoutManager =
        new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
    myRecyclerView.setLayoutManager(layoutManager);
    preAdapter();
  }

  public void preAdapter() {
    // The adapter receives the list, this activity and a reference to selectedUser as its tap
    // callback.
    allLessonsAdapter = new AllLessonsAdapter(allLessonsModelList, this, this::selectedUser);
    myRecyclerView.setAdapter(allLessonsAdapter);
  }

  @Override
  public void selectedUser(AllLessonsModel itemClick) {
    // Speaks the item's foreign text, and QUEUE_FLUSH drops anything still queued so a new tap
    // interrupts the previous phrase.
    String languageText = itemClick.getTextForeign();
    textToSpeech.speak(languageText, TextToSpeech.QUEUE_FLUSH, null);
    // Alternate between normal and slow speech rate on each tap
    if (counter == 1) {
      textToSpeech.setSpeechRate(1f);
      counter = 2;
    } else {
      textToSpeech.setSpeechRate(0.5f);
      counter = 1;
    }
  }

  @Override
  public void onClick(View v) {
    // Dispatches on the clicked view's id; ids other than the three registered in onCreate fall
    // through with no action.
    int id = v.getId();
    if (id == R.id.backIcon) {
      // Starts the lesson list screen as a new activity without finishing this one, so this lesson
      // stays on the back stack; the next-lesson branch behaves the same way.
      startActivity(new Intent(EnglishFilipinoLesson94.this, EnglishFilipinoLessonsP5.class));
    } else if (id == R.id.nextLessonCard) {
      startActivity(new Intent(EnglishFilipinoLesson94.this, EnglishFilipinoLesson95.class));
    } else if (id == R.id.shareIcon) {
      Intent sharingIntent = new Intent(Intent.ACTION_SEND);

      String shareTitle =
          String.valueOf(
              getResources().getString(R.string.txt_share_with)); // Which app you want to share
      String shareBody =
          String.valueOf(
              getResources()
                  .getString(R.string.txt_share_body)); // The text you want to share
      String shareSub =
          String.valueOf(
              getResources().getString(R.string.txt_share_sub)); // The subject of the text
      String shareLink =
          String.valueOf(
              getResources().getString(R.string.txt_share_link)); // The link you want to share
      sharingIntent.setType("text/plain");
      // The shared text is the body followed by the link, each followed by a space-padded newline;
      // the subject goes into EXTRA_SUBJECT separately.
      String data = shareBody + " \n " + shareLink + " \n ";
      sharingIntent.putExtra(Intent.EXTRA_SUBJECT, shareSub);
      sharingIntent.putExtra(Intent.EXTRA_TEXT, data);

      // Wrapping the intent in a chooser shows an app picker titled with shareTitle, so no single
      // app is preselected.
      startActivity(Intent.createChooser(sharingIntent, shareTitle));
    }
  }

  @Override
  protected void onDestroy() {
    // Ongoing speech is stopped before shutdown releases the engine; the field is always set in
    // onCreate, so it is not null-checked.
    if (textToSpeech.isSpeaking()) {
      textToSpeech.stop();
    }
    textToSpeech.shutdown();
    //To release the Native Banner ad instance from memory, call destroy()
    if (nativeBannerAd != null) {
      nativeBannerAd.destroy();
    }
    if (adView != null) {
      adView.destroy();
    }
    super.onDestroy();
  }
}
