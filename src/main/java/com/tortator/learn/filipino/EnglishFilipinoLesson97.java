/*
 * Lesson 97 screen, English to Filipino: a vertical list of 15 phrase pairs, a tap on an entry
 * reads the Filipino text aloud, and a banner plus a native banner ad sit around the list.
 * onCreate sets up the ads, fills the list with setData, then attaches the adapter in
 * prepareRecyclerView, so the data exists before the adapter receives it. The TextToSpeech engine
 * set up in onCreate is shared by selectedUser, which speaks and flips the speech rate through the
 * counter field, and by onDestroy, which stops and shuts it down. The header card, back icon and
 * share icon are all handled by the one onClick method.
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

public class EnglishFilipinoLesson97 extends AppCompatActivity implements AllLessonsAdapter.UserClickListener, View.OnClickListener {
    /**
     * Log tag for the ad callbacks, taken from the class's simple name.
     */
    private final String TAG = EnglishFilipinoLesson97.class.getSimpleName();
    RecyclerView myRecyclerView;
    AllLessonsAdapter allLessonsAdapter;
    /**
     * Filled once by setData with 15 entries; the entries' order is the order of the text_01 to
     * text_15 string resources.
     */
    List<AllLessonsModel> allLessonsModelList = new ArrayList<>();
    private TextToSpeech textToSpeech;
    /**
     * Holds only 1 or 2. selectedUser flips it on each tap to choose the speech rate for the next
     * utterance.
     */
    private int counter = 1;
    private NativeBannerAd nativeBannerAd;
    private AdView adView;
    /**
     * nativeAdLayout and nativeAdView stay null until inflateAd runs after a native ad loads.
     */
    private NativeAdLayout nativeAdLayout;
    private LinearLayout nativeAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_latin_lesson);
        // The Audience Network SDK is initialized before either ad object below is created or
        // loaded.
        AudienceNetworkAds.initialize(this);

        AdSize adSize = AdSize.BANNER_HEIGHT_50;
        // The placement ID comes from the meta_banner string resource. The banner goes into
        // banner_container at a height of 50.
        adView = new AdView(this, getResources().getString(R.string.meta_banner), adSize);
        LinearLayout adContainer = findViewById(R.id.banner_container);
        adContainer.addView(adView);
        adView.loadAd();
        loadNativeBanner();
        myRecyclerView = findViewById(R.id.myRecyclerView);
        // setData must run before prepareRecyclerView, because preAdapter hands
        // allLessonsModelList to the adapter and the list needs to be full at that point.
        setData();
        prepareRecyclerView();
        CardView nextLessonCard = findViewById(R.id.nextLessonCard);
        ImageView backIcon = findViewById(R.id.backIcon);
        ImageView shareIcon = findViewById(R.id.shareIcon);

        // The activity itself is the listener for all three views. onClick tells them apart by
        // view ID.
        nextLessonCard.setOnClickListener(this);
        backIcon.setOnClickListener(this);
        shareIcon.setOnClickListener(this);

        // Setup is asynchronous. The language is set only inside onInit, once the engine reports
        // its status.
        textToSpeech = new TextToSpeech(this, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if (status == TextToSpeech.SUCCESS) {
                    // Asks for Filipino as spoken in the Philippines (language "fil", country
                    // "PH").
                    int result = textToSpeech.setLanguage(new Locale("fil", "PH"));
                    // Both failure codes only write to the log. The engine object is kept, and
                    // later speak calls still go to it.
                    if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                        // Language data is missing or not supported
                        Log.e("TTS", "Language not supported");
                    }
                } else {
                    // Initialization failed
                    Log.e("TTS", "Initialization failed");
                    // The toast joins the localized failure message with a fixed English line
                    // below it.
                    Toast.makeText(getApplicationContext(), getApplicationContext().getResources().getString(R.string.txt_tts_initialization_failed) + "\n Initialization failed", Toast.LENGTH_SHORT).show();
                }
            }
        });
        TextView lessonNumber = findViewById(R.id.lessonNumber);
        TextView lessonTitle = findViewById(R.id.lessonTitle);
        TextView nextLessonNumber = findViewById(R.id.nextLessonNumber);
        TextView nextLessonTitle = findViewById(R.id.nextLessonTitle);
        // The header shows lesson 97's number and title, and the next-lesson card shows lesson
        // 98's, to match the activity that nextLessonCard opens.
        lessonNumber.setText(getResources().getString(R.string.txt_english_lesson_number_97));
        lessonTitle.setText(getResources().getString(R.string.txt_english_lesson_title_97));
        nextLessonNumber.setText(getResources().getString(R.string.txt_english_lesson_number_98));
        nextLessonTitle.setText(getResources().getString(R.string.txt_english_lesson_title_98));
    }

    private void loadNativeBanner() {
        // The native banner placement ID is read from the meta_native_banner_ad string resource.
        nativeBannerAd = new NativeBannerAd(this, getResources().getString(R.string.meta_native_banner_ad));
        NativeAdListener nativeAdListener = new NativeAdListener() {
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
                // Ignores a load callback whose ad is not the current nativeBannerAd instance, so
                // only the ad held in the field gets inflated.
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

        // Loading is asynchronous. inflateAd runs later from onAdLoaded, and errors are only
        // logged in onError.
        nativeBannerAd.loadAd(nativeBannerAd.buildLoadAdConfig().withAdListener(nativeAdListener).build());
    }

    private void inflateAd(NativeBannerAd nativeBannerAd) {
        // Clears any earlier view registration on this ad before new views are bound to it.
        nativeBannerAd.unregisterView();
        nativeAdLayout = findViewById(R.id.native_banner_ad_container);
        LayoutInflater inflater = LayoutInflater.from(this);
        // Inflated with attachToRoot false so the view can be cast to LinearLayout, then added to
        // the container by hand on the next line.
        nativeAdView = (LinearLayout) inflater.inflate(R.layout.native_banner_ad_layout, nativeAdLayout, false);
        nativeAdLayout.addView(nativeAdView);
        RelativeLayout adChoicesContainer = nativeAdView.findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(EnglishFilipinoLesson97.this, nativeBannerAd, nativeAdLayout);
        // Any earlier children of the AdChoices slot are removed, so it holds just the one
        // AdOptionsView, at index 0.
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);
        TextView nativeAdTitle = nativeAdView.findViewById(R.id.native_ad_title);
        TextView nativeAdSocialContext = nativeAdView.findViewById(R.id.native_ad_social_context);
        TextView nativeAdSponsoredLabel = nativeAdView.findViewById(R.id.native_ad_sponsored_label);
        MediaView nativeIconView = nativeAdView.findViewById(R.id.native_icon_view);
        Button nativeAdCallToAction = nativeAdView.findViewById(R.id.native_ad_call_to_action);
        nativeAdCallToAction.setText(nativeBannerAd.getAdCallToAction());
        // INVISIBLE rather than GONE keeps the button's space in the layout when the ad has no
        // call to action.
        nativeAdCallToAction.setVisibility(nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
        nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
        nativeAdSponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());
        // Only the title and the call-to-action button are clickable. The icon MediaView is passed
        // separately to registerViewForInteraction.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);

        nativeBannerAd.registerViewForInteraction(nativeAdView, nativeIconView, clickableViews);
    }

    public void onBackPressed() {
        super.onBackPressed();
    }

    public void setData() {
        // Each entry holds the English text, the Filipino text, the literal "Description" and the
        // play icon drawable. Entries 02 to 15 follow the same pattern with the matching suffix.
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_97_english_text_01), getResources().getString(R.string.arabic_tagalog_lesson_97_tagalog_text_01), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_97_english_text_02), getResources().getString(R.string.arabic_tagalog_lesson_97_tagalog_text_02), "Description", R.drawable.onclick_play_icon));

        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_97_english_text_03), getResources().getString(R.string.arabic_tagalog_lesson_97_tagalog_text_03), "Description", R.drawable.onclick_play_icon));

        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_97_english_text_04), getResources().getString(R.string.arabic_tagalog_lesson_97_tagalog_text_04), "Description", R.drawable.onclick_play_icon));

        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_97_english_text_05), getResources().getString(R.string.arabic_tagalog_lesson_97_tagalog_text_05), "Description", R.drawable.onclick_play_icon));

        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_97_english_text_06), getResources().getString(R.string.arabic_tagalog_lesson_97_tagalog_text_06), "Description", R.drawable.onclick_play_icon));

        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_97_english_text_07), getResources().getString(R.string.arabic_tagalog_lesson_97_tagalog_text_07), "Description", R.drawable.onclick_play_icon));

        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_97_english_text_08), getResources().getString(R.string.arabic_tagalog_lesson_97_tagalog_text_08), "Description", R.drawable.onclick_play_icon));

        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_97_english_text_09), getResources().getString(R.string.arabic_tagalog_lesson_97_tagalog_text_09), "Description", R.drawable.onclick_play_icon));

        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_97_english_text_10), getResources().getString(R.string.arabic_tagalog_lesson_97_tagalog_text_10), "Description", R.drawable.onclick_play_icon));

        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_97_english_text_11), getResources().getString(R.string.arabic_tagalog_lesson_97_tagalog_text_11), "Description", R.drawable.onclick_play_icon));

        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_97_english_text_12), getResources().getString(R.string.arabic_tagalog_lesson_97_tagalog_text_12), "Description", R.drawable.onclick_play_icon));

        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_97_english_text_13), getResources().getString(R.string.arabic_tagalog_lesson_97_tagalog_text_13), "Description", R.drawable.onclick_play_icon));

        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_97_english_text_14), getResources().getString(R.string.arabic_tagalog_lesson_97_tagalog_text_14), "Description", R.drawable.onclick_play_icon));

        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_97_english_text_15), getResources().getString(R.string.arabic_tagalog_lesson_97_tagalog_text_15), "Description", R.drawable.onclick_play_icon));
    }

    public void prepareRecyclerView() {
        // Vertical, not reversed, so the first entry from setData is shown at the top.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        myRecyclerView.setLayoutManager(linearLayoutManager);
        preAdapter();

    }

    public void preAdapter() {
        // this::selectedUser sends item taps from the adapter to selectedUser below.
        allLessonsAdapter = new AllLessonsAdapter(allLessonsModelList, this, this::selectedUser);
        myRecyclerView.setAdapter(allLessonsAdapter);
    }

    @Override
    public void selectedUser(AllLessonsModel allLessonsModel) {
        //this user object is return when someone is click
        //on recyclerview list item.
        String textForeign = allLessonsModel.getTextForeign();
        // QUEUE_FLUSH drops anything still being spoken, so a new tap cuts off the previous phrase
        // right away.
        textToSpeech.speak(textForeign, TextToSpeech.QUEUE_FLUSH, null);
        // The rate is changed after speak, so it applies to the next tap, not this one. Starting
        // from counter 1: tap 1 speaks at the engine's current rate and sets 1.0; tap 2 speaks at
        // 1.0 and sets 0.5; tap 3 speaks at 0.5 and sets 1.0; after that the taps alternate
        // between normal and half speed.
        if (counter == 1) {
            textToSpeech.setSpeechRate(1.0f);
            counter = 2;
        } else {
            textToSpeech.setSpeechRate(0.5f);
            counter = 1;
        }
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();

        if (viewId == R.id.nextLessonCard) {
            // Opens lesson 98, which matches the next-lesson texts set in onCreate.
            Intent intent = new Intent(this, EnglishFilipinoLesson98.class);
            startActivity(intent);
        } else if (viewId == R.id.backIcon) {
            // Opens the lessons list activity with a new Intent.
            Intent intent = new Intent(this, EnglishFilipinoLessonsP5.class);
            startActivity(intent);
        } else if (viewId == R.id.shareIcon) {
            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            final String shareWith = getResources().getString(R.string.txt_share_with);
            final String shareBody = getResources().getString(R.string.txt_share_body);
            final String shareSubject = getResources().getString(R.string.txt_share_sub);
            final String shareLink = getResources().getString(R.string.txt_share_link);
            sharingIntent.setType("text/plain");
            // Body and link go on separate lines. For example, body "B" and link "L" give "B \n L
            // \n ", including the trailing space and line break.
            String shareMsg = shareBody + " \n " + shareLink + " \n ";
            sharingIntent.putExtra(Intent.EXTRA_SUBJECT, shareSubject);
            sharingIntent.putExtra(Intent.EXTRA_TEXT, shareMsg);
            // The chooser is titled with the txt_share_with string. The subject is passed
            // separately as EXTRA_SUBJECT.
            startActivity(Intent.createChooser(sharingIntent, shareWith));
        }
    }

    @Override
    protected void onDestroy() {
        // Any speech in progress is stopped before shutdown releases the engine. The engine must
        // not be used after shutdown.
        if (textToSpeech.isSpeaking()) {
            textToSpeech.stop();
        }
        textToSpeech.shutdown();
        // Both ad objects are null-checked before destroy is called, which frees their resources
        // before the activity goes away.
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
