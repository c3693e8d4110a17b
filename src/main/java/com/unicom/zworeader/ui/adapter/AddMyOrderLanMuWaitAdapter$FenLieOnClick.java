package com.unicom.zworeader.ui.adapter;

import android.view.View;
import android.widget.Toast;

import com.unicom.zworeader.model.entity.CatalogBean;
import com.unicom.zworeader.ui.fragment.V3MyOrderLanMuFragment;
import com.unicom.zworeader.widget.CustomToast;

import unnamed.LanMuOrderDao;

/**
 * Moves a tapped catalog out of the waiting grid and into the user's saved list.
 */
class AddMyOrderLanMuWaitAdapter$FenLieOnClick implements android.view.View.OnClickListener {

		final AddMyOrderLanMuWaitAdapter adapter;

		public AddMyOrderLanMuWaitAdapter$FenLieOnClick(AddMyOrderLanMuWaitAdapter adapter, CatalogBean catalogBean) {
			super();
			this.adapter = adapter;
			this.catalogBean = catalogBean;
		}

		private CatalogBean catalogBean;

		@Override
		public void onClick(View v) {
			int size = LanMuOrderDao.listLanMus(adapter.userId).size();
			// A user can save at most 8 entries. The count is read fresh from storage on every
			// click.
			if (size < 8) {

				adapter.catalogs.remove(catalogBean);
				adapter.notifyDataSetChanged();
				adapter.saveLanMu(catalogBean.getCatalogid(), catalogBean.getCatalogname(), catalogBean.getShowType());
				// 新增分类加在末尾 所以要刷新
				adapter.activity.refreshAddFeilei(catalogBean);
				// Tells the fragment to reload its list the next time it checks the flag.
				V3MyOrderLanMuFragment.needFlash = true;

			} else {
				CustomToast.showToastCenter(adapter.context, "您最多只能添加8个自选栏目。", Toast.LENGTH_SHORT);
			}
		}
	}
