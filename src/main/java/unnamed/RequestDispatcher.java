/*
 * Runs one background thread that takes queued requests in FIFO order and hands each to a
 * RequestExecutor method chosen by its short code. enqueue appends under the queue's monitor and
 * notifies. run waits while the queue is empty, takes the head, and skips it if it is cancelled or
 * its request mark is stale. Otherwise it calls the executor outside the lock. The queue,
 * currentCode and the abort calls in cancel and cancelAll all use the queue's monitor as their
 * lock. Since only one thread dispatches, a slow request delays every request behind it.
 */
package unnamed;

import com.unicom.zworeader.framework.ServiceCtrl;
import com.unicom.zworeader.model.entity.RequestMark;
import com.unicom.zworeader.model.request.BandcntlistReq;
import com.unicom.zworeader.model.request.CntdetailReq;
import com.unicom.zworeader.model.request.CommonReq;
import com.unicom.zworeader.model.request.FavmagReq;
import com.unicom.zworeader.model.request.GengxinReq;
import com.unicom.zworeader.model.request.NewReadAddReq;
import com.unicom.zworeader.model.request.SupportOperateReq;
import com.unicom.zworeader.readercore.view.application.ZLAndroidApplication;

import java.util.Vector;

/**
 * 请求队列：在后台线程中按请求码依次分发请求
 */
public class RequestDispatcher implements Runnable {

