/*
 * Shows one lesson of eighteen English and Filipino phrase pairs in a vertical list, and speaks a
 * row's foreign text aloud through TextToSpeech, set to the Filipino (Philippines) locale, when
 * the row is tapped. onCreate puts a banner ad and a native banner ad on screen and fills the list
 * with setData before prepareRecyclerView and preAdapter attach the adapter. It then wires the
 * header views to onClick and starts the speech engine. The adapter reports taps back through
 * selectedUser, which shares the counter field to alternate the speech rate. onDestroy releases
 * the speech engine and both ads.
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
 * Implements the adapter's UserClickListener so list taps arrive in selectedUser, and
 * View.OnClickListener so the next-lesson card, back icon and share icon share one onClick switch.
 */
public class EnglishFilipinoLesson91 extends AppCompatActivity implements AllLessonsAdapter.UserClickListener,View.OnClickListener {

     private NativeAdLayout nativeAdLayout;
    private LinearLayout nativeAdView;
    /**
     * Kept as a field so onAdLoaded can tell whether a loaded ad is still the one this activity
     * holds, and so onDestroy can destroy it.
     */
    private NativeBannerAd nativeBannerAd;
    private final String TAG = "EnglishFilipinoLesson91";
    RecyclerView myRecyclerView;
    /**
     * Filled once by setData in onCreate before the adapter is created from it; each setData call
     * appends, so a second call would duplicate every row.
     */
    List<AllLessonsModel> allLessonsModelList = new ArrayList<>();
    AllLessonsAdapter allLessonsAdapter;
    private TextToSpeech textToSpeech;
    /**
     * Only ever 1 or 2; selectedUser flips it on each tap to choose the next speech rate.
     */
    private int counter = 1;
    private AdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_latin_lesson);

        // The Audience Network SDK is initialized before either ad object is created or loaded.
        AudienceNetworkAds.initialize(this);
        adView = new AdView(this, getResources().getString(R.string.meta_banner), AdSize.BANNER_HEIGHT_50);
        // Find the Ad Container
        LinearLayout adContainer = findViewById(R.id.banner_container);
        // Add the ad view to your activity layout
        adContainer.addView(adView);
        // Request an ad
        adView.loadAd();

        // Loading is asynchronous; the native ad view is only built later, from the listener's
        // onAdLoaded.
        loadNativeBanner();

        myRecyclerView = findViewById(R.id.myRecyclerView);

        // setData must run before prepareRecyclerView, because the adapter is built from this list
        // inside preAdapter.
        setData();
        prepareRecyclerView();

        CardView nextLessonCard = findViewById(R.id.nextLessonCard);
        ImageView backIcon = findViewById(R.id.backIcon);
        ImageView shareIcon = findViewById(R.id.shareIcon);

        nextLessonCard.setOnClickListener(this);
        backIcon.setOnClickListener(this);
        shareIcon.setOnClickListener(this);

        // The engine starts asynchronously; language setup can only happen once onInit reports a
        // status.
        textToSpeech = new TextToSpeech(this, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if (status == TextToSpeech.SUCCESS) {
                    // setLanguage returns a status code; when data is missing or the locale is
                    // unsupported it is only logged, with no fallback language chosen here.
                    int result = textToSpeech.setLanguage(new Locale("fil", "PH"));
                    if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                        Log.e("TTS", "Language not supported");
                    }
                } else {
                    Log.e("TTS", "Initialization failed");
                    // Uses the application context and adds a fixed English line after the
                    // localized message.
                    Toast.makeText(getApplicationContext(), getApplicationContext().getResources().getString(R.string.txt_tts_initialization_failed) + "\n Initialization failed" ,Toast.LENGTH_SHORT).show();
                }
            }
        });

        TextView lessonNumber = findViewById(R.id.lessonNumber);
        // Header texts are fixed resources for this lesson, and the next-lesson card shows lesson
        // 92, matching the activity that onClick opens.
        lessonNumber.setText(getResources().getString(R.string.txt_english_lesson_number_91));

        TextView lessonTitle = findViewById(R.id.lessonTitle);
        lessonTitle.setText(getResources().getString(R.string.txt_english_lesson_title_91));

        TextView nextLessonNumber = findViewById(R.id.nextLessonNumber);
        nextLessonNumber.setText(getResources().getString(R.string.txt_english_lesson_number_92));

        TextView nextLessonTitle = findViewById(R.id.nextLessonTitle);
        nextLessonTitle.setText(getResources().getString(R.string.txt_english_lesson_title_92));
    }

    /**
     * Creates the native banner ad from the placement id in resources and attaches a listener
     * whose only UI work happens in onAdLoaded; the other callbacks just log.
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
                // Native ad is loaded and ready to be displayed
                Log.d(TAG, "Native ad is loaded and ready to be displayed!");
                // Only show the ad this activity is currently holding
                if (nativeBannerAd == null || nativeBannerAd != ad) {
                    // Ignores a callback for any ad other than the one in the field, so a stale or
                    // replaced ad is never shown.
                    return;
                }
                // Inflate Native Ad into Container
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
     * The parameter shadows the field of the same name; onAdLoaded passes the field itself, so
     * both refer to the same ad.
     */
    private void inflateAd(NativeBannerAd nativeBannerAd) {

        // Unregister last ad
        nativeBannerAd.unregisterView();

        // Add the Ad view into the ad container.
        nativeAdLayout = findViewById(R.id.native_banner_ad_container);
        // The layout is inflated with attachToRoot false and then added explicitly, so each call
        // adds one more child view to the container.
        LayoutInflater inflater = LayoutInflater.from(this);
        // Inflate the Ad view.
        nativeAdView = (LinearLayout) inflater.inflate(R.layout.native_banner_ad_layout, nativeAdLayout, false);
        nativeAdLayout.addView(nativeAdView);

        // Add the AdOptionsView
        RelativeLayout adChoicesContainer = nativeAdView.findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(this, nativeBannerAd, nativeAdLayout);
        // Clearing the choices container first keeps exactly one AdOptionsView in it, at index 0.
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

        // Register the Title and CTA button to listen for clicks.
        List<View> clickableViews = new ArrayList<>();
        // Only the title and the call-to-action button are registered as clickable; the icon view
        // is passed separately as the ad's media view.
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        nativeBannerAd.registerViewForInteraction(nativeAdView, nativeAdIconView, clickableViews);

    }

    @Override
    public void onBackPressed() {
        // Only delegates to the default back behaviour, which finishes this activity.
        super.onBackPressed();
    }

    /**
     * Builds the eighteen rows from paired string resources numbered 01 to 18: the first argument
     * is the English text and the second the Tagalog text, with the literal "Description" and the
     * play icon shared by every row.
     */
    public void setData(){

       allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_91_english_text_01),getResources().getString(R.string.arabic_tagalog_lesson_91_tagalog_text_01),"Description",R.drawable.onclick_play_icon));
       allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_91_english_text_02),getResources().getString(R.string.arabic_tagalog_lesson_91_tagalog_text_02),"Description",R.drawable.onclick_play_icon));
       allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_91_english_text_03),getResources().getString(R.string.arabic_tagalog_lesson_91_tagalog_text_03),"Description",R.drawable.onclick_play_icon));
       allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_91_english_text_04),getResources().getString(R.string.arabic_tagalog_lesson_91_tagalog_text_04),"Description",R.drawable.onclick_play_icon));
       allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_91_english_text_05),getResources().getString(R.string.arabic_tagalog_lesson_91_tagalog_text_05),"Description",R.drawable.onclick_play_icon));
       allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_91_english_text_06),getResources().getString(R.string.arabic_tagalog_lesson_91_tagalog_text_06),"Description",R.drawable.onclick_play_icon));
       allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_91_english_text_07),getResources().getString(R.string.arabic_tagalog_lesson_91_tagalog_text_07),"Description",R.drawable.onclick_play_icon));
       allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_91_english_text_08),getResources().getString(R.string.arabic_tagalog_lesson_91_tagalog_text_08),"Description",R.drawable.onclick_play_icon));
       allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_91_english_text_09),getResources().getString(R.string.arabic_tagalog_lesson_91_tagalog_text_09),"Description",R.drawable.onclick_play_icon));
       allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_91_english_text_10),getResources().getString(R.string.arabic_tagalog_lesson_91_tagalog_text_10),"Description",R.drawable.onclick_play_icon));
       allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_91_english_text_11),getResources().getString(R.string.arabic_tagalog_lesson_91_tagalog_text_11),"Description",R.drawable.onclick_play_icon));
       allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_91_english_text_12),getResources().getString(R.string.arabic_tagalog_lesson_91_tagalog_text_12),"Description",R.drawable.onclick_play_icon));
       allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_91_english_text_13),getResources().getString(R.string.arabic_tagalog_lesson_91_tagalog_text_13),"Description",R.drawable.onclick_play_icon));
       allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_91_english_text_14),getResources().getString(R.string.arabic_tagalog_lesson_91_tagalog_text_14),"Description",R.drawable.onclick_play_icon));
       allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_91_english_text_15),getResources().getString(R.string.arabic_tagalog_lesson_91_tagalog_text_15),"Description",R.drawable.onclick_play_icon));
       allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_91_english_text_16),getResources().getString(R.string.arabic_tagalog_lesson_91_tagalog_text_16),"Description",R.drawable.onclick_play_icon));
       allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_91_english_text_17),getResources().getString(R.string.arabic_tagalog_lesson_91_tagalog_text_17),"Description",R.drawable.onclick_play_icon));
       allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_91_english_text_18),getResources().getString(R.string.arabic_tagalog_lesson_91_tagalog_text_18),"Description",R.drawable.onclick_play_icon));

    }

    /**
     * Uses a vertical, non-reversed linear layout, then hands off to preAdapter to attach the
     * adapter.
     */
    public void prepareRecyclerView(){
        //we need some layout manager, let's create linear layout manager
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);

        //this sets above created layout manager to recycler view
        myRecyclerView.setLayoutManager(layoutManager);

        preAdapter();
    }

    public void preAdapter(){
        //create and attach adapter to our recyclerView
        allLessonsAdapter = new AllLessonsAdapter(allLessonsModelList, EnglishFilipinoLesson91.this,this::selectedUser);
        myRecyclerView.setAdapter(allLessonsAdapter);
    }

    @Override
    public void selectedUser(AllLessonsModel allLessonsModel) {
        String textToSpeak = allLessonsModel.getTextForeign();
        // QUEUE_FLUSH drops any phrase still being spoken, so a new tap interrupts the previous
        // one instead of queuing behind it.
        textToSpeech.speak(textToSpeak, TextToSpeech.QUEUE_FLUSH, null);

        // The rate is changed after speak is called, so it applies to the following tap. Trace:
        // tap 1 plays at the engine's default rate and sets 1.0; tap 2 plays at 1.0 and sets 0.5;
        // tap 3 plays at 0.5 and sets 1.0; after the first tap, speeds alternate between normal
        // and half.
        if (counter == 1){
            textToSpeech.setSpeechRate(1f);
            counter = 2;
        } else {
            textToSpeech.setSpeechRate(0.5f);
            counter = 1;
        }

    }

    @Override
    public void onClick(View view) {

        // Views whose id matches no case are ignored.
        switch (view.getId()){

            case R.id.nextLessonCard :
                // Opens lesson 92 without finishing this activity, so this lesson stays on the
                // back stack.
                startActivity(new Intent(EnglishFilipinoLesson91.this, EnglishFilipinoLesson92.class));
                break;

            case R.id.shareIcon :

                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                String shareWith = getResources().getString(R.string.txt_share_with);
                String shareBody = getResources().getString(R.string.txt_share_body);
                String shareSub = getResources().getString(R.string.txt_share_sub);
                String shareLink = getResources().getString(R.string.txt_share_link);

                shareIntent.setType("text/plain");
                // The share link is appended to the body, so the shared text is body, newline,
                // link, newline.
                shareBody += " \n " + shareLink + " \n ";
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, shareSub);
                shareIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                // Always shows the system chooser, titled with the share-with string, instead of
                // sending straight to a default app.
                startActivity(Intent.createChooser(shareIntent, shareWith));
                break;

            case R.id.backIcon:
                // Starts the lesson list activity as a new launch instead of finishing, so this
                // lesson remains beneath it on the back stack.
                startActivity(new Intent(EnglishFilipinoLesson91.this, EnglishFilipinoLessonsP5.class));
                break;


        }
    }

    @Override
    protected void onDestroy() {
        // textToSpeech is always assigned in onCreate; any speech in progress is stopped first,
        // and shutdown then releases the engine.
        if (textToSpeech.isSpeaking()) {
            textToSpeech.stop();
        }
        textToSpeech.shutdown();

        // Both ads are destroyed before super.onDestroy so their resources are released while the
        // activity still exists.
        if (adView != null) {
            adView.destroy();
        }

        if (nativeBannerAd != null) {
            nativeBannerAd.destroy();
        }
        super.onDestroy();
    }
}
