/*
 * Lays out book categories as cells and opens a category's book list when a real cell is tapped.
 * When the count is not a multiple of three, three filler cells are added at the end. loadCatalogs
 * converts incoming packages into CategorylistMessage entries and computes displayCount. getCount
 * returns that count, and getView maps each position either to its category or, for the last three
 * positions when padding is active, to a hidden filler cell. setCategories and getCategories
 * change the list without touching displayCount, so the count still comes from the last
 * loadCatalogs.
 */
package com.unicom.zworeader.framework.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.unicom.zworeader.R;
import com.unicom.zworeader.model.response.CatalogAndContentMessage;
import com.unicom.zworeader.model.response.CategorylistMessage;
import com.unicom.zworeader.ui.ZBook_listActivity;

import java.util.ArrayList;
import java.util.List;

public class ZBookCity_Changdu_Category_Adapter extends ZBaseAdapter {
    List<CategorylistMessage> categories = new ArrayList<CategorylistMessage>();
    /**
     * Padded cell count set only by loadCatalogs; it may exceed categories.size() by three.
     */
    private int displayCount = 0;
    Activity activity;
    LayoutInflater inflater;

    public ZBookCity_Changdu_Category_Adapter(Activity activity) {
        super();
        this.activity = activity;
        inflater = LayoutInflater.from(this.activity);

    }

    /**
     * Clears the categories and returns the emptied list.
     *
     * @return List<CategorylistMessage>
     */
    public List<CategorylistMessage> getCategories() {
        // Clears the live list before returning it, so calling this as a getter wipes the data;
        // displayCount is not reset, so getView must not run until the list is refilled.
        categories.clear();
        return categories;
    }

    /**
     * @param categories
     */
    public void setCategories(List<CategorylistMessage> categories) {
        // Unless the same list is passed back, the old list is cleared before the new one is
        // adopted, so a caller still holding the old list sees it emptied.
        if (this.categories != categories) {
            this.categories.clear();
        }
        this.categories = categories;
        notifyDataSetChanged();
    }

    public void loadCatalogs(List<CatalogAndContentMessage> pkgs) {
        // pkgs must be non-null; the list is rebuilt from scratch on every call.
        categories.clear();
        if (pkgs.size() > 0) {
            for (int i = 0; i < pkgs.size(); i++) {
                CategorylistMessage catalogMss = new CategorylistMessage();
                catalogMss.setCatname(pkgs.get(i).getCatname());
                catalogMss.setCatindex(pkgs.get(i).getCatindex());
                catalogMss.setDescription(pkgs.get(i).getCatdescription());
                catalogMss.setLogo_m_url(pkgs.get(i).getLogo_m_url());
                categories.add(catalogMss);
            }
            // add a padding row when the items don't fill the last row of three
            if (categories.size() % 3 == 0) {
                displayCount = categories.size();
            } else {
                displayCount = categories.size() + 3;
            }
        } else {
            displayCount = 0;
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Returns the padded count, not the list size.
        return categories != null ? displayCount : 0;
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
    public View getView(int position, View convertView,ViewGroup parent) {
        ViewHolder holder = null;
        // padding cells in the last row reuse the first entry
        int index;
        // Filler positions borrow entry 0 only so that categories.get has a valid index; their
        // cell is blanked and hidden below.
        if (getCount() > categories.size() && position >= getCount() - 3) {
            index = 0;
        } else {
            index = position;
        }
        final CategorylistMessage message = categories.get(index);
        if (getCount() > categories.size()) {
            if (position >= getCount() - 3 && index >= getCount() - 3) {
                message.setCatname("    ");
                message.setDescription("    ");
                message.setCatindex("");
            }
        }

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.zbookcity_changdu_list_item,
                    null);
            holder = new ViewHolder();
            holder.bookName = (TextView) convertView
                    .findViewById(R.id.bookcity_changdu_category_bookName);
            holder.list_item_main = (LinearLayout) convertView.findViewById(R.id.list_item_main);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // A recycled view may have been hidden as filler, so visibility is restored before
        // deciding.
        holder.list_item_main.setVisibility(View.VISIBLE);
        if (getCount() > categories.size()) {
            if (position < getCount() - 3) {
                // Only the first two characters of the name are shown, so every category name must
                // have at least two characters or substring throws.
                holder.bookName.setText(message.getCatname().substring(0, 2));
            } else {
                holder.bookName.setText("");
                holder.list_item_main.setVisibility(View.GONE);
            }
        } else {
            holder.bookName.setText(message.getCatname().substring(0, 2));
        }

        if (getCount() > categories.size()) {
            if (position < getCount() - 3) {
                // Filler cells get no listener; real cells open ZBook_listActivity with the
                // category index, its two-character name, and fixed cnttype 0, pageindex 2 and
                // book_source 3.
                convertView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(activity,
                                ZBook_listActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("catindex", message.getCatindex());
                        bundle.putString("catname", message.getCatname()
                                .substring(0, 2));
                        bundle.putInt("cnttype", 0);
                        bundle.putInt("pageindex", 2);
                        bundle.putInt("book_source", 3);
                        intent.putExtras(bundle);
                        activity.startActivity(intent);
                    }
                });
            }
        } else {
            // Without padding every position is a real category, so each cell gets the same click
            // handling.
            convertView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(activity,
                            ZBook_listActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("catindex", message.getCatindex());
                    bundle.putString("catname", message.getCatname()
                            .substring(0, 2));
                    bundle.putInt("cnttype", 0);
                    bundle.putInt("pageindex", 2);
                    bundle.putInt("book_source", 3);
                    intent.putExtras(bundle);
                    activity.startActivity(intent);
                }
            });
        }
        return convertView;
    }

    /**
     * Only bookName and list_item_main are looked up in getView.
     */
    public class ViewHolder {
        TextView bookName;
        TextView more;
        TextView bookSort;
        ImageView bookImg;
        LinearLayout list_item_main;
    }
}