	/**
	 * Every value fits in a short, so the casts leave the numbers unchanged. Codes with no case in
	 * run's switch, such as CODE_50, CODE_60, CODE_100, CODE_127, CODE_135, CODE_1068 and CODE_900
	 * to CODE_922 apart from CODE_909, reach default and are dequeued without any call.
	 */
	public static final short CODE_10 = (short) 10;
	public static final short CODE_11 = (short) 11;
	public static final short CODE_12 = (short) 12;
	public static final short CODE_13 = (short) 13;
	public static final short CODE_14 = (short) 14;
	public static final short CODE_15 = (short) 15;
	public static final short CODE_16 = (short) 16;
	public static final short CODE_20 = (short) 20;
	public static final short CODE_21 = (short) 21;
	public static final short CODE_22 = (short) 22;
	public static final short CODE_23 = (short) 23;
	public static final short CODE_24 = (short) 24;
	public static final short CODE_25 = (short) 25;
	public static final short CODE_26 = (short) 26;
	public static final short CODE_30 = (short) 30;
	public static final short CODE_31 = (short) 31;
	public static final short CODE_32 = (short) 32;
	public static final short CODE_33 = (short) 33;
	public static final short CODE_34 = (short) 34;
	public static final short CODE_35 = (short) 35;
	public static final short CODE_36 = (short) 36;
	public static final short CODE_40 = (short) 40;
	public static final short CODE_41 = (short) 41;
	public static final short CODE_42 = (short) 42;
	public static final short CODE_43 = (short) 43;
	public static final short CODE_44 = (short) 44;
	public static final short CODE_45 = (short) 45;
	public static final short CODE_46 = (short) 46;
	public static final short CODE_50 = (short) 50;
	public static final short CODE_51 = (short) 51;
	public static final short CODE_52 = (short) 52;
	public static final short CODE_53 = (short) 53;
	public static final short CODE_54 = (short) 54;
	public static final short CODE_55 = (short) 55;
	public static final short CODE_56 = (short) 56;
	public static final short CODE_60 = (short) 60;
	public static final short CODE_61 = (short) 61;
	public static final short CODE_62 = (short) 62;
	public static final short CODE_63 = (short) 63;
	public static final short CODE_64 = (short) 64;
	public static final short CODE_65 = (short) 65;
	public static final short CODE_66 = (short) 66;
	public static final short CODE_70 = (short) 70;
	public static final short CODE_99 = (short) 99;
	public static final short CODE_100 = (short) 100;
	public static final short CODE_101 = (short) 101;
	public static final short CODE_102 = (short) 102;
	public static final short CODE_103 = (short) 103;
	public static final short CODE_104 = (short) 104;
	public static final short CODE_105 = (short) 105;
	public static final short CODE_106 = (short) 106;
	public static final short CODE_107 = (short) 107;
	public static final short CODE_108 = (short) 108;
	public static final short CODE_109 = (short) 109;
	public static final short CODE_110 = (short) 110;
	public static final short CODE_111 = (short) 111;
	public static final short CODE_114 = (short) 114;
	public static final short CODE_115 = (short) 115;
	public static final short CODE_116 = (short) 116;
	public static final short CODE_117 = (short) 117;
	public static final short CODE_118 = (short) 118;
	public static final short CODE_119 = (short) 119;
	public static final short CODE_120 = (short) 120;
	public static final short CODE_121 = (short) 121;
	public static final short CODE_122 = (short) 122;
	public static final short CODE_123 = (short) 123;
	public static final short CODE_124 = (short) 124;
	public static final short CODE_125 = (short) 125;
	public static final short CODE_126 = (short) 126;
	public static final short CODE_127 = (short) 127;
	public static final short CODE_128 = (short) 128;
	public static final short CODE_129 = (short) 129;
	public static final short CODE_131 = (short) 131;
	public static final short CODE_132 = (short) 132;
	public static final short CODE_133 = (short) 133;
	public static final short CODE_134 = (short) 134;
	public static final short CODE_135 = (short) 135;
	public static final short CODE_136 = (short) 136;
	public static final short CODE_137 = (short) 137;
	public static final short CODE_138 = (short) 138;
	public static final short CODE_139 = (short) 139;
	public static final short CODE_140 = (short) 140;
	public static final short CODE_141 = (short) 141;
	public static final short CODE_142 = (short) 142;
	public static final short CODE_143 = (short) 143;
	public static final short CODE_144 = (short) 144;
	public static final short CODE_145 = (short) 145;
	public static final short CODE_146 = (short) 146;
	public static final short CODE_147 = (short) 147;
	public static final short CODE_148 = (short) 148;
	public static final short CODE_149 = (short) 149;
	public static final short CODE_150 = (short) 150;
	public static final short CODE_151 = (short) 151;
	public static final short CODE_152 = (short) 152;
	public static final short CODE_153 = (short) 153;
	public static final short CODE_154 = (short) 154;
	public static final short CODE_155 = (short) 155;
	public static final short CODE_156 = (short) 156;
	public static final short CODE_157 = (short) 157;
	public static final short CODE_158 = (short) 158;
	public static final short CODE_159 = (short) 159;
	public static final short CODE_160 = (short) 160;
	public static final short CODE_161 = (short) 161;
	public static final short CODE_162 = (short) 162;
	public static final short CODE_163 = (short) 163;
	public static final short CODE_164 = (short) 164;
	public static final short CODE_165 = (short) 165;
	public static final short CODE_166 = (short) 166;
	public static final short CODE_167 = (short) 167;
	public static final short CODE_168 = (short) 168;
	public static final short CODE_169 = (short) 169;
	public static final short CODE_170 = (short) 170;
	public static final short CODE_180 = (short) 180;
	public static final short CODE_181 = (short) 181;
	public static final short CODE_182 = (short) 182;
	public static final short CODE_183 = (short) 183;
	public static final short CODE_184 = (short) 184;
	public static final short CODE_185 = (short) 185;
	public static final short CODE_186 = (short) 186;
	public static final short CODE_187 = (short) 187;
	public static final short CODE_190 = (short) 190;
	public static final short CODE_191 = (short) 191;
	public static final short CODE_200 = (short) 200;
	public static final short CODE_201 = (short) 201;
	public static final short CODE_202 = (short) 202;
	public static final short CODE_203 = (short) 203;
	public static final short CODE_209 = (short) 209;
	public static final short CODE_210 = (short) 210;
	public static final short CODE_211 = (short) 211;
	public static final short CODE_215 = (short) 215;
	public static final short CODE_900 = (short) 900;
	public static final short CODE_901 = (short) 901;
	public static final short CODE_902 = (short) 902;
	public static final short CODE_903 = (short) 903;
	public static final short CODE_904 = (short) 904;
	public static final short CODE_905 = (short) 905;
	public static final short CODE_906 = (short) 906;
	public static final short CODE_907 = (short) 907;
	public static final short CODE_908 = (short) 908;
	public static final short CODE_909 = (short) 909;
	public static final short CODE_910 = (short) 910;
	public static final short CODE_911 = (short) 911;
	public static final short CODE_912 = (short) 912;
	public static final short CODE_913 = (short) 913;
	public static final short CODE_914 = (short) 914;
	public static final short CODE_920 = (short) 920;
	public static final short CODE_921 = (short) 921;
	public static final short CODE_922 = (short) 922;
	public static final short CODE_1002 = (short) 1002;
	public static final short CODE_1066 = (short) 1066;
	public static final short CODE_1067 = (short) 1067;
	public static final short CODE_1068 = (short) 1068;
	public static final short CODE_1069 = (short) 1069;
	public static final short CODE_1119 = (short) 1119;
	public static final short CODE_1341 = (short) 1341;
	public static final short CODE_1400 = (short) 1400;
	public static final short CODE_1401 = (short) 1401;
	public static final short CODE_1402 = (short) 1402;
	public static final short CODE_1403 = (short) 1403;
	public static final short CODE_1986 = (short) 1986;
	public static final short CODE_1997 = (short) 1997;

