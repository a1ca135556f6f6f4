/*
 * Shows one phrase lesson: nine English and foreign-language phrase pairs are loaded from string
 * resources into a list, which an adapter renders in a vertical RecyclerView. Tapping a row calls
 * selectedUser, which speaks that row's foreign text through a TextToSpeech engine set to the
 * Filipino (Philippines) locale and toggles the speech rate for the next tap. onCreate also loads
 * a Meta banner ad and a native banner ad, and the native ad's views are built only once its load
 * callback fires. The back, next-lesson and share controls all go through one onClick that
 * dispatches on view id. onDestroy releases the speech engine and both ads.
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
 * The activity is its own row-click listener and view-click listener, so it is handed to the
 * adapter and to the three header controls set up in onCreate.
 */
public class EnglishFilipinoLesson99 extends AppCompatActivity implements AllLessonsAdapter.UserClickListener, View.OnClickListener {
    private final String TAG = EnglishFilipinoLesson99.class.getSimpleName();
    private TextToSpeech textToSpeech;
    AllLessonsAdapter allLessonsAdapter;
    List<AllLessonsModel> allLessonsModelList = new ArrayList<>();
    RecyclerView myRecyclerView;
    /**
     * Shared by every row, not kept per row: 1 means the next tap sets normal speed, 2 means it
     * sets half speed.
     */
    private int counter = 1;

