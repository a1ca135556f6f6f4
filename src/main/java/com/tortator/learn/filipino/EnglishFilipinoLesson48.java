/*
 * Shows one phrase lesson: twenty English/Tagalog pairs are read from string resources into a
 * list, shown in a vertical RecyclerView, and the tapped item's foreign text is spoken through
 * TextToSpeech set to the Filipino locale. onCreate runs in a fixed order: it sets the layout,
 * starts a Meta banner ad and a native banner ad, fills the list before attaching the adapter,
 * wires the header and footer clicks, creates the speech engine, and then fills the lesson header.
 * The native ad loads asynchronously, and its listener inflates a custom ad layout only for the
 * current request. onDestroy releases the speech engine and both ads.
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
 * Two listener roles meet here: the adapter reports item taps through selectedUser, and the
 * next-lesson card, back icon and share icon all report to onClick, which tells them apart by view
 * id.
 */
public class EnglishFilipinoLesson48 extends AppCompatActivity implements AllLessonsAdapter.UserClickListener,
        View.OnClickListener {
    // Lesson to show in recycler view
    RecyclerView myRecyclerView;
    /**
     * Built in preAdapter over allLessonsModelList, so setData must have filled the list before
     * preAdapter runs.
     */
    AllLessonsAdapter allLessonsAdapter;
    /**
     * Starts empty and is filled only by setData; each further call to setData would append
     * another twenty items.
     */
    List<AllLessonsModel> allLessonsModelList = new ArrayList<>();
    /**
     * Created in onCreate, but the engine reports readiness later through onInit, so the language
     * is set only inside that callback and not at construction.
     */
    private TextToSpeech textToSpeech;
    /**
     * Toggles between 1 and 2 on every tap and picks the speech rate that the next tap will use.
     */
    private int counter = 1;
    private final String TAG = EnglishFilipinoLesson48.class.getSimpleName();
    // Meta Ads
    private AdView adView;
    // Native Ad
    private NativeAdLayout nativeAdLayout;
    /**
     * Holds the current native ad request; onAdLoaded compares the ad it receives against this
     * field before inflating anything.
     */
    private NativeBannerAd nativeBannerAd;
    /**
     * Set by inflateAd to the custom layout inflated into nativeAdLayout.
     */
    private LinearLayout nativeAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById call below, or those lookups return null.
        setContentView(R.layout.activity_latin_lesson);

        // Meta Ads
        AudienceNetworkAds.initialize(this);
        // Instantiate an AdView object.
        adView = new AdView(this, getResources().getString(R.string.meta_banner),
                AdSize.BANNER_HEIGHT_50);
        // Find the Ad Container
        LinearLayout adContainer = findViewById(R.id.banner_container);
        // Add the ad view to your activity layout
        adContainer.addView(adView);
        // Request an ad
        adView.loadAd();
        // Only starts the request; the ad view is built later in the listener's onAdLoaded.
        loadNativeBanner();

        // RecyclerView data
        myRecyclerView = findViewById(R.id.myRecyclerView);
        // setData before prepareRecyclerView, because the adapter is created over the list in
        // preAdapter.
        setData();
        prepareRecyclerView();

        // Initialize
        CardView nextLessonCard = findViewById(R.id.nextLessonCard);
        ImageView backIcon = findViewById(R.id.backIcon);
        ImageView shareIcon = findViewById(R.id.shareIcon);
        // Click Listener
        nextLessonCard.setOnClickListener(this);
        backIcon.setOnClickListener(this);
        // All three views share this activity as their listener, and onClick routes them by id.
        shareIcon.setOnClickListener(this);

        // Text To Speech
        textToSpeech = new TextToSpeech(this, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                // Any status other than SUCCESS skips language setup, logs, and shows a toast.
                if (status == TextToSpeech.SUCCESS) {
                    // Setting locale for the TextToSpeech instance
                    int result = textToSpeech.setLanguage(new Locale("fil", "PH"));
                    // Missing or unsupported language data is only logged; later speak calls still
                    // go to the engine in whatever language it has.
                    if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                        Log.e("TTS", "Language not supported");
                    }
                } else {
                    Log.e("TTS", "Initialization failed");
                    // The toast shows the resource message followed by a fixed English line.
                    Toast.makeText(getApplicationContext(), getApplicationContext().getResources()
                            .getString(R.string.txt_tts_initialization_failed) + "\n Initialization failed",
                            Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Setting Lesson Data
        TextView lessonNumber = findViewById(R.id.lessonNumber);
        TextView lessonTitle = findViewById(R.id.lessonTitle);
        TextView nextLessonNumber = findViewById(R.id.nextLessonNumber);
        TextView nextLessonTitle = findViewById(R.id.nextLessonTitle);
        lessonNumber.setText(getResources().getString(R.string.txt_english_lesson_number_48));
        lessonTitle.setText(getResources().getString(R.string.txt_english_lesson_title_48));
        nextLessonNumber.setText(getResources().getString(R.string.txt_english_lesson_number_49));
        // The header shows lesson 48, and the footer card advertises lesson 49, which is the
        // activity nextLessonCard opens in onClick.
        nextLessonTitle.setText(getResources().getString(R.string.txt_english_lesson_title_49));
    }

    // Load native banner ad
    private void loadNativeBanner() {
        // Instantiate a NativeBannerAd object.
        nativeBannerAd = new NativeBannerAd(this,
                getResources().getString(R.string.meta_native_banner_ad));
        // Only onAdLoaded acts on the result; the other callbacks just log.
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
                // Only inflate the ad that belongs to the current request
                if (nativeBannerAd == null || nativeBannerAd != ad) {
                    // Drops callbacks for an ad other than the one in the field, for example after
                    // the field has been replaced by a new request.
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
     * Builds the native ad view from the loaded ad's metadata and registers it for impression and
     * click tracking.
     */
    private void inflateAd(NativeBannerAd nativeBannerAd) {
        // Unregister last ad
        nativeBannerAd.unregisterView();
        // Add the Ad view into the ad container
        nativeAdLayout = findViewById(R.id.native_banner_ad_container);
        // The view is inflated with attachToRoot false and then added explicitly, so the
        // container's layout params apply without attaching twice.
        LayoutInflater inflater = LayoutInflater.from(EnglishFilipinoLesson48.this);
        // Add the custom layout
        nativeAdView = (LinearLayout) inflater.inflate(R.layout.native_banner_ad_layout, nativeAdLayout, false);
        nativeAdLayout.addView(nativeAdView);
        // Add the AdChoices icon
        RelativeLayout adChoicesContainer = nativeAdView.findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(this, nativeBannerAd, nativeAdLayout);
        // Clearing the container first keeps a single AdChoices icon in it, placed at index 0.
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);
        // Create native UI using the ad metadata
        TextView nativeAdTitle = nativeAdView.findViewById(R.id.native_ad_title);
        TextView nativeAdSocialContext = nativeAdView.findViewById(R.id.native_ad_social_context);
        TextView sponsoredLabel = nativeAdView.findViewById(R.id.native_ad_sponsored_label);
        MediaView nativeAdIconView = nativeAdView.findViewById(R.id.native_icon_view);
        Button nativeAdCallToAction = nativeAdView.findViewById(R.id.native_ad_call_to_action);
        // Set the button text
        nativeAdCallToAction.setText(nativeBannerAd.getAdCallToAction());
        // INVISIBLE rather than GONE keeps the button's space in the layout when the ad has no
        // call to action.
        nativeAdCallToAction.setVisibility(nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        // Set the title
        nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
        // Set the social context
        nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
        // Set the sponsored label
        sponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());
        // Register the clickable elements
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        // Only the title and the call-to-action button are clickable; the icon view is passed to
        // registration on its own.
        clickableViews.add(nativeAdCallToAction);
        // Register the ad view for impression and click callbacks
        nativeBannerAd.registerViewForInteraction(nativeAdView, nativeAdIconView, clickableViews);
    }

    @Override
    public void onBackPressed() {
        // Defers to the default behaviour with nothing added.
        super.onBackPressed();
    }

    /**
     * Adds twenty items in order, from 01 to 20; each pairs an English string with a Tagalog
     * string, the literal "Description" and the play icon drawable.
     */
    public void setData() {
        allLessonsModelList.add(new AllLessonsModel(getResources()
                .getString(R.string.english_spanish_lesson_48_english_text_01),
                getResources().getString(R.string.arabic_tagalog_lesson_48_tagalog_text_01),
                "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources()
                .getString(R.string.english_spanish_lesson_48_english_text_02),
                getResources().getString(R.string.arabic_tagalog_lesson_48_tagalog_text_02),
                "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources()
                .getString(R.string.english_spanish_lesson_48_english_text_03),
                getResources().getString(R.string.arabic_tagalog_lesson_48_tagalog_text_03),
                "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources()
                .getString(R.string.english_spanish_lesson_48_english_text_04),
                getResources().getString(R.string.arabic_tagalog_lesson_48_tagalog_text_04),
                "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources()
                .getString(R.string.english_spanish_lesson_48_english_text_05),
                getResources().getString(R.string.arabic_tagalog_lesson_48_tagalog_text_05),
                "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources()
                .getString(R.string.english_spanish_lesson_48_english_text_06),
                getResources().getString(R.string.arabic_tagalog_lesson_48_tagalog_text_06),
                "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources()
                .getString(R.string.english_spanish_lesson_48_english_text_07),
                getResources().getString(R.string.arabic_tagalog_lesson_48_tagalog_text_07),
                "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources()
                .getString(R.string.english_spanish_lesson_48_english_text_08),
                getResources().getString(R.string.arabic_tagalog_lesson_48_tagalog_text_08),
                "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources()
                .getString(R.string.english_spanish_lesson_48_english_text_09),
                getResources().getString(R.string.arabic_tagalog_lesson_48_tagalog_text_09),
                "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources()
                .getString(R.string.english_spanish_lesson_48_english_text_10),
                getResources().getString(R.string.arabic_tagalog_lesson_48_tagalog_text_10),
                "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources()
                .getString(R.string.english_spanish_lesson_48_english_text_11),
                getResources().getString(R.string.arabic_tagalog_lesson_48_tagalog_text_11),
                "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources()
                .getString(R.string.english_spanish_lesson_48_english_text_12),
                getResources().getString(R.string.arabic_tagalog_lesson_48_tagalog_text_12),
                "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources()
                .getString(R.string.english_spanish_lesson_48_english_text_13),
                getResources().getString(R.string.arabic_tagalog_lesson_48_tagalog_text_13),
                "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources()
                .getString(R.string.english_spanish_lesson_48_english_text_14),
                getResources().getString(R.string.arabic_tagalog_lesson_48_tagalog_text_14),
                "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources()
                .getString(R.string.english_spanish_lesson_48_english_text_15),
                getResources().getString(R.string.arabic_tagalog_lesson_48_tagalog_text_15),
                "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources()
                .getString(R.string.english_spanish_lesson_48_english_text_16),
                getResources().getString(R.string.arabic_tagalog_lesson_48_tagalog_text_16),
                "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources()
                .getString(R.string.english_spanish_lesson_48_english_text_17),
                getResources().getString(R.string.arabic_tagalog_lesson_48_tagalog_text_17),
                "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources()
                .getString(R.string.english_spanish_lesson_48_english_text_18),
                getResources().getString(R.string.arabic_tagalog_lesson_48_tagalog_text_18),
                "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources()
                .getString(R.string.english_spanish_lesson_48_english_text_19),
                getResources().getString(R.string.arabic_tagalog_lesson_48_tagalog_text_19),
                "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources()
                .getString(R.string.english_spanish_lesson_48_english_text_20),
                getResources().getString(R.string.arabic_tagalog_lesson_48_tagalog_text_20),
                "Description", R.drawable.onclick_play_icon));
    }

    public void prepareRecyclerView() {
        // Vertical and not reversed, so items appear top to bottom in list order.
        LinearLayoutManager myLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        myRecyclerView.setLayoutManager(myLayoutManager);
        preAdapter();
    }

    public void preAdapter() {
        // The third argument is the selectedUser method reference, so the adapter's tap callback
        // lands in selectedUser below.
        allLessonsAdapter = new AllLessonsAdapter(allLessonsModelList, this, this::selectedUser);
        myRecyclerView.setAdapter(allLessonsAdapter);
    }

    @Override
    public void selectedUser(AllLessonsModel allLessonsModel) {
        // Reads the foreign text of the tapped item only; the English text is not spoken.
        String word = allLessonsModel.getTextForeign();
        // QUEUE_FLUSH drops whatever is still queued or speaking, so a quick second tap cuts off
        // the first.
        textToSpeech.speak(word, TextToSpeech.QUEUE_FLUSH, null);
        // Alternate between normal and slow speech for the next tap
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
        int id = v.getId();
        // The next lesson opens as a new activity on top of this one; this activity is not
        // finished.
        if (id == R.id.nextLessonCard) {
            startActivity(new Intent(this, EnglishFilipinoLesson49.class));
        } else if (id == R.id.shareIcon) {
            // Builds a plain-text share intent and lets the user pick the target app from a
            // chooser.
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            String shareWith = getResources().getString(R.string.txt_share_with);
            String shareBody = getResources().getString(R.string.txt_share_body);
            String shareSubject = getResources().getString(R.string.txt_share_sub);
            String shareLink = getResources().getString(R.string.txt_share_link);
            shareIntent.setType("text/plain");
            // The link is appended after the body on its own line, with a trailing newline.
            shareBody = shareBody + " \n " + shareLink + " \n ";
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, shareSubject);
            shareIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
            startActivity(Intent.createChooser(shareIntent, shareWith));
        } else if (id == R.id.backIcon) {
            // Opens the lesson list as a new activity instead of finishing this one, so this
            // lesson stays in the back stack.
            startActivity(new Intent(this, EnglishFilipinoLessonsP3.class));
        }
    }

    @Override
    protected void onDestroy() {
        // Stops any current utterance before shutting the engine down in this teardown.
        if (textToSpeech.isSpeaking()) {
            textToSpeech.stop();
        }
        textToSpeech.shutdown();
        // Both ads are checked for null before destroy, and super.onDestroy runs last, after every
        // release above.
        if (nativeBannerAd != null) {
            nativeBannerAd.destroy();
        }
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
