/*
 * Shows one phrase lesson: a vertical list of English phrases paired with Filipino translations,
 * where tapping a row speaks its translation through the platform text-to-speech engine. onCreate
 * fills the phrase list, attaches it to the RecyclerView through AllLessonsAdapter, and wires the
 * next-lesson card, back icon and share icon to the shared onClick handler. It also loads a fixed
 * banner ad and a native banner ad whose view is built only after its load callback fires. The
 * speech engine and both ads are created in onCreate and released in onDestroy, so they live
 * exactly as long as the activity.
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
 * Acts as its own row-tap listener (selectedUser) and its own click listener (onClick), so the
 * adapter and the three header and footer views all call back into this instance.
 */
public class EnglishFilipinoLesson01 extends AppCompatActivity implements AllLessonsAdapter.UserClickListener, View.OnClickListener {

    AllLessonsAdapter allLessonsAdapter;
    /**
     * Filled once by setData during onCreate; list order is the on-screen row order.
     */
    List<AllLessonsModel> allLessonsModelList = new ArrayList<>();
    RecyclerView myRecyclerView;
    private AdView adView;
    /**
     * Assigned in onCreate; the language is set only later, inside the asynchronous init callback.
     */
    private TextToSpeech textToSpeech;
    /**
     * Only ever holds 1 or 2; selectedUser flips it on every tap to alternate the speech rate.
     */
    private int counter =1;

