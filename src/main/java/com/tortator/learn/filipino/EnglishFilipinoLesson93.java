/*
 * Shows one phrase lesson as a vertical list of English and Filipino pairs, reads an item's
 * foreign text aloud when it is tapped, and shows a banner ad plus a native banner ad. onCreate
 * does all the setup: it starts the ad SDK and the banner, requests the native banner, fills the
 * list and attaches the adapter, wires the header clicks, and creates the text-to-speech engine
 * set to the fil-PH locale. List taps come back through selectedUser, which alternates the speech
 * rate. Header taps go through onClick. onDestroy releases the speech engine and both ads.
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

public class EnglishFilipinoLesson93 extends AppCompatActivity implements AllLessonsAdapter.UserClickListener, View.OnClickListener {
   AllLessonsAdapter allLessonsAdapter;
   RecyclerView myRecyclerView;
   /**
    * Filled once by setData and handed by reference to the adapter; each extra setData call would
    * append another 15 rows.
    */
   List<AllLessonsModel> allLessonsModelList = new ArrayList<>();
   private TextToSpeech textToSpeech;
   /**
    * Toggles between 1 and 2 on every list tap and picks the speech rate, so successive taps
    * alternate between normal and half speed.
    */
   private int counter = 1;
   private AdView adView;
   private NativeBannerAd nativeBannerAd;
   private NativeAdLayout nativeAdLayout;
   private LinearLayout nativeAdView;
   private final String TAG = "EnglishFilipinoLesson93";

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.activity_latin_lesson);

      // Initialize the Audience Network SDK
      AudienceNetworkAds.initialize(this);
      // The banner is created after the SDK is initialised and is added to its container before
      // loadAd, so it has a place to render once loaded.
      adView = new AdView(this, getResources().getString(R.string.meta_banner), AdSize.BANNER_HEIGHT_50);
      LinearLayout adContainer = findViewById(R.id.banner_container);
      adContainer.addView(adView);
      adView.loadAd();

      // Only starts an asynchronous request; the native ad's views are built later in inflateAd,
      // from onAdLoaded.
      loadNativeBanner();
      myRecyclerView = findViewById(R.id.myRecyclerView);
      // setData must run before prepareRecyclerView, because preAdapter gives the adapter this
      // list as it stands at that moment.
      setData();
      prepareRecyclerView();
      CardView nextLessonCard = findViewById(R.id.nextLessonCard);
      ImageView backIcon = findViewById(R.id.backIcon);
      ImageView shareIcon = findViewById(R.id.shareIcon);
      // The activity itself is the listener for all three header views; onClick tells them apart
      // by view id.
      nextLessonCard.setOnClickListener(this);
      backIcon.setOnClickListener(this);
      shareIcon.setOnClickListener(this);

      textToSpeech = new TextToSpeech(this, new TextToSpeech.OnInitListener() {
         @Override
         public void onInit(int status) {
            if (status == TextToSpeech.SUCCESS) {
               // Set the language to Filipino
               int result = textToSpeech.setLanguage(new Locale("fil", "PH"));

               // A missing or unsupported language is only logged, with no message to the user,
               // unlike the failed-initialisation branch below.
               if (result == TextToSpeech.LANG_MISSING_DATA
                       || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                  Log.e("TTS", "Language not supported");
               }
            } else {
               Log.e("TTS", "Initialization failed");
               // The localised resource text gets a fixed English suffix on a new line.
               Toast.makeText(getApplicationContext(), getApplicationContext().getResources().getString(R.string.txt_tts_initialization_failed) + "\n Initialization failed", Toast.LENGTH_SHORT).show();
            }
         }
      });
      TextView lessonNumber = findViewById(R.id.lessonNumber);
      TextView lessonTitle = findViewById(R.id.lessonTitle);
      TextView nextLessonNumber = findViewById(R.id.nextLessonNumber);
      TextView nextLessonTitle = findViewById(R.id.nextLessonTitle);
      // The header shows lesson 93 and the next-lesson card shows 94, matching the activity that
      // onClick opens for that card.
      lessonNumber.setText(getResources().getString(R.string.txt_english_lesson_number_93));
      lessonTitle.setText(getResources().getString(R.string.txt_english_lesson_title_93));
      nextLessonNumber.setText(getResources().getString(R.string.txt_english_lesson_number_94));
      nextLessonTitle.setText(getResources().getString(R.string.txt_english_lesson_title_94));
   }

   /**
    * Creates the native banner with the placement id from resources, attaches a listener whose
    * only real work is in onAdLoaded, and starts the load.
    */
   private void loadNativeBanner() {
      // Instantiate a NativeBannerAd object.
      nativeBannerAd = new NativeBannerAd(this, getResources().getString(R.string.meta_native_banner_ad));

      // Create a NativeAdListener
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
            // Ignores a callback for an ad that is not the one held in the field, so only the
            // current request is inflated.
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
              nativeBannerAd.buildLoadAdConfig().withAdListener(nativeAdListener).build());
   }

   /**
    * Builds the native ad's UI from its metadata inside native_banner_ad_container and registers
    * which views respond to clicks; it runs only from onAdLoaded.
    */
   private void inflateAd(NativeBannerAd nativeBannerAd) {
      // Unregister last ad
      nativeBannerAd.unregisterView();

      nativeAdLayout = findViewById(R.id.native_banner_ad_container);
      LayoutInflater inflater = LayoutInflater.from(EnglishFilipinoLesson93.this);
      // Add the Ad view into the ad container.
      nativeAdView = (LinearLayout) inflater.inflate(R.layout.native_banner_ad_layout, nativeAdLayout, false);
      nativeAdLayout.addView(nativeAdView);

      // Add the AdOptionsView
      RelativeLayout adChoicesContainer = nativeAdView.findViewById(R.id.ad_choices_container);
      AdOptionsView adOptionsView = new AdOptionsView(EnglishFilipinoLesson93.this, nativeBannerAd, nativeAdLayout);
      // The choices container is cleared first so the options view added at index 0 is the only
      // child.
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
      // INVISIBLE rather than GONE keeps the button's space, so the layout does not shift when the
      // ad has no call to action.
      nativeAdCallToAction.setVisibility(nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
      nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
      nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
      sponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());

      // Create a list of clickable views
      List<View> clickableViews = new ArrayList<>();
      clickableViews.add(nativeAdTitle);
      clickableViews.add(nativeAdCallToAction);

      // Register the Title and CTA button to listen for clicks.
      nativeBannerAd.registerViewForInteraction(nativeAdView, nativeAdIconView, clickableViews);
   }

   @Override
   public void onBackPressed() {
      super.onBackPressed();
   }

   /**
    * Adds 15 rows, pairing the English and foreign string resources with the same suffix 01 to 15,
    * each with the literal "Description" and the play icon.
    */
   public void setData() {
      allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_93_english_text_01), getResources().getString(R.string.arabic_tagalog_lesson_93_tagalog_text_01), "Description", R.drawable.onclick_play_icon));
      allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_93_english_text_02), getResources().getString(R.string.arabic_tagalog_lesson_93_tagalog_text_02), "Description", R.drawable.onclick_play_icon));
      allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_93_english_text_03), getResources().getString(R.string.arabic_tagalog_lesson_93_tagalog_text_03), "Description", R.drawable.onclick_play_icon));
      allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_93_english_text_04), getResources().getString(R.string.arabic_tagalog_lesson_93_tagalog_text_04), "Description", R.drawable.onclick_play_icon));
      allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_93_english_text_05), getResources().getString(R.string.arabic_tagalog_lesson_93_tagalog_text_05), "Description", R.drawable.onclick_play_icon));
      allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_93_english_text_06), getResources().getString(R.string.arabic_tagalog_lesson_93_tagalog_text_06), "Description", R.drawable.onclick_play_icon));
      allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_93_english_text_07), getResources().getString(R.string.arabic_tagalog_lesson_93_tagalog_text_07), "Description", R.drawable.onclick_play_icon));
      allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_93_english_text_08), getResources().getString(R.string.arabic_tagalog_lesson_93_tagalog_text_08), "Description", R.drawable.onclick_play_icon));
      allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_93_english_text_09), getResources().getString(R.string.arabic_tagalog_lesson_93_tagalog_text_09), "Description", R.drawable.onclick_play_icon));
      allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_93_english_text_10), getResources().getString(R.string.arabic_tagalog_lesson_93_tagalog_text_10), "Description", R.drawable.onclick_play_icon));
      allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_93_english_text_11), getResources().getString(R.string.arabic_tagalog_lesson_93_tagalog_text_11), "Description", R.drawable.onclick_play_icon));
      allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_93_english_text_12), getResources().getString(R.string.arabic_tagalog_lesson_93_tagalog_text_12), "Description", R.drawable.onclick_play_icon));
      allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_93_english_text_13), getResources().getString(R.string.arabic_tagalog_lesson_93_tagalog_text_13), "Description", R.drawable.onclick_play_icon));
      allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_93_english_text_14), getResources().getString(R.string.arabic_tagalog_lesson_93_tagalog_text_14), "Description", R.drawable.onclick_play_icon));
      allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_93_english_text_15), getResources().getString(R.string.arabic_tagalog_lesson_93_tagalog_text_15), "Description", R.drawable.onclick_play_icon));
   }

   public void prepareRecyclerView() {
      // A vertical, non-reversed list, so rows appear in the order setData added them.
      LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
      myRecyclerView.setLayoutManager(layoutManager);
      preAdapter();
   }

   public void preAdapter() {
      // The method reference to selectedUser is the adapter's click callback, which routes each
      // row tap back into this activity.
      allLessonsAdapter = new AllLessonsAdapter(allLessonsModelList, this, this::selectedUser);
      myRecyclerView.setAdapter(allLessonsAdapter);
   }

   @Override
   public void selectedUser(AllLessonsModel allLessonsModel) {
      String text = allLessonsModel.getTextForeign();
      // QUEUE_FLUSH drops anything still being spoken, so rapid taps cut off the previous phrase
      // instead of queueing it.
      textToSpeech.speak(text, TextToSpeech.QUEUE_FLUSH, null);
      // The rate is changed after the speak request, so it applies to the next tap. Trace: first
      // tap sets 1.0 and counter 2; second tap sets 0.5 and counter 1; third tap sets 1.0 again.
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
      int id = view.getId();
      if (id == R.id.nextLessonCard) {
         // The current lesson is not finished, so it stays on the back stack under lesson 94.
         startActivity(new Intent(this, EnglishFilipinoLesson94.class));
      } else if (id == R.id.backIcon) {
         // Opens the lessons list as a new activity instead of finishing this one, so back
         // navigation still returns here afterwards.
         Intent intent = new Intent(this, EnglishFilipinoLessonsP5.class);
         startActivity(intent);
      } else if (id == R.id.shareIcon) {
         Intent shareIntent = new Intent(Intent.ACTION_SEND);
         String share_with = getResources().getString(R.string.txt_share_with);
         String share_body = getResources().getString(R.string.txt_share_body);
         String share_sub = getResources().getString(R.string.txt_share_sub);
         String share_link = getResources().getString(R.string.txt_share_link);
         shareIntent.setType("text/plain");
         // The shared text is the body, a line break, the link, and a trailing line break, each
         // padded with spaces.
         String body = share_body + " \n " + share_link + " \n ";
         shareIntent.putExtra(Intent.EXTRA_SUBJECT, share_sub);
         shareIntent.putExtra(Intent.EXTRA_TEXT, body);
         // The chooser lets the user pick the target app, with share_with as its title.
         startActivity(Intent.createChooser(shareIntent, share_with));
      }
   }

   @Override
   protected void onDestroy() {
      // Stop TextToSpeech when the activity is destroyed
      if (textToSpeech.isSpeaking()) {
         textToSpeech.stop();
      }
      textToSpeech.shutdown();
      // Both ad objects are checked for null before destroy, then super.onDestroy runs last, after
      // all the cleanup.
      if (adView != null) {
         adView.destroy();
      }
      if (nativeBannerAd != null) {
         nativeBannerAd.destroy();
      }
      super.onDestroy();
   }
}
