/*
 * Imports downloaded files into the book database, builds shelf lists and deletes books, all
 * through static calls on BookDatabase and the DAO helpers. createBook stores a file either as a
 * parsed local Book or, when no parser accepts it, as an ExBook keyed by its content index, and it
 * also stores the book's category and last read time. While it parses and inserts, it holds the
 * application's bookLock and then signals bookCondition so that threads waiting on it can
 * continue. The shelf methods turn category rows, Book records and ExBook records into AllBookInfo
 * objects, keeping only entries whose file exists and is not empty. The public static fields are
 * shared, mutable state that any caller can change.
 */
package com.unicom.zworeader.framework.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.unicom.zworeader.model.AllBookInfo;
import com.unicom.zworeader.model.BookCategory;
import com.unicom.zworeader.model.ExBook;
import com.unicom.zworeader.model.LocalCategory;
import com.unicom.zworeader.model.MycollectionBook;
import com.unicom.zworeader.readercore.model.bean.FileInfoSet;
import com.unicom.zworeader.readercore.model.bean.Library;
import com.unicom.zworeader.readercore.view.application.ZLAndroidApplication;
import com.unicom.zworeader.readercore.zlibrary.core.filesystem.ZLFile;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import unnamed.BookInfoDao;
import unnamed.StoragePaths;
import unnamed.DbDateUtil;
import unnamed.DownloadInfoDao;
import unnamed.BookTimeComparator;
import unnamed.StringUtil;
import unnamed.BookDao;
import unnamed.OnLineBookReadTimeDao;
import unnamed.Book;
import unnamed.BookDatabase;

public class BookUtil {
    private static final String TAG = "BookUtil";
    private static final String DATE_FORMAT = "yyyy-MM-dd   HH:mm:ss";
    /**
     * Read by deleteBooksByCategory through Integer.parseInt, so it must stay a decimal integer
     * string; "0" is the default.
     */
    public static String categoryId = "0";
    public static String categoryName = "全部";
    public static boolean enableCache = true;
    public static boolean enableSync = true;
    public static boolean enableLog = true;
	
	/**
	 * 创建自定义书籍
	 */
	public static boolean createBook(String strCntIndex, String fileLocalPath, String title, String author,
			String description, int bookTypeId, int catId, String iconPath,
			String copyText) {
		// Returns true when the work finishes, and also when the file is missing or empty, because
		// then the size check skips every step. Returns false only when an exception is thrown.
		LogUtil.d(TAG, "createBook start: book_index is "+strCntIndex);
		boolean retn = false;
		boolean locked = false;
		try {
			// getFileSize reports 0 for missing or unreadable files, so such a file stores
			// nothing.
			if(getFileSize(new File(fileLocalPath))>0){
				String strBook_index = StringUtil.getToken(strCntIndex, "_", 0); //cntIndex
				LogUtil.d(TAG, "createBook： strCntIndex = "+strBook_index);
				// The last online read time is fetched before the lock is taken, so it can later
				// be copied onto the new local record.
				String strReadTime = OnLineBookReadTimeDao.getLastReadTime(strBook_index);
				// signalAll must run while bookLock is still held, so both branches signal before
				// unlocking. An exception between lock and unlock releases the lock in the catch.
				ZLAndroidApplication.getInstance().bookLock.lock(); 
				locked = true;
				// Parses the file, or the first openable entry if the file is an archive; null
				// means nothing could be parsed, and the ExBook path below is taken instead.
				Book book = loadLocalBook(fileLocalPath); 
				if(book!=null){
					book.insertBook(book.getId(), title, author, description, String.valueOf(catId), iconPath, fileLocalPath,strCntIndex,copyText);
					updateBookCategory(String.valueOf(book.getId()), bookTypeId, catId);
					// catId decides which table saveReadTime writes to. The Book path passes the
					// real book id here, while the ExBook path passes 0.
					saveReadTime(book.getId(),strCntIndex,strReadTime,catId);
					
					ZLAndroidApplication.getInstance().bookCondition.signalAll();
					ZLAndroidApplication.getInstance().bookLock.unlock();
					locked = false;
				}else{
					ZLAndroidApplication.getInstance().bookCondition.signalAll();
					ZLAndroidApplication.getInstance().bookLock.unlock();
					locked = false;
					// The lock was released above, so the ExBook fallback writes below run without
					// it.
					ExBook exBook = new ExBook(strCntIndex, title, author, description, fileLocalPath, String.valueOf(catId), iconPath,"");
					exBook.setCntIndex(strBook_index);
					BookDatabase.getInstance().saveExBook(exBook);
					// The column index is the text before the first "_"; for example, "123_456"
					// gives "123". An index without "_" makes substring(0, -1) throw, and
					// createBook then returns false.
					String strColBook_index = strCntIndex.substring(0, strCntIndex.indexOf("_"));
					List<BookCategory> bookCategoryList = BookDatabase.getInstance().loadBookCategories(strColBook_index);
					// If the column already has category rows, the catId of the first row replaces
					// the one passed in, so all parts of a column share a category.
					if(bookCategoryList!=null && bookCategoryList.size()>0){
						BookCategory bc = bookCategoryList.get(0);
						catId = bc.getCatId();
					}
					updateBookCategory(strCntIndex, bookTypeId, catId);
					saveReadTime(0, strCntIndex, strReadTime,catId);
					// The online read-time row is deleted only after saveReadTime has copied its
					// value.
					OnLineBookReadTimeDao.deleteByCntIndex(strColBook_index);
				}
			}

			retn = true;
		} catch (Exception e) {
			e.printStackTrace();
			// Unlocks only while the lock taken above is still held. Once either branch has
			// unlocked, locked is false and the catch leaves the lock alone.
			if (locked) {
				ZLAndroidApplication.getInstance().bookLock.unlock();
			}
			retn = false;
		}

		LogUtil.d(TAG, "createBook end: retrun "+retn);
		return retn;
	}
	
