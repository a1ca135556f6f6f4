/*
 * Shows one lesson screen: a vertical list of fourteen phrase pairs read from string resources, a
 * banner ad, an asynchronously loaded native banner ad, and header texts for this lesson and the
 * next. onCreate does the setup in order: ads, list data and adapter, click listeners, the speech
 * engine, then the header labels. When a row is tapped, the adapter calls selectedUser, which
 * speaks the row's foreign text and uses the counter field to switch the speech rate between taps.
 * onClick handles navigation and sharing, and onDestroy releases the speech engine and both ads.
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
 * Implements both listener interfaces, so one instance is the adapter's row callback and also the
 * click handler for the next-lesson card and the back and share icons.
 */
public class EnglishFilipinoLesson115 extends AppCompatActivity implements AllLessonsAdapter.UserClickListener, View.OnClickListener {
    private AdView adView;
    AllLessonsAdapter allLessonsAdapter;
    RecyclerView myRecyclerView;
    /**
     * Filled once by setData before the adapter is built; the adapter is given this same list.
     */
    List<AllLessonsModel> allLessonsModelList = new ArrayList<>();
    /**
     * Holds only 1 or 2. A value of 1 means the next tap sets the rate to 1.0 after speaking, and
     * a value of 2 means it sets 0.5.
     */
    private int counter = 1;

    /**
     * Created in onCreate and shut down in onDestroy; selectedUser and onDestroy assume it is
     * non-null.
     */
    private TextToSpeech textToSpeech;
    /**
     * The native ad currently being loaded; onAdLoaded compares the callback's ad against this
     * field before inflating.
     */
    private NativeBannerAd nativeBannerAd;
    private final String TAG = EnglishFilipinoLesson115.class.getSimpleName();
    private NativeAdLayout nativeAdLayout;
    private LinearLayout nativeAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This layout must contain every id looked up below; a missing view gives null and the
        // next call on it throws.
        setContentView(R.layout.activity_latin_lesson);

