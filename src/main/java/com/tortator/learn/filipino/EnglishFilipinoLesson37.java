/*
 * Shows one phrase lesson as a vertical list of English and Filipino pairs and speaks a row's
 * foreign text aloud when the row is tapped. onCreate loads a banner ad and a native banner ad,
 * fills the phrase list before building the adapter from it, wires the navigation icons and starts
 * the speech engine. Row taps come back through selectedUser, and icon taps come through onClick.
 * onDestroy releases the speech engine and both ads that onCreate created.
 */
package com.tortator.learn.filipino;

import android.content.Context;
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
 * Acts as its own row-click listener for the adapter and its own click listener for the next, back
 * and share views.
 */
public class EnglishFilipinoLesson37 extends AppCompatActivity  implements AllLessonsAdapter.UserClickListener, View.OnClickListener  {

    /**
     * Holds the phrase list; its layout manager and adapter are attached in prepareRecyclerView.
     */
    RecyclerView myRecyclerView;
    /**
     * Filled once by setData and then handed to the adapter, so rows appear in the order they are
     * added.
     */
    List<AllLessonsModel> allLessonsModelList = new ArrayList<>();
    AllLessonsAdapter allLessonsAdapter;
    private TextToSpeech textToSpeech;
    /**
     * Holds either 1 or 2, and selectedUser flips it on every tap to choose the speech rate for
     * the next tap.
     */
    private int counter = 1;
    // Meta (Facebook) Audience Network Ads
    private NativeBannerAd nativeBannerAd;
    /**
     * Kept as a field only so onDestroy can destroy it.
     */
    private AdView adView;
    /**
     * Both of these stay null until inflateAd runs after a native ad loads.
     */
    private NativeAdLayout nativeAdLayout;
    private LinearLayout nativeAdView;
    /**
     * Used as the log tag for the native ad callbacks.
     */
    private final String TAG = EnglishFilipinoLesson37.class.getSimpleName();

    /**
     * The order matters: the layout must be set before any findViewById call, and setData must run
     * before prepareRecyclerView so the adapter is built from a filled list.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_latin_lesson);

        // Initialize the Meta (Facebook) Audience Network SDK
        AudienceNetworkAds.initialize(this);
        // Create the banner AdView
        adView = new AdView(this, getResources().getString(R.string.meta_banner), AdSize.BANNER_HEIGHT_50);
        // Find the Ad Container
        LinearLayout adContainer = findViewById(R.id.banner_container);
        // Add the banner ad view to your activity layout
        adContainer.addView(adView);
        // Request an ad
        adView.loadAd();

        // Load Native Banner ad.
        loadNativeBanner();

        // find the RecyclerView in the layout by its ID.
        myRecyclerView = findViewById(R.id.myRecyclerView);
        // set the data for RecyclerView
        setData();
        // prepare for RecyclerView
        prepareRecyclerView();

        CardView nextLessonCard       = findViewById(R.id.nextLessonCard);
        ImageView backIcon            = findViewById(R.id.backIcon);
        ImageView shareIcon           = findViewById(R.id.shareIcon);

        nextLessonCard.setOnClickListener(this);
        backIcon.setOnClickListener(this);
        shareIcon.setOnClickListener(this);

        // The init callback runs later. If setup fails, it only logs and shows a toast, and the
        // rest of the screen still works.
        textToSpeech = new TextToSpeech(this, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if (status == TextToSpeech.SUCCESS)
                {
                    // Asks for Filipino as spoken in the Philippines. When the voice data is
                    // missing or unsupported, the code only logs this, and later speak calls still
                    // go ahead.
                    int result = textToSpeech.setLanguage(new Locale("fil", "PH"));
                    if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                        Log.e("TTS", "Language not supported");
                    }
                }
                else
                {
                    Log.e("TTS", "Initialization failed");
                    // Builds the toast text from a localized string resource plus a fixed English
                    // suffix.
                    Context context = getApplicationContext();
                    String errorMessage = context.getResources().getString(R.string.txt_tts_initialization_failed);
                    Toast.makeText(getApplicationContext(), errorMessage + "\n Initialization failed", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Set the current and next lesson number and title.
        TextView lesson_number  = findViewById(R.id.lessonNumber);
        // The current and next lesson labels come from fixed resources, so this screen always
        // points to lesson 38 as the next lesson.
        lesson_number.setText(getResources().getString(R.string.txt_english_lesson_number_37));
        TextView lesson_title   = findViewById(R.id.lessonTitle);
        lesson_title.setText(getResources().getString(R.string.txt_english_lesson_title_37));

        TextView  next_lesson_number = findViewById(R.id.nextLessonNumber);
        next_lesson_number.setText(getResources().getString(R.string.txt_english_lesson_number_38));
        TextView  next_lesson_title  = findViewById(R.id.nextLessonTitle);
        next_lesson_title.setText(getResources().getString(R.string.txt_english_lesson_title_38));
    }

    /**
     * Starts an asynchronous native banner request. Nothing is shown until onAdLoaded passes the
     * loaded ad on to inflateAd.
     */
    private void loadNativeBanner() {
        // Instantiate a NativeBannerAd object.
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
                // Ignores callbacks for any ad other than the one this activity holds in its
                // field, for example after the field has been replaced.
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
        nativeBannerAd.loadAd(
                nativeBannerAd.buildLoadAdConfig()
                        .withAdListener(nativeAdListener)
                        .build());

    }

