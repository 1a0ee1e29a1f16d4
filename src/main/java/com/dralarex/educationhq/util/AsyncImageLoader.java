/*
 * Shows bitmaps in ImageViews by URL, using a memory cache, a disk file named from the URL's MD5
 * string, and a network download. A memory hit is shown at once. A miss shows the default image,
 * marks the entry NEEDED and starts an AsyncTask that reads the disk file. If the file is missing,
 * the view is queued in mPendingRequests and a main-thread message starts a LoaderThread, which
 * downloads and caches each NEEDED URL and then messages the main thread. The main thread runs
 * loadCachedPhoto again for each queued view, drops those it served and asks for another round
 * while any remain. One shared instance serves all callers, and pause, resume and stop control the
 * cycle.
 */
package com.dralarex.educationhq.util;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import com.dralarex.educationhq.MainApp;
import com.dralarex.educationhq.dao.ConfigDao;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;

/**
 * ListView中加载图片
 * 
 */
public class AsyncImageLoader implements Handler.Callback {
    private static final int MESSAGE_REQUEST_LOADING = 1;
    private static final int MESSAGE_PHOTOS_LOADED = 2;
    private static final String LOADER_THREAD_NAME = "AsyncImageLoader";
    private static AsyncImageLoader instance = null;
    /**
     * Folds repeated requestLoading calls into one queued message until handleMessage clears the
     * flag.
     */
    private boolean mLoadingRequested;
    /**
     * While true, handler messages do no work and cacheBitmap discards results.
     */
    private boolean mPaused;
    private final ConcurrentHashMap<String, BitmapHolder> mBitmapCache = new ConcurrentHashMap<String, BitmapHolder>();
    /**
     * Maps each view to the URL it is still waiting for. A later request for the same view
     * replaces the URL, so a reused list row receives only its newest image.
     */
    private final ConcurrentHashMap<ImageView, String> mPendingRequests = new ConcurrentHashMap<ImageView, String>();
    private final Handler mMainThreadHandler = new Handler(this);
    private LoaderThread mLoaderThread;
    /**
     * One field for the whole instance, overwritten by each loadPhoto call. It is also called when
     * loads started by loadThumbnail or loadHead finish.
     */
    private IFinishedAnimCallback callBack;
    /**
     * Static and shared by all callers, so the id from the latest getInstance call wins; 0 means
     * no placeholder is shown.
     */
    private static int mDefaultResourceId = 0;

    public void clear(long moment_id) {
        mBitmapCache.remove(moment_id);
    }

    public interface IFinishedAnimCallback {
        public void finishedLoaded(ImageView view);
    }

    private AsyncImageLoader(Context context, int defaultResourceId) {
        mDefaultResourceId = defaultResourceId;
    }

    public static AsyncImageLoader getInstance(int defaultResourceId) {
        // Creation and the update of the default id run under one lock, so concurrent callers all
        // receive the same instance.
        synchronized (ConfigDao.class) {
            if (null == instance) {
                instance = new AsyncImageLoader(MainApp.getContext(), defaultResourceId);
            } else {
                mDefaultResourceId = defaultResourceId;
            }
        }
        return instance;
    }

    public void loadPhoto(ImageView view, String url, IFinishedAnimCallback callback) {
        // Unlike loadThumbnail and loadHead, this also calls the callback when the result is shown
        // at once.
        callBack = callback;

        // An empty URL shows the placeholder and takes the view off the pending queue, so
        // processLoadedImages will not later show an older URL's image in it.
        if (TextUtils.isEmpty(url)) {
            if (0 != mDefaultResourceId) {
                view.setImageResource(mDefaultResourceId);
            }
            mPendingRequests.remove(view);
            if (callBack != null) {
                callBack.finishedLoaded(view);
            }
        } else {
            // True only when a final result, a bitmap or a failed-load placeholder, is already in
            // the view.
            boolean loaded = loadCachedPhoto(view, url);
            if (loaded) {
                Log.d("AsyncImageLoader", "LOAD C:" + url);
                mPendingRequests.remove(view);
                if (callBack != null) {
                    callBack.finishedLoaded(view);
                }
            } else {
                Log.d("AsyncImageLoader", "LOAD A:" + url);
                // On a miss, an AsyncTask reads the disk file off the main thread.
                new LoadImageAsync(url, view).execute(0);
            }
        }
    }

