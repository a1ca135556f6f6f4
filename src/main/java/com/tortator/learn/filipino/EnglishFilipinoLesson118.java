/*
 * Shows one English–Filipino phrase lesson as a vertical list, reads the tapped phrase's Tagalog
 * text aloud with text-to-speech, and shows both a banner ad and a native banner ad. onCreate
 * starts the ads, fills allLessonsModelList through setData, then hands that list to the adapter
 * through prepareRecyclerView and preAdapter, with selectedUser as the tap callback. The speech
 * engine, the ad objects and a speed counter are activity fields shared by the tap handler and by
 * onDestroy, which releases them. The header icons and the next-lesson card route through onClick
 * to the lesson list, the next lesson or a share chooser.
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

public class EnglishFilipinoLesson118 extends AppCompatActivity implements AllLessonsAdapter.UserClickListener,
        View.OnClickListener {
    RecyclerView myRecyclerView;
    AllLessonsAdapter allLessonsAdapter;
    /**
     * Filled once by setData and given to the adapter at construction, so rows must be added
     * before preAdapter runs.
     */
    List<AllLessonsModel> allLessonsModelList = new ArrayList<>();
    private TextToSpeech textToSpeech;
    /**
     * Holds only 1 or 2 and picks the speech rate that selectedUser sets after each utterance.
     */
    private int counter = 1;
    private AdView adView;
    /**
     * The ad currently being loaded; onAdLoaded compares its callback argument against this field
     * before building any view.
     */
    private NativeBannerAd nativeBannerAd;
    private NativeAdLayout nativeAdLayout;
    private LinearLayout nativeAdView;

    /**
     * Log tag taken from the simple class name.
     */
    private final String TAG = EnglishFilipinoLesson118.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_latin_lesson);

        // The Audience Network SDK is initialized before any ad object is created or loaded below.
        AudienceNetworkAds.initialize(this);
        // Banner of 50dp height whose placement id comes from a string resource; it is added to
        // its container before loadAd so it can appear there once loaded.
        adView = new AdView(this, getResources().getString(R.string.meta_banner), AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer = findViewById(R.id.banner_container);
        adContainer.addView(adView);
        adView.loadAd();

        // Loading is asynchronous; the native ad view is only built later, inside onAdLoaded.
        loadNativeBanner();

        myRecyclerView = findViewById(R.id.myRecyclerView);
        // setData must come before prepareRecyclerView, because the adapter receives the list when
        // it is constructed.
        setData();
        prepareRecyclerView();

        CardView nextLessonCard = findViewById(R.id.nextLessonCard);
        ImageView backIcon = findViewById(R.id.backIcon);
        ImageView shareIcon = findViewById(R.id.shareIcon);

        nextLessonCard.setOnClickListener(this);
        backIcon.setOnClickListener(this);
        shareIcon.setOnClickListener(this);

        // The language can only be set inside onInit, once the engine reports it is ready.
        textToSpeech = new TextToSpeech(this, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if (status == TextToSpeech.SUCCESS) {
                    int result = textToSpeech.setLanguage(new Locale("fil", "PH")); //Change Locale language and country
                    // A missing or unsupported language is only logged, with no toast, so taps
                    // still go on to call speak.
                    if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                        Log.e("TTS", "Language not supported");
                    }
                } else {
                    Log.e("TTS", "Initialization failed");
                    // The toast joins a localized message with a fixed English suffix on a second
                    // line.
                    Toast.makeText(getApplicationContext(), getApplicationContext().getResources().getString(R.string.txt_tts_initialization_failed) + "\n Initialization failed", Toast.LENGTH_SHORT).show();
                }
            }
        });

        TextView lessonNumber = findViewById(R.id.lessonNumber);
        TextView lessonTitle = findViewById(R.id.lessonTitle);
        TextView nextLessonNumber = findViewById(R.id.nextLessonNumber);
        TextView nextLessonTitle = findViewById(R.id.nextLessonTitle);

        // The header shows lesson 118 while the card previews lesson 119, which is the activity
        // that nextLessonCard opens.
        lessonNumber.setText(getResources().getString(R.string.txt_english_lesson_number_118));
        lessonTitle.setText(getResources().getString(R.string.txt_english_lesson_title_118));
        nextLessonNumber.setText(getResources().getString(R.string.txt_english_lesson_number_119));
        nextLessonTitle.setText(getResources().getString(R.string.txt_english_lesson_title_119));
    }

    /**
     * Creates the native banner ad from its string-resource placement id and starts loading it;
     * every result arrives through the listener's callbacks.
     */
    private void loadNativeBanner() {
        nativeBannerAd = new NativeBannerAd(this, getResources().getString(R.string.meta_native_banner_ad));
        NativeAdListener nativeAdListener = new NativeAdListener() {

            @Override
            public void onError(Ad ad, AdError adError) {
                Log.e(TAG, "Native ad failed to load: " + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                Log.d(TAG, "Native ad is loaded and ready to be displayed!");
                // Ignores a load callback for any ad that is not the one currently held in the
                // field, so a stale or replaced ad is never inflated.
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

            @Override
            public void onMediaDownloaded(Ad ad) {
                Log.e(TAG, "Native ad finished downloading all assets.");
            }
        };
        nativeBannerAd.loadAd(
                nativeBannerAd.buildLoadAdConfig()
                        .withAdListener(nativeAdListener)
                        .build());
    }

    /**
     * Builds the native ad's view inside native_banner_ad_container and binds the ad to it for
     * clicks and impressions.
     */
    private void inflateAd(NativeBannerAd nativeBannerAd) {
        // Clears any earlier view binding of this ad before it is registered again at the end of
        // this method.
        nativeBannerAd.unregisterView();

        nativeAdLayout = findViewById(R.id.native_banner_ad_container);
        LayoutInflater inflater = LayoutInflater.from(EnglishFilipinoLesson118.this);
        // Inflated with attachToRoot false and then added explicitly, so the returned view is the
        // LinearLayout itself rather than its parent.
        nativeAdView = (LinearLayout) inflater.inflate(R.layout.native_banner_ad_layout, nativeAdLayout, false);
        nativeAdLayout.addView(nativeAdView);

        RelativeLayout adChoicesContainer = nativeAdView.findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(EnglishFilipinoLesson118.this, nativeBannerAd, nativeAdLayout);
        // The container is emptied first so it holds exactly one AdOptionsView, at index 0.
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        TextView nativeAdTitle = nativeAdView.findViewById(R.id.native_ad_title);
        TextView nativeAdSocialContext = nativeAdView.findViewById(R.id.native_ad_social_context);
        TextView sponsoredLabel = nativeAdView.findViewById(R.id.native_ad_sponsored_label);
        MediaView nativeAdIconView = nativeAdView.findViewById(R.id.native_icon_view);
        Button nativeAdCallToAction = nativeAdView.findViewById(R.id.native_ad_call_to_action);

        nativeAdCallToAction.setText(nativeBannerAd.getAdCallToAction());
        // INVISIBLE rather than GONE keeps the button's space, so the layout does not shift when
        // the ad has no call to action.
        nativeAdCallToAction.setVisibility(nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
        nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
        sponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());

        // Only the title and the call-to-action button take clicks; the icon is passed separately
        // as the media view.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);

        nativeBannerAd.registerViewForInteraction(
                nativeAdView,
                nativeAdIconView,
                clickableViews);
    }

    /**
     * Adds no behaviour of its own and defers fully to the default back handling.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Adds eight rows, each pairing an English string with a Tagalog string, the literal
     * "Description" and the play icon. The list is never cleared, so a second call would append
     * another eight rows, making 16.
     */
    public void setData() {
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_118_english_text_01), getResources().getString(R.string.arabic_tagalog_lesson_118_tagalog_text_01), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_118_english_text_02), getResources().getString(R.string.arabic_tagalog_lesson_118_tagalog_text_02), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_118_english_text_03), getResources().getString(R.string.arabic_tagalog_lesson_118_tagalog_text_03), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_118_english_text_04), getResources().getString(R.string.arabic_tagalog_lesson_118_tagalog_text_04), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_118_english_text_05), getResources().getString(R.string.arabic_tagalog_lesson_118_tagalog_text_05), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_118_english_text_06), getResources().getString(R.string.arabic_tagalog_lesson_118_tagalog_text_06), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_118_english_text_07), getResources().getString(R.string.arabic_tagalog_lesson_118_tagalog_text_07), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_118_english_text_08), getResources().getString(R.string.arabic_tagalog_lesson_118_tagalog_text_08), "Description", R.drawable.onclick_play_icon));

    }

    public void prepareRecyclerView() {
        // Vertical layout, not reversed, so rows appear in the order setData added them.
        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        myRecyclerView.setLayoutManager(manager);
        preAdapter();

    }

    public void preAdapter() {
        // The activity is passed as the second argument, and selectedUser is passed as the tap
        // callback through a method reference.
        allLessonsAdapter = new AllLessonsAdapter(allLessonsModelList, this, this::selectedUser);
        myRecyclerView.setAdapter(allLessonsAdapter);
    }

    @Override
    public void selectedUser(AllLessonsModel data) {
        // QUEUE_FLUSH drops any phrase still being spoken, so a new tap replaces it instead of
        // queuing behind it.
        String text = data.getTextForeign();
        textToSpeech.speak(text, TextToSpeech.QUEUE_FLUSH, null);
        // The rate is changed after speak, so it affects the next tap. For example, tap 1 plays at
        // the engine's starting rate and sets 1.0, tap 2 plays at 1.0 and sets 0.5, and tap 3
        // plays at 0.5 and sets 1.0, so later taps alternate between normal and half speed.
        if (counter == 1) {
            textToSpeech.setSpeechRate(1f);
            counter = 2;
        } else {
            textToSpeech.setSpeechRate(.5f);
            counter = 1;
        }
    }

    @Override
    public void onClick(View view) {
        // A click from any other view matches no case and does nothing.
        switch (view.getId()) {
            case R.id.backIcon:
                // Opens the lesson list as a new activity instead of finishing this one, so this
                // lesson stays below it on the back stack.
                Intent backIntent = new Intent(EnglishFilipinoLesson118.this, EnglishFilipinoLessonsP6.class);
                startActivity(backIntent);
                break;
            case R.id.nextLessonCard:
                Intent nextLesson = new Intent(EnglishFilipinoLesson118.this, EnglishFilipinoLesson119.class);
                startActivity(nextLesson);
                break;
            case R.id.shareIcon:
                Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
                String shareWith = getResources().getString(R.string.txt_share_with);
                String shareBody = getResources().getString(R.string.txt_share_body);
                String shareSub = getResources().getString(R.string.txt_share_sub);
                String shareLink = getResources().getString(R.string.txt_share_link);
                shareIntent.setType("text/plain");
                // The body and the link are joined with line breaks into a single plain-text
                // message.
                String shareBodyWithLink = shareBody + " \n " + shareLink + " \n ";
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, shareSub);
                shareIntent.putExtra(Intent.EXTRA_TEXT, shareBodyWithLink);
                // The chooser uses txt_share_with as its title and lets the user pick the app that
                // receives the text.
                startActivity(Intent.createChooser(shareIntent, shareWith));
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Speech is stopped and shut down, and the banner and native ads destroyed, before the
        // activity is torn down.
        if (textToSpeech.isSpeaking()) {
            textToSpeech.stop();
        }
        textToSpeech.shutdown();
        if (adView != null) {
            adView.destroy();
        }
        if (nativeBannerAd != null) {
            nativeBannerAd.destroy();
        }
        super.onDestroy();
    }
}
