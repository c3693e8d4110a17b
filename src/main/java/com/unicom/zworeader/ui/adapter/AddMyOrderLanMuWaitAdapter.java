/*
 * Shows the catalogs that can still be added to the user's own column list, four cells to a row,
 * and moves a catalog into that list when its cell is tapped. getCount rounds the catalog count up
 * to whole rows of four, and getView fills one row from a subList and hides the unused cells. A
 * tap checks the number of stored columns for the logged-in user through LanMuOrderDao. Below
 * eight, it removes the catalog from this adapter, saves it after the last stored position, tells
 * the activity and sets the fragment's needFlash flag. The constructor reads the user id from
 * ServiceCtrl.loginRes, so a login response must already exist.
 */
package com.unicom.zworeader.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.unicom.zworeader.R;
import com.unicom.zworeader.framework.ServiceCtrl;
import com.unicom.zworeader.model.entity.CatalogBean;
import com.unicom.zworeader.model.entity.MyOrderLanMu;
import com.unicom.zworeader.ui.activity.AddMyOrderLanMuActivity;
import com.unicom.zworeader.ui.fragment.V3MyOrderLanMuFragment;
import com.unicom.zworeader.widget.CustomToast;

import java.util.List;

import unnamed.LanMuOrderDao;

public class AddMyOrderLanMuWaitAdapter extends BaseAdapter {

	public AddMyOrderLanMuWaitAdapter(Context context, AddMyOrderLanMuActivity activity) {
		super();
		this.context = context;
		this.inflater = LayoutInflater.from(this.context);
		// The user id is read once here, and every DAO read and write in this adapter uses this
		// cached value.
		this.userId = ServiceCtrl.loginRes.getMessage().getAccountinfo().getUserid();
		this.activity = activity;
	}

	protected LayoutInflater inflater;
	Context context;
	List<CatalogBean> catalogs;
	AddMyOrderLanMuActivity activity = null;

