/*
 * Shows one lesson's twelve English/Filipino phrase pairs in a vertical list and reads the
 * selected row's foreign text aloud with TextToSpeech. onCreate sets the layout, starts loading a
 * banner ad and a native banner ad, fills the list with setData, and attaches the adapter through
 * prepareRecyclerView and preAdapter. It then wires the navigation and share clicks, starts the
 * speech engine and fills the header texts. The adapter reports taps back through selectedUser,
 * and onDestroy releases the speech engine and both ads.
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
 * Serves as both the adapter's row-tap listener and the click listener for the next-lesson card,
 * back icon and share icon.
 */
public class EnglishFilipinoLesson117 extends AppCompatActivity implements AllLessonsAdapter.UserClickListener,
        View.OnClickListener {

    RecyclerView myRecyclerView;
    List<AllLessonsModel> allLessonsModelList = new ArrayList<>();
    AllLessonsAdapter allLessonsAdapter;
    /**
     * Holds only 1 or 2, and selectedUser flips it on every tap to pick the speech rate for the
     * following utterance.
     */
    private int counter = 1;

    /**
     * Created in onCreate and used by selectedUser and onDestroy, so it is set before any tap can
     * reach selectedUser.
     */
    private TextToSpeech textToSpeech;

    private AdView adView;
    /**
     * Kept in a field so onAdLoaded can check that the loaded ad is this instance and onDestroy
     * can destroy it.
     */
    private NativeBannerAd nativeBannerAd;
    private final String TAG = "EnglishFilipinoLesson117";
    private NativeAdLayout nativeAdLayout;
    private LinearLayout nativeAdView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_latin_lesson);

        // The Audience Network SDK is initialized before any AdView or NativeBannerAd is created
        // from it.
        AudienceNetworkAds.initialize(this);
        adView = new AdView(this, getResources().getString(R.string.meta_banner), AdSize.BANNER_HEIGHT_50);


        LinearLayout adContainer =  findViewById(R.id.banner_container);
        // The banner is attached to its container before loadAd, so it has a place to render once
        // the ad arrives.
        adContainer.addView(adView);
        adView.loadAd();

        loadNativeBanner();

        myRecyclerView = findViewById(R.id.myRecyclerView);
        // setData must run before prepareRecyclerView, because preAdapter hands
        // allLessonsModelList to the adapter and rows added later would not appear until the
        // adapter is notified.
        setData();
        prepareRecyclerView();

        CardView nextLessonCard = findViewById(R.id.nextLessonCard);
        ImageView backIcon = findViewById(R.id.backIcon);
        ImageView shareIcon = findViewById(R.id.shareIcon);
        nextLessonCard.setOnClickListener(this);
        backIcon.setOnClickListener(this);
        shareIcon.setOnClickListener(this);


        // Engine startup is asynchronous, so the language is chosen inside onInit rather than
        // right after the constructor.
        textToSpeech = new TextToSpeech(this, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if (status == TextToSpeech.SUCCESS) {
                    // Set the language
                    int result = textToSpeech.setLanguage(new Locale("fil", "PH"));
                    // A missing or unsupported fil-PH voice is only logged here, and no other
                    // locale is set.
                    if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                        Log.e("TTS", "Language not supported");
                    }
                } else {
                    // On a failed start the user sees a short toast made of the resource message
                    // followed by the fixed English text.
                    Log.e("TTS", "Initialization failed");
                    // Handle initialization error
                    Toast.makeText(getApplicationContext(), getApplicationContext().getResources().getString(R.string.txt_tts_initialization_failed) + "\n Initialization failed", Toast.LENGTH_SHORT).show();
                }
            }
        });

        TextView lessonNumber = findViewById(R.id.lessonNumber);
        TextView lessonTitle = findViewById(R.id.lessonTitle);
        TextView nextLessonNumber = findViewById(R.id.nextLessonNumber);
        TextView nextLessonTitle = findViewById(R.id.nextLessonTitle);

        // The header names lesson 117 and the card names lesson 118, which matches the activity
        // that onClick opens for nextLessonCard.
        lessonNumber.setText(getResources().getString(R.string.txt_english_lesson_number_117));
        lessonTitle.setText(getResources().getString(R.string.txt_english_lesson_title_117));
        nextLessonNumber.setText(getResources().getString(R.string.txt_english_lesson_number_118));
        nextLessonTitle.setText(getResources().getString(R.string.txt_english_lesson_title_118));
    }

    /**
     * Builds the native banner ad and a listener that inflates it only once loading succeeds; the
     * other callbacks only write to the log.
     */
    private void loadNativeBanner() {
        nativeBannerAd = new NativeBannerAd(
                this,
                getResources().getString(R.string.meta_native_banner_ad)
        );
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
                // Ignores a loaded callback for any ad other than the one held in nativeBannerAd,
                // so only the current instance is inflated.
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
        // The listener is attached through the load config, so every callback in it applies to
        // this single load.
        nativeBannerAd.loadAd(
                nativeBannerAd.buildLoadAdConfig()
                        .withAdListener(nativeAdListener)
                        .build());
    }

    /**
     * Builds the native banner view inside native_banner_ad_container and binds the ad's text,
     * icon and clickable views to it.
     */
    private void inflateAd(NativeBannerAd nativeBannerAd) {

        // Clears any earlier view registration before the ad is bound to a freshly inflated
        // layout.
        nativeBannerAd.unregisterView();

        // Add the Ad view into the ad container.
        nativeAdLayout = findViewById(R.id.native_banner_ad_container);
        LayoutInflater inflater = LayoutInflater.from(this);
        // Inflate the Ad view.
        nativeAdView = (LinearLayout) inflater.inflate(R.layout.native_banner_ad_layout, nativeAdLayout, false);
        // Inflated with attachToRoot false and then added explicitly, so nativeAdView keeps the
        // LinearLayout type the cast expects.
        nativeAdLayout.addView(nativeAdView);

        // Add the AdOptionsView
        RelativeLayout adChoicesContainer = nativeAdView.findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(this, nativeBannerAd, nativeAdLayout);
        // Emptying the container first ensures it holds exactly one AdOptionsView at index 0.
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        // Create native UI using the ad metadata.
        TextView nativeAdTitle = nativeAdView.findViewById(R.id.native_ad_title);
        TextView nativeAdSocialContext = nativeAdView.findViewById(R.id.native_ad_social_context);
        TextView nativeAdSponsoredLabel = nativeAdView.findViewById(R.id.native_ad_sponsored_label);
        MediaView nativeAdIconView = nativeAdView.findViewById(R.id.native_icon_view);
        Button nativeAdCallToAction = nativeAdView.findViewById(R.id.native_ad_call_to_action);

        // Setting the Text

        nativeAdCallToAction.setText(nativeBannerAd.getAdCallToAction());
        // INVISIBLE rather than GONE keeps the button's space in the row when the ad has no call
        // to action.
        nativeAdCallToAction.setVisibility(nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
        nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
        nativeAdSponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());


        // Register the Title and CTA button to listen for clicks.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        // Only the title and the call-to-action button are clickable; the icon is passed
        // separately as the media view.
        nativeBannerAd.registerViewForInteraction(
                nativeAdView,
                nativeAdIconView,
                clickableViews);
    }


    /**
     * Only delegates to the default back behaviour, which ends this activity.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Appends twelve rows, each holding an English string, a Tagalog string, the fixed text
     * "Description" and the play icon. Calling it a second time would duplicate every row, since
     * the list is never cleared.
     */
    public void setData() {
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_117_english_text_01), getResources().getString(R.string.arabic_tagalog_lesson_117_tagalog_text_01), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_117_english_text_02), getResources().getString(R.string.arabic_tagalog_lesson_117_tagalog_text_02), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_117_english_text_03), getResources().getString(R.string.arabic_tagalog_lesson_117_tagalog_text_03), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_117_english_text_04), getResources().getString(R.string.arabic_tagalog_lesson_117_tagalog_text_04), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_117_english_text_05), getResources().getString(R.string.arabic_tagalog_lesson_117_tagalog_text_05), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_117_english_text_06), getResources().getString(R.string.arabic_tagalog_lesson_117_tagalog_text_06), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_117_english_text_07), getResources().getString(R.string.arabic_tagalog_lesson_117_tagalog_text_07), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_117_english_text_08), getResources().getString(R.string.arabic_tagalog_lesson_117_tagalog_text_08), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_117_english_text_09), getResources().getString(R.string.arabic_tagalog_lesson_117_tagalog_text_09), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_117_english_text_10), getResources().getString(R.string.arabic_tagalog_lesson_117_tagalog_text_10), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_117_english_text_11), getResources().getString(R.string.arabic_tagalog_lesson_117_tagalog_text_11), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_117_english_text_12), getResources().getString(R.string.arabic_tagalog_lesson_117_tagalog_text_12), "Description", R.drawable.onclick_play_icon));
    }


    public void prepareRecyclerView() {
        // Initialize LayoutManager
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        // A vertical, non-reversed manager is set before preAdapter attaches the adapter.
        myRecyclerView.setLayoutManager(linearLayoutManager);
        preAdapter();
    }

    public void preAdapter() {
        // The method reference routes row taps to selectedUser, and the adapter shares the same
        // list instance that setData filled.
        allLessonsAdapter = new AllLessonsAdapter(allLessonsModelList, this, this::selectedUser);
        myRecyclerView.setAdapter(allLessonsAdapter);
    }


    @Override
    public void selectedUser(AllLessonsModel allLessonsModel) {

        String selectedText = allLessonsModel.getTextForeign();

        // QUEUE_FLUSH drops any utterance still playing, so a new tap cuts off the previous
        // phrase.
        textToSpeech.speak(selectedText, TextToSpeech.QUEUE_FLUSH, null);
        // The rate is changed after speak, so it takes effect on the next tap. The first tap sets
        // 1.0, the second speaks at 1.0 and sets 0.5, the third speaks at 0.5 and sets 1.0, and so
        // on.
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

        // The single onClick dispatches on view ID for the three views registered in onCreate.
        int id = view.getId();

        if (id == R.id.nextLessonCard) {
            // Opens lesson 118 without finishing this activity, so it stays on the back stack.
            Intent nextLesson = new Intent(this, EnglishFilipinoLesson118.class);
            startActivity(nextLesson);
        } else if (id == R.id.backIcon) {
            // The back icon starts the lessons list as a new activity instead of calling finish.
            Intent backLesson = new Intent(this, EnglishFilipinoLessonsP6.class);
            startActivity(backLesson);
        } else if (id == R.id.shareIcon) {
            Intent share = new Intent(Intent.ACTION_SEND);
            String shareWithText = getResources().getString(R.string.txt_share_with);
            String shareBodyText = getResources().getString(R.string.txt_share_body);
            String shareSubText = getResources().getString(R.string.txt_share_sub);
            String appLink = getResources().getString(R.string.txt_share_link);
            share.setType("text/plain");
            // The shared text is the body, then " \n ", the link and " \n "; for body "B" and link
            // "L" it becomes "B \n L \n ".
            String shareMessage = shareBodyText + " \n " + appLink + " \n ";
            share.putExtra(Intent.EXTRA_SUBJECT, shareSubText);
            share.putExtra(Intent.EXTRA_TEXT, shareMessage);
            // The chooser lets the user pick the receiving app and uses txt_share_with as its
            // title.
            startActivity(Intent.createChooser(share, shareWithText));
        }
    }

    @Override
    protected void onDestroy() {

        // Any speech in progress is stopped before shutdown releases the engine.
        if (textToSpeech.isSpeaking()) {
            textToSpeech.stop();
        }
        textToSpeech.shutdown();

        // The null checks keep destroy from running on an ad that was never created.
        if (adView != null) {
            adView.destroy();
        }

        if (nativeBannerAd != null) {
            nativeBannerAd.destroy();
        }

        // super.onDestroy runs last, after the speech engine and both ads are released.
        super.onDestroy();
    }
}
