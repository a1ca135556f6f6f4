/*
 * Shows one lesson of phrase pairs as a vertical list and reads the Filipino text of a tapped row
 * aloud through TextToSpeech. It also shows a banner ad and a native banner ad. onCreate wires
 * everything in turn: the ads, the list data and adapter, the header click handlers, the speech
 * engine and the header texts. Row taps come back from AllLessonsAdapter through selectedUser, and
 * header taps go through onClick to share, open lesson 58 or open the lesson index. onDestroy
 * releases the speech engine and both ads.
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

public class EnglishFilipinoLesson57 extends AppCompatActivity implements AllLessonsAdapter.UserClickListener, View.OnClickListener
{
    RecyclerView myRecyclerView;
    /**
     * Filled once by setData before the adapter is built, then handed to AllLessonsAdapter as its
     * rows.
     */
    List<AllLessonsModel> allLessonsModelList = new ArrayList<>();
    AllLessonsAdapter allLessonsAdapter;
    /**
     * Created in onCreate, but it can only speak after its OnInitListener reports SUCCESS; it is
     * stopped and shut down in onDestroy.
     */
    private TextToSpeech textToSpeech;		private AdView adView;
    /**
     * Kept as a field so onAdLoaded can check that a callback belongs to the ad requested last,
     * and so onDestroy can destroy it.
     */
    private NativeBannerAd nativeBannerAd;
    private NativeAdLayout nativeAdLayout;
    private LinearLayout nativeAdView;
    /**
     * Holds only 1 or 2 and toggles on each row tap to pick the speech rate for the next
     * utterance.
     */
    private int counter = 1;
    private final String TAG = "EnglishFilipinoLesson57";

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_latin_lesson);
		// The Audience Network SDK is initialized before any AdView or NativeBannerAd is created
		// here.
		AudienceNetworkAds.initialize(this);
		// The banner placement id comes from string resources, and the ad is fixed at 50dp height
		// before it is added to banner_container and loaded.
		adView = new AdView(this, getResources().getString(R.string.meta_banner), AdSize.BANNER_HEIGHT_50);
		LinearLayout adContainer = findViewById(R.id.banner_container);
		adContainer.addView(adView);
		adView.loadAd();
        // Returns at once; the native ad appears later, when its listener fires onAdLoaded.
        loadNativeBanner();
        myRecyclerView = findViewById(R.id.myRecyclerView);
        // Rows are added before prepareRecyclerView attaches the adapter, so the first layout
        // already holds all fourteen rows.
        setData();
        prepareRecyclerView();
        CardView nextLesson = findViewById(R.id.nextLessonCard);
        ImageView backIcon = findViewById(R.id.backIcon);
        ImageView shareIcon = findViewById(R.id.shareIcon);
        nextLesson.setOnClickListener(this);
        backIcon.setOnClickListener(this);
        shareIcon.setOnClickListener(this);
        // Engine setup is asynchronous, and the Filipino locale can only be set inside onInit once
        // the engine is ready.
        textToSpeech = new TextToSpeech(this, new  TextToSpeech.OnInitListener()
        {
            @Override
            public void onInit(int status)
            {
                if(status == TextToSpeech.SUCCESS)
                {
                    // Requests Filipino as spoken in the Philippines; the returned code says
                    // whether the engine has voice data for it.
                    int result = textToSpeech.setLanguage(new Locale("fil", "PH"));
                    // A missing or unsupported language is only logged, with no toast, unlike an
                    // initialization failure.
                    if(result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED)
                    {
                        Log.e("TTS", "Language not supported");
                    }
                }
                else
                {
                    Log.e("TTS", "Initialization failed");
                    // Uses the application context because the toast is raised from inside the
                    // anonymous listener.
                    Toast.makeText(getApplicationContext(), getApplicationContext().getResources().getString(R.string.txt_tts_initialization_failed) + "\n Initialization failed", Toast.LENGTH_SHORT).show();
                }
            }
        });
        TextView lessonNum = findViewById(R.id.lessonNumber);
        TextView lessonTitle = findViewById(R.id.lessonTitle);
        TextView lessonNextNum = findViewById(R.id.nextLessonNumber);
        TextView lessonNextTitle = findViewById(R.id.nextLessonTitle);
        // The header shows this lesson's number and title, and the next-lesson card shows lesson
        // 58's, which matches the activity started from nextLessonCard.
        lessonNum.setText(getResources().getString(R.string.txt_english_lesson_number_57));
        lessonTitle.setText(getResources().getString(R.string.txt_english_lesson_title_57));
        lessonNextNum.setText(getResources().getString(R.string.txt_english_lesson_number_58));
        lessonNextTitle.setText(getResources().getString(R.string.txt_english_lesson_title_58));
    }

    private void loadNativeBanner() {
        // The native placement id is read from string resources; the assignment has to happen
        // before loadAd so the identity check in onAdLoaded can compare against it.
        nativeBannerAd = new NativeBannerAd(this, getResources().getString(R.string.meta_native_banner_ad));
        NativeAdListener listener = new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
                Log.e(TAG, "Native ad finished downloading all assets.");
            }

            @Override
            public void onError(Ad ad, AdError error) {
                Log.e(TAG, "Native ad failed to load: " + error.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                Log.d(TAG, "Native ad is loaded and ready to be displayed!");
                // Ignores a load callback for any ad object other than the one currently held in
                // nativeBannerAd.
                if (nativeBannerAd == null || nativeBannerAd != ad) {
                    return;
                }
                // Inflate Native Banner Ad into Container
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

// Request an ad
        nativeBannerAd.loadAd(nativeBannerAd.buildLoadAdConfig().withAdListener(listener).build());
    }
    /**
     * Builds the native banner view from the loaded ad's metadata and registers it with the SDK
     * for impressions and clicks.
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
        // Clearing the container first keeps exactly one AdOptionsView in it if this method runs
        // again.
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

        // Create a list of clickable views
        List<View> clickableViews = new ArrayList<>();
        // Only the title and the call-to-action button respond to clicks; the icon view is passed
        // separately as the ad's media view.
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);

        // Register the Title and CTA button to listen for clicks.
        nativeBannerAd.registerViewForInteraction(
                nativeAdView,
                nativeAdIconView,
                clickableViews);
    }

    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
    }

    /**
     * Adds fourteen rows, each holding an English string, a Tagalog string, the fixed text
     * "Description" and the play icon drawable.
     */
    public void setData()
    {
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_57_english_text_01), getResources().getString(R.string.arabic_tagalog_lesson_57_tagalog_text_01), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_57_english_text_02), getResources().getString(R.string.arabic_tagalog_lesson_57_tagalog_text_02), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_57_english_text_03), getResources().getString(R.string.arabic_tagalog_lesson_57_tagalog_text_03), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_57_english_text_04), getResources().getString(R.string.arabic_tagalog_lesson_57_tagalog_text_04), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_57_english_text_05), getResources().getString(R.string.arabic_tagalog_lesson_57_tagalog_text_05), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_57_english_text_06), getResources().getString(R.string.arabic_tagalog_lesson_57_tagalog_text_06), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_57_english_text_07), getResources().getString(R.string.arabic_tagalog_lesson_57_tagalog_text_07), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_57_english_text_08), getResources().getString(R.string.arabic_tagalog_lesson_57_tagalog_text_08), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_57_english_text_09), getResources().getString(R.string.arabic_tagalog_lesson_57_tagalog_text_09), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_57_english_text_10), getResources().getString(R.string.arabic_tagalog_lesson_57_tagalog_text_10), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_57_english_text_11), getResources().getString(R.string.arabic_tagalog_lesson_57_tagalog_text_11), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_57_english_text_12), getResources().getString(R.string.arabic_tagalog_lesson_57_tagalog_text_12), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_57_english_text_13), getResources().getString(R.string.arabic_tagalog_lesson_57_tagalog_text_13), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_57_english_text_14), getResources().getString(R.string.arabic_tagalog_lesson_57_tagalog_text_14), "Description", R.drawable.onclick_play_icon));
    }

    public void prepareRecyclerView()
    {
        // Vertical and not reversed, so row one is at the top.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        myRecyclerView.setLayoutManager(linearLayoutManager);
        preAdapter();
    }

    public void preAdapter()
    {
        // The adapter gets the row list, this activity as context, and selectedUser as a method
        // reference for row clicks.
        allLessonsAdapter = new AllLessonsAdapter(allLessonsModelList, this, this::selectedUser);
        myRecyclerView.setAdapter(allLessonsAdapter);
    }

    /**
     * Speaks the tapped row's foreign text, then sets the rate for the next tap. Because the rate
     * changes after speak is called, it applies from the next utterance. With counter 1, the first
     * tap speaks at the engine's default rate and sets 1.0. The second tap speaks at 1.0 and sets
     * 0.5. The third speaks at 0.5 and sets 1.0 again, so taps after the first alternate between
     * normal and half speed.
     */
    @Override
    public void selectedUser(AllLessonsModel allLessonsModel)
    {
        String foreignText = allLessonsModel.getTextForeign();
        // QUEUE_FLUSH cuts off any phrase still being spoken, so rapid taps do not queue up.
        textToSpeech.speak(foreignText, TextToSpeech.QUEUE_FLUSH, null);
        if(counter == 1)
        {
            textToSpeech.setSpeechRate(1.0F);
            counter = 2;
        }
        else
        {
            textToSpeech.setSpeechRate(0.5F);
            counter = 1;
        }
    }

    @Override
    public void onClick(View v)
    {
        // Dispatches on the id of whichever of the three header views was tapped.
        switch (v.getId())
        {
            case R.id.shareIcon:
                Intent share = new Intent(Intent.ACTION_SEND);
                String shareText = getResources().getString(R.string.txt_share_with);
                String text = getResources().getString(R.string.txt_share_body);
                String subject = getResources().getString(R.string.txt_share_sub);
                String link = getResources().getString(R.string.txt_share_link);
                share.setType("text/plain");
                // The share body is the body text followed by the link, each ending in a line
                // break, e.g. "body \n link \n ".
                text = text + " \n " + link + " \n ";
                share.putExtra(Intent.EXTRA_SUBJECT, subject);
                share.putExtra(Intent.EXTRA_TEXT, text);
                // The chooser lets the user pick the target app, with txt_share_with as its title.
                startActivity(Intent.createChooser(share, shareText));
                break;

            case R.id.nextLessonCard:
                // This activity is not finished here, so it stays on the back stack beneath lesson
                // 58.
                startActivity(new Intent(this, EnglishFilipinoLesson58.class));
                break;

            case R.id.backIcon:
                // Starts a new index activity instead of finishing this one, so this lesson also
                // stays on the back stack.
                startActivity(new Intent(this, EnglishFilipinoLessonsP3.class));
                break;
        }
    }
	/**
	 * Stops any speech in progress, shuts down the engine and destroys both ads before the
	 * superclass teardown runs.
	 */
	@Override
    protected void onDestroy() {
        if(textToSpeech.isSpeaking())
        {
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
