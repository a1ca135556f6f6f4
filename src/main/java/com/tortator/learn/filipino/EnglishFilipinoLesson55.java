/*
 * Displays one phrase lesson as a vertical list of phrase rows. Tapping a row reads its foreign
 * text aloud with text-to-speech set to the Filipino (Philippines) locale, and banner and native
 * banner ads are shown around the list. onCreate fixes the order: ads start loading, setData fills
 * the list before prepareRecyclerView and preAdapter hand it to the adapter, then the header texts
 * are set while the speech engine starts up asynchronously. Row taps come back through
 * selectedUser, which speaks and flips the speech rate through counter, while the next, back and
 * share controls go through onClick. onDestroy releases the speech engine and both ads, which are
 * created in onCreate.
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
 * The activity is the click target for both kinds of input: it implements the adapter's row-click
 * interface for list rows and View.OnClickListener for the header and footer controls.
 */
public class EnglishFilipinoLesson55 extends AppCompatActivity implements AllLessonsAdapter.UserClickListener, View.OnClickListener {

    private AdView adView;
    /**
     * Created in onCreate, used by selectedUser and shut down in onDestroy, so it is non-null for
     * the rest of the activity's life.
     */
    private TextToSpeech textToSpeech;
    RecyclerView myRecyclerView;
    List<AllLessonsModel> allLessonsModelList = new ArrayList<>();
    /**
     * Takes only the values 1 and 2 and flips on every row tap in selectedUser, so speech
     * alternates between normal and half rate.
     */
    private int counter = 1;
    private NativeAdLayout nativeAdLayout;
    private LinearLayout nativeAdView;
    private NativeBannerAd nativeBannerAd;
    /**
     * Log tag used by the native ad listener, taken from the class's simple name.
     */
    private final String TAG = EnglishFilipinoLesson55.class.getSimpleName();
    AllLessonsAdapter allLessonsAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must contain every id looked up below, because none of the findViewById
        // results are checked for null before use.
        setContentView(R.layout.activity_latin_lesson);


        //Initialization Meta Ads
        AudienceNetworkAds.initialize(this);

        //Banner Meta Ads
        adView = new AdView(this, getResources().getString(R.string.meta_banner), AdSize.BANNER_HEIGHT_50);
        // The banner is added to its container before loadAd, so it already has a place in the
        // view tree when content arrives.
        LinearLayout adContainer = findViewById(R.id.banner_container);
        adContainer.addView(adView);
        adView.loadAd();

        //Native Meta Ads
        loadNativeBanner();

        myRecyclerView = findViewById(R.id.myRecyclerView);
        // setData has to run first, because preAdapter builds the adapter over allLessonsModelList
        // as it stands at that moment.
        setData();
        prepareRecyclerView();

        CardView nextLessonCard = findViewById(R.id.nextLessonCard);
        ImageView backIcon = findViewById(R.id.backIcon);
        ImageView shareIcon = findViewById(R.id.shareIcon);

        // All three controls share one listener, and onClick tells them apart by view id.
        nextLessonCard.setOnClickListener(this);
        backIcon.setOnClickListener(this);
        shareIcon.setOnClickListener(this);


