/*
 * Turns one catalog category response into the ordered list of row views that a catalog list
 * shows. Callers first set the flags and pass-through values through the setters, then call
 * getItems, which reads them while building rows. The rows are an optional title row, then either
 * a single recommended-article view or views chosen by the category's layout style, and finally an
 * optional open-zone row. The book source, package flag and independent package index are copied
 * onto the title row and every per-style entry view. getItems may also write a direction back onto
 * the message it is given, so the caller sees that object changed.
 */
package com.unicom.zworeader.widget;

import com.unicom.zworeader.model.response.CatalogAndContentMessage;
import com.unicom.zworeader.model.response.Catalogcontent;
import com.unicom.zworeader.model.response.GetrecommendarticleMessage;
import com.unicom.zworeader.model.response.V3GuessYouLikeRes;

import java.util.ArrayList;
import java.util.List;

public class CatalogListItemViewBaseManager {

    /**
     * When true, getItems leaves out the title row (unless ct is 3) and sets direction 1 on the
     * category message.
     */
    private boolean isFirstItem = false;
    /**
     * These three values are only forwarded: getItems copies them onto the title row and each
     * per-style entry view, so they must be set before getItems is called, otherwise the defaults
     * 0 and "0" are used.
     */
    private int book_source = 0;
    private String pkgFlag = "0";
    private String IndepPkgIndex = "0";
    /**
     * Read only when ct is 1 and the category has a content list; then an open-zone row is
     * appended after the entries.
     */
    private boolean isShowOpenZoneView = false;
    /**
     * Together with mGuessYouLikeRes, consulted only when getItems receives a null message, and
     * that path returns an empty list.
     */
    private boolean isShowGuessYouLikeView = false;
    private V3GuessYouLikeRes mGuessYouLikeRes = null;


    public boolean isFirstItem() {
        return isFirstItem;
    }

    public void setFirstItem(boolean firstItem) {
        isFirstItem = firstItem;
    }

    public void setBook_source(int book_source) {
        this.book_source = book_source;
    }


    public void setPkgflag(String pkgFlag) {
        this.pkgFlag = pkgFlag;
    }

    public void setIndepPkgIndex(String IndepPkgIndex) {
        this.IndepPkgIndex = IndepPkgIndex;
    }

    public boolean isShowOpenZoneView() {
        return isShowOpenZoneView;
    }

    public void setShowOpenZoneView(boolean showOpenZoneView) {
        isShowOpenZoneView = showOpenZoneView;
    }

    public boolean isShowGuessYouLikeView() {
        return isShowGuessYouLikeView;
    }

    public void setShowGuessYouLikeView(boolean showGuessYouLikeView) {
        isShowGuessYouLikeView = showGuessYouLikeView;
    }

    public V3GuessYouLikeRes getmGuessYouLikeRes() {
        return mGuessYouLikeRes;
    }

    public void setmGuessYouLikeRes(V3GuessYouLikeRes mGuessYouLikeRes) {
        this.mGuessYouLikeRes = mGuessYouLikeRes;
    }