		/**
		 * Tries the file itself first. For an archive it tries each child in order and keeps the
		 * first that opens. delete() is called on the found book before it is returned, and
		 * createBook then re-inserts it through insertBook.
		 */
		public static Book loadLocalBook(String fileLocalPath) 
		{
			ZLFile file = ZLFile.createFileByPath(fileLocalPath);
			Book book = null;
			book = Book.openFile(file);
			if (book != null) {
				book.delete();
			} else {
				if (file.isArchive()) {
					// 取压缩包中第一个可打开的书籍
					for (ZLFile child : file.children()) {
						book = Book.openFile(child);
						if (book != null) {
							book.delete();
							break;
						}
					}
				}
			}
			return book;
		}
		
		/**
		 * An empty read time only logs a warning. Otherwise the string must match DATE_FORMAT,
		 * including the three spaces between date and time, before it is parsed.
		 */
		private static void saveReadTime(long bookId,String strCntIndex, String strReadTime,int catId) {
			LogUtil.d(TAG, "saveOnLineReadTime start");
			if(StringUtil.isEmpty(strReadTime)){
				LogUtil.w(TAG, "readTime is "+strReadTime);
			}else{
				SimpleDateFormat formatter = new SimpleDateFormat(DATE_FORMAT);
				Date readTime = DbDateUtil.parse(formatter, strReadTime);
				// Category 5 stores the time on the ExBook row keyed by cntIndex; every other
				// category stores it as book state keyed by bookId.
				if(5 == catId){
					BookDao.updateExBookReadTime(strCntIndex, readTime);
					LogUtil.d(TAG, "updateExBooksTime CntIndex = "+strCntIndex+" over");
				}else{
					BookDao.insertBookState(bookId, readTime);
					LogUtil.d(TAG, "saveBookLastReaderTime CntIndex = "+bookId+" over");
				}
				LogUtil.d(TAG, "saveOnLineReadTime end");
			}

		}
	
	public static List<Book> getLocalBooks()
	{
		// A new, empty FileInfoSet is passed on every call, so nothing is kept between calls.
		FileInfoSet mBookCollection = new FileInfoSet();
		return BookDatabase.getInstance().loadBooks(mBookCollection,true);
	}
	
	
	public static List<MycollectionBook> getMycollectionBooks(String book_index)
	{
		return BookDatabase.getInstance().loadCollections(book_index);
	}
	

	public static void clearBookData()
	{
		BookDatabase.getInstance().resetBookStateChar();
	}
	
	public static void saveMycollectionBook(MycollectionBook mBook)
	{
		BookDatabase.getInstance().saveCollection(mBook);
	}
	
	
	
	public static void updateBookCategory(String cntIndex, int type,int catid)
	{
		BookDatabase.getInstance().insertBookCategory(cntIndex, type, catid);
	}
	
	public static void deleteBookByIndex(String cntIndex)
	{
		BookDatabase.getInstance().deleteBookCategoryById(cntIndex);
	}

	
	public static void removeBookEntry(String cntIndex) 
	{
		// cntIndex must be a plain number: a "123_456" style index makes Long.parseLong throw
		// NumberFormatException.
		BookDatabase.getInstance().deleteBookInfo(Long.parseLong(cntIndex));
	}
	