	/**
	 * Assigned during class initialization, so the first use of the class already creates the
	 * queue and starts the dispatcher thread.
	 */
	private static RequestDispatcher instance = new RequestDispatcher();
	/**
	 * Passed unchanged to the executor calls for codes 114, 116, 161 and 909.
	 */
	protected String requestTag;
	/**
	 * Holds waiting requests, head first. Its own monitor also serves as the wait/notify lock
	 * between enqueue and run.
	 */
	private Vector<QueuedRequest> queue = null;
	/**
	 * Set only by the dispatcher thread in run, and read by isMarkValid on that same thread.
	 */
	private QueuedRequest currentRequest = null;
	/**
	 * Stays -1 until the first request is dispatched. It is not reset when a request finishes, so
	 * it keeps the code of the last dispatched request.
	 */
	private short currentCode = -1;

	public static RequestDispatcher getInstance() {
		if (instance == null) {
			instance = new RequestDispatcher();
		}
		return instance;
	}

	private RequestDispatcher() {
		// The queue must exist before the thread starts, because run synchronizes on it at once.
		// Starting the thread first could leave it locking on null.
		queue = new Vector<>();
		new Thread(this).start();
	}

	/**
	 * 将请求加入队列并唤醒分发线程
	 */
	public void enqueue(short code, Object[] params, ResultCallback listener) {
		// Each call adds a new entry, so requests with the same code are neither merged nor
		// replaced.
		QueuedRequest request = new QueuedRequest();
		request.code = code;
		request.params = params;
		request.listener = listener;
		synchronized (queue) {
			queue.addElement(request);
			// Wakes the dispatcher if it is blocked in wait. If the thread is busy, the new entry
			// is picked up on its next pass.
			queue.notify();
		}
	}

	/**
	 * 中止当前请求并取消队列中所有等待的请求
	 */
	public void cancelAll() {
		synchronized (queue) {
			// Drains the queue from the head. Removed requests never reach run; their cancelled
			// flag is set on the objects as well.
			while (!queue.isEmpty()) {
				QueuedRequest request = queue.firstElement();
				queue.removeElementAt(0);
				request.cancelled = true;
			}
			// Called while holding the queue monitor, so enqueue and run's dequeue block until the
			// abort returns.
			RequestExecutor.abortCurrent();
		}
	}

	/**
	 * 若指定请求码正在执行，则中止该请求
	 */
	public void cancel(short code) {
		synchronized (queue) {
			// Acts only when the code equals currentCode, the request being dispatched or the last
			// one dispatched.
			if (code == currentCode) {
				// pendingOpCode is stored on the ServiceCtrl singleton before the abort, so it is
				// already set when the abort takes effect.
				ServiceCtrl.getOrCreateInstance().pendingOpCode = code;
				RequestExecutor.abortCurrent();
			}
			for (int i = 0; i < queue.size(); i++) {
				if (code == queue.get(i).code) {
				}
			}
		}
	}

