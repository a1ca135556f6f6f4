/*
 * Runs one Android lesson screen that lists English and Filipino phrase pairs, speaks the foreign
 * phrase aloud when a row is tapped, and shows a banner ad and a native banner ad. onCreate starts
 * both ad loads, fills the phrase list with setData, then builds the RecyclerView with it, so
 * setData must run first. It also wires the header buttons to onClick and starts a TextToSpeech
 * engine whose setup finishes later in onInit. Each row tap reaches selectedUser through the
 * adapter and uses the shared engine and the counter field. onDestroy stops and releases the
 * engine and destroys both ads.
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

public class EnglishFilipinoLesson30 extends AppCompatActivity implements AllLessonsAdapter.UserClickListener, View.OnClickListener {

    private AdView adView;
    private NativeBannerAd nativeBannerAd;
    private NativeAdLayout nativeAdLayout;
    private LinearLayout nativeAdView;

    /**
     * Rows shown by the list, in display order; setData appends to it and preAdapter hands this
     * same list to the adapter.
     */
    List<AllLessonsModel> allLessonsModelList = new ArrayList<>();

    RecyclerView myRecyclerView;
    AllLessonsAdapter allLessonsAdapter;

    private TextToSpeech textToSpeech;
    /**
     * Holds 1 or 2 and picks the rate for the next utterance. Starting at 1, the first tap speaks
     * at the engine's default rate and then sets 1.0; the second speaks at 1.0 and sets 0.5; the
     * third speaks at 0.5.
     */
    private int counter = 1;

    /**
     * Used only by the native ad log lines; the speech engine logs under "TTS" instead.
     */
    private final String TAG = "EnglishFilipinoLesson30";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_latin_lesson);


        // The Audience Network SDK is initialized before either ad object below is created.
        AudienceNetworkAds.initialize(this);

        // number 1 Create the banner ad view
        adView = new AdView(this, getResources().getString(R.string.meta_banner), AdSize.BANNER_HEIGHT_50);

        // number 2 Find the Ad Container
        LinearLayout adContainer = findViewById(R.id.banner_container);

        // number 3 Add the ad view to your activity layout
        adContainer.addView(adView);

        // number 4 Request an ad
        adView.loadAd();


        // Loading is asynchronous; the native ad view is built only later, when onAdLoaded fires.
        loadNativeBanner();

        myRecyclerView = findViewById(R.id.myRecyclerView);
        // The list must be filled before prepareRecyclerView builds the adapter from it.
        setData();
        prepareRecyclerView();

        CardView nextLessonCard = findViewById(R.id.nextLessonCard);
        ImageView backIcon = findViewById(R.id.backIcon);
        ImageView shareIcon = findViewById(R.id.shareIcon);

        nextLessonCard.setOnClickListener(this);
        backIcon.setOnClickListener(this);
        shareIcon.setOnClickListener(this);

        // The engine starts binding at once, but onInit runs later, so the Filipino locale is
        // applied only after that callback reports SUCCESS.
        textToSpeech = new TextToSpeech(this, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {

                if(status == TextToSpeech.SUCCESS){

                    // Requests Filipino as spoken in the Philippines. A missing-data or
                    // not-supported result is only logged; the engine is still used, with whatever
                    // language it falls back to.
                    int result = textToSpeech.setLanguage(new Locale("fil", "PH"));

                    if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED){
                        Log.e("TTS","Language not supported");
                    }


                }else {
                    Log.e("TTS","Initialization failed");
                    // The toast joins the localized message with a fixed English suffix on a new
                    // line.
                    Toast.makeText(getApplicationContext(), getApplicationContext().getResources().getString(R.string.txt_tts_initialization_failed)+"\n Initialization failed", Toast.LENGTH_SHORT).show();
                }

            }
        });


        TextView lessonNumber = findViewById(R.id.lessonNumber);
        TextView lessonTitle = findViewById(R.id.lessonTitle);
        TextView nextLessonNumber = findViewById(R.id.nextLessonNumber);
        TextView nextLessonTitle = findViewById(R.id.nextLessonTitle);

        // The header shows this lesson's number and title, and the next-lesson card shows those of
        // lesson 31, all taken from string resources.
        lessonNumber.setText(getResources().getString(R.string.txt_english_lesson_number_30));
        lessonTitle.setText(getResources().getString(R.string.txt_english_lesson_title_30));
        nextLessonNumber.setText(getResources().getString(R.string.txt_english_lesson_number_31));
        nextLessonTitle.setText(getResources().getString(R.string.txt_english_lesson_title_31));

    }


    /**
     * Creates the native banner, attaches a listener that renders it on success and only logs on
     * every other event, and starts the load.
     */
    private void loadNativeBanner() {
        // number 1 Instantiate a NativeBannerAd object.
        nativeBannerAd =
                new NativeBannerAd(this, getResources().getString(R.string.meta_native_banner_ad));

        // number 2 Create a native ad loadAd Configuration with a listener.
        NativeAdListener nativeAdListener =
                new NativeAdListener() {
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
                        // Ignores a callback for any ad other than the one now held in the field,
                        // so only the current ad is rendered.
                        if (nativeBannerAd == null || nativeBannerAd != ad) {
                            return;
                        }
                        // Inflate Native Ad into Container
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

        // number 3 loadAd the ad.
        nativeBannerAd.loadAd(
                nativeBannerAd
                        .buildLoadAdConfig()
                        .withAdListener(nativeAdListener)
                        .build());

    }

    /**
     * Renders a loaded native banner into the layout's container: it clears the ad's previous view
     * registration, inflates the ad layout, fills it from the ad's metadata, and registers it for
     * clicks.
     */
    private void inflateAd(NativeBannerAd nativeBannerAd) {

        // number 1 Unregister last ad
        nativeBannerAd.unregisterView();

        // number 2 Add the Ad view into the ad container.
        nativeAdLayout = findViewById(R.id.native_banner_ad_container);
        LayoutInflater inflater = LayoutInflater.from(this);
        // number 3 Inflate the native banner ad layout.
        nativeAdView = (LinearLayout) inflater.inflate(R.layout.native_banner_ad_layout, nativeAdLayout, false);
        nativeAdLayout.addView(nativeAdView);

        // number 4 Add the AdOptionsView.
        RelativeLayout adChoicesContainer = nativeAdView.findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(this, nativeBannerAd, nativeAdLayout);
        // Clearing first keeps a single options view in the slot even if this runs more than once.
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        // number 5 Create native UI using the ad metadata.
        TextView nativeAdTitle = nativeAdView.findViewById(R.id.native_ad_title);
        TextView nativeAdSocialContext = nativeAdView.findViewById(R.id.native_ad_social_context);
        TextView sponsoredLabel = nativeAdView.findViewById(R.id.native_ad_sponsored_label);
        MediaView nativeAdIconView = nativeAdView.findViewById(R.id.native_icon_view);
        Button nativeAdCallToAction = nativeAdView.findViewById(R.id.native_ad_call_to_action);

        // Set the Text.
        nativeAdCallToAction.setText(nativeBannerAd.getAdCallToAction());
        // INVISIBLE, unlike GONE, keeps the button's space so the rest of the row does not shift.
        nativeAdCallToAction.setVisibility(
                nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
        nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
        sponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());

        // number 6 Register the Title and CTA button to listen for clicks.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        // The icon MediaView displays the ad icon, and only the title and call-to-action button
        // respond to clicks.
        nativeBannerAd.registerViewForInteraction(
                nativeAdView, nativeAdIconView, clickableViews);

    }

    @Override
    public void onBackPressed() {
        // Defers to the default back behaviour, which closes this screen.
        super.onBackPressed();

    }

    /**
     * Appends 18 rows, each holding an English text, a Tagalog text, the placeholder "Description"
     * and the play icon. Rows appear in the order added, and a second call would add all 18 again.
     */
    public void setData() {

        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_30_english_text_01),
                getResources().getString(R.string.arabic_tagalog_lesson_30_tagalog_text_01),
                "Description", R.drawable.onclick_play_icon));

        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_30_english_text_02),
                getResources().getString(R.string.arabic_tagalog_lesson_30_tagalog_text_02),
                "Description", R.drawable.onclick_play_icon));

        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_30_english_text_03),
                getResources().getString(R.string.arabic_tagalog_lesson_30_tagalog_text_03),
                "Description", R.drawable.onclick_play_icon));

        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_30_english_text_04),
                getResources().getString(R.string.arabic_tagalog_lesson_30_tagalog_text_04),
                "Description", R.drawable.onclick_play_icon));

        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_30_english_text_05),
                getResources().getString(R.string.arabic_tagalog_lesson_30_tagalog_text_05),
                "Description", R.drawable.onclick_play_icon));

        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_30_english_text_06),
                getResources().getString(R.string.arabic_tagalog_lesson_30_tagalog_text_06),
                "Description", R.drawable.onclick_play_icon));

        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_30_english_text_07),
                getResources().getString(R.string.arabic_tagalog_lesson_30_tagalog_text_07),
                "Description", R.drawable.onclick_play_icon));

        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_30_english_text_08),
                getResources().getString(R.string.arabic_tagalog_lesson_30_tagalog_text_08),
                "Description", R.drawable.onclick_play_icon));

        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_30_english_text_09),
                getResources().getString(R.string.arabic_tagalog_lesson_30_tagalog_text_09),
                "Description", R.drawable.onclick_play_icon));

        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_30_english_text_10),
                getResources().getString(R.string.arabic_tagalog_lesson_30_tagalog_text_10),
                "Description", R.drawable.onclick_play_icon));

        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_30_english_text_11),
                getResources().getString(R.string.arabic_tagalog_lesson_30_tagalog_text_11),
                "Description", R.drawable.onclick_play_icon));

        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_30_english_text_12),
                getResources().getString(R.string.arabic_tagalog_lesson_30_tagalog_text_12),
                "Description", R.drawable.onclick_play_icon));

        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_30_english_text_13),
                getResources().getString(R.string.arabic_tagalog_lesson_30_tagalog_text_13),
                "Description", R.drawable.onclick_play_icon));

        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_30_english_text_14),
                getResources().getString(R.string.arabic_tagalog_lesson_30_tagalog_text_14),
                "Description", R.drawable.onclick_play_icon));

        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_30_english_text_15),
                getResources().getString(R.string.arabic_tagalog_lesson_30_tagalog_text_15),
                "Description", R.drawable.onclick_play_icon));

        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_30_english_text_16),
                getResources().getString(R.string.arabic_tagalog_lesson_30_tagalog_text_16),
                "Description", R.drawable.onclick_play_icon));

        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_30_english_text_17),
                getResources().getString(R.string.arabic_tagalog_lesson_30_tagalog_text_17),
                "Description", R.drawable.onclick_play_icon));

        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_30_english_text_18),
                getResources().getString(R.string.arabic_tagalog_lesson_30_tagalog_text_18),
                "Description", R.drawable.onclick_play_icon));

    }

    public void prepareRecyclerView() {

        // A vertical, non-reversed list, so row 1 is at the top.
        LinearLayoutManager layoutManager = new LinearLayoutManager(EnglishFilipinoLesson30.this, LinearLayoutManager.VERTICAL, false);
        myRecyclerView.setLayoutManager(layoutManager);
        preAdapter();
    }

    public void preAdapter() {
        // This local variable shadows the field but points at the same list.
        List<AllLessonsModel> allLessonsModelList = this.allLessonsModelList;
        // The method reference routes row taps to selectedUser on this activity.
        allLessonsAdapter = new AllLessonsAdapter(allLessonsModelList, EnglishFilipinoLesson30.this, this::selectedUser);
        myRecyclerView.setAdapter(allLessonsAdapter);
    }

    @Override
    public void selectedUser(AllLessonsModel allLessonsModel) {

        String text = allLessonsModel.getTextForeign();
        // QUEUE_FLUSH drops whatever is being spoken or queued, so rapid taps play only the latest
        // phrase. The rate used is the one set by the previous tap, because the rate changes only
        // after this call.
        textToSpeech.speak(text, TextToSpeech.QUEUE_FLUSH, null);

        // Alternate between normal and slow speech on each tap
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

        int id = view.getId();

        // Each branch starts a new activity without finishing this one, so this screen stays on
        // the back stack.
        if (id == R.id.backIcon) {

            // The back icon opens the lessons list screen rather than returning to the previous
            // screen.
            Intent intent = new Intent(EnglishFilipinoLesson30.this, EnglishFilipinoLessonsP2.class);
            startActivity(intent);

        } else if (id == R.id.nextLessonCard) {

            // Opens lesson 31, matching the labels shown on the next-lesson card.
            Intent intentEnglishFilipinoLesson31 = new Intent(EnglishFilipinoLesson30.this, EnglishFilipinoLesson31.class);
            startActivity(intentEnglishFilipinoLesson31);

        } else if (id == R.id.shareIcon) {

            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            String shareWith = getResources().getString(R.string.txt_share_with);
            String shareBody = getResources().getString(R.string.txt_share_body);
            String shareSub = getResources().getString(R.string.txt_share_sub);
            String shareLink = getResources().getString(R.string.txt_share_link);

            shareIntent.setType("text/plain");
            // Puts the link on its own line after the body; for example, body "Learn" and link "L"
            // give "Learn \n L \n ".
            shareBody = shareBody + " \n " + shareLink + " \n ";

            shareIntent.putExtra(Intent.EXTRA_SUBJECT, shareSub);
            shareIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
            // The chooser lists apps that accept plain text, titled with the shareWith string.
            startActivity(Intent.createChooser(shareIntent, shareWith));

        }

    }


    @Override
    protected void onDestroy() {
        // The engine is stopped only while speaking, and shutdown releases it; it must not be used
        // afterwards.
        if (textToSpeech.isSpeaking()){
            textToSpeech.stop();
        }
        textToSpeech.shutdown();

        // Both ads are created in onCreate; destroying them here releases their resources before
        // the activity is torn down.
        if (nativeBannerAd != null) {
            nativeBannerAd.destroy();
        }
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();

    }

}
