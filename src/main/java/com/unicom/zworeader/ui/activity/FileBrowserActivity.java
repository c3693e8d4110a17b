/*
 * Lets the user browse external storage folder by folder, or scan a folder tree for book files,
 * and add those files to the shelf through BookUtil, BookDao and DownloadDao. Folder mode fills
 * the list through browseTo and fill. Scan mode runs SDScanAsyncTask from the current folder,
 * which collects addValidFile results and feeds snapshots back through publishProgress and the
 * main-thread handler. mCurFormatItemsList is the list the adapter is given, and the list the row
 * popup and the import-all action index into. A search intent runs a recursive name match on its
 * own thread and reports back only through mHandler.
 */
package com.unicom.zworeader.ui.activity;

import android.app.SearchManager;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.unicom.zworeader.R;
import com.unicom.zworeader.framework.util.BookUtil;
import com.unicom.zworeader.framework.util.LogUtil;
import com.unicom.zworeader.model.FileItem;
import com.unicom.zworeader.readercore.view.application.ZLAndroidApplication;
import com.unicom.zworeader.ui.adapter.FileFormatFilterPopwindowAdapter;
import com.unicom.zworeader.ui.adapter.FileListAdapter;
import com.unicom.zworeader.widget.dialog.FileBrowserFileFilterDialog;
import com.unicom.zworeader.widget.dialog.ScanFileDialog;
import com.unicom.zworeader.widget.swipeback.SwipeBackActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import unnamed.Book;
import unnamed.BookDao;
import unnamed.BookEntry;
import unnamed.DownloadDao;
import unnamed.FileHelper;
import unnamed.OfficeFileHandle;

/**
 * A file browser activity with a folder mode and an SD card scan mode.
 */
public class FileBrowserActivity extends SwipeBackActivity implements View.OnClickListener, FileListAdapter.IItemClickListener {

    private static final String TAG = "FileBrowserActivity";
    /**
     * Path fragment: files whose absolute path contains it are left out of both the folder listing
     * and the scan.
     */
    private static final String STR_WOBOOKS_PATH_TAG = "/WOBooks/";
    /**
     * miMode holds one of these values; in scan mode the up-level button also acts as the
     * import-all button.
     */
    private static final int INT_FOLDER_MODE = 0,INT_SCAN_MODE=1;
    /**
     * Results of the scan's recursive walk; onCancelled passes the cancelled value straight to
     * onPostExecute.
     */
    private static final int INT_SCAN_STATUS_FINISHED = 0;
    private static final int INT_SCAN_STATUS_CANCELLED = 1;
    private ZLAndroidApplication mZLApplication;
    /**
     * Display names of the format groups, read by miSelectedFormat for the title text.
     */
    private List<String> mFormatStrList;
    /**
     * Groups of file endings at the same index as mFormatStrList. Group 0 is the full set of
     * endings that counts as a book, and groups 3 and 4 decide which files the open action hands
     * to OfficeFileHandle.
     */
    List<ArrayList<String>> mFormatEndList;
    private PopupWindow mPopupwindow;
    private ListView mFileFormatFilterLvew;
    private FileFormatFilterPopwindowAdapter mFormatFilterPopwindowAdapter;
    /**
     * Backing list for folder mode; fill reuses and clears it on every call.
     */
    private ArrayList<FileItem> mFileItemsList;
    private int miMode=INT_FOLDER_MODE;
    private ContentResolver resolver;
    private TextView mTitleTvew;
    private Button mSwitchModeButton;
    private LinearLayout mOpenFileLlayout, mShelfFileLlayout, mFavoriteFileLlayout,mPathLlayout,mTitleCenterLlayout;
    private ImageButton mTitleCenterBtn;
    private Button mBackBtn;
    private LinearLayout mBackLlayout;
    /**
     * Alert dialog to show scan progress
     */
    ScanFileDialog mScanDialog;
    /** Current file tree level */
    File mCurrentFile;
    /** Displayed file items and scanned file items */
    ArrayList<FileItem> mCurFormatItemsList,mScanFileItemsList;
    /** Paths of files matching the search query */
    ArrayList<String> mSearchItems;
    /**
     * File/directory List view
     */
    ListView mFileListView;

    /**
     * Adapter for file and directory
     */
    FileListAdapter mFileListAdapter;

    /**
     * Path text view
     */
    TextView mPathTextView;

    /** Up level button */
    Button mUpLevelBtn;

