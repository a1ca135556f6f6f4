/*
 * Builds one phrase lesson screen: twenty pairs of strings from resources fill a list, which is
 * shown as rows in a vertical RecyclerView, and tapping a row speaks that row's foreign text
 * through a TextToSpeech engine set to the fil/PH locale. onCreate sets everything up in order: a
 * banner ad, an asynchronous native banner ad, the list, the adapter, click handlers, the speech
 * engine and the header texts. Row taps reach selectedUser through the adapter, while the
 * next-lesson card, back icon and share icon reach onClick. onDestroy releases the speech engine
 * and both ads, so both must have been created first.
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
 * Serves as both the adapter's row-tap listener and the click listener for the three header views,
 * so all user input lands in selectedUser or onClick.
 */
public class EnglishFilipinoLesson120 extends AppCompatActivity implements AllLessonsAdapter.UserClickListener, View.OnClickListener {
    RecyclerView myRecyclerView;
    /**
     * Filled only by setData and handed to the adapter by reference; each run of setData appends
     * another twenty entries rather than replacing them.
     */
    List<AllLessonsModel> allLessonsModelList = new ArrayList<>();
    AllLessonsAdapter allLessonsAdapter;
    private AdView adView;
    private NativeBannerAd nativeBannerAd;
    private LinearLayout nativeAdView;
    private NativeAdLayout nativeAdLayout;