    /**
     * Builds the rows for one category, where ct selects the special cases (3 always gets a title,
     * 1 may get the open-zone row). It returns an empty list for a null message and null when the
     * category's content list is null, so callers must handle both. Example: ct 1, not the first
     * item, open zone shown, layout style 2 with 7 entries gives a title, 5 second-style entries
     * and the open-zone row, 7 views in all.
     */
    public List<CatalogListItemViewBase> getItems(CatalogAndContentMessage catalogAndContentMessage, int ct) {
        List<CatalogListItemViewBase> list = new ArrayList<CatalogListItemViewBase>();

        if (catalogAndContentMessage == null) {
            if (isShowGuessYouLikeView() && getmGuessYouLikeRes() != null && getmGuessYouLikeRes().getMessage() != null && getmGuessYouLikeRes().getMessage().size() != 0) {


            }

        } else {

            // The title row is added for every item except the first one, and always when ct is 3;
            // it takes layout type 0.
            if (0 != 0 || !isFirstItem() || 3 == ct) {

                CatalogListTitleItemView titleItem = new CatalogListTitleItemView(ct, catalogAndContentMessage);
                titleItem.setLayoutType(0);
                titleItem.setBook_source(book_source);
                titleItem.setPkgFlag(pkgFlag);
                titleItem.setIndepPkgIndex(IndepPkgIndex);
                titleItem.setDiscountindex(catalogAndContentMessage.getDiscountindex());
                list.add(titleItem);
            }

            // A category whose name equals this fixed literal becomes one recommended-article view
            // holding the whole article list. Its content list, layout style and open-zone row are
            // never consulted, and this view gets no book source or package values.
            if ("\u6587\u7ae0\u7cbe\u9009".equals(catalogAndContentMessage.getCatname())) { //如果是文章精选这个栏目
                List<GetrecommendarticleMessage> getrecommendarticleMessageList = catalogAndContentMessage.getGetrecommendarticleMessageList();
                CatalogListRecommendarticleItemView view = new CatalogListRecommendarticleItemView(getrecommendarticleMessageList);
                view.setLayoutType(1);
                list.add(view);
            } else {

                List<Catalogcontent> responseList = catalogAndContentMessage.getCatalogcontentlist();
                // A missing content list replaces the result with null, which discards any title
                // row already added.
                if (responseList == null) {
                    list = null;
                } else {
                    if (0 != 0) {
                        catalogAndContentMessage.setLayoutstyle(10);
                        catalogAndContentMessage.setDirection(2);
                    } else if (0 == 0 && isFirstItem() && 3 != ct) {
                        catalogAndContentMessage.setDirection(1);
                    }

                    // every layout except style 6 shows at most 5 entries
                    if (catalogAndContentMessage.getLayoutstyle() != 6) {
                        // subList returns a view over the response list, so entries 6 onward stay
                        // in the message but produce no rows. Example: 8 entries with style 4
                        // become 1 cover view and 4 narrow views.
                        int sizes = responseList.size();
                        responseList = responseList.subList(0, sizes > 5 ? 5 : sizes);
                    }

                    // Styles 1 to 5 and the default create one view per entry, while styles 6 to 8
                    // create a single view that receives the message and the whole list.
                    switch (catalogAndContentMessage.getLayoutstyle()) {
                        case 1:

                            for (Catalogcontent item : responseList) {
                                CatalogListItemViewBase view = new H515CatalogListFirstStyleItemView(item, catalogAndContentMessage.getCatindex());
                                view.setLayoutType(1);
                                view.setBook_source(book_source);
                                view.setPkgFlag(pkgFlag);
                                view.setIndepPkgIndex(IndepPkgIndex);
                                view.setDiscountindex(catalogAndContentMessage.getDiscountindex());
                                list.add(view);
                            }
                            break;
                        case 2:
                            for (Catalogcontent item : responseList) {
                                CatalogListItemViewBase view = new H515CatalogListSecondStyleItemView(item, catalogAndContentMessage.getCatindex());
                                view.setLayoutType(2);
                                view.setBook_source(book_source);
                                view.setPkgFlag(pkgFlag);
                                view.setIndepPkgIndex(IndepPkgIndex);
                                view.setDiscountindex(catalogAndContentMessage.getDiscountindex());
                                list.add(view);
                            }
                            break;
                        case 3:
                            // Style 3 reuses the first-style entry view but tags it layout type 3,
                            // so only the type value differs from style 1.
                            for (Catalogcontent item : responseList) {
                                CatalogListItemViewBase view = new H515CatalogListFirstStyleItemView(item, catalogAndContentMessage.getCatindex());
                                view.setLayoutType(3);
                                view.setBook_source(book_source);
                                view.setPkgFlag(pkgFlag);
                                view.setIndepPkgIndex(IndepPkgIndex);
                                view.setDiscountindex(catalogAndContentMessage.getDiscountindex());
                                list.add(view);
                            }
                            break;
                        case 4:
                            // The first entry gets the cover view and the remaining entries (up to 4)
                            // get the narrow view.
                            for (int i = 0; i < responseList.size(); i++) {
                                CatalogListItemViewBase view;
                                if (i == 0) {
                                    view = new H515CatalogListForthStyleCoverItemView(responseList.get(i), catalogAndContentMessage.getCatindex());
                                } else {
                                    view = new H515CatalogListForthStyleNarrowItemView(responseList.get(i), catalogAndContentMessage.getCatindex());
                                }
                                view.setBook_source(book_source);
                                view.setPkgFlag(pkgFlag);
                                view.setIndepPkgIndex(IndepPkgIndex);

                                view.setDiscountindex(catalogAndContentMessage.getDiscountindex());
                                view.setLayoutType(4);
                                list.add(view);
                            }
                            break;
                        case 5:
                            for (int i = 0; i < responseList.size(); i++) {
                                CatalogListItemViewBase view;
                                // The first two entries use the cover view. Entries 3 to 5 use the
                                // second-style view, still tagged layout type 5.
                                if (i == 0 || i == 1) {
                                    view = new H515CatalogListFifthStyleCoverItemView(responseList.get(i), catalogAndContentMessage.getCatindex());
                                } else {
                                    view = new H515CatalogListSecondStyleItemView(responseList.get(i), catalogAndContentMessage.getCatindex());
                                }
                                view.setBook_source(book_source);
                                view.setPkgFlag(pkgFlag);
                                view.setIndepPkgIndex(IndepPkgIndex);
                                view.setDiscountindex(catalogAndContentMessage.getDiscountindex());
                                view.setLayoutType(5);
                                list.add(view);
                            }
                            break;
                        case 6:

                            // Style 6 is the only case given the untrimmed list, so for example
                            // all 12 entries of a 12-entry category reach this one view.
                            CatalogListItemViewBase item6view = new V5BookCityRecommendStyle6(catalogAndContentMessage, responseList, catalogAndContentMessage.getCatindex());
                            item6view.setLayoutType(6);
                            item6view.setBook_source(book_source);
                            item6view.setPkgFlag(pkgFlag);
                            item6view.setIndepPkgIndex(IndepPkgIndex);
                            item6view.setDiscountindex(catalogAndContentMessage.getDiscountindex());
                            list.add(item6view);
                            break;

                        case 7:
                            CatalogListItemViewBase item7view = new V5BookCityRecommendStyle7(catalogAndContentMessage, responseList, catalogAndContentMessage.getCatindex());
                            item7view.setLayoutType(7);
                            item7view.setBook_source(book_source);
                            item7view.setPkgFlag(pkgFlag);
                            item7view.setIndepPkgIndex(IndepPkgIndex);
                            item7view.setDiscountindex(catalogAndContentMessage.getDiscountindex());
                            list.add(item7view);
                            break;
                        case 8:

                            CatalogListItemViewBase item8view = new V5BookCityRecommendStyle8(catalogAndContentMessage, responseList, catalogAndContentMessage.getCatindex());
                            item8view.setLayoutType(8);
                            item8view.setBook_source(book_source);
                            item8view.setPkgFlag(pkgFlag);
                            item8view.setIndepPkgIndex(IndepPkgIndex);
                            item8view.setDiscountindex(catalogAndContentMessage.getDiscountindex());
                            list.add(item8view);
                            break;
                        // Any unrecognised style, such as 0 or 9, is rendered exactly like style
                        // 1.
                        default:
                            for (Catalogcontent item : responseList) {
                                CatalogListItemViewBase view = new H515CatalogListFirstStyleItemView(item, catalogAndContentMessage.getCatindex());
                                view.setLayoutType(1);
                                view.setBook_source(book_source);
                                view.setPkgFlag(pkgFlag);
                                view.setIndepPkgIndex(IndepPkgIndex);
                                view.setDiscountindex(catalogAndContentMessage.getDiscountindex());
                                list.add(view);
                            }
                            break;
                    }

                    // Appended last, after the entries, only for ct 1 when the flag is on; this
                    // row gets no book source or package values.
                    if (1 == ct && isShowOpenZoneView()) {//将开通分区栏目的id定义为1
                        CatalogListItemViewBase view = new V3CatalogOpenZoneItemView();
                        view.setLayoutType(7);
                        list.add(view);
                    }
                }
            }

        }
        return list;
    }

}
