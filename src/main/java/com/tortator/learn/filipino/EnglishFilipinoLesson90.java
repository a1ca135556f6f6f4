/*
 * Shows one phrase lesson as a vertical list of 19 rows and speaks a row's foreign text aloud when
 * the row is tapped, using a text-to-speech engine set to Filipino. Creation runs in a fixed
 * order: it starts the Audience Network SDK, loads a fixed banner and an asynchronous native
 * banner ad, fills the row list, builds the list adapter, wires the header buttons, and starts the
 * speech engine, whose language is set later in its init callback. Taps on the back icon, the
 * next-lesson card and the share icon are handled in one click handler. onDestroy releases the
 * speech engine and both ads.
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

public class EnglishFilipinoLesson90 extends AppCompatActivity implements AllLessonsAdapter.UserClickListener, View.OnClickListener {

    AllLessonsAdapter allLessonsAdapter;
    RecyclerView myRecyclerView;
    List<AllLessonsModel> allLessonsModelList = new ArrayList<>();
    private AdView adView;
    private TextToSpeech textToSpeech;
    /**
     * Holds either 1 or 2 and flips on every row tap, so the speech rate alternates between normal
     * and half speed.
     */
    private int counter = 1;

    private NativeBannerAd nativeBannerAd;
    private NativeAdLayout nativeAdLayout;
    private LinearLayout nativeAdView;
    /**
     * Log tag used by the native ad callbacks. The speech engine callbacks log under their own tag
     * instead.
     */
    private final String TAG = "EnglishFilipinoLesson90";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_latin_lesson);

        // The SDK is initialized before any ad object is created, so the banner and native banner
        // below are built after it.
        AudienceNetworkAds.initialize(this);

        // Banner ad with a fixed 50 dp height; its unit id comes from a string resource, and it is
        // added to the container before loadAd is called.
        adView = new AdView(this, getResources().getString(R.string.meta_banner), AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer = findViewById(R.id.banner_container);
        adContainer.addView(adView);
        adView.loadAd();

        // Starts the native ad request now, but the ad only appears later, when its load callback
        // fires.
        loadNativeBanner();

        myRecyclerView = findViewById(R.id.myRecyclerView);
        // The list is filled before the adapter is built in prepareRecyclerView, so the first
        // layout pass already has all 19 rows.
        setData();
        prepareRecyclerView();

        CardView nextLessonCard = findViewById(R.id.nextLessonCard);
        ImageView backIcon = findViewById(R.id.backIcon);
        ImageView shareIcon = findViewById(R.id.shareIcon);

        nextLessonCard.setOnClickListener(this);
        backIcon.setOnClickListener(this);
        shareIcon.setOnClickListener(this);

        // The engine starts asynchronously: setLanguage runs only once onInit reports a status, so
        // speech requested before that may not use the Filipino locale.
        textToSpeech = new TextToSpeech(EnglishFilipinoLesson90.this, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                // if No error is found then only it will run
                if (status == TextToSpeech.SUCCESS) {
                    // Set TTS language to Filipino (fil_PH)
                    int result = textToSpeech.setLanguage(new Locale("fil", "PH"));

                    // A missing or unsupported voice is only logged; unlike the failure branch
                    // below, the user sees no message.
                    if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                        // Filipino voice data missing or unsupported
                        Log.e("TTS", "Language not supported");
                    }
                } else {
                    Log.e("TTS", "Initialization failed");
                    // The toast joins a localized resource string with a fixed English suffix on a
                    // new line.
                    Toast.makeText(EnglishFilipinoLesson90.this.getApplicationContext(), getApplicationContext().getResources().getString(R.string.txt_tts_initialization_failed) +
                            "\n Initialization failed", Toast.LENGTH_SHORT).show();
                }
            }
        });

        TextView lessonNumber = findViewById(R.id.lessonNumber);
        // The header shows lesson 90 and the next-lesson card shows lesson 91, which matches the
        // activity that the card opens in onClick.
        lessonNumber.setText(getResources().getString(R.string.txt_english_lesson_number_90));

        TextView lessonTitle = findViewById(R.id.lessonTitle);
        lessonTitle.setText(getResources().getString(R.string.txt_english_lesson_title_90));

        TextView nextLessonNumber = findViewById(R.id.nextLessonNumber);
        nextLessonNumber.setText(getResources().getString(R.string.txt_english_lesson_number_91));

        TextView nextLessonTitle = findViewById(R.id.nextLessonTitle);
        nextLessonTitle.setText(getResources().getString(R.string.txt_english_lesson_title_91));
    }

    /**
     * Builds the native banner and attaches a listener whose callbacks only log, except
     * onAdLoaded, which renders the ad. The ad is kept in a field so onDestroy can release it.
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

            @Override
            public void onAdLoaded(Ad ad) {
                Log.d(TAG, "Native ad is loaded and ready to be displayed!");

                // Renders only when the callback is for the ad held in the field; a null field or
                // a different ad instance is ignored.
                if (nativeBannerAd == null || nativeBannerAd != ad) {
                    // Ignore a missing or different ad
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
        nativeBannerAd.loadAd(nativeBannerAd.buildLoadAdConfig().withAdListener(nativeAdListener).build());

    }

    /**
     * Renders the loaded ad into the native ad container and registers its views so the ad SDK can
     * track clicks and impressions. The first step unregisters any views tied to an earlier
     * registration of this ad.
     */
    private void inflateAd(NativeBannerAd nativeBannerAd) {
        // Unregister last ad
        nativeBannerAd.unregisterView();

        // Add the Ad view into the ad container.
        nativeAdLayout = findViewById(R.id.native_banner_ad_container);
        LayoutInflater inflater = LayoutInflater.from(EnglishFilipinoLesson90.this);
        // Inflate the Ad view.
        nativeAdView = (LinearLayout) inflater.inflate(R.layout.native_banner_ad_layout, nativeAdLayout, false);
        nativeAdLayout.addView(nativeAdView);

        // Add the AdOptionsView
        RelativeLayout adChoicesContainer = nativeAdView.findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(EnglishFilipinoLesson90.this, nativeBannerAd, nativeAdLayout);
        // Clearing the choices container first keeps exactly one options view in it, placed at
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

        // Create a list of clickable views
        List<View> clickableViews = new ArrayList<>();
        // Only the title and the call-to-action button are registered as clickable; the icon view
        // is passed to the SDK separately as the media view.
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
        // Only calls the default behavior, so back closes this activity as usual, with no extra
        // step.
        super.onBackPressed();
    }

    /**
     * Appends 19 rows to the shared list, each built from an English string, a Tagalog string, a
     * fixed "Description" label and the play icon. Every call appends again, so calling it twice
     * would give 38 rows.
     */
    public void setData() {
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_90_english_text_01), getResources().getString(R.string.arabic_tagalog_lesson_90_tagalog_text_01), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_90_english_text_02), getResources().getString(R.string.arabic_tagalog_lesson_90_tagalog_text_02), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_90_english_text_03), getResources().getString(R.string.arabic_tagalog_lesson_90_tagalog_text_03), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_90_english_text_04), getResources().getString(R.string.arabic_tagalog_lesson_90_tagalog_text_04), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_90_english_text_05), getResources().getString(R.string.arabic_tagalog_lesson_90_tagalog_text_05), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_90_english_text_06), getResources().getString(R.string.arabic_tagalog_lesson_90_tagalog_text_06), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_90_english_text_07), getResources().getString(R.string.arabic_tagalog_lesson_90_tagalog_text_07), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_90_english_text_08), getResources().getString(R.string.arabic_tagalog_lesson_90_tagalog_text_08), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_90_english_text_09), getResources().getString(R.string.arabic_tagalog_lesson_90_tagalog_text_09), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_90_english_text_10), getResources().getString(R.string.arabic_tagalog_lesson_90_tagalog_text_10), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_90_english_text_11), getResources().getString(R.string.arabic_tagalog_lesson_90_tagalog_text_11), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_90_english_text_12), getResources().getString(R.string.arabic_tagalog_lesson_90_tagalog_text_12), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_90_english_text_13), getResources().getString(R.string.arabic_tagalog_lesson_90_tagalog_text_13), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_90_english_text_14), getResources().getString(R.string.arabic_tagalog_lesson_90_tagalog_text_14), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_90_english_text_15), getResources().getString(R.string.arabic_tagalog_lesson_90_tagalog_text_15), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_90_english_text_16), getResources().getString(R.string.arabic_tagalog_lesson_90_tagalog_text_16), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_90_english_text_17), getResources().getString(R.string.arabic_tagalog_lesson_90_tagalog_text_17), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_90_english_text_18), getResources().getString(R.string.arabic_tagalog_lesson_90_tagalog_text_18), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_90_english_text_19), getResources().getString(R.string.arabic_tagalog_lesson_90_tagalog_text_19), "Description", R.drawable.onclick_play_icon));
    }

    public void prepareRecyclerView() {
        // Vertical and not reversed, so the rows appear top to bottom in the order setData added
        // them.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(EnglishFilipinoLesson90.this, LinearLayoutManager.VERTICAL, false);
        myRecyclerView.setLayoutManager(linearLayoutManager);
        preAdapter();
    }

    public void preAdapter() {
        // The adapter gets the row list, this activity as context, and a method reference to
        // selectedUser as its tap callback.
        allLessonsAdapter = new AllLessonsAdapter(allLessonsModelList, EnglishFilipinoLesson90.this, this::selectedUser);
        myRecyclerView.setAdapter(allLessonsAdapter);
    }

    @Override
    public void selectedUser(AllLessonsModel user) {
        // The spoken text is the row's foreign-language field, read through getTextForeign, even
        // though the local variable is named textEnglish.
        String textEnglish = user.getTextForeign();
        // QUEUE_FLUSH drops any speech still playing or queued, so quick repeated taps do not pile
        // up.
        textToSpeech.speak(textEnglish, TextToSpeech.QUEUE_FLUSH, null);

        // The rate is changed after speak is called, so it governs the next tap. Trace: the first
        // tap uses the engine default and sets 1.0; the second tap speaks at 1.0 and sets 0.5; the
        // third speaks at 0.5 and sets 1.0 again.
        if (counter == 1) {
            textToSpeech.setSpeechRate(1F);
            counter = 2;
        } else {
            textToSpeech.setSpeechRate(0.5F);
            counter = 1;
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id. Only the three ids wired in onCreate reach this
        // handler, and any other id does nothing.
        int id = v.getId();

        if (id == R.id.backIcon) {
            // Starts the lesson list screen without calling finish, so this activity stays on the
            // back stack beneath it.
            startActivity(new Intent(this, EnglishFilipinoLessonsP5.class));
        } else if (id == R.id.nextLessonCard) {
            startActivity(new Intent(this, EnglishFilipinoLesson91.class));
        } else if (id == R.id.shareIcon) {
            // Builds a plain-text send intent and shows the system chooser, titled with a
            // localized prompt.
            Intent share = new Intent(Intent.ACTION_SEND);
            String shareWith = getResources().getString(R.string.txt_share_with);
            String shareBody = getResources().getString(R.string.txt_share_body);
            String shareSub = getResources().getString(R.string.txt_share_sub);
            String shareLink = getResources().getString(R.string.txt_share_link);
            share.setType("text/plain");
            // The message body and the link are joined on separate lines, each followed by a space
            // and a newline.
            String shareText = shareBody + " \n " + shareLink + " \n ";
            share.putExtra(Intent.EXTRA_SUBJECT, shareSub);
            share.putExtra(Intent.EXTRA_TEXT, shareText);
            startActivity(Intent.createChooser(share, shareWith));
        }
    }

    @Override
    protected void onDestroy() {

        // Any speech still playing is stopped before shutdown, and shutdown releases the engine
        // for good; it cannot speak again after this.
        if (textToSpeech.isSpeaking()) {
            textToSpeech.stop();
        }
        textToSpeech.shutdown();

        // Destroy native ad
        if (nativeBannerAd != null) {
            // Both ad objects are destroyed here so they stop loading and tracking once the
            // activity goes away.
            nativeBannerAd.destroy();
        }

        if (adView != null) {
            adView.destroy();
        }

        // The superclass call runs last, after this activity has released its own resources.
        super.onDestroy();
    }
}