        // Engine start-up is asynchronous, so the locale can only be set inside onInit once the
        // status is known.
        textToSpeech = new TextToSpeech(this, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if (status == TextToSpeech.SUCCESS) {
                    int result = textToSpeech.setLanguage(new Locale("fil", "PH"));
                    // A missing or unsupported Filipino voice is only logged, and speech still
                    // proceeds with whatever language the engine falls back to; only an outright
                    // init failure reaches the user.
                    if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                        Log.e("TTS", "Language not supported");
                    }
                } else {
                    Log.e("TTS", "Initialization failed");
                    // The toast joins a localized message with a fixed English suffix on a new
                    // line.
                    Toast.makeText(getApplicationContext(), getApplicationContext().getResources().getString(R.string.txt_tts_initialization_failed) +"\n Initialization failed", Toast.LENGTH_SHORT).show();
                }
            }
        });

        TextView lessonNumber = findViewById(R.id.lessonNumber);
        // The header shows lesson 55 and the footer card shows lesson 56, which matches the
        // activity that the nextLessonCard case of onClick starts.
        lessonNumber.setText(getResources().getString(R.string.txt_english_lesson_number_55));

        TextView lessonTitle = findViewById(R.id.lessonTitle);
        lessonTitle.setText(getResources().getString(R.string.txt_english_lesson_title_55));

        TextView nextLessonNumber = findViewById(R.id.nextLessonNumber);
        nextLessonNumber.setText(getResources().getString(R.string.txt_english_lesson_number_56));

        TextView nextLessonTitle = findViewById(R.id.nextLessonTitle);
        nextLessonTitle.setText(getResources().getString(R.string.txt_english_lesson_title_56));
    }


    //Native Meta Ads
    private void loadNativeBanner() {
        // The placement id comes from resources, and loading is asynchronous: the listener below
        // receives the result later on the main flow.
        nativeBannerAd = new NativeBannerAd(this, getResources().getString(R.string.meta_native_banner_ad));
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
                // Ignores the callback when the field has been cleared or now holds a different ad
                // object, so only the ad this activity currently owns gets inflated.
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

        nativeBannerAd.loadAd(
                nativeBannerAd.buildLoadAdConfig()
                        .withAdListener(nativeAdListener)
                        .build());
    }

    /**
     * Builds the native banner's views from native_banner_ad_layout, fills them from the loaded
     * ad, and registers them so the SDK can track impressions and clicks. unregisterView comes
     * first so that any earlier registration of this ad is released before the new views are
     * bound.
     */
    private void inflateAd(NativeBannerAd nativeBannerAd) {

        nativeBannerAd.unregisterView();

        nativeAdLayout = findViewById(R.id.native_banner_ad_container);
        LayoutInflater inflater = LayoutInflater.from(this);
        // Inflated with attachToRoot false so the cast result is the LinearLayout itself; the
        // explicit addView on the next line then attaches it.
        nativeAdView = (LinearLayout) inflater.inflate(R.layout.native_banner_ad_layout, nativeAdLayout, false);
        nativeAdLayout.addView(nativeAdView);

        RelativeLayout adChoicesContainer = nativeAdView.findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(this, nativeBannerAd, nativeAdLayout);
        // The AdChoices container is cleared before the options view goes in at index 0, so only
        // one options view is present.
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        TextView nativeAdTitle = nativeAdView.findViewById(R.id.native_ad_title);
        TextView nativeAdSocialContext = nativeAdView.findViewById(R.id.native_ad_social_context);
        TextView sponsoredLabel = nativeAdView.findViewById(R.id.native_ad_sponsored_label);
        MediaView nativeAdIconView = nativeAdView.findViewById(R.id.native_icon_view);
        Button nativeAdCallToAction = nativeAdView.findViewById(R.id.native_ad_call_to_action);

        nativeAdCallToAction.setText(nativeBannerAd.getAdCallToAction());
        nativeAdCallToAction.setVisibility(
                nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
        nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
        sponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());

        // Only the title and the call-to-action button react to clicks; the icon is passed
        // separately as the media view.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);

        nativeBannerAd.registerViewForInteraction(
                nativeAdView, nativeAdIconView, clickableViews);
    }

    @Override
    public void onBackPressed() {
        // Only delegates to the default behaviour, which pops this activity from the back stack.
        super.onBackPressed();
    }

    /**
     * Appends 21 rows to allLessonsModelList, each built from a pair of string resources, the
     * literal "Description" and the play icon. Calling it a second time would append 21 duplicate
     * rows, since the list is never cleared.
     */
    public void setData() {
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_55_english_text_01), getResources().getString(R.string.arabic_tagalog_lesson_55_tagalog_text_01), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_55_english_text_02), getResources().getString(R.string.arabic_tagalog_lesson_55_tagalog_text_02), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_55_english_text_03), getResources().getString(R.string.arabic_tagalog_lesson_55_tagalog_text_03), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_55_english_text_04), getResources().getString(R.string.arabic_tagalog_lesson_55_tagalog_text_04), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_55_english_text_05), getResources().getString(R.string.arabic_tagalog_lesson_55_tagalog_text_05), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_55_english_text_06), getResources().getString(R.string.arabic_tagalog_lesson_55_tagalog_text_06), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_55_english_text_07), getResources().getString(R.string.arabic_tagalog_lesson_55_tagalog_text_07), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_55_english_text_08), getResources().getString(R.string.arabic_tagalog_lesson_55_tagalog_text_08), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_55_english_text_09), getResources().getString(R.string.arabic_tagalog_lesson_55_tagalog_text_09), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_55_english_text_10), getResources().getString(R.string.arabic_tagalog_lesson_55_tagalog_text_10), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_55_english_text_11), getResources().getString(R.string.arabic_tagalog_lesson_55_tagalog_text_11), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_55_english_text_12), getResources().getString(R.string.arabic_tagalog_lesson_55_tagalog_text_12), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_55_english_text_13), getResources().getString(R.string.arabic_tagalog_lesson_55_tagalog_text_13), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_55_english_text_14), getResources().getString(R.string.arabic_tagalog_lesson_55_tagalog_text_14), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_55_english_text_15), getResources().getString(R.string.arabic_tagalog_lesson_55_tagalog_text_15), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_55_english_text_16), getResources().getString(R.string.arabic_tagalog_lesson_55_tagalog_text_16), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_55_english_text_17), getResources().getString(R.string.arabic_tagalog_lesson_55_tagalog_text_17), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_55_english_text_18), getResources().getString(R.string.arabic_tagalog_lesson_55_tagalog_text_18), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_55_english_text_19), getResources().getString(R.string.arabic_tagalog_lesson_55_tagalog_text_19), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_55_english_text_20), getResources().getString(R.string.arabic_tagalog_lesson_55_tagalog_text_20), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_55_english_text_21), getResources().getString(R.string.arabic_tagalog_lesson_55_tagalog_text_21), "Description", R.drawable.onclick_play_icon));

    }

    public void prepareRecyclerView() {

        // Vertical and not reversed, so rows appear top to bottom in the order setData added them.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        myRecyclerView.setLayoutManager(linearLayoutManager);
        preAdapter();
    }

    public void preAdapter() {

        // The activity is passed both as context and, through the method reference, as the
        // row-click listener that routes taps to selectedUser.
        allLessonsAdapter = new AllLessonsAdapter(allLessonsModelList, this, this::selectedUser);
        myRecyclerView.setAdapter(allLessonsAdapter);
    }

    @Override
    public void selectedUser(AllLessonsModel allLessonsModel) {

        String textToSpeak = allLessonsModel.getTextForeign();
        // QUEUE_FLUSH drops whatever is speaking or queued, so tapping a new row cuts off the
        // previous phrase instead of waiting for it to finish.
        textToSpeech.speak(textToSpeak, TextToSpeech.QUEUE_FLUSH, null);

        // The rate is changed after speak, so each tap sets the rate for the next tap. Traced: the
        // first tap uses the engine's current rate and then sets 1.0; the second speaks at 1.0 and
        // sets 0.5; the third speaks at 0.5 and sets 1.0 again.
        if (counter == 1) {
            textToSpeech.setSpeechRate(1.0f);
            counter = 2;
        } else {
            textToSpeech.setSpeechRate(0.50f);
            counter = 1;
        }
    }

    @Override
    public void onClick(View view) {
        // Ids that match none of the three cases fall through to default and do nothing.
        switch (view.getId()) {

            case R.id.nextLessonCard:{
                // Starts lesson 56 without finishing this activity, so system back returns here.
                Intent intent = new Intent(this, EnglishFilipinoLesson56.class);
                startActivity(intent);
                break;
            }

            case R.id.backIcon:{
                // Opens the lesson list as a new activity instead of finishing this one, so each
                // use adds another entry to the back stack.
                Intent intent = new Intent(this, EnglishFilipinoLessonsP3.class);
                startActivity(intent);
                break;
            }

            case R.id.shareIcon:{
                // Builds a plain-text share intent and wraps it in a chooser, so the user always
                // picks the target app, titled with txt_share_with.
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                String sharingWith = getResources().getString(R.string.txt_share_with);
                String txt_share_body = getResources().getString(R.string.txt_share_body);
                String txt_share_sub = getResources().getString(R.string.txt_share_sub);
                String txt_share_link = getResources().getString(R.string.txt_share_link);
                sendIntent.setType("text/plain");
                // The body is followed by the link, each on its own line with a leading space.
                String shareMessage = ""+txt_share_body+" \n "+txt_share_link+" \n ";
                sendIntent.putExtra(Intent.EXTRA_SUBJECT, txt_share_sub);
                sendIntent.putExtra(Intent.EXTRA_TEXT, shareMessage);
                startActivity(Intent.createChooser(sendIntent, sharingWith));
                break;
            }


            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Stops any speech in progress before shutdown, then releases the native banner and the
        // banner ad. The superclass call comes last so the cleanup runs while the activity is
        // still intact.
        if (textToSpeech.isSpeaking()) {
            textToSpeech.stop();
        }
        textToSpeech.shutdown();
        if (nativeBannerAd != null) {
            nativeBannerAd.destroy();
        }
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
