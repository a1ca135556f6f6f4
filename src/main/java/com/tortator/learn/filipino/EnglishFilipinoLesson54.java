/*
 * Runs one lesson screen: it loads a banner ad and a native banner ad, fills a vertical list with
 * fourteen phrase pairs read from string resources, and speaks a row's foreign text aloud when the
 * row is tapped. onCreate drives setup in a fixed order: ads, then list data, then the
 * RecyclerView and its adapter, then click listeners, the TextToSpeech engine and the header
 * labels. The activity fields are shared across callbacks. selectedUser uses textToSpeech and
 * counter, the ad listener reads nativeBannerAd, and onDestroy releases the speech engine and both
 * ads.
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
 * Acts as its own listener twice over: the adapter reports row taps through selectedUser, and
 * onClick tells the back icon, share icon and next-lesson card apart by view id.
 */
public class EnglishFilipinoLesson54 extends AppCompatActivity implements AllLessonsAdapter.UserClickListener, View.OnClickListener {
    RecyclerView myRecyclerView;
    AllLessonsAdapter allLessonsAdapter;
    /**
     * Filled once by setData from onCreate, giving fourteen items, and handed by reference to the
     * adapter in preAdapter.
     */
    List<AllLessonsModel> allLessonsModelList = new ArrayList<>();
    private TextToSpeech textToSpeech;
    /**
     * Only ever holds 1 or 2, and picks which speech rate selectedUser sets after each playback.
     */
    private int counter = 1;
    private AdView adView;
    private NativeBannerAd nativeBannerAd;
    private LinearLayout nativeAdView;
    private NativeAdLayout nativeAdLayout;
    private final String TAG = EnglishFilipinoLesson54.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_latin_lesson);
        // The Audience Network SDK is initialized before any AdView or NativeBannerAd is created
        // below.
        AudienceNetworkAds.initialize(this);
        // The banner ad uses the fixed 50-high banner size, and its placement id comes from a
        // string resource.
        adView = new AdView(this, getResources().getString(R.string.meta_banner), AdSize.BANNER_HEIGHT_50);
        // The banner is added to its container before loadAd, so the ad fills a view that is
        // already on screen.
        LinearLayout adContainer = findViewById(R.id.banner_container);
        adContainer.addView(adView);
        adView.loadAd();
        // Only starts the request; the native ad is put on screen later in onAdLoaded, not here.
        loadNativeBanner();
        // findViewById
        myRecyclerView = findViewById(R.id.myRecyclerView);

        // call setData()
        setData();

        // call prepareRecyclerView()
        prepareRecyclerView();

        CardView nextLessonCard = findViewById(R.id.nextLessonCard);

        ImageView backIcon = findViewById(R.id.backIcon);

        ImageView shareIcon = findViewById(R.id.shareIcon);

        // All three views share the one onClick handler below, which branches on view id.
        nextLessonCard.setOnClickListener(this);

        backIcon.setOnClickListener(this);

        shareIcon.setOnClickListener(this);

        // Create an instance of the TextToSpeech object using the default engine
        textToSpeech = new TextToSpeech(this, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if (status == TextToSpeech.SUCCESS) {
                    // Set the language to Filipino
                    int languageResult = textToSpeech.setLanguage(new Locale("fil", "PH"));
                    if (languageResult == TextToSpeech.LANG_MISSING_DATA || languageResult == TextToSpeech.LANG_NOT_SUPPORTED) {
                        Log.e("TTS", "Language not supported");
                    }
                } else {
                    Log.e("TTS", "Initialization failed");
                    // The toast joins a localized message from resources with a fixed English
                    // suffix on a new line.
                    Toast.makeText(getApplicationContext(), getApplicationContext().getResources().
                                    getString(R.string.txt_tts_initialization_failed) + "\n Initialization failed",
                            Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Set texts to view elements
        TextView currentLessonNo = findViewById(R.id.lessonNumber);
        // The header shows lesson 54, and the next-lesson card shows lesson 55, which is the
        // activity the card opens in onClick.
        String lessonNoTextCurrent = getResources().getString(R.string.txt_english_lesson_number_54);
        currentLessonNo.setText(lessonNoTextCurrent);

        TextView currentLessonTitle = findViewById(R.id.lessonTitle);
        String lessonTitleTextCurrent = getResources().getString(R.string.txt_english_lesson_title_54);
        currentLessonTitle.setText(lessonTitleTextCurrent);

        TextView nextLessonNo = findViewById(R.id.nextLessonNumber);
        String lessonNoTextNext = getResources().getString(R.string.txt_english_lesson_number_55);
        nextLessonNo.setText(lessonNoTextNext);

        TextView nextLessonTitle = findViewById(R.id.nextLessonTitle);
        String lessonTitleTextNext = getResources().getString(R.string.txt_english_lesson_title_55);
        nextLessonTitle.setText(lessonTitleTextNext);
    }

    /**
     * Builds the native banner ad, attaches a listener whose onAdLoaded calls inflateAd, and
     * starts the request. The other callbacks only log.
     */
    private void loadNativeBanner() {
        // Instantiate a NativeBannerAd object.
        nativeBannerAd = new NativeBannerAd(this, getResources().getString(R.string.meta_native_banner_ad));
        NativeAdListener nativeAdListener = new NativeAdListener()
        {
            @Override
            public void onMediaDownloaded(Ad ad)
            {
                // Native ad finished downloading all assets
                Log.e(TAG, "Native ad finished downloading all assets.");
            }
            @Override
            public void onError(Ad ad, AdError adError)
            {
                // Native ad failed to load
                Log.e(TAG, "Native ad failed to load: " + adError.getErrorMessage());
            }
            @Override
            public void onAdLoaded(Ad ad)
            {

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
            public void onAdClicked(Ad ad)
            {
                // Native ad clicked
                Log.d(TAG, "Native ad clicked!");
            }
            @Override
            public void onLoggingImpression(Ad ad)
            {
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
     * Binds a loaded native banner ad to a layout inflated into native_banner_ad_container. It
     * fills the text views from the ad metadata and registers the clickable views.
     */
    private void inflateAd(NativeBannerAd nativeBannerAd) {
        // Clears any earlier view registration on this ad before new views are registered at the
        // end of the method.
        nativeBannerAd.unregisterView();
        // Add the Ad view into the ad container.
        nativeAdLayout = findViewById(R.id.native_banner_ad_container);
        LayoutInflater inflater = LayoutInflater.from(EnglishFilipinoLesson54.this);
        // Inflate the Ad view
        nativeAdView = (LinearLayout) inflater.inflate(R.layout.native_banner_ad_layout, nativeAdLayout, false);
        nativeAdLayout.addView(nativeAdView);
        // Add the AdChoices icon
        RelativeLayout adChoicesContainer = nativeAdView.findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(EnglishFilipinoLesson54.this, nativeBannerAd, nativeAdLayout);
        // Emptying the AdChoices container first means only this AdOptionsView sits in it, placed
        // at index 0.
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
        // INVISIBLE rather than GONE keeps the button's space in the layout when the ad has no
        // call to action.
        nativeAdCallToAction.setVisibility(nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
        nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
        sponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());
        // Register the title and call-to-action button as clickable views
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        // Only the title and the call-to-action button are registered as clickable. The icon view
        // is passed separately as the ad's icon media view.
        nativeBannerAd.registerViewForInteraction(nativeAdView, nativeAdIconView, clickableViews);
    }

    @Override
    public void onBackPressed() {
        // Only delegates to the default back behaviour.
        super.onBackPressed();
    }

    /**
     * Appends fourteen rows in order, from text_01 to text_14. Each row holds an English string, a
     * second string from a matching resource, the literal "Description" and the play icon. Nothing
     * clears the list first, so a second call would duplicate every row.
     */
    public void setData() {

        // add data to allLessonsModelList List
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_54_english_text_01), getResources().getString(R.string.arabic_tagalog_lesson_54_tagalog_text_01), "Description", R.drawable.onclick_play_icon));

        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_54_english_text_02), getResources().getString(R.string.arabic_tagalog_lesson_54_tagalog_text_02), "Description", R.drawable.onclick_play_icon));

        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_54_english_text_03), getResources().getString(R.string.arabic_tagalog_lesson_54_tagalog_text_03), "Description", R.drawable.onclick_play_icon));

        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_54_english_text_04), getResources().getString(R.string.arabic_tagalog_lesson_54_tagalog_text_04), "Description", R.drawable.onclick_play_icon));

        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_54_english_text_05), getResources().getString(R.string.arabic_tagalog_lesson_54_tagalog_text_05), "Description", R.drawable.onclick_play_icon));

        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_54_english_text_06), getResources().getString(R.string.arabic_tagalog_lesson_54_tagalog_text_06), "Description", R.drawable.onclick_play_icon));

        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_54_english_text_07), getResources().getString(R.string.arabic_tagalog_lesson_54_tagalog_text_07), "Description", R.drawable.onclick_play_icon));

        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_54_english_text_08), getResources().getString(R.string.arabic_tagalog_lesson_54_tagalog_text_08), "Description", R.drawable.onclick_play_icon));

        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_54_english_text_09), getResources().getString(R.string.arabic_tagalog_lesson_54_tagalog_text_09), "Description", R.drawable.onclick_play_icon));

        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_54_english_text_10), getResources().getString(R.string.arabic_tagalog_lesson_54_tagalog_text_10), "Description", R.drawable.onclick_play_icon));

        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_54_english_text_11), getResources().getString(R.string.arabic_tagalog_lesson_54_tagalog_text_11), "Description", R.drawable.onclick_play_icon));

        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_54_english_text_12), getResources().getString(R.string.arabic_tagalog_lesson_54_tagalog_text_12), "Description", R.drawable.onclick_play_icon));

        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_54_english_text_13), getResources().getString(R.string.arabic_tagalog_lesson_54_tagalog_text_13), "Description", R.drawable.onclick_play_icon));

        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_54_english_text_14), getResources().getString(R.string.arabic_tagalog_lesson_54_tagalog_text_14), "Description", R.drawable.onclick_play_icon));
    }

    public void prepareRecyclerView() {
        // The list scrolls vertically, and false means items are not laid out in reverse order.
        LinearLayoutManager myLayoutManager = new LinearLayoutManager(EnglishFilipinoLesson54.this, LinearLayoutManager.VERTICAL, false);

        // setLayoutManager to myRecyclerView
        myRecyclerView.setLayoutManager(myLayoutManager);

        // call preAdapter()
        preAdapter();
    }

    /**
     * Creates the adapter and attaches it to the RecyclerView; prepareRecyclerView must run first
     * so a layout manager is already set.
     */
    public void preAdapter() {
        // create new instance of allLessonsAdapter
        allLessonsAdapter = new AllLessonsAdapter(allLessonsModelList, this, this::selectedUser);

        // setAdapter to myRecyclerView
        myRecyclerView.setAdapter(allLessonsAdapter);
    }

    @Override
    public void selectedUser(AllLessonsModel currentItem) {

        String textData = currentItem.getTextForeign();

        // Speak the text using the TextToSpeech object
        textToSpeech.speak(textData, TextToSpeech.QUEUE_FLUSH, null);

        // Alternate between normal and slow speech rate for the next playback
        if (counter == 1) {
            textToSpeech.setSpeechRate((float) 1.00);
            counter = 2;
        } else {
            textToSpeech.setSpeechRate((float) 0.5);
            counter = 1;
        }

    }


    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Starts a new instance of the lesson list and does not finish this one, so this screen
        // stays on the back stack.
        if (id == R.id.backIcon) {
            Intent intent = new Intent(EnglishFilipinoLesson54.this, EnglishFilipinoLessonsP3.class);
            startActivity(intent);
        } else if (id == R.id.nextLessonCard) {
            // Opens lesson 55 the same way, with this activity left on the back stack.
            Intent intent = new Intent(EnglishFilipinoLesson54.this, EnglishFilipinoLesson55.class);
            startActivity(intent);
        } else if (id == R.id.shareIcon) {
            Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);

            String textChooser = getResources().getString(R.string.txt_share_with);
            String textBody = getResources().getString(R.string.txt_share_body);
            String textSub = getResources().getString(R.string.txt_share_sub);
            String textLink = getResources().getString(R.string.txt_share_link);
            shareIntent.setType("text/plain");
            // The body becomes the share text, then " \n ", the link and a trailing " \n ".
            textBody += " \n " + textLink + " \n ";
            shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, textSub);
            shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, textBody);
            // Wrapping the intent in a chooser makes the system show an app picker titled with
            // txt_share_with.
            startActivity(Intent.createChooser(shareIntent, textChooser));
        }
    }

    @Override
    protected void onDestroy() {
        // Stop any ongoing speech
        if (textToSpeech.isSpeaking()) {
            textToSpeech.stop();

        }
        textToSpeech.shutdown();
        // Both ads are destroyed before super.onDestroy, releasing their resources while the
        // activity is still valid.
        if (nativeBannerAd != null) {
            nativeBannerAd.destroy();
        }
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