		public static void deleteBookRecords(String cntIndex) 
		{
			BookDatabase.getInstance().deleteExBook(cntIndex);
		}
	
	

    public static void removeCategoryBooks(String type) 
    {
    	BookDatabase.getInstance().deleteBookCategoriesByType(type);
    }

	public static List<LocalCategory> getLocalCategories( )
	{

	    return BookDatabase.getInstance().loadCategories();
	}
	
	public static void deleteCategory(int catId)
	{
		BookDatabase.getInstance().deleteCategory(catId);
	}
	
	public static List<AllBookInfo> getBookInfos(String bookTypeId){
		return null;
	}
	
	public static void saveLocalCategory(LocalCategory category)
	{
		BookDatabase.getInstance().updateCategory(category);
	}
	public static void updateBookType( String book_index, int catId){
		BookDatabase.getInstance().updateBookCategoryCat(book_index, catId);
	}
	
	public static void updateBookStatus( String book_index, int status ){
		BookDatabase.getInstance().updateBookCategoryCatLike(book_index, status );
	}
	
	public static String getBookLocalPath(String cntIndex)
	{

		// Returns whatever findBookIdByTitle finds for this index.
		return BookDatabase.getInstance().findBookIdByTitle(cntIndex);
	}
	
	public static void removeBookCopy(String cntIndex) {

	    BookDatabase.getInstance().deleteCollection(cntIndex);
	}

	public static void removeBookByName(String bookName) 
	{
		
		BookDatabase.getInstance().deleteExBookByName(bookName);
	}
	
	public static void deleteBookById(long id) {
		BookDatabase.getInstance().deleteBookById(id);
	}
	
	
	   /**
	    * Has three cases. An existing file reports FileInputStream.available(). A path the ZLFile
	    * layer can open reports its stream's available(). If createFileByPath returns null, an
	    * empty file is created and 0 is returned. Any exception also gives 0, and because
	    * available() returns an int, the result never exceeds Integer.MAX_VALUE.
	    */
	   public static long getFileSize(File f){//取得文件大小   
		        long s=0;   
		        try {
		        	if(f.exists()){
			            FileInputStream fis = new FileInputStream(f);   
			            try {
			            	s= fis.available();
			            } finally {
			            	fis.close();
			            }
		        	}else{
		        		ZLFile zlfile = ZLFile.createFileByPath(f.getPath());
		        		if(zlfile!=null){
		        			InputStream is = zlfile.getInputStream();
		        			try {
		        				s= is.available();
		        			} finally {
		        				is.close();
		        			}
		        		}else{
		        			f.createNewFile();
		        			LogUtil.d("Exception", "文件不存在");
		        		}
		        	}
		        } catch (Exception e) {
		        	return s;
		        }
		        return s;   
		    }  

	
	
	
	
