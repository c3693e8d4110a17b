/*
 * Holds an author's profile plus the list of that author's works as V3AuthorDetailContent entries,
 * each value reached through a plain getter and setter: index, id, name, pen name, picture,
 * initial letter, area, intro and sex.
 */
package com.unicom.zworeader.model.response;

import java.util.List;

public class V3AuthorDetailMessage {
	private String authorindex;
	private String authorname;
	private String authorpic;
	/**
	 * initialletter is stored as given; nothing here derives it from the name, so it can disagree
	 * with authorname when the two are set separately.
	 */
	private String initialletter;
	private String area;	//地区
	private String intro;	//简介
	private String authorid;
	private String sex;
	private String penname;
	
	public String getArea() {
		return area;
	}
	public void setArea(String area) {
		this.area = area;
	}
	public String getAuthorid() {
		return authorid;
	}
	public void setAuthorid(String authorid) {
		this.authorid = authorid;
	}
	public String getAuthorindex() {
		return authorindex;
	}
	public void setAuthorindex(String authorindex) {
		this.authorindex = authorindex;
	}
	public String getAuthorname() {
		return authorname;
	}
	public void setAuthorname(String authorname) {
		this.authorname = authorname;
	}
	public String getAuthorpic() {
		return authorpic;
	}
	public void setAuthorpic(String authorpic) {
		this.authorpic = authorpic;
	}
	public List<V3AuthorDetailContent> getContent() {
		return content;
	}
	public void setContent(List<V3AuthorDetailContent> content) {
		this.content = content;
	}
	public String getInitialletter() {
		return initialletter;
	}
	public void setInitialletter(String initialletter) {
		this.initialletter = initialletter;
	}
	public String getIntro() {
		return intro;
	}
	public void setIntro(String intro) {
		this.intro = intro;
	}
	/**
	 * content is declared among the methods but is an ordinary private field; the list is stored
	 * and returned by reference and is null until setContent runs.
	 */
	private List<V3AuthorDetailContent> content;
	public String getPenname() {
		return penname;
	}
	public void setPenname(String penname) {
		this.penname = penname;
	}
	public String getSex() {
		return sex;
	}
	public void setSex(String sex) {
		this.sex = sex;
	}
	
}
