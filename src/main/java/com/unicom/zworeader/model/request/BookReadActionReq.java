/*
 * Describes the reading-action reporting request, a GET to read/clientdot/bookreadaction that
 * carries a set of int values, each tagged @RequestParam. The class itself supplies only the
 * endpoint through getServerUrl and the response types. The activity and move strings go to the
 * parent class BaseGetReqWithAnnotation. Each tagged int starts at 0 and changes only through its
 * setter, so a caller sets just the values it wants before the request is used.
 */
package com.unicom.zworeader.model.request;

import com.unicom.zworeader.framework.Correspond;
import com.unicom.zworeader.model.request.base.BaseGetReqWithAnnotation;
import com.unicom.zworeader.model.response.BaseRes;

import unnamed.UrlBuilder;

/**
 * 阅读行为打点请求
 */
public class BookReadActionReq extends BaseGetReqWithAnnotation
{
	/**
	 * The six fields from here to bookhjjx form one group declared apart from the rest. Like every
	 * tagged field they are primitive ints, so an unset field reads as 0 and never as null.
	 */
	@RequestParam
	private int bookwzjd;
	@RequestParam
	private int bookwzjx;
	@RequestParam
	private int bookldjd;
	@RequestParam
	private int bookldjx;
	@RequestParam
	private int bookhjjd;
	@RequestParam
	private int bookhjjx;

	/**
	 * The tagged fields from here down to bookbthy are set independently of one another, and no
	 * method in this class reads them besides each one's own getter.
	 */
	@RequestParam
	private int bookhp;
	@RequestParam
	private int booktz;
	@RequestParam
	private int bookld;
	@RequestParam
	private int bookzjyd;
	@RequestParam
	private int booksz;
	@RequestParam
	private int bookwz;
	@RequestParam
	private int bookfy;
	@RequestParam
	private int bookpb;
	@RequestParam
	private int bookxxtx;
	@RequestParam
	private int bookyxz;
	@RequestParam
	private int booklxyd;
	@RequestParam
	private int bookzt;
	@RequestParam
	private int bookhfmr;
	@RequestParam
	private int bookfhsj;
	@RequestParam
	private int bookmlrk;
	@RequestParam
	private int bookxz;
	@RequestParam
	private int booktjsq;
	@RequestParam
	private int bookpl;
	@RequestParam
	private int bookbthy;
	
	private BaseRes baseRes;
	public BookReadActionReq(String req_activity, String req_move) {
		super(req_activity, req_move);
	}

	@Override
	public UrlBuilder getServerUrl() {

		// The path is fixed apart from the shared activeRestUrl prefix. A new UrlBuilder is made
		// on each call, so anything a caller adds to one result does not carry into the next call.
		return new UrlBuilder(Correspond.activeRestUrl + "read/clientdot/bookreadaction");

	}

	@Override
	public BaseRes getResBean() {
		// Returns whatever setBaseRes stored, or null if it was never called, while getResClass
		// names BaseRes as the type.
		return baseRes;
	}

	@Override
	public Class getResClass() {
		return BaseRes.class;
	}

	public int getBookwzjd() {
		return bookwzjd;
	}

	public void setBookwzjd(int bookwzjd) {
		this.bookwzjd = bookwzjd;
	}

	public int getBookwzjx() {
		return bookwzjx;
	}

	public void setBookwzjx(int bookwzjx) {
		this.bookwzjx = bookwzjx;
	}

	public int getBookldjd() {
		return bookldjd;
	}

	public void setBookldjd(int bookldjd) {
		this.bookldjd = bookldjd;
	}

	public int getBookldjx() {
		return bookldjx;
	}

	public void setBookldjx(int bookldjx) {
		this.bookldjx = bookldjx;
	}

	public int getBookhjjd() {
		return bookhjjd;
	}

	public void setBookhjjd(int bookhjjd) {
		this.bookhjjd = bookhjjd;
	}

	public int getBookhjjx() {
		return bookhjjx;
	}

	public void setBookhjjx(int bookhjjx) {
		this.bookhjjx = bookhjjx;
	}

	public BaseRes getBaseRes() {
		return baseRes;
	}

	public void setBaseRes(BaseRes baseRes) {
		this.baseRes = baseRes;
	}

	public int getBookhp() {
		return bookhp;
	}

	public void setBookhp(int bookhp) {
		this.bookhp = bookhp;
	}

	public int getBooktz() {
		return booktz;
	}

	public void setBooktz(int booktz) {
		this.booktz = booktz;
	}

	public int getBookld() {
		return bookld;
	}

	public void setBookld(int bookld) {
		this.bookld = bookld;
	}

	public int getBookzjyd() {
		return bookzjyd;
	}

	public void setBookzjyd(int bookzjyd) {
		this.bookzjyd = bookzjyd;
	}

	public int getBooksz() {
		return booksz;
	}

	public void setBooksz(int booksz) {
		this.booksz = booksz;
	}

	public int getBookwz() {
		return bookwz;
	}

	public void setBookwz(int bookwz) {
		this.bookwz = bookwz;
	}

	public int getBookfy() {
		return bookfy;
	}

	public void setBookfy(int bookfy) {
		this.bookfy = bookfy;
	}

	public int getBookpb() {
		return bookpb;
	}

	public void setBookpb(int bookpb) {
		this.bookpb = bookpb;
	}

	public int getBookxxtx() {
		return bookxxtx;
	}

	public void setBookxxtx(int bookxxtx) {
		this.bookxxtx = bookxxtx;
	}

	public int getBookyxz() {
		return bookyxz;
	}

	public void setBookyxz(int bookyxz) {
		this.bookyxz = bookyxz;
	}

	public int getBooklxyd() {
		return booklxyd;
	}

	public void setBooklxyd(int booklxyd) {
		this.booklxyd = booklxyd;
	}

	public int getBookzt() {
		return bookzt;
	}

	public void setBookzt(int bookzt) {
		this.bookzt = bookzt;
	}

	public int getBookhfmr() {
		return bookhfmr;
	}

	public void setBookhfmr(int bookhfmr) {
		this.bookhfmr = bookhfmr;
	}

	public int getBookfhsj() {
		return bookfhsj;
	}

	public void setBookfhsj(int bookfhsj) {
		this.bookfhsj = bookfhsj;
	}

	public int getBookmlrk() {
		return bookmlrk;
	}

	public void setBookmlrk(int bookmlrk) {
		this.bookmlrk = bookmlrk;
	}

	public int getBookxz() {
		return bookxz;
	}

	public void setBookxz(int bookxz) {
		this.bookxz = bookxz;
	}

	public int getBooktjsq() {
		return booktjsq;
	}

	public void setBooktjsq(int booktjsq) {
		this.booktjsq = booktjsq;
	}

	public int getBookpl() {
		return bookpl;
	}

	public void setBookpl(int bookpl) {
		this.bookpl = bookpl;
	}

	public int getBookbthy() {
		return bookbthy;
	}

	public void setBookbthy(int bookbthy) {
		this.bookbthy = bookbthy;
	}

	
}