    private TextToSpeech textToSpeech;
    /**
     * Toggles between 1 and 2 on each row tap to choose the speech rate set after that tap.
     */
    private int counter = 1;
    /**
     * Tag used by the native ad listener's log lines; the TTS logs use their own fixed tag.
     */
    private final String TAG = "EnglishFilipinoLesson120";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_latin_lesson);

        // The Audience Network SDK is initialized before either ad object is built or loaded.
        AudienceNetworkAds.initialize(this);
        // Banner placement id comes from a string resource; the fixed 50dp height must fit the
        // banner_container in the layout.
        adView = new AdView(this,getResources().getString(R.string.meta_banner), AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer = findViewById(R.id.banner_container);
        adContainer.addView(adView);
        adView.loadAd();

        // Only starts the request; the ad is inflated later, when onAdLoaded fires, so the native
        // container stays empty until then or forever if loading fails.
        loadNativeBanner();


        myRecyclerView = findViewById(R.id.myRecyclerView);

        // setData runs before prepareRecyclerView, so the list already holds all twenty entries
        // when it is passed to the new adapter.
        setData();

        prepareRecyclerView();

        final CardView nextLessonCard = findViewById(R.id.nextLessonCard);
        final ImageView backIcon = findViewById(R.id.backIcon);
        final ImageView shareIcon = findViewById(R.id.shareIcon);

        // All three views share one handler, which tells them apart by view id.
        nextLessonCard.setOnClickListener(this);
        backIcon.setOnClickListener(this);
        shareIcon.setOnClickListener(this);

        // The engine starts asynchronously; setLanguage is only attempted inside onInit because
        // the engine cannot take settings before it reports SUCCESS.
        textToSpeech = new TextToSpeech(this, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if (status == TextToSpeech.SUCCESS) {
                    Locale loc = new Locale("fil","PH");
                    int result = textToSpeech.setLanguage(loc);

                    // A missing or unsupported language is only logged, with no message to the
                    // user, unlike an initialization failure.
                    if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                        // Language data is missing or the language is not supported.
                        Log.e("TTS", "Language not supported");
                    }
                } else {
                    // Initialization failed.
                    Log.e("TTS", "Initialization failed");
                    // The toast shows the resource text followed by a fixed English suffix on a
                    // new line.
                    Toast.makeText(getApplicationContext(),getApplicationContext().getResources().getString(R.string.txt_tts_initialization_failed)+"\n Initialization failed",Toast.LENGTH_SHORT).show();
                }
            }
        });

        // The header shows lesson 120, and the next-lesson card shows 121, which matches the
        // activity that onClick starts.
        final TextView lessonNumber = findViewById(R.id.lessonNumber);
        lessonNumber.setText(getResources().getString(R.string.txt_english_lesson_number_120));

        final TextView lessonTitle = findViewById(R.id.lessonTitle);
        lessonTitle.setText(getResources().getString(R.string.txt_english_lesson_title_120));

        final TextView nextLessonNumber = findViewById(R.id.nextLessonNumber);
        nextLessonNumber.setText(getResources().getString(R.string.txt_english_lesson_number_121));

        final TextView nextLessonTitle = findViewById(R.id.nextLessonTitle);
        nextLessonTitle.setText(getResources().getString(R.string.txt_english_lesson_title_121));

    }
    /**
     * Creates the native banner ad with a placement id from resources and attaches a listener
     * whose only real work is in onAdLoaded, which hands the ad to inflateAd.
     */
    private void loadNativeBanner() {
        // Instantiate a NativeBannerAd object.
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
                // Only the ad held in the field is rendered; a callback carrying any other Ad
                // instance, or arriving when the field is null, returns without touching the
                // views.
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
    /**
     * Clears any earlier view registration on the ad, builds the ad row from
     * native_banner_ad_layout inside native_banner_ad_container, fills it from the ad's metadata,
     * and then registers it for clicks, which must be the last step because the views are complete
     * only by then.
     */
    private void inflateAd(NativeBannerAd nativeBannerAd) {

        // Unregister last ad
        nativeBannerAd.unregisterView();

        // Add the Ad view into the ad container.
        nativeAdLayout = findViewById(R.id.native_banner_ad_container);
        LayoutInflater inflater = LayoutInflater.from(this);
        // Inflate the Ad view.
        nativeAdView = (LinearLayout) inflater.inflate(R.layout.native_banner_ad_layout, nativeAdLayout, false);
        nativeAdLayout.addView(nativeAdView);

        // Add the AdOptionsView
        RelativeLayout adChoicesContainer = nativeAdView.findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(this, nativeBannerAd, nativeAdLayout);
        // Clearing first leaves exactly one options view in the container even if a view was
        // already there.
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
        // INVISIBLE rather than GONE keeps the button's space, so the row layout does not shift
        // when the ad has no call to action.
        nativeAdCallToAction.setVisibility(nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
        nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
        sponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());

        // Register the Title and CTA button to listen for clicks.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        // Only the title and call-to-action button respond to clicks; the MediaView is passed
        // separately as the icon view.
        nativeBannerAd.registerViewForInteraction(nativeAdView, nativeAdIconView, clickableViews);
    }

    /**
     * Only delegates to the default behaviour, which finishes this activity and returns to the
     * previous one on the back stack.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Builds the twenty rows from resource keys numbered 01 to 20, each with the same
     * "Description" text and play icon; calling it again would duplicate every row.
     */
    public void setData()
    {

        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_120_english_text_01),getResources().getString(R.string.arabic_tagalog_lesson_120_tagalog_text_01),"Description",R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_120_english_text_02),getResources().getString(R.string.arabic_tagalog_lesson_120_tagalog_text_02),"Description",R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_120_english_text_03),getResources().getString(R.string.arabic_tagalog_lesson_120_tagalog_text_03),"Description",R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_120_english_text_04),getResources().getString(R.string.arabic_tagalog_lesson_120_tagalog_text_04),"Description",R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_120_english_text_05),getResources().getString(R.string.arabic_tagalog_lesson_120_tagalog_text_05),"Description",R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_120_english_text_06),getResources().getString(R.string.arabic_tagalog_lesson_120_tagalog_text_06),"Description",R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_120_english_text_07),getResources().getString(R.string.arabic_tagalog_lesson_120_tagalog_text_07),"Description",R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_120_english_text_08),getResources().getString(R.string.arabic_tagalog_lesson_120_tagalog_text_08),"Description",R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_120_english_text_09),getResources().getString(R.string.arabic_tagalog_lesson_120_tagalog_text_09),"Description",R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_120_english_text_10),getResources().getString(R.string.arabic_tagalog_lesson_120_tagalog_text_10),"Description",R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_120_english_text_11),getResources().getString(R.string.arabic_tagalog_lesson_120_tagalog_text_11),"Description",R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_120_english_text_12),getResources().getString(R.string.arabic_tagalog_lesson_120_tagalog_text_12),"Description",R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_120_english_text_13),getResources().getString(R.string.arabic_tagalog_lesson_120_tagalog_text_13),"Description",R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_120_english_text_14),getResources().getString(R.string.arabic_tagalog_lesson_120_tagalog_text_14),"Description",R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_120_english_text_15),getResources().getString(R.string.arabic_tagalog_lesson_120_tagalog_text_15),"Description",R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_120_english_text_16),getResources().getString(R.string.arabic_tagalog_lesson_120_tagalog_text_16),"Description",R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_120_english_text_17),getResources().getString(R.string.arabic_tagalog_lesson_120_tagalog_text_17),"Description",R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_120_english_text_18),getResources().getString(R.string.arabic_tagalog_lesson_120_tagalog_text_18),"Description",R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_120_english_text_19),getResources().getString(R.string.arabic_tagalog_lesson_120_tagalog_text_19),"Description",R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_120_english_text_20),getResources().getString(R.string.arabic_tagalog_lesson_120_tagalog_text_20),"Description",R.drawable.onclick_play_icon));

    }
    public void prepareRecyclerView()
    {
        // Vertical and not reversed, so the first entry added in setData is the top row.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        myRecyclerView.setLayoutManager(linearLayoutManager);
        preAdapter();
    }

    public void preAdapter()
    {
        // The method reference routes each row tap to selectedUser with that row's model.
        allLessonsAdapter = new AllLessonsAdapter(allLessonsModelList, this, this::selectedUser);
        myRecyclerView.setAdapter(allLessonsAdapter);
    }
    @Override
    public void selectedUser(AllLessonsModel model)
    {
        String toSpeak = model.getTextForeign();

        // QUEUE_FLUSH cuts off any utterance still playing, so rapid taps never stack up.
        textToSpeech.speak(toSpeak,TextToSpeech.QUEUE_FLUSH,null);

        // Alternate between normal and slow speech on successive taps
        if(counter==1)
        {
            textToSpeech.setSpeechRate(1.0f);
            counter=2;
        }
        else
        {
            textToSpeech.setSpeechRate(0.5f);
            counter=1;
        }
    }

    @Override
    public void onClick(View v) {
        // Any other view id falls through the switch and does nothing.
        final int id = v.getId();
        switch (id)
        {
            case R.id.nextLessonCard:
                // This activity is not finished, so it stays on the back stack beneath lesson 121.
                startActivity(new Intent(this, EnglishFilipinoLesson121.class));
                break;
            case R.id.backIcon:
                // Starts the lesson-list activity rather than finishing this one.
                startActivity(new Intent(this, EnglishFilipinoLessonsP6.class));
                break;
            case R.id.shareIcon:
                final Intent shareIntent = new Intent(Intent.ACTION_SEND);

                final String txt_share_with = getResources().getString(R.string.txt_share_with);
                final String txt_share_body = getResources().getString(R.string.txt_share_body);
                final String txt_share_sub = getResources().getString(R.string.txt_share_sub);
                final String txt_share_link = getResources().getString(R.string.txt_share_link);

                shareIntent.setType("text/plain");
                // For example, body "Learn" and link "L" give the text "Learn \n L \n ", with the
                // subject sent as a separate extra.
                String sAux = txt_share_body+" \n ";
                sAux = sAux + txt_share_link +" \n ";
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, txt_share_sub);
                shareIntent.putExtra(Intent.EXTRA_TEXT, sAux);
                // The chooser lets the user pick the receiving app, with txt_share_with as its
                // title.
                startActivity(Intent.createChooser(shareIntent, txt_share_with));
                break;
        }

    }

    @Override
    protected void onDestroy() {
        // Stops any utterance in progress, then always shuts the engine down to release it;
        // textToSpeech is assumed non-null because onCreate always assigns it.
        if (textToSpeech.isSpeaking()) {
            textToSpeech.stop();
        }
        textToSpeech.shutdown();
        adView.destroy();
        // Only the native ad is null-checked; adView is always created in onCreate before anything
        // can fail.
        if (nativeBannerAd != null) {
            nativeBannerAd.destroy();
        }
        // The superclass call comes last, after the speech engine and ads held by this activity
        // have been released.
        super.onDestroy();
    }

}