    public void loadThumbnail(ImageView view, String url) {
        if (TextUtils.isEmpty(url)) {
            if (0 != mDefaultResourceId) {
                view.setImageResource(mDefaultResourceId);
            }
            mPendingRequests.remove(view);
        } else {
            boolean loaded = loadCachedPhoto(view, url);
            if (loaded) {
                Log.d("AsyncImageLoader", "LOAD C:" + url);
                mPendingRequests.remove(view);
            } else {
                Log.d("AsyncImageLoader", "LOAD A:" + url);
                new LoadImageAsync(url, view).execute(0);
            }
        }
    }

    public void loadHead(ImageView view, String url) {
        if (TextUtils.isEmpty(url)) {
            if (0 != mDefaultResourceId) {
                view.setImageResource(mDefaultResourceId);
            }
            mPendingRequests.remove(view);
        } else {
            boolean loaded = loadCachedPhoto(view, url);
            if (loaded) {
                Log.d("AsyncImageLoader", "LOAD C:" + url);
                mPendingRequests.remove(view);
            } else {
                Log.d("AsyncImageLoader", "LOAD A:" + url);
                new LoadImageAsync(url, view).execute(0);
            }
        }
    }

    public void removeCache(String url) {
        mBitmapCache.remove(url);
    }

    @TargetApi(16)
    private boolean loadCachedPhoto(ImageView view, String url) {
        // Cases: no entry creates one marked NEEDED and returns false. LOADED with no reference is
        // a failed load, so it shows the placeholder and returns true without retrying. LOADED
        // whose soft bitmap was reclaimed falls through to be loaded again. NEEDED or LOADING is
        // marked NEEDED and returns false.
        boolean result = true;
        BitmapHolder holder = mBitmapCache.get(url);

        // 不在缓存中
        if (holder == null) {
            holder = new BitmapHolder();
            mBitmapCache.put(url, holder);
        } else if (holder.state == BitmapHolder.LOADED) {
            if (holder.bitmapRef == null) {
                if (0 != mDefaultResourceId) {
                    view.setImageResource(mDefaultResourceId);
                }
                // Clearing the tag makes an unfinished LoadImageAsync for this view fail its tag
                // check.
                view.setTag(null);
                return result;
            }

            Bitmap bitmap = holder.bitmapRef.get();
            if (bitmap != null) {
                view.setImageBitmap(bitmap);
                return result;
            }
        }

        if (0 != mDefaultResourceId) {
            view.setImageResource(mDefaultResourceId);
        }

        holder.state = BitmapHolder.NEEDED;
        result = false;

        return result;
    }

    /**
     * 停止加载线程并清空请求与缓存
     */
    public void stop() {
        // Pausing first stops the loader from caching results. After stop, loading stays off until
        // resume is called.
        pause();

        if (mLoaderThread != null) {
            mLoaderThread.quit();
            mLoaderThread = null;
        }

        mPendingRequests.clear();
        mBitmapCache.clear();
    }

    public void clear() {
        // Unlike stop, this leaves the loader thread and the pause state as they are.
        mPendingRequests.clear();
        mBitmapCache.clear();
    }

    public void pause() {
        mPaused = true;
    }

    public void resume() {
        mPaused = false;
        // Serves what was cached before the pause, and sets back to NEEDED what a pause left
        // LOADING, so that it is loaded again.
        if (!mPendingRequests.isEmpty()) {
            processLoadedImages();
        }
    }

    // 向 mMainThreadHandler 发送消息 MESSAGE_REQUEST_LOADING
    private void requestLoading() {
        if (!mLoadingRequested) {
            mLoadingRequested = true;
            mMainThreadHandler.sendEmptyMessage(MESSAGE_REQUEST_LOADING);
        }
    }

    /**
     * 线程处理
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
        case MESSAGE_REQUEST_LOADING: {
            // The flag is cleared first, so a requestLoading call made during this round can queue
            // the next round.
            mLoadingRequested = false;
            if (!mPaused) {
                // The thread is started on first need, and again after stop has quit it.
                if (mLoaderThread == null) {
                    mLoaderThread = new LoaderThread();
                    mLoaderThread.start();
                }

                mLoaderThread.requestLoading();
            }
            return true;
        }

        case MESSAGE_PHOTOS_LOADED: {
            if (!mPaused) {
                // While paused, the results are left for resume to show.
                processLoadedImages();
            }
            return true;
        }
        }
        return false;
    }

    /**
     * Goes over pending loading requests and display images for those that have
     * all ther content
     * 
     * loadCachedPhoto()
     */
    private void processLoadedImages() {
        // ConcurrentHashMap iterators allow iterator.remove and tolerate puts from AsyncTask
        // threads without ConcurrentModificationException.
        Iterator<ImageView> iterator = mPendingRequests.keySet().iterator();
        while (iterator.hasNext()) {
            // 遍历 mPendingRequests
            ImageView view = iterator.next();
            String url = mPendingRequests.get(view);

            // 加载
            boolean imageLoaded = loadCachedPhoto(view, url);
            if (imageLoaded) {
                iterator.remove();
                if (callBack != null) {
                    callBack.finishedLoaded(view);
                }
            }
        }

        // Views still waiting start another loader round; their entries were just set to NEEDED by
        // loadCachedPhoto.
        if (!mPendingRequests.isEmpty()) {
            requestLoading();
        }
    }