	/**
	 * Lists one shelf category. Only rows of type 0 are used, and each row's id chooses the record
	 * kind: an id without "_" is a Book id, while one with "_" is an ExBook content index. The
	 * entries are sorted with BookTimeComparator, and only the first entry after sorting gets
	 * isfirst 0; all others keep 1.
	 */
	public static List<AllBookInfo> getShelfBookInfos(int catType){
		List<AllBookInfo> mBook = new ArrayList<AllBookInfo>();
		List<BookCategory> bookcategorys = BookDatabase.getInstance().loadBookCategoriesByCat(catType);
		for (int i = 0; i < bookcategorys.size(); i++) {
			if (bookcategorys.get(i).getType() == 0) {
				// For example, "123" is looked up as a Book, while "123_456" goes to the ExBook
				// branch.
				if( bookcategorys.get(i).getBookId().indexOf("_") < 0 ){
					Book book = BookDatabase.getInstance().findBook(bookcategorys.get(i).getBookId());// 根据 book_id 获取关联书籍信息
					if (book != null) {
						try {
							// A record whose file is gone or empty is left out of the list but
							// stays in the database.
							if (new File(book.file.getPath()).exists()
									&& BookUtil.getFileSize(new File(book.file.getPath())) > 0) {
								AllBookInfo abi = new AllBookInfo();
								abi.setBook_id(book.getId()+"");
								// The author is trimmed only for the blank test; a non-blank
								// author is stored untrimmed.
								if (!book.getBookInfo().getBookauthor().trim().equals(""))
									abi.setBookauthor(book.getBookInfo().getBookauthor());
								else
									abi.setBookauthor("佚名");
								if (!book.getTitle().equals("")) //判断书名不为空
								{
									abi.setBookname(book.getTitle());
								}
								else
									abi.setBookname("未知书名");
								// Element 0 of getChapterNames is used as the recent chapter and
								// element 1 as the last time, so a non-null array needs at least
								// two entries. A null array gives "0.0" and "0".
								abi.setRecentbook(book.getChapterNames() != null ? book.getChapterNames()[0] : "0.0");
								abi.setLasttime(book.getChapterNames() != null ? book.getChapterNames()[1] : "0");     
								ZLFile file = book.file;
								if (file != null) 
								{
									abi.setFile(file);
								}
								if (book.getBookInfo().getBookiconpath() != null) //判断iconPath存在与否
								{
									abi.setBookiconpath(book.getBookInfo().getBookiconpath());
								}
								abi.setFlag("0");
								abi.setIsfirst(1);
								//添加免费标记
								abi.setFreeflag(book.getBookInfo().getFreeflag());
								//添加类型
								if (book.getBookInfo().getCatid().equals("1"))
								{
									abi.setCatid(1);
								}
								else if (book.getBookInfo().getCatid().equals("2"))
								{
									abi.setCatid(2);
								}
								else if (book.getBookInfo().getCatid().equals("3"))
								{
									abi.setCatid(3);
								}
								else if (book.getBookInfo().getCatid().equals("4"))
								{
									abi.setCatid(4);
								}
								else if (book.getBookInfo().getCatid().equals("5"))
								{
									abi.setCatid(5);
								}
								else if (book.getBookInfo().getCatid().equals("6"))
								{
									abi.setCatid(6);
								}

								//添加类型结束
								mBook.add(abi);
							}
								
							
							}catch(Exception e){
								// An exception skips only this book, and the loop moves on to the
								// next row.
								e.printStackTrace();
							}
						} else {
							if(bookcategorys.get(i).getCatId() == 5 || bookcategorys.get(i).getCatId() == 4)
							{
								
							}
                        }
					} else {// book_id为xxx_xxx形式
						ExBook book = BookDatabase.getInstance().findExBook(bookcategorys.get(i).getBookId());
						if (book != null) {
							try {
								if (new File(book.getLocalpath()).exists()
									&& BookUtil.getFileSize(new File(book.getLocalpath())) > 0) {
									AllBookInfo abi = new AllBookInfo();
									
									abi.setBook_id(book.getBook_index());
									if (book.getBookauthor().trim().equals(""))
										abi.setBookauthor("佚名");
									else
										abi.setBookauthor(book.getBookauthor().trim());
									if (book.getBookname().trim().equals("")) 
										abi.setBookname("未知书名");
									else
									{
										// 书名只取"/"之前的部分
										String bookname = book.getBookname();
										// Keeps the text before the first "/": "Title/Part 2"
										// becomes "Title". A slash at index 0 leaves the name
										// unchanged, because the test is v_index > 0.
										int v_index = bookname.indexOf("/");
										if(v_index > 0)
										{
											bookname = bookname.substring(0,v_index);
										}
										abi.setBookname(bookname);
									}
									abi.setBookiconpath(book.getBookiconpath());
									abi.setLocalpath(book.getLocalpath());
									abi.setFlag("0");
									abi.setIsfirst(1);
									abi.setFreeflag(book.getFreeflag());//添加免费标记
									// An empty last read time becomes "0" for the sort.
									abi.setLasttime(book.getLastreadtime().equals("") ? 
											"0" : book.getLastreadtime());
									
									//添加类型
									if (book.getCatid().equals("1"))
									{
										abi.setCatid(1);
									}
									else if (book.getCatid().equals("2"))
									{
										abi.setCatid(2);
									}
									else if (book.getCatid().equals("3"))
									{
										abi.setCatid(3);
									}
									else if (book.getCatid().equals("4"))
									{
										abi.setCatid(4);
									}
									else if (book.getCatid().equals("5"))
									{
										abi.setCatid(5);
									}
									else if (book.getCatid().equals("6"))
									{
										abi.setCatid(6);
									}
									//添加类型结束
									mBook.add(abi);								
								}
							}catch(Exception e){
								e.printStackTrace();
							}
						}
					}
				}
		}

		Collections.sort(mBook,new BookTimeComparator());
		if(mBook!=null && mBook.size()>0){
			mBook.get(0).setIsfirst(0);
		}
		return mBook;
	}
	
