/*
 * Shows one phrase lesson as a vertical list of 23 text pairs, reads a tapped entry's foreign text
 * aloud, and also shows a banner ad and a native banner ad. onCreate starts both ad loads, fills
 * the shared list before the adapter is built over it, wires the navigation and share controls,
 * and creates the speech engine, whose setup finishes later in a callback. Taps on list items come
 * back through selectedUser, which uses the textToSpeech field and the counter field to alternate
 * the speaking rate. onDestroy stops and shuts down the speech engine and destroys both ads before
 * the superclass teardown.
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
 * Acts as the adapter's item-tap callback and as the shared click handler for the next-lesson
 * card, the back icon and the share icon.
 */
public class EnglishFilipinoLesson81 extends AppCompatActivity implements AllLessonsAdapter.UserClickListener,
        View.OnClickListener{

    RecyclerView myRecyclerView;
    /**
     * Filled once by setData and handed to the adapter as its data, so it must hold every entry
     * before preAdapter runs.
     */
    List<AllLessonsModel> allLessonsModelList = new ArrayList<>();
    AllLessonsAdapter allLessonsAdapter;
    /**
     * Flips between 1 and 2 on each tap to pick the speaking rate that selectedUser sets.
     */
    private int counter = 1;

    private LinearLayout nativeAdView;
    /**
     * Holds the most recent native banner request; onAdLoaded compares the loaded ad against it,
     * and onDestroy destroys it.
     */
    private NativeBannerAd nativeBannerAd;
    private AdView adView;
    /**
     * Created in onCreate and only ready once its onInit callback reports success.
     */
    private TextToSpeech textToSpeech;
    private NativeAdLayout nativeAdLayout;

    private final String TAG = EnglishFilipinoLesson81.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must provide every view id looked up in this class, or findViewById returns
        // null and the following calls fail.
        setContentView(R.layout.activity_latin_lesson);

        // The Audience Network SDK is initialized before either ad object is created.
        AudienceNetworkAds.initialize(this);
        adView = new AdView(this, getResources().getString(R.string.meta_banner), AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer = findViewById(R.id.banner_container);
        // The banner is placed in its container before loading, so it can draw as soon as an ad
        // arrives.
        adContainer.addView(adView);
        adView.loadAd();

        // Loads in the background; the views are filled later by inflateAd from the onAdLoaded
        // callback.
        loadNativeBanner();

        myRecyclerView = findViewById(R.id.myRecyclerView);
        // setData must run before prepareRecyclerView, because the adapter is built over the list
        // as it is at that moment.
        setData();
        prepareRecyclerView();

        CardView nextLessonCard = findViewById(R.id.nextLessonCard);
        ImageView backIcon = findViewById(R.id.backIcon);
        ImageView shareIcon = findViewById(R.id.shareIcon);

        nextLessonCard.setOnClickListener(this);
        backIcon.setOnClickListener(this);
        shareIcon.setOnClickListener(this);

        // Engine setup is asynchronous, so a tap that arrives before onInit reports success may
        // not produce speech.
        textToSpeech = new TextToSpeech(this, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if (status == TextToSpeech.SUCCESS) {
                    // Requests Filipino for the Philippines; the result code tells whether the
                    // engine has that voice installed.
                    int result = textToSpeech.setLanguage(new Locale("fil", "PH"));

                    // A missing or unsupported language is only logged, so later speak calls still
                    // go to the engine unchanged.
                    if (result == TextToSpeech.LANG_MISSING_DATA
                            || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                        Log.e("TTS", "Language not supported");
                    }
                } else {
                    Log.e("TTS", "Initialization failed");
                    // Tells the user when the speech engine could not start, adding a fixed
                    // English suffix after the localized message.
                    Toast.makeText(getApplicationContext(), getApplicationContext().getResources()
                            .getString(R.string.txt_tts_initialization_failed) + "\n Initialization failed", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // The four labels are set from fixed string resources, giving this lesson's number and
        // title and those of the lesson the next card opens.
        TextView lessonNumber = findViewById(R.id.lessonNumber);
        lessonNumber.setText(getResources().getString(R.string.txt_english_lesson_number_81));

        TextView lessonTitle = findViewById(R.id.lessonTitle);
        lessonTitle.setText(getResources().getString(R.string.txt_english_lesson_title_81));

        TextView nextLessonNumber = findViewById(R.id.nextLessonNumber);
        nextLessonNumber.setText(getResources().getString(R.string.txt_english_lesson_number_82));

        TextView nextLessonTitle = findViewById(R.id.nextLessonTitle);
        nextLessonTitle.setText(getResources().getString(R.string.txt_english_lesson_title_82));
    }

    /**
     * Creates a new native banner request, stores it in nativeBannerAd, and attaches a listener so
     * the loaded ad is shown only if it is still the current request.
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
                // Race condition, load() called again before last ad was displayed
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

        // The listener is bound through the load config, so every callback above belongs to this
        // one request.
        nativeBannerAd.loadAd(
                nativeBannerAd.buildLoadAdConfig()
                        .withAdListener(nativeAdListener)
                        .build());
    }

    /**
     * Builds the native banner views inside the layout's ad container, fills them from the loaded
     * ad, and registers them so the SDK can track taps and impressions.
     */
    private void inflateAd(NativeBannerAd nativeBannerAd) {

        // Detaches any views this ad was registered with before, so registration below starts
        // fresh.
        nativeBannerAd.unregisterView();

        nativeAdLayout = findViewById(R.id.native_banner_ad_container);
        LayoutInflater inflater = LayoutInflater.from(this);
        // Inflated with attachToRoot false and added on the next line, so the returned view is the
        // inflated LinearLayout itself and can be cast.
        nativeAdView = (LinearLayout) inflater.inflate(R.layout.native_banner_ad_layout, nativeAdLayout, false);
        nativeAdLayout.addView(nativeAdView);

        RelativeLayout adChoicesContainer = nativeAdView.findViewById(R.id.ad_choices_container);
        // The ad choices view is built from this ad and the container and then placed at index 0
        // of its slot, after the slot's old children are removed.
        AdOptionsView adOptionsView = new AdOptionsView(this, nativeBannerAd, nativeAdLayout);
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        TextView nativeAdTitle = nativeAdView.findViewById(R.id.native_ad_title);
        TextView nativeAdSocialContext = nativeAdView.findViewById(R.id.native_ad_social_context);
        TextView sponsoredLabel = nativeAdView.findViewById(R.id.native_ad_sponsored_label);
        MediaView nativeAdIconView = nativeAdView.findViewById(R.id.native_icon_view);
        Button nativeAdCallToAction = nativeAdView.findViewById(R.id.native_ad_call_to_action);

        nativeAdCallToAction.setText(nativeBannerAd.getAdCallToAction());
        // INVISIBLE keeps the button's space in the layout even when the ad has no call to action.
        nativeAdCallToAction.setVisibility(
                nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
        nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
        sponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());

        // Only the title and the call-to-action button react to taps; the icon goes to
        // registration as the media view.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);

        nativeBannerAd.registerViewForInteraction(
                nativeAdView, nativeAdIconView, clickableViews);
    }

    /**
     * Delegates to the default behavior and adds nothing.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Appends 23 entries, each built from an indexed pair of string resources, the literal
     * "Description" and the play icon; a second call would append the same 23 again.
     */
    public void setData(){
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_81_english_text_01), getResources().getString(R.string.arabic_tagalog_lesson_81_tagalog_text_01), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_81_english_text_02), getResources().getString(R.string.arabic_tagalog_lesson_81_tagalog_text_02), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_81_english_text_03), getResources().getString(R.string.arabic_tagalog_lesson_81_tagalog_text_03), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_81_english_text_04), getResources().getString(R.string.arabic_tagalog_lesson_81_tagalog_text_04), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_81_english_text_05), getResources().getString(R.string.arabic_tagalog_lesson_81_tagalog_text_05), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_81_english_text_06), getResources().getString(R.string.arabic_tagalog_lesson_81_tagalog_text_06), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_81_english_text_07), getResources().getString(R.string.arabic_tagalog_lesson_81_tagalog_text_07), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_81_english_text_08), getResources().getString(R.string.arabic_tagalog_lesson_81_tagalog_text_08), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_81_english_text_09), getResources().getString(R.string.arabic_tagalog_lesson_81_tagalog_text_09), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_81_english_text_10), getResources().getString(R.string.arabic_tagalog_lesson_81_tagalog_text_10), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_81_english_text_11), getResources().getString(R.string.arabic_tagalog_lesson_81_tagalog_text_11), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_81_english_text_12), getResources().getString(R.string.arabic_tagalog_lesson_81_tagalog_text_12), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_81_english_text_13), getResources().getString(R.string.arabic_tagalog_lesson_81_tagalog_text_13), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_81_english_text_14), getResources().getString(R.string.arabic_tagalog_lesson_81_tagalog_text_14), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_81_english_text_15), getResources().getString(R.string.arabic_tagalog_lesson_81_tagalog_text_15), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_81_english_text_16), getResources().getString(R.string.arabic_tagalog_lesson_81_tagalog_text_16), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_81_english_text_17), getResources().getString(R.string.arabic_tagalog_lesson_81_tagalog_text_17), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_81_english_text_18), getResources().getString(R.string.arabic_tagalog_lesson_81_tagalog_text_18), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_81_english_text_19), getResources().getString(R.string.arabic_tagalog_lesson_81_tagalog_text_19), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_81_english_text_20), getResources().getString(R.string.arabic_tagalog_lesson_81_tagalog_text_20), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_81_english_text_21), getResources().getString(R.string.arabic_tagalog_lesson_81_tagalog_text_21), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_81_english_text_22), getResources().getString(R.string.arabic_tagalog_lesson_81_tagalog_text_22), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_81_english_text_23), getResources().getString(R.string.arabic_tagalog_lesson_81_tagalog_text_23), "Description", R.drawable.onclick_play_icon));
    }

    /**
     * Uses a vertical, non-reversed layout manager, which must be set before the adapter is
     * attached.
     */
    public void prepareRecyclerView(){
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        myRecyclerView.setLayoutManager(linearLayoutManager);
        preAdapter();
    }

    public void preAdapter(){
        // The adapter gets the shared list, this activity as context, and selectedUser as its tap
        // handler, so each tap routes back here.
        allLessonsAdapter = new AllLessonsAdapter(allLessonsModelList, this, this::selectedUser);
        myRecyclerView.setAdapter(allLessonsAdapter);
    }

    /**
     * Speaks the tapped entry, then changes the rate for the next tap instead of the current one.
     */
    @Override
    public void selectedUser(AllLessonsModel allLessonsModel) {

        String sourceWord = allLessonsModel.getTextForeign();
        // QUEUE_FLUSH drops any utterance still queued or playing, so quick taps do not pile up.
        textToSpeech.speak(sourceWord, TextToSpeech.QUEUE_FLUSH, null);

        // The rate is set after speak is called. Trace: counter starts at 1, so the first tap
        // speaks at the engine's default rate, sets 1.0 and moves counter to 2; the second tap
        // sets 0.5 and moves counter back to 1; from then on successive taps switch between normal
        // speed and half speed.
        if (counter==1){
            textToSpeech.setSpeechRate((float) 1.0);
            counter=2;
        }else {
            textToSpeech.setSpeechRate((float) 0.50);
            counter=1;
        }
    }

    @Override
    public void onClick(View view) {
        // Switches on the clicked view's id; ids other than the three cases fall through with no
        // effect.
        switch (view.getId()){
            case R.id.nextLessonCard:
                // Opens the next lesson on top of this one without finishing it, so this screen
                // stays on the back stack.
                Intent startIntent = new Intent(this, EnglishFilipinoLesson82.class);
                startActivity(startIntent);
                break;
            case R.id.backIcon:
                // The back icon opens the lesson list as a new activity rather than finishing this
                // one.
                Intent startIntent1 = new Intent(this, EnglishFilipinoLessonsP5.class);
                startActivity(startIntent1);
                break;
            case R.id.shareIcon:
                // Builds a plain-text send intent and lets the user pick the target app from a
                // chooser titled with the share-with string.
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                String shareWith = getResources().getString(R.string.txt_share_with);
                String shareBody = getResources().getString(R.string.txt_share_body);
                String shareSub = getResources().getString(R.string.txt_share_sub);
                String shareLink = getResources().getString(R.string.txt_share_link);
                shareIntent.setType("text/plain");
                String withText = "";
                // The text is the share body and then the link, each followed by a space, a
                // newline and a space.
                withText = withText + shareBody + " \n ";
                withText = withText + shareLink + " \n ";
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, shareSub);
                shareIntent.putExtra(Intent.EXTRA_TEXT, withText);
                startActivity(Intent.createChooser(shareIntent, shareWith));
                break;
        }

    }

    @Override
    protected void onDestroy() {
        // Speech is cut off when something is playing, then the engine is shut down. The ads are
        // released before super.onDestroy().
        if (textToSpeech.isSpeaking()){
            textToSpeech.stop();
        }
        // Shutdown releases the engine, and the instance cannot be used after this point.
        textToSpeech.shutdown();

        // The null checks also cover the case where onCreate stopped before the ads were created.
        if (nativeBannerAd != null) {
            nativeBannerAd.destroy();
        }

        if (adView != null) {
            adView.destroy();
        }

        super.onDestroy();
    }
}
