/*
 * Builds a list of AppInfo records, one per installed package, holding its label, package name,
 * version name and whether it counts as a user app. The constructor caches the PackageManager from
 * the given Context. getAppInfos walks the installed applications and calls filterApp on each one
 * to set the user flag. getAppInfoThread runs the same scan on the shared thread pool.
 */
package com.zentavo.mobile.service;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.zentavo.mobile.utils.ZentaVoThreadManager;
import com.zentavo.sdk.net.model.AppInfo;

import java.util.ArrayList;
import java.util.List;

public class SGAppInfoService {

	private PackageManager pm;
	private Context context;
	
	public SGAppInfoService(Context context){
		super();
		this.context = context;
		
		//获取包管理者
		pm = context.getPackageManager();
	}
	/**
	 * 业务逻辑方法，返回手机中安装应用程序信息的集合
	 * Android中的应用程序又分为：
	 * 1.用户应用程序 2：系统应用程序(系统启动的时候会自动有的程序)
	 * @return 应用程序信息的集合
	 */
	public List<AppInfo> getAppInfos(){
		// The query flag also lists packages that were uninstalled but kept their data, so entries
		// may have no installed package behind them.
		List<AppInfo> appInfos =new ArrayList<AppInfo>();
		//获取系统中安装的应用程序的，集合
		List<ApplicationInfo> applicationInfos = pm.getInstalledApplications(PackageManager.GET_UNINSTALLED_PACKAGES);
		for(ApplicationInfo info: applicationInfos){
			AppInfo appInfo = new AppInfo();
			//获取应用程序的名称
			String app_name = info.loadLabel(pm).toString();
			appInfo.setApp_name(app_name);
			//获取应用程序的包名
			String packageName = info.packageName;
			appInfo.setPackagename(packageName);
			//获取应用程序的版本号
			try {
				// Flags 0 fetch only basic package data. If the package cannot be found,
				// NameNotFoundException is swallowed and the version stays unset, but the entry is
				// still added.
				PackageInfo packageInfo = pm.getPackageInfo(packageName, 0);
				String app_version = packageInfo.versionName;
				appInfo.setApp_version(app_version);
			} catch (PackageManager.NameNotFoundException e) {
				
			}
			boolean isUserApp = filterApp(info);
			appInfo.setUserApp(isUserApp);
			appInfos.add(appInfo);
		}
		return appInfos;
	}
	
	/**
	 * Returns true for an updated system app and for any app without FLAG_SYSTEM. Only a system
	 * app that was never updated reaches the last branch and gives false, e.g. flags holding
	 * FLAG_SYSTEM without FLAG_UPDATED_SYSTEM_APP.
	 */
	public boolean filterApp(ApplicationInfo info){
		if((info.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0){//true代表的是用户已经升级的系统应用程序
			return true;
		}else if((info.flags &ApplicationInfo.FLAG_SYSTEM)==0){//没有系统标志，即代表用户应用程序
			return true;
		}else{
			return false;
		}
	}
	
	public void getAppInfoThread(){
		ZentaVoThreadManager.THREAD_POOL_EXECUTOR.execute(new Runnable() {
			public void run() {
				// A new service is built from the stored Context, so the whole scan runs on the
				// pool thread rather than the caller's.
				SGAppInfoService appInfoService=new SGAppInfoService(context);
				List<AppInfo> appInfos=appInfoService.getAppInfos();
				List<AppInfo> userAppInfos = new ArrayList<AppInfo>();
				// Keeps only entries that filterApp marked as user apps.
				for(AppInfo appInfo: appInfos){
					if(appInfo.isUserApp()){
						userAppInfos.add(appInfo);
					}
				}
				
			}
		});
		
	}
}
