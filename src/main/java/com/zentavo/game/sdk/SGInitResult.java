package com.zentavo.game.sdk;

/**
 * 初始化返回类
 *
 */

public class SGInitResult {
	/** sdk是否有更新   true:有更新，false:无更新*/
	private boolean isSDKExit = false;
	/**
	 * 扩展数据
	 */
	private String extension;

	/**
	 * Leaves isSDKExit false and extension null, so callers should treat a null extension as "no
	 * extra data".
	 */
	public SGInitResult(){

	}

	/**
	 *
	 * @param isSDKExit	 是否有更新
	 */
	public SGInitResult(boolean isSDKExit){
		// Despite the field name, the flag stands for "the SDK has an update", as the Javadoc
		// above says.
		this.isSDKExit = isSDKExit;
	}

	/**

	 * @param isSDKExist   sdk是否有更新
	 * @param extension   扩展数据
	 */
	public SGInitResult(boolean isSDKExist, String extension) {
		super();
		this.isSDKExit = isSDKExist;
		this.extension = extension;
	}

	/**
	 * 设置sdk是否有更新
	 * @param isSDKExit
	 */
	public void setSDKExit(boolean isSDKExit) {
		this.isSDKExit = isSDKExit;
	}

	/**
	 * 设置扩展字段
	 * @param extension
	 */
	public void setExtension(String extension) {
		this.extension = extension;
	}

	/**
	 * 获取扩展字段
	 * @return
	 */
	public String getExtension() {
		return extension;
	}

	/**
	 * 获取sdk是否有更新
	 * @return
	 */
	public boolean isSDKExit() {
		return isSDKExit;
	}


}
