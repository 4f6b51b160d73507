/*
 * Holds one home-page carousel ad as an image URL and a caption text, both filled through setters.
 */
package com.pelsatro.volunteer.bean;

/**
 * 首页轮播广告：图片地址和说明文字
 */
public class ADInfo {

	private String url;
	private String content;

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