	/**
	 * Unlike getShelfBookInfos, this looks every type-0 row up as both a Book and an ExBook, so
	 * one id can add two entries. It also keeps the full ExBook name, sets no isfirst flag and
	 * does not sort.
	 */
	public static List<AllBookInfo> getShelfBookInfosAll(int catType){
		List<AllBookInfo> mBook = new ArrayList<AllBookInfo>();
		List<BookCategory> bookcategorys = BookDatabase.getInstance().loadBookCategoriesByCat(catType);
		for (int i = 0; i < bookcategorys.size(); i++) {
			if (bookcategorys.get(i).getType() == 0) {
							Book book = BookDatabase.getInstance().findBook(
									bookcategorys.get(i).getBookId());// 根据 book_id 获取关联书籍信息
							if (book != null) {
								try {
									if (new File(book.file.getPath()).exists()
											&& BookUtil.getFileSize(new File(book.file.getPath())) > 0) {
										AllBookInfo abi = new AllBookInfo();
										abi.setBook_id(book.getId()+"");
										if (!book.getBookInfo().getBookauthor().trim().equals(""))
											abi.setBookauthor(book.getBookInfo().getBookauthor());
										else
											abi.setBookauthor("佚名");
										if (!book.getTitle().equals("")) //判断书名不为空
										{
											abi.setBookname(book.getTitle());
										}
										else
											abi.setBookname("未知书名");
										abi.setRecentbook(book.getChapterNames() != null ? book.getChapterNames()[0] : "0.0");
										abi.setLasttime(book.getChapterNames() != null ? book.getChapterNames()[1] : "0");     
										ZLFile file = book.file;
										if (file != null) 
										{
											abi.setFile(file);
										}
										if (book.getBookInfo().getBookiconpath() != null) //判断iconPath存在与否
										{
											abi.setBookiconpath(book.getBookInfo().getBookiconpath());
										}
										abi.setFlag("0");
										//添加免费标记
										abi.setFreeflag(book.getBookInfo().getFreeflag());
										//添加类型
										if (book.getBookInfo().getCatid().equals("1"))
										{
											abi.setCatid(1);
										}
										else if (book.getBookInfo().getCatid().equals("2"))
										{
											abi.setCatid(2);
										}
										else if (book.getBookInfo().getCatid().equals("3"))
										{
											abi.setCatid(3);
										}
										else if (book.getBookInfo().getCatid().equals("4"))
										{
											abi.setCatid(4);
										}
										else if (book.getBookInfo().getCatid().equals("5"))
										{
											abi.setCatid(5);
										}
										else if (book.getBookInfo().getCatid().equals("6"))
										{
											abi.setCatid(6);
										}

										//添加类型结束
										mBook.add(abi);
									}
										
									
									}catch(Exception e){
										e.printStackTrace();
									}
								} 
								ExBook exBook = BookDatabase.getInstance().findExBook(bookcategorys.get(i).getBookId());
								if (exBook != null) {
									try {
										if (new File(exBook.getLocalpath()).exists()
											&& BookUtil.getFileSize(new File(exBook.getLocalpath())) > 0) {
											AllBookInfo abi = new AllBookInfo();
											
											abi.setBook_id(exBook.getBook_index());
											if (exBook.getBookauthor().trim().equals(""))
												abi.setBookauthor("佚名");
											else
												abi.setBookauthor(exBook.getBookauthor().trim());
											if (exBook.getBookname().trim().equals("")) 
												abi.setBookname("未知书名");
											else
											{
												abi.setBookname(exBook.getBookname());
											}
											abi.setBookiconpath(exBook.getBookiconpath());
											abi.setLocalpath(exBook.getLocalpath());
											abi.setFlag("0");
											abi.setFreeflag(exBook.getFreeflag());//添加免费标记
											abi.setLasttime(exBook.getLastreadtime().equals("") ? 
													"0" : exBook.getLastreadtime());
											
											//添加类型
											if (exBook.getCatid().equals("1"))
											{
												abi.setCatid(1);
											}
											else if (exBook.getCatid().equals("2"))
											{
												abi.setCatid(2);
											}
											else if (exBook.getCatid().equals("3"))
											{
												abi.setCatid(3);
											}
											else if (exBook.getCatid().equals("4"))
											{
												abi.setCatid(4);
											}
											else if (exBook.getCatid().equals("5"))
											{
												abi.setCatid(5);
											}
											else if (exBook.getCatid().equals("6"))
											{
												abi.setCatid(6);
											}
											//添加类型结束
											mBook.add(abi);								
										}
									}catch(Exception e){
										e.printStackTrace();
									}
								}
				}
		}

		return mBook;
	}
	/**
	 * Builds one list that holds every local book plus the collection entries. Books whose files
	 * are missing are dropped from the working list first, and the current book is moved to index
	 * 0. Local books get flag "0", while collection books get flag "1".
	 */
	public static List<AllBookInfo> getAllShelfBookInfos(){

		List<AllBookInfo> mBook = new ArrayList<AllBookInfo>();
		List<Book> localBook = getLocalBooks();
		for (int i = 0; i < localBook.size(); i++) {
			if (!new File(localBook.get(i).file.getPath()).exists()){ //判断文件是否存在
				   localBook.remove(i);
				   // Steps back after removing, so the element that moved into slot i is checked
				   // next.
				   i--;
			}
		}
		
		//阅读记录排序前把当前阅读的书籍放在第一位
		Library lib = Library.getInstance();
		Book currentBook = lib.getCurrentBook();
		if(currentBook != null)
		{
			for(int i = 0; i < localBook.size(); i++)
			{
				// On each pass slot 0 is re-read, so a match at i is swapped with whatever sits at
				// index 0 at that moment.
				Book book = localBook.get(0); 
				if(localBook.get(i).equals(currentBook))
				{
					localBook.set(0, localBook.get(i));
					localBook.set(i, book);
				}
			}
		}

		for (int i = 0; i < localBook.size(); i++) {
			AllBookInfo abi = new AllBookInfo();
			   abi.setBook_id(localBook.get(i).getId()+"");
				if (!localBook.get(i).getBookInfo().getBookauthor().equals("")) {
					abi.setBookauthor(localBook.get(i).getBookInfo()
							.getBookauthor());
				} else {
					// If the stored author is empty, the first entry of the author list is used
					// with a trailing space appended, and otherwise "No Author".
					if (localBook.get(i).getAuthorsReadOnly() != null 		
							&& localBook.get(i).getAuthorsReadOnly().size() > 0) {
						abi.setBookauthor(localBook.get(i).getAuthorsReadOnly().get(0).name
								+ " ");
					} else {
						abi.setBookauthor("No Author");
					}
				}
		
				abi.setBookname(localBook.get(i).getTitle());
				abi.setRecentbook(localBook.get(i).getChapterNames() != null ? localBook.get(i).getChapterNames()[0] : "0.0");
				abi.setLasttime(localBook.get(i).getChapterNames() != null ? localBook.get(i).getChapterNames()[1] : "0");
				ZLFile file = localBook.get(i).file;
				if (file != null) {
					abi.setFile(file);
				}
				if (localBook.get(i).getBookInfo().getBookiconpath() != null) {
					abi.setBookiconpath(localBook.get(i).getBookInfo()
							.getBookiconpath());
				}
				abi.setFlag("0");
				if (localBook.get(i).getBookInfo().getCatid().equals("1"))
				{
					abi.setCatid(1);
				}
				else if (localBook.get(i).getBookInfo().getCatid().equals("2"))
				{
					abi.setCatid(2);
				}
				else if (localBook.get(i).getBookInfo().getCatid().equals("3"))
				{
					abi.setCatid(3);
				}
				else if (localBook.get(i).getBookInfo().getCatid().equals("4"))
				{
					abi.setCatid(4);
				}
				else if (localBook.get(i).getBookInfo().getCatid().equals("5"))
				{
					abi.setCatid(5);
				}
				else if (localBook.get(i).getBookInfo().getCatid().equals("6"))
				{
					abi.setCatid(6);
				}
				mBook.add(abi);
		}
		
		// Reads the collection stored under "001". The cast requires loadCollections to return an
		// ArrayList, or a ClassCastException is thrown.
		ArrayList<MycollectionBook> exBook = (ArrayList<MycollectionBook>) getMycollectionBooks(  "001");
		for (int i = 0; i < exBook.size(); i++) {//获取收藏书籍
			AllBookInfo abi = new AllBookInfo();
			abi.setBook_id(exBook.get(i).getBook_index());
			if (!exBook.get(i).getBookauthor().equals(""))
				abi.setBookauthor(exBook.get(i).getBookauthor());
			else
				abi.setBookauthor("佚名");
			abi.setBookiconpath(exBook.get(i).getBookiconpath());
			if (!exBook.get(i).getBookname().equals(""))
				abi.setBookname(exBook.get(i).getBookname());
			else
				abi.setBookname("未知书名");
			abi.setFlag("1");
			mBook.add(abi);
		}
		return mBook;
	}
	