    /**
     * Read when the activity object is constructed. Search starts here, while onCreate derives the
     * starting folder from it.
     */
    final String ROOT_PATH = Environment.getExternalStorageDirectory().getPath();
    FileBrowserFileFilterDialog mFileFormatFilterPopDialog;

    //AsyncTask
    SDScanAsyncTask mSDScanTask;
    /**
     * Index into both format lists; 0 means scan results are shown unfiltered.
     */
    int miSelectedFormat=0;

    /**
     * Created during construction on the main thread with the no-argument constructor, so messages
     * from searchThread and the scan task are handled on the main thread.
     */
    Handler mHandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Message 0 from showQuery has no case and is dropped; 1 ends a search; 2 carries a
            // list built in onProgressUpdate.
            switch (msg.what){
                case 1:
                    // Only an empty result is reported; matched paths stay in mSearchItems.
                    if(mSearchItems==null||mSearchItems.size()<=0){
                        Toast.makeText(FileBrowserActivity.this,"未匹配到文件！",Toast.LENGTH_SHORT).show();
                    }
                    break;
                case 2:
                    LogUtil.d(TAG, "mHandler: " + msg.what);
                    mFileListView.requestLayout();
                    if (mFileListAdapter != null) {
                        // msg.obj is the list onProgressUpdate just built, so the list view
                        // updates one message after the dialog text does.
                        mFileListAdapter.setItems((ArrayList<FileItem>) msg.obj);
                    }
                    break;
            }
        }
    };
     /**
      * Progress state written by onProgressUpdate and read when the scan dialog texts are built.
      */
     public int miCurScanBookNum;
     public  String mstrCurScanFileName ="";

    /**

     Called when the activity is first created.*/
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_filebrowser);
        resolver = this.getContentResolver();
        mZLApplication = ZLAndroidApplication.getInstance();
        mFormatStrList = mZLApplication.getFileTypeNames();
        mFormatEndList = mZLApplication.getFileExtensionGroups();
        mSearchItems=new ArrayList<>();
        mFileListView = (ListView) findViewById(R.id.fileView);
        mPathTextView = (TextView) findViewById(R.id.pathtext);
        mUpLevelBtn = (Button) findViewById(R.id.upButton);
        mPathLlayout = (LinearLayout) findViewById(R.id.llayout_path);
        mBackLlayout = (LinearLayout) findViewById(R.id.back_llayout);
        mBackBtn = (Button) findViewById(R.id.back_button);
        mSwitchModeButton = (Button) findViewById(R.id.menu_button_title_right);
        mTitleTvew = (TextView) findViewById(R.id.title_text);
        // miSelectedFormat is still 0 here, so the title shows the name of the first group.
        mTitleTvew.setText(mFormatStrList.get(miSelectedFormat));
        mTitleCenterBtn=(ImageButton)findViewById(R.id.title_center_button);
        mTitleCenterLlayout=(LinearLayout)findViewById(R.id.title_center_llayout);
        // Climbs from the storage path to its topmost ancestor below the root. For example,
        // /storage/emulated/0 moves to /storage/emulated and then /storage, whose parent is "/",
        // so browsing starts at /storage.
        File firstFile = new File(ROOT_PATH);
        String filePath = firstFile.getParent();
        while ((filePath != null) && (!filePath.equals("/"))) {
            firstFile = firstFile.getParentFile();
            filePath = firstFile.getParent();
        }
        // browseTo runs before the adapter exists, so fill only builds mFileItemsList, and the
        // adapter is then created on that list.
        browseTo(firstFile);
        mFileListAdapter = new FileListAdapter(this, mFileItemsList);
        mFileListAdapter.setItemClickListener(this);
        mFileListView.setAdapter(mFileListAdapter);
        addListener();
        // The launching intent may already be a search.
        handleIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // A search delivered to the running activity takes the same path as the launch intent.
        handleIntent(intent);
    }
    private void handleIntent(Intent intent) {
        // Any SEARCH action passes, since it cannot also equal VIEW; other actions do nothing.
        if (!Intent.ACTION_VIEW.equals(intent.getAction())
                && Intent.ACTION_SEARCH.equals(intent.getAction())) {//搜索功能
            /** Click searchable item*/
            String query = intent.getStringExtra(SearchManager.QUERY);
            showQuery(query);
        }
    }

    /**
     * Show matched files for specified string
     * @param query
     */
    private void showQuery(String query) {
        Message msg=new Message();
        // No case in mHandler handles what 0.
        msg.what=0;
        mHandler.sendMessage(msg);
        // The search walks all of storage from ROOT_PATH, not the current folder.
        new searchThread(this,query).start();
    }
    /**
     * Keeps a strong reference to the activity for the length of the walk, and writes mSearchItems
     * from this thread.
     */
    static class searchThread extends Thread{
        final FileBrowserActivity activity;
        String query;
        public searchThread(FileBrowserActivity activity, String query) {
            this.activity=activity;
            this.query=query;
        }

        @Override
        public void run() {
            super.run();
            File fileAll=new File(activity.ROOT_PATH);
            activity.mSearchItems.clear();
            activity.GetFiles(fileAll,query);
            Message msg1=new Message();
            msg1.what=1;
            // Sent only after the walk returns, so the empty-result toast reflects the finished
            // search.
            activity.mHandler.sendMessage(msg1);
        }
    }

    /**
     * Add listeners for views
     */
    private void addListener() {
        mUpLevelBtn.setOnClickListener(this);
        mTitleCenterLlayout.setOnClickListener(this);
        mTitleCenterBtn.setOnClickListener(this);
        mSwitchModeButton.setOnClickListener(this);
        mBackLlayout.setOnClickListener(this);
        mBackBtn.setOnClickListener(this);
    }

    /**
     * True only for a non-directory whose lower-cased name ends with one of group 0's endings.
     * Directories always give false, and onClickItem relies on that to decide whether to browse
     * into an entry.
     */
    private boolean isValidFileOrDir(File file) {
        if (!file.isDirectory()) {
            String filename = file.getName().toLowerCase();
            for (String format : mFormatEndList.get(0)) {
                if (filename.endsWith(format)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * This function browses up one level
     * according to the field: currentDirectory
     */
    private void browseUpLevel() {
        // Stops one level below the root: when the parent is null or "/", nothing happens.
        String filePath = mCurrentFile.getParent();
        if ((mCurrentFile.getParent() != null) && (!filePath.equals("/"))) {
            browseTo(mCurrentFile.getParentFile());
            // After the move, hides the up button if the new folder is the top level. From
            // /storage/emulated, for example, the move goes to /storage, whose parent is "/", so
            // the button hides.
            if((mCurrentFile.getParent()==null)||(mCurrentFile.getParent().equals("/"))){
                mUpLevelBtn.setVisibility(View.GONE);
            }
        }
    }

    private void browseTo(File file) {

        // Non-directories are ignored, leaving the path text and the list unchanged.
        if (file.isDirectory()) {
            mPathTextView.setText(file.getAbsolutePath());
            mCurrentFile = file;
            /** Fill the file and directory list via Adapter */
            fill(mCurrentFile.listFiles());
        }
    }

    private void fill(File[] files) {
        /** Check files not null */
        if(mFileItemsList==null){
            mFileItemsList = new ArrayList<FileItem>();
        }
        // The list is reused and cleared, so mCurFormatItemsList, which points at it after a fill,
        // changes along with it.
        mFileItemsList.clear();
        Resources res = getResources();
        // listFiles gives null for an unreadable folder, which leaves the list empty.
        if (files != null){
            for (File file : files) {
                String fileName = file.getName();
                if (file.isDirectory()) { //Directory
                    Drawable itemIcon = res.getDrawable(R.drawable.folder);
                    // The count includes every entry in the folder, even files that would not be
                    // listed.
                    String[] childFiles = file.list();// 获取文件目录
                    int childCount = (childFiles != null ? childFiles.length : 0);
                    // Folders carry the child count as size text, no format ending and add status
                    // 0.
                    FileItem fileItem = new FileItem(fileName, itemIcon, file.getAbsolutePath(), childCount + "", null, 0);
                    mFileItemsList.add(fileItem);
                } else {//File
                    // Files inside a WOBooks folder are never listed; other files appear only if
                    // addValidFile accepts them.
                    if (!file.getAbsolutePath().contains(STR_WOBOOKS_PATH_TAG))//WOBooks文件夹 屏蔽
                         addValidFile(file,mFileItemsList);
                    }
            }
        }
        // In folder mode the displayed list is the folder list object itself.
        mCurFormatItemsList = mFileItemsList;
        // Null only during the first fill, called from onCreate.
        if (mFileListAdapter != null) {
            mFileListAdapter.setItems(mCurFormatItemsList);
        }
    }
    /**
     * Appends a FileItem only for matching files and reports whether one was added. Add status is
     * 1 when BookDao has an entry for the file (a book id), else 0. Also called from the scan's
     * background thread.
     */
    final boolean addValidFile(File file,ArrayList<FileItem> fileArray){
        boolean isAdded=false;
        String filename = file.getName().toLowerCase();
        /** Index of the format ending list used for matching */
        int iFormatIndex = 0;
        Resources res = getResources();
        String fileFormatEnd = FileHelper.matchFormatEnd(filename,mFormatEndList.get(iFormatIndex));
        if (isValidFileOrDir(file)) {
            /** Get file name with no format */
            String fileNameNoEnd = file.getName();
            // Drops everything from the last dot, so "a.b.txt" becomes "a.b"; onClickItem and the
            // popup rebuild the full name by appending the stored ending.
            fileNameNoEnd = fileNameNoEnd.substring(0, fileNameNoEnd.lastIndexOf("."));
            FileItem fileItem = null;
            /** Check if the book already load to the shelf*/
            BookEntry entry = BookDao.getBookByLocalPath(file.getAbsolutePath());
            if (entry != null && !TextUtils.isEmpty(entry.getBookId())) {
                fileItem = new FileItem(fileNameNoEnd, null, file.getAbsolutePath(),FileHelper.formatSize(file.length()), fileFormatEnd, 1);
            } else {
                fileItem = new FileItem(fileNameNoEnd, null, file.getAbsolutePath(),FileHelper.formatSize(file.length()), fileFormatEnd, 0);
            }
            fileArray.add(fileItem);
            isAdded=true;
        }
        return isAdded;
    }

    @Override
    public void onClick(View item) {
        switch (item.getId()) {
            case R.id.back_button:
            case R.id.back_llayout:
                finish();
                break;
            case R.id.upButton:
                // Folder mode goes up one level; scan mode imports every displayed file.
                if(miMode==INT_FOLDER_MODE){
                    browseUpLevel();
                }else if(1==miMode){
                    int fileIdxDeca=0;
                    int bookNum=0;
                    FileItem fileInfo=null;
                    // Iterates the filtered list, so only files of the selected format are
                    // imported.
                    for (Iterator<FileItem> iterator = mCurFormatItemsList.iterator(); iterator.hasNext(); ) {
                        fileInfo = iterator.next();
                         String strFilename = fileInfo.getFileName();//书名
                        String filePath=fileInfo.getFilepath();
                        BookEntry entry = BookDao.getBookByLocalPath(filePath);
                        // Files that already have a book id are skipped and count as neither added
                        // nor failed.
                        if (entry != null && !TextUtils.isEmpty(entry.getBookId())) {
                            // Already on the shelf: skip
                        } else {
                            ZLAndroidApplication.getInstance();
                            // Taken per file and released after signalAll, which requires holding
                            // the lock; the load and the three inserts for one file all happen
                            // while it is held.
                            ZLAndroidApplication.bookLock.lock();
                            // Null when the file cannot be loaded as a book.
                            Book book=BookUtil.loadLocalBook(filePath);
                            if(book!=null){
                                book.insertBook(book.getId(), book.getTitle(), book.getAuthorsReadOnly().toString(), "", "1", "0", filePath, "", "");
                                BookUtil.updateBookCategory(String.valueOf(book.getId()), 0, 1);
                                DownloadDao.insertDownload(book.getTitle(), filePath, 2);
                                //更新导入状态
                                bookNum++;
                                // Marks the row as added so the notifyDataSetChanged after the
                                // loop shows it.
                                fileInfo.setAddStatus(1);
                            }else{
                                // Failed epub files are counted separately, since they may be
                                // encrypted.
                                if(fileInfo.getFileFormatEnd().endsWith("epub")){//可能是加密的图书
                                    fileIdxDeca++;
                                }
                            }
                            ZLAndroidApplication.getInstance();
                            ZLAndroidApplication.bookCondition.signalAll();
                            ZLAndroidApplication.getInstance();
                            ZLAndroidApplication.bookLock.unlock();
                        }
                    }
                    mFileListAdapter.notifyDataSetChanged();
                    // Any success wins. Otherwise the encrypted message shows only when the
                    // failed-epub count equals the list size. Three items with one already shelved
                    // and two failed epubs give bookNum 0 and fileIdxDeca 2, which is not 3, so
                    // the generic failure shows. An empty list gives 0 equal to 0, so it shows the
                    // encrypted message.
                    if(bookNum>0){
                        Toast.makeText(FileBrowserActivity.this, "成功添加到书架", Toast.LENGTH_SHORT).show();
                    }else if(fileIdxDeca==mCurFormatItemsList.size()){
                        Toast.makeText(FileBrowserActivity.this, "暂不支持导入加密文件", Toast.LENGTH_SHORT).show();
                    }else{
                        Toast.makeText(FileBrowserActivity.this, "添加失败", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case R.id.menu_button_title_right:
                // Leaving scan mode resets the format to 0, restores the up-level button look, and
                // refills the list from the folder that was current before the scan.
                if(1==miMode){
                    miMode=INT_FOLDER_MODE;
                    mTitleCenterLlayout.setVisibility(View.GONE);
                    mTitleCenterBtn.setVisibility(View.GONE);
                    miSelectedFormat=0;
                    mTitleTvew.setText(mFormatStrList.get(miSelectedFormat));
                    mSwitchModeButton.setText("扫描");
                    mPathLlayout.setVisibility(View.VISIBLE);
                    mUpLevelBtn.setBackgroundResource(R.drawable.filebrowser_uplevel_btn_bg);
                    mUpLevelBtn.setText("");
                    browseTo(mCurrentFile);
                }else if(INT_FOLDER_MODE==miMode){//文件夹模式
                    // Entering scan mode scans from mCurrentFile downward, not the whole card.
                    miMode=INT_SCAN_MODE;
                    mTitleCenterLlayout.setVisibility(View.VISIBLE);
                    mTitleCenterBtn.setVisibility(View.VISIBLE);
                    mSwitchModeButton.setText("文件夹");
                    mSDScanTask=new SDScanAsyncTask(this,0);
                    mSDScanTask.execute();
                }
                break;
            case R.id.title_center_llayout:
            case R.id.title_center_button:
                // The format picker opens only in scan mode.
                if(1==miMode){
                    showFilterFormatPopupWindow(mTitleCenterLlayout);
                }
                break;
        }
    }

    /**
     *显示选择格式的窗口
     */
    private void showFilterFormatPopupWindow(View view) {

        // A new dialog and adapter are built each time the picker opens.
        mFileFormatFilterPopDialog = new FileBrowserFileFilterDialog(FileBrowserActivity.this);
        mFileFormatFilterPopDialog.setCanceledOnTouchOutside(true);
        mFileFormatFilterPopDialog.show();
        mFileFormatFilterLvew = mFileFormatFilterPopDialog.getFilterListView();
        mFormatFilterPopwindowAdapter = new FileFormatFilterPopwindowAdapter(FileBrowserActivity.this);
        mFormatFilterPopwindowAdapter.setItems(mFormatStrList);
        mFileFormatFilterLvew.setAdapter(mFormatFilterPopwindowAdapter);
        mFileFormatFilterLvew.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if(mFileFormatFilterPopDialog!=null){
                    mFileFormatFilterPopDialog.dismiss();
                }
                // Choosing the format already selected only closes the dialog.
                if(miSelectedFormat!=position){
                    miSelectedFormat=position;
                    refreshView();
                }
            }
        });
    }

    /**
     * 更新格式
     */
    protected void refreshView() {
        mTitleTvew.setText(mFormatStrList.get(miSelectedFormat));
        // Must run before the adapter update, because it replaces mCurFormatItemsList.
        filterFile(miSelectedFormat);
        mFileListAdapter.setItems(mCurFormatItemsList);
        int scanBookNum=mCurFormatItemsList.size();
        mPathTextView.setText("扫描到书" + scanBookNum + "本");
        // Hides the import-all button when the selected format has no files.
        if(scanBookNum<1){
            mUpLevelBtn.setVisibility(View.GONE);
        }else{
            mUpLevelBtn.setVisibility(View.VISIBLE);
        }
    }
    private void filterFile(int miSelectedFormat) {
        // Index 0 shares the scan list itself rather than a copy, so add-status changes made by
        // import-all land in the scan list.
        if(miSelectedFormat==0){
            mCurFormatItemsList=mScanFileItemsList;
        }else{
            // Other formats get a fresh list, which needs mScanFileItemsList to be non-null; that
            // holds once a scan has started.
            mCurFormatItemsList = new ArrayList<FileItem>();
            List<String> formatStrList = mFormatEndList.get(miSelectedFormat);
            String formatStr=null;
            for (Iterator<FileItem> iterator = mScanFileItemsList.iterator(); iterator.hasNext(); ) {
                FileItem fileInfo = iterator.next();
                String strfileEnd = fileInfo.getFileFormatEnd();
                for (Iterator<String> iterator1 = formatStrList.iterator(); iterator1.hasNext(); ) {
                    formatStr = iterator1.next();
                    // Exact, null-safe equality with each ending of the group, so an ending listed
                    // twice in one group adds the item twice.
                    if (TextUtils.equals(formatStr, strfileEnd)) {
                        mCurFormatItemsList.add(fileInfo);
                    }
                }
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        /** Click back button */
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // In scan mode back always closes the activity. In folder mode it closes only at the
            // top level and otherwise goes up one level.
            if (mCurrentFile.getParent().equals("/")||miMode==INT_SCAN_MODE) {
                finish();
            }else{
                browseUpLevel();
            }
        }
        // Returns false in every case.
        return false;
    }

    //获取文件
    public void GetFiles(File Parent,String searchStr) {
        // Recurses into every subfolder; unreadable folders give null and are skipped.
        File[] files = Parent.listFiles();
        if(files!=null){
            for (int i = 0; i < files.length; i++) {
                if (files[i].isDirectory()) {
                    GetFiles(files[i],searchStr);
                } else {
                    String filename = files[i].getName();
                    String filenameLowerCase = filename.toLowerCase();
                    // Case-insensitive substring match on the file name only; folder names are
                    // never matched.
                    if ((filenameLowerCase.contains(searchStr.toLowerCase()))) {
                        // mSearchItems is cleared before each search starts, so only matches
                        // from the current query are kept in it.
                        mSearchItems.add(files[i].getAbsolutePath());
                        LogUtil.d("FileBrowserActivity", files[i].getPath()); // 文件的路径
                    }
                }
            }
        }
    }
    /**
     * Show popup window for file
     * @param view
     */
    public void showPopupWindow(View view,final int i) {
        LinearLayout layoutView = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.layout_filebrowser_filelist_popup, null);
        mPopupwindow = new PopupWindow(layoutView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mOpenFileLlayout = (LinearLayout) layoutView.findViewById(R.id.open_file);
        mShelfFileLlayout = (LinearLayout) layoutView.findViewById(R.id.add_shelf);
        mFavoriteFileLlayout = (LinearLayout) layoutView.findViewById(R.id.add_favorite);
        mOpenFileLlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the item at the position captured when the popup was shown.
                FileItem fileInfo = mCurFormatItemsList.get(i);
                String fileNameEnd = fileInfo.getFileName() + fileInfo.getFileFormatEnd();
                String filepath = fileInfo.getFilepath();
                // Only names matching an ending in group 3 or 4 are opened; other files do nothing
                // here.
                if ((!TextUtils.isEmpty(FileHelper.matchFormatEnd(fileNameEnd, mFormatEndList.get(4)))) ||
                        (!TextUtils.isEmpty(FileHelper.matchFormatEnd(fileNameEnd, mFormatEndList.get(3))))) {
                    OfficeFileHandle.openFile(FileBrowserActivity.this,filepath,null);
                }
            }
        });
        mShelfFileLlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FileItem fileInfo = mCurFormatItemsList.get(i);
                String strFilename = fileInfo.getFileName() + fileInfo.getFileFormatEnd();
                String filePath=fileInfo.getFilepath();
                String bookItemName = strFilename.substring(0, strFilename.lastIndexOf("."));
                BookEntry entry = BookDao.getBookByLocalPath(filePath);
                // Same already-shelved test as import-all, reported with a toast.
                if (entry != null && !TextUtils.isEmpty(entry.getBookId())) {
                    Toast.makeText(FileBrowserActivity.this, "该文件已添加过", Toast.LENGTH_SHORT).show();
                } else {
                    Book book=BookUtil.loadLocalBook(filePath);
                    // A file that fails to load gives no message.
                    if(book!=null){
                        book.insertBook(book.getId(), book.getTitle(), book.getAuthorsReadOnly().toString(), "", "1", "0", filePath, "", "");
                        BookUtil.updateBookCategory(String.valueOf(book.getId()), 0, 1);
                        DownloadDao.insertDownload(book.getTitle(), filePath, 2);
                        fileInfo.setAddStatus(1);
                        mFileListAdapter.notifyDataSetChanged();
                        Toast.makeText(FileBrowserActivity.this, "成功添加到书架", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        mFavoriteFileLlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // 设置popupWindow的背景
        ColorDrawable dw=new ColorDrawable(0);
        // The transparent background, together with the outside-touchable and focusable settings,
        // lets the popup close on a touch outside it or on the back key.
        mPopupwindow.setBackgroundDrawable(dw);
        mPopupwindow.setBackgroundDrawable(dw);
        mPopupwindow.setOutsideTouchable(true);
        mPopupwindow.setFocusable(true);
        // 在参照View下方显示popupWindow
        mPopupwindow.showAsDropDown(view);
    }

    @Override
    protected void onDestroy() {
        LogUtil.d(TAG,"onDestroy()");
        // Dismissed before super.onDestroy so the popup window is not left attached to a finished
        // activity.
        if(mPopupwindow!=null&&mPopupwindow.isShowing()){
            mPopupwindow.dismiss();
        }
        super.onDestroy();
    }
    final void showScanDialog() {
        mScanDialog = new ScanFileDialog(this);
        // Texts come from the shared progress fields; onProgressUpdate rewrites them as files are
        // found.
        mScanDialog.setTitleText("扫描到: " + miCurScanBookNum + "本书");
        mScanDialog.setMessage("正在扫描: "+mstrCurScanFileName);
        // Outside touches do not close the dialog; only the cancel button or the back key stop the
        // scan.
        mScanDialog.setCanceledOnTouchOutside(false);
        mScanDialog.setDefaultButton("取消扫描", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // cancel(true) also interrupts the worker; the walk checks isCancelled before each
                // entry.
                mSDScanTask.cancel(true);
            }
        });
        //返回键取消扫描
        mScanDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if(keyCode==KeyEvent.KEYCODE_BACK){
                    mSDScanTask.cancel(true);
                }
                // Returns false so the dialog still handles the back key itself.
                return false;
            }
        });
        mScanDialog.show();
    }

    public void dissmissScanDialog() {
        if (mScanDialog != null) {
            mScanDialog.dismiss();
        }
    }

    @Override
    public void onClickItem(FileItem fileItem) {
        String fileName = fileItem.getFileName();
        String fileFormatEnd = fileItem.getFileFormatEnd();
        if (!TextUtils.isEmpty(fileFormatEnd)) {
            fileName = fileName + fileFormatEnd;
        }
        // Built relative to mCurrentFile. Since isValidFileOrDir checks only isDirectory and the
        // name, a scanned file from another folder still counts as a file here.
        File file = new File(mCurrentFile, fileName);
        LogUtil.d(TAG, fileItem.getFilepath());
        /** Open the clicked directory */
        if (!isValidFileOrDir(file)) {
            mUpLevelBtn.setVisibility(View.VISIBLE);
            browseTo(new File(mCurrentFile, fileName));
        } else {
            int i = mCurFormatItemsList.indexOf(fileItem);
            // ListView children cover only the visible rows, so the row view is at i minus the
            // first visible position; item 12 with first visible position 10 is child 2.
            showPopupWindow(mFileListView.getChildAt(i - mFileListView.getFirstVisiblePosition()), i);
        }
    }

    /**
     * Static task holding the activity. forWhat selects the job, and only 0 does work in each
     * step.
     */
    public static class SDScanAsyncTask extends AsyncTask<Integer,Object,Integer>{
        final FileBrowserActivity activity;
        private int forWhat=0;
        public SDScanAsyncTask(FileBrowserActivity activity,int forWhat){
            this.activity=activity;
            this.forWhat=forWhat;
        }

        @Override
        protected void onPreExecute() {
            if(forWhat==0){//0 SD卡扫描
                // Clears the list shown before the scan starts.
                activity.mFileListAdapter.setItems((ArrayList<FileItem>)null);//扫描之前 清空已显示数据
                activity.showScanDialog();
                // A non-empty scan list is cleared and reused; a null or empty one is replaced
                // with a new list.
                if(activity.mScanFileItemsList!=null&&activity.mScanFileItemsList.size()>0){
                    activity.mScanFileItemsList.clear();
                }else{
                    activity.mScanFileItemsList=new ArrayList<FileItem>();
                }
            }
            if(forWhat==1){

            }
            if(forWhat==2){

            }
            if(forWhat==3){
            }
            super.onPreExecute();
        }
        @Override
        protected Integer doInBackground(Integer... params) {
            int result=INT_SCAN_STATUS_FINISHED;

            if(forWhat==0){
                LogUtil.d(TAG, "isCanceled "+isCancelled());
                if (!Environment.getExternalStorageState().equals(
                        Environment.MEDIA_MOUNTED))
                {
                }
                // Scans from the folder that was current when the task started.
                result=GetFiles(activity.mCurrentFile);
            }
            return result;
        }
        // 用来得到指定文件下的所有文件
        public int GetFiles(File Parent) {
            File[] files = Parent.listFiles();
            if(files!=null){
                for (int i = 0; i < files.length; i++) {
                    if(isCancelled()){
                        return INT_SCAN_STATUS_CANCELLED;
                    }
                    if (files[i].isDirectory()) {
                        GetFiles(files[i]);
                    } else {
                        if (!files[i].getAbsolutePath().contains(STR_WOBOOKS_PATH_TAG)) {//屏蔽WOBooks文件夹下的文件
                            // Adds into the shared scan list on this thread, then publishes a copy
                            // of the whole list after each match.
                            if(activity.addValidFile(files[i],activity.mScanFileItemsList)){
                                // A copy is taken here on the background thread, which is the
                                // only writer, so the main thread never reads the list being
                                // appended.
                                publishProgress(new ArrayList<FileItem>(activity.mScanFileItemsList));
                            }
                        }
                    }
                }
                return INT_SCAN_STATUS_FINISHED;
            }
            return INT_SCAN_STATUS_FINISHED;
        }
        @Override
        protected void onProgressUpdate(Object... values) {

            // values[0] is the snapshot passed to publishProgress.
            if(values!=null){

            // A new list per update, so the adapter and the handler message never share a list
            // with the scan thread.
            activity.mCurFormatItemsList=new  ArrayList<FileItem>();
            activity.mCurFormatItemsList.addAll((ArrayList<FileItem>)values[0]);
            activity.miCurScanBookNum=activity.mCurFormatItemsList.size();
            LogUtil.d(TAG, activity.miCurScanBookNum+"");
            if(activity.miCurScanBookNum>0){
                // The last item is the most recent match, shown as the file being scanned.
                activity.mstrCurScanFileName= activity.mCurFormatItemsList.get(activity.miCurScanBookNum-1).getFileName();
            }
            activity.mScanDialog.setTitleText("扫描到: " + activity.miCurScanBookNum + "本书");
            activity.mScanDialog.setMessage("正在扫描: " + activity.mstrCurScanFileName);
            Message msg=new Message();
            msg.what=2;
            msg.obj=activity.mCurFormatItemsList;
            // The adapter update goes through mHandler rather than happening here.
            activity.mHandler.sendMessage(msg);
            }
            super.onProgressUpdate(values);
        }

        @Override
        protected void onCancelled() {
            LogUtil.d(TAG, "onCancelled");
            // After cancel, AsyncTask calls onCancelled instead of onPostExecute, so this call
            // ends a cancelled scan the same way and shows what was found so far.
            onPostExecute(INT_SCAN_STATUS_CANCELLED);
            super.onCancelled();
        }

        @Override
        protected void onPostExecute(Integer result) {
            LogUtil.d(TAG, "onPostExecute result" + result);
            if(forWhat==0){
                activity.dissmissScanDialog();
                // Counts the shared scan list, which holds everything added before the scan
                // stopped.
                int scanBookNum=activity.mScanFileItemsList.size();
                if(scanBookNum>0){
                    activity.mUpLevelBtn.setVisibility(View.VISIBLE);
                }else{
                    activity.mUpLevelBtn.setVisibility(View.GONE);
                }
                activity.mPathTextView.setText("扫描到书" + scanBookNum + "本");
                // Turns the up button into a text-only import-all button.
                activity.mUpLevelBtn.setBackgroundDrawable(null);
                activity.mUpLevelBtn.setText("全部导入");
                // The displayed list becomes the scan list itself, matching format 0.
                activity.mCurFormatItemsList=activity.mScanFileItemsList;
                if (activity.mFileListAdapter != null) {
                    activity.mFileListAdapter.setItems(activity.mCurFormatItemsList);
                }
                Toast.makeText(activity, "扫描完毕，找到" + scanBookNum + "个文件",Toast.LENGTH_SHORT).show();
            }

            super.onPostExecute(result);
        }
    }

}
