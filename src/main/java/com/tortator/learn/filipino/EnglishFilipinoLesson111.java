/*
 * Shows one lesson screen that lists English phrases beside their Filipino translations, speaks
 * the Filipino text aloud when a row is tapped, and shows a Meta banner ad and a native banner ad.
 * onCreate sets the layout, starts both ads, fills the row list, attaches it to the RecyclerView,
 * wires the three header controls, creates the TextToSpeech engine with a Filipino locale and
 * fills in the header texts. Row taps go through the adapter to selectedUser, which speaks the
 * text and alternates the speech rate through the counter field. onDestroy releases the speech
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

public class EnglishFilipinoLesson111 extends AppCompatActivity implements AllLessonsAdapter.UserClickListener, View.OnClickListener {

    RecyclerView myRecyclerView;
    List<AllLessonsModel> allLessonsModelList = new ArrayList<>();
    AllLessonsAdapter allLessonsAdapter;
    private TextToSpeech textToSpeech;
    /**
     * Toggles between 1 and 2 on each row tap to alternate the speech rate; it starts at 1 so the
     * first tap sets the normal rate.
     */
    private int counter = 1;
    /**
     * Kept as a field so onAdLoaded can check that a callback belongs to the ad currently held,
     * and so onDestroy can destroy it.
     */
    private NativeBannerAd nativeBannerAd;
    private NativeAdLayout nativeAdLayout;
    private LinearLayout nativeAdView;
    private final String TAG = EnglishFilipinoLesson111.class.getSimpleName();
    private AdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_latin_lesson);

        /*Meta Audience Banner Ads*/
        AudienceNetworkAds.initialize(this);
        // The placement ID comes from a string resource; the SDK is initialized on the line above,
        // before any ad object is created.
        adView = new AdView(this, this.getResources().getString(R.string.meta_banner), AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer = findViewById(R.id.banner_container);
        // The banner is added to its container before loadAd, so it has a parent to draw into when
        // the ad arrives.
        adContainer.addView(adView);
        adView.loadAd();

        loadNativeBanner();

        myRecyclerView = findViewById(R.id.myRecyclerView);

        // The list must be filled before prepareRecyclerView, because the adapter is built around
        // this same list object and reads its eight rows when it is attached.
        setData();
        prepareRecyclerView();

        CardView nextLesson = findViewById(R.id.nextLessonCard);
        ImageView backIcon = findViewById(R.id.backIcon);
        ImageView shareIcon = findViewById(R.id.shareIcon);

        nextLesson.setOnClickListener(this);
        backIcon.setOnClickListener(this);
        shareIcon.setOnClickListener(this);

        // Initialization is asynchronous: onInit reports the result later, and the language is
        // only set once the engine reports SUCCESS.
        textToSpeech = new TextToSpeech(this, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int i) {
                if (i == TextToSpeech.SUCCESS) {
                    // A missing or unsupported Filipino voice is only logged; the activity keeps
                    // running and row taps still call speak.
                    int ttsLang = textToSpeech.setLanguage(new Locale("fil","PH"));
                    if (ttsLang == TextToSpeech.LANG_MISSING_DATA || ttsLang == TextToSpeech.LANG_NOT_SUPPORTED) {
                        Log.e("TTS", "Language not supported");
                    }
                } else {
                    Log.e("TTS", "Initialization failed");
                    // The toast joins a localized message with a fixed English suffix.
                    Toast.makeText(getApplicationContext(), getApplicationContext().getResources().getString(R.string.txt_tts_initialization_failed)+"\n Initialization failed", Toast.LENGTH_SHORT).show();
                }
            }
        });

        /*-------------------Header--------------------*/
        TextView lessonNumber = findViewById(R.id.lessonNumber);
        TextView lessonTitle = findViewById(R.id.lessonTitle);
        lessonNumber.setText(getResources().getString(R.string.txt_english_lesson_number_111));
        lessonTitle.setText(getResources().getString(R.string.txt_english_lesson_title_111));
        /*-------------------Header--------------------*/

        /*-------------------Next Lesson--------------------*/
        TextView nextLessonNumber = findViewById(R.id.nextLessonNumber);
        TextView nextLessonTitle = findViewById(R.id.nextLessonTitle);
        nextLessonNumber.setText(getResources().getString(R.string.txt_english_lesson_number_112));
        nextLessonTitle.setText(getResources().getString(R.string.txt_english_lesson_title_112));
        /*-------------------Next Lesson--------------------*/

    }

    /**
     * Creates the native banner ad, attaches a listener whose onAdLoaded hands the ad to
     * inflateAd, and starts the load; the other callbacks only log.
     */
    private void loadNativeBanner() {
        // Instantiate a NativeBannerAd object.
        nativeBannerAd = new NativeBannerAd(this, this.getResources().getString(R.string.meta_native_banner_ad));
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
                // Only show the ad that is currently held
                if (nativeBannerAd == null || nativeBannerAd != ad) {
                    // Ignores load callbacks for any ad object other than the one stored in the
                    // field.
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
        // load a new ad
        nativeBannerAd.loadAd(nativeBannerAd.buildLoadAdConfig().withAdListener(nativeAdListener).build());
    }

    /**
     * Builds the ad view from native_banner_ad_layout, fills it with the ad's text fields and
     * registers it with the SDK so clicks and impressions are tracked.
     */
    private void inflateAd(NativeBannerAd nativeBannerAd) {
        // Unregister last ad
        nativeBannerAd.unregisterView();
        // Add the Ad view into the ad container.
        nativeAdLayout = findViewById(R.id.native_banner_ad_container);
        LayoutInflater inflater = LayoutInflater.from(EnglishFilipinoLesson111.this);
        // Inflate the Ad view.
        nativeAdView = (LinearLayout) inflater.inflate(R.layout.native_banner_ad_layout, nativeAdLayout, false);
        nativeAdLayout.addView(nativeAdView);
        // Add the AdChoices icon
        RelativeLayout adChoicesContainer = nativeAdView.findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(EnglishFilipinoLesson111.this, nativeBannerAd, nativeAdLayout);
        // The AdChoices container is emptied first so the options icon appears exactly once, at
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
        // INVISIBLE rather than GONE keeps the button's space, so the layout does not shift when
        // the ad has no call to action.
        nativeAdCallToAction.setVisibility(nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
        nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
        sponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());

        // Register the Title and CTA button to listen for clicks.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        // Only the title and the call-to-action button respond to clicks; the icon is passed as
        // the ad's media view.
        nativeBannerAd.registerViewForInteraction(nativeAdView, nativeAdIconView, clickableViews);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Adds eight rows in display order, each with the English text, the Tagalog text, the fixed
     * string "Description" and the play icon drawable.
     */
    public void setData() {
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_111_english_text_01), getResources().getString(R.string.arabic_tagalog_lesson_111_tagalog_text_01), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_111_english_text_02), getResources().getString(R.string.arabic_tagalog_lesson_111_tagalog_text_02), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_111_english_text_03), getResources().getString(R.string.arabic_tagalog_lesson_111_tagalog_text_03), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_111_english_text_04), getResources().getString(R.string.arabic_tagalog_lesson_111_tagalog_text_04), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_111_english_text_05), getResources().getString(R.string.arabic_tagalog_lesson_111_tagalog_text_05), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_111_english_text_06), getResources().getString(R.string.arabic_tagalog_lesson_111_tagalog_text_06), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_111_english_text_07), getResources().getString(R.string.arabic_tagalog_lesson_111_tagalog_text_07), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_111_english_text_08), getResources().getString(R.string.arabic_tagalog_lesson_111_tagalog_text_08), "Description", R.drawable.onclick_play_icon));
    }

    public void prepareRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        myRecyclerView.setLayoutManager(linearLayoutManager);
        preAdapter();
    }

    public void preAdapter() {
        // The adapter receives the row list, this activity as context, and a method reference to
        // selectedUser as its click callback.
        allLessonsAdapter = new AllLessonsAdapter(allLessonsModelList, this, this::selectedUser);
        myRecyclerView.setAdapter(allLessonsAdapter);
    }

    @Override
    public void selectedUser(AllLessonsModel allLessonsModel) {
        // Only the foreign-language text of the tapped row is spoken; the English text is never
        // passed to the engine.
        String textToSpeak = allLessonsModel.getTextForeign();
        // Speak the text
        textToSpeech.speak(textToSpeak, TextToSpeech.QUEUE_FLUSH, null);

        // Check the counter to determine which setSpeechRate to use
        if (counter == 1) {
            textToSpeech.setSpeechRate(1.0f);
            // Increment the counter
            counter = 2;
        } else {
            textToSpeech.setSpeechRate(0.5f);
            // Reset the counter
            counter = 1;
        }
    }

    @Override
    public void onClick(View view) {
        // Dispatches on view id; only the three views registered in onCreate reach this method,
        // and any other id does nothing.
        int id = view.getId();
        if (id == R.id.nextLessonCard) {
            // Opens lesson 112, which matches the next-lesson texts set in onCreate.
            Intent nextLesson = new Intent(this, EnglishFilipinoLesson112.class);
            startActivity(nextLesson);
        } else if (id == R.id.backIcon) {
            // Starts the lessons list activity with a new Intent; this activity is not finished
            // and stays on the back stack.
            Intent back = new Intent(this, EnglishFilipinoLessonsP6.class);
            startActivity(back);
        } else if (id == R.id.shareIcon) {
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            String chooserTitle = getResources().getString(R.string.txt_share_with);
            String actionBody = getResources().getString(R.string.txt_share_body);
            String actionSub = getResources().getString(R.string.txt_share_sub);
            String actionLink = getResources().getString(R.string.txt_share_link);
            sendIntent.setType("text/plain");
            // The shared text is the body string followed by the link string, each followed by a
            // line break.
            String shareIt = actionBody+" \n "+actionLink+" \n ";
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, actionSub);
            sendIntent.putExtra(Intent.EXTRA_TEXT, shareIt);
            // Wrapping the send intent in a chooser shows the app picker with the localized title
            // on every share.
            Intent shareIntent = Intent.createChooser(sendIntent, chooserTitle);
            startActivity(shareIntent);
        }
    }

    @Override
    protected void onDestroy() {
        // Any speech in progress is stopped before shutdown releases the engine.
        if (textToSpeech.isSpeaking()) {
            textToSpeech.stop();
        }
        textToSpeech.shutdown();
        adView.destroy();
        // The native ad is destroyed only when one was created.
        if (nativeBannerAd != null) {
            nativeBannerAd.destroy();
        }
        // The superclass call comes last, after the activity's own resources are released.
        super.onDestroy();
    }
}
