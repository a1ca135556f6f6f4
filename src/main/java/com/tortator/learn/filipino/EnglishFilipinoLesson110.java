/*
 * Shows one lesson as a vertical list of phrase pairs loaded from string resources, reads a row's
 * foreign text aloud in the fil-PH locale when the row is tapped, and displays a banner ad and a
 * native banner ad from the Audience Network library. onCreate starts the ads, fills the list,
 * attaches the adapter, wires the header controls and creates the text-to-speech engine. Row taps
 * come back through selectedUser and header taps through onClick. The engine and both ads are
 * fields created in onCreate and released in onDestroy.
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
 * Serves as its own row-tap listener for the adapter and its own click listener for the
 * next-lesson card, back icon and share icon, so both callbacks depend on fields that onCreate
 * sets.
 */
public class EnglishFilipinoLesson110 extends AppCompatActivity implements AllLessonsAdapter.UserClickListener, View.OnClickListener {

    RecyclerView myRecyclerView;
    AllLessonsAdapter allLessonsAdapter;
    /**
     * Backing list handed to the adapter; setData must fill it before preAdapter runs, or the list
     * shows no rows.
     */
    List<AllLessonsModel> allLessonsModelList = new ArrayList<>();
    /**
     * Created in onCreate and shut down in onDestroy; selectedUser speaks through it.
     */
    private TextToSpeech textToSpeech;
    /**
     * Toggles between 1 and 2 on every row tap and picks the speech rate for the next utterance.
     */
    private int counter = 1;

    // Meta ads code start from here ...
    private NativeAdLayout nativeAdLayout;
    /**
     * Held in a field so the load listener can compare the ad it is given against it, and so
     * onDestroy can release it.
     */
    private NativeBannerAd nativeBannerAd;
    private LinearLayout nativeAdView;
    /**
     * Log tag shared by the native ad listener callbacks.
     */
    private final String TAG = "EnglishFilipinoLesson110";
    /**
     * Banner ad added to the banner container in onCreate and destroyed in onDestroy.
     */
    private AdView adView;

    // Meta ads code end from here ...

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById call below, or those lookups find
        // nothing.
        setContentView(R.layout.activity_latin_lesson);

