/*
 * Delivers reading progress from the parsing thread to a callback on the thread that owns this
 * handler. fireMessage packs a code and an Integer into a Message, and handleMessage passes it to
 * the matching callback method.
 */
package com.unicom.zworeader.readercore.model.formats.txt;

import android.os.Handler;
import android.os.Message;

public final class TxtReaderHandler extends Handler {

    private ITxtReaderCallBack mCallBack;
    public static final int READ_CHAPTER_FINISH = 0;
    public static final int READ_BOOK_FINISH = 1;

    public TxtReaderHandler(ITxtReaderCallBack mCallBack) {
        super();
        this.mCallBack = mCallBack;
    }


    @Override
    public void handleMessage(Message msg) {
        if (null != mCallBack) {
            switch (msg.what) {
                case READ_CHAPTER_FINISH:
                    mCallBack.readChapterFinish((Integer) msg.obj);
                    break;
                case READ_BOOK_FINISH:
                    mCallBack.readBookFinish((Integer) msg.obj);
                    break;

            }
        }

    }

    public void fireMessage(int what, Object msg) {
        sendMessage(this.obtainMessage(what, msg));
    }

    public interface ITxtReaderCallBack {
        void readBookFinish(int chapterCount);
        /**
         * 每解析完一章，回调改函数，把当前解析到的章节号，通知阅读器
         */
        void readChapterFinish(int segno);
    }
}
