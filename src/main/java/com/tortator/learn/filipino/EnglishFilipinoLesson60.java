/*
 * Shows one phrase lesson: seventeen English and foreign phrase pairs from string resources are
 * listed in a vertical RecyclerView, and tapping a row reads its foreign text aloud through a
 * TextToSpeech engine set to a Filipino locale. onCreate also loads a banner ad and a native
 * banner ad. It wires a next-lesson card, a back icon and a share icon to one click handler that
 * starts other activities or a share chooser. onDestroy releases the speech engine and both ads
 * before the activity goes away.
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
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Serves as both the adapter's row listener and the click listener: row taps arrive in
 * selectedUser, and the three header and footer views arrive in onClick.
 */
public class EnglishFilipinoLesson60 extends AppCompatActivity implements AllLessonsAdapter.UserClickListener, View.OnClickListener {
    RecyclerView myRecyclerView;
    AllLessonsAdapter allLessonsAdapter;
    /**
     * Filled once by setData before the adapter is built; the adapter receives this same list, so
     * rows appear in the order they were added.
     */
    List<AllLessonsModel> allLessonsModelList = new ArrayList<AllLessonsModel>();
    private TextToSpeech textToSpeech;
    /**
     * Alternates between 1 and 2 on each row tap to switch the speech rate set in selectedUser.
     */
    private int counter = 1;
    /**
     * Kept as a field so onAdLoaded can check that the loaded ad is the current one, and so
     * onDestroy can release it.
     */
    private com.facebook.ads.NativeBannerAd nativeBannerAd;
    private LinearLayout nativeAdView;
    private NativeAdLayout nativeAdLayout;
    private final String TAG = "EnglishFilipinoLesson60";
    private AdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_latin_lesson);
        // The ad SDK is initialized here, before the banner and native ad objects below are
        // created.
        AudienceNetworkAds.initialize(EnglishFilipinoLesson60.this);

        // The banner takes its placement id from a string resource and a fixed 50dp height; it
        // appears only after it is added to the container and loadAd is called.
        adView = new AdView(EnglishFilipinoLesson60.this, getResources().getString(R.string.meta_banner), AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer = findViewById(R.id.banner_container);
        adContainer.addView(adView);
        adView.loadAd();
        // Loading is asynchronous; the native ad's views are built later in inflateAd, from the
        // listener's onAdLoaded.
        loadNativeBanner();
        myRecyclerView = findViewById(R.id.myRecyclerView);
        // setData must run before prepareRecyclerView, because preAdapter builds the adapter from
        // the list as it stands at that moment.
        setData();
        prepareRecyclerView();
        CardView nextLessonCard= findViewById(R.id.nextLessonCard);
        ImageView backIcon= findViewById(R.id.backIcon);
        ImageView shareIcon= findViewById(R.id.shareIcon);
        nextLessonCard.setOnClickListener(this);
        backIcon.setOnClickListener(this);
        shareIcon.setOnClickListener(this);
        // Engine setup finishes asynchronously in onInit; on failure it only logs and shows a
        // toast, and the field stays set, so row taps still call into this engine.
        textToSpeech = new TextToSpeech(this, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if (status == TextToSpeech.SUCCESS) {
                    // Set language preference
                    int result = textToSpeech.setLanguage(new Locale("fil", "PH"));
                    if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                        Log.e("TTS", "Language not supported");
                    }
                } else {
                    Log.e("TTS", "Initialization failed");
                    // The toast text joins a localized resource string with a fixed English suffix
                    // on a new line.
                    Toast.makeText(getApplicationContext(),  getApplicationContext().getResources().getString(R.string.txt_tts_initialization_failed) + "\n Initialization failed", Toast.LENGTH_SHORT).show();
                }
            }
        });

        TextView lessonNumber = findViewById(R.id.lessonNumber);
        TextView lessonTitle = findViewById(R.id.lessonTitle);
        TextView lessonNextNumber = findViewById(R.id.nextLessonNumber);
        TextView lessonNextTitle = findViewById(R.id.nextLessonTitle);
        // The header shows this lesson's number and title, and the footer shows lesson 61, the
        // same lesson the next-lesson card opens.
        lessonNumber.setText(getResources().getString(R.string.txt_english_lesson_number_60));
        lessonTitle.setText(getResources().getString(R.string.txt_english_lesson_title_60));
        lessonNextNumber.setText(getResources().getString(R.string.txt_english_lesson_number_61));
        lessonNextTitle.setText(getResources().getString(R.string.txt_english_lesson_title_61));
    }
    private void loadNativeBanner() {
        // The new ad is stored in the field before loading starts, so the identity check in
        // onAdLoaded matches this instance.
        nativeBannerAd = new com.facebook.ads.NativeBannerAd(this, getResources().getString(R.string.meta_native_banner_ad));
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

                // Skips the callback when the field has been cleared or now holds a different ad,
                // so views are only built for the current request.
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
        // The listener travels inside the load config, and loadAd then starts the request with
        // that config.
        NativeAdBase.NativeLoadAdConfig config = nativeBannerAd.buildLoadAdConfig()
                .withAdListener(nativeAdListener)
                .build();
        nativeBannerAd.loadAd(config);
    }

    private void inflateAd(com.facebook.ads.NativeBannerAd nativeBannerAd) {
        // Detaches any views registered earlier for this ad before new ones are registered below.
        nativeBannerAd.unregisterView();
        nativeAdLayout = findViewById(R.id.native_banner_ad_container);
        LayoutInflater inflater = LayoutInflater.from(EnglishFilipinoLesson60.this);
        // Inflated with attachToRoot false so the layout params come from the container, then
        // added to it explicitly on the next line.
        nativeAdView = (LinearLayout) inflater.inflate(R.layout.native_banner_ad_layout, nativeAdLayout, false);
        nativeAdLayout.addView(nativeAdView);
        RelativeLayout adChoicesContainer =  nativeAdView.findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView =
                new AdOptionsView(EnglishFilipinoLesson60.this, nativeBannerAd, nativeAdLayout);
        // The container is cleared first, so it holds exactly one AdOptionsView, placed at index
        // 0.
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);
        TextView nativeAdTitle = nativeAdView.findViewById(R.id.native_ad_title);
        TextView nativeAdSocialContext =  nativeAdView.findViewById(R.id.native_ad_social_context);
        TextView sponsoredLabel =  nativeAdView.findViewById(R.id.native_ad_sponsored_label);
        MediaView nativeAdIconView =  nativeAdView.findViewById(R.id.native_icon_view);
        Button nativeAdCallToAction =  nativeAdView.findViewById(R.id.native_ad_call_to_action);
        nativeAdCallToAction.setText(nativeBannerAd.getAdCallToAction());
        // INVISIBLE rather than GONE, so the button keeps its space in the layout when the ad has
        // no call to action.
        nativeAdCallToAction.setVisibility(
                nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
        nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
        sponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());
        // Only the title and the call-to-action button react to taps; the icon is passed
        // separately as the media view.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        // Ties the inflated layout, icon and clickable views to this ad so the SDK can handle its
        // clicks and impressions.
        nativeBannerAd.registerViewForInteraction(nativeAdView, nativeAdIconView, clickableViews);


    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Adds seventeen rows: the first text comes from an english_spanish resource and the second
     * from an arabic_tagalog resource, the one selectedUser reads aloud. Each row also gets the
     * literal "Description" and the same play icon.
     */
    public void setData() {
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_60_english_text_01), getResources().getString(R.string.arabic_tagalog_lesson_60_tagalog_text_01),"Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_60_english_text_02), getResources().getString(R.string.arabic_tagalog_lesson_60_tagalog_text_02),"Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_60_english_text_03), getResources().getString(R.string.arabic_tagalog_lesson_60_tagalog_text_03),"Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_60_english_text_04), getResources().getString(R.string.arabic_tagalog_lesson_60_tagalog_text_04),"Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_60_english_text_05), getResources().getString(R.string.arabic_tagalog_lesson_60_tagalog_text_05),"Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_60_english_text_06), getResources().getString(R.string.arabic_tagalog_lesson_60_tagalog_text_06),"Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_60_english_text_07), getResources().getString(R.string.arabic_tagalog_lesson_60_tagalog_text_07),"Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_60_english_text_08), getResources().getString(R.string.arabic_tagalog_lesson_60_tagalog_text_08),"Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_60_english_text_09), getResources().getString(R.string.arabic_tagalog_lesson_60_tagalog_text_09),"Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_60_english_text_10), getResources().getString(R.string.arabic_tagalog_lesson_60_tagalog_text_10),"Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_60_english_text_11), getResources().getString(R.string.arabic_tagalog_lesson_60_tagalog_text_11),"Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_60_english_text_12), getResources().getString(R.string.arabic_tagalog_lesson_60_tagalog_text_12),"Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_60_english_text_13), getResources().getString(R.string.arabic_tagalog_lesson_60_tagalog_text_13),"Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_60_english_text_14), getResources().getString(R.string.arabic_tagalog_lesson_60_tagalog_text_14),"Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_60_english_text_15), getResources().getString(R.string.arabic_tagalog_lesson_60_tagalog_text_15),"Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_60_english_text_16), getResources().getString(R.string.arabic_tagalog_lesson_60_tagalog_text_16),"Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_60_english_text_17), getResources().getString(R.string.arabic_tagalog_lesson_60_tagalog_text_17),"Description", R.drawable.onclick_play_icon));

    }

    /**
     * Vertical and not reversed, so the first item added in setData is shown at the top.
     */
    public void prepareRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        myRecyclerView.setLayoutManager(linearLayoutManager);
        preAdapter();
    }

    public void preAdapter() {
        // The row callback is passed as a method reference to selectedUser, so row taps reach the
        // same method this class overrides.
        allLessonsAdapter = new AllLessonsAdapter(allLessonsModelList, this, this::selectedUser);
        myRecyclerView.setAdapter(allLessonsAdapter);
    }

    @Override
    public void selectedUser(AllLessonsModel user) {
        // Only the foreign-language text of the tapped row is spoken.
        String text = user.getTextForeign();
        // QUEUE_FLUSH drops whatever is playing or queued, so a new tap cuts off the previous
        // phrase.
        textToSpeech.speak(text, TextToSpeech.QUEUE_FLUSH, null);
        // The rate is changed after speak has been called, so it applies to the next tap. With
        // counter at 1, this tap sets rate 1.0 and counter 2; the next tap plays at 1.0, then sets
        // 0.5 and counter 1, so later taps alternate between normal and half speed.
        if (counter == 1) {
            textToSpeech.setSpeechRate(1f);
            counter = 2;
        } else {
            textToSpeech.setSpeechRate(.5f);
            counter = 1;
        }

    }

    @Override
    public void onClick(View v) {
        // Dispatches on the view id; ids other than the three registered in onCreate fall through
        // without action.
        switch (v.getId()){
            case R.id.nextLessonCard:
                // Starts the next lesson without calling finish, so this activity stays on the
                // back stack.
                startActivity(new Intent(this,EnglishFilipinoLesson61.class));
                break;

            case R.id.backIcon:
                // Opens the lesson list as a new activity rather than returning to an earlier one.
                startActivity(new Intent(this,EnglishFilipinoLessonsP4.class));
                break;

            case R.id.shareIcon:
                Intent share = new Intent(android.content.Intent.ACTION_SEND);
                String txtShareTitle = getResources().getString(R.string.txt_share_with);
                String txtShareBody = getResources().getString(R.string.txt_share_body);
                String txtShareSub = getResources().getString(R.string.txt_share_sub);
                String txtShareLink = getResources().getString(R.string.txt_share_link);
                share.setType("text/plain");
                // The body becomes body + " \n " + link + " \n ", so the link sits on its own line
                // between the separators.
                txtShareBody = txtShareBody + " \n " + txtShareLink + " \n ";
                share.putExtra(android.content.Intent.EXTRA_SUBJECT, txtShareSub);
                share.putExtra(android.content.Intent.EXTRA_TEXT, txtShareBody);
                // The chooser lets the user pick a target app for the plain-text message, using
                // the share-title string as its heading.
                startActivity(Intent.createChooser(share, txtShareTitle));
                break;
        }

    }

    @Override
    protected void onDestroy() {
        // The engine is stopped only while it is speaking; shutdown then frees it, so it must not
        // be used after this.
        if (textToSpeech.isSpeaking()) {
            textToSpeech.stop();
        }
        textToSpeech.shutdown();
        // Both ads are destroyed before super.onDestroy, each behind a null check.
        if (adView != null) {
            adView.destroy();
        }
        if (nativeBannerAd != null) {
            nativeBannerAd.destroy();
        }
        super.onDestroy();
    }
}