    /**
     * Stores the supplied bitmap in cache.
     */
    private void cacheBitmap(String url, Bitmap bitmap) {
        // Results that arrive while paused are not stored, so the entry keeps its LOADING state
        // until resume() sets it back to NEEDED.
        if (mPaused)
            return;

        BitmapHolder holder = mBitmapCache.get(url);
        if (holder == null) {
            holder = new BitmapHolder();
            // 放入 mBitmapCache
            mBitmapCache.put(url, holder);
        }

        holder.state = BitmapHolder.LOADED;
        // A null bitmap still marks the entry LOADED, so loadCachedPhoto shows the placeholder and
        // stops retrying that URL.
        if (bitmap != null) {
            holder.bitmapRef = new SoftReference<Bitmap>(bitmap);
        }
    }

    private class LoaderThread extends HandlerThread implements Handler.Callback {
        private final ArrayList<String> mUrls = new ArrayList<String>();
        private final ArrayList<String> mUrlsToLoad = new ArrayList<String>();
        private Handler mLoaderThreadHandler;

        // 处理耗时操作
        public LoaderThread() {
            super(LOADER_THREAD_NAME);
        }

        /**
         * Sends a message to this thread to load requested photos.
         */
        public void requestLoading() {
            if (mLoaderThreadHandler == null) {
                // getLooper() blocks until the thread's looper is ready, so the handler is always
                // bound to the running loader thread.
                mLoaderThreadHandler = new Handler(getLooper(), this);
            }
            mLoaderThreadHandler.sendEmptyMessage(0);
        }

        /**
         * Receives the above message, loads photos and then sends a message to
         * the main thread to process them.
         */
        @Override
        public boolean handleMessage(Message msg) {
            // The message's what value is ignored, and each message starts a full pass over the
            // pending URLs.
            loadPendingPhotos();
            return true;
        }

        private void loadPendingPhotos() {
            obtainUrlsToLoad(mUrls, mUrlsToLoad);
            int count = mUrls.size();
            if (count == 0) {
                return;
            }

            // 先查找本地文件，没有则从网络下载
            for (int i = 0; i < count; i++) {
                String url = mUrlsToLoad.get(i);
                Bitmap bitmap = loadBitmap(url);
                cacheBitmap(url, bitmap);
                mUrls.remove(url);//优先加载了的 就删除掉
                // One message is sent per URL, so views update as each bitmap finishes rather than
                // after the whole batch.
                mMainThreadHandler.sendEmptyMessage(MESSAGE_PHOTOS_LOADED);
            }

            // 剩余的标记为已加载（无位图）
            count = mUrls.size();
            for (int i = 0; i < count; i++) {
                cacheBitmap(mUrls.get(i), null);
            }
        }
    }

    /**
     * Identifies photos that were referenced in the UI and need to be loaded.
     */
    private void obtainUrlsToLoad(ArrayList<String> photoUrls, ArrayList<String> urlsToLoad) {
        photoUrls.clear();
        urlsToLoad.clear();
        for (String url : mPendingRequests.values()) {//遍历mPendingRequests
            BitmapHolder holder = mBitmapCache.get(url);
            // Only NEEDED entries are taken, and they are set to LOADING at once, so two views
            // waiting on one URL cause a single load.
            if (holder != null && holder.state == BitmapHolder.NEEDED) {
                // 标记为加载中
                holder.state = BitmapHolder.LOADING;

                photoUrls.add(url);// 状态为 NEEDED 的 放入待加载 ： url
                urlsToLoad.add(url);
            }
        }
    }

    private Bitmap loadBitmap(String url) {
        Bitmap bitmap = null;
        try {
            String url_md5 = StringUtils.getMD5Str(url);
            // The same name scheme, the getMD5Str string plus ".png" in getFileDir, is used by
            // every method here that reads or writes files, so their paths match.
            String fileName = url_md5 + ".png";
            String fileDir = getFileDir();
            bitmap = BitmapUtils.getBitmapFromPath(fileDir + fileName);
            if (null == bitmap) {
                bitmap = BitmapUtils.getBitmapFromInternetByUrl(url);
                // A downloaded bitmap is written to disk, so the next miss for this URL is served
                // from the file.
                PictureTools.saveBitmap(bitmap, fileDir, fileName);
            }        
        } catch (Exception e) {
            Log.d("Exception", e.toString());
            // Any exception yields null, which cacheBitmap stores as a failed load.
            bitmap = null;
        }
        return bitmap;
    }

