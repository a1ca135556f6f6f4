/*
 * Shows one phrase lesson. It builds thirteen phrase pairs from string resources and lists them in
 * a vertical RecyclerView through AllLessonsAdapter. Tapping a row speaks its foreign text with a
 * TextToSpeech engine set to the fil-PH locale, alternating the speech rate between taps.
 * Alongside the lesson it loads an Audience Network banner and a native banner, whose view is
 * built only when its asynchronous load callback fires. onCreate wires ads, list, listeners, TTS
 * and headers in that order, and onDestroy releases the TTS engine and both ads.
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
 * Acts as the adapter's row-tap listener through selectedUser and as the click listener for the
 * back icon, share icon and next-lesson card, so both kinds of input are handled here.
 */
public class EnglishFilipinoLesson42 extends AppCompatActivity implements AllLessonsAdapter.UserClickListener, View.OnClickListener {

    AllLessonsAdapter allLessonsAdapter;
    RecyclerView myRecyclerView;

    /**
     * Created in onCreate, but it only becomes usable once onInit reports success; selectedUser
     * and onDestroy call it without a null check.
     */
    private TextToSpeech tts;
    /**
     * Filled once by setData before the adapter is built; nothing here notifies the adapter of
     * later changes.
     */
    List<AllLessonsModel> allLessonsModelList = new ArrayList<>();
    /**
     * Toggles between 1 and 2 on every spoken row and picks the rate applied after each speak
     * call.
     */
    private int counter = 1;

    //facebook ads
    private LinearLayout nativeAdView;
    /**
     * Kept as a field so onDestroy can destroy it.
     */
    private AdView adView;

    /**
     * Compared against the ad passed to onAdLoaded so a callback for any other ad object is
     * ignored.
     */
    private NativeBannerAd nativeBannerAd;
    private NativeAdLayout nativeAdLayout;
    private final String TAG = "EnglishFilipinoLesson42";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must provide banner_container, native_banner_ad_container, myRecyclerView,
        // the header text views and the three clickable views looked up below.
        setContentView(R.layout.activity_latin_lesson);