	public void setCatalogs(List<CatalogBean> catalogs) {
		this.catalogs = catalogs;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		int count = 0;
		if (catalogs != null) {
			// Ceiling division by four: e.g. 9 catalogs gives 9 / 4 = 2, plus 1 for the remainder
			// of 1, so 3 rows.
			count = catalogs.size() / 4;
			if (catalogs.size() % 4 > 0) {
				count++;
			}
		}
		return count;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int index, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.new_adapter_myform_fenlei_item, null);
			holder = new ViewHolder(this);
			holder.fenlei1 = (TextView) convertView.findViewById(R.id.new_myform_fenlei1);
			holder.fenlei2 = (TextView) convertView.findViewById(R.id.new_myform_fenlei2);
			holder.fenlei3 = (TextView) convertView.findViewById(R.id.new_myform_fenlei3);
			holder.fenlei4 = (TextView) convertView.findViewById(R.id.new_myform_fenlei4);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		int offset = index * 4;
		int length = 0;
		// Only the last row can be partial. With 9 catalogs, row 2 gives (2+1)*4 = 12 > 9, so
		// length = 9 % 4 = 1 and that row shows catalog 8 alone. With 8 catalogs, row 1 gives 8 >
		// 8, which is false, so length stays 4.
		if ((index + 1) * 4 > catalogs.size()) {
			length = catalogs.size() % 4;
		} else {
			length = 4;
		}
		// All four cells start hidden because convertView may be a recycled row still showing
		// another row's cells. INVISIBLE keeps their space, so the columns stay aligned when a row
		// is short.
		holder.fenlei1.setVisibility(View.INVISIBLE);
		holder.fenlei2.setVisibility(View.INVISIBLE);
		holder.fenlei3.setVisibility(View.INVISIBLE);
		holder.fenlei4.setVisibility(View.INVISIBLE);
		List<CatalogBean> temp = catalogs.subList(offset, offset + length);
		if (length > 0) {
			holder.fenlei1.setText(temp.get(0).getCatalogname());
			// The first catalog's show type picks one background for all four cells of the row. A
			// type that matches none of these branches leaves the background the view already had.
			if (temp.get(0).getShowType().equals("8")) {
				holder.fenlei1.setBackgroundResource(R.drawable.new_myform_fenlei_wenxue_bg);
				holder.fenlei2.setBackgroundResource(R.drawable.new_myform_fenlei_wenxue_bg);
				holder.fenlei3.setBackgroundResource(R.drawable.new_myform_fenlei_wenxue_bg);
				holder.fenlei4.setBackgroundResource(R.drawable.new_myform_fenlei_wenxue_bg);
			} else if (temp.get(0).getShowType().equals("3")) {
				holder.fenlei1.setBackgroundResource(R.drawable.new_myform_fenlei_rukou_bg);
				holder.fenlei2.setBackgroundResource(R.drawable.new_myform_fenlei_rukou_bg);
				holder.fenlei3.setBackgroundResource(R.drawable.new_myform_fenlei_rukou_bg);
				holder.fenlei4.setBackgroundResource(R.drawable.new_myform_fenlei_rukou_bg);
			} else if (temp.get(0).getShowType().equals("7")) {
				holder.fenlei1.setBackgroundResource(R.drawable.new_myform_fenlei_qihuan_bg);
				holder.fenlei2.setBackgroundResource(R.drawable.new_myform_fenlei_qihuan_bg);
				holder.fenlei3.setBackgroundResource(R.drawable.new_myform_fenlei_qihuan_bg);
				holder.fenlei4.setBackgroundResource(R.drawable.new_myform_fenlei_qihuan_bg);
			} else if (temp.get(0).getShowType().equals("5")) {
				holder.fenlei1.setBackgroundResource(R.drawable.new_myform_fenlei_shipin_bg);
				holder.fenlei2.setBackgroundResource(R.drawable.new_myform_fenlei_shipin_bg);
				holder.fenlei3.setBackgroundResource(R.drawable.new_myform_fenlei_shipin_bg);
				holder.fenlei4.setBackgroundResource(R.drawable.new_myform_fenlei_shipin_bg);
			}
			// Each visible cell gets a new listener bound to its own CatalogBean, which replaces
			// the listener left from any earlier binding of a recycled row.
			holder.fenlei1.setOnClickListener(new FenLieOnClick(this, temp.get(0)));
			holder.fenlei1.setVisibility(View.VISIBLE);
			holder.fenlei2.setVisibility(View.INVISIBLE);
			holder.fenlei3.setVisibility(View.INVISIBLE);
			holder.fenlei4.setVisibility(View.INVISIBLE);
		}
		if (length > 1) {
			holder.fenlei2.setText(temp.get(1).getCatalogname());
			holder.fenlei2.setOnClickListener(new FenLieOnClick(this, temp.get(1)));
			holder.fenlei2.setVisibility(View.VISIBLE);
			holder.fenlei3.setVisibility(View.INVISIBLE);
			holder.fenlei4.setVisibility(View.INVISIBLE);
		}
		if (length > 2) {
			holder.fenlei3.setText(temp.get(2).getCatalogname());
			holder.fenlei3.setOnClickListener(new FenLieOnClick(this, temp.get(2)));
			holder.fenlei3.setVisibility(View.VISIBLE);
			holder.fenlei4.setVisibility(View.INVISIBLE);
		}
		if (length > 3) {
			holder.fenlei4.setText(temp.get(3).getCatalogname());
			holder.fenlei4.setOnClickListener(new FenLieOnClick(this, temp.get(3)));
			holder.fenlei4.setVisibility(View.VISIBLE);
		}
		return convertView;
	}

	String userId;

	/**
	 * Appends after the last stored column. It takes the position of the last entry in the user's
	 * list and stores the new column at that value plus one, e.g. a last position of 5 gives 6.
	 * The list must be non-empty, or reading its last entry fails.
	 */
	public void saveLanMu(String catalogid, String catalogname, String type) {
		List<MyOrderLanMu> listLanMus = LanMuOrderDao.listLanMus(userId);
		int postion = listLanMus.get(listLanMus.size() - 1).getPostion();
		MyOrderLanMu myOrderLanMu = new MyOrderLanMu();
		myOrderLanMu.setCatalogindex(catalogid);
		myOrderLanMu.setLanMuType(type);
		myOrderLanMu.setName(catalogname);
		myOrderLanMu.setPostion(postion + 1);
		myOrderLanMu.setUserId(userId);
		LanMuOrderDao.insertLanMu(myOrderLanMu);
	}


	static class FenLieOnClick implements android.view.View.OnClickListener {

		final AddMyOrderLanMuWaitAdapter adapter;

		public FenLieOnClick(AddMyOrderLanMuWaitAdapter adapter, CatalogBean catalogBean) {
			super();
			this.adapter = adapter;
			this.catalogBean = catalogBean;
		}

		private CatalogBean catalogBean;

		@Override
		public void onClick(View v) {
			// The limit counts the columns stored for the user, not the catalogs on screen, so
			// eight saved columns block any further add.
			int size = LanMuOrderDao.listLanMus(adapter.userId).size();
			if (size < 8) {

				// The bean is taken out of the shared list and the grid refreshes without it. The
				// save and the activity callback then read the bean's own fields, which the
				// removal does not change.
				adapter.catalogs.remove(catalogBean);
				adapter.notifyDataSetChanged();
				adapter.saveLanMu(catalogBean.getCatalogid(), catalogBean.getCatalogname(), catalogBean.getShowType());
				// 新增分类加在末尾 所以要刷新
				adapter.activity.refreshAddFeilei(catalogBean);
				V3MyOrderLanMuFragment.needFlash = true;

			} else {
				CustomToast.showToastCenter(adapter.context, "您最多只能添加8个自选栏目。", Toast.LENGTH_SHORT);
			}
		}
	}

	/**
	 * Holds a row's four cell views, which are looked up once per inflated row and kept as that
	 * view's tag.
	 */
	public static final class ViewHolder {
		public TextView fenlei1;
		public TextView fenlei2;
		public TextView fenlei3;
		public TextView fenlei4;
		final AddMyOrderLanMuWaitAdapter adapter;

		public ViewHolder(AddMyOrderLanMuWaitAdapter adapter) {
			this.adapter = adapter;
		}
	}
}
