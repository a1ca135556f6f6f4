/*
 * Shows one phrase lesson as a vertical list of text pairs, speaks a row's foreign text aloud when
 * it is tapped, and shows a Facebook banner ad and a native banner ad. onCreate starts the banner
 * and native ad loads, fills allLessonsModelList through setData, and only then attaches the
 * adapter in prepareRecyclerView. It then wires the click handlers and starts TextToSpeech, which
 * finishes setting up later in its own callback. The native ad's view is built only when its load
 * callback reports the ad held in nativeBannerAd. selectedUser switches the speech rate on every
 * tap, and onDestroy releases the speech engine and both ads.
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
 * The activity is its own row-tap listener (selectedUser) and its own view-click listener
 * (onClick), so both the list rows and the header and footer controls call back into this one
 * instance.
 */
public class EnglishFilipinoLesson31 extends AppCompatActivity implements AllLessonsAdapter.UserClickListener, View.OnClickListener {

    RecyclerView myRecyclerView;

    /**
     * The adapter is built in preAdapter over this same list reference, so the rows must be added
     * by setData before preAdapter runs, as onCreate does.
     */
    List<AllLessonsModel> allLessonsModelList = new ArrayList<>();
    AllLessonsAdapter allLessonsAdapter;

    private TextToSpeech  textToSpeech;
    /**
     * Toggles between 1 and 2. When it is 1, the next tap sets the normal rate; when it is 2, the
     * next tap sets half speed.
     */
    private  int counter = 1;

