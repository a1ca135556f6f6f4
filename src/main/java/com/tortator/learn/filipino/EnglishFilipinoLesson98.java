/*
 * Shows one numbered lesson as a vertical list of ten phrase rows, reads a row aloud with a
 * TextToSpeech engine set to the Filipino (Philippines) locale when the adapter reports it
 * selected, and carries a standard banner ad plus a native banner ad. onCreate builds everything
 * in order: ads first, then the list data and adapter, then click handlers, the speech engine and
 * the header texts. The native banner is inflated only from its own load callback, and only when
 * the callback's ad is the one held in the field. onClick routes the back icon, the next-lesson
 * card and the share icon, and onDestroy releases the speech engine and both ads before the
 * superclass call.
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
 * Acts as its own row-selection listener for the adapter and its own click listener for the three
 * header views, so every callback lands in this one instance.
 */
public class EnglishFilipinoLesson98 extends AppCompatActivity implements AllLessonsAdapter.UserClickListener, View.OnClickListener {

    RecyclerView myRecyclerView;
    /**
     * Filled once by setData before the adapter is created, so the adapter starts with all ten
     * rows; nothing else adds to or clears it.
     */
    List<AllLessonsModel> allLessonsModelList = new ArrayList<>();
    AllLessonsAdapter allLessonsAdapter;
    private AdView adView;
    private TextToSpeech textToSpeech;
    /**
     * Only ever holds 1 or 2 and picks the speech rate that selectedUser sets for the following
     * utterance.
     */
    private int counter = 1;
    private NativeBannerAd nativeBannerAd;
    private NativeAdLayout nativeAdLayout;
    private LinearLayout nativeAdView;
    /**
     * Log tag used only by the native ad callbacks; the speech engine logs under its own fixed
     * tag.
     */
    private final  String TAG = "EnglishFilipinoLesson98";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every findViewById call in this activity depends on this layout, so it must be set
        // before any of them.
        setContentView(R.layout.activity_latin_lesson);

        // initializing audience network sdk
        AudienceNetworkAds.initialize(this);

        // implement and load meta adView here
        adView = new AdView(this, getResources().getString(R.string.meta_banner), AdSize.BANNER_HEIGHT_50);
        // The banner is added to its container before loading, so it draws in place once the ad
        // arrives.
        LinearLayout adContainer = findViewById(R.id.banner_container);
        adContainer.addView(adView);
        adView.loadAd();

        // implement and load meta native banner ad here
        loadNativeBanner();

        // The list view must be looked up before prepareRecyclerView, which sets its layout
        // manager and adapter.
        myRecyclerView = findViewById(R.id.myRecyclerView);
        setData();
        prepareRecyclerView();

        CardView nextLessonCard = findViewById(R.id.nextLessonCard);
        ImageView backIcon = findViewById(R.id.backIcon);
        ImageView shareIcon = findViewById(R.id.shareIcon);
        // All three views share this activity's onClick, which tells them apart by view id.
        nextLessonCard.setOnClickListener(this);
        backIcon.setOnClickListener(this);
        shareIcon.setOnClickListener(this);