	public static boolean isAudioFile(String fullPath){
		// Takes the text after the last "." and lowercases it, so "dir/Song.MP3" gives "mp3",
		// which returns true. A path without a dot compares the whole path.
		String fileEndName= fullPath.substring(fullPath.lastIndexOf(".")+1, fullPath.length()).toLowerCase();
		if(fileEndName.equals("m4a") || fileEndName.equals("mp3") || fileEndName.equals("mid")
				|| fileEndName.equals("xmf") || fileEndName.equals("ogg") || fileEndName.equals("wav")){
			return true;
		}
		return false;
	}
	
	//删除图書
		public static void deleteBook(AllBookInfo book,boolean deleteFile)
		{
			// The file is removed first, when asked. Then the library entry, the book row, the
			// download record (by book name) and the category row are removed in that order.
			// getBook_id must parse as a long, or Long.parseLong throws after the file may already
			// be gone.
			if(deleteFile){//要删除外部文件
				if(book.getFilePath()!=null){
					File file = new File(book.getFilePath());
					if (file.exists()) {
						file.delete();
					}
				}
			}
			
			Library.getInstance().removeBook(book.getBook_id());
			BookUtil.deleteBookById(Long.parseLong(book.getBook_id()));
			DownloadInfoDao.deleteByBookName(book.getBookname());
			BookUtil.deleteBookByIndex(book.getBook_id());
		}
		/**
		 * 删除书籍的阅读记录
		 */
		public static void deleteBookRecord(AllBookInfo book) 
		{
			OnLineBookReadTimeDao.deleteByCntIndex(book.getBook_id());
		}
		
