/*
 * Shows one vocabulary lesson screen: thirteen text pairs from string resources appear in a
 * vertical list, and tapping a row speaks that row's foreign text through TextToSpeech set to a
 * Filipino (fil-PH) locale. onCreate wires everything in order: it starts Audience Network and
 * requests a banner and a native banner ad, fills the list with setData before prepareRecyclerView
 * builds the adapter on it, attaches click handling for the back, next and share controls, and
 * then starts the speech engine. Header labels show lesson 83 and the next lesson, 84. onDestroy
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

public class EnglishFilipinoLesson83 extends AppCompatActivity implements AllLessonsAdapter.UserClickListener, View.OnClickListener {

    RecyclerView myRecyclerView;
    List<AllLessonsModel> allLessonsModelList = new ArrayList<>();
    AllLessonsAdapter allLessonsAdapter;
    private TextToSpeech textToSpeech;
    /**
     * Toggles between 1 and 2 on each spoken row and decides which speech rate selectedUser sets
     * after speaking.
     */
    private int counter = 1;
    private NativeAdLayout nativeAdLayout;
    private LinearLayout nativeAdView;
    private NativeBannerAd nativeBannerAd;
    /**
     * Log tag for the ad callbacks; it is the class's simple name.
     */
    private final String TAG = EnglishFilipinoLesson83.class.getSimpleName();
    private AdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_latin_lesson);

        // The SDK is initialized before any AdView or NativeBannerAd is created, so both ad
        // requests below run after it.
        AudienceNetworkAds.initialize(this);
        // The banner placement ID comes from a string resource; the 50dp banner is added to
        // banner_container before loadAd is called.
        adView = new AdView(this, getResources().getString(R.string.meta_banner), AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer = findViewById(R.id.banner_container);
        adContainer.addView(adView);
        adView.loadAd();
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

        // Setup runs asynchronously: onInit fires later, so a row tapped before it completes
        // reaches an engine that is not ready yet.
        textToSpeech = new TextToSpeech(this, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if (status == TextToSpeech.SUCCESS) {
                    // A missing or unsupported fil-PH voice is only logged; the engine stays in
                    // use, and no other language is chosen here.
                    int result = textToSpeech.setLanguage(new Locale("fil", "PH"));
                    if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                        Log.e("TTS", "Language not supported");
                    }
                } else {
                    Log.e("TTS", "Initialization failed");
                    // Shown only when the engine itself fails to start; the resource text gets a
                    // fixed English suffix.
                    Toast.makeText(getApplicationContext(), getApplicationContext().getResources().getString(R.string.
                            txt_tts_initialization_failed) + "\n Initialization failed", Toast.LENGTH_SHORT).show();
                }
            }
        });

        TextView txtLessonNumber = findViewById(R.id.lessonNumber);
        // Lesson 83 fills the header; the next-lesson card below shows lesson 84, which matches
        // the activity that nextLessonCard opens in onClick.
        txtLessonNumber.setText(getResources().getString(R.string.txt_english_lesson_number_83));
        TextView txtLessonTitle = findViewById(R.id.lessonTitle);
        txtLessonTitle.setText(getResources().getString(R.string.txt_english_lesson_title_83));
        TextView txtNextLessonNumber = findViewById(R.id.nextLessonNumber);
        txtNextLessonNumber.setText(getResources().getString(R.string.txt_english_lesson_number_84));
        TextView txtNextLessonTitle = findViewById(R.id.nextLessonTitle);
        txtNextLessonTitle.setText(getResources().getString(R.string.txt_english_lesson_title_84));
    }

    /*Load Native Banner Ad.*/
    private void loadNativeBanner() {
        // Instantiate a NativeBannerAd object.
        nativeBannerAd = new NativeBannerAd(this, getResources().getString(R.string.meta_native_banner_ad));
        /*Create a listener object that forwards callbacks from the native banner ad object.*/
        NativeAdListener nativeAdListener = new NativeAdListener() {

            @Override
            public void onMediaDownloaded(Ad ad) {
                // Native ad finished downloading all assets.
                Log.e(TAG, "Native ad finished downloading all assets.");
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                /*Native ad failed to load.*/
                Log.e(TAG, "Native ad failed to load: " + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                /*Native ad is loaded and ready to be displayed.*/
                Log.d(TAG, "Native ad is loaded and ready to be displayed!");
                // Callbacks for any ad other than the one held in the field are ignored, so only
                // the ad this activity requested gets inflated.
                if (nativeBannerAd == null || nativeBannerAd != ad) {
                    // Only inflate the ad this activity requested
                    return;
                }
                // Inflate Native Banner Ad into Container
                inflateAd(nativeBannerAd);
            }

            @Override
            public void onAdClicked(Ad ad) {
                /*Native ad clicked.*/
                Log.d(TAG, "Native ad clicked!");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                /*Native ad impression.*/
                Log.d(TAG, "Native ad impression logged!");
            }
        };

        /*Request an ad.*/
        nativeBannerAd.loadAd(
                nativeBannerAd.buildLoadAdConfig()
                        .withAdListener(nativeAdListener)
                        .build());
    }

    /**
     * Builds the native banner UI by hand: it inflates the layout into native_banner_ad_container,
     * fills in the ad's text fields and then hands the views back to the SDK for click and
     * impression tracking.
     */
    private void inflateAd(NativeBannerAd nativeBannerAd) {
        //Lets Unregister this ad first.
        nativeBannerAd.unregisterView();
        //Container that hosts the native banner.
        nativeAdLayout = findViewById(R.id.native_banner_ad_container);
        LayoutInflater inflater = LayoutInflater.from(EnglishFilipinoLesson83.this);
        //Inflate the view as per design.
        nativeAdView = (LinearLayout) inflater.inflate(R.layout.native_banner_ad_layout, nativeAdLayout, false);
        nativeAdLayout.addView(nativeAdView);
        RelativeLayout adChoicesContainer = nativeAdView.findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(EnglishFilipinoLesson83.this,
                nativeBannerAd, nativeAdLayout);
        // The AdChoices slot is emptied first so it holds exactly one options view at index 0.
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);
        TextView nativeAdTitle = nativeAdView.findViewById(R.id.native_ad_title);
        TextView nativeAdSocialContext = nativeAdView.findViewById(R.id.native_ad_social_context);
        TextView sponsoredLabel = nativeAdView.findViewById(R.id.native_ad_sponsored_label);
        MediaView nativeAdIconView = nativeAdView.findViewById(R.id.native_icon_view);
        Button nativeAdCallToAction = nativeAdView.findViewById(R.id.native_ad_call_to_action);
        //Set the Text.
        nativeAdCallToAction.setText(nativeBannerAd.getAdCallToAction());
        // INVISIBLE rather than GONE keeps the button's space, so the layout does not shift when
        // an ad has no call to action.
        nativeAdCallToAction.setVisibility(nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
        nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
        sponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());

        //Register the Title and CTA button to listen for clicks.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        // Only the title and the call-to-action button are clickable; the icon MediaView is passed
        // separately for the SDK to fill in.
        nativeBannerAd.registerViewForInteraction(nativeAdView, nativeAdIconView, clickableViews);
    }

    @Override
    public void onBackPressed() {
        // Adds nothing to the default behaviour, so Back simply finishes this activity.
        super.onBackPressed();
    }

    /**
     * Appends entries in display order: row 1 is text_01 and row 13 is text_13. It runs once from
     * onCreate; calling it again would append a duplicate set to the same list the adapter shows.
     */
    public void setData() {

        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_83_english_text_01),
                getResources().getString(R.string.arabic_tagalog_lesson_83_tagalog_text_01), "Description",
                R.drawable.onclick_play_icon));

        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_83_english_text_02),
                getResources().getString(R.string.arabic_tagalog_lesson_83_tagalog_text_02), "Description",
                R.drawable.onclick_play_icon));

        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_83_english_text_03),
                getResources().getString(R.string.arabic_tagalog_lesson_83_tagalog_text_03), "Description",
                R.drawable.onclick_play_icon));

        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_83_english_text_04),
                getResources().getString(R.string.arabic_tagalog_lesson_83_tagalog_text_04), "Description",
                R.drawable.onclick_play_icon));

        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_83_english_text_05),
                getResources().getString(R.string.arabic_tagalog_lesson_83_tagalog_text_05), "Description",
                R.drawable.onclick_play_icon));

        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_83_english_text_06),
                getResources().getString(R.string.arabic_tagalog_lesson_83_tagalog_text_06), "Description",
                R.drawable.onclick_play_icon));

        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_83_english_text_07),
                getResources().getString(R.string.arabic_tagalog_lesson_83_tagalog_text_07), "Description",
                R.drawable.onclick_play_icon));

        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_83_english_text_08),
                getResources().getString(R.string.arabic_tagalog_lesson_83_tagalog_text_08), "Description",
                R.drawable.onclick_play_icon));

        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_83_english_text_09),
                getResources().getString(R.string.arabic_tagalog_lesson_83_tagalog_text_09), "Description",
                R.drawable.onclick_play_icon));

        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_83_english_text_10),
                getResources().getString(R.string.arabic_tagalog_lesson_83_tagalog_text_10), "Description",
                R.drawable.onclick_play_icon));

        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_83_english_text_11),
                getResources().getString(R.string.arabic_tagalog_lesson_83_tagalog_text_11), "Description",
                R.drawable.onclick_play_icon));

        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_83_english_text_12),
                getResources().getString(R.string.arabic_tagalog_lesson_83_tagalog_text_12), "Description",
                R.drawable.onclick_play_icon));

        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_83_english_text_13),
                getResources().getString(R.string.arabic_tagalog_lesson_83_tagalog_text_13), "Description",
                R.drawable.onclick_play_icon));
    }

    public void prepareRecyclerView() {
        /*This section will configure recyclersView.*/
        LinearLayoutManager horizontalLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        myRecyclerView.setLayoutManager(horizontalLayoutManager);
        // The adapter is created only after the layout manager is set and the list is already
        // filled.
        preAdapter();
    }

    public void preAdapter() {
        // The adapter keeps this list and forwards row taps to selectedUser through the method
        // reference.
        allLessonsAdapter = new AllLessonsAdapter(allLessonsModelList, this, this::selectedUser);
        myRecyclerView.setAdapter(allLessonsAdapter);
    }

    /**
     * Speaks the tapped row and then changes the rate used by the next call, so the new rate
     * applies to the following tap, not the current one.
     */
    @Override
    public void selectedUser(AllLessonsModel allLessonsModel) {
        String textToSpeak = allLessonsModel.getTextForeign();

        // Speak the text
        textToSpeech.speak(textToSpeak, TextToSpeech.QUEUE_FLUSH, null);

        // Trace from counter = 1: the first tap speaks at the engine's default rate and sets 1.0;
        // the second speaks at 1.0 and sets 0.5; the third speaks at 0.5 and sets 1.0. From then
        // on, taps alternate between normal and half speed.
        if (counter == 1) {
            textToSpeech.setSpeechRate(1.0f);
            counter = 2;
        } else {
            textToSpeech.setSpeechRate(0.5f);
            counter = 1;
        }
    }

    /**
     * The three controls registered in onCreate share this handler, and their view IDs tell them
     * apart.
     */
    @Override
    public void onClick(View view) {

        int id = view.getId();
        if (id == R.id.backIcon) {
            // Starts the lesson list as a new activity without finishing this one, so this lesson
            // stays in the back stack; the next-lesson branch behaves the same way.
            startActivity(new Intent(EnglishFilipinoLesson83.this, EnglishFilipinoLessonsP5.class));
        } else if (id == R.id.nextLessonCard) {
            startActivity(new Intent(EnglishFilipinoLesson83.this, EnglishFilipinoLesson84.class));
        } else if (id == R.id.shareIcon) {
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            String strShareWith = getResources().getString(R.string.txt_share_with);
            String strShareBody = getResources().getString(R.string.txt_share_body);
            String strShareSub = getResources().getString(R.string.txt_share_sub);
            String strShareLink = getResources().getString(R.string.txt_share_link);
            sendIntent.setType("text/plain");
            // The link is appended to the body with space-newline-space separators, so the result
            // is body, the link on its own line, and a trailing line break.
            strShareBody = strShareBody + " \n " + strShareLink + " \n ";
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, strShareSub);
            sendIntent.putExtra(Intent.EXTRA_TEXT, strShareBody);
            // The chooser titled with txt_share_with lets the user pick the receiving app for the
            // plain-text share.
            startActivity(Intent.createChooser(sendIntent, strShareWith));
        }
    }

    /**
     * Releases resources before calling super: the engine is stopped if it is speaking and then
     * shut down, and both ads are destroyed. Null checks guard only the ads; textToSpeech is
     * always assigned in onCreate.
     */
    @Override
    protected void onDestroy() {

        if (textToSpeech.isSpeaking()) {
            textToSpeech.stop();
        }
        // Shutdown frees the speech engine; no speak call may follow it, and none can, because the
        // activity is being destroyed.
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
