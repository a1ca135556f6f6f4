/*
 * Shows one phrase lesson as a vertical list of English and Filipino pairs, speaks a row's
 * Filipino text when it is tapped, and links to the lesson list, the next lesson and a share
 * sheet. onCreate places a banner ad, starts an asynchronous native banner load, fills the model
 * list before building the adapter, wires the header clicks and creates a TextToSpeech engine
 * whose language is set later in its onInit callback. Row taps return through selectedUser, which
 * speaks and then switches the speech rate used by the next tap. onDestroy releases the speech
 * engine and both ads.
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
 * Acts as the adapter's row-click callback through selectedUser and as the single click handler
 * for the back icon, share icon and next-lesson card.
 */
public class EnglishFilipinoLesson77 extends AppCompatActivity
        implements AllLessonsAdapter.UserClickListener, View.OnClickListener {
     RecyclerView myRecyclerView;
     /**
      * Filled once by setData and handed by reference to the adapter in preAdapter, so rows must
      * be added before the adapter is attached.
      */
     List<AllLessonsModel> allLessonsModelList = new ArrayList<>();
     AllLessonsAdapter allLessonsAdapter;
     private TextToSpeech textToSpeech;
     /**
      * Toggles between 1 and 2: a value of 1 means the next tap sets the normal rate, a value of 2
      * means it sets the slow rate.
      */
     private int counter=1;

    //Native Ad Mob Meta Start

    private final String TAG = EnglishFilipinoLesson77.class.getSimpleName();

    private LinearLayout nativeAdView;
    private NativeBannerAd nativeBannerAd;
    private NativeAdLayout nativeAdLayout;
    private AdView adView;

    //Native Ad Mob Meta End

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_latin_lesson);



        //Native Ad Mob Meta Start
        AudienceNetworkAds.initialize(this);

        // The placement id comes from a string resource, and the banner is requested at the fixed
        // 50dp height.
        adView = new AdView(this, getResources().getString(R.string.meta_banner), AdSize.BANNER_HEIGHT_50);

        // Find the Ad Container
        LinearLayout adContainer = findViewById(R.id.banner_container);

        // Add the ad view to your activity layout
        adContainer.addView(adView);

        // Request an ad
        adView.loadAd();

        //Native Ad Mob Meta End



        loadNativeBanner();

        myRecyclerView = findViewById(R.id.myRecyclerView);
        // setData runs before prepareRecyclerView so all ten rows are already in the list when the
        // adapter is created; the adapter is never notified of later changes.
        setData();
        prepareRecyclerView();


        CardView nextLessonCard = findViewById(R.id.nextLessonCard);
        ImageView backIcon =findViewById(R.id.backIcon);
        ImageView shareIcon =findViewById(R.id.shareIcon);

        nextLessonCard.setOnClickListener(this);
        backIcon.setOnClickListener(this);
        shareIcon.setOnClickListener(this);


        // onInit is called asynchronously after construction, so the Filipino language is only
        // applied once the engine reports readiness; taps before then use whatever state the
        // engine has.
        textToSpeech = new TextToSpeech(this, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if (status == TextToSpeech.SUCCESS) {
                    // Missing language data or an unsupported locale is only logged, so speech may
                    // still run with the engine's default voice.
                    int result = textToSpeech.setLanguage(new Locale("fil", "PH"));
                    if (result == TextToSpeech.LANG_MISSING_DATA ||
                            result == TextToSpeech.LANG_NOT_SUPPORTED) {
                        Log.e("TTS", "Language not supported");
                    }
                } else {
                    Log.e("TTS", "Initialization failed");
                    // Only the failed-initialization branch informs the user; language problems
                    // stay in the log.
                    Toast.makeText(getApplicationContext(), getApplicationContext().getResources()
                            .getString(R.string.txt_tts_initialization_failed)+"\n Initialization failed", Toast.LENGTH_SHORT).show();
                }
            }
        });


        TextView lessonNumber = findViewById(R.id.lessonNumber);
        // The header labels are hard-wired to lesson 77 here and to lesson 78 for the next-lesson
        // card below, matching the activity that onClick opens.
        lessonNumber.setText(getResources().getString(R.string.txt_english_lesson_number_77));

        TextView lessonTitle= findViewById(R.id.lessonTitle);
       lessonTitle.setText(getResources().getString(R.string.txt_english_lesson_title_77));

        TextView nextLessonNumber= findViewById(R.id.nextLessonNumber);
        nextLessonNumber.setText(getResources().getString(R.string.txt_english_lesson_number_78));

        TextView nextLessonTitle= findViewById(R.id.nextLessonTitle);
        nextLessonTitle.setText(getResources().getString(R.string.txt_english_lesson_title_78));


    }


    private void loadNativeBanner() {



        // The native banner placement id also comes from a string resource; the field keeps the
        // instance so onAdLoaded can tell which ad is current and onDestroy can release it.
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

            // Only a load whose ad object is the same instance as the field gets inflated;
            // callbacks from any other or already-cleared ad return early.
            @Override
            public void onAdLoaded(Ad ad) {
                // Native ad is loaded and ready to be displayed
                Log.d(TAG, "Native ad is loaded and ready to be displayed!");
                // Ignore ads that are not the current one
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

        // load the native ad
        nativeBannerAd.loadAd(
                nativeBannerAd.buildLoadAdConfig()
                        .withAdListener(nativeAdListener)
                        .build());

    }

    /**
     * Builds the visible native banner from the loaded ad: clears earlier view registrations,
     * inflates the ad layout into the native container, installs the ad options view, copies the
     * advertiser name, social context, sponsored label and call-to-action text, then registers the
     * views for interaction.
     */
    private void inflateAd(NativeBannerAd nativeBannerAd) {

        // Drops earlier view registrations so the ad is not tied to views from a previous
        // inflation.
        nativeBannerAd.unregisterView();

        // Add the Ad view into the ad container.
        nativeAdLayout = findViewById(R.id.native_banner_ad_container);
        LayoutInflater inflater = LayoutInflater.from(this);
        // Inflate the Ad view.
        nativeAdView = (LinearLayout) inflater.inflate(R.layout.native_banner_ad_layout, nativeAdLayout, false);
        // The layout is inflated with attachToRoot false and added explicitly here, so it is
        // attached exactly once.
        nativeAdLayout.addView(nativeAdView);

        // Add the AdOptionsView
        RelativeLayout adChoicesContainer = nativeAdView.findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(this, nativeBannerAd, nativeAdLayout);
        // Clearing the container first keeps only one options view even if this method runs again.
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        // Create native UI using the ad metadata.
        TextView nativeAdTitle = nativeAdView.findViewById(R.id.native_ad_title);
        TextView nativeAdSocialContext = nativeAdView.findViewById(R.id.native_ad_social_context);
        TextView sponsoredLabel = nativeAdView.findViewById(R.id.native_ad_sponsored_label);
        MediaView nativeAdIcon = nativeAdView.findViewById(R.id.native_icon_view);
        Button nativeAdCallToAction = nativeAdView.findViewById(R.id.native_ad_call_to_action);

        // Set the Text.
        nativeAdCallToAction.setText(nativeBannerAd.getAdCallToAction());
        // INVISIBLE rather than GONE keeps the button's space, so the layout does not shift when
        // an ad has no call to action.
        nativeAdCallToAction.setVisibility(
                nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
        nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
        sponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());

        // Register the Title and CTA button to listen for clicks.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        // Only the title and the call-to-action button become clickable; the icon is passed as the
        // ad's icon media view.
        nativeBannerAd.registerViewForInteraction(nativeAdView, nativeAdIcon, clickableViews);
    }

    /**
     * Delegates to the default back behaviour, unlike the back icon, which starts the lesson list
     * activity.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    // Function to set data to our recycler view.
    public void setData(){
        // Each of the ten rows pairs an English string resource with a Filipino one, carries the
        // literal "Description" text and uses the same play icon.
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_77_english_text_01),getResources().getString(R.string.arabic_tagalog_lesson_77_tagalog_text_01),"Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_77_english_text_02),getResources().getString(R.string.arabic_tagalog_lesson_77_tagalog_text_02),"Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_77_english_text_03),getResources().getString(R.string.arabic_tagalog_lesson_77_tagalog_text_03),"Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_77_english_text_04),getResources().getString(R.string.arabic_tagalog_lesson_77_tagalog_text_04),"Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_77_english_text_05),getResources().getString(R.string.arabic_tagalog_lesson_77_tagalog_text_05),"Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_77_english_text_06),getResources().getString(R.string.arabic_tagalog_lesson_77_tagalog_text_06),"Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_77_english_text_07),getResources().getString(R.string.arabic_tagalog_lesson_77_tagalog_text_07),"Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_77_english_text_08),getResources().getString(R.string.arabic_tagalog_lesson_77_tagalog_text_08),"Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_77_english_text_09),getResources().getString(R.string.arabic_tagalog_lesson_77_tagalog_text_09),"Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_77_english_text_10),getResources().getString(R.string.arabic_tagalog_lesson_77_tagalog_text_10),"Description", R.drawable.onclick_play_icon));

    }

    // Function to set layout for recycler view.
    public void prepareRecyclerView(){
        // Vertical orientation with reverseLayout false, so rows appear in the order setData added
        // them.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL,false);
        myRecyclerView.setLayoutManager(linearLayoutManager);
        preAdapter();
    }

    // Function to set adapter on recycler view.
    public void preAdapter(){
        // The method reference routes each row tap back to selectedUser on this activity.
        allLessonsAdapter = new AllLessonsAdapter(allLessonsModelList, EnglishFilipinoLesson77.this, this::selectedUser);
        myRecyclerView.setAdapter(allLessonsAdapter);
    }

    @Override
    public void selectedUser(AllLessonsModel allLessonsModel) {

    String text = allLessonsModel.getTextForeign();
    // QUEUE_FLUSH drops any utterance still playing or queued, so rapid taps restart speech
    // instead of stacking. The rate set below only affects the next call: first tap speaks at the
    // engine default and sets 1.0, second speaks at 1.0 and sets 0.5, third speaks at 0.5 and sets
    // 1.0 again.
    textToSpeech.speak(text, TextToSpeech.QUEUE_FLUSH, null);

        // Alternate between normal and slow speech rate
        if (counter==1){
            textToSpeech.setSpeechRate((float) 1.0);
            counter=2;
        }else {
            textToSpeech.setSpeechRate((float) 0.5); //speech rate
            counter=1;
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id; ids other than the three registered ones fall
        // through with no action.
        int id = v.getId();
        if (id == R.id.backIcon) {
                // Starts the lesson list as a new activity instead of finishing, so this lesson
                // stays on the back stack.
                Intent intent= new Intent(EnglishFilipinoLesson77.this, EnglishFilipinoLessonsP4.class);
                startActivity(intent);

        } else if (id == R.id.nextLessonCard) {
                Intent i= new Intent(EnglishFilipinoLesson77.this, EnglishFilipinoLesson78.class);
                startActivity(i);

        } else if (id == R.id.shareIcon) {

                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                // below is the sharing body.
                String shareWith = getResources().getString(R.string.txt_share_with);
                String shareBody = getResources().getString(R.string.txt_share_body);
                String shareSubject = getResources().getString(R.string.txt_share_sub);
                String ShareLink = getResources().getString(R.string.txt_share_link) ;
                shareIntent.setType("text/plain");
                // The shared text is the body, a newline, the link, and a trailing newline, each
                // separated by spaces.
                shareBody = shareBody + " \n " + ShareLink + " \n ";

                shareIntent.putExtra(Intent.EXTRA_SUBJECT, shareSubject);
                shareIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                // The chooser uses the shareWith string as its title, and the subject and body
                // travel as the standard send extras.
                startActivity(Intent.createChooser(shareIntent, shareWith));

        }
    }

    @Override
    protected void onDestroy() {
        // Stop TTS when the activity is being destroyed
        if (textToSpeech.isSpeaking()) {
            textToSpeech.stop();
        }
        textToSpeech.shutdown();


        // Both ads are created in onCreate, and the null checks guard the release calls if either
        // field was never set.
        if (nativeBannerAd != null) {
            nativeBannerAd.destroy();
        }
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

}