    private NativeBannerAd nativeBannerAd;
    private NativeAdLayout nativeAdLayout;
    private LinearLayout nativeAdView;
    /**
     * Log tag used by the native ad callbacks; the speech engine messages use their own "TTS" tag.
     */
    private final String TAG = "EnglishFilipinoLesson01";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_latin_lesson);


        // Initialize the Audience Network SDK
        AudienceNetworkAds.initialize(this);
        // AdView code
        adView = new AdView(this, getResources().getString(R.string.meta_banner), AdSize.BANNER_HEIGHT_50);
        // Find the Ad Container
        LinearLayout bannerContainer = findViewById(R.id.banner_container);
        // Add the ad view to your Activity layout
        bannerContainer.addView(adView);
        // Request an ad
        adView.loadAd();


        //Native Banner AdView code
        loadNativeBanner();


        // Looked up before setData and prepareRecyclerView, which read this field when attaching
        // the layout manager and adapter.
        myRecyclerView = findViewById(R.id.myRecyclerView);

        // setData must run before prepareRecyclerView so the list already holds its rows when the
        // adapter receives it.
        setData();
        prepareRecyclerView();

        // Define the views
        CardView nextLessonCard = findViewById(R.id.nextLessonCard);
        ImageView backIcon = findViewById(R.id.backIcon);
        ImageView shareIcon = findViewById(R.id.shareIcon);
        // Attach the OnClickListener to the views
        nextLessonCard.setOnClickListener(this);
        backIcon.setOnClickListener(this);
        shareIcon.setOnClickListener(this);


        // Initialize the TextToSpeech engine
        textToSpeech = new TextToSpeech(this, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if (status == TextToSpeech.SUCCESS) {
                    // Asks for Filipino as spoken in the Philippines; the returned code tells
                    // whether the installed engine can voice it.
                    int result = textToSpeech.setLanguage(new Locale("fil","PH"));

                    // Only these two results are treated as failure; any other result leaves the
                    // engine ready and speaking in the requested locale.
                    if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                        // language missing data or language not supported
                        Log.e("TTS", "Language not supported");
                    }
                } else {
                    // TTS initialization failed
                    Log.e("TTS", "Initialization failed");
                    // Shows the localized failure text with a fixed English line appended, for
                    // example "<localized text>\n Initialization failed".
                    Toast.makeText(getApplicationContext(), getApplicationContext().getResources().getString(R.string.txt_tts_initialization_failed)+"\n Initialization failed", Toast.LENGTH_SHORT).show();
                }
            }
        });

        TextView lessonNumber = findViewById(R.id.lessonNumber);
        // The header labels are always lesson 1, and the footer card advertises lesson 2, matching
        // the activity that onClick opens for the next-lesson card.
        lessonNumber.setText(getResources().getString(R.string.txt_english_lesson_number_1));

        TextView lessonTitle = findViewById(R.id.lessonTitle);
        lessonTitle.setText(getResources().getString(R.string.txt_english_lesson_title_1));

        TextView nextLessonNumber = findViewById(R.id.nextLessonNumber);
        nextLessonNumber.setText(getResources().getString(R.string.txt_english_lesson_number_2));

        TextView nextLessonTitle = findViewById(R.id.nextLessonTitle);
        nextLessonTitle.setText(getResources().getString(R.string.txt_english_lesson_title_2));
    }


    //-------------Native banner Ad-----------------
    private void loadNativeBanner() {

        // Creates the ad with the placement id from resources; nothing is shown until onAdLoaded
        // calls inflateAd.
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
                // Native ad is loaded and ready to be displayed
                Log.d(TAG, "Native ad is loaded and ready to be displayed!");
                // Ignores load callbacks for any ad object other than the one now held in the
                // field, such as after the field has been cleared or replaced.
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

        // Request an ad
        nativeBannerAd.loadAd(
                nativeBannerAd.buildLoadAdConfig()
                        .withAdListener(nativeAdListener)
                        .build());

    }
    // Inflate Ad into Container
    private void inflateAd(NativeBannerAd nativeBannerAd) {

        // Unregister last ad
        nativeBannerAd.unregisterView();

        // The parameter shadows the field of the same name, so every call below acts on the ad
        // that was passed in.
        nativeAdLayout = findViewById(R.id.native_banner_ad_container);
        LayoutInflater inflater = LayoutInflater.from(EnglishFilipinoLesson01.this);
        // Add the Ad view into the ad container.
        nativeAdView = (LinearLayout) inflater.inflate(R.layout.native_banner_ad_layout, nativeAdLayout, false);
        // Each call adds one more inflated view to the container; nothing here removes an earlier
        // one.
        nativeAdLayout.addView(nativeAdView);

        // Add the AdOptionsView into the ad choices container.
        RelativeLayout adChoicesContainer = nativeAdView.findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(EnglishFilipinoLesson01.this, nativeBannerAd, nativeAdLayout);
        // Clearing first keeps exactly one options view in the choices container before inserting
        // the new one at index 0.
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
        // Only the title and the call-to-action button are registered as clickable; the icon is
        // passed separately as the media view.
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        nativeBannerAd.registerViewForInteraction(
                nativeAdView, nativeAdIconView, clickableViews);
    }



    @Override
    public void onBackPressed() {
        // Only delegates to the default behavior, which closes this activity and returns to the
        // previous one on the back stack.
        super.onBackPressed();
    }

    /**
     * Appends one row per resource pair: English text, Filipino text, the literal "Description"
     * and the play icon. It adds 18 rows and does not clear the list, so a second call would
     * duplicate every row.
     */
    public void setData() {
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_1_english_text_01), getResources().getString(R.string.arabic_tagalog_lesson_1_tagalog_text_01), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_1_english_text_02), getResources().getString(R.string.arabic_tagalog_lesson_1_tagalog_text_02), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_1_english_text_04), getResources().getString(R.string.arabic_tagalog_lesson_1_tagalog_text_04), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_1_english_text_05), getResources().getString(R.string.arabic_tagalog_lesson_1_tagalog_text_05), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_1_english_text_06), getResources().getString(R.string.arabic_tagalog_lesson_1_tagalog_text_06), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_1_english_text_07), getResources().getString(R.string.arabic_tagalog_lesson_1_tagalog_text_07), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_1_english_text_08), getResources().getString(R.string.arabic_tagalog_lesson_1_tagalog_text_08), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_1_english_text_09), getResources().getString(R.string.arabic_tagalog_lesson_1_tagalog_text_09), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_1_english_text_10), getResources().getString(R.string.arabic_tagalog_lesson_1_tagalog_text_10), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_1_english_text_11), getResources().getString(R.string.arabic_tagalog_lesson_1_tagalog_text_11), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_1_english_text_12), getResources().getString(R.string.arabic_tagalog_lesson_1_tagalog_text_12), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_1_english_text_13), getResources().getString(R.string.arabic_tagalog_lesson_1_tagalog_text_13), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_1_english_text_14), getResources().getString(R.string.arabic_tagalog_lesson_1_tagalog_text_14), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_1_english_text_15), getResources().getString(R.string.arabic_tagalog_lesson_1_tagalog_text_15), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_1_english_text_16), getResources().getString(R.string.arabic_tagalog_lesson_1_tagalog_text_16), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_1_english_text_17), getResources().getString(R.string.arabic_tagalog_lesson_1_tagalog_text_17), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_1_english_text_18), getResources().getString(R.string.arabic_tagalog_lesson_1_tagalog_text_18), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_1_english_text_19), getResources().getString(R.string.arabic_tagalog_lesson_1_tagalog_text_19), "Description", R.drawable.onclick_play_icon));
    }

    public void prepareRecyclerView() {
        // Vertical and not reversed, so the first row added in setData appears at the top.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        myRecyclerView.setLayoutManager(linearLayoutManager);
        preAdapter();
    }


    public void preAdapter() {
        // Hands over the shared list and selectedUser as the row-tap callback, so a tap on any row
        // comes back into this activity.
        allLessonsAdapter = new AllLessonsAdapter(allLessonsModelList, this, this::selectedUser);
        myRecyclerView.setAdapter(allLessonsAdapter);

    }


    @Override
    public void selectedUser(AllLessonsModel allLessonsModel) {
        // Speaks the model's foreign-language text, the Filipino half of the row built in setData.
        String textToSpeak=allLessonsModel.getTextForeign();
        // QUEUE_FLUSH drops anything still being spoken, so a fast second tap cuts off the first
        // phrase instead of queuing behind it.
        textToSpeech.speak(textToSpeak, TextToSpeech.QUEUE_FLUSH, null);
        // Alternate the speech rate between normal and slow
        if (counter==1){
            textToSpeech.setSpeechRate(1.0f);
            counter=2;
        }else {
            textToSpeech.setSpeechRate(0.5f);
            counter=1;
        }
    }

    @Override
    public void onClick(View view) {
        // One handler serves all three views set up in onCreate; any other view id falls through
        // with no action.
        int id = view.getId();
        if (id == R.id.nextLessonCard) {
            startActivity(new Intent(this, EnglishFilipinoLesson02.class));
        } else if (id == R.id.backIcon) {
            // Starts a new main activity on top of the stack rather than finishing this one.
            startActivity(new Intent(this, ActivityMain.class));
        } else if (id == R.id.shareIcon) {

            //Share App....
            Intent share = new Intent(Intent.ACTION_SEND);
            String shareWith = getResources().getString(R.string.txt_share_with);
            String shareBody = getResources().getString(R.string.txt_share_body);
            String shareSub = getResources().getString(R.string.txt_share_sub);
            String shareLink = getResources().getString(R.string.txt_share_link);
            share.setType("text/plain");
            // Puts the link on its own line after the body, giving "<body> \n <link> \n " as the
            // shared text.
            shareBody = shareBody + " \n " + shareLink + " \n ";
            share.putExtra(Intent.EXTRA_SUBJECT, shareSub);
            share.putExtra(Intent.EXTRA_TEXT, shareBody);
            // The chooser lets the user pick the target app each time, with shareWith as its
            // title.
            startActivity(Intent.createChooser(share, shareWith));

        }
    }

    @Override
    protected void onDestroy() {
        // The null checks cover the case where onCreate did not get far enough to create these
        // objects before the activity was destroyed.
        if (textToSpeech != null) {
            // Stops any speech in progress before shutdown frees the engine, so no speech outlives
            // the activity.
            textToSpeech.stop();
            textToSpeech.shutdown();
        }
        // Destroy the native banner ad.
        if (nativeBannerAd != null) {
            nativeBannerAd.destroy();
        }
        if (adView != null) {
            adView.destroy();
        }
        // Called last so the speech engine and both ads are released while the activity is still
        // valid.
        super.onDestroy();
    }
}