        // Initializes the ad SDK before any ad object is created or loaded.
        AudienceNetworkAds.initialize(this);
        adView = new AdView(this, getResources().getString(R.string.meta_banner), AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer = findViewById(R.id.banner_container);
        // The view is attached before loadAd, so the banner fills its slot once it arrives.
        adContainer.addView(adView);
        adView.loadAd();

        // Returns at once; inflateAd runs later from the listener's onAdLoaded callback.
        loadNativeBanner();

        myRecyclerView = findViewById(R.id.myRecyclerView);
        // The list is filled before prepareRecyclerView builds the adapter, so the first layout
        // already has all fourteen rows and needs no change notification.
        setData();
        prepareRecyclerView();

        CardView nextLessonCard = findViewById(R.id.nextLessonCard);
        ImageView backIcon = findViewById(R.id.backIcon);
        ImageView shareIcon = findViewById(R.id.shareIcon);

        nextLessonCard.setOnClickListener(this);
        backIcon.setOnClickListener(this);
        shareIcon.setOnClickListener(this);

        // Engine setup is asynchronous, and the result arrives in onInit.
        textToSpeech = new TextToSpeech(this, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                // An unsupported or missing language is only logged, and nothing here blocks later
                // speak calls.
                if (status == TextToSpeech.SUCCESS) {
                    // Set language to Filipino (Philippines).
                    int langResult = textToSpeech.setLanguage(new Locale("fil", "PH"));
                    if (langResult == TextToSpeech.LANG_MISSING_DATA || langResult == TextToSpeech.LANG_NOT_SUPPORTED) {
                        Log.e("TTS", "Language not supported");
                    }
                } else {
                    // On failure, a short toast shows a localized message followed by a fixed
                    // English suffix.
                    Log.e("TTS", "Initialization failed");
                    Toast.makeText(getApplicationContext(), getApplicationContext()
                            .getResources().getString(R.string.txt_tts_initialization_failed)+"\n Initialization failed",Toast.LENGTH_SHORT).show();
                }
            }
        });

        // For Text
        ((TextView) findViewById(R.id.lessonNumber)).setText(getResources().getString(R.string.txt_english_lesson_number_115));
        ((TextView) findViewById(R.id.lessonTitle)).setText(getResources().getString(R.string.txt_english_lesson_title_115));
        ((TextView) findViewById(R.id.nextLessonNumber)).setText(getResources().getString(R.string.txt_english_lesson_number_116));
        ((TextView) findViewById(R.id.nextLessonTitle)).setText(getResources().getString(R.string.txt_english_lesson_title_116));
    }

    /**
     * Creates a new native banner ad, attaches a listener whose onAdLoaded hands the ad to
     * inflateAd, and starts the load; the field is replaced on each call.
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

            // Only this callback changes the UI; the others just log.
            @Override
            public void onAdLoaded(Ad ad) {
                // Native ad is loaded and ready to be displayed
                Log.d(TAG, "Native ad is loaded and ready to be displayed!");
                // Ignore callbacks for an ad other than the current one.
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

        // load the ad
        nativeBannerAd.loadAd(
                nativeBannerAd.buildLoadAdConfig()
                        .withAdListener(nativeAdListener)
                        .build());
    }


    /**
     * Builds the native ad view from the loaded ad's metadata and registers it for clicks and
     * impressions.
     */
    private void inflateAd(NativeBannerAd nativeBannerAd) {

        // Clears any earlier view registration so the ad can be registered again with the views
        // created below.
        nativeBannerAd.unregisterView();

        nativeAdLayout = findViewById(R.id.native_banner_ad_container);
        LayoutInflater inflater = LayoutInflater.from(this);
        // Inflated with attachToRoot false so the parent's layout params apply; it is then added
        // exactly once by the next line.
        nativeAdView = (LinearLayout) inflater.inflate(R.layout.native_banner_ad_layout, nativeAdLayout, false);
        nativeAdLayout.addView(nativeAdView);

        // Add the AdOptionsView
        RelativeLayout adChoicesContainer = nativeAdView.findViewById(R.id.ad_choices_container);
        // The options view needs both the ad and the NativeAdLayout that hosts it.
        AdOptionsView adOptionsView = new AdOptionsView(EnglishFilipinoLesson115.this, nativeBannerAd, nativeAdLayout);
        // Emptied first so the container holds a single options view at index 0.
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
        // INVISIBLE rather than GONE keeps the button's space, so the layout does not shift when
        // an ad has no call to action.
        nativeAdCallToAction.setVisibility(
                nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
        nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
        sponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());

        // Register the Title and CTA button to listen for clicks.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        // The icon view is passed as the ad's media view; only the title and the button are
        // registered as clickable, so taps elsewhere on the ad do nothing.
        nativeBannerAd.registerViewForInteraction(
                nativeAdView, nativeAdIconView, clickableViews);
    }

    /**
     * Adds no behaviour of its own; it only runs the default back handling.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Appends fourteen models, each with an English string, its counterpart string, the literal
     * "Description" and the play icon. Calling it again would duplicate every row, because the
     * list is never cleared.
     */
    public void setData() {
        allLessonsModelList.add(new com.tortator.learn.filipino.AllLessonsModel(
                getResources().getString(R.string.english_spanish_lesson_115_english_text_01),
                getResources().getString(R.string.arabic_tagalog_lesson_115_tagalog_text_01),
                "Description", R.drawable.onclick_play_icon));

        allLessonsModelList.add(new com.tortator.learn.filipino.AllLessonsModel(
                getResources().getString(R.string.english_spanish_lesson_115_english_text_02),
                getResources().getString(R.string.arabic_tagalog_lesson_115_tagalog_text_02),
                "Description",R.drawable.onclick_play_icon));

        allLessonsModelList.add(new com.tortator.learn.filipino.AllLessonsModel(
                getResources().getString(R.string.english_spanish_lesson_115_english_text_03),
                getResources().getString(R.string.arabic_tagalog_lesson_115_tagalog_text_03),
                "Description",R.drawable.onclick_play_icon));

        allLessonsModelList.add(new com.tortator.learn.filipino.AllLessonsModel(
                getResources().getString(R.string.english_spanish_lesson_115_english_text_04),
                getResources().getString(R.string.arabic_tagalog_lesson_115_tagalog_text_04),
                "Description", R.drawable.onclick_play_icon));

        allLessonsModelList.add(new com.tortator.learn.filipino.AllLessonsModel(
                getResources().getString(R.string.english_spanish_lesson_115_english_text_05),
                getResources().getString(R.string.arabic_tagalog_lesson_115_tagalog_text_05),
                "Description", R.drawable.onclick_play_icon));

        allLessonsModelList.add(new com.tortator.learn.filipino.AllLessonsModel(
                getResources().getString(R.string.english_spanish_lesson_115_english_text_06),
                getResources().getString(R.string.arabic_tagalog_lesson_115_tagalog_text_06),
                "Description", R.drawable.onclick_play_icon));

        allLessonsModelList.add(new com.tortator.learn.filipino.AllLessonsModel(
                getResources().getString(R.string.english_spanish_lesson_115_english_text_07),
                getResources().getString(R.string.arabic_tagalog_lesson_115_tagalog_text_07),
                "Description", R.drawable.onclick_play_icon));

        allLessonsModelList.add(new com.tortator.learn.filipino.AllLessonsModel(
                getResources().getString(R.string.english_spanish_lesson_115_english_text_08),
                getResources().getString(R.string.arabic_tagalog_lesson_115_tagalog_text_08),
                "Description", R.drawable.onclick_play_icon));

        allLessonsModelList.add(new com.tortator.learn.filipino.AllLessonsModel(
                getResources().getString(R.string.english_spanish_lesson_115_english_text_09),
                getResources().getString(R.string.arabic_tagalog_lesson_115_tagalog_text_09),
                "Description",R.drawable.onclick_play_icon));

        allLessonsModelList.add(new com.tortator.learn.filipino.AllLessonsModel(
                getResources().getString(R.string.english_spanish_lesson_115_english_text_10),
                getResources().getString(R.string.arabic_tagalog_lesson_115_tagalog_text_10),
                "Description",R.drawable.onclick_play_icon));

        allLessonsModelList.add(new com.tortator.learn.filipino.AllLessonsModel(
                getResources().getString(R.string.english_spanish_lesson_115_english_text_11),
                getResources().getString(R.string.arabic_tagalog_lesson_115_tagalog_text_11),
                "Description", R.drawable.onclick_play_icon));

        allLessonsModelList.add(new com.tortator.learn.filipino.AllLessonsModel(
                getResources().getString(R.string.english_spanish_lesson_115_english_text_12),
                getResources().getString(R.string.arabic_tagalog_lesson_115_tagalog_text_12),
                "Description", R.drawable.onclick_play_icon));

        allLessonsModelList.add(new com.tortator.learn.filipino.AllLessonsModel(
                getResources().getString(R.string.english_spanish_lesson_115_english_text_13),
                getResources().getString(R.string.arabic_tagalog_lesson_115_tagalog_text_13),
                "Description",R.drawable.onclick_play_icon));
        allLessonsModelList.add(new com.tortator.learn.filipino.AllLessonsModel(
                getResources().getString(R.string.english_spanish_lesson_115_english_text_14),
                getResources().getString(R.string.arabic_tagalog_lesson_115_tagalog_text_14),
                "Description",R.drawable.onclick_play_icon));
    }

    /**
     * Vertical and not reversed, so the rows appear in the order setData added them.
     */
    public void prepareRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL, false);
        myRecyclerView.setLayoutManager(linearLayoutManager);
        preAdapter();
    }

    public void preAdapter() {
        // Passes the list, this activity as context, and a method reference to selectedUser as the
        // row-click callback.
        allLessonsAdapter = new AllLessonsAdapter(allLessonsModelList, this, this::selectedUser);
        myRecyclerView.setAdapter(allLessonsAdapter);
    }

    /**
     * The rate is set after speak, so it applies to the next tap. Trace: tap 1 speaks at the
     * engine's default rate and sets 1.0 (counter becomes 2); tap 2 speaks at 1.0 and sets 0.5
     * (counter 1); tap 3 speaks at 0.5 and sets 1.0, and so on alternating.
     */
    @Override
    public void selectedUser(AllLessonsModel allLessonsModel) {
        String text = allLessonsModel.getTextForeign();
        // QUEUE_FLUSH drops any speech that is playing or queued, so a new tap cuts off the
        // previous phrase.
        textToSpeech.speak(text, TextToSpeech.QUEUE_FLUSH, null);

        // Alternate between normal and slow speech for the next playback.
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
        // Branches on the view id; ids other than the three registered ones fall through and do
        // nothing.
        int viewId = v.getId();

        if (viewId == R.id.nextLessonCard) {
            // Starts the next lesson without finishing this one, so this screen stays on the back
            // stack.
            startActivity(new Intent(EnglishFilipinoLesson115.this, EnglishFilipinoLesson116.class));
        } else if (viewId == R.id.backIcon) {
            // Opens the lesson list as a new activity instead of returning to an earlier one.
            startActivity(new Intent(EnglishFilipinoLesson115.this, EnglishFilipinoLessonsP6.class));
        } else if (viewId == R.id.shareIcon) {
            // A plain-text send intent carrying a subject and a body, offered through a chooser.
            Intent share = new Intent(Intent.ACTION_SEND);
            String shareWith = getResources().getString(R.string.txt_share_with);
            String shareBody = getResources().getString(R.string.txt_share_body);
            String subject = getResources().getString(R.string.txt_share_sub);
            String link = getResources().getString(R.string.txt_share_link);

            share.setType("text/plain");
            // The body becomes the body text, then " \n ", the link, then " \n ". For example,
            // body "Learn" and link "L" give "Learn \n L \n ".
            shareBody = shareBody + " \n "+ link + " \n ";
            share.putExtra(Intent.EXTRA_SUBJECT, subject);
            share.putExtra(Intent.EXTRA_TEXT, shareBody);
            // The chooser uses the txt_share_with string as its title and lets the user pick the
            // target app.
            startActivity(Intent.createChooser(share, shareWith));
        }
    }

    @Override
    protected void onDestroy() {
        // Stops any speech in progress before the engine is shut down.
        if (textToSpeech.isSpeaking()) {
            textToSpeech.stop();
        }
        // Releases the engine; the textToSpeech field must not be used after this call.
        textToSpeech.shutdown();
        // The null checks guard against ad objects that were never created.
        if (adView != null) {
            adView.destroy();
        }
        if (nativeBannerAd != null) {
            nativeBannerAd.destroy();
        }
        // The superclass call comes last, after the speech engine and ads are released.
        super.onDestroy();
    }
}