	public short getCurrentCode() {
		// Read without the queue lock.
		return currentCode;
	}

	@Override
	public void run() {
		// The loop never exits, so the dispatcher thread lives as long as the process.
		while (true) {
			synchronized (queue) {
				// This is an if, not a while. After a wakeup, the size is checked again below. A
				// wakeup with an empty queue, whether spurious or after an interrupt, leaves
				// currentRequest null and starts another pass.
				if (queue.size() == 0) {
					try {
						queue.wait();
					} catch (InterruptedException e) {
						// An interrupt is only printed; the thread keeps running.
						e.printStackTrace();
					}
				}
				// Cleared before dequeuing so that a request from an earlier pass is never
				// dispatched twice.
				currentRequest = null;
				if (queue.size() > 0) {
					currentRequest = queue.firstElement();
					queue.removeElementAt(0);
				}
			}
			// Runs outside the queue lock, so enqueue, cancel and cancelAll can proceed while a
			// request executes. A request is dropped here if it is cancelled or if isMarkValid
			// rejects its mark.
			if (currentRequest != null && !currentRequest.cancelled && isMarkValid(currentRequest)) {
				// beforeRequest runs before the requesting flag is set to true, and both run
				// before currentCode is updated.
				RequestExecutor.beforeRequest();
				RequestExecutor.setRequesting(true);
				// currentCode is written under the same lock that cancel reads it with, so cancel
				// compares against a settled value.
				synchronized (queue) {
					currentCode = currentRequest.code;
				}
				// A runtime exception thrown by any call in this switch is caught and printed, and
				// the loop goes on to the next request.
				try {
				// Several codes can share one executor method, and that method receives the whole
				// request, code included. For example, codes 11 to 16 all go to requestCode11.
				// Most handlers take the listener and the request; a few take only the request, a
				// few take only params, and requestCode159 takes nothing.
				switch (currentCode) {
					case CODE_10:
						RequestExecutor.requestCode10(currentRequest.listener, currentRequest);
						break;
					case CODE_11:
					// Codes 11 to 16 share one handler.
					case CODE_12:
					case CODE_13:
					case CODE_14:
					case CODE_15:
					case CODE_16:
						RequestExecutor.requestCode11(currentRequest.listener, currentRequest);
						break;
					case CODE_20:
						RequestExecutor.requestCode20(currentRequest.listener, currentRequest);
						break;
					// Codes 21 to 26, 31 to 36 and 41 to 46 all share requestCode21. Codes 20, 30
					// and 40 have handlers of their own.
					case CODE_21:
					case CODE_22:
					case CODE_23:
					case CODE_24:
					case CODE_25:
					case CODE_26:
					case CODE_31:
					case CODE_32:
					case CODE_33:
					case CODE_34:
					case CODE_35:
					case CODE_36:
					case CODE_41:
					case CODE_42:
					case CODE_43:
					case CODE_44:
					case CODE_45:
					case CODE_46:
						RequestExecutor.requestCode21(currentRequest.listener, currentRequest);
						break;
					case CODE_30:
						RequestExecutor.requestCode30(currentRequest.listener, currentRequest);
						break;
					case CODE_40:
						RequestExecutor.requestCode40(currentRequest.listener, currentRequest);
						break;
					case CODE_51:
					case CODE_52:
					case CODE_53:
					case CODE_54:
					case CODE_55:
					case CODE_56:
						RequestExecutor.requestCode51(currentRequest.listener, currentRequest);
						break;
					case CODE_61:
					case CODE_62:
					case CODE_63:
					case CODE_64:
					case CODE_65:
					case CODE_66:
						RequestExecutor.requestCode61(currentRequest.listener, currentRequest);
						break;
					case CODE_70:
						RequestExecutor.requestCode70(currentRequest.listener, currentRequest);
						break;
					case CODE_99:
						RequestExecutor.requestCode99(currentRequest.listener, currentRequest);
						break;
					case CODE_101:
						RequestExecutor.requestCode101(currentRequest.listener, currentRequest);
						break;
					case CODE_102:
						RequestExecutor.requestCode102(currentRequest.listener, currentRequest);
						break;
					case CODE_103:
						RequestExecutor.requestCode103(currentRequest.listener, currentRequest);
						break;
					case CODE_104:
					// Codes 104, 105 and 108 share requestCode104. Codes 106 and 107, which lie
					// between them, have their own cases.
					case CODE_105:
					case CODE_108:
						RequestExecutor.requestCode104(currentRequest.listener, currentRequest);
						break;
					case CODE_106:
						RequestExecutor.requestCode106(currentRequest.listener, currentRequest);
						break;
					case CODE_107:
						RequestExecutor.requestCode107(currentRequest.listener, currentRequest);
						break;
					case CODE_109:
						RequestExecutor.requestCode109(currentRequest.listener, currentRequest);
						break;
					case CODE_110:
						// This handler receives only the request, not the listener separately.
						RequestExecutor.requestCode110(currentRequest);
						break;
					case CODE_111:
						RequestExecutor.requestCode111(currentRequest.listener, currentRequest);
						break;
					// params[0] must be a FavmagReq. A wrong type throws ClassCastException, and
					// empty params throws ArrayIndexOutOfBoundsException. Both are caught below,
					// and the request is then skipped.
					case CODE_114: {
						FavmagReq req = (FavmagReq) currentRequest.params[0];
						RequestExecutor.requestFavmag(currentRequest.listener, req, requestTag, currentRequest.code);
						break;
					}
					case CODE_115: {
						// Unlike codes 114 and 116, this call gets no requestTag.
						CntdetailReq req = (CntdetailReq) currentRequest.params[0];
						RequestExecutor.requestCntdetail(currentRequest.listener, req, currentRequest.code);
						break;
					}
					case CODE_116: {
						SupportOperateReq req = (SupportOperateReq) currentRequest.params[0];
						RequestExecutor.requestSupportOperate(currentRequest.listener, req, requestTag, currentRequest.code);
						break;
					}
					case CODE_117:
						RequestExecutor.requestCode117(currentRequest.listener, currentRequest);
						break;
					case CODE_118:
						RequestExecutor.requestCode118(currentRequest.listener, currentRequest);
						break;
					case CODE_119:
					// CODE_160 is handled together with CODE_119.
					case CODE_160:
						RequestExecutor.requestCode119(currentRequest.listener, currentRequest);
						break;
					case CODE_120:
						RequestExecutor.requestCode120(currentRequest);
						break;
					case CODE_121:
						RequestExecutor.requestCode121(currentRequest.listener, currentRequest);
						break;
					case CODE_122:
						RequestExecutor.requestCode122(currentRequest.listener, currentRequest);
						break;
					case CODE_123:
						RequestExecutor.requestCode123(currentRequest.listener, currentRequest);
						break;
					case CODE_124:
						RequestExecutor.requestCode124(currentRequest.listener, currentRequest);
						break;
					case CODE_125:
					// Codes 125, 162, 163, 167 and 168 share requestCode125.
					case CODE_162:
					case CODE_163:
					case CODE_167:
					case CODE_168:
						RequestExecutor.requestCode125(currentRequest.listener, currentRequest);
						break;
					case CODE_126: {
						// params[0] must be a BandcntlistReq. Other types fail in the cast.
						BandcntlistReq req = (BandcntlistReq) currentRequest.params[0];
						RequestExecutor.requestBandcntlist(currentRequest.listener, req, currentRequest.code);
						break;
					}
					case CODE_128:
						RequestExecutor.requestCode128(currentRequest.listener, currentRequest);
						break;
					case CODE_129:
						RequestExecutor.requestCode129(currentRequest.listener, currentRequest);
						break;
					case CODE_131:
						RequestExecutor.requestCode131(currentRequest.listener, currentRequest);
						break;
					case CODE_132:
						RequestExecutor.requestCode132(currentRequest.listener, currentRequest);
						break;
					case CODE_133:
						RequestExecutor.requestCode133(currentRequest.listener, currentRequest);
						break;
					case CODE_134:
						RequestExecutor.requestCode134(currentRequest.listener, currentRequest);
						break;
					case CODE_137:
						RequestExecutor.requestCode137(currentRequest.listener, currentRequest);
						break;
					case CODE_138:
						RequestExecutor.requestCode138(currentRequest.listener, currentRequest);
						break;
					case CODE_139:
						RequestExecutor.requestCode139(currentRequest.listener, currentRequest);
						break;
					case CODE_140:
						RequestExecutor.requestCode140(currentRequest.listener, currentRequest);
						break;
					case CODE_141:
						RequestExecutor.requestCode141(currentRequest.listener, currentRequest);
						break;
					case CODE_142:
						RequestExecutor.requestCode142(currentRequest.listener, currentRequest);
						break;
					case CODE_143:
						RequestExecutor.requestCode143(currentRequest.listener, currentRequest);
						break;
					case CODE_144:
						RequestExecutor.requestCode144(currentRequest.listener, currentRequest);
						break;
					case CODE_145:
						RequestExecutor.requestCode145(currentRequest.listener, currentRequest);
						break;
					case CODE_146:
						RequestExecutor.requestCode146(currentRequest.listener, currentRequest);
						break;
					case CODE_147:
						RequestExecutor.requestCode147(currentRequest.listener, currentRequest);
						break;
					case CODE_148:
						RequestExecutor.requestCode148(currentRequest.listener, currentRequest);
						break;
					case CODE_149:
						RequestExecutor.requestCode149(currentRequest.listener, currentRequest);
						break;
					case CODE_150:
						RequestExecutor.requestCode150(currentRequest.listener, currentRequest);
						break;
					case CODE_151:
						RequestExecutor.requestCode151(currentRequest.listener, currentRequest);
						break;
					case CODE_152:
						RequestExecutor.requestCode152(currentRequest.listener, currentRequest);
						break;
					case CODE_153:
						RequestExecutor.requestCode153(currentRequest.listener, currentRequest);
						break;
					case CODE_154:
						RequestExecutor.requestCode154(currentRequest.listener, currentRequest);
						break;
					case CODE_155:
						RequestExecutor.requestCode155(currentRequest.listener, currentRequest);
						break;
					case CODE_156:
						RequestExecutor.requestCode156(currentRequest.listener, currentRequest);
						break;
					case CODE_157:
						RequestExecutor.requestCode157(currentRequest.listener, currentRequest);
						break;
					case CODE_158:
						RequestExecutor.requestCode158(currentRequest.listener, currentRequest);
						break;
					case CODE_159:
						// The listener and params of a code-159 request are not passed on.
						RequestExecutor.requestCode159();
						break;
					case CODE_161: {
						// params[0] must be a GengxinReq.
						GengxinReq req = (GengxinReq) currentRequest.params[0];
						RequestExecutor.requestGengxin(currentRequest.listener, req, requestTag, currentRequest.code);
						break;
					}
					case CODE_164:
						RequestExecutor.requestCode164(currentRequest.listener, currentRequest);
						break;
					case CODE_165:
						RequestExecutor.requestCode165(currentRequest.listener, currentRequest);
						break;
					case CODE_166:
						RequestExecutor.requestCode166(currentRequest.listener, currentRequest);
						break;
					case CODE_169:
						RequestExecutor.requestCode169(currentRequest.listener, currentRequest);
						break;
					case CODE_170:
						RequestExecutor.requestCode170(currentRequest.listener, currentRequest);
						break;
					case CODE_180:
						RequestExecutor.requestCode180(currentRequest.listener, currentRequest);
						break;
					case CODE_181:
						RequestExecutor.requestCode181(currentRequest.listener, currentRequest);
						break;
					case CODE_182:
						RequestExecutor.requestCode182(currentRequest.listener, currentRequest);
						break;
					case CODE_183:
						RequestExecutor.requestCode183(currentRequest.listener, currentRequest);
						break;
					case CODE_184:
						RequestExecutor.requestCode184(currentRequest.listener, currentRequest);
						break;
					case CODE_185:
						RequestExecutor.requestCode185(currentRequest.listener, currentRequest);
						break;
					case CODE_186:
						RequestExecutor.requestCode186(currentRequest.listener, currentRequest);
						break;
					case CODE_187:
						RequestExecutor.requestCode187(currentRequest);
						break;
					case CODE_190:
						// Needs at least seven params. A null element casts to String without
						// error, but a non-String element throws ClassCastException.
						RequestExecutor.requestCode190((String) currentRequest.params[0], (String) currentRequest.params[1],
								(String) currentRequest.params[2], (String) currentRequest.params[3],
								(String) currentRequest.params[4], (String) currentRequest.params[5],
								(String) currentRequest.params[6]);
						break;
					case CODE_191:
						RequestExecutor.requestCode191(currentRequest.listener, currentRequest);
						break;
					case CODE_200:
						RequestExecutor.requestCode200(currentRequest.listener, currentRequest);
						break;
					case CODE_201:
						RequestExecutor.requestCode201(currentRequest.listener, currentRequest);
						break;
					case CODE_202:
					// Codes 202 and 203 share requestCode202.
					case CODE_203:
						RequestExecutor.requestCode202(currentRequest.listener, currentRequest);
						break;
					case CODE_909: {
						// The only code in the 900 range with a case. params[0] must be a
						// NewReadAddReq.
						NewReadAddReq req = (NewReadAddReq) currentRequest.params[0];
						RequestExecutor.requestNewReadAdd(currentRequest.listener, req, requestTag, currentRequest.code);
						break;
					}
					case CODE_1002:
						RequestExecutor.requestCode1002(currentRequest.listener, currentRequest);
						break;
					case CODE_1066:
						RequestExecutor.requestCode1066(currentRequest.listener, currentRequest);
						break;
					case CODE_1067:
						RequestExecutor.requestCode1067(currentRequest.listener, currentRequest);
						break;
					case CODE_1069:
						RequestExecutor.requestCode1069(currentRequest);
						break;
					case CODE_1119:
						// Needs two String params, and the listener is not passed. CODE_1119 is
						// also one of the codes rejected by RequestCodeFilter.accepts, but that
						// filter is not consulted here.
						RequestExecutor.requestCode1119((String) currentRequest.params[0], (String) currentRequest.params[1]);
						break;
					case CODE_1400:
						RequestExecutor.requestCode1400(currentRequest.listener, currentRequest);
						break;
					case CODE_1401:
						RequestExecutor.requestCode1401(currentRequest.listener, currentRequest);
						break;
					case CODE_1402:
						RequestExecutor.requestCode1402(currentRequest.listener, currentRequest);
						break;
					case CODE_1403:
						RequestExecutor.requestCode1403(currentRequest.listener, currentRequest);
						break;
					case CODE_1986:
						RequestExecutor.requestCode1986(currentRequest.listener, currentRequest);
						break;
					case CODE_1997:
						RequestExecutor.requestCode1997(currentRequest.listener, currentRequest);
						break;
					// Unknown codes are consumed without any call or callback.
					default:
						break;
				}
				} catch (RuntimeException e) {
					e.printStackTrace();
				}
			}
			// Runs on every pass, including passes where nothing was dispatched. So
			// setRequesting(false) can be called without a matching setRequesting(true).
			currentRequest = null;
			RequestExecutor.setRequesting(false);
		}
	}

	/**
	 * 当前请求带有请求标记时，仅当应用中记录的标记不存在或与之相同时才执行
	 */
	private boolean isMarkValid(QueuedRequest request) {
		// The check reads the currentRequest field rather than the parameter; run passes that same
		// object, so the two agree. When params[0] is not a CommonReq, the request always passes.
		if (currentRequest != null && currentRequest.params != null && currentRequest.params.length > 0
				&& currentRequest.params[0] != null && currentRequest.params[0] instanceof CommonReq) {
			RequestMark requestMark = ((CommonReq) currentRequest.params[0]).getRequestMark();
			RequestMark mark = ZLAndroidApplication.getInstance().getRequestMarks().get(requestMark.getKey());
			// Trace of the outcomes. No mark stored under the key gives true. A stored mark equal
			// to the request's mark skips this branch and gives true. A stored mark that differs
			// gives false, and run skips the request.
			if (mark == null || !requestMark.equals(mark)) {
				return mark == null;
			}
		}
		return true;
	}
}