    /**
     * Unregisters any earlier views, inflates the ad layout, fills it from the ad's metadata, and
     * registers the views for clicks.
     */
    private void inflateAd(NativeBannerAd nativeBannerAd) {

        // Unregister last ad
        nativeBannerAd.unregisterView();

        // Add the Ad view into the ad container.
        nativeAdLayout = findViewById(R.id.native_banner_ad_container);
        LayoutInflater inflater = LayoutInflater.from(EnglishFilipinoLesson37.this);
        // Inflate the Ad view.
        nativeAdView = (LinearLayout) inflater.inflate(R.layout.native_banner_ad_layout, nativeAdLayout, false);
        // The inflate call above passes false for attach-to-root, so the view is added to the
        // container by hand here.
        nativeAdLayout.addView(nativeAdView);

        // Add the AdOptionsView
        RelativeLayout adChoicesContainer = nativeAdView.findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(this, nativeBannerAd, nativeAdLayout);
        // Clears the choices container so it holds only this ad's options view, added at index 0.
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        // Create native UI using the ad metadata.
        TextView nativeAdTitle              = nativeAdView.findViewById(R.id.native_ad_title);
        TextView nativeAdSocialContext      = nativeAdView.findViewById(R.id.native_ad_social_context);
        TextView sponsoredLabel             = nativeAdView.findViewById(R.id.native_ad_sponsored_label);
        MediaView nativeIconView            = nativeAdView.findViewById(R.id.native_icon_view);
        Button nativeAdCallToAction         = nativeAdView.findViewById(R.id.native_ad_call_to_action);

        // Set the Text.
        nativeAdCallToAction.setText(nativeBannerAd.getAdCallToAction());
        // INVISIBLE rather than GONE keeps the button's space in the layout when the ad has no
        // call to action.
        nativeAdCallToAction.setVisibility(
                nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
        nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
        sponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());

        // Register the Title and CTA button to listen for clicks.
        List<View> clickableViews = new ArrayList<>();
        // Only the title and the call-to-action button respond to clicks. The icon is passed
        // separately as the media view.
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        nativeBannerAd.registerViewForInteraction(nativeAdView, nativeIconView, clickableViews);
    }

    //<editor-fold desc="Override OnBackPressed()">
    @Override
    public void onBackPressed() {
        // Adds nothing to the default handling, which finishes this activity.
        super.onBackPressed();
    }
    //</editor-fold>

