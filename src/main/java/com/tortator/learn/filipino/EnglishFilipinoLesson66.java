/*
 * Shows one phrase lesson as a vertical list of sixteen English/Filipino text pairs loaded from
 * string resources, with a banner ad and a native banner ad around it. onCreate sets up the ads,
 * fills allLessonsModelList through setData before prepareRecyclerView hands that list to the
 * adapter, wires the next, back and share controls, and starts a text-to-speech engine that is
 * configured asynchronously. The adapter calls back into selectedUser, which speaks the model's
 * foreign text and uses the counter field to switch the rate for the following playback. onDestroy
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
 * Acts as its own click handler for the three header and footer controls and as the adapter's
 * selection listener, so every tap in this screen ends in onClick or selectedUser.
 */
public class EnglishFilipinoLesson66 extends AppCompatActivity implements AllLessonsAdapter.UserClickListener, View.OnClickListener {

    RecyclerView myRecyclerView;
    private TextToSpeech textToSpeech;
    AllLessonsAdapter allLessonsAdapter;
    List<AllLessonsModel> allLessonsModelList = new ArrayList<>();
    /**
     * Holds only 1 or 2 and chooses the speech rate to set after each playback; starting at 1, the
     * first tap speaks at the engine's default rate, the second at 1, the third at 0.5, and the
     * rates keep alternating from there.
     */
    private int counter = 1;
    private AdView adView;
    private NativeBannerAd nativeBannerAd;
    private NativeAdLayout nativeAdLayout;
    private LinearLayout nativeAdView;
    private final String TAG = "EnglishFilipinoLesson66";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_latin_lesson);

        // The Audience Network SDK is initialized before any ad object below is built or loaded.
        AudienceNetworkAds.initialize(this);
        // The banner placement id comes from a string resource, and the ad is 50 dp high; the view
        // is added to its container before loadAd so it has a place to render.
        adView = new com.facebook.ads.AdView(this, getResources().getString(R.string.meta_banner), AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer = findViewById(R.id.banner_container);
        adContainer.addView(adView);
        adView.loadAd();

        loadNativeBanner();

        myRecyclerView = findViewById(R.id.myRecyclerView);
        // setData must run first so the list already holds its sixteen rows when preAdapter passes
        // it to the adapter.
        EnglishFilipinoLesson66.this.setData();
        EnglishFilipinoLesson66.this.prepareRecyclerView();

        CardView nextLessonCard = findViewById(R.id.nextLessonCard);
        ImageView backIcon = findViewById(R.id.backIcon);
        ImageView shareIcon = findViewById(R.id.shareIcon);

        nextLessonCard.setOnClickListener(this);
        backIcon.setOnClickListener(this);
        shareIcon.setOnClickListener(this);

        // The engine reports back through onInit at some later point, so the language is set only
        // once initialization has finished, not here.
        textToSpeech = new TextToSpeech(this, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if (status == TextToSpeech.SUCCESS) {
                    // Set language
                    int result = textToSpeech.setLanguage(new Locale("fil", "PH"));
                    // Missing or unsupported language data is only logged, whereas an
                    // initialization failure below also shows a toast.
                    if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                        Log.e("TTS", "Language not supported");
                    }
                } else {
                    Log.e("TTS", "Initialization failed");
                    // Shows the localized failure message followed by a fixed English suffix on a
                    // new line.
                    Toast.makeText(getApplicationContext(), getApplicationContext().getResources().getString(R.string.txt_tts_initialization_failed)+"\n Initialization failed", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // The header shows lesson 66, and the next-lesson card shows lesson 67, which matches the
        // activity that nextLessonCard opens in onClick.
        TextView lessonNumber = findViewById(R.id.lessonNumber);
        lessonNumber.setText(getResources().getString(R.string.txt_english_lesson_number_66));

        TextView lessonTitle = findViewById(R.id.lessonTitle);
        lessonTitle.setText(getResources().getString(R.string.txt_english_lesson_title_66));

        TextView nextLessonNumber = findViewById(R.id.nextLessonNumber);
        nextLessonNumber.setText(getResources().getString(R.string.txt_english_lesson_number_67));

        TextView nextLessonTitle = findViewById(R.id.nextLessonTitle);
        nextLessonTitle.setText(getResources().getString(R.string.txt_english_lesson_title_67));

    }

    /**
     * Only builds the request and its listener; the ad is shown later, when onAdLoaded calls
     * inflateAd, and a failure only writes a log entry.
     */
    private void loadNativeBanner() {

        nativeBannerAd = new NativeBannerAd(this, getResources().getString(R.string.meta_native_banner_ad));

        // Create listeners for the Native Ad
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
                // Only show the ad that belongs to the current request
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
     * Clears any earlier view registration on the ad before binding it to a freshly inflated
     * layout inside native_banner_ad_container.
     */
    private void inflateAd(NativeBannerAd nativeBannerAd) {

        nativeBannerAd.unregisterView();

        // Add the Ad view into the ad container.
        nativeAdLayout = findViewById(R.id.native_banner_ad_container);
        LayoutInflater inflater = LayoutInflater.from(EnglishFilipinoLesson66.this);
        // Inflate the Ad view.
        nativeAdView = (LinearLayout) inflater.inflate(R.layout.native_banner_ad_layout, nativeAdLayout, false);
        nativeAdLayout.addView(nativeAdView);

        // Add the AdOptionsView
        RelativeLayout adChoicesContainer = nativeAdView.findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(EnglishFilipinoLesson66.this, nativeBannerAd, nativeAdLayout);
        // The ad choices container is emptied so it holds exactly one AdOptionsView, placed at
        // index 0.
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

        // Register the title and call-to-action as clickable views.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        // The icon view is passed as the ad's media view, and only the title and the
        // call-to-action button respond to clicks.
        nativeBannerAd.registerViewForInteraction(nativeAdView, nativeAdIconView, clickableViews);
    }

    @Override
    public void onBackPressed() {
        // Only delegates to the default back handling, which closes this activity.
        super.onBackPressed();
    }

    /**
     * Appends one model per text pair, so the list order is the on-screen order; each model gets
     * an English text, a Tagalog text, the literal "Description" and the play icon. Calling it
     * again would append sixteen more rows rather than replace them.
     */
    public void setData() {
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_66_english_text_01),getResources().getString(R.string.arabic_tagalog_lesson_66_tagalog_text_01),"Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_66_english_text_02),getResources().getString(R.string.arabic_tagalog_lesson_66_tagalog_text_02),"Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_66_english_text_03),getResources().getString(R.string.arabic_tagalog_lesson_66_tagalog_text_03),"Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_66_english_text_04),getResources().getString(R.string.arabic_tagalog_lesson_66_tagalog_text_04),"Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_66_english_text_05),getResources().getString(R.string.arabic_tagalog_lesson_66_tagalog_text_05),"Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_66_english_text_06),getResources().getString(R.string.arabic_tagalog_lesson_66_tagalog_text_06),"Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_66_english_text_07),getResources().getString(R.string.arabic_tagalog_lesson_66_tagalog_text_07),"Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_66_english_text_08),getResources().getString(R.string.arabic_tagalog_lesson_66_tagalog_text_08),"Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_66_english_text_09),getResources().getString(R.string.arabic_tagalog_lesson_66_tagalog_text_09),"Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_66_english_text_10),getResources().getString(R.string.arabic_tagalog_lesson_66_tagalog_text_10),"Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_66_english_text_11),getResources().getString(R.string.arabic_tagalog_lesson_66_tagalog_text_11),"Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_66_english_text_12),getResources().getString(R.string.arabic_tagalog_lesson_66_tagalog_text_12),"Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_66_english_text_13),getResources().getString(R.string.arabic_tagalog_lesson_66_tagalog_text_13),"Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_66_english_text_14),getResources().getString(R.string.arabic_tagalog_lesson_66_tagalog_text_14),"Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_66_english_text_15),getResources().getString(R.string.arabic_tagalog_lesson_66_tagalog_text_15),"Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_66_english_text_16),getResources().getString(R.string.arabic_tagalog_lesson_66_tagalog_text_16),"Description", R.drawable.onclick_play_icon));

    }


    public void prepareRecyclerView() {

        // A vertical layout with reverseLayout false puts the first item in the list at the top.
        LinearLayoutManager myLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);

        myRecyclerView.setLayoutManager(myLayoutManager);

        EnglishFilipinoLesson66.this.preAdapter();

    }

    public void preAdapter() {

        // The method reference to selectedUser serves as the adapter's click callback, so a
        // selected row's model comes back to this activity.
        allLessonsAdapter = new AllLessonsAdapter(allLessonsModelList, this, this::selectedUser);
        myRecyclerView.setAdapter(allLessonsAdapter);

    }

    @Override
    public void selectedUser(AllLessonsModel allLessonsModel) {
        String textToSpeak = allLessonsModel.getTextForeign();
        // QUEUE_FLUSH drops any utterance that is still playing or queued, so rapid taps speak
        // only the latest phrase.
        textToSpeech.speak(textToSpeak, TextToSpeech.QUEUE_FLUSH, null);

        // Alternate between normal and slow speech for the next playback
        if (counter == 1) {
            textToSpeech.setSpeechRate(1);
            counter = 2;
        } else {
            textToSpeech.setSpeechRate(0.5F);
            counter = 1;
        }
    }

    @Override
    public void onClick(View v) {

        int id = v.getId();

        // The ids of the three registered views are compared in turn, and a view with any other id
        // does nothing.
        if (id == R.id.nextLessonCard) {
            // Opens lesson 67 without finishing this activity, so this screen stays on the back
            // stack below it.
            startActivity(new Intent(EnglishFilipinoLesson66.this, EnglishFilipinoLesson67.class));

        } else if (id == R.id.shareIcon) {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            String sharingWith = EnglishFilipinoLesson66.this.getResources().getString(R.string.txt_share_with);
            String shareBody = EnglishFilipinoLesson66.this.getResources().getString(R.string.txt_share_body);
            String shareSubject = EnglishFilipinoLesson66.this.getResources().getString(R.string.txt_share_sub);
            String shareUrl = EnglishFilipinoLesson66.this.getResources().getString(R.string.txt_share_link);
            shareIntent.setType("text/plain");
            // The share text is the body and then the link, each followed by a line break.
            String shareBodyText = shareBody + " \n " + shareUrl + " \n ";
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, shareSubject);
            shareIntent.putExtra(Intent.EXTRA_TEXT, shareBodyText);
            // Wrapping the intent in a chooser titled with sharingWith lets the user pick the
            // receiving app every time.
            startActivity(Intent.createChooser(shareIntent, sharingWith));

        } else if (id == R.id.backIcon) {
            // Starts the lesson list screen as a new activity instead of finishing this one.
            startActivity(new Intent(EnglishFilipinoLesson66.this, EnglishFilipinoLessonsP4.class));
        }

    }

    @Override
    protected void onDestroy() {

        // Any playback in progress is stopped before shutdown frees the engine.
        if(textToSpeech.isSpeaking()) {
            textToSpeech.stop();
        }
        textToSpeech.shutdown();

        // The null checks skip the ads that were never created.
        if (adView != null) {
            adView.destroy();
        }

        if (nativeBannerAd != null) {
            nativeBannerAd.destroy();
        }

        // The superclass teardown runs last, after this activity's own resources have been
        // released.
        super.onDestroy();
    }

}
