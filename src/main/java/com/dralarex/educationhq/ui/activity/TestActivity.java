/*
 * Screen whose public methods take a View, the signature used by android:onClick handlers, and
 * each fires one action. The actions are FoundController and TrainController requests whose
 * callbacks have empty bodies, a hashed string shown in a toast, launching the password and
 * profile screens, and two ShareSDK share flows. onCreate also sets up Universal Image Loader with
 * placeholder drawables and memory and disc caching, then loads one remote image into imageView1.
 * The iv and options fields are set in onCreate and read only there.
 */
package com.dralarex.educationhq.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.dralarex.educationhq.R;
import com.dralarex.educationhq.common.SimpleCallback;
import com.dralarex.educationhq.controller.FoundController;
import com.dralarex.educationhq.controller.TrainController;
import com.dralarex.educationhq.util.MD5Util;
import com.dralarex.educationhq.util.ToastUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

public class TestActivity extends BaseActivity {
	
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.test);
		iv=(ImageView)findViewById(R.id.imageView1);
		// init must run before displayImage uses the loader; it is given the library's default
		// configuration for this context.
		imageLoader.init(ImageLoaderConfiguration.createDefault(this));
		// The same default_banner drawable covers loading, empty URI and failure, so the view
		// never stays blank. considerExifParams makes decoding respect the image's EXIF
		// orientation.
		options = new DisplayImageOptions.Builder()
		.showStubImage(R.drawable.default_banner) // 在ImageView加载过程中显示图片
		.showImageForEmptyUri(R.drawable.default_banner) // image连接地址为空时
		.showImageOnFail(R.drawable.default_banner) // image加载失败
		.cacheInMemory(true) // 加载图片时会在内存中加载缓存
		.considerExifParams(true)
		.cacheOnDisc(true) // 加载图片时会在磁盘中加载缓存
		.build();
		imageLoader.displayImage("http://img.my.csdn.net/uploads/201404/13/1397393290_5765.jpeg", iv, options, animateFirstListener);
	}
    
    /**
     * A single listener instance serves every displayImage call made by this activity.
     */
    ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();

    /**
     * Fades an image in only the first time its URI finishes loading. The URI list is static and
     * synchronized, so it is shared by all instances and lasts as long as the class stays loaded.
     */
    private static class AnimateFirstDisplayListener extends SimpleImageLoadingListener {
    	static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
			// A null bitmap skips the fade and is not recorded, so a later successful load of the
			// same URI still fades in.
			if (loadedImage != null) {
			ImageView imageView = (ImageView) view;
			boolean firstDisplay = !displayedImages.contains(imageUri);
			if (firstDisplay) {
			// Animates the view's alpha over 500 ms. Recording the URI afterwards makes later
			// loads of the same image appear at once.
			FadeInBitmapDisplayer.animate(imageView, 500);
			displayedImages.add(imageUri);
			}
			}
		}
    }
	
	/**
	 * Each request below is sent with fixed arguments, and its callback does nothing with the
	 * reply.
	 */
	public void found1(View v){
		FoundController.getInstance().getFoundTop(new SimpleCallback() {
			
			@Override
			public void onCallback(Object data) {
				
			}
		});
	}
	public void found2(View v){
		FoundController.getInstance().getFoundCla(0, new SimpleCallback() {
			
			@Override
			public void onCallback(Object data) {
				
			}
		});
	}
	public void found3(View v){
		FoundController.getInstance().getFoundFirCla(new SimpleCallback() {
			
			@Override
			public void onCallback(Object data) {
				
			}
		});
	}
	public void found4(View v){
		FoundController.getInstance().getFoundTwoCla(1003L, new SimpleCallback() {
			
			@Override
			public void onCallback(Object data) {
				
			}
		});
	}
	public void found5(View v){
		FoundController.getInstance().getFoundGetChildCla(1024L, new SimpleCallback() {
			
			@Override
			public void onCallback(Object data) {
				
			}
		});
	}
	
	public void found6(View v){
		FoundController.getInstance().getFoundCourseBy("从容", 0, 1181L, 3, new SimpleCallback() {
			
			@Override
			public void onCallback(Object data) {
				
			}
		});
	}
	public void found7(View v){
		FoundController.getInstance().getGetOldPwd(4L, new SimpleCallback() {
			
			@Override
			public void onCallback(Object data) {
		
			}
		});
	}
	public void found8(View v){
		// Shows in a long toast the string that MD5Util.encrypt_string returns for a fixed input.
		String str=MD5Util.encrypt_string("111111");
		ToastUtil.showLongToast(mContext, str);
	}
	
	public void found9(View v){
		startActivity(new Intent(mContext,UpdatePwdActivity.class));
	}
	
	public void found10(View v){
		startActivity(new Intent(mContext,PersonInfoModifyActivity.class));
	}
	
	public void found11(View v){
		// initSDK runs on every tap, before any share object is built.
		ShareSDK.initSDK(this);
		// OnekeyShare brings up the library's own picker, and the user chooses the target platform
		// there.
		OnekeyShare oks = new OnekeyShare();
		//关闭sso授权
		oks.disableSSOWhenAuthorize(); 

		// title标题
		oks.setTitle(getString(R.string.share));
		// titleUrl是标题的网络链接
		oks.setTitleUrl("http://sharesdk.cn");
		// text是分享文本
		oks.setText("我是分享文本");
		// imagePath是图片的本地路径
		oks.setImagePath("/sdcard/test.jpg");
		// url是分享的链接
		oks.setUrl("http://sharesdk.cn");
		// comment是我对这条分享的评论
		oks.setComment("我是测试评论文本");
		// site是分享此内容的网站名称
		oks.setSite(getString(R.string.app_name));
		// siteUrl是分享此内容的网站地址
		oks.setSiteUrl("http://sharesdk.cn");

		// 启动分享GUI
		oks.show(this);
	}

	public void found12(View v){
		TrainController.getInstance().getTrainCla(0, new SimpleCallback() {
			
			@Override
			public void onCallback(Object data) {
				
			}
		});
	}
	public void found13(View v){
		// Unlike found11, this shares straight to one platform with no picker. It builds the
		// params, fetches the WechatMoments platform, attaches a listener and then calls
		// share(sp).
		ShareSDK.initSDK(this);
	 	Platform.ShareParams sp = new Platform.ShareParams();
		// title标题
		sp.setTitle(getString(R.string.share));
		// titleUrl是标题的网络链接
		sp.setTitleUrl("http://sharesdk.cn");
		// text是分享文本
		sp.setText("我是分享文本");
		// imagePath是图片的本地路径
		sp.setImagePath("/sdcard/test.jpg");
		// url是分享的链接
		sp.setUrl("http://sharesdk.cn");
		// comment是我对这条分享的评论
		sp.setComment("我是测试评论文本");
		// site是分享此内容的网站名称
		sp.setSite(getString(R.string.app_name));
		// siteUrl是分享此内容的网站地址
		sp.setSiteUrl("http://sharesdk.cn");
				Platform wechatMoments = ShareSDK.getPlatform(WechatMoments.NAME);
				sp.setShareType(4);
				// 平台执行分享时的回调
				wechatMoments.setPlatformActionListener(new PlatformActionListener() {
					@Override
					public void onError(Platform platform, int action, Throwable t) {
						ToastUtil.showLongToast(mContext, "error");
					}
					@Override
					public void onComplete(Platform platform, int action,
							HashMap<String, Object> res) {
						ToastUtil.showLongToast(mContext, "complete");
					}
					@Override
					public void onCancel(Platform platform, int action) {
						ToastUtil.showLongToast(mContext, "cancel");
					}
				});
				
				wechatMoments.share(sp);
	}
	
	private ImageView iv;
	private DisplayImageOptions options;
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		default:
			break;
		}
	}

	@Override
	void initUi() {

	}

	@Override
	void initData() {

	}

}
