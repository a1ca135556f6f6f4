/*
 * Shows one phrase lesson as a vertical list of twenty rows, reads a tapped row aloud with
 * TextToSpeech, and fills a Meta banner and a native banner ad. onCreate does the wiring: it
 * starts the ads, fills allLessonsModelList in setData, builds the list through
 * prepareRecyclerView and preAdapter, hooks up the three header icons and creates the speech
 * engine. A tapped row reaches selectedUser, which speaks the row and flips the speech rate
 * through counter. The native ad arrives later through its listener, which hands it to inflateAd.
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

public class EnglishFilipinoLesson108 extends AppCompatActivity implements AllLessonsAdapter.UserClickListener,
        View.OnClickListener {
    RecyclerView myRecyclerView;
    /**
     * Holds the rows shown in the list; setData fills it, and preAdapter passes this same list to
     * the adapter.
     */
    List<AllLessonsModel> allLessonsModelList = new ArrayList<>();
    AllLessonsAdapter allLessonsAdapter;
    private TextToSpeech textToSpeech;
    /**
     * Is always either 1 or 2; selectedUser flips it on each tap to pick the rate for the next
     * utterance.
     */
    private int counter = 1;
    /**
     * Tag used by the native ad listener's log lines.
     */
    private final String TAG = EnglishFilipinoLesson108.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setData runs before prepareRecyclerView, so the list already holds its rows when the
        // adapter is built over it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_latin_lesson);
        //Meta banner
        AudienceNetworkAds.initialize(this);
        // The banner's placement id comes from the meta_banner string resource, and its height is
        // fixed at 50.
        adView = new AdView(this, getResources().getString(R.string.meta_banner), AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer = findViewById(R.id.banner_container);
        // The banner is added to banner_container before loadAd, so the loaded ad has a place to
        // show.
        adContainer.addView(adView);
        adView.loadAd();
        //Meta native banner ad
        loadNativeBanner();

        myRecyclerView = findViewById(R.id.myRecyclerView);
        setData();
        prepareRecyclerView();

        CardView nextLessonCard = findViewById(R.id.nextLessonCard);
        ImageView backIcon = findViewById(R.id.backIcon);
        ImageView shareIcon = findViewById(R.id.shareIcon);
        nextLessonCard.setOnClickListener(this);
        backIcon.setOnClickListener(this);
        shareIcon.setOnClickListener(this);
        //Initializing the textToSpeech
        textToSpeech = new TextToSpeech(this, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if (status == TextToSpeech.SUCCESS) {
                    // Set the language (e.g., Filipino)
                    Locale locale = new Locale("fil", "PH");
                    // A missing-data or not-supported result is only logged, so taps still go on
                    // to call speak.
                    int result = textToSpeech.setLanguage(locale);
                    if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                        Log.e("TTS", "Language not supported");
                    }
                } else {
                    Log.e("TTS", "Initialization failed");
                    // The toast joins the localized message with a fixed English suffix on a new
                    // line.
                    Toast.makeText(getApplicationContext(), getApplicationContext().getResources().getString(R.string.txt_tts_initialization_failed) + "\n Initialization failed", Toast.LENGTH_SHORT).show();
                }
            }
        });
        //Current and next lesson details
        TextView lesNoText = findViewById(R.id.lessonNumber);
        // The header shows lesson 108 and, as the next lesson, 109, which matches the activity
        // that the next card opens in onClick.
        lesNoText.setText(getResources().getString(R.string.txt_english_lesson_number_108));
        TextView lesNameTxt = findViewById(R.id.lessonTitle);
        lesNameTxt.setText(getResources().getString(R.string.txt_english_lesson_title_108));
        TextView nextLesNoTxt = findViewById(R.id.nextLessonNumber);
        nextLesNoTxt.setText(getResources().getString(R.string.txt_english_lesson_number_109));
        TextView nextLesNameTxt = findViewById(R.id.nextLessonTitle);
        nextLesNameTxt.setText(getResources().getString(R.string.txt_english_lesson_title_109));
    }

    // Meta native banner ad initialization
    private NativeBannerAd nativeBannerAd;
    /**
     * Set in inflateAd to the native_banner_ad_container view that the native ad is added to.
     */
    private NativeAdLayout nativeAdLayout;
    /**
     * The ad row inflated from native_banner_ad_layout, which holds the title, label, icon and
     * call-to-action views.
     */
    private LinearLayout nativeAdView;

    /**
     * Builds the native banner ad from the meta_native_banner_ad string resource and keeps it in
     * the field so onAdLoaded and onDestroy can reach it. The request runs on its own schedule,
     * and its results come back only through the listener.
     */
    private void loadNativeBanner() {
        String metaNativeBanner = getResources().getString(R.string.meta_native_banner_ad);
        // Instantiate a NativeBannerAd object.
        nativeBannerAd = new NativeBannerAd(this, metaNativeBanner);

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
                // Only a load event for the ad object now held in nativeBannerAd is shown; events
                // for any other ad object fall through to the early return.
                Log.d(TAG, "Native ad is loaded and ready to be displayed!");
                // Ignore a missing ad or one that is not the current request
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
     * The parameter shadows the field of the same name, so every call in here acts on the ad that
     * was passed in.
     */
    private void inflateAd(NativeBannerAd nativeBannerAd) {
        // Unregister last ad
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
        // Clearing the container first leaves exactly one AdOptionsView in it, even if this runs
        // again.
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
        // INVISIBLE rather than GONE keeps the button's space, so the row layout does not shift
        // when the ad has no call to action.
        nativeAdCallToAction.setVisibility(nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
        nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
        sponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());

        // Create a list of clickable views
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);

        // Register the Title and CTA button to listen for clicks.
        nativeBannerAd.registerViewForInteraction(
                nativeAdView,
                nativeAdIconView,
                clickableViews);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Adds twenty rows in a fixed order, which is the order they appear in the list. Each row
     * takes two string resources with matching numbers, 01 to 20, the literal text "Description",
     * and the same play icon drawable.
     */
    public void setData() {
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_108_english_text_01), getResources().getString(R.string.arabic_tagalog_lesson_108_tagalog_text_01), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_108_english_text_02), getResources().getString(R.string.arabic_tagalog_lesson_108_tagalog_text_02), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_108_english_text_03), getResources().getString(R.string.arabic_tagalog_lesson_108_tagalog_text_03), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_108_english_text_04), getResources().getString(R.string.arabic_tagalog_lesson_108_tagalog_text_04), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_108_english_text_05), getResources().getString(R.string.arabic_tagalog_lesson_108_tagalog_text_05), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_108_english_text_06), getResources().getString(R.string.arabic_tagalog_lesson_108_tagalog_text_06), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_108_english_text_07), getResources().getString(R.string.arabic_tagalog_lesson_108_tagalog_text_07), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_108_english_text_08), getResources().getString(R.string.arabic_tagalog_lesson_108_tagalog_text_08), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_108_english_text_09), getResources().getString(R.string.arabic_tagalog_lesson_108_tagalog_text_09), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_108_english_text_10), getResources().getString(R.string.arabic_tagalog_lesson_108_tagalog_text_10), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_108_english_text_11), getResources().getString(R.string.arabic_tagalog_lesson_108_tagalog_text_11), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_108_english_text_12), getResources().getString(R.string.arabic_tagalog_lesson_108_tagalog_text_12), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_108_english_text_13), getResources().getString(R.string.arabic_tagalog_lesson_108_tagalog_text_13), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_108_english_text_14), getResources().getString(R.string.arabic_tagalog_lesson_108_tagalog_text_14), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_108_english_text_15), getResources().getString(R.string.arabic_tagalog_lesson_108_tagalog_text_15), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_108_english_text_16), getResources().getString(R.string.arabic_tagalog_lesson_108_tagalog_text_16), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_108_english_text_17), getResources().getString(R.string.arabic_tagalog_lesson_108_tagalog_text_17), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_108_english_text_18), getResources().getString(R.string.arabic_tagalog_lesson_108_tagalog_text_18), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_108_english_text_19), getResources().getString(R.string.arabic_tagalog_lesson_108_tagalog_text_19), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_108_english_text_20), getResources().getString(R.string.arabic_tagalog_lesson_108_tagalog_text_20), "Description", R.drawable.onclick_play_icon));
    }

    /**
     * Sets a vertical, non-reversed LinearLayoutManager first, then attaches the adapter in
     * preAdapter.
     */
    public void prepareRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        myRecyclerView.setLayoutManager(linearLayoutManager);
        preAdapter();
    }

    public void preAdapter() {
        // The method reference this::selectedUser routes every row tap to selectedUser below.
        allLessonsAdapter = new AllLessonsAdapter(allLessonsModelList, this, this::selectedUser);
        myRecyclerView.setAdapter(allLessonsAdapter);
    }

    /**
     * Speaks the text from getTextForeign and flushes anything still queued, so a new tap cuts off
     * the phrase before it. The rate is changed only after speak is called, so each new rate
     * applies to the next tap. Trace: the first tap speaks at the engine's current rate and sets
     * 1.0 (counter 2); the second tap speaks at 1.0 and sets 0.5 (counter 1); the third tap speaks
     * at 0.5 and sets 1.0 again.
     */
    @Override
    public void selectedUser(AllLessonsModel allLessonsModel) {
        String text = allLessonsModel.getTextForeign();
        textToSpeech.speak(text, TextToSpeech.QUEUE_FLUSH, null);
        //TextToSpeech Rate
        if (counter == 1) {
            textToSpeech.setSpeechRate(1.0f);
            counter = 2;
        } else {
            textToSpeech.setSpeechRate(0.5f);
            counter = 1;
        }
    }

    //Facebook Banner initialization
    private AdView adView;

    /**
     * Chooses the action by the id of the clicked view; only the next lesson card, the back icon
     * and the share icon are wired to this listener in onCreate.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.nextLessonCard) {
            startActivity(new Intent(EnglishFilipinoLesson108.this, EnglishFilipinoLesson109.class));
        } else if (id == R.id.backIcon) {
            // Opens the lesson list as a new activity through startActivity; this activity is not
            // finished here.
            startActivity(new Intent(EnglishFilipinoLesson108.this, EnglishFilipinoLessonsP6.class));
        } else if (id == R.id.shareIcon) {
            // Builds a plain text share whose subject, body, link and chooser title all come from
            // string resources.
            Intent intent = new Intent(Intent.ACTION_SEND);
            String sharingWith = getResources().getString(R.string.txt_share_with);
            String sharingBody = getResources().getString(R.string.txt_share_body);
            String sharingSubject = getResources().getString(R.string.txt_share_sub);
            String sharingLink = getResources().getString(R.string.txt_share_link);
            intent.setType("text/plain");
            // Puts the link on its own line after the body. With a body of "Hi" and a link of "L",
            // the text is "Hi \n L \n ".
            sharingBody = sharingBody + " " + "\n" + " " + sharingLink + " " + "\n" + " ";
            intent.putExtra(Intent.EXTRA_SUBJECT, sharingSubject);
            intent.putExtra(Intent.EXTRA_TEXT, sharingBody);
            // Wrapping the intent in createChooser shows the picker, titled with txt_share_with,
            // so the user chooses the app.
            startActivity(Intent.createChooser(intent, sharingWith));
        }
    }

    /**
     * Stops any speech in progress and shuts the engine down. The textToSpeech field is always set
     * in onCreate, so it needs no null check. The two ads are destroyed only if they were created,
     * and super.onDestroy runs last, after all of these are released.
     */
    @Override
    protected void onDestroy() {
        if (textToSpeech.isSpeaking()) {
            textToSpeech.stop();
        }
        textToSpeech.shutdown();
        if (nativeBannerAd != null) {
            nativeBannerAd.destroy();
        }
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
