/*
 * Builds the bottom part of the home screen. It shows up to five video entries parsed from one
 * JSON string, and four link panels plus a banner that open a web browser activity. The
 * constructor parses both JSON strings into fields. onActivityCreated looks up the views, fills
 * one slot per parsed video in order, and wires every clickable view to the single shared
 * mClickListener, which uses view ids and tags to pick what to launch. Thumbnails go through
 * loadToView, which first checks a static LRU bitmap cache shared by all instances of this
 * fragment. On a miss it starts an AsyncLoader, which downloads the image off the main thread,
 * caches it, and sets it only if the ImageView still belongs to that task.
 */
package kr.Brasatix.Asia.AAA.Home;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.util.LruCache;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

import kr.Brasatix.Asia.AAA.ActivityWebBrowser;
import kr.Brasatix.Asia.AAA.Library.CustomProgress;
import kr.Brasatix.Asia.AAA.News.PlayerActivity;
import kr.Brasatix.Asia.AAA.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FragmentHomeBottom extends Fragment {
    /**
     * Static, so cached thumbnails outlive any one fragment instance; it stays null until the
     * first loadToView call with a non-empty URL creates it, and getBitmapFromMemCache depends on
     * that having happened.
     */
    private static LruCache<String, Bitmap> mMemoryCache = null; // 화면에서 순간적으로 사용하는 메모리 캐쉬 정보
    /**
     * Counted in bytes against the sizeOf override below: 10 * 1024 * 1024 = 10,485,760 bytes of
     * pixel data.
     */
    private static int cacheSize = 10 * 1024 * 1024; // 10MB
    /**
     * The five numbered slot layouts, and the matching thumbnail, title, author and play-time
     * views below, map to list indexes 0 to 4 in onActivityCreated.
     */
    private LinearLayout layoutTVCastView01 = null;
    private LinearLayout layoutTVCastView02 = null;
    private LinearLayout layoutTVCastView03 = null;
    private LinearLayout layoutTVCastView04 = null;
    private LinearLayout layoutTVCastView05 = null;
    private LinearLayout layoutPageHome = null;
    private LinearLayout layoutPageBlog = null;
    private LinearLayout layoutPageKakaoStory = null;
    private LinearLayout layoutPageFacebook = null;
    private ImageView imgTVCastThumb01 = null;
    private ImageView imgTVCastThumb02 = null;
    private ImageView imgTVCastThumb03 = null;
    private ImageView imgTVCastThumb04 = null;
    private ImageView imgTVCastThumb05 = null;
    private TextView txtTVCastTitle01 = null;
    private TextView txtTVCastTitle02 = null;
    private TextView txtTVCastTitle03 = null;
    private TextView txtTVCastTitle04 = null;
    private TextView txtTVCastTitle05 = null;
    private TextView txtTVCastAuthor01 = null;
    private TextView txtTVCastAuthor02 = null;
    private TextView txtTVCastAuthor03 = null;
    private TextView txtTVCastAuthor04 = null;
    private TextView txtTVCastAuthor05 = null;
    private TextView txtTVCastPlayTime01 = null;
    private TextView txtTVCastPlayTime02 = null;
    private TextView txtTVCastPlayTime03 = null;
    private TextView txtTVCastPlayTime04 = null;
    private TextView txtTVCastPlayTime05 = null;
    private CustomProgress customProgress = null;

    /**
     * Raw video-list JSON from the two-argument constructor; it stays null with the no-argument
     * constructor, and then no video slot is shown.
     */
    private String jsonWinner = null;
    /**
     * Each link stays null if its key is missing or the JSON fails to parse, and the matching
     * click then passes a null URL extra.
     */
    private String sLinkHome = null;
    private String sLinkBlog = null;
    private String sLinkKakaoStory = null;
    private String sLinkFacebook = null;

    public FragmentHomeBottom(){
        /* A default constructor. */}

    /**
     * The framework re-creates fragments with the no-argument constructor, so after re-creation
     * jsonWinner and all four links are null; the lint warning about this is suppressed rather
     * than handled.
     */
    @SuppressLint("ValidFragment")
    public FragmentHomeBottom(String jsonWinner, String jsonSNSLink){
        this.jsonWinner = jsonWinner;

        // The getString calls run in order, and a missing key throws and skips the rest: if
        // "BlogUrl" is absent, sLinkHome is set but the blog, Kakao story and Facebook links stay
        // null.
        try {
            JSONObject jo = new JSONObject(jsonSNSLink);
            sLinkHome = jo.getString("HomeUrl");
            sLinkBlog = jo.getString("BlogUrl");
            sLinkKakaoStory = jo.getString("KakaoStoryUrl");
            sLinkFacebook = jo.getString("FacebookUrl");

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With no parent passed, the layout_* attributes on the layout's root element are not
        // applied against the container.
        return inflater.inflate(R.layout.fragment_home_bottom, null);
    }

    /**
     * Runs after onCreateView, so getView() returns the inflated layout; all lookups, parsing and
     * slot filling happen here once per view creation.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        layoutTVCastView01 = getView().findViewById(R.id.layoutTVCastView01);
        layoutTVCastView02 = getView().findViewById(R.id.layoutTVCastView02);
        layoutTVCastView03 = getView().findViewById(R.id.layoutTVCastView03);
        layoutTVCastView04 = getView().findViewById(R.id.layoutTVCastView04);
        layoutTVCastView05 = getView().findViewById(R.id.layoutTVCastView05);
        layoutPageHome = getView().findViewById(R.id.layoutPageHome);
        layoutPageBlog = getView().findViewById(R.id.layoutPageBlog);
        layoutPageKakaoStory = getView().findViewById(R.id.layoutPageKakaoStory);
        layoutPageFacebook = getView().findViewById(R.id.layoutPageFacebook);

        imgTVCastThumb01 = getView().findViewById(R.id.imgTVCastThumb01);
        imgTVCastThumb02 = getView().findViewById(R.id.imgTVCastThumb02);
        imgTVCastThumb03 = getView().findViewById(R.id.imgTVCastThumb03);
        imgTVCastThumb04 = getView().findViewById(R.id.imgTVCastThumb04);
        imgTVCastThumb05 = getView().findViewById(R.id.imgTVCastThumb05);

        txtTVCastTitle01 = getView().findViewById(R.id.txtTVCastTitle01);
        txtTVCastTitle02 = getView().findViewById(R.id.txtTVCastTitle02);
        txtTVCastTitle03 = getView().findViewById(R.id.txtTVCastTitle03);
        txtTVCastTitle04 = getView().findViewById(R.id.txtTVCastTitle04);
        txtTVCastTitle05 = getView().findViewById(R.id.txtTVCastTitle05);

        txtTVCastAuthor01 = getView().findViewById(R.id.txtTVCastAuthor01);
        txtTVCastAuthor02 = getView().findViewById(R.id.txtTVCastAuthor02);
        txtTVCastAuthor03 = getView().findViewById(R.id.txtTVCastAuthor03);
        txtTVCastAuthor04 = getView().findViewById(R.id.txtTVCastAuthor04);
        txtTVCastAuthor05 = getView().findViewById(R.id.txtTVCastAuthor05);

        txtTVCastPlayTime01 = getView().findViewById(R.id.txtTVCastPlayTime01);
        txtTVCastPlayTime02 = getView().findViewById(R.id.txtTVCastPlayTime02);
        txtTVCastPlayTime03 = getView().findViewById(R.id.txtTVCastPlayTime03);
        txtTVCastPlayTime04 = getView().findViewById(R.id.txtTVCastPlayTime04);
        txtTVCastPlayTime05 = getView().findViewById(R.id.txtTVCastPlayTime05);

        View btnBanner = getView().findViewById(R.id.btnBanner);

        // One progress indicator per view creation, shared by every AsyncLoader this fragment
        // starts.
        customProgress = new CustomProgress(getActivity());

        ArrayList<ArrayHomeBottom> arrayListBottom = new ArrayList<>();
        if(jsonWinner != null) {
            try {
                JSONObject jsonObject = new JSONObject(jsonWinner);
                // getString coerces an object value to its text form, so "data" parses whether it
                // holds a nested object or a JSON-encoded string; the same holds for "video".
                JSONObject jsonData = new JSONObject(jsonObject.getString("data"));
                JSONArray jsonArray = new JSONArray(jsonData.getString("video"));

                // Entries are added in array order, so a failure at entry k still keeps entries 0
                // to k-1: if the third entry has an empty PlayTime, two slots are shown.
                for(int i=0;i<jsonArray.length();i++){
                    JSONObject jsonDataObject = (JSONObject) jsonArray.get(i);
                    String STR_Title = jsonDataObject.getString("Title");
                    String STR_Author = jsonDataObject.getString("Author");
                    String STR_Thumbnail = jsonDataObject.getString("Thumbnail");
                    String STR_VideoUrl = jsonDataObject.getString("VideoUrl");
                    String STR_PlayTime = jsonDataObject.getString("PlayTime");

                    // PlayTime holds whole seconds as text and is stored already formatted for
                    // display. Other text, such as empty or fractional, is a malformed entry.
                    arrayListBottom.add(new ArrayHomeBottom(STR_Title, STR_Author, STR_Thumbnail, STR_VideoUrl, FormatterMinSec(Integer.parseInt(STR_PlayTime))));
                }
            } catch (JSONException | NumberFormatException e) {
                e.printStackTrace();
            }
        }
        // Every slot is hidden first, so only indexes that get an entry below become visible; with
        // three entries, slots 04 and 05 stay hidden.
        layoutTVCastView01.setVisibility(View.GONE);
        layoutTVCastView02.setVisibility(View.GONE);
        layoutTVCastView03.setVisibility(View.GONE);
        layoutTVCastView04.setVisibility(View.GONE);
        layoutTVCastView05.setVisibility(View.GONE);

        // The link panels and banner get the listener even when the video list is empty or failed
        // to parse.
        layoutPageHome.setOnClickListener(mClickListener);
        layoutPageBlog.setOnClickListener(mClickListener);
        layoutPageKakaoStory.setOnClickListener(mClickListener);
        layoutPageFacebook.setOnClickListener(mClickListener);

        btnBanner.setOnClickListener(mClickListener);

        // Only indexes 0 to 4 have a case, so entries after the fifth are parsed but never shown.
        for(int i=0;i<arrayListBottom.size();i++){
            switch (i){
                case 0:
                    layoutTVCastView01.setVisibility(View.VISIBLE);
                    loadToView(arrayListBottom.get(i).STR_Thumbnail, imgTVCastThumb01);
                    txtTVCastTitle01.setText(arrayListBottom.get(i).STR_Title);
                    txtTVCastAuthor01.setText(arrayListBottom.get(i).STR_Author);
                    txtTVCastPlayTime01.setText(arrayListBottom.get(i).STR_PlayTime);
                    // Moves the play-time label to the end of its parent's drawing order so that
                    // siblings do not cover it.
                    txtTVCastPlayTime01.bringToFront();

                    // Stored under the R.string.vod_url key, where onClick reads it back; the
                    // keyed tag is separate from the plain setTag slot.
                    layoutTVCastView01.setTag(R.string.vod_url, arrayListBottom.get(i).STR_VideoUrl);
                    layoutTVCastView01.setOnClickListener(mClickListener);
                    break;
                case 1:
                    layoutTVCastView02.setVisibility(View.VISIBLE);
                    loadToView(arrayListBottom.get(i).STR_Thumbnail, imgTVCastThumb02);
                    txtTVCastTitle02.setText(arrayListBottom.get(i).STR_Title);
                    txtTVCastAuthor02.setText(arrayListBottom.get(i).STR_Author);
                    txtTVCastPlayTime02.setText(arrayListBottom.get(i).STR_PlayTime);
                    txtTVCastPlayTime02.bringToFront();

                    layoutTVCastView02.setTag(R.string.vod_url, arrayListBottom.get(i).STR_VideoUrl);
                    layoutTVCastView02.setOnClickListener(mClickListener);
                    break;
                case 2:
                    layoutTVCastView03.setVisibility(View.VISIBLE);
                    loadToView(arrayListBottom.get(i).STR_Thumbnail, imgTVCastThumb03);
                    txtTVCastTitle03.setText(arrayListBottom.get(i).STR_Title);
                    txtTVCastAuthor03.setText(arrayListBottom.get(i).STR_Author);
                    txtTVCastPlayTime03.setText(arrayListBottom.get(i).STR_PlayTime);
                    txtTVCastPlayTime03.bringToFront();

                    layoutTVCastView03.setTag(R.string.vod_url, arrayListBottom.get(i).STR_VideoUrl);
                    layoutTVCastView03.setOnClickListener(mClickListener);
                    break;
                case 3:
                    layoutTVCastView04.setVisibility(View.VISIBLE);
                    loadToView(arrayListBottom.get(i).STR_Thumbnail, imgTVCastThumb04);
                    txtTVCastTitle04.setText(arrayListBottom.get(i).STR_Title);
                    txtTVCastAuthor04.setText(arrayListBottom.get(i).STR_Author);
                    txtTVCastPlayTime04.setText(arrayListBottom.get(i).STR_PlayTime);
                    txtTVCastPlayTime04.bringToFront();

                    layoutTVCastView04.setTag(R.string.vod_url, arrayListBottom.get(i).STR_VideoUrl);
                    layoutTVCastView04.setOnClickListener(mClickListener);
                    break;
                case 4:
                    layoutTVCastView05.setVisibility(View.VISIBLE);
                    loadToView(arrayListBottom.get(i).STR_Thumbnail, imgTVCastThumb05);
                    txtTVCastTitle05.setText(arrayListBottom.get(i).STR_Title);
                    txtTVCastAuthor05.setText(arrayListBottom.get(i).STR_Author);
                    txtTVCastPlayTime05.setText(arrayListBottom.get(i).STR_PlayTime);
                    txtTVCastPlayTime05.bringToFront();

                    layoutTVCastView05.setTag(R.string.vod_url, arrayListBottom.get(i).STR_VideoUrl);
                    layoutTVCastView05.setOnClickListener(mClickListener);
                   break;
            }
        }
    }

    /**
     * Formats whole seconds as two-digit minutes and seconds with no hours part: 5 gives "00:05",
     * 45 gives "00:45", 125 gives 2 and 5, so "02:05", and 6000 gives "100:00" because minutes are
     * not capped.
     */
    private String FormatterMinSec(int sec){
        String Trans_Sec = "";
        if(sec < 60){
            if(sec < 10){
                Trans_Sec = "00:0" + sec;
            }else{
                Trans_Sec = "00:" + sec;
            }
        }
        else{
            int sMin = sec / 60;
            int sSec = sec % 60;

            String Trans_Min = "";
            if(sMin < 10) Trans_Min = "0" + sMin;
            else Trans_Min = String.valueOf(sMin);

            if(sSec < 10) Trans_Sec = "0" + sSec;
            else Trans_Sec = String.valueOf(sSec);

            Trans_Sec = Trans_Min + ":" + Trans_Sec;
        }
        return Trans_Sec;
    }

    /**
     * Created as an instance field initializer, so it exists before onActivityCreated attaches it;
     * it dispatches on the clicked view's id.
     */
    View.OnClickListener mClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.btnBanner:
                    Intent i = new Intent(getContext(), ActivityWebBrowser.class);
                    // The banner uses a fixed string resource URL, not any of the JSON-supplied
                    // links.
                    i.putExtra("URL", getString(R.string.Webview_Home));
                    i.putExtra("Title", getString(R.string.activity_title_home));
                    startActivity(i);
                    break;
                case R.id.layoutTVCastView01:
                case R.id.layoutTVCastView02:
                case R.id.layoutTVCastView03:
                case R.id.layoutTVCastView04:
                case R.id.layoutTVCastView05:

                    // Only slots that were filled get this listener, and each of them had its
                    // vod_url tag set first, so the tag is present here.
                    String STR_url = v.getTag(R.string.vod_url).toString();
                    Intent VodIntent = new Intent(getActivity(), PlayerActivity.class);
                    VodIntent.putExtra("url", STR_url);
                    startActivity(VodIntent);
                    break;

                case R.id.layoutPageHome:
                    Intent homepageIntent = new Intent(getContext(), ActivityWebBrowser.class);
                    // The URL extra comes from the constructor's JSON, so it is null when that key
                    // was missing or parsing failed.
                    homepageIntent.putExtra("URL", sLinkHome);
                    homepageIntent.putExtra("Title", getString(R.string.txt_hompage));
                    startActivity(homepageIntent);
                    break;

                case R.id.layoutPageBlog:
                    Intent blogIntent = new Intent(getContext(), ActivityWebBrowser.class);
                    blogIntent.putExtra("URL", sLinkBlog);
                    blogIntent.putExtra("Title", getString(R.string.txt_blog));
                    startActivity(blogIntent);
                    break;
                case R.id.layoutPageKakaoStory:
                    Intent kakaoIntent = new Intent(getContext(), ActivityWebBrowser.class);
                    kakaoIntent.putExtra("URL", sLinkKakaoStory);
                    kakaoIntent.putExtra("Title", getString(R.string.txt_kakaostory));
                    startActivity(kakaoIntent);
                    break;
                case R.id.layoutPageFacebook:
                    Intent facebookIntent = new Intent(getContext(), ActivityWebBrowser.class);
                    facebookIntent.putExtra("URL", sLinkFacebook);
                    facebookIntent.putExtra("Title", getString(R.string.txt_facebook));
                    startActivity(facebookIntent);
                    break;
            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    // 화면에서 순간적으로 사용할 이미지 정보를 URL 을 이용해서 다운로드 받아서 Bitmap 으로 리턴해 주는 로직
    public static Bitmap load(String urlString) {
        // Blocks on the network, so it must run off the main thread; AsyncLoader calls it from
        // doInBackground. It returns null for a null, empty or malformed URL, or when the response
        // cannot be decoded as an image.
        Bitmap bitmap = null;
        if ((urlString == null) || (urlString.length() == 0)) { return bitmap; }

        URL url = null;
        try {
            url = new URL(urlString);
        } catch (MalformedURLException e) {
            e.printStackTrace();
            return bitmap;
        }

        HttpURLConnection conn = null;
        // HttpURLConnection throws an IOException from getInputStream for error statuses such as
        // 404, so those end in the catch and a null result.
        try {
            conn = (HttpURLConnection) url.openConnection();
            conn.setDoInput(true);
            conn.connect();
            InputStream is = conn.getInputStream();
            bitmap = BitmapFactory.decodeStream(is);
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Runs on success and on failure, so the connection is released either way; conn is
            // null only if openConnection itself threw.
            if (conn != null) conn.disconnect();
        }
        return bitmap;
    }

    /**
     * Downloads one URL per task. The plain tag on the target ImageView names the task that
     * currently owns it, so a later request for the same view replaces the owner and an earlier
     * result is not applied.
     */
    private class AsyncLoader extends AsyncTask<String, Void, Bitmap> {
        private ImageView mTarget;
        public AsyncLoader(ImageView target) {
            mTarget = target;
        }

        @Override
        protected void onPreExecute() {
            // Repeats the tag loadToView already set, marking this task as the current owner
            // before the download starts.
            mTarget.setTag(this);
            // Paired with setEndProgress in onPostExecute, so each started download shows the
            // shared indicator until it finishes.
            customProgress.setStartProgress();
        }

        @Override
        protected Bitmap doInBackground(String... urls) {
            String url = urls[0];
            Bitmap result = null;
            if (url != null) {
                result = load(url);
                if (result != null) {
                    // LruCache is synchronized, so this put from the background thread is allowed;
                    // a bitmap counted larger than 10,485,760 bytes is evicted at once, and that
                    // URL is downloaded again on each later miss.
                    mMemoryCache.put(url, result);
                }
            }
            return result;
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            // The ImageView is set only when this task still owns it; the tag is then cleared, and
            // a null result leaves the view's previous image in place.
            if (mTarget.getTag() == this) {
                mTarget.setTag(null);
                if (result != null) {
                    mTarget.setImageBitmap(result);
                }
            } else if (mTarget.getTag() != null) {
                ((AsyncLoader) mTarget.getTag()).cancel(true);
                mTarget.setTag(null);
            }
            customProgress.setEndProgress();
        }
    }

    // 비트맵을 비동기로 로딩하는 로직
    public void loadToView(String url, ImageView view) {
        // Returns without touching the view, so it keeps whatever image it had, and the cache is
        // not created on this path.
        if ((url == null) || (url.length() == 0)) return;

        if (mMemoryCache == null) {
            mMemoryCache = new LruCache<String, Bitmap>(cacheSize) {
                @Override
                protected int sizeOf(String key, Bitmap bitmap) {
                    // Counts pixel bytes: a 320x180 ARGB_8888 bitmap has 1,280 row bytes, so 1,280
                    // * 180 = 230,400, and about 45 of them fit in the 10 MB limit.
                    return bitmap.getRowBytes() * bitmap.getHeight(); // bytes
                }
            };
        }

        // A hit sets the image at once on the calling thread, with no task and no progress
        // indicator.
        Bitmap bitmap = getBitmapFromMemCache(url);
        if (bitmap == null) {
            AsyncLoader task = new AsyncLoader(view);
            // Tagging before execute makes this task the owner, so an older task for the same view
            // that finishes later does not set its image.
            view.setTag(task);
            task.execute(url);
        } else {
            view.setImageBitmap(bitmap);
        }
    }

    /**
     * Returns null on a miss, and it reads mMemoryCache directly, so it needs a prior loadToView
     * call with a non-empty URL to have created the cache.
     */
    public static Bitmap getBitmapFromMemCache(String key) {
        return mMemoryCache.get(key);
    }
}
