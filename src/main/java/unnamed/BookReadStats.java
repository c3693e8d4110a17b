/*
 * Counts reader actions on a book and reports them in two ways. Most inc methods submit a
 * StatisticsEntry with module code "050" and an action code when the action happens, and each one
 * adds one to its own int counter. prepare later copies the counters into one BookReadActionReq
 * and puts it in the inherited request field, the same field StatisticsNotifier fills before it
 * calls execute(). The counters start at zero as int fields and nothing shown here resets them, so
 * each request carries totals since this object was created.
 */
package unnamed;

import android.content.Context;

import com.unicom.zworeader.framework.statistics.StatisticsHelper;
import com.unicom.zworeader.model.request.BookReadActionReq;
import com.unicom.zworeader.model.response.BaseRes;

/*
  书籍行为打点 BookReadActionReq
 */
public class BookReadStats extends RecommendBusiness {

	/**
	 * The event is submitted before counting, so the entry's timestamp is taken when the action
	 * happens, not when prepare runs.
	 */
	public void incBookBthy() {
		StatisticsHelper.submit(new StatisticsEntry("050", "0056"));
		bookBthy++;
	}

	public void incBookPl() {
		StatisticsHelper.submit(new StatisticsEntry("050", "0050"));
		bookPl++;
	}

	public void incBookTjsq() {
		StatisticsHelper.submit(new StatisticsEntry("050", "0053"));
		bookTjsq++;
	}

	public void incBookXz() {
		StatisticsHelper.submit(new StatisticsEntry("050", "0049"));

		bookXz++;
	}

	public void incBookMlrk() {
		StatisticsHelper.submit(new StatisticsEntry("050", "0057"));
		bookMlrk++;
	}

	/**
	 * Only counts: no StatisticsEntry is submitted, so this action shows up only in the request
	 * that prepare builds.
	 */
	public void incBookFhsj() {
		bookFhsj++;
	}

	public void incBookHfmr() {
		StatisticsHelper.submit(new StatisticsEntry("050", "0068"));
		bookHfmr++;
	}

	public void incBookZt() {
		StatisticsHelper.submit(new StatisticsEntry("050", "0067"));
		bookZt++;
	}

	public void incBookLxyd() {
		bookLxyd++;
	}

	public void incBookQ() {
		bookQ++;
	}

	/**
	 * Unlike the inc methods, this replaces the stored value with the argument instead of adding
	 * one, yet it still submits one event per call: calling it with 5 and then 2 leaves 2 in the
	 * request but submits two events.
	 */
	public void setBookXxtx(int bookXxtx) {
		StatisticsHelper.submit(new StatisticsEntry("050", "0066"));
		this.bookXxtx = bookXxtx;
	}

	public void incBookPb() {
		StatisticsHelper.submit(new StatisticsEntry("050", "0065"));

		bookPb++;
	}

	public void incBookWz() {
		bookWz++;
	}

	public void incBookSz() {
		bookSz++;
	}

	public void incBookZjyd() {
		bookZjyd++;
	}

	public void incBookLd() {
		StatisticsHelper.submit(new StatisticsEntry("050", "0055"));

		bookLd++;
	}

	public void incBookTz() {
		StatisticsHelper.submit(new StatisticsEntry("050", "0055"));

		bookTz++;
	}

	/**
	 * The action code comes from the ActionCodes constants instead of a literal; the counting
	 * works the same as in the other methods.
	 */
	public void incBookHp() {
		StatisticsHelper.submit(new StatisticsEntry("050",
				ActionCodes.ACTION_CODE_0054));

		bookHp++;
	}

	public void incBookFy() {
		StatisticsHelper.submit(new StatisticsEntry("050",
				ActionCodes.ACTION_CODE_0064));

		bookFy++;
	}

	public void incBookHjjx() {
		StatisticsHelper.submit(new StatisticsEntry("050", "0063"));

		bookHjjx++;
	}

	public void incBookHjjd() {
		StatisticsHelper.submit(new StatisticsEntry("050", "0062"));

		bookHjjd++;
	}

	public void incBookLdjx() {
		StatisticsHelper.submit(new StatisticsEntry("050", "0061"));

		bookLdjx++;
	}

	public void incBookLdjd() {
		StatisticsHelper.submit(new StatisticsEntry("050", "0060"));

		bookLdjd++;
	}

	public void incBookWzjx() {
		StatisticsHelper.submit(new StatisticsEntry("050", "0059"));

		bookWzjx++;
	}

	public void incBookWzjd() {
		StatisticsHelper.submit(new StatisticsEntry("050", "0058"));

		bookWzjd++;
	}

	/**
	 * Builds a new request from the counters' current values on every call, so calling it twice
	 * with no new actions in between produces the same totals again.
	 */
	@Override
	public void prepare() {
		BookReadActionReq bookReadActionReq = new BookReadActionReq("commonReq",
				"BookReadActionBusiness");
		bookReadActionReq.setShowNetErr(false);
		bookReadActionReq.setBookbthy(bookBthy);
		bookReadActionReq.setBookfhsj(bookFhsj);
		bookReadActionReq.setBookfy(bookFy);
		bookReadActionReq.setBookhfmr(bookHfmr);
		bookReadActionReq.setBookhp(bookHp);
		bookReadActionReq.setBookld(bookLd);
		bookReadActionReq.setBooklxyd(bookLxyd);
		bookReadActionReq.setBookmlrk(bookMlrk);
		bookReadActionReq.setBookpb(bookPb);
		bookReadActionReq.setBookpl(bookPl);
		bookReadActionReq.setBooksz(bookSz);
		bookReadActionReq.setBooktjsq(bookTjsq);
		bookReadActionReq.setBooktz(bookTz);
		bookReadActionReq.setBookwz(bookWz);
		bookReadActionReq.setBookxz(bookXz);
		bookReadActionReq.setBookxz(bookXz);
		bookReadActionReq.setBookzjyd(bookZjyd);
		bookReadActionReq.setBookzt(bookZt);
		bookReadActionReq.setBookwzjd(bookWzjd);
		bookReadActionReq.setBookwzjx(bookWzjx);
		bookReadActionReq.setBookldjd(bookLdjd);
		bookReadActionReq.setBookldjx(bookLdjx);
		bookReadActionReq.setBookhjjd(bookHjjd);
		bookReadActionReq.setBookhjjx(bookHjjx);
		bookReadActionReq.setBookxxtx(bookXxtx);
		this.request = bookReadActionReq;
	}

	/*
	 * 这里不需要操作
	 */
	@Override
	public void onResult(BaseRes res) {

	}

	/**
	 * One counter per tracked action, matching the inc method with the same suffix; an int counter
	 * turns negative only after more than Integer.MAX_VALUE increments.
	 */
	private int bookPb;
	private int bookWzjd;
	private int bookWzjx;
	private int bookLdjd;
	private int bookLdjx;
	private int bookHjjd;
	private int bookHjjx;
	private int bookZjyd;
	private int bookSz;
	private int bookWz;
	private int bookTz;
	private int bookLd;
	private int bookHp;
	private int bookFy;
	private int bookFhsj;
	private int bookXz;
	private int bookTjsq;
	private int bookPl;
	private int bookBthy;
	private int bookZt;
	private int bookHfmr;
	private int bookXxtx;
	private int bookLxyd;
	private int bookQ;
	private int bookMlrk;

	/**
	 * The context goes straight to RecommendBusiness; no counter is set here.
	 */
	public BookReadStats(Context context) {
		super(context);
	}
}