    //<editor-fold desc="Lesson data mentioned below">
    public void setData() {
        // Twelve rows, numbered 01 to 12 in their resource keys. Each row pairs an English string
        // with a Tagalog string and uses the same "Description" placeholder and the same play
        // icon.
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_37_english_text_01), getResources().getString(R.string.arabic_tagalog_lesson_37_tagalog_text_01), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_37_english_text_02), getResources().getString(R.string.arabic_tagalog_lesson_37_tagalog_text_02), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_37_english_text_03), getResources().getString(R.string.arabic_tagalog_lesson_37_tagalog_text_03), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_37_english_text_04), getResources().getString(R.string.arabic_tagalog_lesson_37_tagalog_text_04), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_37_english_text_05), getResources().getString(R.string.arabic_tagalog_lesson_37_tagalog_text_05), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_37_english_text_06), getResources().getString(R.string.arabic_tagalog_lesson_37_tagalog_text_06), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_37_english_text_07), getResources().getString(R.string.arabic_tagalog_lesson_37_tagalog_text_07), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_37_english_text_08), getResources().getString(R.string.arabic_tagalog_lesson_37_tagalog_text_08), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_37_english_text_09), getResources().getString(R.string.arabic_tagalog_lesson_37_tagalog_text_09), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_37_english_text_10), getResources().getString(R.string.arabic_tagalog_lesson_37_tagalog_text_10), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_37_english_text_11), getResources().getString(R.string.arabic_tagalog_lesson_37_tagalog_text_11), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_37_english_text_12), getResources().getString(R.string.arabic_tagalog_lesson_37_tagalog_text_12), "Description", R.drawable.onclick_play_icon));
    }
    //</editor-fold>

    public void prepareRecyclerView()
    {
        // The list scrolls vertically and is not reversed.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        myRecyclerView.setLayoutManager(linearLayoutManager);
        preAdapter();
    }

    public void preAdapter()
    {
        // Row clicks reach selectedUser through the method reference passed here.
        allLessonsAdapter = new AllLessonsAdapter(allLessonsModelList   ,   this    ,   this::selectedUser);
        myRecyclerView.setAdapter(allLessonsAdapter);
    }

    @Override
    public void selectedUser(AllLessonsModel allLessonsModel) {

        // QUEUE_FLUSH drops any speech still queued or playing, so quick repeated taps cut the
        // earlier phrase off instead of queuing up behind it.
        String text = allLessonsModel.getTextForeign();
        textToSpeech.speak(text, TextToSpeech.QUEUE_FLUSH, null);


        // Alternate between normal and slow speech rate on each tap
        if (counter==1)
        {
            // The rate is set after speak has been called, so it applies from the next tap. On the
            // first tap the phrase plays at the engine's default rate and sets 1.0. The second tap
            // plays at 1.0 and sets 0.5, the third plays at 0.5 and sets 1.0, and the pattern
            // keeps alternating.
            textToSpeech.setSpeechRate((float)1.0);
            counter = 2;
        }
        else
        {
            textToSpeech.setSpeechRate((float)0.5);
            counter = 1;
        }
    }

    @Override
    public void onClick(View view)
    {
        // Dispatches on the clicked view's id. Any other id falls through to default and does
        // nothing.
        switch (view.getId())
        {
            case R.id.nextLessonCard:
                // Opens lesson 38 on top of this activity without finishing it.
                startActivity(new Intent(EnglishFilipinoLesson37.this, EnglishFilipinoLesson38.class));
                break;


            case R.id.backIcon:
                // Opens the lesson list as a new activity instead of finishing this one, so this
                // lesson stays on the back stack.
                startActivity(new Intent(EnglishFilipinoLesson37.this, EnglishFilipinoLessonsP2.class));
                break;


            case R.id.shareIcon:
                Intent intentShare = new Intent(Intent.ACTION_SEND);
                String shareWith = getResources().getString(R.string.txt_share_with);
                String share_body = getResources().getString(R.string.txt_share_body);
                String share_sub = getResources().getString(R.string.txt_share_sub);
                String share_link = getResources().getString(R.string.txt_share_link);

                intentShare.setType("text/plain");
                // Joins the body and link with spaced newlines. For a body "Learn" and a link "L",
                // the text becomes "Learn \n L \n ".
                String shareBody = share_body + " " + "\n" + " " + share_link + " " + "\n" + " ";
                intentShare.putExtra(Intent.EXTRA_SUBJECT, share_sub);
                intentShare.putExtra(Intent.EXTRA_TEXT, shareBody);
                // Wrapping the intent in a chooser always shows the app picker, with the localized
                // title, rather than going straight to a default app.
                startActivity(Intent.createChooser(intentShare, shareWith));
                break;


            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Stops any speech still playing, then shutdown releases the engine. Any speak call after
        // this point would fail, so this must stay in onDestroy.
        if (textToSpeech.isSpeaking()) {
            textToSpeech.stop();
        }
        textToSpeech.shutdown();

        // The null checks cover the case where an ad was never created before the activity is
        // destroyed.
        if (nativeBannerAd != null) {
            nativeBannerAd.destroy();
        }
        if (adView != null) {
            adView.destroy();
        }
        // Called last, so the activity's own resources are released before the base class is torn
        // down.
        super.onDestroy();
    }


}
