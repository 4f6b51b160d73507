/*
 * Holds two lists of picture entries, middle and top; each entry has titles, a link and an image
 * path.
 */
package com.pelsatro.volunteer.bean;

import java.util.List;

public class HomePicUrlBean {
	public List<Appmiddle> appmiddle;
	public List<Apptop> apptop;

	public class Appmiddle {
		public String titles;
		public String linkadd;
		public String imgpath;
	}

	public class Apptop {
		public String titles;
		public String linkadd;
		public String imgpath;
	}
}