    /**
     * 判断本地文件是否存在
     * 
     * @return true：不存在 false：存在
     */
    public boolean isLocalFileMissing(String url) {
        // The file is fully decoded just to test that it exists, and a found bitmap is also put in
        // the memory cache.
        Bitmap bitmap = loadLocalFile(url);
        return null == bitmap;
    }

    private Bitmap loadLocalFile(String url) {
        String url_md5 = StringUtils.getMD5Str(url);
        String fileName = url_md5 + ".png";
        String fileDir = getFileDir();
        Bitmap bitmap = BitmapUtils.getBitmapFromPath(fileDir + fileName);
        // A missing file is not cached: a LOADED entry without a bitmap would stop the download.
        if (bitmap != null) {
            cacheBitmap(url, bitmap);
        }
        return bitmap;
    }

    class LoadImageAsync extends AsyncTask<Object, Void, Bitmap> {
        private String url;
        private ImageView view;

        public LoadImageAsync(String url, ImageView view) {
            this.url = url;
            this.view = view;
            // The tag records the URL this view asked for last, and onPostExecute compares against
            // it.
            view.setTag(url);
        }

        @Override
        protected Bitmap doInBackground(Object... arg0) {
            Bitmap b = loadLocalFile(url);
            // The file is not on disk. The view is queued, and the NEEDED entry that
            // loadCachedPhoto made for the URL has the loader thread download it.
            if (b == null) {
                mPendingRequests.put(view, url);

                if (!mPaused) {
                    requestLoading();
                }
            }
            return b;
        }

        @Override
        protected void onPostExecute(Bitmap b) {
            // A null result means the load was handed to the loader thread, which updates the view
            // itself.
            if (b == null || b.isRecycled()) {
                return;
            }
            String tUrl = String.valueOf(view.getTag());
            // A view that has asked for a different URL since this task began keeps its newer
            // image.
            if (tUrl != null && tUrl.equals(url)) {
                view.setImageBitmap(b);
                if (callBack != null) {
                    callBack.finishedLoaded(view);
                }
            }
        }
    }

    public static String getFileDir() {
        String fileDir = "";
        File sdcardDir = Environment.getExternalStorageDirectory();
        // Without an external storage directory, the directory is empty and paths become bare file
        // names.
        if (null != sdcardDir) {
            fileDir = sdcardDir.getAbsolutePath() + "/chinaStory/";
        }
        return fileDir;
    }

    /**
     * 保存本地图片
     */
    public void saveBitmapAsUrl(String url, Bitmap bitmap) {
        try {
            String url_md5 = StringUtils.getMD5Str(url);
            String fileName = url_md5 + ".png";
            String fileDir = getFileDir();
            PictureTools.saveBitmap(bitmap, fileDir, fileName);
        } catch (Exception e) {
            Log.d("Exception", e.toString());
        }
    }

    /**
     * 保存本地图片，返回文件路径
     */
    public static String saveCompressBitmapAsUrl(String url, Bitmap bitmap) {
        String fileName = null, fileDir = null;
        try {
            String url_md5 = StringUtils.getMD5Str(url);
            fileName = url_md5 + ".png";
            fileDir = getFileDir();
            PictureTools.saveBitmap(bitmap, fileDir, fileName);
        } catch (Exception e) {
            Log.d("Exception", e.toString());
        }
        // The path is returned even when saving failed.
        return fileDir + fileName;
    }

    public static String getPathFromUrl(String url) {
        String url_md5 = StringUtils.getMD5Str(url);
        String fileName = url_md5 + ".png";
        String fileDir = getFileDir();
        return fileDir + fileName;
    }

    public static String getVolleyCacheDir() {
        return FileUtil.getDiskCacheDir("volley_cache") + "/";
    }

    private static class BitmapHolder {
        private static final int NEEDED = 0;// 需被加载
        private static final int LOADING = 1;// 加载中
        private static final int LOADED = 2;// 已加载

        int state;// 加载状态
        /**
         * A soft reference lets the garbage collector reclaim the bitmap under memory pressure,
         * after which the entry is loaded again.
         */
        SoftReference<Bitmap> bitmapRef;// 位图
    }

    /**
     * 保存头像
     * @param bitmap
     */
	public void saveMyAvatar(Bitmap bitmap) {
		
	}
}
