/*
 * Shows one phrase lesson screen: twenty phrase pairs are read from string resources into a list,
 * shown in a vertical RecyclerView through AllLessonsAdapter, and a tap on a row comes back
 * through selectedUser, which speaks that row's foreign text with a TextToSpeech engine set to the
 * Filipino locale. onCreate also loads a banner ad and a native banner ad; the native one is only
 * put on screen once its load callback confirms it is still the current request. The header texts,
 * next-lesson card, back icon and share icon are wired in onCreate and handled in onClick.
 * onCreate must fill the list before the adapter is built, and onDestroy releases the speech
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

public class EnglishFilipinoLesson63 extends AppCompatActivity implements AllLessonsAdapter.UserClickListener, View.OnClickListener {

    // This is for the banner advertisement
    private AdView adView;
    // This is for recyclerview and the adapter
    List<AllLessonsModel> allLessonsModelList = new ArrayList<>();
    /**
     * Created in preAdapter over allLessonsModelList; nothing calls a notify method, so rows added
     * to the list after the adapter is attached are not announced to it.
     */
    AllLessonsAdapter allLessonsAdapter;
    RecyclerView myRecyclerView;

    /**
     * Toggles between 1 and 2 on each tap to choose the speech rate set in selectedUser; it starts
     * at 1.
     */
    private int counter = 1;
    /**
     * Holds the most recent native ad request; onAdLoaded compares the loaded ad against this
     * field to drop stale results, and onDestroy destroys it when it is not null.
     */
    private NativeBannerAd nativeBannerAd;
    /**
     * Both this container and nativeAdView are only assigned inside inflateAd, so they stay null
     * until a native ad has loaded.
     */
    private NativeAdLayout nativeAdLayout;
    private LinearLayout nativeAdView;
    /**
     * Log tag used by the native ad listener callbacks.
     */
    private final String TAG = "EnglishFilipinoLesson63";

    /**
     * Created in onCreate, used by selectedUser for every tap, and stopped and shut down in
     * onDestroy.
     */
    private TextToSpeech textToSpeech;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before any findViewById call, since every lookup below depends on it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_latin_lesson);

        // The Audience Network SDK is initialized before the banner and native ad objects are
        // created and loaded.
        AudienceNetworkAds.initialize(EnglishFilipinoLesson63.this);
        // A fixed 50dp banner whose placement id comes from a string resource; it is added to its
        // container before loadAd is called.
        adView = new AdView(EnglishFilipinoLesson63.this, getResources().getString(R.string.meta_banner), AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer = findViewById(R.id.banner_container);
        adContainer.addView(adView);
        adView.loadAd();

        //NativeBannerAd
        loadNativeBanner();

        // This is for recyclerview and callling of the data
        myRecyclerView = findViewById(R.id.myRecyclerView);
        // setData runs before prepareRecyclerView because the adapter is created there over this
        // list; reversing the two would attach the adapter to an empty list with no notify call to
        // refresh it.
        setData();
        prepareRecyclerView();

        CardView nextLesson = findViewById(R.id.nextLessonCard);
        ImageView backIcon = findViewById(R.id.backIcon);
        ImageView shareIcon = findViewById(R.id.shareIcon);

        nextLesson.setOnClickListener(this);
        backIcon.setOnClickListener(this);
        shareIcon.setOnClickListener(this);

        // onInit is called asynchronously once the engine is ready, so the language can only be
        // chosen inside this callback, not right after the constructor.
        textToSpeech = new TextToSpeech(this, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if (status == TextToSpeech.SUCCESS) {
                    // Set the Filipino language
                    int langResult = textToSpeech.setLanguage(new Locale("fil", "PH"));
                    // A result of missing data or not supported is only logged; nothing else here
                    // reacts to it.
                    if (langResult == TextToSpeech.LANG_MISSING_DATA || langResult == TextToSpeech.LANG_NOT_SUPPORTED) {
                        Log.e("TTS", "Language not supported");
                    }
                } else {
                    // On failure the toast joins the localized message with a fixed English suffix
                    // on a new line.
                    Log.e("TTS", "Initialization failed");
                    Toast.makeText(getApplicationContext(), getApplicationContext().getResources().getString(R.string.txt_tts_initialization_failed)  + "\n Initialization failed", Toast.LENGTH_SHORT).show();
                }
            }
        });
        
        // The header shows lesson 63's number and title, while the next-lesson card shows lesson
        // 64's, matching the activity that onClick starts for that card.
        TextView lessonNumber = findViewById(R.id.lessonNumber);
        lessonNumber.setText(getResources().getString(R.string.txt_english_lesson_number_63));

        TextView lessonTitle = findViewById(R.id.lessonTitle);
        lessonTitle.setText(getResources().getString(R.string.txt_english_lesson_title_63));

        TextView nextLessonNumber = findViewById(R.id.nextLessonNumber);
        nextLessonNumber.setText(getResources().getString(R.string.txt_english_lesson_number_64));

        TextView nextLessonTitle = findViewById(R.id.nextLessonTitle);
        nextLessonTitle.setText(getResources().getString(R.string.txt_english_lesson_title_64));


    }



    /**
     * This method is for loading Native Banner advertisement
     */
    private void loadNativeBanner() {
        // Instantiate a NativeBannerAd object.
        nativeBannerAd = new NativeBannerAd(EnglishFilipinoLesson63.this, getResources().getString(R.string.meta_native_banner_ad));
        // Of these callbacks only onAdLoaded changes the screen; the rest only write log entries.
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
                // Race condition, load() called again before last ad was displayed
                if (nativeBannerAd == null || nativeBannerAd != ad) {
                    // A result that is not the ad held in nativeBannerAd belongs to an older
                    // request and is dropped here, so only the latest ad is inflated.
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
     * This method is for inflating Native Banner advertisement
     */
    private void inflateAd(NativeBannerAd nativeBannerAd) {

        // Unregister last ad
        nativeBannerAd.unregisterView();

        // Add the Ad view into the ad container.
        nativeAdLayout = findViewById(R.id.native_banner_ad_container);
        // The ad layout is inflated with the container as parent so its layout parameters apply,
        // but with attachToRoot false; the addView below is what attaches it.
        LayoutInflater inflater = LayoutInflater.from(EnglishFilipinoLesson63.this);
        // Inflate the Ad view.
        nativeAdView = (LinearLayout) inflater.inflate(R.layout.native_banner_ad_layout, nativeAdLayout, false);
        // The inflated view is appended to the container; nothing here removes earlier children of
        // nativeAdLayout.
        nativeAdLayout.addView(nativeAdView);

        // Add the AdOptionsView
        RelativeLayout adChoicesContainer = nativeAdView.findViewById(R.id.ad_choices_container);
        // The options view is tied to both this ad and the ad layout; the choices container is
        // cleared first so only this one options view sits at index 0.
        AdOptionsView adOptionsView = new AdOptionsView(EnglishFilipinoLesson63.this, nativeBannerAd, nativeAdLayout);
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
        nativeAdCallToAction.setVisibility(
                nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
        nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
        sponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());

        // Register the Title and CTA button to listen for clicks.
        List<View> clickableViews = new ArrayList<>();
        // Only the title and the call-to-action button are registered as clickable; the icon is
        // passed separately as the ad's media view.
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        nativeBannerAd.registerViewForInteraction(
                nativeAdView, nativeAdIconView, clickableViews);

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Builds the twenty rows in screen order, each pairing two string resources for phrase number
     * 01 to 20 with a literal "Description" and the play icon; every call appends, so calling it
     * twice would show each phrase twice.
     */
    public void setData(){
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_63_english_text_01), getResources().getString(R.string.arabic_tagalog_lesson_63_tagalog_text_01), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_63_english_text_02), getResources().getString(R.string.arabic_tagalog_lesson_63_tagalog_text_02), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_63_english_text_03), getResources().getString(R.string.arabic_tagalog_lesson_63_tagalog_text_03), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_63_english_text_04), getResources().getString(R.string.arabic_tagalog_lesson_63_tagalog_text_04), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_63_english_text_05), getResources().getString(R.string.arabic_tagalog_lesson_63_tagalog_text_05), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_63_english_text_06), getResources().getString(R.string.arabic_tagalog_lesson_63_tagalog_text_06), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_63_english_text_07), getResources().getString(R.string.arabic_tagalog_lesson_63_tagalog_text_07), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_63_english_text_08), getResources().getString(R.string.arabic_tagalog_lesson_63_tagalog_text_08), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_63_english_text_09), getResources().getString(R.string.arabic_tagalog_lesson_63_tagalog_text_09), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_63_english_text_10), getResources().getString(R.string.arabic_tagalog_lesson_63_tagalog_text_10), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_63_english_text_11), getResources().getString(R.string.arabic_tagalog_lesson_63_tagalog_text_11), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_63_english_text_12), getResources().getString(R.string.arabic_tagalog_lesson_63_tagalog_text_12), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_63_english_text_13), getResources().getString(R.string.arabic_tagalog_lesson_63_tagalog_text_13), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_63_english_text_14), getResources().getString(R.string.arabic_tagalog_lesson_63_tagalog_text_14), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_63_english_text_15), getResources().getString(R.string.arabic_tagalog_lesson_63_tagalog_text_15), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_63_english_text_16), getResources().getString(R.string.arabic_tagalog_lesson_63_tagalog_text_16), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_63_english_text_17), getResources().getString(R.string.arabic_tagalog_lesson_63_tagalog_text_17), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_63_english_text_18), getResources().getString(R.string.arabic_tagalog_lesson_63_tagalog_text_18), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_63_english_text_19), getResources().getString(R.string.arabic_tagalog_lesson_63_tagalog_text_19), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_63_english_text_20), getResources().getString(R.string.arabic_tagalog_lesson_63_tagalog_text_20), "Description", R.drawable.onclick_play_icon));
    }

    public void prepareRecyclerView(){
        // Vertical and not reversed, so row 01 appears at the top.
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false);
        myRecyclerView.setLayoutManager(mLayoutManager);
        // The layout manager is set before the adapter is attached.
        preAdapter();
    }

    public void preAdapter(){
        /*
         * In this chapter we will pass 3 parameters to the adapter
         *
         * List<AllLessonsModel> allLessonsModelList, Context context, UserClickListener userClickListener
         * parameter 01 (allLessonsModelList) :  is refer to the data the adapter needs to populate the textviews and image
         * parameter 02 (context) :  is refer to context or (this) keyword to be used by class AllLessonsAdapter
         * parameter 03 (userClickListener) this is very important, in our case we used interface to create listener, implement it,
         * so we can detect the click on the image and textview
         */
        allLessonsAdapter = new AllLessonsAdapter(allLessonsModelList,this,this::selectedUser);
        myRecyclerView.setAdapter(allLessonsAdapter);
    }

    @Override
    public void selectedUser(AllLessonsModel allLessonsModel) {
        // QUEUE_FLUSH drops any phrase still being spoken, so rapid taps play only the latest row.
        String text = allLessonsModel.getTextForeign();
        textToSpeech.speak(text, TextToSpeech.QUEUE_FLUSH, null);

        // Alternate between normal and slow speech rate on each click
        if (counter==1){
            textToSpeech.setSpeechRate(1.0f);
            counter=2;
        }else{
            textToSpeech.setSpeechRate(0.5f);
            counter=1;
        }
    }

    @Override
    public void onClick(View view) {
        // Views that are not one of the three cases fall through to default and do nothing.
        switch (view.getId()){

            case R.id.nextLessonCard:
                // The next lesson is started on top of this one; this activity is not finished, so
                // it stays on the back stack.
                Intent intent1 = new Intent(EnglishFilipinoLesson63.this, EnglishFilipinoLesson64.class);
                startActivity(intent1);
                break;

            case R.id.backIcon:
                // The back icon starts the lesson list as a new activity instead of finishing this
                // one, unlike the system back action, which goes through onBackPressed.
                Intent intent2 = new Intent(EnglishFilipinoLesson63.this, EnglishFilipinoLessonsP4.class);
                startActivity(intent2);
                break;

            case R.id.shareIcon:

                // getting the strings from the strings.xml
                Intent myIntent = new Intent(Intent.ACTION_SEND);
                String shareBody = getResources().getString(R.string.txt_share_body);
                String shareSub = getResources().getString(R.string.txt_share_sub);
                String shareWith = getResources().getString(R.string.txt_share_with);
                String shareLink = getResources().getString(R.string.txt_share_link);
                myIntent.setType("text/plain");
                // The shared text is the body, a line break, the link and another line break, each
                // padded with single spaces.
                String shareBodyText = shareBody + " " + "\n" + " " + shareLink + " " + "\n" + " ";
                myIntent.putExtra(Intent.EXTRA_SUBJECT, shareSub);
                myIntent.putExtra(Intent.EXTRA_TEXT, shareBodyText);
                // The chooser lets the user pick a target app, with the localized title from
                // txt_share_with.
                startActivity(Intent.createChooser(myIntent, shareWith));
                break;

            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Stop TTS
        if (textToSpeech.isSpeaking()) {
            textToSpeech.stop();
        }
        // Any phrase still playing is stopped before the engine is shut down; textToSpeech and
        // adView are always assigned in onCreate, so neither is null here.
        textToSpeech.shutdown();
        adView.destroy();
        // The native ad is checked for null before it is destroyed, then super.onDestroy runs
        // last, after all resources are released.
        if (nativeBannerAd != null) {
            nativeBannerAd.destroy();
        }
        super.onDestroy();
    }
}