        // Meta ads code start from here ...
        AudienceNetworkAds.initialize(this);
        // Builds a 50-high banner from the placement id in resources; it only appears once it is
        // added to the container and loadAd is called.
        adView = new AdView(this, getResources().getString(R.string.meta_banner), AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer = findViewById(R.id.banner_container);
        adContainer.addView(adView);
        adView.loadAd();
        // Starts an asynchronous load; the ad view is filled in later by inflateAd from the
        // listener's onAdLoaded.
        loadNativeBanner();
        // Meta ads code end from here ...

        myRecyclerView = findViewById(R.id.myRecyclerView);
        // Filling the list first means the adapter built in prepareRecyclerView already has every
        // row.
        setData();
        prepareRecyclerView();

        CardView nextLessonCard = findViewById(R.id.nextLessonCard);
        ImageView backIcon = findViewById(R.id.backIcon);
        ImageView shareIcon = findViewById(R.id.shareIcon);

        nextLessonCard.setOnClickListener(this);
        backIcon.setOnClickListener(this);
        shareIcon.setOnClickListener(this);

        // Construction is asynchronous; the listener reports through onInit whether the engine is
        // ready before any language is chosen.
        textToSpeech = new TextToSpeech(this, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int i) {
                if (i == TextToSpeech.SUCCESS) {
                    // A missing or unsupported fil-PH voice is only logged, so later speak calls
                    // still run with whatever language the engine falls back to.
                    int result = textToSpeech.setLanguage(new Locale("fil", "PH"));
                    if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                        Log.e("TTS", "Language not supported");
                    }
                } else {
                    Log.e("TTS", "Initialization failed");
                    // Only initialization failure reaches the user as a toast; language problems
                    // stay in the log.
                    Toast.makeText(getApplicationContext(), getApplicationContext().getResources().getString(R.string.txt_tts_initialization_failed) + "\n Initialization failed", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // The header shows this lesson's number and title, and the card below shows the ones for
        // the lesson that nextLessonCard opens.
        TextView lessonNumberTextView = findViewById(R.id.lessonNumber);
        lessonNumberTextView.setText(getResources().getString(R.string.txt_english_lesson_number_110));
        TextView lessonTitle = findViewById(R.id.lessonTitle);
        lessonTitle.setText(getResources().getString(R.string.txt_english_lesson_title_110));

        TextView nextLessonNumber = findViewById(R.id.nextLessonNumber);
        nextLessonNumber.setText(getResources().getString(R.string.txt_english_lesson_number_111));
        TextView nextLessonTitle = findViewById(R.id.nextLessonTitle);
        nextLessonTitle.setText(getResources().getString(R.string.txt_english_lesson_title_111));
    }

    private void loadNativeBanner() {
        // Creates the native banner with the placement id from resources; inflateAd fills the
        // layout only after a successful load.
        nativeBannerAd = new NativeBannerAd(this, getResources().getString(R.string.meta_native_banner_ad));
        NativeAdListener nativeBannerAdListener = new NativeAdListener() {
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
                // Ignores a loaded callback unless it refers to the ad held in the field, so only
                // the current ad is inflated.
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
        // The listener is attached through the load config, so every callback above applies only
        // to this load request.
        nativeBannerAd.loadAd(nativeBannerAd.buildLoadAdConfig().withAdListener(nativeBannerAdListener).build());
    }

    private void inflateAd(NativeBannerAd nativeBannerAd) {
        // Clears any earlier view registration before the ad is bound to the newly inflated
        // layout.
        nativeBannerAd.unregisterView();
        nativeAdLayout = findViewById(R.id.native_banner_ad_container);
        LayoutInflater inflater = LayoutInflater.from(this);
        // Inflating with attachToRoot false gives the view the container's layout parameters, and
        // the next line adds it by hand.
        nativeAdView = (LinearLayout) inflater.inflate(R.layout.native_banner_ad_layout, nativeAdLayout, false);
        nativeAdLayout.addView(nativeAdView);
        RelativeLayout adChoicesContainer = nativeAdView.findViewById(R.id.ad_choices_container);
        // The options view is tied to this ad and its container and is placed first in a cleared
        // choices container, so no older options view remains there.
        AdOptionsView adOptionsView = new AdOptionsView(this, nativeBannerAd, nativeAdLayout);
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);
        TextView nativeAdTitle = nativeAdView.findViewById(R.id.native_ad_title);
        TextView nativeAdSocialContext = nativeAdView.findViewById(R.id.native_ad_social_context);
        TextView sponsoredLabel = nativeAdView.findViewById(R.id.native_ad_sponsored_label);
        MediaView nativeIcon = nativeAdView.findViewById(R.id.native_icon_view);
        Button nativeAdCallToAction = nativeAdView.findViewById(R.id.native_ad_call_to_action);
        nativeAdCallToAction.setText(nativeBannerAd.getAdCallToAction());
        // INVISIBLE keeps the button's space in the layout when the ad has no call to action, so
        // the layout does not shift.
        nativeAdCallToAction.setVisibility(nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
        nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
        sponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());
        // Only the advertiser name and the call-to-action button react to taps; the icon is passed
        // on its own as the media view.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        // Binds the ad to the inflated layout so clicks and impressions are tracked for these
        // views.
        nativeBannerAd.registerViewForInteraction(
                nativeAdView, nativeIcon, clickableViews);
    }

    @Override
    public void onBackPressed() {

        super.onBackPressed();
    }

    /**
     * Adds fourteen rows in order, numbered 01 to 14, each pairing two string resources with the
     * same "Description" text and play icon.
     */
    public void setData() {
        allLessonsModelList.add(new AllLessonsModel
                (getResources().getString(R.string.english_spanish_lesson_110_english_text_01),
                        getResources().getString(R.string.arabic_tagalog_lesson_110_tagalog_text_01),
                        "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel
                (getResources().getString(R.string.english_spanish_lesson_110_english_text_02),
                        getResources().getString(R.string.arabic_tagalog_lesson_110_tagalog_text_02),
                        "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel
                (getResources().getString(R.string.english_spanish_lesson_110_english_text_03),
                        getResources().getString(R.string.arabic_tagalog_lesson_110_tagalog_text_03),
                        "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel
                (getResources().getString(R.string.english_spanish_lesson_110_english_text_04),
                        getResources().getString(R.string.arabic_tagalog_lesson_110_tagalog_text_04),
                        "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel
                (getResources().getString(R.string.english_spanish_lesson_110_english_text_05),
                        getResources().getString(R.string.arabic_tagalog_lesson_110_tagalog_text_05),
                        "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel
                (getResources().getString(R.string.english_spanish_lesson_110_english_text_06),
                        getResources().getString(R.string.arabic_tagalog_lesson_110_tagalog_text_06),
                        "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel
                (getResources().getString(R.string.english_spanish_lesson_110_english_text_07),
                        getResources().getString(R.string.arabic_tagalog_lesson_110_tagalog_text_07),
                        "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel
                (getResources().getString(R.string.english_spanish_lesson_110_english_text_08),
                        getResources().getString(R.string.arabic_tagalog_lesson_110_tagalog_text_08),
                        "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel
                (getResources().getString(R.string.english_spanish_lesson_110_english_text_09),
                        getResources().getString(R.string.arabic_tagalog_lesson_110_tagalog_text_09),
                        "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel
                (getResources().getString(R.string.english_spanish_lesson_110_english_text_10),
                        getResources().getString(R.string.arabic_tagalog_lesson_110_tagalog_text_10),
                        "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel
                (getResources().getString(R.string.english_spanish_lesson_110_english_text_11),
                        getResources().getString(R.string.arabic_tagalog_lesson_110_tagalog_text_11),
                        "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel
                (getResources().getString(R.string.english_spanish_lesson_110_english_text_12),
                        getResources().getString(R.string.arabic_tagalog_lesson_110_tagalog_text_12),
                        "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel
                (getResources().getString(R.string.english_spanish_lesson_110_english_text_13),
                        getResources().getString(R.string.arabic_tagalog_lesson_110_tagalog_text_13),
                        "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel
                (getResources().getString(R.string.english_spanish_lesson_110_english_text_14),
                        getResources().getString(R.string.arabic_tagalog_lesson_110_tagalog_text_14),
                        "Description", R.drawable.onclick_play_icon));
    }

    public void prepareRecyclerView() {
        // Vertical and not reversed, so rows appear top to bottom in the order setData added them.
        LinearLayoutManager manager = new LinearLayoutManager(EnglishFilipinoLesson110.this, LinearLayoutManager.VERTICAL, false);
        myRecyclerView.setLayoutManager(manager);
        preAdapter();
    }

    public void preAdapter() {
        // Passes the activity as context and selectedUser as the tap callback, so each row tap
        // reaches this activity.
        allLessonsAdapter = new AllLessonsAdapter(allLessonsModelList, this, this::selectedUser);
        myRecyclerView.setAdapter(allLessonsAdapter);
    }

    @Override
    public void selectedUser(AllLessonsModel allLessonsModel) {
        // The spoken text is the model's foreign-language text, not the other text in the row.
        String latinText = allLessonsModel.getTextForeign();
        // QUEUE_FLUSH drops any utterance still playing, so quick taps on different rows do not
        // stack up.
        textToSpeech.speak(latinText, TextToSpeech.QUEUE_FLUSH, null);
        // The rate is changed after speak is called, so it affects the next tap: the first tap
        // plays at the engine default and sets 1.0, the second plays at 1.0 and sets 0.5, and the
        // third plays at 0.5 and sets 1.0 again.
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
        // Matching on the view id lets this one listener serve all three controls set in onCreate.
        if (id == R.id.nextLessonCard) {
            Intent intentNext = new Intent(EnglishFilipinoLesson110.this, EnglishFilipinoLesson111.class);
            startActivity(intentNext);
        } else if (id == R.id.backIcon) {
            // Opens the lessons screen as a new activity on top of this one.
            Intent i = new Intent(EnglishFilipinoLesson110.this, EnglishFilipinoLessonsP6.class);
            startActivity(i);
        } else if (id == R.id.shareIcon) {
            Intent intent = new Intent(android.content.Intent.ACTION_SEND);
            String shareWith = getResources().getString(R.string.txt_share_with);
            String shareBody = getResources().getString(R.string.txt_share_body);
            String shareSub = getResources().getString(R.string.txt_share_sub);
            String shareLink = getResources().getString(R.string.txt_share_link);
            intent.setType("text/plain");
            // Joins the body and the link, each followed by a line break; for body B and link L
            // the text is "B \n L \n ".
            String shareMsg = shareBody + " \n " + shareLink + " \n ";
            intent.putExtra(android.content.Intent.EXTRA_SUBJECT, shareSub);
            intent.putExtra(android.content.Intent.EXTRA_TEXT, shareMsg);
            // The chooser uses the shared title text, so the user picks which app sends the
            // plain-text message.
            startActivity(Intent.createChooser(intent, shareWith));
        }
    }

    @Override
    protected void onDestroy() {
        // Stops any speech still playing, then frees the engine; selectedUser must not run after
        // this.
        if (textToSpeech.isSpeaking()) {
            textToSpeech.stop();
        }
        textToSpeech.shutdown();

        // Meta ads code start from here ...
        if (adView != null) {
            adView.destroy();
        }
        // Releases the native ad only if loadNativeBanner created it.
        if (nativeBannerAd != null) {
            nativeBannerAd.destroy();
        }
        // Meta ads code end from here ...

        super.onDestroy();
    }
}