    //Facebook Integration
    private AdView adView;
    private NativeBannerAd nativeBannerAd;
    /**
     * Built from the runtime class's simple name, so every log line from the ad callbacks is
     * tagged with this activity's class name.
     */
    private final String TAG = EnglishFilipinoLesson31.this.getClass().getSimpleName();
    private NativeAdLayout nativeAdLayout;
    private LinearLayout nativeAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_latin_lesson);

        // Initialize the AudienceNetwork SDK
        AudienceNetworkAds.initialize(this);

        //Facebook Banner Ad Implementation
        adView = new AdView(this, getResources().getString(R.string.meta_banner), AdSize.BANNER_HEIGHT_50);
        // The banner is attached to banner_container before loadAd is requested, so it already has
        // a place in the layout when it loads.
        LinearLayout adContainer = findViewById(R.id.banner_container);
        adContainer.addView(adView);
        adView.loadAd();

        // This only requests the native ad. Its views are built later in inflateAd, once the
        // listener's onAdLoaded fires.
        loadNativeBanner();

        myRecyclerView = findViewById(R.id.myRecyclerView);
        // The order matters: setData fills the list that prepareRecyclerView hands to the adapter.
        setData();
        prepareRecyclerView();

        CardView nextLessonCard = findViewById(R.id.nextLessonCard);
        ImageView backIcon = findViewById(R.id.backIcon);

        ImageView shareIcon = findViewById(R.id.shareIcon);

        nextLessonCard.setOnClickListener(this);
        backIcon.setOnClickListener(this);
        shareIcon.setOnClickListener(this);

        // Setup is asynchronous, and onInit reads the textToSpeech field. Speaking in selectedUser
        // relies on this callback having set the language.
        textToSpeech = new TextToSpeech(this, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if(status == TextToSpeech.SUCCESS){
                    // Asks for Filipino as spoken in the Philippines. If the voice data is missing
                    // or the language is unsupported, the result is only logged and the user is
                    // not told.
                    int result = textToSpeech.setLanguage(new Locale("fil", "PH"));
                    if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED){
                        Log.e("TTS", "Language not supported");
                    }
                } else {
                    Log.e("TTS", "Initialization failed");
                    // Only a failed engine start shows the user a toast. It appends a fixed
                    // English line to the localized message.
                    Toast.makeText(getApplicationContext(), getApplicationContext().getResources().getString(R.string.txt_tts_initialization_failed) + "\n Initialization failed", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Lesson No
        TextView lessonNo = findViewById(R.id.lessonNumber);
        // The lesson number, title and next-lesson strings are fixed to 31 and 32. A copy for
        // another lesson must also change onClick's target class and the resource keys in setData.
        lessonNo.setText(getResources().getString(R.string.txt_english_lesson_number_31)); // Set the Lesson Number

        // Lesson title
        TextView lessonTitle = findViewById(R.id.lessonTitle);
        lessonTitle.setText(getResources().getString(R.string.txt_english_lesson_title_31)); // Set the Lesson Title

        // Next lesson No
        TextView nextLessonNo = findViewById(R.id.nextLessonNumber);
        nextLessonNo.setText(getResources().getString(R.string.txt_english_lesson_number_32)); // Set the Next Lesson Number

        // Next lesson title
        TextView nextLesson = findViewById(R.id.nextLessonTitle);
        nextLesson.setText(getResources().getString(R.string.txt_english_lesson_title_32)); // Set the Next Lesson Title

    }

    // Facebook native banner ad
    private void loadNativeBanner() {
        // Instantiate a NativeBannerAd object
        nativeBannerAd = new NativeBannerAd(this, getResources().getString(R.string.meta_native_banner_ad));

        // Create a NativeAdListener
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
                // Ignores callbacks for any ad other than the one held in the field. For example,
                // if the field is null or refers to a different NativeBannerAd, nothing is
                // inflated.
                if (nativeBannerAd == null || nativeBannerAd != ad) {
                    return;
                }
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
     * Only delegates to the default back behavior. Nothing extra is released here.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Runs once per matching onAdLoaded. unregisterView clears any earlier interaction
     * registration on the ad before new views are registered.
     */
    private void inflateAd(NativeBannerAd nativeBannerAd) {

        // Unregister last ad
        nativeBannerAd.unregisterView();

        // Add the Ad view into the ad container.
        nativeAdLayout =  findViewById(R.id.native_banner_ad_container);
        LayoutInflater inflater = LayoutInflater.from(this);

        // Inflate the Ad view.
        nativeAdView = (LinearLayout) inflater.inflate(R.layout.native_banner_ad_layout, nativeAdLayout, false);

        // The view is inflated with attachToRoot false, which uses the container's layout
        // parameters without attaching it, so it is added here explicitly.
        nativeAdLayout.addView(nativeAdView);

        // Add the AdOptionsView
        RelativeLayout adChoicesContainer =  nativeAdView.findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(this, nativeBannerAd, nativeAdLayout);
        // Clears the choices container before adding, so it holds just the new AdOptionsView,
        // placed at index 0.
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        // Create native UI using the ad metadata.
        TextView nativeAdTitle =  nativeAdView.findViewById(R.id.native_ad_title);
        TextView nativeAdSocialContext =  nativeAdView.findViewById(R.id.native_ad_social_context);
        TextView sponsoredLabel =  nativeAdView.findViewById(R.id.native_ad_sponsored_label);
        MediaView nativeAdIcon =  nativeAdView.findViewById(R.id.native_icon_view);
        Button nativeAdCallToAction =  nativeAdView.findViewById(R.id.native_ad_call_to_action);

        // Set the Text.
        nativeAdCallToAction.setText(nativeBannerAd.getAdCallToAction());
        // INVISIBLE rather than GONE keeps the button's space, so the row layout does not shift
        // when the ad has no call to action.
        nativeAdCallToAction.setVisibility(
                nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
        nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
        sponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());

        // Register the Title and CTA button to listen for clicks.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        // Only the title and the call-to-action button are registered as clickable; the icon is
        // passed as the ad's MediaView.
        nativeBannerAd.registerViewForInteraction(
                nativeAdView, nativeAdIcon, clickableViews);
    }

    /**
     * Adds 16 rows, keys _01 to _16, in display order. Each row takes its first two texts from
     * string resources and gets the literal "Description" and the play icon. Adding a phrase means
     * adding both matching string resources and one more line here.
     */
    public void setData(){

        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_31_english_text_01), getResources().getString(R.string.arabic_tagalog_lesson_31_tagalog_text_01), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_31_english_text_02), getResources().getString(R.string.arabic_tagalog_lesson_31_tagalog_text_02), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_31_english_text_03), getResources().getString(R.string.arabic_tagalog_lesson_31_tagalog_text_03), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_31_english_text_04), getResources().getString(R.string.arabic_tagalog_lesson_31_tagalog_text_04), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_31_english_text_05), getResources().getString(R.string.arabic_tagalog_lesson_31_tagalog_text_05), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_31_english_text_06), getResources().getString(R.string.arabic_tagalog_lesson_31_tagalog_text_06), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_31_english_text_07), getResources().getString(R.string.arabic_tagalog_lesson_31_tagalog_text_07), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_31_english_text_08), getResources().getString(R.string.arabic_tagalog_lesson_31_tagalog_text_08), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_31_english_text_09), getResources().getString(R.string.arabic_tagalog_lesson_31_tagalog_text_09), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_31_english_text_10), getResources().getString(R.string.arabic_tagalog_lesson_31_tagalog_text_10), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_31_english_text_11), getResources().getString(R.string.arabic_tagalog_lesson_31_tagalog_text_11), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_31_english_text_12), getResources().getString(R.string.arabic_tagalog_lesson_31_tagalog_text_12), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_31_english_text_13), getResources().getString(R.string.arabic_tagalog_lesson_31_tagalog_text_13), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_31_english_text_14), getResources().getString(R.string.arabic_tagalog_lesson_31_tagalog_text_14), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_31_english_text_15), getResources().getString(R.string.arabic_tagalog_lesson_31_tagalog_text_15), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_31_english_text_16), getResources().getString(R.string.arabic_tagalog_lesson_31_tagalog_text_16), "Description", R.drawable.onclick_play_icon));


    }

    public void prepareRecyclerView(){
        // A vertical list that is not reversed, so row 01 appears at the top.
        LinearLayoutManager myManager = new LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL, false);
        myRecyclerView.setLayoutManager(myManager);
        preAdapter();
    }

    public void preAdapter(){
        // The activity is passed both as the second argument and, through the method reference, as
        // the row-tap callback that reaches selectedUser.
        allLessonsAdapter = new AllLessonsAdapter(allLessonsModelList, this, this::selectedUser);
        myRecyclerView.setAdapter(allLessonsAdapter);
    }


    @Override
    public void selectedUser(AllLessonsModel allLessonsModel) {
        String textToSpeak = allLessonsModel.getTextForeign();
        // QUEUE_FLUSH drops any speech still playing, so a new tap cuts off the previous phrase
        // instead of queueing behind it.
        textToSpeech.speak(textToSpeak, TextToSpeech.QUEUE_FLUSH, null);

        // Alternate between normal and slow speech on each tap
        if(counter == 1){
            textToSpeech.setSpeechRate((float) 1.0);
            counter = 2;
        }else {
            textToSpeech.setSpeechRate((float) 0.5);

            counter = 1;
        }
    }

    @Override
    public void onClick(View v) {
        // Views are told apart by id, and ids other than these three do nothing. Back and next
        // start a new activity, and finish is not called here, so this lesson stays on the back
        // stack.
        if (v.getId() == R.id.backIcon) {
            startActivity(new Intent(EnglishFilipinoLesson31.this, EnglishFilipinoLessonsP2.class));

        } else if (v.getId() == R.id.nextLessonCard ) {
            startActivity(new Intent(EnglishFilipinoLesson31.this, EnglishFilipinoLesson32.class));

        }else if(v.getId() == R.id.shareIcon){
            Intent intshare = new Intent(android.content.Intent.ACTION_SEND);
            final String strshrwith =  getResources().getString(R.string.txt_share_with);
            final String strshrbody =  getResources().getString(R.string.txt_share_body);
            final String strshrsubject =  getResources().getString(R.string.txt_share_sub);
            final String strshrlink =  getResources().getString(R.string.txt_share_link);

            intshare.setType("text/plain");
            // The message is the body, the link, then a trailing break, each followed by " \n ".
            // For example, body "Learn" and link "L" give "Learn \n L \n ".
            String shareBody = strshrbody + " \n " + strshrlink + " \n ";
            intshare.putExtra(Intent.EXTRA_SUBJECT, strshrsubject);
            intshare.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
            // Wraps the send intent in a chooser titled with the txt_share_with text, so the user
            // picks the receiving app.
            startActivity(Intent.createChooser(intshare, strshrwith));
        }

    }

    @Override
    protected void onDestroy() {
        // Stop TTS when the activity is destroyed
        if (textToSpeech.isSpeaking()) {
            textToSpeech.stop();
        }
        textToSpeech.shutdown();
        adView.destroy();
        if(nativeBannerAd != null){
            nativeBannerAd.destroy();
        }
        // The superclass is called last, after the speech engine and ads have been released.
        super.onDestroy();
    }


}