		public static void deleteLocalBook(AllBookInfo book) 
		{
			    // An empty local path skips everything, including the database rows, so such an
			    // entry stays stored.
			    if(!book.getLocalpath().equals(""))
			    {
			    	File file = new File(book.getLocalpath());
			    	if(file.exists()){
			    		file.delete();
			    	}
				    LogUtil.d("delExbook", book.getBook_id());
				    BookDatabase.getInstance().deleteExBook(book.getBook_id());
				    DownloadInfoDao.deleteByBookName(book.getBookname());
				    BookUtil.deleteBookByIndex(book.getBook_id());
			    }
		}
		
		/**
		 * 删除结构化书籍
		 */
		public static void removeExBook( ExBook mExbook , boolean deleteFile ) {
			// A null ExBook only logs, which lets deleteCategoryBooks pass in lookups that found
			// nothing.
			if( mExbook != null ){
				if(deleteFile){//从本地删除外部文件
					if(mExbook.getLocalpath()!=null && !"".equals(mExbook.getLocalpath()) ){
						deleteFileAndEmptyDir(mExbook.getLocalpath());
					}
				}
				
			    LogUtil.d("delExbook", mExbook.getBook_index());
			    BookDatabase.getInstance().deleteExBook(mExbook.getBook_index());
			    DownloadInfoDao.deleteByBookName(mExbook.getBookname());
			    BookUtil.deleteBookByIndex(mExbook.getBook_index());
			    
			}else{
				LogUtil.d("delExbook", "exbook或者localPath为空" );
			}
		}
		
		
		/*
		 * 删除文件，如果所在文件夹为空则一并删除该文件夹
		 */
		public static void deleteFileAndEmptyDir(String localFile) {
			if(localFile!=null){
				File file = new File(localFile);
				if (file.exists()) {
					file.delete();
						// The parent is the text before the last "/": "/a/b/c.txt" gives "/a/b".
						// That folder is deleted only when list() shows it empty, and a path whose
						// only "/" is at index 0 has no parent removed.
						if(localFile.lastIndexOf("/")>0){
							String parentPath = localFile.substring(0, localFile.lastIndexOf("/") );
							File parentFile = new File(parentPath);
							if( parentFile.exists() && parentFile.list()!=null && parentFile.list().length == 0 ){
								parentFile.delete();
							}
						}
					
				}
			}
		}

		
		public static void deleteBooksByCategory(int catId ,boolean clearExternalBooks)
		{
			// The books are chosen by the static categoryId, which must parse as an int.
			List<AllBookInfo> bookInfoList = BookInfoDao.toBookInfoList( BookDao.listBooksByCategory( Integer.parseInt(BookUtil.categoryId), null) );
			
			for (int i = 0; i < bookInfoList.size(); i++) {
					AllBookInfo book = bookInfoList.get(i);
					// Category 5 removes every part of the book's column; categories 1 to 3 go
					// through deleteBook. Every category then deletes its file path again when
					// clearExternalBooks is true.
					if(book.getCatid() == 5){
						deleteCategoryBooks(book.getBook_id(), clearExternalBooks);
					}else if(book.getCatid() == 1 || book.getCatid() == 2 || book.getCatid() == 3){
						if(clearExternalBooks){//删除外部文件
							deleteBook(bookInfoList.get(i) ,true);
						}else{
							deleteBook( book , false);
						}
					}
					if(clearExternalBooks){//从本地删除外部文件
						if(bookInfoList.get(i).getFilePath()!=null){
							File file = new File(book.getFilePath());
							if (file.exists()) {
								file.delete();
							}
						}
					}
			}
		}