    // Ads
    private AdView adView;
    private NativeBannerAd nativeBannerAd;
    private NativeAdLayout nativeAdLayout;
    private LinearLayout nativeAdView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_latin_lesson);

        // Meta Ad
        // Initialize the Audience Network SDK
        AudienceNetworkAds.initialize(this);
        // Created only after the Audience Network SDK is initialized just above; the placement id
        // comes from resources, and the view is added to its container before loadAd is called.
        adView = new AdView(this, getResources().getString(R.string.meta_banner), AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer = findViewById(R.id.banner_container);
        adContainer.addView(adView);
        adView.loadAd();

        // Load Native Banner Ad
        loadNativeBanner();

        myRecyclerView = findViewById(R.id.myRecyclerView);
        // setData must run before prepareRecyclerView, because the adapter is built from this same
        // list instance and shows whatever it holds at that moment.
        setData();
        prepareRecyclerView();
        CardView nextLessonCard=findViewById(R.id.nextLessonCard);
        ImageView backIcon=findViewById(R.id.backIcon);
        ImageView shareIcon=findViewById(R.id.shareIcon);
        nextLessonCard.setOnClickListener(this);
        backIcon.setOnClickListener(this);
        shareIcon.setOnClickListener(this);

        // Initialization is asynchronous, so the locale is set inside the callback and only on
        // SUCCESS. A missing or unsupported language is only logged, and the engine is still kept
        // and used for taps.
        textToSpeech = new TextToSpeech(this, status -> {
            if(status == TextToSpeech.SUCCESS) {

                int result = textToSpeech.setLanguage(new Locale("fil", "PH"));

                if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                    Log.e("TTS", "Language not supported");
                }
            } else {
                Log.e("TTS", "Initialization failed");
                // The localized failure message has a fixed English suffix appended on a new line.
                Toast.makeText(getApplicationContext(), getApplicationContext().getResources().getString(R.string.txt_tts_initialization_failed) + "\n Initialization failed",
                        Toast.LENGTH_SHORT).show();
            }
        });

        // The header is fixed to lesson 99 and the next-lesson card to lesson 100, which matches
        // the activity that onClick opens for that card.
        TextView lessonNumber=findViewById(R.id.lessonNumber);
        lessonNumber.setText(getResources().getString(R.string.txt_english_lesson_number_99));
        TextView lessonTitle=findViewById(R.id.lessonTitle);
        lessonTitle.setText(getResources().getString(R.string.txt_english_lesson_title_99));
        TextView nextLessonNumber=findViewById(R.id.nextLessonNumber);
        nextLessonNumber.setText(getResources().getString(R.string.txt_english_lesson_number_100));
        TextView nextLessonTitle=findViewById(R.id.nextLessonTitle);
        nextLessonTitle.setText(getResources().getString(R.string.txt_english_lesson_title_100));
    }
    // Native Ad
    private void loadNativeBanner() {
        // The ad is stored in a field so the load callback can compare against it and onDestroy
        // can release it. Its views are filled only in onAdLoaded through inflateAd.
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
                // Only a load callback for the very ad object held in the field goes on to inflate
                // views; any other ad is ignored.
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
                nativeBannerAd.buildLoadAdConfig().withAdListener(nativeAdListener).build());
    }

    private void inflateAd(NativeBannerAd nativeBannerAd) {

        // Clears any earlier view registration for this ad before new views are bound to it.
        nativeBannerAd.unregisterView();

        // Add the Ad view into the ad container.
        nativeAdLayout = findViewById(R.id.native_banner_ad_container);
        LayoutInflater inflater = LayoutInflater.from(EnglishFilipinoLesson99.this);
        // Inflate the Ad view.
        nativeAdView = (LinearLayout) inflater.inflate(R.layout.native_banner_ad_layout, nativeAdLayout, false);
        nativeAdLayout.addView(nativeAdView);

        // Add the AdOptionsView
        RelativeLayout adChoicesContainer = nativeAdView.findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(EnglishFilipinoLesson99.this, nativeBannerAd, nativeAdLayout);
        // Emptying the container first keeps exactly one options view in it, placed at index 0.
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        // Create native UI using the ad metadata.
        TextView nativeAdTitle = nativeAdView.findViewById(R.id.native_ad_title);
        TextView nativeAdSocialContext = nativeAdView.findViewById(R.id.native_ad_social_context);
        TextView sponsoredLabel = nativeAdView.findViewById(R.id.native_ad_sponsored_label);
        MediaView nativeAdIconView = nativeAdView.findViewById(R.id. native_icon_view);
        Button nativeAdCallToAction = nativeAdView.findViewById(R.id.native_ad_call_to_action);

        // Set the Text.
        nativeAdCallToAction.setText(nativeBannerAd.getAdCallToAction());
        // INVISIBLE rather than GONE, so the button keeps its space in the layout when the ad has
        // no call to action.
        nativeAdCallToAction.setVisibility(
                nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
        nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
        sponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());

        // You can use the following to specify the clickable areas.
        List<View> clickableViews = new ArrayList<>();
        // Only the title and the call-to-action button respond to clicks; the icon view is passed
        // separately as the ad's media view.
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        nativeBannerAd.registerViewForInteraction(
                nativeAdView, nativeAdIconView, clickableViews);
    }
    @Override
    public void onBackPressed() {
        // Only delegates to the default behaviour, which finishes this activity.
        super.onBackPressed();
    }
    /**
     * Appends nine rows, pairing the English string (english_spanish key) with the foreign string
     * (arabic_tagalog key) of the same index, with a literal "Description" and the play icon. The
     * list is never cleared, so a second call would duplicate every row.
     */
    public void setData(){
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_99_english_text_01),
                getResources().getString(R.string.arabic_tagalog_lesson_99_tagalog_text_01),
                "Description", R.drawable.onclick_play_icon));

        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_99_english_text_02),
                getResources().getString(R.string.arabic_tagalog_lesson_99_tagalog_text_02),
                "Description", R.drawable.onclick_play_icon));

        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_99_english_text_03),
                getResources().getString(R.string.arabic_tagalog_lesson_99_tagalog_text_03),
                "Description", R.drawable.onclick_play_icon));

        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_99_english_text_04),
                getResources().getString(R.string.arabic_tagalog_lesson_99_tagalog_text_04),
                "Description", R.drawable.onclick_play_icon));

        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_99_english_text_05),
                getResources().getString(R.string.arabic_tagalog_lesson_99_tagalog_text_05),
                "Description", R.drawable.onclick_play_icon));

        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_99_english_text_06),
                getResources().getString(R.string.arabic_tagalog_lesson_99_tagalog_text_06),
                "Description", R.drawable.onclick_play_icon));

        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_99_english_text_07),
                getResources().getString(R.string.arabic_tagalog_lesson_99_tagalog_text_07),
                "Description", R.drawable.onclick_play_icon));

        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_99_english_text_08),
                getResources().getString(R.string.arabic_tagalog_lesson_99_tagalog_text_08),
                "Description", R.drawable.onclick_play_icon));

        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_99_english_text_09),
                getResources().getString(R.string.arabic_tagalog_lesson_99_tagalog_text_09),
                "Description", R.drawable.onclick_play_icon));
    }
    public void prepareRecyclerView(){
        // Vertical and not reversed, so rows appear top to bottom in the order setData added them.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(EnglishFilipinoLesson99.this, RecyclerView.VERTICAL, false);
        myRecyclerView.setLayoutManager(linearLayoutManager);
        preAdapter();
    }
    public void preAdapter(){
        // The method reference routes each row click back into selectedUser on this activity.
        allLessonsAdapter = new AllLessonsAdapter(allLessonsModelList, this, this::selectedUser);
        myRecyclerView.setAdapter(allLessonsAdapter);
    }
    @Override
    public void selectedUser(AllLessonsModel allLessonsModel) {
        String textForeign = allLessonsModel.getTextForeign();
        // QUEUE_FLUSH cuts off any phrase still playing, so quick taps do not queue up. The rate
        // is changed after speak is issued, so it applies to the following tap. Trace: tap 1 plays
        // at the engine default, tap 2 at 1.0, tap 3 at 0.5, tap 4 at 1.0, and so on.
        textToSpeech.speak(textForeign, TextToSpeech.QUEUE_FLUSH, null);
        // Alternate between normal and slow speech on each tap
        if (counter==1){
            textToSpeech.setSpeechRate(1);
            counter=2;
        }else {
            textToSpeech.setSpeechRate((float) 0.5);
            counter=1;
        }

    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Starts the lesson list as a new activity instead of finishing, so this lesson stays on
        // the back stack.
        if (id == R.id.backIcon) {
            startActivity(new Intent(this,EnglishFilipinoLessonsP5.class));
        } else if (id == R.id.nextLessonCard) {
            startActivity(new Intent(this,EnglishFilipinoLesson100.class));
        } else if (id == R.id.shareIcon) {
            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            String shareWith = getResources().getString(R.string.txt_share_with);
            String shareBody = getResources().getString(R.string.txt_share_body);
            String shareSub = getResources().getString(R.string.txt_share_sub);
            String shareLink = getResources().getString(R.string.txt_share_link);
            sharingIntent.setType("text/plain");
            // Builds the message as the body, a newline, the link and a trailing newline, each
            // newline padded with spaces.
            shareBody = shareBody+" \n " + shareLink+" \n ";
            sharingIntent.putExtra(Intent.EXTRA_SUBJECT, shareSub);
            sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
            // The chooser is titled with shareWith, so the user picks the receiving app every
            // time.
            startActivity(Intent.createChooser(sharingIntent, shareWith));
        }
    }
    @Override
    protected void onDestroy() {
        // Any phrase in progress is stopped, and then the engine is shut down to release it. This
        // relies on onCreate having created textToSpeech. The null checks guard both ad releases,
        // and super.onDestroy runs last.
        if (textToSpeech.isSpeaking()) {
            textToSpeech.stop();
        }
        textToSpeech.shutdown();
        // Destroy Banner Ad
        if (adView != null) {
            adView.destroy();
        }
        // Destroy Native Ad
        if (nativeBannerAd != null) {
            nativeBannerAd.destroy();
        }
        super.onDestroy();
    }

}
