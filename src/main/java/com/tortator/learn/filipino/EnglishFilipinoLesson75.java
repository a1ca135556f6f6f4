/*
 * Shows one Filipino lesson screen: a vertical list of twelve phrase pairs read from string
 * resources, a banner ad, a native banner ad, and a header naming this lesson and the next one.
 * onCreate builds the views, starts both ad loads, fills the list and attaches the adapter, then
 * starts the text-to-speech engine for Filipino. Tapping a list row reaches selectedUser, which
 * speaks that row's foreign text and alternates the speech rate between taps. onClick moves to the
 * next lesson, back to the lesson index, or opens a share chooser. onDestroy releases the speech
 * engine and both ads.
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
 * Acts as its own click listener for the header and next-lesson views and as the adapter's row
 * callback, so both kinds of tap land in this class.
 */
public class EnglishFilipinoLesson75 extends AppCompatActivity implements AllLessonsAdapter.UserClickListener,
        View.OnClickListener {

    RecyclerView myRecyclerView;
    AllLessonsAdapter allLessonsAdapter;
    /**
     * Filled once by setData; the adapter is built from this same list in preAdapter.
     */
    List<AllLessonsModel> allLessonsModelList = new ArrayList<>();

    private NativeAdLayout nativeAdLayout;
    private LinearLayout nativeAdView;
    private AdView adView;

    private TextToSpeech textToSpeech;

    /**
     * Holds only 1 or 2 and picks which speech rate the next row tap sets.
     */
    private int counter = 1;

    private NativeBannerAd nativeBannerAd;
    /**
     * Log tag for the native ad callbacks.
     */
    private final String TAG = "EnglishFilipinoLesson75";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set first, because every findViewById below reads from it.
        setContentView(R.layout.activity_latin_lesson);

        // The ad SDK is initialized before any ad object is created or loaded.
        AudienceNetworkAds.initialize(this);
        adView = new AdView(this, getResources().getString(R.string.meta_banner),
                AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer = findViewById(R.id.banner_container);
        adContainer.addView(adView);
        adView.loadAd();

        // Native banner loading is asynchronous; its view is built later in the onAdLoaded
        // callback.
        loadNativeBanner();

        myRecyclerView = findViewById(R.id.myRecyclerView);
        // setData runs before prepareRecyclerView so the list already holds its twelve entries
        // when the adapter is attached.
        setData();
        prepareRecyclerView();

        CardView nextLessonCard = findViewById(R.id.nextLessonCard);
        ImageView backIcon = findViewById(R.id.backIcon);
        ImageView shareIcon = findViewById(R.id.shareIcon);

        nextLessonCard.setOnClickListener(this);
        backIcon.setOnClickListener(this);
        shareIcon.setOnClickListener(this);

        // Engine setup is asynchronous; onInit runs later and sets the Filipino locale only on
        // success.
        textToSpeech = new TextToSpeech(this, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int i) {
                if (i == TextToSpeech.SUCCESS) {
                    int result = textToSpeech.setLanguage(new Locale("fil", "PH"));

                    // An unsupported or missing language is only logged, and the engine stays
                    // usable with whatever language it has.
                    if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                        Log.e("TTS", "Language not supported");
                    }
                } else {
                    Log.e("TTS", "Initialization failed");
                    // The toast joins the localized resource message with a fixed English line
                    // after a newline.
                    Toast.makeText(getApplicationContext(),
                            getApplicationContext().getResources().getString(R.string.txt_tts_initialization_failed) +
                                    "\n " + "Initialization failed", Toast.LENGTH_SHORT).show();
                }
            }
        });

        TextView lessonNumberTextView = findViewById(R.id.lessonNumber);
        lessonNumberTextView.setText(getResources().getString(R.string.txt_english_lesson_number_75));

        TextView lessonTitleTextView = findViewById(R.id.lessonTitle);
        lessonTitleTextView.setText(getResources().getString(R.string.txt_english_lesson_title_75));

        // The footer card shows the number and title of lesson 76, which the nextLessonCard click
        // opens.
        TextView nextLessonNumberTextView = findViewById(R.id.nextLessonNumber);
        nextLessonNumberTextView.setText(getResources().getString(R.string.txt_english_lesson_number_76));

        TextView nextLessonTitleTextView = findViewById(R.id.nextLessonTitle);
        nextLessonTitleTextView.setText(getResources().getString(R.string.txt_english_lesson_title_76));

    }

    /**
     * Creates the native banner ad, stores it in the field, and loads it with a listener whose
     * onAdLoaded fills the on-screen container.
     */
    private void loadNativeBanner() {
        nativeBannerAd = new NativeBannerAd(this,
                getResources().getString(R.string.meta_native_banner_ad));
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
                // Callbacks for any ad other than the one now held in the field are ignored, so
                // only the current ad is drawn.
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
        nativeBannerAd.loadAd(nativeBannerAd.buildLoadAdConfig().withAdListener(nativeAdListener).build());
    }

    private void inflateAd(NativeBannerAd nativeBannerAd) {

        // Any earlier view registration of this ad is released before new views are registered for
        // it below.
        nativeBannerAd.unregisterView();

        nativeAdLayout = findViewById(R.id.native_banner_ad_container);
        LayoutInflater inflater = LayoutInflater.from(this);
        // Inflated with attachToRoot false and then added by hand, so the inflate call returns the
        // LinearLayout itself rather than the container.
        nativeAdView = (LinearLayout) inflater.inflate(R.layout.native_banner_ad_layout, nativeAdLayout, false);
        nativeAdLayout.addView(nativeAdView);

        RelativeLayout adChoicesContainer = nativeAdView.findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(this, nativeBannerAd, nativeAdLayout);
        // The choices container is cleared first so only one options view sits at index 0.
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
        nativeAdCallToAction.setVisibility(
                nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
        nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
        sponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());
        // Only the title and the call-to-action button are passed as clickable; the icon view goes
        // in as the separate media argument.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);

        nativeBannerAd.registerViewForInteraction(
                nativeAdView, nativeAdIconView, clickableViews);
    }

    @Override
    public void onBackPressed() {
        // Only delegates to the default back handling.
        super.onBackPressed();
    }

    /**
     * Adds twelve rows in display order, each holding an English string, a Tagalog string, the
     * literal "Description" and the play icon drawable.
     */
    public void setData() {

        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_75_english_text_01),
                getResources().getString(R.string.arabic_tagalog_lesson_75_tagalog_text_01), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_75_english_text_02),
                getResources().getString(R.string.arabic_tagalog_lesson_75_tagalog_text_02), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_75_english_text_03),
                getResources().getString(R.string.arabic_tagalog_lesson_75_tagalog_text_03), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_75_english_text_04),
                getResources().getString(R.string.arabic_tagalog_lesson_75_tagalog_text_04), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_75_english_text_05),
                getResources().getString(R.string.arabic_tagalog_lesson_75_tagalog_text_05), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_75_english_text_06),
                getResources().getString(R.string.arabic_tagalog_lesson_75_tagalog_text_06), "Description", R.drawable.onclick_play_icon));

        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_75_english_text_07),
                getResources().getString(R.string.arabic_tagalog_lesson_75_tagalog_text_07), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_75_english_text_08),
                getResources().getString(R.string.arabic_tagalog_lesson_75_tagalog_text_08), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_75_english_text_09),
                getResources().getString(R.string.arabic_tagalog_lesson_75_tagalog_text_09), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_75_english_text_10),
                getResources().getString(R.string.arabic_tagalog_lesson_75_tagalog_text_10), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_75_english_text_11),
                getResources().getString(R.string.arabic_tagalog_lesson_75_tagalog_text_11), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_75_english_text_12),
                getResources().getString(R.string.arabic_tagalog_lesson_75_tagalog_text_12), "Description", R.drawable.onclick_play_icon));

    }

    /**
     * Sets a vertical, non-reversed layout manager and then attaches the adapter through
     * preAdapter.
     */
    public void prepareRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        myRecyclerView.setLayoutManager(linearLayoutManager);
        preAdapter();
    }

    public void preAdapter() {
        // The activity is passed twice, once as the context and once as the row click listener.
        allLessonsAdapter = new AllLessonsAdapter(allLessonsModelList, this, this);
        myRecyclerView.setAdapter(allLessonsAdapter);
    }

    @Override
    public void selectedUser(AllLessonsModel allLessonsModel) {
        // The foreign text of the tapped row is spoken, and QUEUE_FLUSH drops any phrase still
        // playing.
        String text = allLessonsModel.getTextForeign();
        textToSpeech.speak(text, TextToSpeech.QUEUE_FLUSH, null);

        // speak is called before the rate changes, so each tap's rate was set by the tap before
        // it. Counter starts at 1: the first tap plays at the engine default and sets 1.0; the
        // second plays at 1.0 and sets 0.5; the third plays at 0.5 and sets 1.0 again, so later
        // taps alternate between normal and half speed.
        if (counter == 1) {
            textToSpeech.setSpeechRate(1.0f);
            counter = 2;
        } else {
            textToSpeech.setSpeechRate(0.5f);
            counter = 1;
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // The ids are compared in an if-else chain, and a view with any other id does nothing.
        if (id == R.id.nextLessonCard) {
            // Neither navigation branch calls finish, so this lesson remains on the back stack
            // beneath the started screen.
            startActivity(new Intent(this, EnglishFilipinoLesson76.class));
        } else if (id == R.id.backIcon) {
            startActivity(new Intent(this, EnglishFilipinoLessonsP4.class));
        } else if (id == R.id.shareIcon) {
            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            String shareWith = getResources().getString(R.string.txt_share_with);
            String shareBodyText = getResources().getString(R.string.txt_share_body);
            String shareSub = getResources().getString(R.string.txt_share_sub);
            String shareLink = getResources().getString(R.string.txt_share_link);

            sharingIntent.setType("text/plain");
            // The body is the share text, then the link, each followed by a space-padded newline.
            String shareBody = shareBodyText + " \n " + shareLink + " \n ";
            sharingIntent.putExtra(Intent.EXTRA_SUBJECT, shareSub);
            sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
            // The chooser lets the user pick the target app, with shareWith as its title.
            startActivity(Intent.createChooser(sharingIntent, shareWith));
        }
    }

    @Override
    protected void onDestroy() {
        // Speech is stopped if it is still playing, then the engine is shut down. The native and
        // banner ads are released before the superclass teardown.
        if (textToSpeech.isSpeaking()) {
            textToSpeech.stop();
        }
        textToSpeech.shutdown();
        // The native ad is destroyed only if it was created.
        if (nativeBannerAd != null) {
            nativeBannerAd.destroy();
        }
        // adView is assigned in onCreate before any other setup, so it is destroyed without a null
        // check.
        adView.destroy();

        super.onDestroy();
    }

}