        // initiate Facebook Audience Network Ad
        AudienceNetworkAds.initialize(this);
        // Placement id comes from a string resource; the banner is a fixed 50dp height.
        adView = new AdView(this, getResources().getString(R.string.meta_banner), AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer = findViewById(R.id.banner_container);
        // Add the ad view to your activity layout
        adContainer.addView(adView);
        // Request an ad
        adView.loadAd();
        // Returns at once; the native view is inflated later, from the load callback.
        loadNativeBanner();

        myRecyclerView = findViewById(R.id.myRecyclerView);
        // The list is filled before prepareRecyclerView creates the adapter, so the first layout
        // already shows all thirteen rows.
        setData();
        prepareRecyclerView();
        CardView nextLessonCard = findViewById(R.id.nextLessonCard);
        ImageView backIcon = findViewById(R.id.backIcon);
        ImageView shareIcon = findViewById(R.id.shareIcon);
        nextLessonCard.setOnClickListener(this);
        backIcon.setOnClickListener(this);
        shareIcon.setOnClickListener(this);
        // Initialize TTS engine
        tts = new TextToSpeech(this, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                // On success only the language is set; on failure the user also gets a toast,
                // because speaking will not work.
                if (status == TextToSpeech.SUCCESS) {
                    // Set the language to Filipino
                    int result = tts.setLanguage(new Locale("fil", "PH"));
                    // An unsupported or missing language is only logged; later taps still call
                    // speak on the engine.
                    if (result == TextToSpeech.LANG_MISSING_DATA
                            || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                        // Language data is missing or not supported
                        Log.e("TTS", "Language not supported");
                    }
                } else {
                    // Initialization failed
                    Log.e("TTS", "Initialization failed");
                    // The toast joins the localized message with a fixed English suffix on a new
                    // line.
                    Toast.makeText(getApplicationContext(), getApplicationContext().getResources().getString(R.string.txt_tts_initialization_failed) + "\n Initialization failed", Toast.LENGTH_SHORT).show();
                }
            }
        });

        TextView lessonNumber = findViewById(R.id.lessonNumber);
        // Current lesson headers use the 42 strings and the next-lesson card uses the 43 strings,
        // matching the activity that onClick opens for that card.
        lessonNumber.setText(getResources().getString(R.string.txt_english_lesson_number_42));
        TextView lessonTitle = findViewById(R.id.lessonTitle);
        lessonTitle.setText(getResources().getString(R.string.txt_english_lesson_title_42));
        TextView nextLessonNumber = findViewById(R.id.nextLessonNumber);
        nextLessonNumber.setText(getResources().getString(R.string.txt_english_lesson_number_43));
        TextView nextLessonTitle = findViewById(R.id.nextLessonTitle);
        nextLessonTitle.setText(getResources().getString(R.string.txt_english_lesson_title_43));
    }


    /**
     * Builds a load config whose listener only does real work in onAdLoaded; the other callbacks
     * just log.
     */
    private void loadNativeBanner() {
        // Instantiate a NativeBannerAd object.
        nativeBannerAd = new NativeBannerAd(this, getResources().getString(R.string.meta_native_banner_ad));
        nativeBannerAd
                .loadAd(
                        nativeBannerAd
                                .buildLoadAdConfig()
                                .withAdListener(
                                        new NativeAdListener() {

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
                                                // Ignore ads other than the current one
                                                if (nativeBannerAd == null || nativeBannerAd != ad) {
                                                    // Skips inflation when the field has been cleared or
                                                    // the callback belongs to another ad object.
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
                                        })
                                .build());
    }


    /**
     * Clears any earlier registration, inflates native_banner_ad_layout into the container, fills
     * it from the ad's metadata and registers its views for clicks. Each call adds a new inflated
     * view to nativeAdLayout.
     */
    private void inflateAd(NativeBannerAd nativeBannerAd) {
        // Unregister last ad
        nativeBannerAd.unregisterView();
        nativeAdLayout = findViewById(R.id.native_banner_ad_container);
        LayoutInflater inflater = LayoutInflater.from(this);
        // attachToRoot is false so the parent's layout params are used while the view is added
        // just once, by the explicit addView below.
        nativeAdView = (LinearLayout) inflater.inflate(R.layout.native_banner_ad_layout, nativeAdLayout, false);
        nativeAdLayout.addView(nativeAdView);
        // Add the Ad Choices icon
        RelativeLayout adChoicesContainer = nativeAdView.findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(this, nativeBannerAd, nativeAdLayout);
        adChoicesContainer.removeAllViews();
        // The container is emptied first so it holds a single AdOptionsView, placed at index 0.
        adChoicesContainer.addView(adOptionsView, 0);
        // Create native UI using the ad metadata.
        TextView nativeAdTitle = nativeAdView.findViewById(R.id.native_ad_title);
        TextView nativeAdSocialContext = nativeAdView.findViewById(R.id.native_ad_social_context);
        TextView sponsoredLabel = nativeAdView.findViewById(R.id.native_ad_sponsored_label);
        MediaView nativeAdIconView = nativeAdView.findViewById(R.id.native_icon_view);
        Button nativeAdCallToAction = nativeAdView.findViewById(R.id.native_ad_call_to_action);
        // Set the Text.
        nativeAdCallToAction.setText(nativeBannerAd.getAdCallToAction());
        // INVISIBLE rather than GONE keeps the button's space, so the banner layout does not shift
        // when the ad has no call to action.
        nativeAdCallToAction.setVisibility(nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
        nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
        sponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());
        // Register the Title and CTA button to listen for clicks.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        // The icon MediaView and the listed title and call-to-action views become the ad's
        // interactive parts; other views in the banner do not respond to clicks.
        nativeBannerAd.registerViewForInteraction(
                nativeAdView, nativeAdIconView, clickableViews);
    }

    /**
     * Only delegates to the default back handling; this is separate from the back icon, which
     * starts a new activity.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Adds thirteen rows in display order, each with the English text, the foreign text spoken on
     * tap, a fixed "Description" string and the play icon.
     */
    public void setData() {
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_42_english_text_01), getResources().getString(R.string.arabic_tagalog_lesson_42_tagalog_text_01), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_42_english_text_02), getResources().getString(R.string.arabic_tagalog_lesson_42_tagalog_text_02), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_42_english_text_03), getResources().getString(R.string.arabic_tagalog_lesson_42_tagalog_text_03), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_42_english_text_04), getResources().getString(R.string.arabic_tagalog_lesson_42_tagalog_text_04), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_42_english_text_05), getResources().getString(R.string.arabic_tagalog_lesson_42_tagalog_text_05), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_42_english_text_06), getResources().getString(R.string.arabic_tagalog_lesson_42_tagalog_text_06), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_42_english_text_07), getResources().getString(R.string.arabic_tagalog_lesson_42_tagalog_text_07), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_42_english_text_08), getResources().getString(R.string.arabic_tagalog_lesson_42_tagalog_text_08), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_42_english_text_09), getResources().getString(R.string.arabic_tagalog_lesson_42_tagalog_text_09), "Description", R.drawable.onclick_play_icon));

        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_42_english_text_10), getResources().getString(R.string.arabic_tagalog_lesson_42_tagalog_text_10), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_42_english_text_11), getResources().getString(R.string.arabic_tagalog_lesson_42_tagalog_text_11), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_42_english_text_12), getResources().getString(R.string.arabic_tagalog_lesson_42_tagalog_text_12), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_42_english_text_13), getResources().getString(R.string.arabic_tagalog_lesson_42_tagalog_text_13), "Description", R.drawable.onclick_play_icon));
    }

    /**
     * Sets a vertical, non-reversed layout manager before the adapter is attached.
     */
    public void prepareRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        myRecyclerView.setLayoutManager(layoutManager);
        preAdapter();
    }

    public void preAdapter() {
        ///////////////////////Setting Adapter on RecyclerView/////////////////////
        allLessonsAdapter = new AllLessonsAdapter(allLessonsModelList, this, this::selectedUser);
        myRecyclerView.setAdapter(allLessonsAdapter);
    }

    /**
     * Speaks the row's foreign text, with QUEUE_FLUSH cutting off any phrase still playing. The
     * rate is changed after speak, so it is set for the next tap: counter 1 sets 1.0 and moves to
     * 2, and counter 2 sets 0.5 and moves back to 1. Successive taps therefore run at the engine's
     * starting rate, then 1.0, 0.5, 1.0, and so on.
     */
    @Override
    public void selectedUser(AllLessonsModel userModel) {
        String speakText = userModel.getTextForeign();
        tts.speak(speakText, TextToSpeech.QUEUE_FLUSH, null);
        // Alternate the speed of the speech between normal and slow
        if (counter == 1) {
            tts.setSpeechRate(1.0f);
            counter = 2;
        } else {
            tts.setSpeechRate(0.5f);
            counter = 1;
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the view id; an unmatched id does nothing.
        int id = v.getId();

        if (id == R.id.backIcon) {
            // Starts the lessons list as a new activity without finishing this one.
            Intent intent = new Intent(this, EnglishFilipinoLessonsP3.class);
            startActivity(intent);
        } else if (id == R.id.nextLessonCard) {
            // Opens lesson 43, matching the next-lesson header strings set in onCreate.
            Intent intent = new Intent(this, EnglishFilipinoLesson43.class);
            startActivity(intent);
        } else if (id == R.id.shareIcon) {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            String chooser_text = getResources().getString(R.string.txt_share_with);
            String share_body = getResources().getString(R.string.txt_share_body);
            String share_subject = getResources().getString(R.string.txt_share_sub);
            String share_link = getResources().getString(R.string.txt_share_link);

            shareIntent.setType("text/plain");
            // The share text is the body, then the link, each followed by a line break, for
            // example "body \n link \n ".
            String completeText = share_body + " \n " + share_link + " \n ";
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, share_subject);
            shareIntent.putExtra(Intent.EXTRA_TEXT, completeText);

            // The chooser lets the user pick the receiving app, titled with the txt_share_with
            // string.
            startActivity(Intent.createChooser(shareIntent, chooser_text));
        }
    }

    /**
     * Stops any speech in progress and shuts the engine down to release it, then destroys both ads
     * before the superclass teardown. The null checks cover only the ads; tts is assumed to exist,
     * as it is created in onCreate.
     */
    @Override
    protected void onDestroy() {
        if (tts.isSpeaking()) {
            // Stop any ongoing speech
            tts.stop();
        }
        tts.shutdown();
        if (nativeBannerAd != null) {
            nativeBannerAd.destroy();
        }
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