        // initializing the TextToSpeech Engine
        textToSpeech = new TextToSpeech(this, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if (status == TextToSpeech.SUCCESS){
                    // A missing or unsupported language only produces a log line; the engine is
                    // kept and later speak calls still go to it.
                    int result = textToSpeech.setLanguage(new Locale("fil","PH"));
                    if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED){
                        Log.e("TTS", "Language not supported");
                    }
                }else {
                    Log.e("TTS", "Initialization failed");
                    // The toast joins the localized failure text with a fixed English suffix on a
                    // new line.
                    Toast.makeText(getApplicationContext(), getApplicationContext().getResources().getString(R.string.txt_tts_initialization_failed)+"\n Initialization failed", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // These four texts fill the current lesson header and the next-lesson card, whose target
        // matches the lesson 99 activity started in onClick.
        TextView txt_lesson_number = findViewById(R.id.lessonNumber);
        txt_lesson_number.setText(getResources().getString(R.string.txt_english_lesson_number_98));

        TextView txt_lesson_title = findViewById(R.id.lessonTitle);
        txt_lesson_title.setText(getResources().getString(R.string.txt_english_lesson_title_98));

        TextView txt_next_lesson_number = findViewById(R.id.nextLessonNumber);
        txt_next_lesson_number.setText(getResources().getString(R.string.txt_english_lesson_number_99));

        TextView txt_next_lesson_title = findViewById(R.id.nextLessonTitle);
        txt_next_lesson_title.setText(getResources().getString(R.string.txt_english_lesson_title_99));

    }

    // method to load the meta native banner and implement the load callbacks
    private void loadNativeBanner() {

        // Instantiate a NativeBannerAd object.
        nativeBannerAd = new NativeBannerAd(this, getResources().getString(R.string.meta_native_banner_ad));
        // The callbacks only log, except onAdLoaded, which is the single path that puts the native
        // ad on screen.
        NativeAdListener nativeAdListener = new NativeAdListener() {

            @Override
            public void onMediaDownloaded(com.facebook.ads.Ad ad) {
                // Native ad finished downloading all assets
                Log.e(TAG, "Native ad finished downloading all assets.");
            }

            @Override
            public void onError(com.facebook.ads.Ad ad, AdError adError) {
                // Native ad failed to load
                Log.e(TAG, "Native ad failed to load: " + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(com.facebook.ads.Ad ad) {
                // Native ad is loaded and ready to be displayed
                Log.d(TAG, "Native ad is loaded and ready to be displayed!");
                // Ignore callbacks for an ad other than the current one
                if (nativeBannerAd == null || nativeBannerAd != ad) {
                    return;
                }
                // Inflate Native Banner Ad into Container
                inflateAd(nativeBannerAd);
            }

            @Override
            public void onAdClicked(com.facebook.ads.Ad ad) {
                // Native ad clicked
                Log.d(TAG, "Native ad clicked!");
            }

            @Override
            public void onLoggingImpression(com.facebook.ads.Ad ad) {
                // Native ad impression
                Log.d(TAG, "Native ad impression logged!");
            }
        };

        // Request an Ad Load
        nativeBannerAd.loadAd(
                nativeBannerAd.buildLoadAdConfig()
                        .withAdListener(nativeAdListener)
                        .build());

    }

    // method to inflate the loaded meta native ad
    private void inflateAd(NativeBannerAd nativeBannerAd) {
        // Unregister last ad
        nativeBannerAd.unregisterView();

        // The container is looked up on each inflate, and the new ad layout is added to it without
        // removing earlier children.
        nativeAdLayout = findViewById(R.id.native_banner_ad_container);
        // Add the Ad view into the ad container
        LayoutInflater class_inflater = LayoutInflater.from(this);
        // Passing the container with attachToRoot false gives the inflated view the container's
        // layout params without attaching it; the addView on the next line does the attaching.
        nativeAdView = (LinearLayout) class_inflater.inflate(R.layout.native_banner_ad_layout, nativeAdLayout, false);
        nativeAdLayout.addView(nativeAdView);

        RelativeLayout adChoicesContainer = nativeAdView.findViewById(R.id.ad_choices_container);
        // The options view is tied to both the ad and the outer ad layout; clearing the choices
        // container first leaves only this one, placed at index 0.
        AdOptionsView adOptionsView = new AdOptionsView(this, nativeBannerAd, nativeAdLayout);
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
        // INVISIBLE rather than GONE keeps the button's space, so the row layout stays the same
        // whether or not the ad has a call to action.
        nativeAdCallToAction.setVisibility(
                nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
        nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
        sponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());

        // Register the Title and CTA button to listen for clicks.
        List<View> clickableViews = new ArrayList<>();
        // Only the title and the call-to-action button are registered as clickable; the icon view
        // is passed separately as the ad's media view.
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        nativeBannerAd.registerViewForInteraction(
                nativeAdView, nativeAdIconView, clickableViews);
    }

    @Override
    public void onBackPressed() {
        // Adds nothing to the default back handling, which simply finishes this activity.
        super.onBackPressed();
    }

    /**
     * Adds ten rows, numbered 01 to 10, each pairing an English string resource with a matching
     * Tagalog string resource, the fixed text "Description" and the play icon drawable.
     */
    public void setData(){

        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_98_english_text_01), getResources().getString(R.string.arabic_tagalog_lesson_98_tagalog_text_01), "Description", R.drawable.onclick_play_icon));

        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_98_english_text_02), getResources().getString(R.string.arabic_tagalog_lesson_98_tagalog_text_02), "Description", R.drawable.onclick_play_icon));

        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_98_english_text_03), getResources().getString(R.string.arabic_tagalog_lesson_98_tagalog_text_03), "Description", R.drawable.onclick_play_icon));

        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_98_english_text_04), getResources().getString(R.string.arabic_tagalog_lesson_98_tagalog_text_04), "Description", R.drawable.onclick_play_icon));

        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_98_english_text_05), getResources().getString(R.string.arabic_tagalog_lesson_98_tagalog_text_05), "Description", R.drawable.onclick_play_icon));

        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_98_english_text_06), getResources().getString(R.string.arabic_tagalog_lesson_98_tagalog_text_06), "Description", R.drawable.onclick_play_icon));

        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_98_english_text_07), getResources().getString(R.string.arabic_tagalog_lesson_98_tagalog_text_07), "Description", R.drawable.onclick_play_icon));

        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_98_english_text_08), getResources().getString(R.string.arabic_tagalog_lesson_98_tagalog_text_08), "Description", R.drawable.onclick_play_icon));

        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_98_english_text_09), getResources().getString(R.string.arabic_tagalog_lesson_98_tagalog_text_09), "Description", R.drawable.onclick_play_icon));

        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_98_english_text_10), getResources().getString(R.string.arabic_tagalog_lesson_98_tagalog_text_10), "Description", R.drawable.onclick_play_icon));
    }

    public void prepareRecyclerView(){
        // Vertical and not reversed, so the rows appear top to bottom in the order setData added
        // them.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        myRecyclerView.setLayoutManager(linearLayoutManager);
        preAdapter();
    }

    public void preAdapter(){
        // The activity is passed as the context argument and, via the method reference,
        // selectedUser is passed as the callback the adapter invokes for a chosen row.
        allLessonsAdapter = new AllLessonsAdapter(allLessonsModelList, this, this::selectedUser);
        myRecyclerView.setAdapter(allLessonsAdapter);
    }

    @Override
    public void selectedUser(AllLessonsModel user) {

        // The text spoken is whatever the model returns from getTextForeign, whatever the local
        // variable's name suggests.
        String getEnglishText = user.getTextForeign();

        // QUEUE_FLUSH drops any speech still playing or queued, so quick repeated taps only hear
        // the latest row.
        textToSpeech.speak(getEnglishText, TextToSpeech.QUEUE_FLUSH, null);

        // alternate the speech rate between normal and slow on each tap
        if (counter == 1){
            // The rate is set after speak, so it applies to the next utterance: the first call
            // speaks at the engine's default rate, the second at 1.0, the third at 0.5, the fourth
            // at 1.0, and so on.
            textToSpeech.setSpeechRate(1.0f);
            counter = 2;
        }else {
            textToSpeech.setSpeechRate(0.5f);
            counter = 1;
        }
    }

    @Override
    public void onClick(View view) {
        // Only three ids are matched; a click from any other view does nothing.
        int id = view.getId();

        // click listener for the back icon
        if (id == R.id.backIcon) {
            // The lesson list is started without finishing this activity, so this lesson stays on
            // the back stack beneath it.
            Intent backLesson = new Intent(this, EnglishFilipinoLessonsP5.class);
            startActivity(backLesson);
        }

        // click listener for the next lesson card
        else if (id == R.id.nextLessonCard) {
            Intent nextLesson = new Intent(this, EnglishFilipinoLesson99.class);
            startActivity(nextLesson);
        }

        // click listener for the share icon
        else if (id == R.id.shareIcon) {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            String shareWith = getResources().getString(R.string.txt_share_with);
            String shareBody = getResources().getString(R.string.txt_share_body);
            String shareSub = getResources().getString(R.string.txt_share_sub);
            String shareLink = getResources().getString(R.string.txt_share_link);
            shareIntent.setType("text/plain");
            // The shared text is the body, then the link, each followed by a spaced line break.
            String bothShare = shareBody + " \n " +  shareLink + " \n ";
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, shareSub);
            shareIntent.putExtra(Intent.EXTRA_TEXT, bothShare);
            // The chooser is titled with the share-with string, and the subject is set separately
            // as an extra.
            startActivity(Intent.createChooser(shareIntent, shareWith));
        }
    }

    @Override
    protected void onDestroy() {
        // stop and release the Text To Speech engine
        if (textToSpeech.isSpeaking()){
            // Stopping first ends any speech in progress before the engine is shut down.
            textToSpeech.stop();
        }
        // The engine is created in onCreate, so it is always non-null here, and shutdown frees it
        // for good.
        textToSpeech.shutdown();

        // release the meta native banner ad
        if (nativeBannerAd != null) {
            // The null checks skip release for an ad that was never created.
            nativeBannerAd.destroy();
        }

        // release the meta banner ad
        if (adView != null) {
            adView.destroy();
        }

        // The superclass is called last, after the speech engine and the ads have been released.
        super.onDestroy();
    }

}