		/**
		 * 只为删除结构化书籍服务,书籍分类id为5(书籍分类)
		 */
		public static void deleteCategoryBooks( String typeCode,boolean clearExternalBooks ){
			
			// typeCode must contain "_", or substring throws. All category rows sharing the prefix
			// before it are found, and the ExBook of each row is removed.
			String strColBook_index = typeCode.substring(0, typeCode.indexOf("_"));
			List<BookCategory> bookCategoryList = BookDatabase.getInstance().loadBookCategories(strColBook_index);
			
			ExBook exbook = null;
			for (int i = 0; i < bookCategoryList.size(); i++) {
				exbook = BookDatabase.getInstance().findExBook(bookCategoryList.get(i).getBookId());
				removeExBook(exbook, clearExternalBooks);
			}	

		}
		
		public static void writeStringToFile(String msg,String logFilePath)
		{
			try{
				File f1 = new File(logFilePath);
				// Only the StoragePaths root is created. If logFilePath's own parent folder is
				// missing, createNewFile throws an IOException, which is caught and printed.
				if (!f1.exists()) {
					LogUtil.d("TestFile", "Create the file:" + logFilePath);
					File rootPath = new File(StoragePaths.getRootDir());
					if (!rootPath.exists()) {
						rootPath.mkdirs();
					}
					f1.createNewFile();
				}else{
					// An existing file is deleted and recreated, so each call replaces the
					// content. The seek to its length then lands at 0.
					f1.delete();
					f1 = new File(logFilePath);
					f1.createNewFile();
				}
				
				RandomAccessFile rf = new RandomAccessFile(f1,"rw");
				rf.seek(f1.length());
				// getBytes() uses the platform's default charset.
				rf.write((msg).getBytes());
				rf.close();
			}catch(IOException e){
				e.printStackTrace();
			}
		}
		
		public static String buildBookHtml(String textStr,Context context)
		{
		 // The saved size defaults to 20 when the key has never been written.
		 SharedPreferences webViewSP = context.getSharedPreferences("webViewTextSize", android.content.Context.MODE_WORLD_READABLE);
         int width = webViewSP.getInt("WebViewTextSize", 20);
         LogUtil.d("WebViewTextSize", " WebViewTextSize:"+width);
		 StringBuffer html = new StringBuffer();
		 html.append("<html xml:lang=\"en\" >                                                      ");
		 html.append("<meta http-equiv=\"Content-Type\" content=\"text/html; charset=UTF-8\">        ");
		 html.append("<meta name=\"viewport\" content=\"width=device-width\" />                      ");
		 html.append("<title>沃阅读杂志</title>                     ");
		 html.append("                                                                           ");
		 html.append("<script language=\"javascript\">                                             ");
		 html.append("                                                                           ");
		 // The page defines a script function that a caller can run later to change the body font
		 // size without rebuilding the HTML.
		 html.append("function setfontSizeInpage (size){                                         ");
		 html.append("     document.body.style.fontSize=size+'px';                                  ");
		 html.append("     }                                                                     ");
		 html.append("                                                                           ");
		 html.append("                                                                           ");
		 html.append("</script>                                                                  ");
		 html.append("                                                                           ");
		 html.append("                                                                           ");
		 html.append("       <style type=\"text/css\">                                                                    ");
		 html.append("           img { width: 100%; }                                                                 ");
		 html.append("            body{ line-height:140% }                                                                  ");
		 html.append("       </style>                                                              ");
		 html.append("                                                                           ");
		 // A stored size of 0 leaves the body without an inline font size, so the page keeps its
		 // default.
		 if(width==0)
		 {
			 html.append("<body>                                                                     ");
		 }else{
			 html.append("<body  style = \"font-size:"+width+"px\" >                                                                     ");

		 }
		 html.append("<p style=\"word-break:break-all\">");
		 // textStr is inserted without escaping, so any markup in it is rendered as HTML.
		 html.append(textStr);
		 html.append("</p></body></html>                                                                     ");
		 return html.toString();
		}

	public interface DeleteBookCallBack {

		public void doiCall(short result, boolean success, Object data, Object book);
	}
}
